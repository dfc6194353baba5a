/*
 * Compiles the pattern on every call and uses find, so it reports a match anywhere in the input;
 * only anchors in the pattern itself force a whole-string match.
 */
package com.meizu.widget.edit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean matches(String input, String regex) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);

        return m.find();
    }

}
