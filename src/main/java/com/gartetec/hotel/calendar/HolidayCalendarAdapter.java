/*
 * Builds the hotel stay calendar: month and day rows come from CalendarUtils, a single header row
 * is put in front, and day cells are decorated with holiday data and check-in or check-out labels.
 * Holidays supplied by the caller are applied to the day list first, then default notes for today,
 * tomorrow and the day after. Binding asks getDayState for each day's state and routes taps back
 * to handleDayClick, whose notifyDataSetChanged rebinds every cell with the new labels. The view
 * of the last bound end-day cell is kept for callers.
 */
package com.gartetec.hotel.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

import app.databinding.ItemCalendarMonthBinding;
import app.databinding.ItemCalendarWeekBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HolidayCalendarAdapter extends BaseCalendarAdapter {

    /**
     * View type of the row setDays puts first; createHolder tests it before
     * CalendarDayBean.TYPE_HEADER.
     */
    public static final int VIEW_TYPE_HEADER = 102;
    @NonNull
    private RangeDrawableFactory theme = new RangeDrawableFactory();

    /**
     * Kept so setDays can apply the same holidays again when the day list is replaced.
     */
    @NonNull
    private List<HolidayDayBean> holidayItems = new ArrayList<>();
    @NonNull
    private List<HolidayDayBean> defaultItems = new ArrayList<>();

    /**
     * Set whenever an END cell is bound and never cleared, so it holds the last such view even
     * after the selection changes.
     */
    private View endDayView;
    /**
     * Only the application context is kept; it is used later to load the default holiday strings.
     */
    private Context appContext;

    public HolidayCalendarAdapter(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 获取离店日期所在的View
     *
     * @return 所在的View
     */
    public View getEndDayView() {
        return endDayView;
    }

    /**
     * 根据月份数量生成 日历
     *
     * @param count 月份数量
     */
    public void setMonthCount(int count) {
        // The count is reduced by one with a floor of 1 before reaching buildMonths: a count of 6
        // passes 5, while 1 or 0 both pass 1.
        setDays(CalendarUtils.buildMonths(Math.max(1, count - 1)));
    }

    /**
     * 设置 假期数据
     *
     * @param list 假期list
     */
    public void setHolidays(@NonNull List<HolidayDayBean> list) {
        // Applied to the current list, which already holds the header at index 0; defaults are
        // applied after the caller's holidays.
        holidayItems.clear();
        holidayItems.addAll(list);

        CalendarUtils.applyHolidays(days, holidayItems);
        applyHolidays();

        notifyDataSetChanged();
    }

    private void applyHolidays() {
        // Built once on first use from the clock at that moment, then reused on every later call.
        if (defaultItems.size() == 0) {
            defaultItems.addAll(createDefaultHolidays(appContext));
        }

        CalendarUtils.applyHolidays(days, defaultItems);
    }

    @Override
    public void setDays(@NonNull List<CalendarDayBean> list) {
        days.clear();
        days.addAll(list);
        CalendarUtils.applyHolidays(days, holidayItems);
        applyHolidays();

        CalendarDayBean headerBean = new CalendarDayBean(VIEW_TYPE_HEADER, Calendar.getInstance());
        // The header's date is today, but its holder matches neither branch of bindHolder, so it
        // is never bound or made clickable.
        headerBean.inCurrentMonth = false;
        days.add(0, headerBean);

        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public RecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder;
        if (viewType == VIEW_TYPE_HEADER) {
            ViewDataBinding headerBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_calendar_header, parent, false);
            holder = new RecyclerViewHolder(headerBinding);
        } else if (viewType == CalendarDayBean.TYPE_HEADER) {
            // month title row
            ItemCalendarMonthBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_calendar_month, parent, false);
            holder = new RecyclerViewHolder(binding);
        } else {
            ItemCalendarWeekBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_calendar_week, null, false);
            // The cell background and text colours come from the theme, so the drawable states set
            // by CalendarItemView choose the look.
            binding.calendarItemView.setBackgroundDrawable(theme.getCellDrawable(parent.getContext()));

            ColorStateList textColors = theme.getTextColors(parent.getContext());
            binding.flagText.setTextColor(textColors);
            binding.gregorianDayText.setTextColor(textColors);
            binding.solarDayText.setTextColor(textColors);

            holder = new RecyclerViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The branch is chosen by binding type rather than view type; the header binding matches
        // neither branch.
        if (holder.binding instanceof ItemCalendarMonthBinding) {
            final CalendarDayBean bean = getDay(position);
            ItemCalendarMonthBinding dataBinding = (ItemCalendarMonthBinding) holder.binding;

            String year = dataBinding.getRoot().getContext().getString(R.string.year);
            String month = dataBinding.getRoot().getContext().getString(R.string.month);

            // Calendar months start at 0, so month 8 gives "09" and month 10 gives "11".
            int monthInt = bean.month + 1;
            String monthStr = monthInt < 10 ? "0" + monthInt : String.valueOf(monthInt);

            String title = bean.year + year + monthStr + month;
            dataBinding.titleText.setText(title);
        } else if (holder.binding instanceof ItemCalendarWeekBinding) {
            final CalendarDayBean bean = getDay(position);
            ItemCalendarWeekBinding dataBinding = (ItemCalendarWeekBinding) holder.binding;

            // Cells outside their month are only hidden; no text or click handling is set for
            // them.
            if (!bean.inCurrentMonth) {
                dataBinding.calendarItemView.setCurrentMonth(bean.inCurrentMonth);
                return;
            }

            int state = getDayState(bean);
            dataBinding.calendarItemView.setCurrentMonth(bean.inCurrentMonth);
            dataBinding.calendarItemView.setRangeState(state);
            dataBinding.calendarItemView.setWeekend(bean.isWeekend);
            // A disabled cell still gets a click listener, and handleDayClick separately ignores
            // out-of-range beans.
            dataBinding.calendarItemView.setEnabled(bean.inRange);

            // Later steps override these texts in order: holiday fields, the night-boundary
            // labels, then range labels; the flag text is reset to empty each time because holders
            // are recycled.
            dataBinding.solarDayText.setText(String.valueOf(bean.day));
            dataBinding.gregorianDayText.setText(bean.label);
            dataBinding.flagText.setText("");

            if (bean instanceof HolidayDayBean) {
                final HolidayDayBean holiday = (HolidayDayBean) bean;
                if (!TextUtils.isEmpty(holiday.note)) {
                    dataBinding.solarDayText.setText(holiday.note);
                }

                if (!TextUtils.isEmpty(holiday.holidayName)) {
                    dataBinding.gregorianDayText.setText(holiday.holidayName);
                }

                if (!TextUtils.isEmpty(holiday.restLabel)) {
                    dataBinding.flagText.setText(holiday.restLabel);
                }
            }

            if (bean.isNightBoundary) {
                dataBinding.solarDayText.setText(R.string.today);
                dataBinding.gregorianDayText.setText(R.string.hotel_caneldar_before_dawn);
            }

            // Cover drawables and check-in or check-out labels are applied only in range mode.
            if (selectionMode == BaseCalendarAdapter.MODE_RANGE) {
                final Context context = dataBinding.getRoot().getContext();
                // A SINGLE cell is also labelled as check-in and given the start background,
                // although CalendarItemView draws no strip for it.
                if (state == BaseCalendarAdapter.STATE_START || state == BaseCalendarAdapter.STATE_SINGLE) {
                    dataBinding.calendarItemView.setCoverDrawable(theme.getStartBackground(context));
                    if (bean.isNightBoundary) {
                        dataBinding.gregorianDayText.setText(R.string.hotel_caneldar_before_dawn);
                    } else {
                        dataBinding.gregorianDayText.setText(context.getText(R.string.calendar_check_in));
                    }
                } else if (state == BaseCalendarAdapter.STATE_END) {
                    dataBinding.calendarItemView.setCoverDrawable(theme.getEndBackground(context));
                    dataBinding.gregorianDayText.setText(dataBinding.gregorianDayText.getContext().getText(R.string.calendar_leave_hotel));
                    endDayView = dataBinding.getRoot();
                } else {
                    // Cleared so a recycled cell does not keep a cover from an earlier bind.
                    dataBinding.calendarItemView.setCoverDrawable(null);
                }
            }

            // A new listener is set on each bind so the tap reports the bean currently bound to
            // this cell.
            dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    handleDayClick(v, bean);
                }
            });
        }
    }

    @NonNull
    private static List<HolidayDayBean> createDefaultHolidays(@NonNull Context context) {
        List<HolidayDayBean> holidays = new ArrayList<>();

        Calendar today = Calendar.getInstance();

        HolidayDayBean todayBean = new HolidayDayBean(today);
        todayBean.note = context.getString(R.string.calendar_today);
        holidays.add(todayBean);

        today.add(Calendar.DATE, 1);
        HolidayDayBean tomorrowBean = new HolidayDayBean(today);
        tomorrowBean.note = context.getString(R.string.calendar_tomorrow);
        holidays.add(tomorrowBean);

        today.add(Calendar.DATE, 1);
        HolidayDayBean afterTomorrowBean = new HolidayDayBean(today);
        afterTomorrowBean.note = context.getString(R.string.calendar_day_after_tomorrow);
        holidays.add(afterTomorrowBean);

        return holidays;
    }

}
