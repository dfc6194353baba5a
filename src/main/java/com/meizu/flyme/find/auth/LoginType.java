/*
 * Names three login choices, each carrying a lower-case text.
 */
package com.meizu.flyme.find.auth;

public enum LoginType {

    FLYME("flyme"), PHONE("phone"), BOTH("both");

    private String value;

    private LoginType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
