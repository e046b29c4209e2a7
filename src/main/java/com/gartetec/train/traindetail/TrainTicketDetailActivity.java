/*
 * Shows one train's details and the seat classes returned by a GetTrainNo request for a chosen
 * date, with entry points for date picking, 12306 login and booking. onCreate reads the
 * TrainNoInfo passed by startActivity, initView wires the information view, date selector, list
 * and refresh layouts, and initData sends the first request. startRequestHttp builds each request
 * from the selector's date and the current login state, and sends it again on restart, after a
 * date pick and on reconnect. TicketAdapter keeps the latest response body and the expanded row,
 * and each TicketViewHolder derives labels and button states from that shared body plus its own
 * ticket. mTrainInfo is shared mutable state: refreshTrainInfoView rewrites its dates, and the
 * request and booking helpers read them.
 */
package com.gartetec.train.traindetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.androidcommon.ui.recyclerview.BaseViewHolder;
import com.gartetec.train.TrainPreferences;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.projectcommon.webservice.uieffect.SwipeRefreshLayoutConfig;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderwriter.TrainOrderWriteActivity;
import com.gartetec.train.widget.TrainInformationView;
import com.gartetec.train.widget.TrainLoginEntranceView;
import com.gartetec.train.widget.TrainTipsView;
import com.gartetec.webservice.trainqueryhandler.GetTrainNo;
import com.gartetec.webservice.trainqueryhandler.IsCanOrder;

import java.util.Calendar;
import java.util.Date;

/**
 * 12306 ticket list
 */
public class TrainTicketDetailActivity extends BaseActivity {

    private static final int BOOK_ORDER_TIME_LIMIT = 40;

    /**
     * Tag passed with every tracking event here and to the login entrance view, so events from
     * this screen are reported under one tag.
     */
    private static final String EVENT_TAG = "cbd_064";

    /**
     * Given to the date selection view in initView; onActivityResult matches this code to apply a
     * picked date.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;

    private TrainInformationView mTrainInformationView;

    private TrainDetailDateSelectionView mDateSelectionView;

    /**
     * Package-private, like mTrainInfo, so other classes in this package can reach it as well as
     * the nested holder.
     */
    TicketAdapter mAdapter;

    /**
     * Comes from the launching intent; refreshTrainInfoView overwrites its trainDate and toDate,
     * and the booking helpers read it.
     */
    GetTrainNo.TrainNoInfo mTrainInfo;// 车次信息

    private TrainTipsView mTrainTipsView;

    private TrainLoginEntranceView mTrainLoginEntranceView;

    /**
     * Starts the screen only when isParamsValid() returns true; otherwise the call silently does
     * nothing. The info travels as a Serializable extra under "params", the key onCreate reads
     * back.
     */
    public static void startActivity(Activity activity, GetTrainNo.TrainNoInfo trainInfo) {
        if (trainInfo.isParamsValid()) {
            Intent intent = new Intent(activity, TrainTicketDetailActivity.class);
            intent.putExtra("params", trainInfo);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail);
        // Must be read before initView, which reads trainNo, trainDate, fromTime and the runtime
        // from it.
        mTrainInfo = (GetTrainNo.TrainNoInfo) getIntent().getSerializableExtra("params");
        // Views first, because the first request reads the chosen date from mDateSelectionView and
        // attaches mSwipeRefreshLayout as a UI effect.
        initView();
        initData();
    }

    private void initView() {

        setTitle(mTrainInfo.trainNo);

        // 车次信息
        mTrainInformationView = findViewById(R.id.view_train_info);
        mTrainInformationView.setOnClickStationsListener(new StationsClickListener(this));
        // Computes the arrival time for the launch date before anything is shown.
        refreshTrainInfoView(mTrainInfo.trainDate);

        // 日期选择
        mDateSelectionView = findViewById(R.id.view_chose_date);
        // The request code passed here is the one onActivityResult checks when a date comes back.
        mDateSelectionView.setup(7, "",
                REQUEST_CODE_PICK_DATE,
                new DateSelectListener(this));
        // startRequestHttp takes its date from this selector, not from mTrainInfo, so it must be
        // set before the first request.
        mDateSelectionView.setChosenDate(mTrainInfo.trainDate);

        // 车票列表
        mAdapter = new TicketAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        // 下拉刷新
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull-down refresh and the stateful layout's retry each get their own listener object
        // holding this activity.
        swipeRefreshLayout.setOnRefreshListener(new AirportDestinationTask(this));
        bindSwipeRefreshLayout(swipeRefreshLayout);

        // 状态布局
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.setNoResultTip(getResources().getString(R.string.train_no_result_tips));
        statefulLayout.setDrawableAssert("ic_train_loading.gif");
        statefulLayout.setOnRefreshedListener(new AirportDestinationListTask(this));
        bindStatefulLayout(statefulLayout);

        mTrainTipsView = findViewById(R.id.view_train_tips);
        mTrainLoginEntranceView = findViewById(R.id.view_train_login);
        mTrainLoginEntranceView.setEventTag(EVENT_TAG);
        mTrainLoginEntranceView.setTrainLoginCallback(new AirportStartCityTask(this));
        // Login name is read from preferences here, again in onRestart and again after a
        // successful login result.
        mTrainLoginEntranceView.setLoginName(TrainPreferences.getLoginName(mContext));
    }

