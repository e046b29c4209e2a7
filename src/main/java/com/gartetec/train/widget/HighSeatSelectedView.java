/*
 * Lets the user pick a set number of seats from two rows of buttons keyed 0–9, with the second row
 * shown only when more than three seats may be chosen. setSeatInfo sets the limit, shows or hides
 * the B and D buttons by seat code and restores an earlier selection. Each button click goes
 * through toggleSeat, which updates the selected indices and buttons together and repaints through
 * refreshSeats. The confirm button hands the indices to the SelectionCallback only when exactly
 * the limit has been picked, and otherwise shows a toast.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.train.TrainSeatCodes;

import app.databinding.ViewTrainHighSeatBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.input.InputUtils;

public class HighSeatSelectedView extends LinearLayout {

    public ViewTrainHighSeatBinding binding;

    /**
     * Holds the same seats as selectedButtons; toggleSeat adds and removes entries in both lists
     * together.
     */
    @NonNull
    private List<Integer> selectedSeats = new ArrayList<>();
    /**
     * Zero until setSeatInfo runs, so toggleSeat cannot add any seat before then.
     */
    private int seatLimit = 0;
    private SelectionCallback callback;
    @NonNull
    private List<Button> selectedButtons = new ArrayList<>();
    /**
     * Maps each seat index to its button: 0–4 are A, B, C, D, F in the first row and 5–9 are the
     * same letters in the second row. setSeatInfo uses it to turn indices back into buttons.
     */
    @NonNull
    private SparseArray<Button> seatButtons = new SparseArray<>();

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public HighSeatSelectedView(Context context) {
        super(context);
        init(context);
    }

    public HighSeatSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighSeatSelectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_train_high_seat, this, true);
        bindSeatButtons();
        binding.tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        binding.tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        // Confirmation needs exactly seatLimit seats; the toast string receives
                        // the limit as both of its arguments.
                        if (selectedSeats.size() != seatLimit) {
                            UiUtils.showToast(getContext(), getContext().getString(R.string.train_online_order_sure_tips, seatLimit + "", seatLimit + ""));
                        } else {
                            // Sorts the field itself, so [7, 0, 2] becomes [0, 2, 7] here too; the
                            // callback gets the result of InputUtils.deepCopy rather than this
                            // list.
                            Collections.sort(selectedSeats);
                            callback.onSeatsSelected(InputUtils.deepCopy(selectedSeats));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Each click handler passes its seat's fixed index, matching the keys put into
        // seatButtons.
        binding.btnA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(0, binding.btnA);
            }
        });
        binding.btnB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(1, binding.btnB);
            }
        });
        binding.btnC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(2, binding.btnC);
            }
        });
        binding.btnD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(3, binding.btnD);
            }
        });
        binding.btnF.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(4, binding.btnF);
            }
        });
        binding.btnSecondA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(5, binding.btnSecondA);
            }
        });
        binding.btnSecondB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(6, binding.btnSecondB);
            }
        });
        binding.btnSecondC.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(7, binding.btnSecondC);
            }
        });
        binding.btnSecondD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(8, binding.btnSecondD);
            }
        });
        binding.btnSecondF.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSeat(9, binding.btnSecondF);
            }
        });
    }


    private void bindSeatButtons() {
        seatButtons.clear();
        seatButtons.put(0, binding.btnA);
        seatButtons.put(1, binding.btnB);
        seatButtons.put(2, binding.btnC);
        seatButtons.put(3, binding.btnD);
        seatButtons.put(4, binding.btnF);
        seatButtons.put(5, binding.btnSecondA);
        seatButtons.put(6, binding.btnSecondB);
        seatButtons.put(7, binding.btnSecondC);
        seatButtons.put(8, binding.btnSecondD);
        seatButtons.put(9, binding.btnSecondF);
    }

    /**
     * The key is declared as Object so selectedSeats.remove(key) resolves to List.remove(Object)
     * and removes the seat by value; an int argument would pick remove(int) and remove by
     * position.
     */
    private void toggleSeat(Object key, Button button) {
        // Clicks are ignored while more seats are selected than the limit. Otherwise a selected
        // button is always deselected, and an unselected one is added only while below the limit,
        // so a full selection can change only by deselecting first.
        if (selectedButtons.size() <= seatLimit) {
            if (selectedButtons.contains(button)) {
                selectedSeats.remove(key);
                selectedButtons.remove(button);
            } else if (selectedButtons.size() < seatLimit) {
                selectedButtons.add(button);
                selectedSeats.add((Integer) key);
            }
            refreshSeats();
        }
    }

    /**
     * Paints every button as normal first. At the limit it then paints all buttons as disabled and
     * repaints the selected ones, so only unselected seats look unavailable. Below the limit the
     * selected ones are painted over the normal look.
     */
    private void refreshSeats() {
        enableSeats(); // 设置所有的为可点击的
        // 恢复选中的。
        if (selectedButtons.size() == seatLimit) {
            disableSeats();
            showSelectedSeats();
        } else if (selectedButtons.size() < seatLimit) {
            showSelectedSeats();
        }
    }

    /**
     * Only the background and text color change; the buttons stay clickable, and toggleSeat is
     * what rejects extra seats.
     */
    private void disableSeats() {
        int textColor = ContextCompat.getColor(getContext(), com.gartetec.R.color.disabled);
        for (int i = 0, size = seatButtons.size(); i < size; i++) {
            Button seat = seatButtons.valueAt(i);
            seat.setBackgroundResource(com.gartetec.R.drawable.ic_train_high_seat_disable);
            seat.setTextColor(textColor);
        }
    }

    private void enableSeats() {
        int textColor = ContextCompat.getColor(getContext(), com.gartetec.R.color.hint);
        for (int i = 0, size = seatButtons.size(); i < size; i++) {
            Button seat = seatButtons.valueAt(i);
            seat.setBackgroundResource(R.drawable.ic_train_high_seat_normal);
            seat.setTextColor(textColor);
        }
    }

    /**
     * Also rewrites the selected-count text, so each repaint keeps it in step with
     * selectedButtons.
     */
    private void showSelectedSeats() {
        for (Button button : selectedButtons) {
            button.setBackgroundResource(R.drawable.ic_train_high_seat_selected);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        binding.tvSelectedSeat.setText(getContext().getString(R.string.train_online_order_high_selected_count, selectedButtons.size() + "", seatLimit + ""));
    }

    /**
     * @param seatLimit 可选的座位数量
     * @param seatCode 座位类型，决定显示哪些座位按钮
     * @param selectedSeats 已选中的座位下标
     */
    public void setSeatInfo(int seatLimit, String seatCode, @NonNull List<Integer> selectedSeats) {
        this.seatLimit = seatLimit;
        // More than three seats needs the second row of five buttons; otherwise those five are
        // hidden.
        if (this.seatLimit > 3) {
            binding.llSecond.setVisibility(View.VISIBLE);
        } else {
            binding.llSecond.setVisibility(View.GONE);
        }
        // Seat code A hides B and shows D, B shows both, and C or D hide both; any other code
        // leaves their visibility as it was. A, C and F stay visible in every case, and hidden
        // buttons keep their entries in seatButtons.
        if (TrainSeatCodes.seatCodeA.equals(seatCode)) {
            binding.btnB.setVisibility(View.GONE);
            binding.btnSecondB.setVisibility(View.GONE);
            binding.btnD.setVisibility(View.VISIBLE);
            binding.btnSecondD.setVisibility(View.VISIBLE);
        } else if (TrainSeatCodes.seatCodeB.equals(seatCode)) {
            binding.btnB.setVisibility(View.VISIBLE);
            binding.btnSecondB.setVisibility(View.VISIBLE);
            binding.btnD.setVisibility(View.VISIBLE);
            binding.btnSecondD.setVisibility(View.VISIBLE);
        } else if (TrainSeatCodes.seatCodeC.equals(seatCode)
                || TrainSeatCodes.seatCodeD.equals(seatCode)) {
            binding.btnB.setVisibility(View.GONE);
            binding.btnSecondB.setVisibility(View.GONE);
            binding.btnD.setVisibility(View.GONE);
            binding.btnSecondD.setVisibility(View.GONE);
        }
        binding.tvSelectedTips.setText(getContext().getString(R.string.train_online_order_high_selected_tips, seatLimit + ""));
        binding.tvSelectedSeat.setText(getContext().getString(R.string.train_online_order_high_selected_count, selectedSeats.size() + "", seatLimit + ""));
        if (selectedSeats != null) {
            try {
                // If InputUtils.deepCopy throws, the earlier selectedSeats list is kept, while
                // selectedButtons is still rebuilt from the argument.
                this.selectedSeats = InputUtils.deepCopy(selectedSeats);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            selectedButtons.clear();
            // Each index must be a key in seatButtons (0–9), because SparseArray.get returns null
            // for a missing key.
            for (int i = 0; i < selectedSeats.size(); i++) {
                selectedButtons.add(seatButtons.get(selectedSeats.get(i)));
            }
            refreshSeats();
        }
    }

    /**
     * onSeatsSelected receives indices in ascending order, and only when their count equals the
     * limit; onClose comes from the cancel text and leaves the selection unchanged.
     */
    public interface SelectionCallback {
        void onClose();

        void onSeatsSelected(List<Integer> selectedSeats);
    }
}
