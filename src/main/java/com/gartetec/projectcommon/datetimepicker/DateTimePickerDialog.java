/*
 * Hosts a DateTimePickerView in an alert dialog and keeps selectedCalendar in step with it. The
 * view reports each change through onDateTimeChanged, which copies the year, month, day, hour and
 * minute into the calendar. Pressing OK rounds the minute up to a multiple of ten, zeroes seconds
 * and milliseconds, and hands the epoch milliseconds to the subclass through onDateTimeSet. The
 * calendar starts at the default date, so pressing OK without touching the picker still delivers a
 * value.
 */
package com.gartetec.projectcommon.datetimepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Calendar;
import java.util.Date;

public abstract class DateTimePickerDialog extends AlertDialog implements
        android.content.DialogInterface.OnClickListener, DateTimePickerView.OnDateTimeChangedListener {

    private DateTimePickerView dateTimePicker;
    private Calendar selectedCalendar = Calendar.getInstance();
    private Calendar minCalendar;
    private Calendar maxCalendar;

    public DateTimePickerDialog(final Context context, final String title, final Date minDate,
                                final Date maxDate, final Date defaultDate, String labFormat) {
        super(context);
        this.dateTimePicker = new DateTimePickerView(context, minDate, maxDate, defaultDate, labFormat);
        this.minCalendar = Calendar.getInstance();
        minCalendar.setTime(minDate);
        // A minimum past minute 50 is moved one hour later, e.g. 10:55 becomes 11:55; the minutes
        // themselves are left as they are.
        if(minCalendar.get(Calendar.MINUTE) > 50){
            minCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        minCalendar.set(Calendar.MILLISECOND, 0);

        this.maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(maxDate);
        maxCalendar.set(Calendar.MILLISECOND, 0);
        setView(this.dateTimePicker);
        setTitle(title);
        this.selectedCalendar.setTime(defaultDate);
        this.dateTimePicker.setOnDateTimeChangedListener(this);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                this);
        // With a null listener, Cancel just closes the dialog and onDateTimeSet is not called.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    public DateTimePickerDialog(final Context context, final String title, final Date minDate,
                                final Date maxDate, final Date defaultDate) {
        this(context, title, minDate, maxDate, defaultDate, "");
    }

    @Override
    public void onDateTimeChanged(final DateTimePickerView dateTimePicker, final int year,
                                  final int month, final int day, final int hour, final int minute) {
        this.selectedCalendar.set(Calendar.YEAR, year);
        this.selectedCalendar.set(Calendar.MONTH, month);
        this.selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        this.selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
        this.selectedCalendar.set(Calendar.MINUTE, minute);
        // Seconds are zeroed on every change and again, with milliseconds, when OK is pressed.
        this.selectedCalendar.set(Calendar.SECOND, 0);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only the minute is checked; a minute already on a multiple of ten, including 0, is kept
        // as it is.
        int minute = this.selectedCalendar.get(Calendar.MINUTE);
        boolean is10Minute = (minute % 10) == 0;
        if (!is10Minute) {
            // round up to the next ten minutes
            this.selectedCalendar.set(Calendar.MINUTE, (minute / 10) * 10 + 10);
        }
        this.selectedCalendar.set(Calendar.SECOND, 0);
        this.selectedCalendar.set(Calendar.MILLISECOND, 0);
        this.onDateTimeSet(this, this.selectedCalendar.getTimeInMillis());

    }

    protected abstract void onDateTimeSet(final AlertDialog dialog, final long date);

    @Override
    public void onCancel() {
        dismiss();
    }

}
