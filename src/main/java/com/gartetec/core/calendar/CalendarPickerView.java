/*
 * Draws a scrollable calendar, month by month, between the two bounds set by init, and lets the
 * user pick one day. All state lives in fields. Every setter, the initializer and each tap calls
 * buildMonths, which clears the single child layout and rebuilds it: for each month, a title, a
 * week-header row and day rows of seven weighted cells. addDay sets each cell's text, colours and
 * click handling from the bounds, the selection, and the holiday and sale-day data, all of which
 * use the keys made by toKey.
 */
package com.gartetec.core.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import date.DateUtils;

/**
 * 日历选择控件: the months from the first to the last selectable day, one row a week from Sunday.
 * Days outside the range are shown disabled; a tap on a day inside selects it and tells the
 * listener. A day's holiday name, or the sale-day label, is shown under its number and handed on
 * as the remark. Each day cell carries its date as "yyyy-MM-dd" in its tag.
 */
public class CalendarPickerView extends ScrollView {

    public enum SelectionMode {
        SINGLE
    }

    public interface OnDateSelectedListener {

        /**
         * Called after a tap has been stored and the months rebuilt; remark is the holiday name,
         * else the sale label for a sale day, else null.
         */
        void onDateSelected(Date date, String remark);
    }

    /** Finishes {@link #init(Date, Date)}: the selection mode and the day selected first. */
    public class FluentInitializer {

        /**
         * Only stores the mode; unlike withSelectedDate it does not rebuild the months.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            mSelectionMode = mode;
            return this;
        }

        /**
         * Selects a day without calling the listener and without a range check: a day outside the
         * range but inside a shown month is drawn selected yet stays disabled.
         */
        public FluentInitializer withSelectedDate(Date date) {
            mSelectedDate = DateUtils.startOfDay(date);
            buildMonths();
            return this;
        }
    }

    private static final int COLOR_TEXT = Color.BLACK;
    private static final int COLOR_DISABLED = Color.LTGRAY;
    private static final int COLOR_HOLIDAY = Color.RED;
    private static final int COLOR_SELECTED_TEXT = Color.WHITE;
    private static final int COLOR_SELECTED_BACKGROUND = 0xff2f8ae5;

