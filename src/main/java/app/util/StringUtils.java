package app.util;

/**
 * Tells Chinese text, such as the "hot" and "history" headers of a city index, from letters.
 */
public class StringUtils {

    /** True when the text holds a Chinese character. */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }
}
