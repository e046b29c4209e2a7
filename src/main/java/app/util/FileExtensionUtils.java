package app.util;

/**
 * File names and extensions of paths and urls.
 */
public class FileExtensionUtils {

    /** The last path segment, without query or fragment: "a/b/c.zip?x=1" gives "c.zip". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int end = indexOfAny(name, '?', '#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** The extension of the file name, without the dot, or "" when it has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    private static int indexOfAny(String text, char first, char second) {
        int firstIndex = text.indexOf(first);
        int secondIndex = text.indexOf(second);
        if (firstIndex < 0) {
            return secondIndex;
        }
        return secondIndex < 0 ? firstIndex : Math.min(firstIndex, secondIndex);
    }
}
