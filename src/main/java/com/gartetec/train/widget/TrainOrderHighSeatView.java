/*
 * Lets the user pick specific seats through a bottom-sheet picker, HighSeatSelectedView, and
 * reports the pick as display text and as a code string. bindSeatInfo stores the seat limit and
 * title and resets the selection. Tapping the order row opens the sheet only when seatLimit is
 * nonzero and otherwise shows a warning toast. The picker's callback replaces selectedSeats with
 * the list it returns and dismisses the sheet. A separate checkbox starts checked, is toggled by
 * tapping its row, and is read through isHighSeatChecked.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.databinding.ViewOrderHighSeatBinding;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainSeatCodes;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderHighSeatView extends LinearLayout {

    /**
     * Used as the category of every tracking event this view logs.
     */
    private String eventTag;
    private ViewOrderHighSeatBinding binding;
    /**
     * Holds indexes into the TrainSeatCodes maps. The picker callback replaces the whole list, and
     * bindSeatInfo empties it.
     */
    private List<Integer> selectedSeats = new ArrayList<>();
    private int seatLimit = 0; // 为0时不可选座
    private String seatTitle;

    /**
     * Created on the first tap that has a nonzero limit and reused after that. Because it is not
     * cancelable, it closes only through the picker's two callbacks.
     */
    private BottomSheetDialog sheetDialog;

    private HighSeatSelectedView selectedView;

    public TrainOrderHighSeatView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TrainOrderHighSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainOrderHighSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    private void initView(@NonNull final Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_order_high_seat, this, true);
        if (selectedView == null) {
            selectedView = new HighSeatSelectedView(context);
            selectedView.setCallback(new HighSeatSelectedView.SelectionCallback() {
                @Override
                public void onSeatsSelected(List<Integer> selectedSeats) {
                    // Takes the picker's list as the new selection, switches the row from the hint
                    // color to primary, and shows the chosen seat letters.
                    TrainOrderHighSeatView.this.selectedSeats = selectedSeats;
                    binding.tvOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    binding.tvOrder.setText(getSelectedSeatValue());
                    sheetDialog.dismiss();
                }

                @Override
                public void onClose() {
                    sheetDialog.dismiss();
                }
            });
        }
        // The checkbox starts checked whenever the view is constructed.
        binding.selectedBox.setChecked(true);
        binding.rlCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventTag, "jieshouqitazuoxi");
                binding.selectedBox.toggle();
            }
        });
        binding.rlOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventTag, "xuanzuo");
                // A limit of 0 means no seats can be picked, so a toast is shown instead of the
                // sheet.
                if (seatLimit == 0) {
                    UiUtils.showToast(context, context.getString(R.string.train_online_order_high_warning));
                } else {
                    if (sheetDialog == null) {
                        sheetDialog = new BottomSheetDialog(context);
                        sheetDialog.setContentView(selectedView);
                        sheetDialog.setCancelable(false);
                    }
                    // Passed again before every show, so the picker reflects the current seat limit
                    // and selection.
                    selectedView.setSeatInfo(seatLimit, seatTitle, selectedSeats);
                    sheetDialog.show();
                }
            }
        });
    }

    /**
     * Shown when seatType is 2, or when seatType is 3 and moreThanOne is true. Otherwise the view is hidden
     * and its earlier state is kept. Showing it clears the selection and puts the hint text and
     * color back.
     */
    public void bindSeatInfo(int seatLimit, String checi, String tips, int seatType, boolean moreThanOne) {
        if (2 != seatType && (3 != seatType || !moreThanOne)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The selection is emptied before it is passed to the picker, so the picker starts
            // with no seats chosen.
            this.selectedSeats.clear();
            this.seatLimit = seatLimit;
            this.seatTitle = checi;
            binding.tvOrder.setText(getContext().getString(R.string.train_online_order_high));
            binding.tvOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.hint));
            binding.tvOrderTips.setText(getContext().getString(R.string.train_online_order_high_tips, tips));
            selectedView.setSeatInfo(seatLimit, checi, selectedSeats);
        }
    }

    /**
     * Returns an empty string when nothing is selected. Otherwise it returns the prefix string
     * followed by each seat's letter, joined by "、". For example, selection [0, 2] gives prefix +
     * letter(0) + "、" + letter(2).
     */
    @NonNull
    public String getSelectedSeatValue() {
        StringBuilder builder = new StringBuilder();
        final int selectedSize = selectedSeats.size();
        if (selectedSize > 0) {
            builder.append(getContext().getString(R.string.train_online_order_pre));
            for (int i = 0; i < selectedSize; i++) {
                String item = TrainSeatCodes.seatLetterByIndex.get(selectedSeats.get(i));
                builder.append(item);
                if (i != selectedSize - 1) {
                    builder.append("、");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 复选框是否勾选
     */
    public boolean isHighSeatChecked() {
        return binding.selectedBox.isChecked();
    }

    /**
     * 选中座位的编码，以|分隔
     */
    @NonNull
    public String getSelectedSeatCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedSeats.size(); i++) {
            String item = TrainSeatCodes.seatNumberByIndex.get(selectedSeats.get(i));
            builder.append(item);
            if (i != selectedSeats.size() - 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }
}
