/*
 * Runs the train ticket order form: it loads the seat list for one train from the server, lets the
 * user pick a seat, passengers, contact phone, insurance, red packet, cash coupons and home
 * delivery, keeps the price shown in the sub-views up to date, and submits the order. onCreate
 * reads the ActivityRequest and wires the views in initView, and initData then fetches the
 * FullOrder data, picks the preselected ticket, decides mOrderType and only then initializes the
 * insurance, red packet, delivery and coupon views. mSelectedTicket and mOrderType are the shared
 * state that the pricing helpers, resetModel and payOrder all read. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, keeps passenger edits in sync, and the
 * login state captured in onPause and checked in onResume resets the passenger model when it
 * changed.
 */
package com.gartetec.train.orderwriter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import account.LoginUtils;
import app.databinding.TrainOrderWriteBinding;
import contacts.Contact;
import contacts.ContactsHelper;
import interceptor.OrderWriteInterceptor;
import app.params.OrderParams;
import params.WebViewParams;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.core.interceptor.InterceptWith;
import permission.PermissionCallback;
import com.gartetec.androidcommon.ui.OnViewClickListener;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.cashcoupon.CashCouponListView;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.common.mailaddress.MailAddressStore;
import com.gartetec.common.onepricefree.OnePriceFreeView;
import com.gartetec.common.passenger.OrderWriterReceiver;
import com.gartetec.common.passenger.PassengerCache;
import com.gartetec.common.passenger.PassengerSelectConfig;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PaymentResult;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.common.sendticket.SendTicketHomeView;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamsChecker;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.train.TrainProject;
import com.gartetec.train.grab.GrabStepOneActivity;
import com.gartetec.train.grab.GrabWelcomeActivity;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.train.traindetail.StopStationsActivity;
import com.gartetec.train.trainpassenger.TrainPassengersSelectionView;
import com.gartetec.train.widget.CustomScrollView;
import com.gartetec.train.widget.TrainLoginCallback;
import com.gartetec.webservice.cashcouponhandler.GetSaleCoupons;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;
import com.gartetec.webservice.train.order.CreateTrainOrder;
import com.gartetec.webservice.train.order.FullOrder;
import com.gartetec.webservice.train.order.PostFeeInfo;
import com.gartetec.webservice.train.order.TrainPermit;
import com.gartetec.webservice.train.trainno.TrainDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 火车票订单填写页
 */
@ActivityDesc(pageId = "火车", pageName = "火车票订单填写页")
@InterceptWith({OrderWriteInterceptor.class})
public class TrainOrderWriteActivity extends BaseActivity {

    // Tracking tag passed to every TrackUtils.trackEvent call here and to the sub-views, including
    // the red packet, insurance, coupon, passenger and login views, so all events of this page
    // share one id.
    public static final String EVENT_TAG = "cbd_065";
    // 下单方式
    public static final int NORMAL_ORDER = 0;//普通下单
    // The value of mOrderType is sent as the order's ticketModel, and ORDER_12306 also switches
    // the passengers view to model 2 and the red packet flag to "0".
    public static final int ORDER_12306 = 1;//12306下单
    // Compared only in initView, where it picks the express tip text.
    public static final int EXPRESS_ORDER = 2;
    // rspCode values from the PostFeeInfo request that getPostFee handles itself instead of
    // passing them to the default HttpTask error handling.
    private static final String POST_ERROR_CODE_NO_RESOURCE = "1001229";
    private static final String POST_ERROR_CODE_OUT_OF_DATE = "1001228";
    private static final String POST_ERROR_CODE_TIME_FAILED = "1001226";
    // Request codes dispatched in onActivityResult; several are handed to sub-views so that the
    // activities those views start report back to this activity.
    private static final int REQUEST_CODE_CONTACTS = 101;
    private static final int REQUEST_CODE_RED_PACKET = 102;
    private static final int REQUEST_CODE_INSURANCE = 103;
    private static final int REQUEST_CODE_CHILD_TICKET = 106;
    /**
     * 普通乘客数量
     */
    private static final int PASSENGER_NUMBER_LIMIT = 5;
    private static final int REQUEST_CODE_TRAIN_LOGIN = 108;
    private static final int REQUEST_CODE_MAIL_ADDRESS = 291;
    // Set in onCreate by setContentView; every view access goes through it, so nothing that
    // touches mBinding may run before onCreate.
    private TrainOrderWriteBinding mBinding;

    // 数据变量
    private ActivityRequest mActivityRequest;
    // Starts as NORMAL_ORDER, is decided in initData once the response arrives, and is changed by
    // 12306 login, logout and the login check in onResume.
    private int mOrderType = NORMAL_ORDER;
    // Kept as the string "1" or "0" because it is copied as is into isBuyOneyuanFree; it is
    // flipped by the onePriceFreeView listener.
    private String mOnePriceCheck = "0";//默认不选一元必中

    // Starts as an empty Ticket so that price and delivery lookups made before initData finishes
    // read default fields instead of failing on null; it is replaced by the preselected ticket
    // from initData or by a seat click.
    private FullOrder.Ticket mSelectedTicket = new FullOrder.Ticket();

    // Becomes true only after initSendTicketHomeView has bound the view for a delivered ticket;
    // after that a seat change only toggles visibility instead of binding the view again.
    private boolean isInitSendTicket = false;
    private TrainSeatAdapter mAdapter;
    // Both notes come from the FullOrder response and are read by setTrainTips when a ticket is
    // selected.
    private String mSleeperNote;
    private String mNightNote;
    // Login state captured in onPause and compared in onResume to detect a login or logout made on
    // another screen.
    private boolean isLoginBefore;

