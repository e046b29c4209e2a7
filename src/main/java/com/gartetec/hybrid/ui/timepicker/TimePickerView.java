/*
 * Three NumberPicker wheels, for day, hour and minute, let the user pick a time between two dates
 * in ten-minute steps, inside a daily hour window. The constructor snaps both ends and the initial
 * value to the step and the window. The refresh methods then narrow each wheel's choices: the day
 * list spans the range, while the hour and minute lists shrink on the first and last day or hour.
 * Every wheel listener writes into the shared selectedCalendar. A change on an outer wheel
 * rebuilds the inner wheels and resets them to their first option, so the calendar keeps matching
 * what the wheels show.
 */
package com.gartetec.hybrid.ui.timepicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public class TimePickerView extends FrameLayout {

    // Day and hour lengths, used to bucket local times into whole days and hours for the same-day
    // and same-hour tests.
    private static final long MILLIS_PER_DAY = 86400000L;
    private static final long MILLIS_PER_HOUR = 3600000L;

    private NumberPicker datePicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TextView tipsView;

    private Calendar fromCalendar;
    private Calendar toCalendar;
    private Calendar selectedCalendar;
    private int minHour;
    private int maxHour;
    @NonNull
    private List<PickerItem> allHours = new ArrayList<>();
    @NonNull
    private List<PickerItem> allMinutes = new ArrayList<>();
    // The options currently bound to the hour and minute wheels; the listeners map a wheel index
    // back to a value through them.
    private List<PickerItem> hourOptions;
    private List<PickerItem> minuteOptions;

    public TimePickerView(@NonNull Context context, @NonNull Date fromDate, Date toDate,
            @NonNull Date selectedDate, String tips, int minHour, int maxHour) {
        super(context);
        // Enforces fromDate <= selectedDate <= toDate; equal dates pass.
        if (fromDate.after(selectedDate) || selectedDate.after(toDate) || fromDate.after(toDate)) {
            throw new RuntimeException("Dates should be like this: fromDate <= selectedDate <= toDate");
        }

        // Hour entries come from the raw arguments, e.g. 8 and 20 give thirteen entries, 08 to 20.
        for (int i = minHour; i <= maxHour; i++) {
            allHours.add(new PickerItem(i, ""));
        }
        for (int i = 0; i <= 5; i++) {
            allMinutes.add(new PickerItem(i * 10, ""));
        }
        // The fields are clamped to 0..23 with modulo; when both hours are equal the upper field
        // becomes one hour later, e.g. 9 and 9 give 9 and 10.
        this.minHour = Math.max(0, minHour) % 24;
        this.maxHour = ((minHour == maxHour) ? minHour + 1 : maxHour) % 24;

        fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(fromDate);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        // Rounds up to the next ten minutes; with the lenient default calendar, 9:55 becomes 60
        // minutes and rolls over to 10:00.
        fromCalendar.set(Calendar.MINUTE, (int) Math.ceil(fromCalendar.get(Calendar.MINUTE) / 10d) * 10);

        int fromHour = fromCalendar.get(Calendar.HOUR_OF_DAY);
        // A start before the window moves to minHour on the same day, and a start after it moves
        // to minHour on the next day; the minutes are kept, e.g. window 8-20 and start 21:30 give
        // 08:30 the next day.
        if (fromHour < minHour) {
            fromCalendar.set(Calendar.HOUR_OF_DAY, minHour);
        } else if (fromHour > maxHour) {
            fromCalendar.set(Calendar.HOUR_OF_DAY, minHour);
            fromCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        toCalendar = Calendar.getInstance();
        toCalendar.setTime(toDate);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        toCalendar.set(Calendar.MINUTE, (int) Math.ceil(toCalendar.get(Calendar.MINUTE) / 10d) * 10);
        int toHour = toCalendar.get(Calendar.HOUR_OF_DAY);
        // The end follows the mirror rule: past the window it moves back to maxHour, and before
        // the window it moves to maxHour of the previous day, keeping the minutes, e.g. 06:40 with
        // window 8-20 gives 20:40 the day before.
        if (toHour > maxHour) {
            toCalendar.set(Calendar.HOUR_OF_DAY, maxHour);
        } else if (toHour < minHour) {
            toCalendar.set(Calendar.HOUR_OF_DAY, maxHour);
            toCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // E.g. range 21:00 to 23:00 with window 8-20 snaps to 08:00 the next day and 20:00 the
        // same day, so construction stops here before the layout is inflated.
        if (fromCalendar.after(toCalendar)) {
            return;
        }

        selectedCalendar = Calendar.getInstance();
        Date fixedFromDate = fromCalendar.getTime();
        Date fixedToDate = toCalendar.getTime();

        // The initial value is clamped against the snapped ends; only a value already inside them
        // has its hour pulled into the window.
        if (selectedDate.before(fixedFromDate)) {
            selectedCalendar.setTime(fixedFromDate);
        } else if (selectedDate.after(fixedToDate)) {
            selectedCalendar.setTime(fixedToDate);
        } else {
            selectedCalendar.setTime(selectedDate);

            //selectedCalendar minHour -> maxHour
            int selectedHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            if (selectedHour < minHour) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, minHour);
            } else if (selectedHour > maxHour) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, maxHour);
            }
        }

        // Rounded after clamping, like the ends, so the initial minute lines up with a minute
        // option.
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        selectedCalendar.set(Calendar.MINUTE,
                (int) Math.ceil(selectedCalendar.get(Calendar.MINUTE) / 10d) * 10);

        inflate(context, R.layout.dialog_time_picker, this);

        datePicker = findViewById(R.id.np_date);
        setSelectionDividerDrawable(datePicker);
        //禁止数字选择器的EditText获得焦点，否则会弹出软键盘
        datePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Moves by the index difference, which equals the day difference because each
                // entry is one day; the hour and minute wheels are then rebuilt for the new day
                // and reset to their earliest option.
                selectedCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                refreshHours(false);
                refreshMinutes(false);
            }
        });
        hourPicker = findViewById(R.id.np_hour);
        setSelectionDividerDrawable(hourPicker);
        hourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal indexes hourOptions, the list last bound to this wheel.
                selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOptions.get(newVal).value);
                // The minute range depends on the hour, so the minutes are rebuilt and reset to
                // the first allowed one.
                refreshMinutes(false);
            }
        });
        minutePicker = findViewById(R.id.np_minute);
        setSelectionDividerDrawable(minutePicker);
        minutePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedCalendar.set(Calendar.MINUTE, minuteOptions.get(newVal).value);
            }
        });
        tipsView = findViewById(R.id.tips_text);
        tipsView.setText(tips);

        // Order matters: hour options depend on the selected day and minute options on the
        // selected hour, so each wheel is built after the one it depends on; true keeps the
        // initial selection instead of resetting it.
        refreshDates();
        refreshHours(true);
        refreshMinutes(true);
    }

    /**
     * 更新时间选择器日期
     */
    private void refreshDates() {
        // One label per day from the snapped start, dayCount + 1 entries in all; the selected
        // day's index becomes the wheel value, and it defaults to 0.
        int dayCount = DateUtils.daysBetween(fromCalendar, toCalendar);
        List<String> options = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromCalendar.getTime());
        int selectedIndex = 0;
        for (int i = 0; i <= dayCount; i++) {
            Date date = calendar.getTime();
            DateFormatOptions formatOptions = new DateFormatOptions(getContext());
            formatOptions.setUnitResIds(0, R.string.month, R.string.day);

            // Each label joins the formatted date with DateUtils' day description for that date.
            options.add(DateUtils.format(date, formatOptions) + " "
                    + DateUtils.getDayDescription(getContext(), date, true));

            if (isSameDay(calendar, selectedCalendar)) {
                selectedIndex = i;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        datePicker.setMinValue(0);
        datePicker.setMaxValue(options.size() - 1);
        datePicker.setValue(selectedIndex);
        datePicker.setDisplayedValues(options.toArray(new String[options.size()]));
    }

    /**
     * 更新时间选择器小时
     */
    private void refreshHours(boolean preserveState) {
        boolean isSameDayFrom = isSameDay(selectedCalendar, fromCalendar);
        boolean isSameDayTo = isSameDay(selectedCalendar, toCalendar);
        // Only the first and last day restrict the hours, e.g. start 10:20 with window 8-20 gives
        // 10 to 20 on the first day, and an end of 15:00 on that same day narrows this to 10 to
        // 15.
        if (isSameDayFrom || isSameDayTo) {
            int hourLBound = 0;
            int hourUBound = 0;
            int fromHour = fromCalendar.get(Calendar.HOUR_OF_DAY);
            int toHour = toCalendar.get(Calendar.HOUR_OF_DAY);
            if (isSameDayFrom && !isSameDayTo) {//selected day is same day as fixedFromDate
                hourLBound = Math.max(fromHour, minHour);
                hourUBound = maxHour;
            } else if (isSameDayFrom && isSameDayTo) {//selected day is same day as fixedFromDate and fixedToDate
                hourLBound = Math.max(fromHour, minHour);
                hourUBound = Math.min(toHour, maxHour);
            } else if (!isSameDayFrom && isSameDayTo) {//selected day is same day as fixedToDate
                hourLBound = minHour;
                hourUBound = Math.min(toHour, maxHour);
            }
            hourOptions = new ArrayList<>();
            for (int i = hourLBound; i <= hourUBound; i++) {
                hourOptions.add(new PickerItem(i, ""));
            }
        } else {//the selected day changed, and not the same day as fixedFromDate or fixedToDate
            hourOptions = allHours;
        }

        // With preserveState the wheel shows the hour already in selectedCalendar; otherwise the
        // wheel resets to index 0 and the calendar takes the first option's hour, keeping wheel
        // and calendar in step.
        if (preserveState) {
            int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            bindItemsAndSelect(hourPicker, hourOptions, hour);
        } else {
            bindItems(hourPicker, hourOptions);
            if (hourOptions != null && hourOptions.size() > 0) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOptions.get(0).value);
            }
        }
    }

    /**
     * 更新时间选择器分钟
     */
    private void refreshMinutes(boolean preserveState) {
        boolean isSameHourFrom = isSameHour(selectedCalendar, fromCalendar);
        boolean isSameHourTo = isSameHour(selectedCalendar, toCalendar);
        // Same scheme as the hours, one level down, e.g. start 10:30 gives 30, 40 and 50 in that
        // hour, and an end of 10:40 in the same hour gives 30 and 40.
        if (isSameHourFrom || isSameHourTo) {
            int minuteLBound = 0;
            int minuteUBound = 0;
            int fromMinute = fromCalendar.get(Calendar.MINUTE);
            int toMinute = toCalendar.get(Calendar.MINUTE);
            if (isSameHourFrom && !isSameHourTo) {//selected hour is same hour as fixedFromDate
                minuteLBound = Math.max(fromMinute, 0);
                minuteUBound = 50;
            } else if (isSameHourFrom && isSameHourTo) {//selected hour is same hour as fixedFromDate and fixedToDate
                minuteLBound = Math.max(fromMinute, 0);
                minuteUBound = Math.min(toMinute, 50);
            } else if (!isSameHourFrom && isSameHourTo) {//selected hour is same hour as fixedToDate
                minuteLBound = 0;
                minuteUBound = Math.min(toMinute, 50);
            }
            // The bounds become ten-minute slot indexes, rounding up, e.g. 30 to 3, and the loop
            // multiplies back by ten.
            minuteLBound = (int) Math.ceil((double) minuteLBound / 10);
            minuteUBound = (int) Math.ceil((double) minuteUBound / 10);
            minuteOptions = new ArrayList<>();
            for (int i = minuteLBound; i <= minuteUBound; i++) {
                minuteOptions.add(new PickerItem(i * 10, ""));
            }
        } else {//the selected hour changed, and not the same hour as fixedFromDate or fixedToDate
            minuteOptions = allMinutes;
        }

        if (preserveState) {
            int minute = selectedCalendar.get(Calendar.MINUTE);
            bindItemsAndSelect(minutePicker, minuteOptions, minute);
        } else {
            bindItems(minutePicker, minuteOptions);
            if (minuteOptions != null && minuteOptions.size() > 0) {
                selectedCalendar.set(Calendar.MINUTE, minuteOptions.get(0).value);
            }
        }
    }

    // Adding the zone's raw offset before dividing buckets the instant by local day rather than
    // UTC day; toEpochHour does the same for hours.
    private static long toEpochDay(@NonNull Calendar calendar) {
        return (calendar.getTimeInMillis() + calendar.getTimeZone().getRawOffset()) / MILLIS_PER_DAY;
    }

    private static long toEpochHour(@NonNull Calendar calendar) {
        return (calendar.getTimeInMillis() + calendar.getTimeZone().getRawOffset()) / MILLIS_PER_HOUR;
    }

    private final boolean isSameDay(@NonNull Calendar time1, @NonNull Calendar time2) {
        return toEpochDay(time1) == toEpochDay(time2);
    }

    private final boolean isSameHour(@NonNull Calendar time1, @NonNull Calendar time2) {
        return toEpochHour(time1) == toEpochHour(time2);
    }

    // A selection of -1 matches no value, so the wheel lands on index 0.
    private void bindItems(@NonNull NumberPicker picker, @NonNull List<PickerItem> options) {
        bindItemsAndSelect(picker, options, -1);
    }

    private void bindItemsAndSelect(@NonNull NumberPicker picker, @NonNull List<PickerItem> options, int selections) {
        // Finds the index whose value equals the requested one; if none matches, index 0 is used.
        boolean isPreserving = selections >= 0;
        String[] displayedValues = new String[options.size()];
        int outSelections = 0;
        for (int i = 0; i < options.size(); i++) {
            displayedValues[i] = options.get(i).label;
            if (isPreserving && selections == options.get(i).value) {
                outSelections = i;
            }
        }
        // clear the old values before the range changes
        picker.setDisplayedValues(null);

        // Range 0..n-1 maps wheel positions to list entries; the labels are set last so they fit
        // the new range.
        picker.setMinValue(0);
        picker.setMaxValue(displayedValues.length - 1);
        picker.setValue(outSelections);
        picker.setDisplayedValues(displayedValues);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    // Swaps the wheel's private divider drawable through reflection; if the field is absent or
    // inaccessible, the error is printed and the default divider stays.
    private final void setSelectionDividerDrawable(@NonNull NumberPicker picker) {
        try {
            Field selectionDivider = picker.getClass().getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            selectionDivider.set(picker, ContextCompat.getDrawable(getContext(), R.drawable.np_numberpicker_selection_divider));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Returns the live calendar, not a copy, so later wheel changes show through and edits by the
    // caller change the view's state.
    public Calendar getValue() {
        return selectedCalendar;
    }

    public static class PickerItem {
        public static final String PLACEHOLDER_A = "";
        public static final String PLACEHOLDER_B = "";
        public static final String PLACEHOLDER_C = "";
        public int value;
        public String label;

        /**
         * Labels pad values below 10 with a leading zero and append the given suffix, e.g. 5 with
         * an empty suffix gives 05.
         */
        public PickerItem(int value, String label) {
            this.value = value;
            if (value < 10) {
                this.label = "0" + value + label;
            } else {
                this.label = value + label;
            }
        }
    }
}
