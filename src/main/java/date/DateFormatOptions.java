package date;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The units a date is written with, as string resources. Each field is written as its number
 * followed by its unit text, and a field whose unit is 0 is left out: the units (0, R.string.month,
 * R.string.day) give 3月5日, the time units (R.string.colon, R.string.empty, 0) give 14:30. The date
 * part and the time part are joined by a space.
 */
public class DateFormatOptions {

    private final Context mContext;

    private int mYearUnit;
    private int mMonthUnit;
    private int mDayUnit;
    private int mHourUnit;
    private int mMinuteUnit;
    private int mSecondUnit;

    public DateFormatOptions(@NonNull Context context) {
        mContext = context;
    }

    public DateFormatOptions(@NonNull Context context, int yearUnit, int monthUnit, int dayUnit,
            int hourUnit, int minuteUnit, int secondUnit) {
        this(context);
        setDateUnits(yearUnit, monthUnit, dayUnit);
        setTimeUnits(hourUnit, minuteUnit, secondUnit);
    }

    public void setDateUnits(int yearUnit, int monthUnit, int dayUnit) {
        mYearUnit = yearUnit;
        mMonthUnit = monthUnit;
        mDayUnit = dayUnit;
    }

    public void setTimeUnits(int hourUnit, int minuteUnit, int secondUnit) {
        mHourUnit = hourUnit;
        mMinuteUnit = minuteUnit;
        mSecondUnit = secondUnit;
    }

    public void setFormat(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setUnits(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setUnitRes(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setUnitResIds(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setUnitResources(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setUnitLabels(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setLabels(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setDateLabels(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setFieldLabels(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    public void setFormatParts(int yearUnit, int monthUnit, int dayUnit) {
        setDateUnits(yearUnit, monthUnit, dayUnit);
    }

    /** Writes the date with the units set; with no unit set the text is empty. */
    @NonNull
    public String format(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuilder datePart = new StringBuilder();
        append(datePart, mYearUnit, String.valueOf(calendar.get(Calendar.YEAR)));
        append(datePart, mMonthUnit, String.valueOf(calendar.get(Calendar.MONTH) + 1));
        append(datePart, mDayUnit, String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        StringBuilder timePart = new StringBuilder();
        append(timePart, mHourUnit, twoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
        append(timePart, mMinuteUnit, twoDigits(calendar.get(Calendar.MINUTE)));
        // Seconds come only with a unit word: a bare number after the minutes reads as part of them.
        if (mSecondUnit != 0 && mContext.getString(mSecondUnit).length() > 0) {
            append(timePart, mSecondUnit, twoDigits(calendar.get(Calendar.SECOND)));
        }
        List<String> parts = new ArrayList<>();
        if (datePart.length() > 0) {
            parts.add(datePart.toString());
        }
        if (timePart.length() > 0) {
            parts.add(timePart.toString());
        }
        return android.text.TextUtils.join(" ", parts);
    }

    private void append(StringBuilder builder, int unit, String number) {
        if (unit != 0) {
            builder.append(number).append(mContext.getString(unit));
        }
    }

    private static String twoDigits(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }
}
