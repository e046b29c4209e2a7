package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 格式化浮点数
     *
     * @param number 浮点数
     */
    public static String formatFloat(float number) {
        // Whole values print without a decimal, e.g. 3.0f gives "3". Others keep at most one
        // decimal, e.g. 2.56f gives "2.6".
        if (number - (int) number == 0) {
            return String.valueOf((int) number);
        } else {
            return new DecimalFormat("0.#").format(number);
        }
    }

    /**
     * 格式化字符串形式的浮点数，无法解析时原样返回
     *
     * @param str 字符串形式的浮点数
     */
    public static String formatFloatString(String str) {
        String result = "";
        // Null or empty input gives "", and unparseable text is returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        try {
            float number = Float.parseFloat(str);
            result = formatFloat(number);
        } catch (NumberFormatException e) {
            result = str;
        }
        return result;
    }
}
