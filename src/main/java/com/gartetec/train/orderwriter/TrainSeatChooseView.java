/*
 * A seat-class picker view that lists the seats available for one train. It lets the user tick up
 * to a fixed number of them and reports the choice through a listener. bind copies the caller's
 * params into a GetGrabSeats request and seeds the selection, then queries the server. Each
 * response prunes the selection to the seats still offered before the grid is refreshed.
 * selectedSeats is the shared state: the adapter reads it to draw checkboxes, toggleSeat edits it,
 * and the OK button is enabled only while it is non-empty.
 */
package com.gartetec.train.orderwriter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.databinding.ItemTrainSeatResultBinding;
import app.databinding.TrainSeatChooseListBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.train.trainno.GetGrabSeats;

import util.input.InputUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ActivityDesc(pageId = "火车", pageLabel = "火车票坐席选择页")
public class TrainSeatChooseView extends LinearLayout {

    /**
     * Inflated once in initView and attached to this view; every handler reaches the layout
     * through it.
     */
    private TrainSeatChooseListBinding binding;
    /**
     * Created anew on each bind; querySeats and toggleSeat both use it, so bind must run before
     * any query result arrives.
     */
    private ResultAdapter adapter;
    /**
     * Set by bind or setListener; the cancel and OK handlers call it without a null check, so one
     * must be set first.
     */
    private SeatChooseListener listener;
    /**
     * Stays null until bind; the adapter reads seatCount from it while binding rows.
     */
    @Nullable
    private SeatChooseParams params;
    /**
     * Reused for every query, including retries from tapping the stateful layout, so it always
     * carries the fields from the last bind.
     */
    @NonNull
    private GetGrabSeats.ReqBody request = new GetGrabSeats.ReqBody();
    // 保存选中的坐席
    private List<GetGrabSeats.Seat> selectedSeats = new ArrayList<>();

    public TrainSeatChooseView(Context context) {
        super(context);
        initView();
    }

    public TrainSeatChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout into this LinearLayout and wires the retry, cancel and confirm handlers;
     * called by both constructors.
     */
    private void initView() {
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.activity_train_seat_choose_list,
                        this, true);