    /**
     * Shows the response note only when bookState is "4", the value TicketViewHolder names
     * BOOK_STATE_NOTICE; for other states the tips view is left unchanged, not hidden.
     */
    final void showTips(GetTrainNo.ResBody resBody) {
        if ("4".equals(resBody.bookState)) {
            mTrainTipsView.showTips(resBody.note);
        }
    }

    @Override
    protected void onRestart() {
        // Coming back from another screen may change the login state sent as isLogin, so the name
        // is refreshed and the list reloaded.
        super.onRestart();
        mTrainLoginEntranceView.setLoginName(TrainPreferences.getLoginName(mContext));
        startRequestHttp(true);
    }

    /**
     * update TrainInformationView
     */
    final void refreshTrainInfoView(Date trainDate) {
        // Stored first so the later date-plus-time string and the booking check both use this
        // date.
        mTrainInfo.trainDate = trainDate;
        // 根据trainDate和运行时长计算toDate
        Date fromDate = date.DateUtils.parseDateTime(date.DateUtils.formatDate(mTrainInfo.trainDate) + " " + mTrainInfo.fromTime);
        // Departure is the train date joined with fromTime, then shifted by the runtime in
        // minutes; e.g. fromTime "22:30" plus runtime "150" gives 01:00 on the next day.
        Calendar calTime = Calendar.getInstance();
        calTime.setTime(fromDate);
        // runtimeOrTrainNo must be a whole number of minutes; a non-numeric value throws
        // NumberFormatException here, which would abort onCreate.
        calTime.add(Calendar.MINUTE, Integer.parseInt(mTrainInfo.runtimeOrTrainNo));
        mTrainInfo.toDate = date.DateUtils.formatDateTime(calTime.getTime(), false, false);
        // The same runtime string is also formatted by TrainTimeUtil for display.
        mTrainInformationView.setData(mTrainInfo, trainutil.TrainTimeUtil.formatRuntime(mTrainInfo.runtimeOrTrainNo));
    }

