/*
 * Shows one train ticket order, fetched by serial id, and redraws the whole page from each
 * response. Page refresh, retry, push events, network recovery and the operation bar all go
 * through loadOrderDetail, and its onSuccess stores the body in mResBody before initData builds
 * the page. initData puts either the grab fragment or the normal fragment into the container and
 * styles the toolbar to match. The fragments call back into this activity, through
 * TrainOrderDetailCallback, to refund, change, view refund progress or switch to a related order
 * by serial id. Those later actions read mResBody, mOrderParams and the flags left by earlier
 * steps.
 */
package com.gartetec.train.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.view.FloatingView;
import com.gartetec.common.view.OrderRefundProgressView;
import com.gartetec.common.view.ShareView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.httpservice.response.Response;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.message.train.OpenTrainOrderDetail;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.grab.GrabStepOneActivity;
import com.gartetec.train.home.ChangeTrainHomeActivity;
import com.gartetec.train.home.TrainHomeParams;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.oldandnew.TrainOldInfo;
import com.gartetec.train.searchlist.TrainSearchListActivity;
import com.gartetec.train.widget.TrainOrderDetailOperationView;
import com.gartetec.webservice.busorderhandler.GetBusRefundProgress;
import com.gartetec.webservice.train.order.CalculateRefundMoney;
import com.gartetec.webservice.train.order.CancelOrder;
import com.gartetec.webservice.train.order.ChangeVerify;
import com.gartetec.webservice.train.order.GetRefundProgress;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;
import com.gartetec.webservice.train.ticket.RequestRefundTicket;

import app.auth.LoginInterceptor;
import app.databinding.TrainOrderDetailBinding;
import date.DateUtils;
import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import com.gartetec.train.TrainOrderStatusConfig;
import com.gartetec.train.TrainProject;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 火车票订单详情页（正常和抢票）
 */
@ActivityDesc(pageId = "火车", pageLabel = "火车票订单详情页")
@InterceptWith({LoginInterceptor.class})
public class TrainOrderDetailActivity extends BaseActivity implements TrainOrderDetailCallback {

    // String codes for passenger types (child, adult, student).
    public static final String CHILD_PASSENGER = "2";
    public static final String ADULT_PASSENGER = "1";
    public static final String STUDENT_PASSENGER = "3";

    // String codes for a full or partial refund.
    public static final String REFUND_ALL = "3";
    public static final String REFUND_PART = "2";

    public static final int ERROR_CODE_1 = 302;
    public static final int ERROR_CODE_2 = 308;

    // Set once in onCreate by data binding; initView and initData read it, so both rely on
    // onCreate having run first.
    private TrainOrderDetailBinding mBinding;
    private FloatingView mFloatingView;
    // Says which order is shown, through orderSerialId, and how back navigation behaves.
    // lookOriginalOrder and lookChangeOrder change its serial id, and it is saved in
    // onSaveInstanceState, so a recreated page keeps the switched order.
    @NonNull private OrderParams mOrderParams = new OrderParams();
    private String mCustomServiceUrl;
    // The last loaded order. It starts as an empty body, so handlers that run before the first
    // response read empty fields rather than a null reference.
    @NonNull private GetTrainOrderInfo.ResBody mResBody = new GetTrainOrderInfo.ResBody();

    @Override
    protected void invoked() {
        // First load of the order, with the stateful layout's progress shown.
        loadOrderDetail(true);
    }

    // Event id passed to Tracker.trackEvent for the back, refund and change taps.
    public static final String EVENT_TAG = "cbd_068";
    public static final String EVENT_GRAB_TAG = "cbd_196";
    // Set after a cancel or a refresh from the operation bar. onBackPressed then adds refresh=1
    // when it opens the main page.
    private boolean mBackToRefreshOrderList;
    // One-shot flag: the next successful load shows the refresh toast and then clears it.
    private boolean mShowToast = false;

