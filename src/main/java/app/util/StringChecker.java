package app.util;

/**
 * Tells text that holds something besides white space.
 */
public class StringChecker {

    /** True when the text is not null and has a character that is not white space. */
    public static boolean check(String text) {
        return text != null && text.trim().length() > 0;
    }
}
