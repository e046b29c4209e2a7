/*
 * Provides a date-and-time picker made of three wheels over one Calendar, selectedTime. One wheel
 * holds the day offset from minTime, one the hour, and one a minute slot of minuteStep minutes.
 * The constructor checks the range, rounds the selection and both bounds to whole minute steps
 * (moving one hour later first when past minute 50), inflates the layout, and then builds the
 * wheels from those calendars. Each wheel listener saves its old value, shifts selectedTime by the
 * wheel's delta and calls adjustSelection. adjustSelection undoes the shift and resets that wheel
 * when the result leaves minTime..maxTime, then reports the fields to the listener. setListener
 * must be called before the first wheel move, because adjustSelection calls the listener directly.
 */
package com.gartetec.core.datetimepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import date.DateUtils;

import com.gartetec.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期和时间选择器
 */
class DateTimePickerView extends FrameLayout {
    /**
     * 选定的绑定日期
     */
    private Calendar selectedTime;
    /**
     * These hold the previous wheel values. Each listener saves one before shifting selectedTime,
     * so that adjustSelection can put its wheel back.
     */
    private int dayOffset;
    private int hourValue;
    private int minuteValue;

    private Button immediateButton;
    private DateTimeViewListener listener;
    private NumberPicker datePicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    /**
     * today is captured once at construction, and every relative date label is computed against
     * it.
     */
    private Calendar today;

    /**
     * minuteStep is set to 10 in the constructor, which gives six minute slots.
     */
    private int minuteStep;

    private Calendar minTime;
    private Calendar maxTime;

