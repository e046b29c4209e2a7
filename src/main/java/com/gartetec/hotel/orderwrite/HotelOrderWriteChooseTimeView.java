/*
 * Shows a horizontal list of arrival hours, but only for pay-at-hotel orders. The hours come from
 * a comma-separated string in the order response. bindData builds the items and the default
 * arrivalTime. Tapping an hour asks the OnArriveTimeListener whether it can be booked, and the
 * BookingCallback then either stores that hour or disables it along with every later hour.
 * checkArrivalTime blocks submission with an alert while the view is visible and no hour is set.
 * arrivalTimes and items are parallel: index i in each refers to the same hour.
 */
package com.gartetec.hotel.orderwrite;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.webservice.hotelhandler.GetHotelCreateOrder;

import app.databinding.ChooseTimeBinding;
import app.databinding.HotelOrderWriteChooseTimeBinding;
import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预订入住填写页-到店时间选择
 */
public class HotelOrderWriteChooseTimeView extends RelativeLayout {

    /**
     * 判断是否可以预订
     */
    public interface BookingCallback {
        /**
         * isBook is true when the tapped hour can be booked.
         */
        void onResult(boolean isBook);
    }

    /**
     * 到达时间选择回调接口
     */
    public interface OnArriveTimeListener {
        /**
         * arriveTime is the raw token from the response, such as "26". The list changes only when
         * the listener calls the callback.
         */
        void onArriveTimeSelected(String arriveTime, BookingCallback callback);
    }

    private HotelOrderWriteChooseTimeBinding binding;

    /**
     * Raw tokens from splitting resBody.arrivalTime. They share indexes with items, and the click
     * handler passes arrivalTimes[position].
     */
    private String[] arrivalTimes;
    /**
     * Rebuilt by bindData, and changed in place by the booking callback.
     */
    @NonNull
    private List<TimeItem> items = new ArrayList<>();
    /**
     * Must be set before any hour is tapped, because the click handler calls it directly.
     */
    private OnArriveTimeListener arriveTimeListener;
    /**
     * Holds the raw token of the chosen hour, or "" when none is chosen. It stays null until
     * bindData runs with a non-empty list of times.
     */
    private String arrivalTime;
    private TimeAdapter adapter;

    /**
     * 时间列表Item数据
     */
    private class TimeItem {
        public String text;
        public boolean selected = false;
        public boolean enabled = true;
    }

    public HotelOrderWriteChooseTimeView(Context context) {
        super(context);
        initView();
    }

    public HotelOrderWriteChooseTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelOrderWriteChooseTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the raw token, such as "26", not the formatted label.
     */
    public String getArrivalTime() {
        return arrivalTime;
    }

