/*
 * Builds a dialog of three number pickers (day, hour, minute) for the car's use time. The
 * constructor fills the labels and preselects the given time, rounded up to the next ten minutes,
 * and show() displays the dialog. onClick turns the picker indexes back into a date and keeps it
 * between the earliest and latest dates. apply stores that date on the home page, formats it for
 * the request and asks for a new estimate.
 */
package com.gartetec.car;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import date.DateUtils;

/**
 * Picks the car's use time: a day between the earliest and the latest date, an hour and a minute
 * in steps of ten. A time before the earliest one becomes the earliest one. The neutral button
 * picks the earliest time ("now").
 */
class UseTimeDialog implements DialogInterface.OnClickListener {

    /**
     * Step of the minute picker. 60 must divide by it; with 10 the picker has six entries, 00 to
     * 50.
     */
    private static final int MINUTE_STEP = 10;

    private final CarActivity activity;
    private final AlertDialog.Builder builder;
    private final Date minDate;
    private final Date maxDate;
    private final String immediateText;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    UseTimeDialog(Context context, CarActivity activity, String title, Date minDate, Date maxDate, Date selectedDate,
                  String immediateText) {
        this.activity = activity;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.immediateText = immediateText;

        // Day entries run from minDate at index 0 to maxDate inclusive. For example, dates two
        // calendar days apart give three labels.
        int days = daysBetween(minDate, maxDate);
        String[] dayNames = new String[days + 1];
        for (int i = 0; i <= days; i++) {
            Date day = DateUtils.offsetDate(minDate, i);
            dayNames[i] = DateUtils.formatDisplayDate(day, false) + " " + DateUtils.formatWeekday(day, true);
        }
        dayPicker = createPicker(context, dayNames);
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format("%02d", i);
        }
        hourPicker = createPicker(context, hours);
        String[] minutes = new String[60 / MINUTE_STEP];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d", i * MINUTE_STEP);
        }
        minutePicker = createPicker(context, minutes);

        Calendar selected = Calendar.getInstance();
        selected.setTime(selectedDate);
        // Rounds the preselected time up to the next step. 10:37 gives 37 % 10 = 7, so 3 minutes
        // are added to reach 10:40, while 10:40 adds (10 - 0) % 10 = 0. Rounding can roll over
        // into the next hour or day, which is why it happens before the fields are read.
        selected.add(Calendar.MINUTE, (MINUTE_STEP - selected.get(Calendar.MINUTE) % MINUTE_STEP) % MINUTE_STEP);
        // The day index is clamped to 0..days, so a preselected time outside the range still lands
        // on a valid entry.
        dayPicker.setValue(Math.max(0, Math.min(days, daysBetween(minDate, selected.getTime()))));
        hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        // After rounding, the minute is already a multiple of ten, so this works out to minute /
        // 10; for example (40 + 9) / 10 = 4. The modulo keeps the index within 0..5.
        minutePicker.setValue((selected.get(Calendar.MINUTE) + MINUTE_STEP - 1) / MINUTE_STEP % minutes.length);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The day picker gets weight 2 and the hour and minute pickers weight 1 each, so the day
        // takes half the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(dayPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        layout.addView(hourPicker, params);
        layout.addView(minutePicker, new LinearLayout.LayoutParams(params));

        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, this)
                .setNeutralButton(immediateText, this)
                .setNegativeButton(android.R.string.cancel, null);
    }

    void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The neutral button stores minDate itself and shows the immediate text rather than a
        // formatted time.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            apply(minDate, immediateText);
            return;
        }
        Calendar cal = Calendar.getInstance();
        // Rebuilds the date from the indexes: the day index counts days after minDate, then the
        // hour and minute index times ten are set and seconds are cleared.
        cal.setTime(DateUtils.offsetDate(minDate, dayPicker.getValue()));
        cal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        cal.set(Calendar.MINUTE, minutePicker.getValue() * MINUTE_STEP);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date = cal.getTime();
        // A time before minDate, such as an hour already past on the first day, becomes minDate.
        // One after maxDate becomes maxDate.
        if (date.before(minDate)) {
            date = minDate;
        } else if (date.after(maxDate)) {
            date = maxDate;
        }
        apply(date, activity.getParamTime(date));
    }

    private void apply(Date date, String text) {
        activity.mChosenDate = date;
        // The request gets the date as formatted by DateUtils, the field shows the given text, and
        // then a new estimate is requested for that time.
        activity.mReqBody.time = DateUtils.formatDateTime(date, true, true);
        activity.mUseTimeText.setText(text);
        activity.getCarEstimate(false);
    }

    private static NumberPicker createPicker(Context context, String[] values) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Indexes run from 0 to length - 1, and each index maps to the label at the same position.
        // Blocking descendant focus keeps the picker's inner text field from being edited by
        // keyboard.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * Counts calendar days by moving from forward one day at a time until it reaches to's year and
     * day of year, so the time of day plays no part. For example, Dec 31 to Jan 2 takes two steps.
     */
    private static int daysBetween(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        int days = 0;
        while (start.get(Calendar.YEAR) < end.get(Calendar.YEAR)
                || start.get(Calendar.DAY_OF_YEAR) < end.get(Calendar.DAY_OF_YEAR)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }
}