    public DateTimePickerView(Context context, Date start, Date end, Date selected, String immediateBtnText) {
        super(context);
        this.today = Calendar.getInstance();
        this.minuteStep = 10;

        if (start.after(selected) || selected.after(end) || start.after(end)) {
            throw new RuntimeException("Dates should be like this: fromDate <= selectedDate <= toDate");
        }

        final Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selected);
        if (selectedCalendar.get(Calendar.MINUTE) > 50) {    //如果超过当前小时的50分，则向上加一小时
            selectedCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        selectedCalendar.set(Calendar.MINUTE, selectedCalendar.get(Calendar.MINUTE));
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        this.selectedTime = selectedCalendar;

        final Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(start);
        if (minCalendar.get(Calendar.MINUTE) > 50) {    //如果超过当前小时的50分，则向上加一小时
            minCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        // For example, minute 23 rounds up to 30. Minutes 51 to 59 first move the hour forward, so
        // that the rounding wrap to 0 lands in the right hour.
        minCalendar.set(Calendar.MINUTE, roundMinute(minCalendar.get(Calendar.MINUTE)));    //分钟是10的倍数
        minCalendar.set(Calendar.SECOND, 0);
        minCalendar.set(Calendar.MILLISECOND, 0);
        this.minTime = minCalendar;

        final Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(end);
        if (maxCalendar.get(Calendar.MINUTE) > 50) {    //如果超过当前小时的50分，则向上加一小时
            maxCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        maxCalendar.set(Calendar.MINUTE, roundMinute(maxCalendar.get(Calendar.MINUTE)));    //分钟是10的倍数
        maxCalendar.set(Calendar.SECOND, 0);
        maxCalendar.set(Calendar.MILLISECOND, 0);
        this.maxTime = maxCalendar;

        // A step that does not divide 60 is replaced by 60 / (60 / step), so 25 becomes 60 / 2 =
        // 30. Steps above 60 become 60, and the fixed value 10 is left unchanged.
        if (minuteStep > 0) {
            if (minuteStep <= 60) {
                if (60 % minuteStep != 0) {
                    minuteStep = 60 / (60 / minuteStep);
                }
            } else {
                minuteStep = 60;
            }
        }
        // The selection is rounded only after the step is settled. For example, 10:55 was moved to
        // 11:55 above, and roundMinute(55) gives (5 + 1) * 10 % 60 = 0, so the wheels show 11:00.
        final int newMinuteStep = roundMinute(this.selectedTime.get(Calendar.MINUTE));
        this.selectedTime.set(Calendar.MINUTE, newMinuteStep);

        inflate(context, R.layout.dialog_datetime_pick, this);

        immediateButton = findViewById(R.id.btn_immediate);
        // TextUtils.isEmpty treats null and empty text alike, and either one hides the button.
        if (TextUtils.isEmpty(immediateBtnText)) {
            immediateButton.setVisibility(View.GONE);
        } else {
            immediateButton.setVisibility(View.VISIBLE);
            immediateButton.setText(immediateBtnText);
            immediateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImmediate();
                    }
                }
            });
        }
        // The order matters: populateDateNames reads minTime and selectedTime, and the minute
        // wheel takes the rounded minute computed above.
        initDatePicker();
        initHourPicker();
        initMinutePicker(newMinuteStep);
    }

    public DateTimePickerView(Context context, Date start, Date end, Date selected) {
        this(context, start, end, selected, "");
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        datePicker = findViewById(R.id.np_date);
        setDividerDrawable(datePicker);
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // maxvalue is one more than DateUtils.daysBetween for the bounds. The wheel's values
        // 0..maxvalue - 1 are day offsets from minTime, and when maxvalue is 1 or less the wheel
        // keeps the single value 0.
        int maxvalue = DateUtils.daysBetween(minTime.getTime(), maxTime.getTime()) + 1;
        datePicker.setMaxValue(maxvalue > 1 ? (maxvalue - 1) : 0);
        datePicker.setMinValue(0);

        populateDateNames(maxvalue);

        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // Wrapping from the last offset to 0 gives a negative delta, so the selection
                // moves back by the whole span rather than forward.
                dayOffset = oldValue;
                selectedTime.add(Calendar.DAY_OF_MONTH, newValue - oldValue);
                adjustSelection(newValue - oldValue, 0, 0);
            }
        });
    }

    private void initHourPicker() {
        hourPicker = findViewById(R.id.np_hour);
        setDividerDrawable(hourPicker);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Hour values are HOUR_OF_DAY 0..23 and map directly onto the two-digit labels. The
        // assignment inside setValue below seeds hourValue.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);

        List<String> list = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            list.add(String.format("%1$02d", i));
        }
        hourPicker.setDisplayedValues(list.toArray(new String[list.size()]));
        hourPicker.setValue(hourValue = selectedTime.get(Calendar.HOUR_OF_DAY));

        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                hourValue = oldValue;
                // Wrapping from 23 to 0 gives a delta of -23, which moves back within the same
                // day.
                selectedTime.add(Calendar.HOUR_OF_DAY, newValue - oldValue);
                adjustSelection(0, newValue - oldValue, 0);
            }
        });
    }

    private void initMinutePicker(int newMinute) {
        minutePicker = findViewById(R.id.np_minute);
        setDividerDrawable(minutePicker);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        List<String> list = new ArrayList<>();
        // With step 10 there are 60 / 10 = 6 slots with values 0..5, and slot i stands for minute
        // i * minuteStep.
        int maxMinute = 60 / minuteStep;//NumberPicker只能按顺序排列
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue((maxMinute - 1));
        for (int i = 0; i <= 6; i++) {
            list.add(String.format("%1$02d", i * minuteStep));
        }
        minutePicker.setDisplayedValues(list.toArray(new String[list.size()]));
        // The rounded minute is a multiple of the step, so dividing it gives the slot, for example
        // 30 / 10 = 3.
        minutePicker.setValue(minuteValue = (newMinute / minuteStep));

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                minuteValue = oldValue;
                // The slot delta times the step gives minutes, so slot 2 to 4 adds 20. A wrap from
                // 5 to 0 subtracts 50 and stays within the hour.
                final int minuteOffset = (newValue - oldValue) * minuteStep;
                selectedTime.add(Calendar.MINUTE, minuteOffset);
                adjustSelection(0, 0, minuteOffset);
            }
        });
    }

    /**
     * 填充字段
     */
    private void populateDateNames(int maxvalue) {
        // Walks a copy of minTime forward one day per label, so label i names minTime plus i days,
        // matching the wheel's offset values.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(minTime.getTimeInMillis());
        datePicker.setDisplayedValues(null);
        if (maxvalue > 0) {
            String[] formalDateNames = new String[maxvalue];
            for (int i = 0; i < maxvalue; i++) {
                // The three days starting at today get a relative suffix after the month and day.
                // Other days show the formatted weekday, with its prefix replaced by a shorter
                // one.
                if (isToday(cal)) {
                    formalDateNames[i] = DateFormat.format("MM月dd日", cal) + " " + "今天";
                } else if (isTomorrow(cal)) {
                    formalDateNames[i] = DateFormat.format("MM月dd日", cal) + " " + "明天";
                } else if (isDayAfterTomorrow(cal)) {
                    formalDateNames[i] = DateFormat.format("MM月dd日", cal) + " " + "后天";
                } else {
                    formalDateNames[i] = DateFormat.format("MM月dd日 EEEE", cal).toString().replace("星期", "周");
                }

                cal.add(Calendar.DAY_OF_YEAR, 1);
            }
            datePicker.setDisplayedValues(formalDateNames);
        } else {
            // This branch runs when maxvalue is 0 or less. A single label for minTime keeps the
            // wheel's one value 0 named.
            String[] formalDateNames = new String[1];
            if (isToday(cal)) {
                formalDateNames[0] = DateFormat.format("MM月dd日", cal) + " " + "今天";
            } else if (isTomorrow(cal)) {
                formalDateNames[0] = DateFormat.format("MM月dd日", cal) + " " + "明天";
            } else if (isDayAfterTomorrow(cal)) {
                formalDateNames[0] = DateFormat.format("MM月dd日", cal) + " " + "后天";
            } else {
                formalDateNames[0] = DateFormat.format("MM月dd日 EE", cal).toString();
            }

            datePicker.setDisplayedValues(formalDateNames);
        }
        // The selection's offset from minTime uses the same DateUtils.daysBetween as the range, so
        // it lines up with the label index.
        dayOffset = DateUtils.daysBetween(minTime.getTime(), selectedTime.getTime());
        datePicker.setValue(dayOffset);
        datePicker.invalidate();
    }

    /**
     * 设置监听控制值
     */
    public void setListener(DateTimeViewListener listener) {
        this.listener = listener;
    }

    /**
     * 超出可选范围时撤销本次改动，并通知监听器
     */
    private void adjustSelection(int dayOffset, int hourValue, int minuteValue) {
        // Only the moved wheel has a non-zero delta, so only that wheel is reverted. Its delta is
        // subtracted again and the wheel returns to the old value its listener saved in the field
        // of the same name, which the parameters shadow.
        if (selectedTime.before(minTime) || selectedTime.after(maxTime)) {
            if (dayOffset != 0) {
                selectedTime.add(Calendar.DAY_OF_YEAR, -dayOffset);
                datePicker.setValue(this.dayOffset);
            }
            if (hourValue != 0) {
                selectedTime.add(Calendar.HOUR_OF_DAY, -hourValue);
                hourPicker.setValue(this.hourValue);
            }
            if (minuteValue != 0) {
                selectedTime.add(Calendar.MINUTE, -minuteValue);
                minutePicker.setValue(this.minuteValue);
            }
        }

        // The listener is called after every wheel move, whether or not the move was reverted, and
        // receives Calendar's zero-based month.
        listener.onDateTimeChanged(this, selectedTime.get(Calendar.YEAR),
                selectedTime.get(Calendar.MONTH), selectedTime.get(Calendar.DATE),
                selectedTime.get(Calendar.HOUR_OF_DAY),
                selectedTime.get(Calendar.MINUTE));
    }

    //判定今天
    private boolean isToday(Calendar cal) {
        // Compares only the year, month and day fields, so the time of day is ignored.
        if ((today.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
                && (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH))
                && (today.get(Calendar.DAY_OF_MONTH) == cal
                .get(Calendar.DAY_OF_MONTH))) {
            return true;
        } else
            return false;
    }

    //判定明天
    private boolean isTomorrow(Calendar day) {
        // A copy is moved back one day and compared with today. Calendar.add handles month and
        // year boundaries.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        cal.add(Calendar.DATE, -1);
        if ((today.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
                && (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH))
                && (today.get(Calendar.DAY_OF_MONTH) == cal
                .get(Calendar.DAY_OF_MONTH))) {
            return true;
        } else
            return false;
    }

    //判定后天
    private boolean isDayAfterTomorrow(Calendar day) {
        // This is the same test with a two-day shift.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        cal.add(Calendar.DATE, -2);
        if ((today.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
                && (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH))
                && (today.get(Calendar.DAY_OF_MONTH) == cal
                .get(Calendar.DAY_OF_MONTH))) {
            return true;
        } else
            return false;
    }

    /**
     * The view calls onDateTimeChanged after each wheel move, with a zero-based month, and
     * onImmediate when the immediate button is tapped.
     */
    public interface DateTimeViewListener {
        public void onDateTimeChanged(DateTimePickerView view, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);

        public void onImmediate();
    }

    /**
     * 时间取整
     *
     * @return 若非整数取向上取整
     */
    private int roundMinute(int minute) {
        // Rounds up to the next multiple of minuteStep and wraps to 0 at 60 without carrying the
        // hour. With step 10, 23 gives 30 and 55 gives 60 % 60 = 0, which is why the callers move
        // the hour forward first.
        if (minute % minuteStep != 0) {
            return (minute / minuteStep + 1) * minuteStep % 60;
        } else {
            return minute;
        }
    }

    // 修改DatePickerDialog中底部颜色
    private void setDividerDrawable(NumberPicker picker) {
        // As in DatePickerView, a missing or inaccessible private field only prints the stack
        // trace and leaves the default divider.
        try {
            Field field = picker.getClass().getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            int divider = R.drawable.np_numberpicker_selection_divider;
            field.set(picker, ContextCompat.getDrawable(getContext(), divider));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