    /**
     * Its length, seven, is also the row width used when wrapping and padding day rows.
     */
    private static final String[] WEEK_HEADERS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * A ScrollView holds one child, so every title and row goes into this vertical layout, which
     * buildMonths empties before each rebuild.
     */
    private final LinearLayout mMonths;
    /**
     * Keys are toKey output, so they line up with the cell tags.
     */
    private final Map<String, String> mHolidays = new HashMap<>();
    private final Set<String> mSaleDays = new HashSet<>();
    /**
     * Shown, and passed on as the remark, for each sale day that has no holiday name.
     */
    private String mSaleDayLabel;
    private Date mMinDate;
    private Date mMaxDate;
    /**
     * Null when nothing is selected; it is compared with each cell date by exact milliseconds.
     */
    private Date mSelectedDate;
    private SelectionMode mSelectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener mListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonths = new LinearLayout(context);
        mMonths.setOrientation(LinearLayout.VERTICAL);
        addView(mMonths, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /** Marks the given days ("yyyy-MM-dd") with the label, such as rest or grab days. */
    public void setSaleDays(@Nullable Collection<String> days, String label) {
        // Replaces the earlier sale days rather than adding to them.
        mSaleDays.clear();
        if (days != null) {
            for (String day : days) {
                // Parsed and formatted again through toKey, so the stored keys take the same form
                // as the cell keys.
                mSaleDays.add(toKey(DateUtils.parse(day)));
            }
        }
        mSaleDayLabel = label;
        // Before init has set both bounds, this rebuild draws nothing; the data is kept for later.
        buildMonths();
    }

    /** Holiday names by day ("yyyy-MM-dd"). */
    public void setHolidays(@Nullable Map<String, String> holidays) {
        mHolidays.clear();
        if (holidays != null) {
            for (Map.Entry<String, String> holiday : holidays.entrySet()) {
                mHolidays.put(toKey(DateUtils.parse(holiday.getKey())), holiday.getValue());
            }
        }
        buildMonths();
    }

    /** Shows the months from {@code minDate} to {@code maxDate}, both selectable, none selected. */
    public FluentInitializer init(@NonNull Date minDate, @NonNull Date maxDate) {
        mMinDate = DateUtils.startOfDay(minDate);
        mMaxDate = DateUtils.startOfDay(maxDate);
        // The selection is reset, so withSelectedDate must come after init for a selection to
        // survive.
        mSelectedDate = null;
        buildMonths();
        return new FluentInitializer();
    }

    @Nullable
    public Date getSelectedDate() {
        return mSelectedDate;
    }

    private void buildMonths() {
        // Each call rebuilds every view, so each setter call and each tap costs a full redraw.
        mMonths.removeAllViews();
        if (mMinDate == null || mMaxDate == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.setTime(mMinDate);
        // Starting on the 1st lets the loop compare whole months: it stops once a month begins
        // after mMaxDate. With the minimum on the 15th of one month and the maximum on the 2nd two
        // months later, all three 1sts are not after it, so three months are drawn; a maximum in
        // an earlier month than the minimum draws none.
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.getTime().after(mMaxDate)) {
            addMonth(month);
            month.add(Calendar.MONTH, 1);
        }
    }

    private void addMonth(Calendar month) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        mMonths.addView(title);
        LinearLayout header = newRow();
        for (String weekHeader : WEEK_HEADERS) {
            TextView cell = newCell(header);
            cell.setText(weekHeader);
        }
        Calendar day = (Calendar) month.clone();
        // Blank cells before the first day, so each column is one day of the week.
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Calendar.SUNDAY is 1, so a month whose 1st falls on a Wednesday (4) gets three blank
        // cells first.
        LinearLayout row = newRow();
        for (int i = 0; i < blanks; i++) {
            newCell(row);
        }
        // Between 28 and 31 for the month in hand, leap years included.
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            // A row of seven is full, so the next day starts a new row and weeks wrap after
            // Saturday.
            if (row.getChildCount() == WEEK_HEADERS.length) {
                row = newRow();
            }
            addDay(newCell(row), day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads the last row to seven cells so its weighted cells keep the widths of full rows: 31
        // days starting on a Saturday fill 6 + 31 = 37 cells, leaving 2 in the sixth row and 5
        // blanks.
        while (row.getChildCount() < WEEK_HEADERS.length) {
            newCell(row);
        }
    }

    private void addDay(TextView cell, final Date date) {
        final String key = toKey(date);
        final String remark = getRemark(key);
        // Both bounds are inclusive.
        boolean selectable = !date.before(mMinDate) && !date.after(mMaxDate);
        // Selection is checked apart from the range, so an out-of-range selected day still gets
        // the selected colours.
        boolean selected = mSelectedDate != null && mSelectedDate.equals(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String number = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        cell.setText(TextUtils.isEmpty(remark) ? number : number + "\n" + remark);
        cell.setTag(key);
        cell.setEnabled(selectable);
        cell.setSelected(selected);
        // Colour priority: selected, then disabled, then holiday; sale days keep the normal text
        // colour.
        cell.setTextColor(selected ? COLOR_SELECTED_TEXT : !selectable ? COLOR_DISABLED
                : mHolidays.containsKey(key) ? COLOR_HOLIDAY : COLOR_TEXT);
        cell.setBackgroundColor(selected ? COLOR_SELECTED_BACKGROUND : Color.TRANSPARENT);
        // Days outside the range are both disabled and given no click listener.
        if (selectable) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The date is stored before the rebuild so the new cell for it is drawn
                    // selected; the listener runs last, with the remark captured when this cell
                    // was built.
                    mSelectedDate = date;
                    buildMonths();
                    if (mListener != null) {
                        mListener.onDateSelected(date, remark);
                    }
                }
            });
        }
    }

    @Nullable
    private String getRemark(String key) {
        String holiday = mHolidays.get(key);
        // An empty holiday name counts as none, so the sale label can show instead.
        if (!TextUtils.isEmpty(holiday)) {
            return holiday;
        }
        return mSaleDays.contains(key) ? mSaleDayLabel : null;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        mMonths.addView(row);
        return row;
    }

    private TextView newCell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        // Two lines hold the number plus a remark, so cells with and without a remark keep the
        // same height.
        cell.setMinLines(2);
        // Zero width with weight 1 splits each row into seven equal columns.
        row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private static String toKey(@Nullable Date date) {
        return date == null ? "" : DateUtils.formatDate(date);
    }
}
