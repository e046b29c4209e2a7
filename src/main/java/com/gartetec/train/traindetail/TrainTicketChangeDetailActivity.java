/*
 * Shows the seats, prices and remaining counts of one train on a chosen date while an existing
 * ticket is being changed, and runs a change check before opening the page that compares the old
 * and new trips. The train and the old order arrive as Serializable extras and are kept across
 * recreation through the saved state. Both feed the train detail query and the change-eligibility
 * query. Each detail query is numbered, so only the newest response updates the list, whether it
 * came from pull-to-refresh, the retry view, a date pick, a restart or a reconnect. The nested
 * adapter turns the response's book state and each ticket's seat fields into row text and button
 * state. Its order button chains the eligibility request, an optional warning dialog and the
 * launch of the confirmation page.
 */
package com.gartetec.train.traindetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.databinding.TrainChangeDetailBinding;
import app.effect.LoadingDialogListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import app.util.UiUtils;

import date.DateUtils;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.view.DateSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.oldandnew.TrainOldInfo;
import com.gartetec.train.oldandnew.TrainOldNewActivity;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;
import com.gartetec.webservice.train.order.IsCanChange;
import com.gartetec.webservice.train.trainno.TrainDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 改签车票选择页
 */
@ActivityDesc(pageId = "\u706b\u8f66", pageLabel = "\u706b\u8f66\u7968\u6539\u7b7e\u8f66\u6b21\u8be6\u60c5\u9875")
public class TrainTicketChangeDetailActivity extends BaseActivity {

    /**
     * Extra and saved-state key for the old order; onCreate, onSaveInstanceState and
     * onRestoreInstanceState must all use the same key, as they do with the literal "params" for
     * the train.
     */
    private static final String OLD_INFO = "oldInfo";

    /**
     * Handed to the date selection view and matched again in onActivityResult, so the picked date
     * comes back through that switch.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;  // 日期选择
    /**
     * Adapter view type for the single tips row appended after the tickets; it must differ from 0,
     * which createItemViewHolder reserves for ticket rows.
     */
    private static final int CHANGE_TIPS_TYPE = 99;

    private static final String EVENT_TAG = "cbd_133";

    /**
     * Set in onCreate before initView, so every view access in this class assumes setContentView
     * has already run.
     */
    private TrainChangeDetailBinding mBinding;

    private TrainTicketChangeDetailActivity.TrainTicketsAdapter mAdapter;

    @Nullable
    private TrainDetail.TrainNoInfo mTrainInfo;
    @Nullable
    private TrainOldInfo mOldInfo;

    /**
     * Counter for detail requests: each call takes the next value, and a response whose number no
     * longer matches is dropped as stale.
     */
    private int mRequestSeq;