    private void initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.view_hotel_order_write_choose_time, this, true);
        adapter = new TimeAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    public void bindData(@Nullable GetHotelCreateOrder.ResBody resBody, boolean isDefaultSelected) {
        // When resBody is null or the payment type is not cash, the view is hidden, so
        // checkArrivalTime lets the order pass.
        if (resBody == null || resBody.paymentType != HotelPayTypes.PAY_TYPE_CASH) {
            // 非到店付款时隐藏
            setVisibility(GONE);
            return;
        }

        // 设置View为显示状态
        setVisibility(VISIBLE);

        // When the string is empty, the previous items and arrivalTime are kept unchanged.
        if (!TextUtils.isEmpty(resBody.arrivalTime)) {
            // Example: "20,22,26" becomes three tokens.
            arrivalTimes = resBody.arrivalTime.split(",");
            // Clearing the list first lets a later bindData replace the items instead of adding to
            // them.
            items.clear();
            for (int index = 0; index < arrivalTimes.length; index++) {
                TimeItem timeItem = new TimeItem();
                // 格式化时间
                String time = arrivalTimes[index];
                // Hours above 24 belong to the next day, so 26 is shown with the tomorrow format
                // as 2. An hour of 24 or less, 24 included, uses the same-day format.
                int hour = JsonUtils.parseInt(time);
                if (hour > 24) {
                    timeItem.text = getResources().getString(R.string.hotel_order_write_come_time_format_tomorrow, hour - 24);
                } else {
                    timeItem.text = getResources().getString(R.string.hotel_order_write_come_time_format, hour);
                }
                // 是否默认选中时间
                if (index == 0 && isDefaultSelected) {
                    // Only the first hour can be preselected, and only when isDefaultSelected is
                    // true.
                    timeItem.selected = true;
                } else {
                    timeItem.selected = false;
                }
                // 是否可用
                timeItem.enabled = true;

                items.add(timeItem);
            }

            // 默认到达时间
            arrivalTime = isDefaultSelected ? arrivalTimes[0] : "";

            // 数据列表更新
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查到店时间是否填写或有效
     *
     * @return 是否有值
     */
    public boolean checkArrivalTime() {
        // Passes when the view is hidden or an hour is set. Otherwise it shows an alert that
        // cannot be cancelled and is closed with its single button.
        boolean validate = true;

        // A hidden view, as for a non-cash order, always passes this check.
        if (this.getVisibility() == View.VISIBLE && TextUtils.isEmpty(arrivalTime)) {
            AlertDialog.Builder roomDialog = new AlertDialog.Builder(getContext());
            roomDialog.setMessage(R.string.hotel_order_write_choose_arrival_time);
            roomDialog.setCancelable(false);
            roomDialog.setNegativeButton(getResources().getString(R.string.known), null);
            roomDialog.show();

            validate = false;
        }

        return validate;
    }

    /**
     * 设置到达时间选择回调
     *
     * @param listener 回调监听
     */
    public void setArriveTimeListener(OnArriveTimeListener listener) {
        arriveTimeListener = listener;
    }

    private class TimeViewHolder extends RecyclerView.ViewHolder {
        ChooseTimeBinding binding;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds to an itemView that is already inflated, so the holder can reach timeText.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private class TimeAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ChooseTimeBinding adapterBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_hotel_order_write_choose_time,
                    parent,
                    false);
            return new TimeViewHolder(adapterBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The check is needed because the adapter uses the raw RecyclerView.Adapter type.
            if (holder instanceof TimeViewHolder) {
                final TimeViewHolder viewHolder = (TimeViewHolder) holder;
                final TimeItem timeItem = items.get(position);
                // A selected hour gets the highlighted background and blue text; the others get
                // the plain background and secondary text.
                if (timeItem.selected) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.shap_hotel_price_star_select);
                    viewHolder.binding.timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                } else {
                    viewHolder.itemView.setBackgroundResource(R.drawable.shape_hotel_filter_bg);
                    viewHolder.binding.timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
                }
                // An enabled row keeps the text color set above, while a disabled row takes the
                // disabled color instead. Because a disabled row is setEnabled(false), taps on it
                // never reach its click listener.
                viewHolder.itemView.setEnabled(timeItem.enabled);
                viewHolder.binding.timeText.setTextColor(
                        timeItem.enabled
                                ? viewHolder.binding.timeText.getCurrentTextColor()
                                : ContextCompat.getColor(getContext(), R.color.disabled));
                viewHolder.binding.timeText.setText(timeItem.text);

                // Each bind installs a new listener that captures this row's position and its
                // TimeItem.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the raw token at this position to the listener. No state changes
                        // until the callback answers.
                        arriveTimeListener.onArriveTimeSelected(arrivalTimes[position], new BookingCallback() {
                            @Override
                            public void onResult(boolean isBook) {
                                // 恢复列表默认状态
                                for(TimeItem item : items) {
                                    // Every hour is reset first, so a row disabled by an earlier
                                    // failed tap becomes usable again before the new result is
                                    // applied.
                                    item.selected = false;
                                    item.enabled = true;
                                }

                                // When the time cannot be booked, the tapped time and every later
                                // one are disabled. Tapping index 2 of 5 disables 2, 3 and 4.
                                // arrivalTime is cleared, since no time is shown as selected.
                                if (!isBook) {
                                    arrivalTime = "";
                                    // The toast tells the user this hour cannot be booked.
                                    UiUtils.showToast(getContext(), getContext().getString(R.string.hotel_order_write_not_can_booking));
                                    for (int index = 0; index < items.size(); index++) {
                                        if (index >= position) {
                                            items.get(index).enabled = false;
                                        }
                                    }

                                    // 数据列表更新
                                    notifyDataSetChanged();
                                } else {
                                    // 存储到店时间
                                    arrivalTime = arrivalTimes[position];

                                    // 更新选中数据
                                    timeItem.selected = true;

                                    // 数据列表更新
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts items, which always has the same length as arrivalTimes after bindData.
            return items.size();
        }
    }
}