    // Launches the page only when isParamsValid passes; otherwise the call does nothing. The
    // request travels under the "params" key, which onCreate and onRestoreInstanceState read back.
    public static void startActivity(Activity activity, ActivityRequest activityRequest) {
        if (activityRequest.isParamsValid()) {
            Intent intent = new Intent(activity, TrainOrderWriteActivity.class);
            intent.putExtra("params", activityRequest);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void invoked() {
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key so a recreated activity gets back the request,
        // including the queryKey that initData replaced with the server's value.
        outState.putSerializable("params", mActivityRequest);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the saved copy replaces the one read from the
        // intent; initView has already used the intent copy by then.
        mActivityRequest = (ActivityRequest) savedInstanceState.getSerializable("params");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_order_write);
        // Keeps the keyboard hidden on entry even though the page has a phone input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The intent must carry a non-null request, because initView reads its isStudent flag
        // right away.
        mActivityRequest = (ActivityRequest) getIntent().getSerializableExtra("params");
        initView();

        //注册广播
        IntentFilter filter = new IntentFilter();
        // Passenger delete and update broadcasts reach mReceiver; the matching unregisterReceiver
        // call is in onDestroy.
        filter.addAction("com.gartetec.Intent.ACTION_PASSENGER_DELETE");
        filter.addAction("com.gartetec.Intent.ACTION_PASSENGER_UPDATE");
        registerReceiver(mReceiver, filter);
    }

    // Only wires listeners and static views; the seat list, insurance, red packet, delivery and
    // coupon views are filled later by initData.
    private void initView() {
        //列车信息
        mBinding.trainInfoView.setOnClickStationsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(mContext, EVENT_TAG, "jingtingxinxi");
                StopStationsActivity.ActivityRequest stopParams = new StopStationsActivity.ActivityRequest();
                // The stop-station page gets the train number and both stations from the request,
                // not from the server response.
                stopParams.trainNo = mActivityRequest.trainNoInfo.trainNo;
                stopParams.fromStation = mActivityRequest.trainNoInfo.fromStation;
                stopParams.toStation = mActivityRequest.trainNoInfo.toStation;
                StopStationsActivity.startActivity(TrainOrderWriteActivity.this, stopParams);
            }
        });
        // 座席
        mBinding.seatLayout.setVisibility(View.GONE);
        // 手机号
        mBinding.phoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(TrainOrderWriteActivity.this, EVENT_TAG, "surushoujihao");
            }
        });
        // 通讯录
        findViewById(R.id.iv_phone_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(TrainOrderWriteActivity.this, EVENT_TAG, "tongxunlu");
                // When READ_CONTACTS is granted, a phone picker opens and its result comes back
                // under REQUEST_CODE_CONTACTS; when it is denied, nothing happens.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                //选取联系人
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                                startActivityForResult(intent, REQUEST_CODE_CONTACTS);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });
            }
        });
        // 支付
        findViewById(R.id.bt_train_order_edit_pay).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Validation and submission all happen inside payOrder; the tracking event is
                // logged whether or not the order is sent.
                payOrder();
                TrackUtils.trackEvent(TrainOrderWriteActivity.this, EVENT_TAG, "lijizhifu");
            }
        });
        // 儿童
        SpannedTextBuilder spannableBuilder = new SpannedTextBuilder();
        // The child tip is normal text followed by a clickable blue part that opens the child
        // ticket page in a web view.
        spannableBuilder.append(new StyledTextBuilder(getString(R.string.train_order_write_child_take_ticket_tips_normal)));
        StyledTextBuilder blueText = new StyledTextBuilder(getString(R.string.train_order_write_child_take_ticket_tips_blue));
        blueText.setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TrackUtils.trackEvent(mContext, EVENT_TAG, "etpshuoming");
                // 点击跳转至儿童购票页
                WebViewActivity.startActivity(TrainOrderWriteActivity.this,
                        new WebViewParams("https://zhuanti.example/zhuanti/train/children.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the app's link color and without the default underline that
                // ClickableSpan would add.
                ds.setColor(ContextCompat.getColor(mContext, R.color.link));
                ds.setUnderlineText(false);
            }
        });
        spannableBuilder.append(blueText);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the blue
        // text is not clickable.
        mBinding.childTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.childTipsText.setText(spannableBuilder.build());
        // 极速退票文案
        TextView textView = findViewById(R.id.tv_ticket_buy_tips);
        // Runs before initData, so mOrderType still holds its initial value here.
        if (mOrderType == EXPRESS_ORDER) {
            textView.setText(getString(R.string.train_order_write_express_tips));
        }
        //12306账号登录
        mBinding.trainLoginView.setEventTag(EVENT_TAG);
        mBinding.trainLoginView.setRequestCode(REQUEST_CODE_TRAIN_LOGIN);
        // On logout the page falls back to NORMAL_ORDER, and resetModel clears the chosen
        // passengers and reloads the red packets for that mode.
        mBinding.trainLoginView.setTrainLoginCallback(new TrainLoginCallback() {
            @Override
            public void onLogout() {
                //退出12306时候，重置
                mOrderType = NORMAL_ORDER;
                resetModel();
            }
        });

        //温馨提示
        findViewById(R.id.book_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(TrainOrderWriteActivity.this,
                        new WebViewParams("https://zhuanti.example/zhuanti/notice/huoche/train_book_notice200.html"));
            }
        });
        // 状态栏
        findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Fades the title bar in as the content scrolls. With a bar height of 112 px, scrollY 56
        // gives alpha 0.5, scrollY 200 gives 1, and a negative overscroll gives 0.
        final int actionBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        mBinding.titleBar.setAlpha(0);
        mBinding.scrollView.setListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if (scrollY < 0) {
                    mBinding.titleBar.setAlpha(0);
                } else if (scrollY <= actionBarHeight) {
                    float percent = scrollY / (float) actionBarHeight;
                    mBinding.titleBar.setAlpha(percent);
                } else {
                    mBinding.titleBar.setAlpha(1);
                }
            }
        });
        //tip
        mBinding.bookNoticeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(TrainOrderWriteActivity.this,
                        new WebViewParams("https://zhuanti.example/zhuanti/notice/huoche/train_book_notice200.html"));
            }
        });
        // 返回
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 接受无座
        mBinding.acceptNoSeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the checkbox, whose state is sent as acceptNoSeat in
                // payOrder.
                mBinding.acceptNoSeatCheckBox.toggle();
            }
        });
        //座位选择
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Seats are shown as a horizontal list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.seatList.setLayoutManager(manager);
        mAdapter = new TrainSeatAdapter();
        mAdapter.setOnSeatClickListener(new TrainSeatAdapter.OnSeatClickListener() {
            @Override
            public void onSeatClick(FullOrder.Ticket ticket) {
                // A seat with seatState "0" first goes through the server permit check in
                // normalCheck, which calls normalResult only if ordering is allowed; any other
                // seat goes straight to normalResult.
                if ("0".equals(ticket.seatState)) {
                    normalCheck(ticket);
                } else {
                    normalResult(ticket);
                }
            }
        });
        mBinding.seatList.setAdapter(mAdapter);
        // 加入 stateful layout
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // The retry action of the stateful layout reruns the whole initData request.
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        //乘客
        PassengerSelectConfig config = new PassengerSelectConfig();
        config.projectType = TrainProject.projectType;
        // Set from the initial mOrderType; passengerParamsInit and resetModel later switch the
        // model to 2 for ORDER_12306 and to 1 otherwise.
        config.trainModel = mOrderType == ORDER_12306 ? 2 : 1;
        config.maxCount = PASSENGER_NUMBER_LIMIT;
        config.requireVerify = false;
        config.eventTag = EVENT_TAG;
        config.supportChild = true;
        // Student requests use passenger type 2 and student flag 1; all other requests use 1 and
        // 0.
        config.passengerType = mActivityRequest.isStudent ? 2 : 1;
        config.studentFlag = mActivityRequest.isStudent ? 1 : 0;
        // Selecting passengers refills the phone field and the price; an adult edit pushes the
        // selection to the receiver and updates the price; a child edit only updates the price.
        mBinding.passengersView.init(config, REQUEST_CODE_CHILD_TICKET, new TrainPassengersSelectionView.OnPassengerChangeListener() {
            @Override
            public void onSelected(ArrayList<Linker> selectedList) {
                onPassengerChanges();
            }

            @Override
            public void onAdultChanged(Linker result) {
                mReceiver.updatePassengers(mBinding.passengersView.getSelectedPassengers());
                onTotalPriceChanged();
            }


            @Override
            public void onChildChanged(Linker result) {
                onTotalPriceChanged();
            }
        });

    }

    // Also called from normalCheck after the permit succeeds, so seatState "0" is tested again:
    // that case opens the grab flow instead of selecting the seat.
    private void normalResult(FullOrder.Ticket ticket) {
        if ("0".equals(ticket.seatState)) {
            TrackUtils.trackEvent(mContext, EVENT_TAG, "zuoxi_qp");
            GrabStepOneActivity.ActivityRequest params = new GrabStepOneActivity.ActivityRequest();
            params.fromStation = mActivityRequest.trainNoInfo.fromStation;
            params.toStation = mActivityRequest.trainNoInfo.toStation;
            params.queryKey = mActivityRequest.trainNoInfo.queryKey;
            // Users who have not yet seen the grab welcome page are sent there first, with the
            // same params.
            if (LoginUtils.hasShownGrabWelcome(mContext)) {
                GrabStepOneActivity.startActivity((Activity) mContext, params);
            } else {
                GrabWelcomeActivity.startActivity((Activity) mContext, params);
            }
        } else {
            TrackUtils.trackEvent(mContext, EVENT_TAG, "zuoxi");
            // Order matters: the tips and mSelectedTicket are set before the unit price is pushed
            // to the red packet, insurance and coupon views, and onTotalPriceChanged reads the new
            // price.
            setTrainTips(ticket);
            mSelectedTicket = ticket;
            mBinding.redPacketView.setUnitPrice(mSelectedTicket.price);
            mBinding.insuranceView.setUnitPrice(mSelectedTicket.price);
            mBinding.cashCouponView.setPrice(String.valueOf(mSelectedTicket.price));
            onTotalPriceChanged();
            // Whether the delivery view shows depends on the newly selected ticket's delivered
            // flag.
            setSendTicketView(ticket);
        }
    }

    // Asks the server whether this train can be booked. fromTime joins the formatted date and the
    // departure time with a space, and isGrabTicket is "1" exactly when seatState is "0".
    private void normalCheck(final FullOrder.Ticket ticket) {
        TrainPermit.ReqBody reqBody = new TrainPermit.ReqBody();
        reqBody.bookType = mOrderType;
        reqBody.fromTime = DateUtils.formatDate(mActivityRequest.trainNoInfo.trainDate) + " " + mActivityRequest.trainNoInfo.fromTime;
        reqBody.isGrabTicket = "0".equals(ticket.seatState) ? "1" : "0";
        new HttpTask<TrainPermit.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<TrainPermit.ResBody> response) {
                super.onSuccess(response);
                TrainPermit.ResBody body = response.getResponse().getBody();
                // Only a true isCanOrder continues to normalResult; otherwise a non-cancelable
                // dialog shows failMsg, and its button only closes it, so no seat is selected.
                if (JsonUtils.isTrue(body.isCanOrder)) {
                    normalResult(ticket);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrainOrderWriteActivity.this, R.style.AlertDialog);
                    builder.setMessage(body.failMsg);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.known, null);
                    builder.show();
                }
            }
        }.startRequest();
    }

    // Called on every seat change from normalResult.
    private void setSendTicketView(FullOrder.Ticket ticket) {
        //配送到家，已初始化时只控制显示或隐藏
        if (isInitSendTicket) {
            mBinding.sendTicketView.setVisibility(JsonUtils.isTrue(ticket.delivered) ? View.VISIBLE : View.GONE);
        } else {
            initSendTicketHomeView();
        }
    }

    // For the listed seat codes the sleeper note wins and the night note is the fallback; any
    // other code shows only the night note. Example: code "6" with an empty sleeper note and a
    // non-empty night note shows the night note. With no matching note the tip is hidden.
    @SuppressWarnings("ConstantConditions")
    private void setTrainTips(FullOrder.Ticket ticket) {
        if ("5".equals(ticket.seatCode)
                || "6".equals(ticket.seatCode)
                || "7".equals(ticket.seatCode)
                || "8".equals(ticket.seatCode)
                || "9".equals(ticket.seatCode)

                || "14".equals(ticket.seatCode)
                || "15".equals(ticket.seatCode)
                || "16".equals(ticket.seatCode)
                || "17".equals(ticket.seatCode)
                || "18".equals(ticket.seatCode)
                || "19".equals(ticket.seatCode)
                || "20".equals(ticket.seatCode)) {
            if (!TextUtils.isEmpty(mSleeperNote)) {
                mBinding.trainTipsText.setVisibility(View.VISIBLE);
                mBinding.trainTipsText.setText(mSleeperNote);
            } else if (!TextUtils.isEmpty(mNightNote)) {
                mBinding.trainTipsText.setVisibility(View.VISIBLE);
                mBinding.trainTipsText.setText(mNightNote);
            } else {
                mBinding.trainTipsText.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(mNightNote)) {
                mBinding.trainTipsText.setVisibility(View.VISIBLE);
                mBinding.trainTipsText.setText(mNightNote);
            } else {
                mBinding.trainTipsText.setVisibility(View.GONE);
            }
        }
    }

    // The listener is empty, so the initialize result is ignored; the selection is read later
    // through getSelectedRedPacket.
    private void redPacketInit() {
        mBinding.redPacketView.setEventId(EVENT_TAG);
        mBinding.redPacketView.setListener(new RedPacketSelectionView.OnInitializeListener() {
            @Override
            public void onInitializeResult(boolean success, GetRedPackageList.RedPacketData defaultSelectedRedPacket) {

            }
        });
        // Uses the price of the current mSelectedTicket, so it must run after initData has chosen
        // the ticket. The same call is repeated in resetModel, and the two must stay in sync.
        mBinding.redPacketView.load(REQUEST_CODE_RED_PACKET, 7, 0f, mSelectedTicket.price, "", "", mOrderType == ORDER_12306 ? "0" : "1");
    }

    // The listener is empty; the chosen package is read later by getInsurancePrice and payOrder.
    private void insuranceInit() {
        mBinding.insuranceView.setEventId(EVENT_TAG);
        mBinding.insuranceView.setListener(new ServicePackageSelectionView.OnPackageSelectedListener() {
            @Override
            public void onPackageSelected(GetPackages.PackageDetail packageDetail) {
            }
        });
        ServicePackageSelectionView.Params params = new ServicePackageSelectionView.Params();
        params.projectType = TrainProject.projectType;
        params.productId = "";
        params.requestCode = REQUEST_CODE_INSURANCE;
        // Unit price comes from mSelectedTicket, so this must run after initData has picked the
        // preselected ticket.
        params.unitPrice = mSelectedTicket.price;
        mBinding.insuranceView.init(params);
    }

    /**
     * 填单页数据初始化
     */
    private void initData() {
        FullOrder.ReqBody reqBody = new FullOrder.ReqBody();
        reqBody.fromStation = mActivityRequest.trainNoInfo.fromStation;
        reqBody.toStation = mActivityRequest.trainNoInfo.toStation;
        reqBody.trainDate = DateUtils.formatDate(mActivityRequest.trainNoInfo.trainDate);
        reqBody.trainNo = mActivityRequest.trainNoInfo.trainNo;
        reqBody.queryKey = mActivityRequest.trainNoInfo.queryKey;
        // Sent as "1" for student requests and "0" otherwise, matching the other flags this page
        // sends.
        reqBody.isStudent = mActivityRequest.isStudent ? "1" : "0";

        new HttpTask<FullOrder.ResBody>(TrainOrderWriteActivity.this, reqBody) {
            @Override
            protected void onSuccess(SuccessContent<FullOrder.ResBody> response) {
                super.onSuccess(response);
                FullOrder.ResBody body = response.getResponse().getBody();
                checkEmpty(body.tickets);
                // With a null or empty ticket list the method returns before any sub-view is set
                // up, so the seat layout stays hidden and mSelectedTicket keeps its previous
                // value.
                if (body.tickets == null || body.tickets.size() == 0) {
                    return;
                }
                mAdapter.setTickets(body.tickets);
                mAdapter.notifyDataSetChanged();

                mSleeperNote = body.sleeperNote;
                mNightNote = body.nightNote;
                mBinding.seatLayout.setVisibility(View.VISIBLE);
                // The server's queryKey replaces the request's, and payOrder and the saved
                // instance state both use the new one.
                mActivityRequest.trainNoInfo.queryKey = body.queryKey;
                //显示12306账号
                if (JsonUtils.isTrue(body.show12306)) {
                    mBinding.trainLoginView.setVisibility(View.VISIBLE);
                } else {
                    mBinding.trainLoginView.setVisibility(View.GONE);
                }
                // The first ticket flagged isSelected becomes the selection. normalResult is not
                // called here, so the sub-views get the price through the init calls below. If no
                // ticket is flagged, mSelectedTicket keeps its previous value.
                for (FullOrder.Ticket ticket : body.tickets) {
                    if (JsonUtils.isTrue(ticket.isSelected)) {
                        mSelectedTicket = ticket;
                        // 设置车次信息
                        setTrainTips(ticket);
                        break;
                    }
                }
                // 显示12306账号且已用12306账号登录时按12306下单
                mOrderType = (TrainLoginActivity.isLogin(mContext) && JsonUtils.isTrue(body.show12306)) ? ORDER_12306 : NORMAL_ORDER;
                // These run after mOrderType and mSelectedTicket are set, because each of them
                // reads one of the two.
                passengerParamsInit();
                insuranceInit();
                redPacketInit();
                initSendTicketHomeView();//配送到家
                // Coupons are offered only when the server says so; the station names fill both
                // the city and the station fields, and the amount is the single ticket price.
                if (JsonUtils.isTrue(body.showCoupon)) {
                    mBinding.cashCouponView.setVisibility(View.VISIBLE);
                    CashCouponListView.Params params = new CashCouponListView.Params();
                    params.businessType = 1;
                    params.departureCity = mActivityRequest.trainNoInfo.fromStation;
                    params.departureStation = mActivityRequest.trainNoInfo.fromStation;
                    params.arrivalCity = mActivityRequest.trainNoInfo.toStation;
                    params.arrivalStation = mActivityRequest.trainNoInfo.toStation;
                    params.amount = String.valueOf(mSelectedTicket.price);
                    params.eventTag = EVENT_TAG;
                    mBinding.cashCouponView.init(params);
                    mBinding.cashCouponView.setCashCouponCallback(new CashCouponListView.CashCouponCallback() {
                        @Override
                        public void onCouponChanged() {
                        }
                    });
                } else {
                    mBinding.cashCouponView.setVisibility(View.GONE);
                }
                mBinding.onePriceFreeView.setListener(new OnePriceFreeView.OnCheckedListener() {
                    @Override
                    public void onChecked(boolean isChecked) {
                        TrackUtils.trackEvent(mContext, EVENT_TAG, "1yuanmiandan");
                        mOnePriceCheck = isChecked ? "1" : "0";
                    }
                });
                // The page has no outcome for the one-yuan option until the user checks it, so
                // mOnePriceCheck stays "0" by default.
                mBinding.onePriceFreeView.bind(body.showlottery, false, 7);

                // Cached passengers and phone are restored only when the current mode equals the
                // one saved by the last payOrder, and never for student requests, since payOrder
                // does not cache passengers for them.
                if (mOrderType == LoginUtils.getLastOrderType(mContext) && !mActivityRequest.isStudent) {
                    loadLatestPassengers();
                    onTotalPriceChanged();
                }
            }
        }.appendUIEffect(StatefulLayoutConfig.build()).startRequest();
        // Runs right after the request starts, without waiting for the response, because it uses
        // only the request's trainNoInfo.
        mBinding.trainInfoView.bind(mActivityRequest.trainNoInfo, mActivityRequest.trainNoInfo.trainNo);
    }

    // Binds the delivery view only for a ticket whose delivered flag is true and marks it
    // initialized. The initial address is the one payOrder saved under type 7. Checking the option
    // fetches the post fee for the current address; unchecking sends no request.
    private void initSendTicketHomeView() {
        if (JsonUtils.isTrue(mSelectedTicket.delivered)) {
            isInitSendTicket = true;
            SendTicketHomeView.SendTicketInfo ticketInfo = new SendTicketHomeView.SendTicketInfo();
            ticketInfo.trackId = EVENT_TAG;
            ticketInfo.type = 7;
            ticketInfo.mailInfo = MailAddressStore.getMailAddress(mContext, 7);
            ticketInfo.success = mSelectedTicket.delivered;
            ticketInfo.requestCode = REQUEST_CODE_MAIL_ADDRESS;
            ticketInfo.tips.addAll(Arrays.asList(getResources().getStringArray(R.array.train_order_write_post_address)));
            ticketInfo.title = getString(R.string.train_order_write_send_ticket_des);
            mBinding.sendTicketView.bind(ticketInfo, new SendTicketHomeView.OnSelectedChangeListener() {
                @Override
                public void onSelectedChanged(boolean isSelected) {
                    if (isSelected) {
                        getPostFee(mBinding.sendTicketView.getMailAddress());
                    }
                }
            });
        }
    }

    // A null address does nothing. The success path fills both fee labels, and an empty buyFee or
    // postFee shows the placeholder string instead of an amount.
    private void getPostFee(final GetMailInfos.MailInfo mailInfo) {
        if (mailInfo != null) {
            PostFeeInfo.ReqBody reqBody = new PostFeeInfo.ReqBody();
            reqBody.city = mailInfo.city;
            reqBody.district = mailInfo.district;
            reqBody.province = mailInfo.province;
            reqBody.departureTime = DateUtils.formatDate(mActivityRequest.trainNoInfo.trainDate) + " " + mActivityRequest.trainNoInfo.fromTime;
            reqBody.fromStationName = mActivityRequest.trainNoInfo.fromStation;
            reqBody.trainNo = mActivityRequest.trainNoInfo.trainNo;
            new HttpTask<PostFeeInfo.ResBody>(TrainOrderWriteActivity.this, reqBody) {
                @Override
                protected void onSuccess(SuccessContent<PostFeeInfo.ResBody> response) {
                    super.onSuccess(response);
                    PostFeeInfo.ResBody body = response.getResponse().getBody();
                    if (body != null) {
                        SendTicketHomeView.SendTicketInfo info = new SendTicketHomeView.SendTicketInfo();
                        info.feeAmount = TextUtils.isEmpty(body.buyFee) ? getString(R.string.train_order_write_buy_price_null) : getString(R.string.train_order_write_buy_price_unit, body.buyFee);
                        info.feeLabel = TextUtils.isEmpty(body.postFee) ? getString(R.string.train_order_write_buy_price_null) : getString(R.string.rmb_dynamic_symbol, body.postFee);
                        info.mailInfo = mailInfo;
                        mBinding.sendTicketView.setPostFee(info);
                    }

                }

                @Override
                protected void onError(ErrorContent error) {
                    // No delivery for this address: the option stays checked but loses its
                    // address. "No" unchecks the option, and "yes" opens the address list, whose
                    // result comes back under REQUEST_CODE_MAIL_ADDRESS and calls getPostFee
                    // again.
                    if (TextUtils.equals(error.getHeader().getRspCode(), POST_ERROR_CODE_NO_RESOURCE)) {
                        mBinding.sendTicketView.setSelectedStatus(true);
                        mBinding.sendTicketView.setMailAddress(null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                        builder.setMessage(error.getHeader().getRspDesc());
                        builder.setCancelable(false);
                        builder.setNegativeButton(R.string.train_order_write_send_ticket_btn_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBinding.sendTicketView.setSelectedStatus(false);
                            }
                        });
                        builder.setPositiveButton(R.string.train_order_write_send_ticket_btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TrackUtils.trackEvent(getContext(), EVENT_TAG, "youjidizhi");
                                MailAddressParams mailAddressParams = new MailAddressParams();
                                mailAddressParams.projectType = TrainProject.projectType;
                                mailAddressParams.eventTag = EVENT_TAG;
                                mailAddressParams.editMode = false;
                                mailAddressParams.tips.addAll(Arrays.asList(getResources().getStringArray(R.array.train_order_write_post_address)));
                                MailAddressListActivity.startActivityForResult(TrainOrderWriteActivity.this,
                                        REQUEST_CODE_MAIL_ADDRESS, mailAddressParams);
                            }
                        });
                        builder.show();
                    } else if (TextUtils.equals(error.getHeader().getRspCode(), POST_ERROR_CODE_OUT_OF_DATE)
                            || TextUtils.equals(error.getHeader().getRspCode(), POST_ERROR_CODE_TIME_FAILED)) {
                        //发车时间限制code
                        SendTicketHomeView.SendTicketInfo customInfo = new SendTicketHomeView.SendTicketInfo();
                        customInfo.feeAmount = getString(R.string.train_order_write_buy_price_null);
                        customInfo.feeLabel = getString(R.string.train_order_write_buy_price_null);
                        // Both fee labels show the placeholder, and the address is kept only if
                        // the view still holds one.
                        customInfo.mailInfo = mBinding.sendTicketView.getMailAddress() != null ? mailInfo : null;
                        mBinding.sendTicketView.setPostFee(customInfo);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
                        builder.setMessage(error.getHeader().getRspDesc());
                        builder.setCancelable(false);
                        // Dismissing keeps the option checked but clears the address, so payOrder
                        // then stops with the choose-address dialog until a new address is picked.
                        builder.setNegativeButton(getString(R.string.known), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBinding.sendTicketView.setSelectedStatus(true);
                                mBinding.sendTicketView.setMailAddress(null);
                            }
                        });
                        builder.show();
                    } else {
                        // Every other error code goes to the default HttpTask handling.
                        super.onError(error);
                    }
                }
            }.startRequest();
        }

    }

    // Uses mOrderType just decided in initData, then refreshes the child tip and adult options for
    // whatever passengers are already selected.
    private void passengerParamsInit() {
        if (mOrderType == ORDER_12306) {
            mBinding.passengersView.setTrainModel(2);
        } else {
            mBinding.passengersView.setTrainModel(1);
        }
        resetUI(mBinding.passengersView.getSelectedChildren().size(), mBinding.passengersView.getSelectedAdults().size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    // Created when the activity is constructed, so it exists before onCreate registers it. A
    // passenger broadcast pushes the new list into the passengers view, and a mail change is
    // ignored.
    private OrderWriterReceiver mReceiver = new OrderWriterReceiver() {
        @Override
        public void onPassengersChanged(ArrayList<Linker> linkers) {
            mBinding.passengersView.setSelectedPassengers(linkers);
        }

        @Override
        public void onMailInfoChanged(GetMailInfos.MailInfo info) {
            //邮寄信息
        }
    };

    // Phone priority: the cached phone is set first, the first cached passenger's mobile replaces
    // it when present, and the login phone fills the field only if it is still empty. Each time
    // the cursor moves to the end of the text.
    private void loadLatestPassengers() {
        // 手机号码
        String phone = PassengerCache.getPhone(mContext, 7);
        if (!TextUtils.isEmpty(phone)) {
            mBinding.phoneEdit.setText(phone);
            mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
        }
        ArrayList<Linker> linkerList = PassengerCache.getPassengers(mContext, 7);
        if (linkerList != null && linkerList.size() > 0 && !TextUtils.isEmpty(linkerList.get(0).mobile)) {
            mBinding.phoneEdit.setText(linkerList.get(0).mobile);
            mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
        }
        if (TextUtils.isEmpty(mBinding.phoneEdit.getText().toString().trim())) {
            mBinding.phoneEdit.setText(AppPreferences.getPhoneNumber(mContext));
            mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
        }
        // 乘车人信息
        mBinding.passengersView.setSelectedPassengers(linkerList);
        // The receiver gets the same restored list the view shows.
        mReceiver.updatePassengers(linkerList);
    }

    // Checks run in order and stop at the first failure: at least one adult, a valid phone, and an
    // address whenever delivery is visible and checked. The phone check shows no toast here.
    private void payOrder() {
        ArrayList<String> linkers = mBinding.passengersView.getSelectedPassengerIds();
        if (mBinding.passengersView.getSelectedAdults().size() == 0) {
            //没有乘车人
            ToastUtils.show(this, R.string.train_order_write_no_passengers);
        } else if (!ParamValidator.checkPhone(mBinding.phoneEdit)) {
            //手机号码校验未通过
        } else if (isVisibilityAndSelected() && mBinding.sendTicketView.getMailAddress() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            builder.setMessage(getString(R.string.train_order_write_tip_send_ticket_home));
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        } else {
            // 提交订单
            String mobileInput = mBinding.phoneEdit.getText().toString().trim();
            // The phone is cached before the request is sent, so it is stored even if the order
            // later fails.
            PassengerCache.savePhone(mContext, 7, mobileInput);
            CreateTrainOrder.ReqBody body = new CreateTrainOrder.ReqBody();
            // 联系人信息
            CreateTrainOrder.ContactItem contactItem = new CreateTrainOrder.ContactItem();
            contactItem.mobileNo = mobileInput;
            // 下单请求参数
            body.orderType = String.valueOf(7);
            body.adultCount = String.valueOf(mBinding.passengersView.getSelectedAdults().size());
            body.contactItem = contactItem;
            body.memberId = AppPreferences.getMemberId(mContext);
            body.queryKey = mActivityRequest.trainNoInfo.queryKey;
            body.seatType = mSelectedTicket.seatCode;
            body.ticketPrice = mSelectedTicket.price;
            body.memberPhone = AppPreferences.getPhoneNumber(mContext);
            body.acceptNoSeat = mBinding.acceptNoSeatCheckBox.isChecked() ? "1" : "0";
            //12306账号
            body.accountNo = mOrderType == ORDER_12306 ? LoginUtils.getAccountNo(mContext) : "";
            body.ticketModel = String.valueOf(mOrderType);
            //是否接受更改车次，固定为0
            body.isChangeTicket = "0";

            //一元必中
            body.isBuyOneyuanFree = mOnePriceCheck;

            //是否需要邮寄
            body.isPost = isVisibilityAndSelected() ? "1" : "0";

            // 保险信息
            GetPackages.PackageDetail packageDetail = mBinding.insuranceView.getSelectedPackage();
            // A package whose pId is "not_pick" counts as no insurance, just like a null
            // selection.
            if (packageDetail == null || "not_pick".equals(packageDetail.pId)) {
                // 没有选保险
                body.packageDetail = null;
            } else {
                body.packageDetail.packageId = packageDetail.pId;
                // packageAmount is the package price times every selected passenger, adults and
                // children. Example: price 10 and three passengers give 30.
                body.packageDetail.packageAmount = PriceFormatter.format(getInsurancePrice());
                body.packageDetail.packagePrice = String.valueOf(packageDetail.price);
                body.packageDetail.packageCount = String.valueOf(mBinding.passengersView.getSelectedPassengers().size());
            }
            // 红包
            GetRedPackageList.RedPacketData redPacket = mBinding.redPacketView.getSelectedRedPacket();
            // Without a red packet the code is empty and the amount is "0" instead of null.
            if (redPacket != null) {
                body.couponCode = redPacket.couponCode;
                body.couponAmount = redPacket.couponAmount;
            } else {
                body.couponCode = "";
                body.couponAmount = "0";
            }
            CreateTrainOrder.TicketItem ticketItem = new CreateTrainOrder.TicketItem();
            ticketItem.fromStationName = mActivityRequest.trainNoInfo.fromStation;
            ticketItem.toStationName = mActivityRequest.trainNoInfo.toStation;
            ticketItem.trainDate = DateUtils.formatDate(mActivityRequest.trainNoInfo.trainDate);
            ticketItem.trainNo = mActivityRequest.trainNoInfo.trainNo;
            body.TicketItem = ticketItem;
            //乘客Id
            body.passengerArray = linkers;
            //下单儿童数量
            body.childCount = String.valueOf(mBinding.passengersView.getSelectedChildren().size());
            //是否学生票
            body.isStudent = mActivityRequest.isStudent ? "1" : "0";

            //现金券
            List<GetSaleCoupons.CashCouponList> couponList = mBinding.cashCouponView.getSelectedCashCouponList();
            // Each selected cash coupon is copied into hotelCoupons by its code only.
            for (GetSaleCoupons.CashCouponList itemCoupon : couponList) {
                CreateTrainOrder.HotelCoupon hotelCoupon = new CreateTrainOrder.HotelCoupon();
                hotelCoupon.couponCode = itemCoupon.couponCode;
                body.hotelCoupons.add(hotelCoupon);
            }
            //填写页成人儿童收集
            List<CreateTrainOrder.Passenger> list = new ArrayList<>();
            // The passenger list is filled only when no passenger IDs exist but adults are
            // selected. Every adult becomes type "1", and every child becomes type "2" with the
            // first adult's certificate. Otherwise the list stays empty and the IDs in
            // passengerArray identify the passengers.
            if (linkers.size() == 0 && mBinding.passengersView.getSelectedAdults().size() != 0) {
                //游客乘车人，均为成人
                for (Linker linker : mBinding.passengersView.getSelectedAdults()) {
                    CreateTrainOrder.Passenger passenger = new CreateTrainOrder.Passenger();
                    passenger.birthday = linker.birthday;
                    passenger.sex = linker.gender;
                    passenger.name = linker.fullName;
                    passenger.passengerType = "1";
                    passenger.idType = String.valueOf(linker.identityInfo.certTypeId);
                    passenger.idCard = linker.identityInfo.certNumberTrue;
                    passenger.mobileNo = AppPreferences.getPhoneNumber(mContext);
                    list.add(passenger);
                }
                //游客儿童，证件信息取第一个成人信息
                for (Linker linker : mBinding.passengersView.getSelectedChildren()) {
                    CreateTrainOrder.Passenger passenger = new CreateTrainOrder.Passenger();
                    passenger.birthday = linker.birthday;
                    passenger.sex = linker.gender;
                    passenger.name = linker.fullName;
                    passenger.passengerType = "2";
                    passenger.idType = String.valueOf(mBinding.passengersView.getSelectedAdults().get(0).identityInfo.certTypeId);
                    passenger.idCard = mBinding.passengersView.getSelectedAdults().get(0).identityInfo.certNumberTrue;
                    passenger.mobileNo = mobileInput;
                    list.add(passenger);
                }
            }
            //邮寄信息
            if (isVisibilityAndSelected()) {
                body.postalInfo = getPostInfo();
                MailAddressStore.clearMailAddress(mContext, 7);
                MailAddressStore.saveMailAddress(mContext, mBinding.sendTicketView.getMailAddress(), 7);
            }
            // Read back by initData, which restores cached passengers only when the mode matches.
            LoginUtils.saveOrderType(mContext, mOrderType);
            body.passengersList = list;
            //非学生票时缓存乘车人
            if (!mActivityRequest.isStudent) {
                PassengerCache.clearPassengers(mContext, 7);
                if (linkers.size() == 0 && mBinding.passengersView.getSelectedAdults().size() != 0) {
                    //游客乘车人没有Id
                    PassengerCache.savePassengers(mContext, mBinding.passengersView.getSelectedAdults(), 7);
                } else {
                    PassengerCache.savePassengers(mContext, mBinding.passengersView.getSelectedPassengers(), 7);
                }
            }

            new HttpTask<CreateTrainOrder.ResBody>(TrainOrderWriteActivity.this, body) {
                @Override
                protected void onSuccess(SuccessContent<CreateTrainOrder.ResBody> response) {
                    super.onSuccess(response);
                    CreateTrainOrder.ResBody body = response.getResponse().getBody();
                    // A purchaseModel of "1" opens the order detail page directly; any other value
                    // opens the payment counter.
                    if ("1".equals(body.purchaseModel)) {
                        //直接跳转订单详情
                        TrainOrderDetailActivity.startActivity(TrainOrderWriteActivity.this,
                                new OrderParams(true, body.orderId, body.orderSerialId, false));
                    } else {
                        PaymentResult paymentResult = new PaymentResult();
                        paymentResult.projectType = TrainProject.projectType;
                        paymentResult.orderPayDetail = body.orderPayDetail;
                        paymentResult.expireDate = DateUtils.parseDate(body.payExpireDate);
                        // The total is adults plus children minus the red packet plus insurance,
                        // with coupons left out. Example: price 100, two adults, one child, a red
                        // packet of 20 and insurance of 10 for three passengers give 200 + 100 -
                        // 20 + 30 = 310.
                        paymentResult.totalPrice = String.valueOf(getTotalPrice(FeeType.ADULTS, FeeType.CHILDREN, FeeType.RED_PACKET, FeeType.INSURANCE));
                        paymentResult.orderId = body.orderId;
                        paymentResult.orderSerialId = body.orderSerialId;
                        paymentResult.arriveStation = mActivityRequest.trainNoInfo.toStation;
                        paymentResult.fromOrderWrite = true;
                        paymentResult.showCountdown = false;
                        PayCounterActivity.startActivity(TrainOrderWriteActivity.this, paymentResult);
                    }
                }

                @Override
                protected void onError(ErrorContent error) {
                    super.onError(error);
                    // rspCode "9999" opens the identity page; any other error is shown as a toast.
                    if ("9999".equals(error.getHeader().getRspCode())) {
                        //订单提交失败，身份证不合法
                        IdentityNotPassActivity.startActivity(TrainOrderWriteActivity.this);
                    } else {
                        error.toastError(mContext);
                    }
                }
            }.ignoreError().appendUIEffect(DialogConfig.build(false, getString(R.string.order_create))).startRequest();
        }
    }

    // Delivery counts only when the view exists, is visible and is checked; payOrder and
    // getPostInfo rely on all three.
    private boolean isVisibilityAndSelected() {
        return mBinding.sendTicketView != null && mBinding.sendTicketView.getVisibility() == View.VISIBLE && mBinding.sendTicketView.getSelectedStatus();
    }

    // Returns null when the delivery view has no address, instead of an empty PostInfo.
    private CreateTrainOrder.PostInfo getPostInfo() {
        CreateTrainOrder.PostInfo postInfo = new CreateTrainOrder.PostInfo();
        GetMailInfos.MailInfo mailInfo = mBinding.sendTicketView.getMailAddress();
        if (mailInfo != null) {
            postInfo.address = mailInfo.address;
            postInfo.cellphone = mailInfo.mobile;
            postInfo.city = mailInfo.city;
            postInfo.district = mailInfo.district;
            postInfo.person = mailInfo.addressee;
            postInfo.province = mailInfo.province;
        } else {
            postInfo = null;
        }
        return postInfo;
    }

    // Adds the requested parts in the given order; RED_PACKET is subtracted. Any other FeeType
    // adds nothing, and a null or empty argument list returns 0.
    private float getTotalPrice(FeeType... priceTypes) {
        float totalPrice = 0;
        if (priceTypes == null || priceTypes.length == 0) {
            return totalPrice;
        }
        for (FeeType priceType : priceTypes) {
            if (priceType == FeeType.ADULTS) {
                totalPrice += getAdultsPrice();
            } else if (priceType == FeeType.CHILDREN) {
                totalPrice += getChildrenPrice();
            } else if (priceType == FeeType.INSURANCE) {
                totalPrice += getInsurancePrice();
            } else if (priceType == FeeType.RED_PACKET) {
                totalPrice -= getRedPacketPrice();
            }
        }
        return totalPrice;
    }

    // Every adult pays the selected ticket's price.
    private float getAdultsPrice() {
        return mSelectedTicket.price * mBinding.passengersView.getSelectedAdults().size();
    }

    // Children are charged the same unit price as adults in this total.
    private float getChildrenPrice() {
        return mSelectedTicket.price * mBinding.passengersView.getSelectedChildren().size();
    }

    // No selected package gives 0; otherwise the package price is multiplied by all selected
    // passengers.
    private float getInsurancePrice() {
        float insurancePrice = 0;
        GetPackages.PackageDetail packageDetail = mBinding.insuranceView.getSelectedPackage();
        if (packageDetail != null) {
            insurancePrice = packageDetail.price * mBinding.passengersView.getSelectedPassengers().size();
        }
        return insurancePrice;
    }

    // With no adults the red packet selection is cleared as a side effect and 0 is returned. A
    // couponAmount that is not a number makes Float.parseFloat throw NumberFormatException.
    private float getRedPacketPrice() {
        // 红包
        float redPacketAmount = 0f;
        if (mBinding.passengersView.getSelectedAdults().size() > 0) {
            GetRedPackageList.RedPacketData redPacket = mBinding.redPacketView.getSelectedRedPacket();
            if (redPacket != null) {
                redPacketAmount = Float.parseFloat(redPacket.couponAmount);
            }
        } else {
            mBinding.redPacketView.clearSelection();
        }
        return redPacketAmount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TRAIN_LOGIN:
                if (resultCode == RESULT_OK) {
                    // 12306登陆
                    mBinding.trainLoginView.refresh(mContext);
                    mOrderType = ORDER_12306;
                    resetModel();
                }
                // fall through
            case 3:
                if (resultCode == RESULT_OK) {
                    mBinding.trainLoginView.refresh(mContext);
                    mOrderType = ORDER_12306;
                    resetModel();
                }
                break;
            // Reads the picked contact and puts its phone number in the field, with the cursor at
            // the end; a null contact leaves the field unchanged.
            case REQUEST_CODE_CONTACTS:
                //选择通讯录联系人
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    Contact contact = ContactsHelper.readContact(this, uri);
                    if (contact != null) {
                        mBinding.phoneEdit.setText(contact.getPhoneNumber());
                        mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
                    }
                }
                break;
            // Red packet and insurance results are handed back to the views that started those
            // screens.
            case REQUEST_CODE_RED_PACKET:
                if (resultCode == RESULT_OK) {
                    mBinding.redPacketView.handleResult(data);
                }
                break;
            case REQUEST_CODE_INSURANCE:
                if (resultCode == RESULT_OK) {
                    mBinding.insuranceView.handleResult(data);
                }
                break;
            // A child ticket result changes the passenger list, so the price is recomputed
            // afterwards.
            case REQUEST_CODE_CHILD_TICKET:
                if (resultCode == RESULT_OK) {
                    mBinding.passengersView.handleResult(data);
                    onTotalPriceChanged();
                }
                break;
            case REQUEST_CODE_MAIL_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // The chosen address comes back as a MailAddressResult under "params" and is
                    // used to fetch the post fee again.
                    GetMailInfos.MailInfo mailInfo = ((MailAddressListActivity.MailAddressResult) data.getSerializableExtra("params")).mailInfo;
                    getPostFee(mailInfo);
                }
                break;
        }
    }

    // Returns early when either view is missing. Otherwise it switches the passenger model for
    // mOrderType, clears all passengers, reloads the red packets with the same arguments as
    // redPacketInit, tells the receiver, and recomputes the price.
    private void resetModel() {
        if (mBinding.passengersView == null || mBinding.redPacketView == null) {
            return;
        }
        // 乘车人重置
        if (mOrderType == ORDER_12306) {
            mBinding.passengersView.setTrainModel(2);
            //12306账号登陆
        } else {
            mBinding.passengersView.setTrainModel(1);
            //游客乘车人
        }
        mBinding.passengersView.setSelectedPassengers(new ArrayList<Linker>());
        mBinding.redPacketView.load(REQUEST_CODE_RED_PACKET, 7, 0f, mSelectedTicket.price, "", "", mOrderType == ORDER_12306 ? "0" : "1");
        mReceiver.updatePassengers(mBinding.passengersView.getSelectedPassengers());
        onTotalPriceChanged();
    }

    // Same phone priority as loadLatestPassengers, except that the first currently selected
    // adult's mobile replaces the cached phone; the login phone is used only if the field is still
    // empty.
    private void onPassengerChanges() {
        // 手机号码
        String phone = PassengerCache.getPhone(mContext, 7);
        if (!TextUtils.isEmpty(phone)) {
            mBinding.phoneEdit.setText(phone);
            mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
        }
        List<Linker> adults = mBinding.passengersView.getSelectedAdults();
        if (adults != null && adults.size() > 0 && !TextUtils.isEmpty(adults.get(0).mobile)) {
            mBinding.phoneEdit.setText(adults.get(0).mobile);
            mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
        }
        if (TextUtils.isEmpty(mBinding.phoneEdit.getText().toString().trim())) {
            //没有缓存手机号 默认显示登录手机号码
            mBinding.phoneEdit.setText(AppPreferences.getPhoneNumber(mContext));
            mBinding.phoneEdit.setSelection(mBinding.phoneEdit.getText().toString().trim().length());
        }
        mReceiver.updatePassengers(mBinding.passengersView.getSelectedAdults());
        onTotalPriceChanged();
    }

    private void onTotalPriceChanged() {
        // Only the base fare of adults and children is pushed to the red packet and insurance
        // views; discounts and insurance are not part of it.
        float totalPrice = getTotalPrice(FeeType.ADULTS, FeeType.CHILDREN);
        mBinding.redPacketView.setTotalPrice(totalPrice);
        mBinding.insuranceView.setTotalPrice(totalPrice);
        resetUI(mBinding.passengersView.getSelectedChildren().size(), mBinding.passengersView.getSelectedAdults().size());
    }

    // The child tip shows only when at least one child is selected, and the adult options hide
    // when the adult count is 0 or less.
    private void resetUI(int childrenSize, int adultSize) {
        // 儿童乘客数
        if (childrenSize > 0) {
            mBinding.childTipsText.setVisibility(View.VISIBLE);
        } else {
            mBinding.childTipsText.setVisibility(View.GONE);
        }
        // 成人数量为0时隐藏
        mBinding.adultOptionsLayout.setVisibility(adultSize <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        // Captured before super.onPause, so onResume can compare it with the state after another
        // screen returns.
        isLoginBefore = LoginUtils.isLogin(getContext());
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume isLoginBefore is still false, so an already logged-in user also
        // triggers this reset once. mOrderType becomes ORDER_12306 when logged in and NORMAL_ORDER
        // otherwise, and initData sets it again when its response arrives.
        boolean isLogin = LoginUtils.isLogin(getContext());
        if (isLoginBefore != isLogin && mBinding.trainLoginView != null) {
            mBinding.trainLoginView.refresh(mContext);
            mOrderType = !isLogin ? NORMAL_ORDER : ORDER_12306;
            resetModel();
        }
        super.onResume();
    }

    // Carried in the intent and in the saved state, so it must stay Serializable. trainNoInfo is
    // required by isParamsValid, and isStudent switches the passenger type, the request flags and
    // the passenger caching.
    public static class ActivityRequest implements ParamsChecker, Serializable {
        public TrainDetail.TrainNoInfo trainNoInfo;
        public boolean isStudent;

        @Override
        public boolean isParamsValid() {
            return !ParamValidator.isEmpty(trainNoInfo, "trainNoInfo");
        }
    }
}
