/*
 * Lets the user pick up to five seat classes for one train, date and station pair, and returns
 * them to the caller. The caller passes a SeatChooseParams through startActivityForResult.
 * onCreate fills the request body from it and fetches the seat list, which ResultAdapter shows as
 * rows with a checkbox and price. mParams.seats holds the live selection and drives the
 * checkboxes, the enabled state of the OK menu item, and the SelectedSeatResult returned under the
 * "params" extra. Callers read that result with getSelectedTrainSeat and getSelectedMaxPrice.
 */
package com.gartetec.train.orderwriter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.databinding.TrainSeatChooseListBinding;
import app.databinding.ItemTrainSeatResultBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamsChecker;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.response.Response;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.webservice.train.trainno.GetGrabSeats;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import util.input.InputUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ActivityDesc(pageId = "\u706b\u8f66", pageName = "\u706b\u8f66\u7968\u5750\u5e2d\u9009\u62e9\u9875")
public class SeatChooseActivity extends BaseActivity {

    private TrainSeatChooseListBinding mBinding;
    private ResultAdapter mAdapter;
    /**
     * Caller's parameters; its seats list is the current selection, saved and restored with the
     * instance state.
     */
    private SeatChooseParams mParams;
    /**
     * Built once in initData and reused by retry and pull-to-refresh, so every reload sends the
     * same query.
     */
    private GetGrabSeats.ReqBody mReqBody = new GetGrabSeats.ReqBody();
    /**
     * Replaced by the body of each successful response.
     */
    private GetGrabSeats.ResBody mResBody = new GetGrabSeats.ResBody();

