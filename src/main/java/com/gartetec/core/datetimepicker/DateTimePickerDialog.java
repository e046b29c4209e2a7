/*
 * Hosts a DateTimePickerView and keeps its own copy of the selection in selectedTime. The view
 * reports each wheel move through onDateTimeChanged, and the fields are written into selectedTime.
 * On the positive button the minute is rounded up to a multiple of ten and seconds and
 * milliseconds are zeroed. The resulting epoch milliseconds then go to the subclass through
 * onDateTimeSet. The view's immediate button only dismisses the dialog.
 */
package com.gartetec.core.datetimepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择对话框
 */
public abstract class DateTimePickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DateTimePickerView.DateTimeViewListener {
    private DateTimePickerView pickerView;
    private Calendar selectedTime = Calendar.getInstance();
    private Calendar minTime;
    private Calendar maxTime;

    public DateTimePickerDialog(Context context, String title, final Date minDate,
                                final Date maxDate, final Date selectedDate, String immediateText) {
        super(context);

        pickerView = new DateTimePickerView(context, minDate, maxDate, selectedDate, immediateText);

        minTime = Calendar.getInstance();
        minTime.setTime(minDate);
        if (minTime.get(Calendar.MINUTE) > 50) {
            minTime.add(Calendar.HOUR_OF_DAY, 1);
        }
        minTime.set(Calendar.MILLISECOND, 0);

        maxTime = Calendar.getInstance();
        maxTime.setTime(maxDate);
        maxTime.set(Calendar.MILLISECOND, 0);

        setView(pickerView);
        setTitle(title);

        // selectedTime starts from the raw selectedDate. The view's own rounding only shows up
        // here after its first change callback, and onClick rounds the minute again in any case.
        selectedTime.setTime(selectedDate);
        pickerView.setListener(this);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // A null listener keeps AlertDialog's default dismissal on cancel, and onDateTimeSet is
        // not called.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (OnClickListener) null);
    }

    public DateTimePickerDialog(Context context, String title, Date minDate, Date maxDate, Date selectedDate) {
        // Empty text hides the view's immediate button.
        this(context, title, minDate, maxDate, selectedDate, "");
    }

    @Override
    public void onDateTimeChanged(DateTimePickerView view, int year, int month,
                                  int day, int hourOfDay, int minute) {
        selectedTime.set(Calendar.YEAR, year);
        selectedTime.set(Calendar.MONTH, month);
        selectedTime.set(Calendar.DAY_OF_MONTH, day);
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        // Seconds are zeroed here and again when the selection is confirmed.
        selectedTime.set(Calendar.SECOND, 0);
    }

    /**
     * time is epoch milliseconds whose minute is a multiple of ten, with seconds and milliseconds
     * set to zero.
     */
    protected abstract void onDateTimeSet(AlertDialog dialog, long time);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //分钟必须是10的倍数，否则向上取整
        final int minute = selectedTime.get(Calendar.MINUTE);
        final boolean isMinute10Times = minute % 10 == 0;
        // For example, 23 becomes 30, and 53 becomes 60, which the lenient Calendar carries into
        // the next hour as minute 0.
        final int targetMinute = isMinute10Times ? minute : (minute / 10 * 10 + 10);
        selectedTime.set(Calendar.MINUTE, targetMinute);
        selectedTime.set(Calendar.SECOND, 0);
        selectedTime.set(Calendar.MILLISECOND, 0);
        onDateTimeSet(this, selectedTime.getTimeInMillis());
    }

    @Override
    public void onImmediate() {
        dismiss();
    }
}
