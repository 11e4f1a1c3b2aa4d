/*
 * Checks with a whole-string regular expression that text holds only ASCII letters and digits;
 * null is rejected before matching.
 */
package com.nortevio.tools;

public class CheckUtil {

    /**
     * True when text is made only of ASCII digits and letters (and is not empty).
     */
    public static boolean isNumberOrLetter(String text) {
        return text != null && text.matches("[0-9A-Za-z]+");
    }
}
