package datetime;

import android.content.Context;
import android.support.annotation.NonNull;

import date.DateFormatOptions;

/**
 * The date format options under the name a month-and-day caller uses.
 */
public class MonthDayDateFormat extends DateFormatOptions {

    public MonthDayDateFormat(@NonNull Context context) {
        super(context);
    }
}