    /**
     * @param oldInfo 原订单信息，用做改签检查
     */
    public static void startActivity(@NonNull Context context, @NonNull TrainDetail.TrainNoInfo trainInfo, TrainOldInfo oldInfo) {
        if (trainInfo.isParamsValid()) {
            Intent intent = new Intent(context, TrainTicketChangeDetailActivity.class);
            intent.putExtra("params", trainInfo);
            intent.putExtra(OLD_INFO, oldInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Saved state wins over the intent, so after recreation the train keeps any date changed
     * through refreshTrainInfoView instead of the one it was launched with.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_change_detail);
        if (savedInstanceState != null) {
            mTrainInfo = (TrainDetail.TrainNoInfo) savedInstanceState.getSerializable("params");
            mOldInfo = (TrainOldInfo) savedInstanceState.getSerializable(OLD_INFO);
        } else if (getIntent() != null) {
            mTrainInfo = (TrainDetail.TrainNoInfo) getIntent().getSerializableExtra("params");
            mOldInfo = (TrainOldInfo) getIntent().getSerializableExtra(OLD_INFO);
        }
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new TrainTicketsAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(mAdapter);

        // The refresh, retry and back listeners are bound before the null check below, so they
        // work even without train data; startRequestHttp then returns at once.
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRequestHttp(false);
            }
        });
        mBinding.statefulLayout.getNoResultText().setText(R.string.train_no_result_tips);
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRequestHttp(false);
            }
        });
        mBinding.naviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without both the train and the old order the train info view, stop-station link and date
        // picker are left uninitialised.
        if (mTrainInfo == null || mOldInfo == null) {
            return;
        }
        mBinding.viewTrainInfo.setOnClickStationsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(TrainTicketChangeDetailActivity.this, EVENT_TAG, "jingtingxinxi");
                StopStationsActivity.StopStationsRequest stopRequest = new StopStationsActivity.StopStationsRequest();
                stopRequest.trainNo = mTrainInfo.trainNo;
                stopRequest.fromStation = mTrainInfo.fromStation;
                stopRequest.toStation = mTrainInfo.toStation;
                stopRequest.trainDate = DateUtils.formatDate(mTrainInfo.trainDate);
                StopStationsActivity.startActivity(TrainTicketChangeDetailActivity.this, stopRequest);
            }
        });
        // The arrival info is drawn first, then the picker is initialised with the old order's
        // sale-day count and set to the train's date, which startRequestHttp later reads as the
        // query date.
        refreshTrainInfoView(mTrainInfo.trainDate);
        mBinding.viewChoseDate.init(
                JsonUtils.parseInt(mOldInfo.saleDays),
                REQUEST_CODE_PICK_DATE,
                new DateSelectionView.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Keeps the header in step with the picked date before the list is queried
                        // for it.
                        refreshTrainInfoView(date);
                        startRequestHttp(true);
                    }
                });
        mBinding.viewChoseDate.setChosenDate(mTrainInfo.trainDate);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mTrainInfo);
        outState.putSerializable(OLD_INFO, mOldInfo);
    }

    /**
     * Runs after onCreate, so it only reassigns the same two objects from the bundle; the views
     * built in onCreate are not redrawn here.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTrainInfo = (TrainDetail.TrainNoInfo) savedInstanceState.getSerializable("params");
        mOldInfo = (TrainOldInfo) savedInstanceState.getSerializable(OLD_INFO);
    }

    /**
     * Refreshes whenever the user comes back from another activity, such as the stop-station or
     * confirmation page, so counts and book state are current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startRequestHttp(true);
    }

    /**
     * An empty night note leaves whatever tip is already shown in place instead of clearing it.
     */
    private void showTips(@NonNull TrainDetail.ResBody resBody) {
        if (!TextUtils.isEmpty(resBody.nightNote)) {
            mBinding.viewTrainTips.setTips(resBody.nightNote);
        }
    }

    /**
     * 刷新列车信息
     */
    private void refreshTrainInfoView(Date trainDate) {
        // Writes the date into mTrainInfo itself, so later requests and the change check use the
        // new date. Arrival is departure time on that date plus runtimeOrTrainNo read as minutes.
        // For example, a 22:30 departure with a runtime of 150 minutes gives 01:00, and the
        // Calendar rolls toDate to the following day.
        mTrainInfo.trainDate = trainDate;
        // 计算到达时间需要的时间
        Date fromTime = DateUtils.parseDateTime(DateUtils.formatDate(mTrainInfo.trainDate) + " " + mTrainInfo.fromTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromTime);
        calendar.add(Calendar.MINUTE, JsonUtils.parseInt(mTrainInfo.runtimeOrTrainNo));
        mTrainInfo.toDate = DateUtils.format(calendar.getTime(), false, false);
        mBinding.viewTrainInfo.setTrainInfo(mTrainInfo, mTrainInfo.trainNo);
    }

    /**
     * Loads the list with a loading dialog once, right after the views are set up.
     */
    private void initData() {
        startRequestHttp(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker returns a non-OK result and leaves the date and list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_DATE:
                // 日期选择返回
                Date date = CalendarSelectActivity.getActivityResult(intent).date;
                // The picker view must hold the new date before startRequestHttp, since the
                // request reads its date from there and not from mTrainInfo.
                mBinding.viewChoseDate.setChosenDate(date);
                refreshTrainInfoView(date);
                startRequestHttp(true);
                break;
            default:
        }
    }

    private void startRequestHttp(boolean showLoadingDialog) {
        // Guards every caller, including the refresh and retry listeners that are bound even when
        // the page has no train data.
        if (mTrainInfo == null || mOldInfo == null) {
            return;
        }
        TrainDetail.ReqBody reqBody = new TrainDetail.ReqBody();
        reqBody.fromStation = mTrainInfo.fromStation;
        reqBody.toStation = mTrainInfo.toStation;
        reqBody.trainDate = DateUtils.formatDate(mBinding.viewChoseDate.getChosenDate());
        reqBody.trainNo = mTrainInfo.trainNo;
        // Login state is read at send time, so a login done on another page applies to the next
        // refresh.
        reqBody.isLogin = TrainLoginActivity.isLogin(mContext) ? "1" : "0";
        reqBody.isChangeTicket = "1";
        reqBody.oldPrice = mOldInfo.oldPrice;
        // The number is captured before sending; if another request starts before this one
        // answers, mRequestSeq has moved on and this result is ignored.
        final int requestSeq = ++mRequestSeq;
        HttpTask<TrainDetail.ResBody> task = new HttpTask<TrainDetail.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<TrainDetail.ResBody> result) {
                super.onSuccess(result);
                // Stops an older, slower response from overwriting the list after the user has
                // already picked another date or refreshed.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                TrainDetail.ResBody resBody = result.getResponse().getBody();
                showTips(resBody);
                mAdapter.setResBody(resBody);
                checkEmpty(resBody.tickets);
                // The query key from the latest response is stored on the shared train info
                // object.
                mTrainInfo.queryKey = resBody.queryKey;
            }
        };
        // Pull-to-refresh passes false so only the swipe spinner shows; the swipe effect is
        // appended either way so the spinner is stopped when the request ends.
        if (showLoadingDialog) {
            task.appendUIEffect(LoadingDialogListener.create());
        }
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest();
    }

    @Override
    protected void onNetworkStateChanged(boolean isNetworkConnected) {
        super.onNetworkStateChanged(isNetworkConnected);
        if (isNetworkConnected) {
            startRequestHttp(true);
        }
    }

    /**
     * 车票列表展示
     */
    public class TrainTicketsAdapter extends FreeRecyclerViewAdapter {

        /**
         * Starts as an empty body, not null, so bindItemViewHolder can read bookState and note
         * before the first response arrives.
         */
        TrainDetail.ResBody resBody = new TrainDetail.ResBody();

        /**
         * The list is rebuilt as all tickets plus one trailing tips item. An empty ticket list
         * still yields one row, the tips row, while checkEmpty is given only the raw tickets.
         */
        public void setResBody(TrainDetail.ResBody resBody) {
            this.resBody = resBody;
            List<TrainDetail.TrainTicket> listTickets = new ArrayList<>();
            listTickets.addAll(resBody.tickets);
            listTickets.add(new TrainDetail.TrainTicket(CHANGE_TIPS_TYPE));
            replaceItems(listTickets);
        }

        // 通过自定义的ViewHolder类得到View
        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates a ticket row and CHANGE_TIPS_TYPE inflates the tips row; any other
            // type throws, so every item added to the list must carry one of these two.
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                holder = new TrainTicketChangeDetailActivity.TicketViewHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.item_train_no_ticket, parent, false));
            } else if (viewType == CHANGE_TIPS_TYPE) {
                holder = new TipsViewHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.item_trian_change_tips, parent, false));
            } else {
                throw new RuntimeException("unknown view type");
            }
            return holder;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The tips row shows fixed text and ignores its item.
            if (viewHolder instanceof TipsViewHolder) {
                ((TipsViewHolder) viewHolder).tipsView
                        .setText(getString(R.string.train_detail_ticket_change_tips));
            } else if (viewHolder instanceof TrainTicketChangeDetailActivity.TicketViewHolder) {
                TrainTicketChangeDetailActivity.TicketViewHolder holder = (TrainTicketChangeDetailActivity.TicketViewHolder) viewHolder;
                final TrainDetail.TrainTicket ticket = (TrainDetail.TrainTicket) getItem(position);
                // A ticket counts as bookable only when seats is non-empty and not "0" and
                // seatState is "1". For example, seats "12" with seatState "1" enables the row;
                // seats "0" or seatState "0" greys it out.
                boolean isTicketEnabled = "1".equals(ticket.isCanChangeTicket);

                boolean isSaleTime = "4".equals(resBody.bookState);
                boolean isOutSaleTime = "0".equals(resBody.bookState);
                boolean isMaintaining = "6".equals(resBody.bookState);
                boolean isCantOrder = "2".equals(resBody.bookState);

                boolean isSeatState = !TextUtils.isEmpty(ticket.seats)
                        && !("0".equals(ticket.seats)) && "1".equals(ticket.seatState);

                // 座位等级
                holder.seatGradeView.setEnabled(isSeatState);
                holder.seatGradeView.setText(ticket.seatName);
                // 价格
                holder.ticketPriceView.setEnabled(isSeatState);
                holder.ticketPriceView.setText(buildPriceText(ticket.price, isSeatState));
                // 余票
                holder.ticketLeftView.setEnabled(isSeatState);
                // For book state "0", "6" or "2", the remaining-count cell shows the response note
                // in red at hint size instead of a count. The price is redrawn so that only state
                // "0" keeps it red.
                if (isOutSaleTime || isMaintaining || isCantOrder) {
                    // 非售票时间或者改签维护时间或者列车不能改签显示提示
                    holder.seatGradeView.setEnabled(isOutSaleTime);
                    holder.ticketPriceView.setText(buildPriceText(ticket.price, isOutSaleTime));
                    SpannedTextBuilder builder = new SpannedTextBuilder();
                    builder.append(new StyledTextBuilder(resBody.note)
                            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.red)));
                    holder.ticketLeftView.setText(builder.build());
                } else {
                    // 座位显示
                    holder.ticketLeftView.setTextSize(getResources().getDimension(R.dimen.text_size_list));
                    holder.ticketLeftView.setText(buildTicketCountText(ticket.seats, isSeatState));
                }
                // 车票数和预订显示
                if (!isSeatState) {
                    if (isOutSaleTime || isMaintaining) {
                        holder.orderButton.setText(getString(R.string.train_detail_no_sale));
                    } else {
                        holder.orderButton.setText(getString(R.string.train_detail_ticket_change));
                    }
                    holder.orderButton.setEnabled(false);
                } else {
                    boolean canOrder;
                    String text;
                    // With a bookable seat the button is enabled when the book state is "4", or
                    // failing that when the ticket's own isCanChangeTicket is "1"; otherwise it
                    // stays disabled under the same label.
                    if (isSaleTime) {
                        // 正常的预订执行检查的操作
                        text = getString(R.string.train_detail_ticket_change);
                        canOrder = true;
                    } else if (isTicketEnabled) {
                        // 正常的预订执行检查的操作
                        text = getString(R.string.train_detail_ticket_change);
                        canOrder = true;
                    } else {
                        // 不可改签显示的样式
                        canOrder = false;
                        text = getResources().getString(R.string.train_detail_ticket_change);
                    }
                    holder.orderButton.setText(text);
                    holder.orderButton.setEnabled(canOrder);
                }
                // The listener is set on every ticket row, but a disabled button receives no
                // clicks, so the check only runs from enabled rows.
                holder.orderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(TrainTicketChangeDetailActivity.this, EVENT_TAG, "gaiqian");
                        checkCanChange(ticket);
                    }
                });
            }
        }

        /**
         * 构建价格文本
         */
        private Spanned buildPriceText(float priceFloat, boolean isSeatState) {
            // The currency symbol is drawn at hint size and the amount at list size, both red when
            // the seat is bookable and in the disabled colour otherwise.
            SpannedTextBuilder builder = new SpannedTextBuilder();
            builder.append(new StyledTextBuilder(getString(R.string.rmb_static_symbol))
                    .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                    .setForegroundColor(ContextCompat.getColor(mContext, isSeatState ? R.color.red : R.color.disabled)));
            builder.append(new StyledTextBuilder(FormatUtils.formatFloat(priceFloat))
                    .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                    .setForegroundColor(ContextCompat.getColor(mContext, isSeatState ? R.color.red : R.color.disabled)));
            return builder.build();
        }

        /**
         * 构建余票数文本
         */
        private Spanned buildTicketCountText(String seatNum, boolean isBuilding) {
            // Counts of zero or below show only the sold-out text in the disabled colour. A
            // positive count such as "5" shows the digits, then the unit, with the digits red and
            // the unit in the primary colour when the flag is true.
            int value = JsonUtils.parseInt(seatNum);
            SpannedTextBuilder builder = new SpannedTextBuilder();
            // 售完或者无座位，只展示售完
            if (value < 0 || value == 0) {
                builder.append(new StyledTextBuilder(getString(R.string.train_detail_tickets_none))
                        .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.disabled)));
            } else {
                // 展示剩余票数
                builder.append(new StyledTextBuilder(seatNum)
                        .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                        .setForegroundColor(ContextCompat.getColor(mContext, isBuilding ? R.color.red : R.color.disabled)));
                builder.append(new StyledTextBuilder(getString(R.string.train_detail_ticket_unit))
                        .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                        .setForegroundColor(ContextCompat.getColor(mContext, isBuilding ? R.color.primary : R.color.disabled)));
            }
            return builder.build();
        }

        private void openOldNewPage(IsCanChange.ResBody isCanChangeData, final TrainDetail.TrainTicket trainTicket) {
            // This is the activity's own mTrainInfo, not a copy, so the date and arrival written
            // below also change what the page holds.
            TrainDetail.TrainNoInfo oldTrainInfo = mTrainInfo;

            // The arrival is recomputed from the picker's date the same way refreshTrainInfoView
            // does, so the old-side info sent on matches the date currently shown.
            oldTrainInfo.trainDate = mBinding.viewChoseDate.getChosenDate();
            // 计算到达时间需要的时间
            Date fromTime = DateUtils.parseDateTime(DateUtils.formatDate(oldTrainInfo.trainDate) + " " + oldTrainInfo.fromTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fromTime);
            calendar.add(Calendar.MINUTE, JsonUtils.parseInt(oldTrainInfo.runtimeOrTrainNo));
            oldTrainInfo.toDate = DateUtils.format(calendar.getTime(), false, false);
            // The new trip is built entirely from the eligibility response rather than from the
            // selected row, apart from the price, seat name and seat code passed alongside.
            TrainDetail.TrainNoInfo newTrainInfo = new TrainDetail.TrainNoInfo();
            newTrainInfo.trainDate = DateUtils.parseDate(isCanChangeData.fromDate);
            newTrainInfo.fromStation = isCanChangeData.fromStationName;
            newTrainInfo.toStation = isCanChangeData.toStationName;
            newTrainInfo.runtimeOrTrainNo = isCanChangeData.runTimeSpan;
            newTrainInfo.fromTime = isCanChangeData.fromTime;
            newTrainInfo.toTime = isCanChangeData.toTime;
            newTrainInfo.toDate = isCanChangeData.toDate;
            newTrainInfo.ticketModel = isCanChangeData.ticketModel;
            newTrainInfo.acceptNoSeat = isCanChangeData.acceptNoSeat;
            newTrainInfo.accountNo = isCanChangeData.accountNo;
            newTrainInfo.trainNo = isCanChangeData.trainNo;
            //传一个人进去即可
            GetTrainOrderInfo.PassengersInfo passengerBean = isCanChangeData.passenger;
            passengerBean.seatName = isCanChangeData.seatName;

            TrainOldNewActivity.startActivity(
                    TrainTicketChangeDetailActivity.this,
                    oldTrainInfo,
                    newTrainInfo,
                    passengerBean,
                    mOldInfo,
                    trainTicket.price,
                    trainTicket.seatName,
                    trainTicket.seatCode,
                    isCanChangeData.headNote);
        }

        /**
         * Sends the selected seat and price together with the old order's price, passenger and
         * serial id; the departure is rebuilt from mTrainInfo's current date and time.
         */
        private void checkCanChange(@NonNull final TrainDetail.TrainTicket trainTicket) {
            final IsCanChange.ReqBody reqBody = new IsCanChange.ReqBody();
            reqBody.fromTime = DateUtils.formatDate(mTrainInfo.trainDate) + " " + mTrainInfo.fromTime;
            reqBody.freshTicketPrice = trainTicket.price;
            reqBody.oldTicketPrice = mOldInfo.oldPrice;
            reqBody.passengerId = mOldInfo.passengerId;
            reqBody.serialId = mOldInfo.oldSerializeId;
            reqBody.freshSeatType = trainTicket.seatCode;

            new HttpTask<IsCanChange.ResBody>(TrainTicketChangeDetailActivity.this, reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<IsCanChange.ResBody> result) {
                    super.onSuccess(result);
                    final IsCanChange.ResBody isCanChangeData = result.getResponse().getBody();
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrainTicketChangeDetailActivity.this);
                    // A change that is allowed goes to the confirmation page directly, unless the
                    // ticket is marked as tight. In that case a dialog that cannot be dismissed by
                    // back or outside tap lets the user continue or leave this page.
                    if (JsonUtils.isTrueString(isCanChangeData.isCanChangeTicket)) {
                        if (JsonUtils.isTrueString(trainTicket.isTicketTight)) {
                            // 余票紧张，展示提示框
                            builder.setMessage(R.string.train_tickets_lack_tips);
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.train_change_order_continue,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openOldNewPage(isCanChangeData, trainTicket);
                                        }
                                    });
                            builder.setNegativeButton(R.string.train_change_order_other,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing another train goes back from this page,
                                            // which also records the back event in onBackPressed.
                                            TrainTicketChangeDetailActivity.this.onBackPressed();
                                        }
                                    });
                            builder.show();
                        } else {
                            // 跳转到改签确认页
                            openOldNewPage(isCanChangeData, trainTicket);
                        }
                    } else {
                        // 显示不能改签的提示
                        builder.setMessage(isCanChangeData.failMsg);
                        // A change that is refused only shows the response's failure message; the
                        // dialog's button has no action beyond closing.
                        builder.setPositiveButton(R.string.known, null);
                        builder.show();
                    }
                }
            }
                    .appendUIEffect(LoadingDialogListener.createCancelable(true))
                    .startRequest();
        }
    }

    // 提示 holder
    private static class TipsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once in the constructor from the tips layout and only given fixed text on bind.
         */
        public TextView tipsView;

        /**
         * Expects the item_trian_change_tips layout, which must contain tv_tips for the
         * required-view lookup.
         */
        public TipsViewHolder(@NonNull View buttonView) {
            super(buttonView);
            tipsView = UiUtils.findRequiredView(buttonView, R.id.tv_tips);
        }
    }

    // 车票 holder
    private class TicketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not static, because it is declared as an inner class of the activity; the four views are
         * looked up once here and reused on every bind.
         */
        TextView seatGradeView;
        TextView ticketPriceView;
        TextView ticketLeftView;
        Button orderButton;

        /**
         * @param buttonView item_train_no_ticket布局的视图
         */
        TicketViewHolder(@NonNull View buttonView) {
            super(buttonView);
            seatGradeView = UiUtils.findRequiredView(buttonView, R.id.tv_seat_grade);
            ticketPriceView = UiUtils.findRequiredView(buttonView, R.id.tv_ticket_price);
            ticketLeftView = UiUtils.findRequiredView(buttonView, R.id.tv_ticket_left);
            orderButton = UiUtils.findRequiredView(buttonView, R.id.tv_ticket_order);
        }
    }

    /**
     * The back event is tracked after the default handling, so it is recorded for both the toolbar
     * arrow and the change-warning dialog, which call this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(this, EVENT_TAG, "fanhui");
    }
}