    public static void startActivity(@NonNull Context context, OrderParams orderParams) {
        // If the validator returns true, no activity is started and the caller gets no other
        // signal.
        if (FormValidator.checkNotNull(orderParams, "orderParams")) {
            return;
        }
        Intent intent = new Intent(context, TrainOrderDetailActivity.class);
        intent.putExtra("orderParams", orderParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is bound before any state is read, because initView below needs mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_order_detail);
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated page reloads the serial id it last
            // showed, even one switched after launch.
            mOrderParams = (OrderParams) savedInstanceState.getSerializable("orderParams");
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                mOrderParams = (OrderParams) intent.getSerializableExtra("orderParams");
            }
        }
        // initView only wires listeners; the data arrives later through invoked and
        // loadOrderDetail.
        initView();
        //记录订单详情中订单ID
        if (mOrderParams != null) {
            //订单请求头字段 serialID
            AppPreferences.setOrderSerialIdOfOrderDetail(this, TrainProject.projectType, mOrderParams.orderSerialId);
        }
        //增加订阅消息
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orderParams", mOrderParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mOrderParams = (OrderParams) savedInstanceState.getSerializable("orderParams");
    }

    //接收订阅消息
    public void onEvent(@NonNull PushEvent event) {
        // greenrobot EventBus delivers PushEvent to this method by its onEvent name. It is
        // registered in onCreate and unregistered in onDestroy.
        PushMsgEntity entity = PushMsgEntity.fromJson(event.appLink);
        // Any push linking to a train order detail, or with OpenTrainOrderDetail's action, reloads this page. The
        // push's serial id is not compared with the one shown.
        if (entity.getAppLink().startsWith("cbdbusbutler://GTPTrain/OrderDetail") || entity.getAction() == OpenTrainOrderDetail.ACTION) {
            //收到订单状态变化推送，要刷新订单详情。
            loadOrderDetail(true);
            // The toast is shown at once, before the reload it announces has returned.
            UiUtils.showToast(mContext, R.string.push_update_for_order_detail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled login or calendar, are dropped with
        // no action.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // After a successful login, booking again resumes with this order's stations.
            case TrainLoginActivity.REQUEST_CODE_LOGIN:
                bookOrderAgain();
                break;
            // Request code 8 is the one bookReturn passes to the calendar.
            case 8: {
                // 返程购票
                TrainSearchListActivity.SearchParams params = new TrainSearchListActivity.SearchParams();
                // The stations are swapped for the return trip. An order from A to B searches from
                // B to A on the chosen date.
                params.toStation = mResBody.fromStationName;
                params.fromStation = mResBody.toStationName;
                // 出发日期由日历界面选择
                params.searchDate = CalendarSelectActivity.getActivityResult(data).date;
                params.onlyGD = AppPreferences.getHighSpeedRailCheckStatus(mContext);
                params.sortType = "0";

                TrainSearchListActivity.startActivity(this, params);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean supportSlideBack() {
        // Slide-back is allowed only when the page was opened with autoRefresh, which is the same
        // flag onBackPressed tests for a plain back.
        return mOrderParams.autoRefresh;
    }

    private void initView() {
        // 初始化加载失败提示文本
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // The retry button on the failure state reloads with full progress.
        mBinding.statefulLayout.getNoResultText().setText(R.string.train_no_result_tips);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderDetail(true);
            }
        });
        // 刷新
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //占座成功是刷新时给出提示
                if (TrainOrderStatusConfig.SEAT_OCCUPIED == mResBody.orderState) {
                    // Set before the reload so the toast appears once the new data arrives, not
                    // straight away.
                    mShowToast = true;
                }
                // false: the swipe indicator already shows progress, so the stateful layout's
                // progress is not shown again.
                loadOrderDetail(false);

                //占座中，提示
                if ("0".equals(mResBody.occupySeatState) && "1".equals(mResBody.purchaseModel)) {
                    // The seat-occupying check reads mResBody, which only changes when the
                    // request's onSuccess runs.
                    UiUtils.showToast(mContext, getString(R.string.train_occupy_tips));
                }
            }
        });

        mBinding.operationView.setCallback(new TrainOrderDetailOperationView.OperationCallback() {
            @Override
            public void onRefresh() {
                // Marks that the order list should refresh when the user backs out to the main
                // page.
                mBackToRefreshOrderList = true;
                loadOrderDetail(true);
            }

            @Override
            public void onPay() {
                paymentOrder();
            }

            @Override
            public void onCancelOrder() {
                cancelOrder();
            }

            @Override
            public void onContinueBook() {
                bookOrderAgain();
            }

            @Override
            public void onBookReturn() {
                bookReturn();
            }

            @Override
            public void onContinueGrab() {
                continueGrab();
            }

            @Override
            public void onRefreshGrab() {
                refreshGrab();
            }
        });
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void paymentOrder() {
        // Builds the payment request from the loaded order. travelDate is filled from the payment
        // expiry, and remark carries the destination station name.
        PayParams params = new PayParams();
        params.projectType = mResBody.orderType;
        params.extraItems = mResBody.orderPayDetail;
        params.travelDate = DateUtils.parse(mResBody.payExpireDate);
        params.orderId = mResBody.orderId;
        params.orderSerialId = mResBody.serialId;
        params.remark = mResBody.toStationName;
        // The cashier is told not to return automatically and to allow coupons.
        params.autoReturn = false;
        params.useCoupon = true;
        PayCounterActivity.startActivity(this, params);
    }

    public void bookOrderAgain() {
        // Passes the order's station names and codes to the train home page under the keys it
        // reads, so a new booking starts on the same route.
        HashMap<String, String> params = new HashMap<>();
        params.put("fromStationCN", mResBody.fromStationName);
        params.put("fromStationPY", mResBody.fromStationCode);
        params.put("toStationCN", mResBody.toStationName);
        params.put("toStationPY", mResBody.toStationCode);
        new TrainProject().openProjectHome(this, params);
    }

    private void bookReturn() {
        Calendar now = Calendar.getInstance();
        // 晚上8点以后默认选择第二天
        if (now.get(Calendar.HOUR_OF_DAY) >= 20) {
            now.add(Calendar.DATE, 1);
        }
        Date startDate = now.getTime();
        // The calendar result comes back in onActivityResult under request code 8, where the
        // return search is built.
        CalendarParams params = new CalendarParams(7,
                startDate, "");
        CalendarSelectActivity.startActivityForResult(this,
                8, params);
    }

    public void continueGrab() {
        GrabStepOneActivity.startActivity(this);
    }

    private void refreshGrab() {
        //手动刷新给出提示
        mShowToast = true;
        loadOrderDetail(true);
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // The server decides whether the cancel is allowed and reports it in isCanCancel.
        CancelOrder.ReqBody body = new CancelOrder.ReqBody();
        body.memberId = AppPreferences.getMemberId(mContext);
        body.orderId = mResBody.orderId;
        body.orderSerialId = mResBody.serialId;
        body.projectType = mResBody.orderType;

        new HttpTask<CancelOrder.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<CancelOrder.ResBody> result) {
                super.onSuccess(result);
                CancelOrder.ResBody resBody = result.getResponse().getBody();
                if (JsonUtils.isTrueString(resBody.isCanCancel)) {
                    // On a successful cancel the page reloads and the flag makes the order list
                    // refresh on back.
                    mBackToRefreshOrderList = true;
                    loadOrderDetail(true);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrainOrderDetailActivity.this);
                    builder.setMessage(resBody.canNotRefMsg);
                    // The dialog can't be dismissed, so the user must press its only button, which
                    // leaves through onBackPressed.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                    builder.show();
                }
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false))
                .startRequest();
    }

    @Override
    public void loadOrderDetail(boolean showLoading) {
        GetTrainOrderInfo.ReqBody body = new GetTrainOrderInfo.ReqBody();
        // The serial id is read when the request is made, so a switch done by lookOriginalOrder or
        // lookChangeOrder takes effect here.
        body.serialId = mOrderParams.orderSerialId;
        HttpTask<GetTrainOrderInfo.ResBody> task = new HttpTask<GetTrainOrderInfo.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetTrainOrderInfo.ResBody> result) {
                super.onSuccess(result);
                Response<GetTrainOrderInfo.ResBody> response = result.getResponse();
                // mResBody is replaced before initData, because initData and later handlers such
                // as the grab fragment read the field rather than the argument.
                mResBody = response.getBody();
                initData(mResBody);

                //需要提示时，刷新后给出提示
                if (mShowToast) {
                    UiUtils.showToast(mContext, R.string.train_order_write_grab_toast);
                    mShowToast = false;
                }
            }

        };
        // showLoading only controls the stateful layout's progress; the swipe refresh effect is
        // added on every load.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(showLoading));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest(true);
    }

    @Override
    protected void onNetworkStateChanged(boolean available) {
        super.onNetworkStateChanged(available);
        // Only regaining the network reloads; losing it does nothing here.
        if (available) {
            loadOrderDetail(true);
        }
    }


    @Override
    public void onBackPressed() {
        // The back event is tracked on every path, including back from the cancel dialog.
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");

        if (mOrderParams.autoRefresh && !mOrderParams.showLoading) {
            // 从订单列表进来，左上角返回返回订单列表
            super.onBackPressed();
        } else {
            // 其它入口来返回首页
            AllProject project = new AllProject();
            // Any entry other than the order list goes to the main page with pageIndex 2 instead
            // of popping the stack.
            project.pageIndex = 2;
            if (mOrderParams.needRefresh || mBackToRefreshOrderList) {
                // needRefresh comes from the caller; mBackToRefreshOrderList comes from actions
                // taken on this page.
                project.startParams.extras.put("refresh", "1");
            }
            CommonStartParams startParams = new CommonStartParams(project);
            MainActivity.startActivity(this, startParams);
            // The detail page is finished so it does not stay under the main page.
            finish();
        }
    }

    private void initData(final GetTrainOrderInfo.ResBody resBody) {
        // embed order detail
        FragmentManager fm = getSupportFragmentManager();
        // Grab orders are flagged in the response by the string isGrabOrder, read with
        // JsonUtils.isTrueString.
        final boolean orderTypeIsGrab = JsonUtils.isTrueString(resBody.isGrabOrder);
        // Only a grab order in state SEAT_OCCUPIED gets the grab fragment and grab toolbar. A grab order in
        // any other state falls through to the normal layout below.
        if (orderTypeIsGrab && TrainOrderStatusConfig.SEAT_OCCUPIED == resBody.orderState) {
            // mResBody is the same object as resBody here, because loadOrderDetail assigns it
            // before it calls initData.
            TrainGrabOrderDetailFragment fragment = TrainGrabOrderDetailFragment.newInstance(mResBody);
            if (fm.findFragmentById(R.id.train_order_detail) == null) {
                // The first load adds the fragment and later loads replace it, so the container
                // holds one fragment. commitAllowingStateLoss lets a response that arrives after
                // the state is saved still commit.
                fm.beginTransaction().add(R.id.train_order_detail, fragment).commitAllowingStateLoss();
            } else {
                fm.beginTransaction().replace(R.id.train_order_detail, fragment).commitAllowingStateLoss();
            }
            mBinding.toolbarContent.setBackgroundResource(R.drawable.bg_train_grab_toolbar);
            mBinding.titleGrabText.setVisibility(View.VISIBLE);
            mBinding.titleNormalText.setVisibility(View.GONE);
            mBinding.titleGrabText.setText(resBody.orderStateName);
            mBinding.noticeText.setText(R.string.train_grab_tips);
            // In grab mode the notice text opens a fixed grab instructions page.
            mBinding.noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonStartParams startParams = new CommonStartParams("https://notice.example/zhuanti/notice/huoche/grabTicketInstr.html");
                    WebViewActivity.startActivity(TrainOrderDetailActivity.this, startParams);
                }
            });
        } else {
            TrainOrderDetailNormalFragment fragment = TrainOrderDetailNormalFragment.newInstance(mOrderParams, resBody);
            if (fm.findFragmentById(R.id.train_order_detail) == null) {
                fm.beginTransaction().add(R.id.train_order_detail, fragment).commitAllowingStateLoss();
            } else {
                fm.beginTransaction().replace(R.id.train_order_detail, fragment).commitAllowingStateLoss();
            }
            mBinding.toolbarContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue));
            mBinding.titleGrabText.setVisibility(View.GONE);
            mBinding.titleNormalText.setVisibility(View.VISIBLE);
            mBinding.titleNormalText.setText(resBody.orderStateName);
            mBinding.noticeText.setText(R.string.customer_service);
            mBinding.noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until the live-chat callback below has set a non-empty URL.
                    // Until then, the URL from the previous load is used.
                    if (!TextUtils.isEmpty(mCustomServiceUrl)) {
                        CommonStartParams startParams = new CommonStartParams(mCustomServiceUrl);
                        WebViewActivity.startActivity(mContext, startParams);
                    }
                }
            });
        }
        // The operation bar picks its buttons from the same response. Its callbacks were wired
        // once in initView.
        mBinding.operationView.showOperations(resBody);

        // 分享
        boolean shareAvail = resBody.trainShareItem != null
                && JsonUtils.isTrueString(resBody.trainShareItem.isShowIcon);
        // Any floating share view from the last load is dismissed first, so at most one is on
        // screen.
        if (mFloatingView != null) {
            mFloatingView.dismiss();
            mFloatingView = null;
        }
        if (shareAvail) {
            ShareView view = new ShareView(mContext);
            view.setShareData(new ShareView.ShareViewBuilder(resBody.trainShareItem.iconUrl)
                    .setTitle(resBody.trainShareItem.shareDescription)
                    .setImagePath(resBody.trainShareItem.shareImageUrl)
                    .setShareUrl(resBody.trainShareItem.shareUrl));
            mFloatingView = new FloatingView(mContext);
            // The 16 dp offset is turned into pixels before the view is placed.
            mFloatingView.showAt(view, UiUtils.dpToPx(mContext, 16.0F), 0);
        }
        // 请求在线客服
        DictionaryHelper.loadLiveChatUrl(this, new StringResultCallback() {
            @Override
            public void onResult(String result) {
                // The live-chat URL gets this order's serial id and type added. The menu is
                // rebuilt only when the result is non-empty.
                mCustomServiceUrl = DictionaryHelper.appendPageParams(result, resBody.serialId, resBody.orderType);
                if (!TextUtils.isEmpty(mCustomServiceUrl)) {
                    invalidateOptionsMenu();
                }
            }
        });
    }

    @Override
    public boolean isSuccessAndShowTips() {
        // 是否是出票成功并且显示更名更程提示
        return (5 == mResBody.orderState
                || 15 == mResBody.orderState)
                && (JsonUtils.parseFloat(mResBody.balancePrice) != 0 || "3".equals(mResBody.changeType));
    }

    @Override
    protected void onDestroy() {
        // The share overlay is dismissed here, and the EventBus registration from onCreate is
        // undone before the activity goes away.
        if (mFloatingView != null) {
            mFloatingView.dismiss();
            mFloatingView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void checkRefundProgress(String refType, String passengerId, String serialId) {
        // Asks for one passenger's refund progress, by refund type and serial id, for the current
        // member.
        GetRefundProgress.ReqBody body = new GetRefundProgress.ReqBody();
        body.memberId = AppPreferences.getMemberId(mContext);
        body.passengerId = passengerId;
        body.refType = refType;
        body.serialId = serialId;

        new HttpTask<GetRefundProgress.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetRefundProgress.ResBody> result) {
                super.onSuccess(result);
                Response<GetRefundProgress.ResBody> body = result.getResponse();
                GetRefundProgress.ResBody resBody = body.getBody();
                GetBusRefundProgress.ResBody refundBody = new GetBusRefundProgress.ResBody();
                refundBody.title = resBody.title;
                refundBody.refoundAmount = resBody.refoundAmount;
                refundBody.progressItems = resBody.progressItems;
                // The sheet shows the title, deducted amount, refund amount and progress steps
                // from the response.
                OrderRefundProgressView.show(getSupportFragmentManager(), resBody.title, resBody.dedAmount, resBody.refoundAmount, resBody.progressItems);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false))
                .startRequest();
    }

    @Override
    public void refundTicket(final String passengerId) {
        Tracker.trackEvent(mContext, EVENT_TAG, "tuipiao");
        // Step one of a refund: the server works out the amounts for this passenger before
        // anything is confirmed.
        CalculateRefundMoney.ReqBody body = new CalculateRefundMoney.ReqBody();
        body.serialId = mOrderParams.orderSerialId;
        body.passengerId = passengerId;
        new HttpTask<CalculateRefundMoney.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<CalculateRefundMoney.ResBody> result) {
                super.onSuccess(result);
                final CalculateRefundMoney.ResBody body = result.getResponse().getBody();
                final AlertDialog.Builder builder = new AlertDialog.Builder(TrainOrderDetailActivity.this);
                // If a refund is possible, the dialog lists the ticket price, fee and refund
                // amount; otherwise it shows only the server's message.
                if (JsonUtils.isTrueString(body.isCanRefund)) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.view_train_return_dialog, null, false);
                    ((TextView) dialogView.findViewById(R.id.price)).setText(setPrice(body.ticketPrice));
                    ((TextView) dialogView.findViewById(R.id.tv_fee)).setText(setPrice(body.refundFee));
                    ((TextView) dialogView.findViewById(R.id.tv_refund_amount)).setText(setPrice(body.refundMoney));
                    // The discount row is hidden when discountAmount parses to 0 and shown with
                    // the amount otherwise.
                    if (JsonUtils.parseFloat(body.discountAmount) == 0) {
                        dialogView.findViewById(R.id.rl_red_packet).setVisibility(View.GONE);
                    } else {
                        dialogView.findViewById(R.id.rl_red_packet).setVisibility(View.VISIBLE);
                        ((TextView) dialogView.findViewById(R.id.red_packet)).setText(setPrice(body.discountAmount));
                    }
                    builder.setTitle(R.string.train_order_detail_return_explanation);
                    // The dialog can only be closed through its buttons. The positive button sends
                    // the actual refund request.
                    builder.setCancelable(false);
                    builder.setView(dialogView);
                    builder.setPositiveButton(
                            R.string.train_order_detail_positive_button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    reFundRequest(passengerId, mOrderParams.orderSerialId);
                                }
                            });
                    // The negative button only closes the dialog; nothing is sent.
                    builder.setNegativeButton(R.string.train_order_detail_negative_button, null);
                } else {
                    builder.setMessage(body.canNotRefMsg);
                    builder.setPositiveButton(R.string.known, null);
                }

                builder.show();
            }
        }.appendUIEffect(LoadingDialogListener.create())
                .startRequest(true);
    }

    @Override
    public void changeRequest(final String passengerId, final String oldPrice) {
        // 改签点击
        Tracker.trackEvent(this, EVENT_TAG, "gaiqian");
        // The server checks whether this passenger's ticket can be changed before the change flow
        // opens.
        ChangeVerify.ReqBody body = new ChangeVerify.ReqBody();
        body.serialId = mOrderParams.orderSerialId;
        body.passengerId = passengerId;
        new HttpTask<ChangeVerify.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<ChangeVerify.ResBody> result) {
                super.onSuccess(result);
                ChangeVerify.ResBody body = result.getResponse().getBody();
                if (!JsonUtils.isTrueString(body.isCanChange)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrainOrderDetailActivity.this);
                    builder.setMessage(body.failMsg);
                    builder.setPositiveButton(R.string.known, null);
                    builder.show();
                } else {
                    // The change search starts on the current order's route.
                    TrainHomeParams params = new TrainHomeParams();
                    params.fromStationName = mResBody.fromStationName;
                    params.fromStationPinyin = mResBody.fromStationCode;
                    params.toStationName = mResBody.toStationName;
                    params.toStationPinyin = mResBody.toStationCode;

                    // Carries the old ticket's price, serial id, passenger and saleDays into the
                    // change flow.
                    TrainOldInfo TrainOldInfo = new TrainOldInfo();
                    TrainOldInfo.saleDays = body.saleDays;
                    TrainOldInfo.oldPrice = oldPrice;
                    TrainOldInfo.oldSerializeId = mResBody.serialId;
                    TrainOldInfo.passengerId = passengerId;
                    params.oldAndNewParams = TrainOldInfo;
                    ChangeTrainHomeActivity.startActivity(TrainOrderDetailActivity.this, params);
                }
            }
        }.appendUIEffect(LoadingDialogListener.create())
                .startRequest(true);
    }

    @Override
    public void lookOriginalOrder(String orderSerialId, boolean autoRefresh) {
        // Switches the page to another order by changing mOrderParams in place. The change
        // persists into saved state and into later refund and change requests. autoRefresh is
        // passed to loadOrderDetail as showLoading.
        mOrderParams.orderSerialId = orderSerialId;
        loadOrderDetail(autoRefresh);
    }

    @Override
    public void lookChangeOrder(String orderSerialId, boolean autoRefresh) {
        mOrderParams.orderSerialId = orderSerialId;
        loadOrderDetail(autoRefresh);
    }

    // Step two of a refund, reached only from the confirm button of refundTicket's dialog.
    private void reFundRequest(String passengerId, String orderSerialId) {
        // 弹框确定退票
        RequestRefundTicket.ReqBody body = new RequestRefundTicket.ReqBody();
        body.passengerId = passengerId;
        body.serialId = orderSerialId;
        new HttpTask<RequestRefundTicket.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<RequestRefundTicket.ResBody> result) {
                super.onSuccess(result);
                RequestRefundTicket.ResBody body = result.getResponse().getBody();
                if (JsonUtils.isTrueString(body.isCanRefund)) {
                    //加载退票说明
                    String mobilePhone = CommonUtils.maskPhoneNumber(body.contactPhone);
                    String refundUrl = "https://notice.example/zhuanti/notice/huoche/refundTicketInstr/index.html?mobile="
                            + mobilePhone;
                    CommonStartParams startParams = new CommonStartParams(refundUrl);
                    WebViewActivity.startActivity(TrainOrderDetailActivity.this, startParams);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrainOrderDetailActivity.this);
                    builder.setMessage(body.canNotRefMsg);
                    builder.setPositiveButton(R.string.known, null);
                    builder.show();
                }
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false))
                .startRequest(true);
    }

    private Spanned setPrice(String price) {
        // Builds the currency symbol followed by the formatted price, both at the text_size_list
        // absolute size, as one Spanned for the refund dialog rows.
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(getString(R.string.rmb_static_symbol))
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));
        builder.append(new StyledTextBuilder(FormatUtils.formatFloatString((price)) + "")
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));
        return builder.build();
    }
}