        binding.statefulLayout.getNoResultText().setText(R.string.train_no_seat_result_tips);
        binding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // Tapping the stateful layout, for example in its no-result state, re-runs the last
        // request with the progress state shown.
        binding.statefulLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                querySeats(request, true);
            }
        });
        // Cancel asks the listener to refresh instead of closing here.
        binding.cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefresh();
            }

        });
        // updateConfirmButton keeps OK disabled while selectedSeats is empty, so size() - 1 below
        // is never negative when this runs.
        binding.okText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SeatChooseResult result = new SeatChooseResult();
                try {
                    // The seats are handed to InputUtils.deepCopy before the sort, and the sort
                    // reorders selectedSeats itself.
                    result.seats = InputUtils.deepCopy(selectedSeats);
                    Collections.sort(selectedSeats);
                    // After sorting by Seat's natural order, the last seat's ticketMaxPrice
                    // becomes the result price.
                    result.price = selectedSeats.get(selectedSeats.size() - 1).ticketMaxPrice;
                    listener.onConfirm(result);
                } catch (IOException e) {
                    // If the copy fails, the stack trace is printed and onConfirm is not called.
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    public void bind(SeatChooseParams params, SeatChooseListener listener) {
        // params and listener must be stored before the query and before the adapter binds rows
        // that read params.seatCount.
        this.params = params;
        this.listener = listener;
        // Replaces any earlier selection with the caller's pre-selected seats, so a repeat bind
        // starts fresh.
        selectedSeats.clear();
        selectedSeats.addAll(params.seats);
        request.fromStation = params.fromStation;
        request.toStation = params.toStation;
        request.trainNoStr = params.trainNoStr;
        request.trainDate = params.trainDate;
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize(
                (int) getResources().getDimension(R.dimen.warning_line_space)));
        // params.seat is the fixed seat, which the adapter always draws checked and locked.
        binding.recyclerView.setAdapter(adapter = new ResultAdapter(params.seat));
        querySeats(request, true);
        // Sets OK from the seeded selection before the query answers; onSuccess and onError update
        // it again.
        updateConfirmButton();
    }

    /**
     * showProgress only controls whether the progress state is shown before sending. On success
     * the selection is pruned before the adapter gets the new list, so rows are drawn against
     * seats that still exist.
     */
    private void querySeats(@NonNull GetGrabSeats.ReqBody request, final boolean showProgress) {
        new HttpTask<GetGrabSeats.ResBody>(new DefaultViewHost(getContext()), request) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (showProgress) {
                    binding.statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
                }
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetGrabSeats.ResBody> result) {
                super.onSuccess(result);
                GetGrabSeats.ResBody resBody = result.getResponse().getBody();
                // An empty seat list shows the no-result state, and syncSelectedSeats then clears
                // the selection.
                if (resBody.seatlist.size() > 0) {
                    binding.statefulLayout.setState(StatefulLayoutState.NORMAL);
                } else {
                    binding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
                }
                syncSelectedSeats(resBody.seatlist);
                adapter.replaceItems(resBody.seatlist);
                updateConfirmButton();
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // On a failed query nothing can be confirmed, so the selection is dropped and OK
                // is disabled.
                selectedSeats.clear();
                updateConfirmButton();
                binding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
            }
        }.startRequest(true);
    }

    /**
     * 同步之前选中的坐席
     */
    private void syncSelectedSeats(@NonNull List<GetGrabSeats.Seat> newSeats) {
        // Keeps only selected seats that appear in the new list, compared with Seat.equals. For
        // example, selected [A, B] with new list [B, C] leaves [B]. Doomed seats are gathered
        // first and removed in one call, so the list is not changed while the loop walks it. If
        // either list is empty, the selection is cleared.
        if (selectedSeats.size() > 0 && newSeats.size() > 0) {
            int selectedSeatSize = selectedSeats.size();
            List<GetGrabSeats.Seat> removeSeats = new ArrayList<>();
            // 找出新列表中不存在的Seat
            for (int i = 0; i < selectedSeatSize; i++) {
                if (!newSeats.contains(selectedSeats.get(i))) {
                    removeSeats.add(selectedSeats.get(i));
                }
            }
            selectedSeats.removeAll(removeSeats);
        } else {
            // 任一列表为空，直接清空
            selectedSeats.clear();
        }
    }

    private void updateConfirmButton() {
        // 有选中坐席时才可确定
        binding.okText.setEnabled(selectedSeats.size() > 0);
    }

    /**
     * Membership is decided by Seat.equals, so a seat from a fresh response matches an equal seat
     * selected earlier.
     */
    private boolean isSeatSelected(GetGrabSeats.Seat seat) {
        return selectedSeats != null && selectedSeats.contains(seat);
    }

    public void setListener(SeatChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the item binding so rows can be rebound without new lookups.
     */
    private class SeatViewHolder extends RecyclerView.ViewHolder {

        private ItemTrainSeatResultBinding binding;

        public SeatViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

    /**
     * Draws one checkable cell per seat in a two-column grid and keeps the cells in step with
     * selectedSeats and the params.seatCount cap.
     */
    public class ResultAdapter extends FreeRecyclerViewAdapter {

        /**
         * The fixed seat passed from params.seat; it may be null, in which case no cell is locked.
         */
        private GetGrabSeats.Seat seat;

        ResultAdapter(GetGrabSeats.Seat seat) {
            this.seat = seat;
        }

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Only view type 0 exists; any other type throws.
            switch (viewType) {
                case 0:
                    ItemTrainSeatResultBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_train_seat_result, parent, false));
                    holder = new SeatViewHolder(binding.getRoot());
                    break;
                default:
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
            return holder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SeatViewHolder) {
                final SeatViewHolder seatHolder = (SeatViewHolder) holder;
                final GetGrabSeats.Seat seat = (GetGrabSeats.Seat) getItem(position);
                seatHolder.binding.seatName.setText(seat.seatName);
                seatHolder.binding.seatPrice.setText(formatPrice(seat.ticketMaxPrice));
                // The tap flips the checkbox first, then toggleSeat reads the new state and may
                // flip it back.
                seatHolder.binding.seatLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seatHolder.binding.checkbox.toggle();
                        toggleSeat(seat, seatHolder.binding.checkbox);
                    }
                });
                // At the cap, only already-selected cells stay enabled, so the user can untick but
                // not add. For example, with seatCount 2 and two seats ticked, every other cell is
                // greyed out.
                if (selectedSeats.size() == params.seatCount) {// 选中已达最大值
                    seatHolder.binding.checkbox.setChecked(isSeatSelected(seat));
                    seatHolder.binding.checkbox.setEnabled(isSeatSelected(seat));
                } else {
                    seatHolder.binding.checkbox.setEnabled(true);
                    seatHolder.binding.checkbox.setChecked(isSeatSelected(seat));
                }
                // Runs last so it overrides the cap logic above: the fixed seat is always shown
                // checked, disabled, and with no click handler.
                if (this.seat != null && this.seat.equals(seat)) {// 固定选中的坐席，不可取消
                    seatHolder.binding.checkbox.setEnabled(false);
                    seatHolder.binding.checkbox.setChecked(true);
                    seatHolder.binding.seatLayout.setOnClickListener(null);
                }
            }
        }

        /**
         * Builds the price label: the currency symbol in the small text size, a space, then the
         * formatted price in bold followed by a space.
         */
        private Spanned formatPrice(float price) {
            SpannedTextBuilder newPrice = new SpannedTextBuilder();
            newPrice.append(new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                    .setAbsoluteSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_size_small)));
            newPrice.append(" ");
            newPrice.append(new StyledTextBuilder(FormatUtils.formatFloat(price) + " ")
                    .setStyle(Typeface.BOLD));
            return newPrice.build();
        }

        /**
         * Expects the checkbox to be toggled already, so isChecked is the new state. A tick past
         * the cap is reverted and returns early without a refresh. Otherwise the selection is
         * updated, every row is rebound so enabled states follow the cap, and OK is re-evaluated.
         */
        private void toggleSeat(GetGrabSeats.Seat seat, @NonNull CheckBox checkBox) {
            if (checkBox.isChecked()) { // 选中
                if (selectedSeats.size() >= params.seatCount) {
                    checkBox.toggle(); // recover
                    return;
                }
                // 确保不重复
                if (!selectedSeats.contains(seat)) {
                    selectedSeats.add(seat);
                }
            } else { // 取消选中
                if (selectedSeats.contains(seat)) {
                    selectedSeats.remove(seat);
                }
            }
            adapter.notifyDataSetChanged();
            updateConfirmButton();
        }
    }

    /**
     * Input for bind: stations, train number and date for the query, the pre-selected seats, the
     * fixed seat and the maximum number of seats.
     */
    public static class SeatChooseParams implements ParamsValidator, Serializable {
        @Nullable
        public String fromStation;
        @Nullable
        public String toStation;
        public String trainNoStr;
        public String trainDate;
        // 已选中坐席
        @NonNull
        public List<GetGrabSeats.Seat> seats = new ArrayList<>();
        public GetGrabSeats.Seat seat;
        public int seatCount;

        @Override
        public boolean isParamsValid() {
            // Valid only when every checkNotEmpty call returns false; the first call that returns
            // true makes the whole check fail.
            return !(FormValidator.checkNotEmpty(trainNoStr, "trainNoStr") ||
                    FormValidator.checkNotEmpty(fromStation, "fromStation") ||
                    FormValidator.checkNotEmpty(trainDate, "trainDate") ||
                    FormValidator.checkNotEmpty(toStation, "toStation"));
        }
    }

    /**
     * Sent to onConfirm: the chosen seats and the ticketMaxPrice of the seat that sorts last.
     */
    public static class SeatChooseResult implements Serializable {
        public float price;
        @NonNull
        public List<GetGrabSeats.Seat> seats = new ArrayList<>();
    }

    /**
     * onRefresh is fired by the cancel text and onConfirm by the OK text.
     */
    public interface SeatChooseListener {

        void onRefresh();

        void onConfirm(SeatChooseResult result);
    }
}
