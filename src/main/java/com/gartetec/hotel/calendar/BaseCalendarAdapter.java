/*
 * Drives a RecyclerView calendar built from a flat list of day beans, tracking a start day and an
 * optional end day and turning taps into selection changes. Subclasses create and bind the
 * holders, call handleDayClick from their click handlers and call getDayState while binding to
 * choose each cell's look. handleDayClick changes startDay and endDay, lets an optional listener
 * veto each step, then calls notifyDataSetChanged so every visible cell is bound again with its
 * new state. When attached to a GridLayoutManager, day cells take one column and all other rows
 * span the full width.
 */
package com.gartetec.hotel.calendar;

import android.databinding.ViewDataBinding;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter view calendar by {@link RecyclerView}
 */
public abstract class BaseCalendarAdapter extends RecyclerView.Adapter<BaseCalendarAdapter.RecyclerViewHolder> {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_RANGE = 2;

    @IntDef({MODE_SINGLE, MODE_RANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectionMode {}

    public static final int STATE_NONE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_END = 2;
    public static final int STATE_BETWEEN = 3;
    public static final int STATE_SINGLE = 4;

    @IntDef({STATE_NONE, STATE_START, STATE_END, STATE_BETWEEN, STATE_SINGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RangType {}

    /**
     * Range mode is the default; changing the mode does not reset startDay or endDay and does not
     * refresh the list.
     */
    @SelectionMode
    protected int selectionMode = MODE_RANGE;

    /**
     * A non-null startDay with a null endDay is a selection with one end, reported as
     * STATE_SINGLE; these setters neither check order nor notify, so the caller must refresh
     * afterwards.
     */
    protected @Nullable CalendarDayBean startDay;
    protected @Nullable CalendarDayBean endDay;

    @NonNull
    protected List<CalendarDayBean> days = new ArrayList<>();
    private SelectionListener listener;

    /**
     * 单选或多选模式
     *
     * @see #MODE_SINGLE
     * @see #MODE_RANGE
     */
    public void setSelectionMode(@SelectionMode int mode) {
        this.selectionMode = mode;
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the argument are not
     * seen here.
     */
    public void setDays(@NonNull List<CalendarDayBean> list) {
        days.clear();
        days.addAll(list);
        notifyDataSetChanged();
    }

    public void setStartDay(CalendarDayBean startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(CalendarDayBean endDay) {
        this.endDay = endDay;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's cellType is the view type, which resolveSpanSize compares against TYPE_DAY.
        return days.get(position).cellType;
    }

    protected CalendarDayBean getDay(int position) {
        return days.get(position);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Taps on beans outside the selectable range are ignored; single mode compares startDay by
     * reference, so tapping the current start does nothing.
     */
    protected void handleDayClick(@NonNull View view, @NonNull CalendarDayBean dayBean) {
        if (dayBean.inRange) {
            if (selectionMode == MODE_SINGLE) {
                if (startDay != dayBean && (listener == null || !listener.interceptDayClick(view, dayBean))) {
                    startDay = dayBean;
                    notifyDataSetChanged();
                }
            } else {
                if (startDay == null) {
                    if (listener != null && listener.interceptDayClick(view, dayBean)) {
                        return;
                    }
                    startDay = dayBean;
                    notifyDataSetChanged();
                } else if (null == endDay) {
                    // Negative when startDay is earlier than the tapped day, the same sign
                    // getDayState relies on; with start on the 10th, tapping the 12th sets the
                    // end, tapping the 8th moves the start and tapping the 10th again clears it.
                    int compare = startDay.compareDate(dayBean);
                    if (compare < 0) { // 未超过结束时间
                        // Choosing an end day consults only interceptEndDay, and only for a
                        // RangeSelectionListener; interceptDayClick is not asked here.
                        if (listener instanceof RangeSelectionListener && ((RangeSelectionListener) listener).interceptEndDay(view, dayBean)) {
                            return;
                        }
                        endDay = dayBean;
                        notifyDataSetChanged();
                    } else if (compare > 0) { // 未选择结束时间且超过开始时间，则以当前时间为开始时间
                        if (listener != null && listener.interceptDayClick(view, dayBean)) {
                            return;
                        }
                        startDay = dayBean;
                        notifyDataSetChanged();
                    } else { // 再次点击开始时间，则清除
                        if (listener != null && listener.interceptClear()) {
                            return;
                        }
                        startDay = null;
                        notifyDataSetChanged();
                    }
                } else {
                    // A third tap after a full range restarts the selection from the tapped day.
                    if (listener != null && listener.interceptDayClick(view, dayBean)) {
                        return;
                    }
                    // 已选完整区间时，以当前日期重新开始选择
                    startDay = dayBean;
                    endDay = null;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With start on the 3rd and end on the 6th: the 3rd is START, the 6th is END, the 4th and 5th
     * are BETWEEN (bounds exclusive) and all others NONE; with no end, the 3rd is SINGLE.
     */
    public int getDayState(@NonNull CalendarDayBean item) {
        int state = STATE_NONE;
        if (startDay != null) {
            if (startDay.compareDate(item) == 0) {
                state = (endDay == null) ? STATE_SINGLE : STATE_START;
            } else if (endDay != null) {
                if (endDay.compareDate(item) == 0) {
                    state = STATE_END;
                } else if (item.compareDate(startDay) > 0 && item.compareDate(endDay) < 0) {
                    state = STATE_BETWEEN;
                }
            }
        }
        return state;
    }

    /**
     * The binding is kept so bind code can pick its branch by the binding's generated type.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public RecyclerViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The span lookup is installed only if a GridLayoutManager is already set when the adapter is
     * attached; other layout managers are left untouched.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return resolveSpanSize(position, layoutManager.getSpanCount());
                }
            });
        }
    }

    /**
     * With a span count of 7, a day cell gets 1 and a month title row gets 7.
     */
    protected int resolveSpanSize(int position, int maxSpanSize) {
        // day cells take one span, every other row the full width
        return CalendarDayBean.TYPE_DAY == getItemViewType(position) ? 1 : maxSpanSize;
    }

    /**
     * Returning true from either method cancels that selection change before any field is
     * modified.
     */
    public interface SelectionListener {

        /**
         * 拦截 点击
         *
         * @param view 选中的View
         * @param dayBean 选中的 日期
         *
         * @return true: 拦截, 该日期不会被选中
         */
        boolean interceptDayClick(View view, CalendarDayBean dayBean);

        /**
         * 是否需要拦截 清除操作
         *
         * @return true: 该次清除不执行
         */
        boolean interceptClear();
    }

    public interface RangeSelectionListener extends SelectionListener {

        /**
         * 拦截当前结束日期
         *
         * @param view 选中的View
         * @param dayBean 选中的 日期
         *
         * @return true: 拦截, 该日期不会被选中
         */
        boolean interceptEndDay(View view, CalendarDayBean dayBean);

    }

    /**
     * May be null, in which case no change is ever vetoed.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }
}
