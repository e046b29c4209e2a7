/*
 * Shows a seat-preference option with a checkbox and a non-editable CountNumberView for seat types
 * other than 2. It is hidden for type 2 and for type 3 with moreThanOne, which are exactly the
 * cases in which TrainOrderHighSeatView is shown. Types 1 and 3 set their own texts and checkbox
 * state. getSelectedCount formats the counter value according to the seatType stored by bindSeat.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.databinding.ViewTrainOrderSeatBinding;

import com.gartetec.R;
import com.gartetec.common.widget.CountNumberView;
import com.gartetec.track.Tracker;

public class TrainOrderSeatView extends LinearLayout {

    private String eventTag;
    private ViewTrainOrderSeatBinding binding;
    /**
     * Stored only in bindSeat's visible branch. It chooses the tracking label and the result
     * format of getSelectedCount.
     */
    private int seatType;
    /**
     * Serves as the counter's second range argument, and it replaces count wherever count is 0.
     */
    private int defaultCount = 1;

    public TrainOrderSeatView(Context context) {
        super(context);
        initView(context);
    }

    public TrainOrderSeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainOrderSeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_order_seat, this, true);
        binding.rlCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventTag, "jieshouqitawopu");
                binding.selectedBox.toggle();
            }
        });
        binding.viewCountNumber.setOnNumberChangedListener(new CountNumberView.NumberChangeListener() {

            @Override
            public void onNumberChanged(int changeNumber) {
                // Counter changes are logged only for types 3 and 1, each under its own label.
                if (3 == seatType) {
                    Tracker.trackEvent(getContext(), eventTag, "kaochuang");
                } else if (1 == seatType) {
                    Tracker.trackEvent(getContext(), eventTag, "xiapu");
                }
            }
        });
    }

    /**
     * When the view is hidden, seatType keeps its earlier value. In the visible branch, type 1
     * starts unchecked and type 3 starts checked. A count of 0 becomes 1 in both the first and
     * third range arguments, so count 3 gives (3, 1, 3) and count 0 gives (1, 1, 1).
     */
    public void bindSeat(int seatType, int count, boolean moreThanOne) {
        if (2 != seatType && (3 != seatType || !moreThanOne)) {
            this.seatType = seatType;
            binding.viewCountNumber.setEditEnable(false);
            binding.viewCountNumber.setNumberRange(count == 0 ? defaultCount : count, defaultCount,
                    count == 0 ? defaultCount : count);
            if (1 == seatType) {
                binding.selectedBox.setChecked(false);
                binding.tvOrderType.setText(getContext().getString(R.string.train_online_order_lower_type));
                binding.tvOrderTips.setText(getContext().getString(R.string.train_online_order_lower_tips));
            } else if (3 == seatType) {
                binding.selectedBox.setChecked(true);
                binding.tvOrderType.setText(getContext().getString(R.string.train_online_order_window_type));
                binding.tvOrderTips.setText(getContext().getString(R.string.train_online_order_window_tips));
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public boolean isSeatChecked() {
        return binding.selectedBox.isChecked();
    }

    /**
     * Keeps the counter's current value and the lower bound of 1, and changes only the third
     * argument to count, or to 1 when count is 0.
     */
    public void updateCount(int count) {
        int curCount = binding.viewCountNumber.getValue();
        binding.viewCountNumber.setNumberRange(curCount, defaultCount, count == 0 ? defaultCount : count);
    }

    /**
     * For type 3, a value of 2 returns "2". For type 1, it returns "3/2". Any other type returns
     * null, and so does a view never shown by bindSeat, because seatType starts at 0.
     */
    @Nullable
    public String getSelectedCount() {
        if (3 == seatType) {
            return "" + binding.viewCountNumber.getValue();
        } else if (1 == seatType) {
            return "3/" + binding.viewCountNumber.getValue();
        } else {
            return null;
        }
    }

}
