/*
 * Wraps a DatePickerView in an AlertDialog. The constructor builds the picker for the given range
 * and selection. The positive button reads the picker's year, zero-based month and day and passes
 * them to the subclass through onDateSet. The negative button only dismisses, so a subclass is not
 * told about a cancel.
 */
package com.gartetec.core.datetimepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Date;

/**
 * 日期选择对话框
 */
public abstract class DatePickerDialog extends AlertDialog {
    private final DatePickerView mDatePicker;

    public DatePickerDialog(Context context, String title, Date fromDate, Date toDate, Date selectedDate) {
        super(context);

        final Context themeContext = getContext();
        setButton(BUTTON_POSITIVE, themeContext.getText(android.R.string.ok),
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tryNotifyDateSet();
                    }
                });
        setButton(BUTTON_NEGATIVE, themeContext.getText(android.R.string.cancel),
                new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });
        setIcon(0);

        mDatePicker = new DatePickerView(context, fromDate, toDate, selectedDate);
        setView(mDatePicker);
        setTitle(title);
    }

    public DatePickerView getDatePicker() {
        return mDatePicker;
    }

    private void tryNotifyDateSet() {
        mDatePicker.clearFocus();
        // The values come from the view's Calendar rather than from its wheels, so they include
        // any clamping, and the month is zero-based, with January passed as 0.
        onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }

    protected abstract void onDateSet(DatePickerView view, int year, int month, int dayOfMonth);

    @Override
    protected void onStop() {
        mDatePicker.clearFocus();
        super.onStop();
    }

}
