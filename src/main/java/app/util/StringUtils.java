package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells Chinese text, such as the "hot" and "history" headers of a city index, from letters.
 * Joins values with commas and splits comma lists. A value that itself contains a comma does not
 * survive a join followed by splitComma.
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

    /**
     * Null or empty input gives "". A null element is appended as "null". Example: ("a","b") gives
     * "a,b".
     */
    public static String joinStrings(String... param) {
        StringBuilder strBuild = new StringBuilder();
        int k = 0;
        String joined = "";
        if (param != null && param.length > 0) {
            for (String s : param) {
                strBuild.append(s).append(",");
            }
            // Drops the one trailing comma. k is always 0.
            joined = strBuild.toString().substring(k, strBuild.toString().length() - 1);
        }
        return joined;
    }

    public static String joinInts(int... param) {
        StringBuilder strBuild = new StringBuilder();
        int k = 0;
        String joined = "";
        if (param != null && param.length > 0) {
            for (int value : param) {
                strBuild.append(value).append(",");
            }
            joined = strBuild.toString().substring(k, strBuild.toString().length() - 1);
        }
        return joined;
    }

    public static String joinStringList(List<String> param) {
        StringBuilder strBuild = new StringBuilder();
        int k = 0;
        String joined = "";
        if (param != null && param.size() > 0) {
            for (String s : param) {
                strBuild.append(s).append(",");
            }
            joined = strBuild.toString().substring(k, strBuild.toString().length() - 1);
        }
        return joined;
    }

    public static String joinIntegerList(List<Integer> param) {
        StringBuilder strBuild = new StringBuilder();
        int k = 0;
        String joined = "";
        if (param != null && param.size() > 0) {
            // Each Integer is unboxed here, so a null element throws NullPointerException.
            for (int value : param) {
                strBuild.append(value).append(",");
            }
            joined = strBuild.toString().substring(k, strBuild.toString().length() - 1);
        }
        return joined;
    }

    /**
     * Splits on every comma with no trimming. Example: "a,,b" gives {"a","","b"}.
     */
    public static String[] splitComma(String string) {
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(string);
        List<String> dataList = new ArrayList<>();
        for (String piece : splitter) {
            dataList.add(piece);
        }
        return dataList.toArray(new String[dataList.size()]);
    }
}
