package dateformat;

import android.content.Context;
import android.support.annotation.NonNull;

import date.DateFormatOptions;

/**
 * The date format options under the name some callers use.
 */
public class DateFormatConfig extends DateFormatOptions {

    public DateFormatConfig(@NonNull Context context) {
        super(context);
    }
}
