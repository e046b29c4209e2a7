/*
 * Wraps a DatePickerView, limited by a minimum, a maximum and a default date, in an alert dialog
 * with OK and Cancel buttons. OK reads the picker's year, month and day and passes them to
 * onDateSet, which subclasses implement to receive the choice. Cancel only dismisses the dialog.
 */
package com.gartetec.projectcommon.datetimepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.gartetec.core.datetimepicker.DatePickerView;
import com.gartetec.projectcommon.R;

import java.util.Date;

public abstract class DatePickerDialog extends AlertDialog {

    private final DatePickerView mDatePicker;

    public DatePickerDialog(Context context
            , String title
            , Date minDate, Date maxDate, Date defDate) {
        super(context, R.style.AlertDialog);

        // getContext() returns the context themed by R.style.AlertDialog, so the button labels are
        // resolved under that theme rather than the caller's raw context.
        Context themeContext = getContext();
        setButton(DialogInterface.BUTTON_POSITIVE, themeContext.getText(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tryNotifyDateSet();
                    }
                });
        setButton(DialogInterface.BUTTON_NEGATIVE, themeContext.getText(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });

        // A resource id of 0 shows no icon.
        setIcon(0);

        mDatePicker = new DatePickerView(context, minDate, maxDate, defDate);
        setView(mDatePicker);
        setTitle(title);
    }

    public DatePickerView getDatePicker() {
        return mDatePicker;
    }

    protected abstract void onDateSet(DatePickerView datePicker, int year, int month, int dayOfMonth);

    /**
     * Focus is taken off the picker first, so a field still being edited gives up focus before the
     * year, month and day are read.
     */
    private void tryNotifyDateSet() {
        mDatePicker.clearFocus();
        onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }

    @Override
    protected void onStop() {
        mDatePicker.clearFocus();
        super.onStop();
    }

}