    private void initData() {
        startRequestHttp(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled login or date pick leaves the screen as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TrainLoginActivity.REQUEST_CODE_LOGIN:// 登录12306
                    mTrainLoginEntranceView.setLoginName(TrainPreferences.getLoginName(mContext));
                    // REQUEST_CODE_LOGIN is the 12306 login. The bus button is turned off locally and
                    // the list redrawn from the current response without waiting for a new one.
                    mAdapter.resBody.bgButton.isEnable = "0";
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_PICK_DATE:// 日期选择
                    // Order matters: the selector is updated, then refreshTrainInfoView rewrites
                    // mTrainInfo's dates, then the request reads the new date back from the
                    // selector.
                    Date trainDate = CalendarSelectActivity.getActivityResult(data).date;
                    mDateSelectionView.setChosenDate(trainDate);
                    refreshTrainInfoView(trainDate);
                    startRequestHttp(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every caller in this class passes true, so the loading dialog is always shown.
     */
    final void startRequestHttp(boolean showLoading) {
        GetTrainNo.ReqBody reqBody = new GetTrainNo.ReqBody();
        reqBody.fromStation = mTrainInfo.fromStation;
        reqBody.toStation = mTrainInfo.toStation;
        reqBody.trainDate = date.DateUtils.formatDate(mDateSelectionView.getChosenDate());
        reqBody.trainNo = mTrainInfo.trainNo;
        // Login state is sampled at send time as "1" or "0", so a login between requests changes
        // what the next request reports.
        reqBody.isLogin = TrainLoginActivity.isLogin(mContext) ? "1" : "0";
        HttpTask httpTask = new DateClickListener(this, this, reqBody);
        if (showLoading) {
            httpTask.appendUIEffect(DialogConfig.build(getLoadingDialog()));
        }
        // The swipe refresh effect is added whether or not the dialog is, so a pull-down spinner
        // follows the same request.
        httpTask.appendUIEffect(SwipeRefreshLayoutConfig.build(mSwipeRefreshLayout));
        httpTask.startRequest();
    }

    @Override
    protected void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // Only a transition to connected triggers a reload; losing the connection does nothing
        // here.
        if (connected) {
            startRequestHttp(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after super.onBackPressed, which may already have begun finishing the
        // activity.
        com.gartetec.projectcommon.track.EventTracker.onEvent(this, EVENT_TAG, "fanhui");
    }

    /**
     * Holds the latest response and which row is expanded; every holder reads bookState and the
     * button settings from resBody.
     */
    public class TicketAdapter extends BaseRecyclerAdapter {

        /**
         * Starts as an empty ResBody rather than null, so reads of resBody before the first
         * response do not hit a null adapter field.
         */
        public GetTrainNo.ResBody resBody = new GetTrainNo.ResBody();
        /**
         * -1 matches no adapter position, so every row starts collapsed.
         */
        public int selectedPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type inflates the same row layout.
            return createTicketViewHolder(parent, viewType);
        }

        public TicketViewHolder createTicketViewHolder(ViewGroup parent, int viewType) {
            return new TicketViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_train_no_ticket, parent, false));
        }

        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;

        /**
         * Replaces the shared body and feeds its tickets list to the base adapter, so all rows
         * rebind against the new sale state and button settings.
         */
        public void setResBody(GetTrainNo.ResBody resBody) {
            this.resBody = resBody;
            this.setData(this.resBody.tickets);
        }
    }

    class TicketViewHolder extends BaseViewHolder<TicketAdapter, GetTrainNo.TrainTicket> {
        /**
         * Sale-state codes compared as strings with resBody.bookState in bind.
         */
        private static final String BOOK_STATE_NO_SALE = "0";//未开售
        private static final String BOOK_STATE_ON_SALE = "1";//正常开售状态
        private static final String BOOK_STATE_NOTICE = "4";
        private static final String BOOK_STATE_5 = "5";
        private static final String BOOK_STATE_6 = "6";
        private static final String BOOK_STATE_7 = "7";
        private static final String BOOK_STATE_8 = "8";
        private static final String BOOK_STATE_9 = "9";
        private static final String BOOK_STATE_14 = "14";
        private static final String BOOK_STATE_11 = "11";

        public LinearLayout contentLayout;// 展开内容

        public TextView seatGradeView;// 座位等级

        public TextView ticketPriceView;// 价格显示

        public TextView ticketLeftView;// 余票

        public Button orderButton;// 预订按钮

        public TextView tips12306View;//12306tips

        public Button buyTrainButton;// 购买火车票

        public TextView shopTipsView;//商家提供

        public Button buyBusButton;// 购买汽车票

        public RelativeLayout expressLayout;

        public TextView expressTipsView;

        public Button expressBuyButton;// 购买快递

        /**
         * Child views are looked up once per holder and reused across rebinds.
         */
        public TicketViewHolder(View itemView) {
            super(itemView);
            seatGradeView = (TextView) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_seat_grade);
            ticketPriceView = (TextView) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_ticket_price);
            ticketLeftView = (TextView) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_ticket_left);
            contentLayout = (LinearLayout) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.ll_content);
            buyTrainButton = (Button) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.btn_buy_train);
            tips12306View = (TextView) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_12306_tips);
            buyBusButton = (Button) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.btn_buy_bus);
            shopTipsView = (TextView) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_shop_tips);
            orderButton = (Button) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_ticket_order);
            expressBuyButton = (Button) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.btn_express_buy);
            expressTipsView = (TextView) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.tv_express_tips);
            expressLayout = (RelativeLayout) com.gartetec.androidcommon.utils.DensityUtils.findView(itemView, R.id.rl_express);

        }

        @Override
        public void bind(final TicketAdapter ticketAdapter, final GetTrainNo.TrainTicket ticket) {
            // Sale state belongs to the whole response, not to a ticket, so every row shares these
            // three flags.
            final boolean isOnSale = BOOK_STATE_ON_SALE.equals(ticketAdapter.resBody.bookState);
            final boolean isNotice = BOOK_STATE_NOTICE.equals(ticketAdapter.resBody.bookState);
            final boolean isNoSale = BOOK_STATE_NO_SALE.equals(ticketAdapter.resBody.bookState);
            // 是否有票
            boolean isTicketLeft = !TextUtils.isEmpty(ticket.seats) && !"0".equals(ticket.seats)
                    && "1".equals(ticket.seatState);
            // A ticket counts as available only when seats is non-empty, not "0", and seatState is
            // "1"; e.g. seats "12" with seatState "0" is treated as no tickets and drawn disabled.
            seatGradeView.setEnabled(isTicketLeft);
            seatGradeView.setText(ticket.seatName);
            ticketPriceView.setEnabled(isTicketLeft);
            ticketPriceView.setText(buildPriceText(ticket.price, isTicketLeft));
            ticketLeftView.setEnabled(isTicketLeft);
            if (isNoSale) {// 当前为未开售，无明确剩余车票数
                // In the not-on-sale case isNoSale is true, so the seat name and the rebuilt price
                // are shown enabled and orange even when no count is available.
                seatGradeView.setEnabled(isNoSale);
                ticketPriceView.setText(buildPriceText(ticket.price, isNoSale));
                app.text.SpannedTextBuilder spanHintCreator = new app.text.SpannedTextBuilder();
                spanHintCreator.append(
                        new app.text.StyledTextBuilder(ticketAdapter.resBody.note)
                                .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                                .setTextColor(ContextCompat.getColor(context, R.color.orange)));
                // The response note, in the orange hint size, takes the place of the seat count.
                ticketLeftView.setText(spanHintCreator.build());
            } else {
                // This branch sets the list text size explicitly before the count is drawn.
                ticketLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_list));
                Spanned seatBuilder = buildSeatCountText(ticket.seatCode, ticket.seats, isTicketLeft);
                ticketLeftView.setText(seatBuilder);
            }
            // 12306
            tips12306View.setText(ticketAdapter.resBody.otButton.showMsg);
            buyTrainButton.setEnabled(JsonUtils.isTrue(ticketAdapter.resBody.otButton.isEnable));
            // Listeners are recreated on every bind so each one carries this row's current ticket,
            // not one left from a recycled row.
            buyTrainButton.setOnClickListener(new OrderClickListener(this, ticket));
            // 汽车票
            shopTipsView.setText(ticketAdapter.resBody.bgButton.showMsg);
            // Each of the three purchase buttons is enabled by JsonUtils.isTrue on its own
            // isEnable flag from the response.
            buyBusButton.setEnabled(JsonUtils.isTrue(ticketAdapter.resBody.bgButton.isEnable));
            buyBusButton.setOnClickListener(new BusClickListener(this, ticket));
            // 速递
            expressTipsView.setText(ticketAdapter.resBody.deliButton.showMsg);
            expressBuyButton.setEnabled(JsonUtils.isTrue(ticketAdapter.resBody.deliButton.isEnable));
            expressBuyButton.setOnClickListener(new AdScrollHandler(this, ticket));
            // 预定
            final boolean booEnbled;
            // Without tickets the order button is always disabled, labelled as not on sale for
            // state "0"; with tickets it is enabled only for states "4" or "1". E.g. bookState "5"
            // with seats "3" gives a disabled order button.
            if (!isTicketLeft) {// 无票
                if (isNoSale) {
                    orderButton.setText(getString(R.string.train_detail_no_sale));
                } else {
                    orderButton.setText(getString(R.string.train_detail_ticket_order));
                }
                booEnbled = false;
            } else {
                if (isNotice) {
                    orderButton.setText(getString(R.string.train_detail_ticket_order));
                    booEnbled = true;
                } else if (isOnSale && isTicketLeft) {// 有票且在售
                    orderButton.setText(getString(R.string.train_detail_ticket_order));
                    booEnbled = true;
                } else {// 有票在不在售
                    orderButton.setText(getResources().getString(R.string.train_detail_ticket_order));
                    booEnbled = false;
                }
            }
            orderButton.setEnabled(booEnbled);
            // Holders are recycled, so a row that is not the selected one is always collapsed
            // here, and the selected row is always shown expanded.
            if (getAdapterPosition() != ticketAdapter.selectedPosition) {//未展开
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
            // An expanded row's label is replaced with the pack-up text, while the enabled state
            // decided above is kept.
            if (contentLayout.getVisibility() == View.VISIBLE) {//已展开，展示“收起”
                orderButton.setText(getResources().getString(R.string.train_detail_ticket_pack_up));
            }
            // The order button's listener gets this holder and the adapter, the same adapter that
            // holds selectedPosition.
            orderButton.setOnClickListener(new ProjectListRequest(this, ticketAdapter));
        }

        /**
         * Builds the currency symbol at hint size followed by the price at list size; both are
         * orange when enabled, otherwise the disabled colour.
         */
        private Spanned buildPriceText(String ticketPrice, boolean isEnabled) {
            app.text.SpannedTextBuilder spanHintCreator = new app.text.SpannedTextBuilder();
            spanHintCreator.append(
                    new app.text.StyledTextBuilder(getString(R.string.rmb_static_symbol))
                            .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                            .setTextColor(ContextCompat.getColor(context, isEnabled ? R.color.orange : R.color.disabled)));
            spanHintCreator.append(
                    new app.text.StyledTextBuilder(ticketPrice)
                            .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                            .setTextColor(ContextCompat.getColor(context, isEnabled ? R.color.orange : R.color.disabled)));
            return spanHintCreator.build();
        }

        /**
         * A count of zero or below shows the no-tickets text in the disabled colour. Otherwise the
         * original seatCount string is shown, then the unit; e.g. "5" when enabled shows "5" in
         * orange and the unit in the primary colour.
         */
        private Spanned buildSeatCountText(String seatCode, String seatCount, boolean isEnabled) {
            final int count = JsonUtils.parseInt(seatCount);
            app.text.SpannedTextBuilder spanHintCreator = new app.text.SpannedTextBuilder();
            if (count < 0 || count == 0) {
                spanHintCreator.append(
                        new app.text.StyledTextBuilder(getString(R.string.train_detail_tickets_none))
                                .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                                .setTextColor(ContextCompat.getColor(context, R.color.disabled)));
            } else {
                spanHintCreator.append(
                        new app.text.StyledTextBuilder(seatCount)
                                .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                                .setTextColor(ContextCompat.getColor(context, isEnabled ? R.color.orange : R.color.disabled)));
                spanHintCreator.append(
                        new app.text.StyledTextBuilder(getString(R.string.train_detail_ticket_unit))
                                .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                                .setTextColor(ContextCompat.getColor(context, isEnabled ? R.color.primary : R.color.disabled)));
            }
            return spanHintCreator.build();
        }

        /**
         * Builds an IsCanOrder request with the booking type and a departure string of trainDate
         * plus fromTime, both from mTrainInfo, which refreshTrainInfoView keeps in step with the
         * picked date. A loading dialog is attached, and the event is recorded as soon as the
         * request starts, not when its result arrives.
         */
        private void startBookCheck(GetTrainNo.TrainTicket ticket, int bookType) {
            IsCanOrder.ReqBody checkOrderParam = new IsCanOrder.ReqBody();
            checkOrderParam.bookType = bookType;
            checkOrderParam.fromTime = date.DateUtils.formatDate(mTrainInfo.trainDate) + " " + mTrainInfo.fromTime;
            AdClickListener task = new AdClickListener(this, TrainTicketDetailActivity.this,
                            checkOrderParam, ticket, bookType);
            task.appendUIEffect(DialogConfig.build(getLoadingDialog()));
            task.startRequest();
            com.gartetec.projectcommon.track.EventTracker.onEvent(TrainTicketDetailActivity.this, EVENT_TAG, "yuding");
        }

        /**
         * Passes the shared mTrainInfo, the chosen ticket, the booking type and the availability
         * flag to the order write screen.
         */
        private void startOrderWrite(GetTrainNo.TrainTicket ticket, int bookType, boolean isTicketLeft) {
            TrainOrderWriteActivity.OrderParams params = new TrainOrderWriteActivity.OrderParams();
            params.trainInfo = mTrainInfo;
            params.ticket = ticket;
            params.bookType = bookType;
            params.seatAvailable = isTicketLeft;
            TrainOrderWriteActivity.startActivity(TrainTicketDetailActivity.this, params);
        }

    }
}