    public static void startActivityForResult(Activity activity,
                                              SeatChooseParams params,
                                              int requestCode) {
        Intent intent = new Intent(activity, SeatChooseActivity.class);
        // The "params" key is shared with onCreate and the saved instance state.
        intent.putExtra("params", params);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_seat_choose_list);
        mParams = (SeatChooseParams) getIntent().getSerializableExtra("params");
        // A null selection becomes an empty list, so later size, contains, add and sort calls need
        // no null checks.
        if (mParams.seats == null) {
            mParams.seats = new ArrayList<>();
        }
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the selection lets a recreated screen keep the user's ticked seats.
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so the request body still comes from the intent while the
        // selection is replaced with the saved one.
        mParams = (SeatChooseParams) savedInstanceState.getSerializable("params");
    }

    private void initView() {
        mBinding.statefulLayout.getNoResultText().setText(R.string.train_no_seat_result_tips);
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // A retry from the stateful layout passes true for the stateful UI effect, while
        // pull-to-refresh below passes false.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSeatData(mReqBody, true);
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSeatData(mReqBody, false);
            }
        });
    }

    private void initData() {
        // These fields must be set before the first getSeatData call, because the request sends
        // mReqBody as it is.
        mReqBody.fromStation = mParams.fromStation;
        mReqBody.toStation = mParams.toStation;
        mReqBody.trainNoStr = mParams.trainNo;
        mReqBody.trainDate = mParams.trainDate;

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration()
                .setDividerSize((int) getResources().getDimension(R.dimen.warning_line_space)));
        // The adapter is assigned before the request starts, because onSuccess calls
        // mAdapter.setData.
        mBinding.recyclerView.setAdapter(mAdapter = new ResultAdapter());
        getSeatData(mReqBody, true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // OK is enabled only with at least one selected seat; invalidateOptionsMenu after each
        // toggle or load re-runs this check.
        menu.getItem(0).setEnabled(mParams.seats.size() > 0);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The OK item is the only item added here, which is why index 0 is used for enabling it.
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                SelectedSeatResult result = new SelectedSeatResult();

                try {
                    // 复制已选坐席
                    result.seats = InputUtils.deepCopy(mParams.seats);

                    // 获取最大价格
                    Collections.sort(mParams.seats);
                    // Takes ticketMaxPrice from the seat that sorts last under Seat's natural
                    // order. The list is non-empty here because OK is disabled when nothing is
                    // selected.
                    result.maxPrice = mParams.seats.get(mParams.seats.size() - 1).ticketMaxPrice;

                    intent.putExtra("params", result);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (IOException e) {
                    // If copying fails, no data intent is set, so getSelectedTrainSeat and
                    // getSelectedMaxPrice return null and 0 for this result.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    e.printStackTrace();
                }
            }
        });
        menu.getItem(0).setEnabled(mParams.seats.size() > 0);
        return true;
    }

    private class SeatViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holding the binding lets a recycled row be rebound without looking its views up again.
         */
        private ItemTrainSeatResultBinding binding;

        public SeatViewHolder(View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }

    }

    public class ResultAdapter extends FreeRecyclerViewAdapter<GetGrabSeats.Seat> {

        @Override
        protected

        RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 0: {
                    ItemTrainSeatResultBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_train_seat_result, parent, false));
                    return new SeatViewHolder(binding.getRoot());
                }
                default:
                    // Only view type 0 has a layout; any other type throws.
                    throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void onBindFreeViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SeatViewHolder) {
                final SeatViewHolder seatHolder = (SeatViewHolder) holder;
                final GetGrabSeats.Seat seat = getItem(position);

                seatHolder.binding.seatName.setText(seat.seatName);
                seatHolder.binding.priceText.setText(buildPriceText(seat.ticketMaxPrice));

                // A row tap toggles the checkbox itself before toggleSeat reads its new state. A
                // direct checkbox tap is already toggled by the widget, so it only calls
                // toggleSeat.
                seatHolder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        seatHolder.binding.checkBox.toggle();
                        toggleSeat(seat, seatHolder.binding.checkBox);
                    }
                });
                seatHolder.binding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSeat(seat, seatHolder.binding.checkBox);
                    }
                });
                // setChecked does not fire the click listeners, so restoring a recycled row's
                // state never changes the selection.
                seatHolder.binding.checkBox.setChecked(isTrainSeatSelected(seat));
            }
        }

        private Spanned buildPriceText(float price) {

            SpannedTextBuilder builder = new SpannedTextBuilder();
            // Result is the currency symbol in small text, a space, then the formatted price with
            // text style 1 and a trailing space.
            builder.append(new StyledTextBuilder(getString(R.string.rmb_static_symbol))
                    .setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_small)));
            builder.append(" ");
            builder.append(new StyledTextBuilder(PriceFormatter.format(price) + " ").setTextStyle(1));
            return builder.build();
        }

        /**
         * Called after the checkbox already shows the new state. With five seats selected,
         * checking a sixth shows the limit toast and unchecks it again. The contains checks rely
         * on Seat equality to avoid duplicates and missing removals.
         */
        private void toggleSeat(GetGrabSeats.Seat seat, CheckBox checkBox) {
            if (checkBox.isChecked()) {
                if (mParams.seats.size() >= mParams.MAX_SEATS) {
                    ToastUtils.show(mContext, getString(R.string.train_seat_choose_limit_tips));
                    checkBox.toggle();
                    return;
                }

                if (!mParams.seats.contains(seat)) {
                    mParams.seats.add(seat);
                }
            } else {
                if (mParams.seats.contains(seat)) {
                    mParams.seats.remove(seat);
                }
            }

            // Re-runs onPrepareOptionsMenu so OK follows the new selection size.
            invalidateOptionsMenu();
        }
    }

    private void getSeatData(GetGrabSeats.ReqBody reqBody, boolean isStateful) {

        HttpTask<GetGrabSeats.ResBody> httpTask =
                new HttpTask<GetGrabSeats.ResBody>(SeatChooseActivity.this, reqBody) {
                    @Override
                    protected void onSuccess(SuccessContent<GetGrabSeats.ResBody> successContent) {
                        super.onSuccess(successContent);
                        Response<GetGrabSeats.ResBody> response = successContent.getResponse();
                        mResBody = response.getBody();

                        // The order matters: stale selections are pruned before setData, so both
                        // the bound checkboxes and the OK state see only offered seats.
                        checkEmpty(mResBody.seatlist);

                        dataFilter(mResBody.seatlist);

                        mAdapter.setData(mResBody.seatlist);

                        invalidateOptionsMenu();
                    }
                };
        httpTask.appendUIEffect(StatefulLayoutConfig.build(isStateful));
        httpTask.appendUIEffect(SwipeRefreshLayoutConfig.build());
        httpTask.startRequest(true);
    }

    /**
     * Drops selected seats absent from the new list. For example, a selection of A and B with a
     * new list of A and C becomes just A. Missing seats are collected first and removed
     * afterwards, so the indexed loop never walks a list that is shrinking.
     */
    private void dataFilter(List<GetGrabSeats.Seat> seatList) {
        if (mParams.seats.size() > 0) {

            int count = mParams.seats.size();
            List<GetGrabSeats.Seat> missingSeats = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (!seatList.contains(mParams.seats.get(i))) {
                    missingSeats.add(mParams.seats.get(i));
                }
            }
            mParams.seats.removeAll(missingSeats);
        }
    }

    private boolean isTrainSeatSelected(GetGrabSeats.Seat targetSeat) {
        // Returns false when there is no selection list instead of failing on it.
        if (mParams.seats != null && mParams.seats.contains(targetSeat)) {
            return true;
        }
        return false;
    }

    public static List<GetGrabSeats.Seat> getSelectedTrainSeat(Intent intent) {
        // Returns null when there is no intent or no "params" extra, as with a cancelled result.
        if (intent != null && intent.getSerializableExtra("params") != null) {
            SelectedSeatResult result =
                    (SelectedSeatResult) intent.getSerializableExtra("params");
            return result.seats;
        }
        return null;
    }

    public static float getSelectedMaxPrice(Intent intent) {
        // Returns 0 in the same cases where getSelectedTrainSeat returns null.
        if (intent != null && intent.getSerializableExtra("params") != null) {
            SelectedSeatResult result =
                    (SelectedSeatResult) intent.getSerializableExtra("params");
            return result.maxPrice;
        }
        return 0;
    }

    public static class SeatChooseParams implements ParamsChecker, Serializable {

        /**
         * toggleSeat refuses a new check once the selection reaches this size.
         */
        public static final int MAX_SEATS = 5;

        public String fromStation;
        public String toStation;
        public String trainNo;
        public String trainDate;
        public List<GetGrabSeats.Seat> seats;

        @Override
        public boolean isParamsValid() {
            // Valid only when train number, stations and date are all non-empty; the seat
            // selection is not part of the check.
            if (ParamValidator.isEmpty(trainNo, "trainNoStr")
                    || ParamValidator.isEmpty(fromStation, "fromStation")
                    || ParamValidator.isEmpty(trainDate, "trainDate")
                    || ParamValidator.isEmpty(toStation, "toStation")) {
                return false;
            }
            return true;
        }
    }

    /**
     * The outer class's static getters read these private fields directly, since a nested class's
     * private members are visible to its enclosing class.
     */
    public static class SelectedSeatResult implements Serializable {
        private List<GetGrabSeats.Seat> seats = new ArrayList<>();
        private float maxPrice;
    }
}
