/*
 * Wraps a TimePickerView in an AlertDialog that is configured through a fluent builder. The
 * builder collects the date range, the initial selection, the hour window, the texts and the
 * listener. show() hands the builder to a new dialog, and setup builds the view, wires OK to
 * report the view's current value and wires Cancel to dismiss. The view reads fromDate, toDate and
 * selectedDate directly, so all three must be set before show() or construction fails.
 */
package com.gartetec.hybrid.ui.timepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import java.util.Date;

/**
 * 时间选择弹框
 */
public class TimePickerDialog extends AlertDialog {

    protected TimePickerDialog(@NonNull final Context context, @NonNull final TimePickerBuilder builder) {
        super(context);
        setup(context, builder);
    }

    @SuppressWarnings("deprecation")
    private void setup(@NonNull Context context, @NonNull final TimePickerBuilder builder) {
        // The view receives copies of the builder's values at this moment and keeps its own
        // calendars from then on.
        final TimePickerView view = new TimePickerView(context, builder.fromDate, builder.toDate,
                builder.selectedDate, builder.tips, builder.minHour, builder.maxHour);

        setView(view);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button) {
                        if (builder.listener != null) {
                            // getValue() returns the view's live calendar, so the Date reflects
                            // whatever the three wheels last set; nothing is reported when no
                            // listener was given.
                            builder.listener.onPick(TimePickerDialog.this, view.getValue().getTime());
                        }
                    }
                });

        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button) {
                        dismiss();
                    }
                });
        // An icon id of 0 leaves the dialog without an icon.
        setIcon(0);

        setTitle(builder.title);
    }

    /**
     * 抽象选择日期接口
     */
    public interface OnTimePickListener {
        void onPick(TimePickerDialog picker, Date date);
    }

    /**
     * builder类
     */
    public static class TimePickerBuilder {
        /**
         * These are the range bounds and the initial value; the view requires fromDate <=
         * selectedDate <= toDate and throws otherwise.
         */
        private Date fromDate;
        private Date toDate;
        private Date selectedDate;
        private OnTimePickListener listener;
        private String title;
        private String tips;
        /**
         * The inclusive hour window passed to the view, which builds one hour entry for each value
         * from minHour to maxHour.
         */
        private int minHour = 0;
        private int maxHour = 23;

        /**
         * set title
         */
        @NonNull
        public TimePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * set tips
         */
        @NonNull
        public TimePickerBuilder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        /**
         * set from data
         */
        @NonNull
        public TimePickerBuilder setFromDate(Date fromDate) {
            this.fromDate = fromDate;
            return this;
        }

        /**
         * set to date
         */
        @NonNull
        public TimePickerBuilder setToDate(Date toDate) {
            this.toDate = toDate;
            return this;
        }

        /**
         * set selected date
         */
        @NonNull
        public TimePickerBuilder setSelectedDate(Date selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        /**
         * set min hour
         */
        @NonNull
        public TimePickerBuilder setMinHour(int minHour) {
            this.minHour = minHour;
            return this;
        }

        /**
         * set max hour
         */
        @NonNull
        public TimePickerBuilder setMaxHour(int maxHour) {
            this.maxHour = maxHour;
            return this;
        }

        /**
         * set on pick listener
         */
        @NonNull
        public TimePickerBuilder setOnPickListener(OnTimePickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog, so one builder can show several dialogs with
         * the same settings.
         */
        public void show(@NonNull Context context) {
            new TimePickerDialog(context, this).show();
        }
    }
}
