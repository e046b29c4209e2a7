package date;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date format for one pattern, such as "yyyyMMdd" or "yyyy-MM-dd HH:mm:ss", in China's locale
 * unless another is given.
 */
public class DateFormatter extends SimpleDateFormat {

    public DateFormatter(String pattern) {
        this(pattern, Locale.CHINA);
    }

    public DateFormatter(String pattern, Locale locale) {
        super(pattern, locale);
    }
}
