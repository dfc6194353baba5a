/*
 * Checks phone input against a precompiled pattern shared by all callers.
 */
package account.validation;

import java.util.regex.Pattern;

/**
 * Input rules of the login screens.
 */
public final class Validator {
    /** A mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private Validator() {
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit, so "13800000000" passes while "+8613800000000" or
        // a number with spaces fails. Null is false.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
