/*
 * Shows one bus ticket order loaded from the server and rebuilds most of the screen from each
 * response. The order parameters come from the saved state or the launching intent.
 * loadOrderDetail sends the request, and its success handler runs initOrderView to lay out the
 * sections, then orderInfoCache to store or delete a local ticket-info row. Many things call
 * loadOrderDetail again: the retry view, swipe refresh, the network coming back, push events,
 * countdown ends, refund callbacks, cancellation and the refresh button. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and onBackPressed either pops the screen
 * or relaunches the main screen, depending on the parameters.
 */
package com.gartetec.bus.orderdetail;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.auth.LoginInterceptor;
import app.databinding.BusOrderDetailActivityBinding;
import app.dictionary.DictionaryHelper;
import app.dictionary.StringResultCallback;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.params.OrderParams;
import app.params.SearchParams;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;
import app.util.UiUtils;

import date.DateFormatOptions;
import date.DateUtils;
import app.database.DatabaseHelper;
import de.greenrobot.event.EventBus;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.schoolbus.SchoolBusActivity;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.countdown.CountDownCallback;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.sendticket.OrderDetailSendInfoView;
import com.gartetec.common.view.ExpensesDetailView;
import com.gartetec.common.view.FloatingView;
import com.gartetec.common.view.ShareView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.core.push.PushEvent;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.database.tables.bus.BusTicketInfoCacheTable;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.response.Response;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.message.bus.OpenBusOrderDetail;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.keyvalueinfo.SpannedKeyValueList;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;
import com.gartetec.webservice.orderhandler.CancelOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 汽车票订单详情。
 */
@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "汽车票", pageLabel = "订单详情页")
public class BusOrderDetailActivity extends BaseActivity {

    // Every Tracker.trackEvent call here and every setEventId given to a child view uses this tag,
    // so all events from this page share one id. It is also assigned to the refund info's
    // ruleText.
    public static final String EVENT_TAG = "cbd_011";
    public static final String EXTRA_ORDER_STATUS_NOT_REFUND = "0";
    // Besides serving as a constant, this exact string is added as the key text of a passenger row
    // in loadPassengerInfoList.
    public static final String EXTRA_PASSENGER_TYPE = "extra_passenger_type";
    private BusOrderDetailActivityBinding mBinding;
    // Marked nullable, but onCreate replaces a null value with an empty OrderParams.
    // loadOrderDetail, onBackPressed and supportSlideBack therefore dereference it without checks.
    @Nullable
    private OrderParams mOrderParams;
    // Set asynchronously by the live-chat callback in initOrderView. onPrepareOptionsMenu adds the
    // customer service item only while this is non-empty.
    private String mCustomServiceUrl;
    // Set after a successful cancellation or a manual refresh, so that onBackPressed asks the main
    // screen's order list to refresh.
    private boolean mBackToRefreshOrderList;
    // Holds the share floating view currently shown, if any. initOrderView dismisses it before
    // maybe creating a new one, and onDestroy dismisses it.
    private FloatingView mFloatingView;
    // Step flag for the guide dialog. While it is false, a tap swaps in the second image and sets
    // it true; while it is true, a tap saves the preference and closes the dialog. Nothing resets
    // it within this activity.
    private boolean mDisplay;

    // Returns without starting anything when the params are not valid. The params travel as a
    // serializable extra under the key "orderParams", the same key that onCreate and
    // onSaveInstanceState use.
    public static void startActivity(@NonNull Context context, @NonNull OrderParams orderParams) {
        if (!orderParams.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(context, BusOrderDetailActivity.class);
        intent.putExtra("orderParams", orderParams);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_order_detail);
        // Saved state comes first, so a recreated activity uses the params written by
        // onSaveInstanceState rather than the original intent.
        if (savedInstanceState != null) {
            mOrderParams = (OrderParams) savedInstanceState.getSerializable("orderParams");
        } else {
            mOrderParams = (OrderParams) getIntent().getSerializableExtra("orderParams");
        }

        // With no params in either source, an empty OrderParams is used, so the request is sent
        // with that object's default ids instead of failing on null.
        if (mOrderParams == null) {
            mOrderParams = new OrderParams();
        }

        initWidget();

        if (mOrderParams != null) {
            // Records this order's id in preferences as the order whose detail is open for the bus
            // project type.
            AppPreferences.setOrderSerialIdOfOrderDetail(this, BusProject.PROJECT_TYPE_BUS, mOrderParams.orderId);
        }
        // Registration happens after initWidget, so a push event delivered from here on can
        // already reach mBinding through loadOrderDetail.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void invoked() {
        // The first load passes showLoading true, so the stateful layout shows its progress state
        // rather than relying on the swipe indicator.
        loadOrderDetail(true);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("orderParams", mOrderParams);
    }

    @Override
    protected void onNetworkStateChanged(boolean hasNetwork) {
        super.onNetworkStateChanged(hasNetwork);
        // Reloads only when the network comes back; losing the network is left entirely to the
        // base class.
        if (hasNetwork) {
            loadOrderDetail(true);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // This runs again after initOrderView calls invalidateOptionsMenu. The item therefore
        // appears only once the live-chat URL, with order parameters appended, has arrived.
        if (!TextUtils.isEmpty(mCustomServiceUrl)) {
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.customer_service, new Runnable() {
                @Override
                public void run() {
                    Tracker.trackEvent(mContext, EVENT_TAG, "kefuzixun");
                    CommonStartParams startParams = new CommonStartParams(mCustomServiceUrl);
                    WebViewActivity.startActivity(BusOrderDetailActivity.this, startParams);
                }
            });
        }
        return true;
    }

    // EventBus calls this method for each posted PushEvent. Links that fail to parse are ignored.
    // A matching link prefix or action reloads this screen, whatever order the push refers to, and
    // shows a toast.
    public void onEvent(@NonNull PushEvent event) {
        PushMsgEntity entity = PushMsgEntity.fromJson(event.appLink);
        if (entity == null) {
            return;
        }
        if (entity.getAppLink().startsWith("cbdbusbutler://GTPBus/OrderDetail")
                || entity.getAction() == OpenBusOrderDetail.ACTION) {
            loadOrderDetail(true);
            UiUtils.showToast(mContext, R.string.push_update_for_order_detail);
        }
    }

    private void initWidget() {
        // The stateful layout's retry click does a full reload that shows the progress state.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderDetail(true);
            }
        });
        // Swipe refresh passes false because the swipe indicator already shows progress.
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail(false);
            }
        });
        // The notice page is loaded once per creation, not on each order reload.
        mBinding.bookNoticeView.loadUrl("https://promo.example/zhuanti/notice/booknotice140.html");
        // The passenger details start collapsed. From here on only the checkbox listener below and
        // loadPassengerInfoList change this visibility.
        mBinding.passengerContentLayout.setVisibility(View.GONE);
        // Tapping the header toggles the checkbox, so the checkbox listener stays the one place
        // that shows or hides the passenger content.
        mBinding.passengerHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "qupiaorenchengcheren");
                mBinding.passengerCheckBox.toggle();
            }
        });
        mBinding.passengerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.passengerContentLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    // The pending-payment countdown is hidden and cancelled first, so an old timer cannot fire
    // onFinish and start a second reload. initOrderView restarts it only for order state 0.
    private void loadOrderDetail(boolean showLoading) {
        mBinding.payCountDownView.setVisibility(View.GONE);
        mBinding.payCountDownView.cancelCountDown();

        GetBusOrderDetail.ReqBody reqBody = new GetBusOrderDetail.ReqBody();
        // The request needs both order ids from the params plus the member id stored in
        // preferences.
        reqBody.orderId = mOrderParams.orderId;
        reqBody.orderSerialId = mOrderParams.orderSerialId;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        HttpTask<GetBusOrderDetail.ResBody> task = new HttpTask<GetBusOrderDetail.ResBody>(this,
                reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusOrderDetail.ResBody> result) {
                // The base success handling runs first, then the view is rebuilt, then the cache
                // is updated from the same body.
                super.onSuccess(result);
                Response<GetBusOrderDetail.ResBody> response = result.getResponse();
                initOrderView(response.getBody());
                orderInfoCache(response.getBody());
            }
        };
        // The stateful layout shows progress only when showLoading is true. The swipe listener
        // effect is attached on every load, whatever started it.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(showLoading));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest(true);
    }

    // If autoRefresh is true and showLoading is false, back behaves normally. Otherwise the main
    // screen is started at page index 2 and this activity finishes. For example, autoRefresh false
    // gives the main screen; autoRefresh true with showLoading true also gives the main screen.
    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
        if (mOrderParams.autoRefresh && !mOrderParams.showLoading) {
            super.onBackPressed();
        } else {
            AllProject allProject = new AllProject();
            allProject.pageIndex = 2;
            // Adds the "refresh" extra when the caller asked for it through needRefresh or when
            // this screen cancelled or refreshed the order.
            if (mOrderParams.needRefresh || mBackToRefreshOrderList) {
                allProject.startParams.extras.put("refresh", "1");
            }
            MainActivity.startActivity(this, new CommonStartParams(allProject));
            finish();
        }
    }

    // Looks up the cached row by serial id. For order state 2 with isTicketHome reading as false,
    // it inserts a row only when none exists, so later responses never update a stored row. For
    // any other state it deletes the rows with that serial id.
    public void orderInfoCache(@NonNull GetBusOrderDetail.ResBody resBody) {
        BusTicketInfoCacheTable busTicketInfoCacheTable = DatabaseHelper.getInstance(this)
                .query(BusTicketInfoCacheTable.class)
                .where("order_serial_id= ?", new Object[]{resBody.orderSerialId})
                .findFirst();
        if (2 == resBody.orderState) {
            if (JsonUtils.isFalseString(resBody.isTicketHome) && busTicketInfoCacheTable == null) {
                BusTicketInfoCacheTable table = new BusTicketInfoCacheTable();
                table.memberId = AppPreferences.getMemberId(getContext());
                table.projectType = resBody.orderType;
                table.orderSerialId = resBody.orderSerialId;
                table.departure = resBody.ticketInfo.departure;
                table.dptStation = resBody.ticketInfo.dptStation;
                table.destination = resBody.ticketInfo.destination;
                table.arrStation = resBody.ticketInfo.arrStation;
                // dptDateTime is parsed twice: once as a full timestamp stored in milliseconds,
                // and once as a date-only value, reformatted into the date string.
                table.dptDateTime = DateUtils.parseDate(resBody.ticketInfo.dptDateTime).getTime();
                table.dptDate =
                        DateUtils.formatDateOnly(DateUtils.parseDateOnly(resBody.ticketInfo.dptDateTime));
                table.endDateTime = resBody.ticketInfo.endDateTime;
                table.ticketCheckEntrance = resBody.getTicketInfos.ticketCheck;
                table.seatNumber = resBody.getTicketInfos.seatNumber;
                table.ticketCodeType = resBody.getTicketInfos.ticketCodeType;
                // The image list and the code and password lists are flattened into comma-joined
                // strings by the helpers below.
                table.ticketImageFull = getImageFullUrl(resBody.getTicketInfos.ticketImageFull);
                table.getTicketCode = getTicketCode(resBody.ticketCodeList);
                table.getTicketPassword = getTicketPassword(resBody.ticketCodeList);
                table.scrollCoach = resBody.isScrollCoach;
                DatabaseHelper.getInstance(this).save(table);
            }
        } else {
            // Deleting whenever the state is not 2 means a row written by this method exists only
            // while the order reports state 2.
            DatabaseHelper.getInstance(this).query(BusTicketInfoCacheTable.class)
                    .where("order_serial_id=?", new Object[]{resBody.orderSerialId}).delete();
        }

    }

    // Appends each thumbnail's cvalue followed by a comma, so ["a","b"] gives "a,b," with a
    // trailing comma. An empty list gives "".
    private String getImageFullUrl(@NonNull List<GetBusOrderDetail.Thumbnail> thumbnails) {
        if (thumbnails.size() == 0) {
            return "";
        }

        StringBuilder imageFullUrl = new StringBuilder();
        for (GetBusOrderDetail.Thumbnail thumbnail : thumbnails) {
            imageFullUrl.append(thumbnail.cvalue).append(",");
        }
        return imageFullUrl.toString();
    }

    // Joins the getTicketNo values the same way, for example ["T1","T2"] gives "T1,T2,".
    private String getTicketCode(@NonNull List<GetBusOrderDetail.TicketCodeList> ticketCodeList) {
        if (ticketCodeList.size() == 0) {
            return "";
        }

        StringBuilder ticketCode = new StringBuilder();
        for (GetBusOrderDetail.TicketCodeList resBody : ticketCodeList) {
            ticketCode.append(resBody.getTicketNo).append(",");
        }
        return ticketCode.toString();
    }

    // Iterates the same list in the same order as getTicketCode, so the nth password lines up with
    // the nth ticket number in the stored strings.
    private String getTicketPassword(@NonNull List<GetBusOrderDetail.TicketCodeList> ticketCodeList) {
        if (ticketCodeList.size() == 0) {
            return "";
        }

        StringBuilder ticketPassword = new StringBuilder();
        for (GetBusOrderDetail.TicketCodeList resBody : ticketCodeList) {
            ticketPassword.append(resBody.getTicketPassWord).append(",");
        }
        return ticketPassword.toString();
    }

    // Runs on every successful load. Most sections set their visibility in both branches, so a
    // reload after a state change hides views from the earlier state.
    private void initOrderView(@NonNull final GetBusOrderDetail.ResBody resBody) {
        setTitle(resBody.orderStateName);
        // 分享悬浮窗
        boolean isNeedShare = (resBody.shareItem != null &&
                JsonUtils.isTrueString(resBody.shareItem.isShowIcon));
        // Dismissing the old floating view first keeps repeated reloads from stacking share icons.
        if (mFloatingView != null) {
            mFloatingView.dismiss();
            mFloatingView = null;
        }
        if (isNeedShare) {
            ShareView shareView = new ShareView(mContext);
            shareView.setShareData(new ShareView.ShareViewBuilder(resBody.shareItem.iconUrl)
                    .setTitle(resBody.shareItem.shareDescription)
                    .setImagePath(resBody.shareItem.shareImageUrl)
                    .setShareUrl(resBody.shareItem.shareUrl));
            mFloatingView = new FloatingView(mContext);
            mFloatingView.showAt(shareView, UiUtils.dpToPx(mContext, 16), 0);
        }
        // 客服咨询Url
        DictionaryHelper.loadLiveChatUrl(this, new StringResultCallback() {
            @Override
            public void onResult(String url) {
                // The callback appends the serial id and order type to the URL, then invalidates
                // the menu so onPrepareOptionsMenu can add the customer service item.
                mCustomServiceUrl = DictionaryHelper.appendPageParams(url, resBody.orderSerialId, resBody.orderType);
                invalidateOptionsMenu();
            }
        });
        // 信息
        mBinding.stationInfoView.bindOrderDetail(resBody);
        mBinding.stationInfoView.setEventId(EVENT_TAG);

        // 乘客信息
        loadPassengerInfoList(resBody);

        // 倒计时
        if (resBody.orderState == 0) {
            // The countdown is given the server's current time and the payment expiry, both from
            // the response. When it finishes, a silent reload picks up the new order state.
            Date severTime = DateUtils.parseDate(resBody.serverTime);
            Date endTime = DateUtils.parseDate(resBody.payExpireDate);
            mBinding.payCountDownView.setVisibility(View.VISIBLE);
            mBinding.payCountDownView.startCountDown(severTime, endTime, new CountDownCallback() {
                @Override
                public void onFinish() {
                    loadOrderDetail(false);
                }
            });
        }

        // 取票方式
        if (2 == resBody.orderState) {
            // For home delivery the ticket info view is hidden. The check and seat area appears
            // when either value is non-empty, with each row shown separately. For example,
            // ticketCheck "A3" with an empty seatNumber shows the area with only the check row.
            if (JsonUtils.isTrueString(resBody.isTicketHome)) {
                mBinding.ticketInfoView.setVisibility(View.GONE);
                String ticketCheck = resBody.getTicketInfos.ticketCheck;
                String seatNumber = resBody.getTicketInfos.seatNumber;
                if (TextUtils.isEmpty(ticketCheck) && TextUtils.isEmpty(seatNumber)) {
                    mBinding.ticketCheckSeatLayout.setVisibility(View.GONE);
                } else {
                    mBinding.ticketCheckSeatLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(ticketCheck)) {
                        mBinding.ticketCheckLayout.setVisibility(View.VISIBLE);
                        mBinding.ticketCheckText.setText(ticketCheck);
                    } else {
                        mBinding.ticketCheckLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(seatNumber)) {
                        mBinding.seatNumberLayout.setVisibility(View.VISIBLE);
                        mBinding.seatNumberText.setText(seatNumber);
                    } else {
                        mBinding.seatNumberLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Otherwise the ticket info view gets the fragment manager and the full body to
                // render itself.
                mBinding.ticketCheckSeatLayout.setVisibility(View.GONE);
                mBinding.ticketInfoView.setVisibility(View.VISIBLE);
                mBinding.ticketInfoView.setData(getSupportFragmentManager(), resBody);
                mBinding.ticketInfoView.setEventId(EVENT_TAG);
            }
        } else {
            mBinding.ticketInfoView.setVisibility(View.GONE);
            mBinding.ticketCheckSeatLayout.setVisibility(View.GONE);
        }

        //凭证查看
        if (2 == resBody.orderState) {
            // Only state 2 loads recommendations; in that state the view's visibility is left to
            // the view itself.
            mBinding.backRecommendView.loadRecommend(resBody);
            mBinding.backRecommendView.setEventId(EVENT_TAG);
        } else {
            mBinding.backRecommendView.setVisibility(View.GONE);
        }

        // 退票
        final BusOrderRefundView.RefundInfo refundInfo = new BusOrderRefundView.RefundInfo();
        refundInfo.serialId = resBody.orderSerialId;
        refundInfo.refundState = resBody.refTicketState;
        refundInfo.statusText = resBody.endRefundTicketTime;
        refundInfo.buttonDetail = resBody.buttonDetail;
        refundInfo.ruleText = EVENT_TAG;
        mBinding.refundView.bind(refundInfo, new BusOrderRefundView.RefundListener() {
            @Override
            public void onRefundSucceeded() {
                setProgressRecycle();
                loadOrderDetail(true);
                mBinding.scrollView.scrollTo(0, 0);
            }

            @Override
            public void onRefreshRequested() {
                loadOrderDetail(true);
            }
        });

        // 价格
        mBinding.totalPriceText.setText(getTotalPrice(resBody.priceInfo.payAmount));
        // The price detail button is shown only for platId 2, 10 or 11. Its click listener is
        // replaced on every load, so the dialog always reads the latest body.
        if (resBody.platId == 2 || resBody.platId == 10 || resBody.platId == 11) {
            mBinding.priceDetailButton.setVisibility(View.VISIBLE);
        } else {
            mBinding.priceDetailButton.setVisibility(View.GONE);
        }
        mBinding.priceDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildPriceDialog(resBody);
            }
        });

        // 操作
        mBinding.operationView.bindButtons(resBody, EVENT_TAG);
        mBinding.operationView.setOrderOperationCallback(new BusOrderDetailOperationView.OperationCallback() {
            @Override
            public void onCancel() {
                // Cancelling always asks for confirmation first. Only the positive button sends
                // the request, and the negative button simply closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(BusOrderDetailActivity.this);
                builder.setMessage(R.string.orders_cancel_dialog_title);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(resBody);
                    }
                });
                builder.setNegativeButton(R.string.forget_it, null);
                builder.show();
            }

            @Override
            public void onPay() {
                paymentOrder(resBody);
            }

            @Override
            public void onBookAgain() {
                bookOrderAgain(resBody);
            }
        });

        // Hidden first, then shown either for in-ticket quick orders or by setProgressRecycle for
        // state 2 orders whose refTicketState is "1".
        mBinding.ticketProgressView.setVisibility(View.GONE);
        if (orderStateInTicket(resBody)) {
            // For quick in-ticket orders the progress view counts from createTime, given the
            // server time. Only its refresh callback acts, by reloading without the progress
            // state.
            if (JsonUtils.isTrueString(resBody.isQuickTicket)) {
                mBinding.ticketProgressView.setVisibility(View.VISIBLE);
                Date severTime = DateUtils.parseDate(resBody.serverTime);
                Date startTime = DateUtils.parseDate(resBody.createTime);
                mBinding.ticketProgressView.startCountdown(severTime, startTime, new com.gartetec.train.orderdetail.CountDownCallback() {
                    @Override
                    public void onCountDownStart() {
                    }

                    @Override
                    public void onCountDownFinish() {
                    }

                    @Override
                    public void onCountDownRefresh() {
                        loadOrderDetail(false);
                    }
                });
                mBinding.ticketProgressView.setProgressContent(resBody.progressMsg);
            }
        } else if (2 == resBody.orderState) {
            // In state 2 both blocks can run for one response. A quick ticket with a non-empty
            // progressMsg and refTicketState other than "1" sets the text twice and starts the
            // bounce again. With refTicketState "1" the message layout is hidden in favour of the
            // completed refund progress.
            if (JsonUtils.isTrueString(resBody.isQuickTicket)) {
                mBinding.ticketProgressView.setVisibility(View.GONE);
                mBinding.progressMsgLayout.setVisibility(View.VISIBLE);
                mBinding.progressMsgText.setText(resBody.progressMsg);
                smileAnimation();
            }
            if ("1".equals(resBody.refTicketState)) {
                mBinding.progressMsgLayout.setVisibility(View.GONE);
                setProgressRecycle();
            } else if (!TextUtils.isEmpty(resBody.progressMsg)) {
                mBinding.progressMsgLayout.setVisibility(View.VISIBLE);
                mBinding.progressMsgText.setText(resBody.progressMsg);
                smileAnimation();
            }
        } else {
            // Other states hide the message layout. The in-ticket branch above does not change it.
            mBinding.progressMsgLayout.setVisibility(View.GONE);
        }

        // 出票中
        if (orderStateInTicket(resBody)) {
            mBinding.inTicketLayout.setVisibility(View.VISIBLE);
            mBinding.passengerHeaderLayout.setVisibility(View.GONE);
            mBinding.passengerContentLayout.setVisibility(View.GONE);
            if (JsonUtils.isTrueString(resBody.isQuickTicket)) {
                mBinding.inTicketImage.setImageResource(R.drawable.ic_bus_in_the_ticket_accelerated);
            } else {
                mBinding.inTicketImage.setImageResource(R.drawable.ic_bus_in_the_ticket);
            }
            mBinding.refreshButton.setText(getResources().getString(R.string.bus_order_detail_refresh));
            mBinding.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(getContext(), EVENT_TAG, "refresh");
                    // Five-second cooldown: a linear int animator runs from 5 to 0 over 5000 ms,
                    // and the button stays disabled with a "(n s)" suffix until the value reaches
                    // 0. For example, at 2400 ms the fraction is 0.48, 5 - 0.48 × 5 = 2.6
                    // truncates to 2, and the label shows "(2s)".
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(5, 0);
                    valueAnimator.setDuration(5000);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.setTarget(mBinding.refreshButton);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                            int progressSec = (Integer) animation.getAnimatedValue();
                            if (progressSec == 0) {
                                mBinding.refreshButton.setEnabled(true);
                                mBinding.refreshButton.setText(getResources().getString(R.string.bus_order_detail_refresh));
                            } else {
                                mBinding.refreshButton.setEnabled(false);
                                mBinding.refreshButton.setText(getResources().getString(R.string.bus_order_detail_refresh) + "(" + animation.getAnimatedValue() + "s)");
                            }
                        }
                    });
                    valueAnimator.start();
                    // The swipe indicator is turned on by hand because this reload passes false.
                    // The flag makes back navigation refresh the order list.
                    mBackToRefreshOrderList = true;
                    mBinding.swipeRefreshLayout.setRefreshing(true);
                    loadOrderDetail(false);
                }
            });
        } else {
            // Outside in-ticket states the header is shown again, and the content stays as the
            // checkbox state left it.
            mBinding.inTicketLayout.setVisibility(View.GONE);
            mBinding.passengerHeaderLayout.setVisibility(View.VISIBLE);
        }

        //后边是否有赠票
        if (!orderStateInTicket(resBody) && JsonUtils.parseFloat(resBody.priceInfo.freeAmount) > 0) {
            mBinding.freeTicketLayout.setVisibility(View.VISIBLE);
            String freeAmountText = FormatUtils.formatFloatString(resBody.priceInfo.freeAmount);
            mBinding.freeTicketText.setText(this.getString(R.string.bus_order_edit_one_price_free_copies, freeAmountText));
            mBinding.freeTicketRuleView.loadUrl("https://promo.example/zhuanti/release/app/orderfree_20170123/index.html");
        } else {
            mBinding.freeTicketLayout.setVisibility(View.GONE);
        }

        //外送
        if (!JsonUtils.isTrueString(resBody.isTicketHome) || !"0".equals(resBody.refTicketState) || resBody.mailDetail == null) {
            mBinding.sendInfoView.setVisibility(View.GONE);
        } else {
            mBinding.sendInfoView.setVisibility(View.VISIBLE);
            OrderDetailSendInfoView.SendInfo info = new OrderDetailSendInfoView.SendInfo();
            // status is fixed at 1 and type takes the order state. The line fields hold addressee,
            // mobile, address, express company and express code, in that order from line1 to
            // line5.
            info.status = 1;
            info.type = resBody.orderState;
            info.label = resBody.mailDetail.mailStatus;
            info.line5 = resBody.mailDetail.expressCode;
            info.line4 = resBody.mailDetail.expressCompany;
            info.line3 = resBody.mailDetail.mailAddress;
            info.line1 = resBody.mailDetail.mailAddressee;
            info.line2 = resBody.mailDetail.mailMobile;
            mBinding.sendInfoView.setSendInfo(info);
        }

        //乘车说明
        mBinding.hotelRecommendView.bindTicketInfo(resBody.ticketInfo, resBody.orderState);

        //快递信息
        mBinding.postInvoiceView.bindInvoice(
                resBody.isMailInvoice,
                resBody.orderState,
                resBody.mailDetail
        );

        //检票乘车引导
        showCodeGuideDialog(resBody);

    }

    // The guide appears only if the stored flag reads as false, the order has ticket images and
    // the order state is 2. Touching outside closes it without saving the flag, so while the flag
    // stays unchanged the next load shows it again.
    public void showCodeGuideDialog(@NonNull final GetBusOrderDetail.ResBody resBody) {
        if (JsonUtils.isFalseString(BusGuidePreferences.getOrderDetailCodeGuide(this)) &&
                resBody.getTicketInfos.ticketImageFull.size() > 0 && 2 == resBody.orderState) {
            Dialog dialog = new Dialog(this, R.style.Theme_AppTheme_Mask_Fullscreen);
            dialog.setCanceledOnTouchOutside(true);
            // The transparent window background lets the mask theme and the guide image show
            // through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_bus_guide);
            // A final copy lets the click listener close this dialog.
            final Dialog finalDialog = dialog;
            final ImageView guideView = finalDialog.findViewById(R.id.guide_view);
            guideView.setBackgroundResource(R.drawable.ic_bus_order_detail_guide_01);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDisplay) {
                        BusGuidePreferences.setOrderDetailCodeGuide(BusOrderDetailActivity.this);
                        finalDialog.dismiss();
                    } else {
                        guideView.setBackgroundResource(R.drawable.ic_bus_order_detail_guide_02);
                        mDisplay = true;
                    }
                }
            });
            finalDialog.show();
        }
    }

    /**
     * 设置进度回收
     */
    private void setProgressRecycle() {
        // Shows the progress view in its completed state with the refund description. It is used
        // after a successful refund and for state 2 orders whose refTicketState is "1".
        mBinding.ticketProgressView.setVisibility(View.VISIBLE);
        mBinding.ticketProgressView.setProgressContent(getString(R.string.bus_order_detail_refund_progress_desc));
        mBinding.ticketProgressView.showComplete();
    }

    /**
     * 小人摇动的动画
     */
    private void smileAnimation() {
        // Moves the smile image from 20 pixels above its place down to 0, so with the bounce
        // interpolator it drops into position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f,
                0f,
                -20f, 0f);
        translateAnimation.setInterpolator(new BounceInterpolator());   //先加速运动，再减速运动。产生一种由快到慢的弹性效果
        translateAnimation.setDuration(1000);   //动画完成时间 1秒，
        mBinding.smileImage.startAnimation(translateAnimation);
    }

    // Builds the label, then the currency symbol and the formatted amount, both in red, as one
    // span sequence.
    private Spanned getTotalPrice(String amount) {
        SpannedTextBuilder totalPrice = new SpannedTextBuilder();
        StyledTextBuilder orderPrice = new StyledTextBuilder(getString(R.string.bus_order_detail_order_price));
        totalPrice.append(orderPrice);
        StyledTextBuilder rmbSymbol = new StyledTextBuilder(getString(R.string.rmb_static_symbol));
        rmbSymbol.setForegroundColor(ContextCompat.getColor(mContext, R.color.red));
        totalPrice.append(rmbSymbol);
        StyledTextBuilder priceAmount = new StyledTextBuilder(FormatUtils.formatFloatString(amount));
        priceAmount.setForegroundColor(ContextCompat.getColor(mContext, R.color.red));
        totalPrice.append(priceAmount);
        return totalPrice.build();

    }

    /**
     * 价格弹框
     */
    private void buildPriceDialog(@NonNull GetBusOrderDetail.ResBody body) {
        // The total shown in the sheet is payAmount parsed with a default of 0, not a sum of the
        // items below.
        final Context appContext = getApplicationContext();
        float totalPrice = JsonUtils.parseFloat(body.priceInfo.payAmount, 0);

        ArrayList<KeyValue<String>> priceItems = new ArrayList<>();
       //成人票
        String priceContent = this.getString(R.string.bus_order_edit_pop_price_bus_content);
        // The adult row is always added, using ticketPrice and count in the shared template. The
        // child row uses the same template.
        String adultContent = String.format(priceContent,
                FormatUtils.formatFloatString(body.priceInfo.ticketPrice),
                body.priceInfo.count);
        KeyValue adultKeyValue = new KeyValue(appContext.getString(R.string.bus_order_detail_adult_price), adultContent);
        priceItems.add(adultKeyValue);

        //儿童票
        if (JsonUtils.parseFloat(body.priceInfo.childCount) > 0) {
            String childContent = String.format(priceContent,
                    FormatUtils.formatFloatString(body.priceInfo.childPrice),
                    body.priceInfo.childCount);
            KeyValue childKeyValue = new KeyValue(appContext.getString(R.string.bus_order_detail_child_price), childContent);
            priceItems.add(childKeyValue);
        }

        // The package row is gated on packageAmount but shows packagePrice and packageCount.
        if (JsonUtils.parseFloat(body.priceInfo.packageAmount) > 0) {
            String packageContent = String.format(priceContent,
                    FormatUtils.formatFloatString(body.priceInfo.packagePrice),
                    body.priceInfo.packageCount);
            KeyValue packageKeyValue = new KeyValue(appContext.getString(R.string.bus_order_price_ins), packageContent);
            priceItems.add(packageKeyValue);
        }
        //服务费
        if (JsonUtils.parseFloat(body.priceInfo.serviceFeeCount) > 0) {
            // The service fee row shows serviceFee plus ticketFee. For example, "2" and "1" give
            // 3.0, which is formatted from the string "3.0".
            float serviceFee = JsonUtils.parseFloat(body.priceInfo.serviceFee)
                    + JsonUtils.parseFloat(body.priceInfo.ticketFee);
            String serviceContent = getString(R.string.bus_order_edit_pop_service_fee_content,
                    FormatUtils.formatFloatString(String.valueOf(serviceFee)),
                    body.priceInfo.serviceFeeCount);
            KeyValue serviceKeyValue = new KeyValue(appContext.getString(R.string.bus_order_service_free), serviceContent);
            priceItems.add(serviceKeyValue);
        }

        ArrayList<GetBusOrderDetail.CashCouponList> cashCoupons = body.priceInfo.cashCouponList;
        // The coupon list must be non-null here. Each coupon adds a row keyed by its own name.
        if (cashCoupons.size() > 0) {
            for (final GetBusOrderDetail.CashCouponList item : cashCoupons) {
                String couponContent = getString(R.string.bus_order_edit_pop_copies_price,
                        FormatUtils.formatFloatString(item.ccPrice));
                KeyValue keyValue = new KeyValue(item.ccName, couponContent);
                priceItems.add(keyValue);
            }
        }

        //快递费
        if (JsonUtils.parseFloat(body.mailInvoiceFee) > 0) {
            String mailInvoiceFee = getString(R.string.rmb_static_symbol)
                    + FormatUtils.formatFloatString(body.mailInvoiceFee);
            KeyValue keyValue = new KeyValue(getString(R.string.bus_order_post_invoice_fee), mailInvoiceFee);
            priceItems.add(keyValue);
        }

        // The home-delivery fee row reuses the same symbol-plus-amount format as the mail invoice
        // fee.
        if (JsonUtils.parseFloat(body.priceInfo.ticketHomeFee) > 0) {
            String mailInvoiceFee = getString(R.string.rmb_static_symbol)
                    + FormatUtils.formatFloatString(body.priceInfo.ticketHomeFee);
            KeyValue keyValue = new KeyValue(getString(R.string.bus_order_send_fee), mailInvoiceFee);
            priceItems.add(keyValue);
        }

        //赠票
        if (JsonUtils.parseFloat(body.priceInfo.freeAmount) > 0) {
            String freeAmount = this.getString(R.string.bus_order_edit_one_price_free_copies,
                    FormatUtils.formatFloatString(body.priceInfo.freeAmount));
            KeyValue keyValue = new KeyValue(getString(R.string.bus_order_one_price_free), freeAmount);
            priceItems.add(keyValue);
        }

        //双倍提速
        if (JsonUtils.parseFloat(body.priceInfo.speedFee) > 0) {
            String speedFee = getString(R.string.rmb_static_symbol)
                    + FormatUtils.formatFloatString(body.priceInfo.speedFee);
            KeyValue keyValue = new KeyValue(getString(R.string.bus_order_double_speed), speedFee);
            priceItems.add(keyValue);
        }

        if (JsonUtils.parseFloat(body.priceInfo.discountAmount) > 0) {
            // The discount is shown with a leading "- " so it reads as a deduction.
            String discountAmount = "- " + getString(R.string.rmb_static_symbol)
                    + FormatUtils.formatFloatString(body.priceInfo.discountAmount);
            KeyValue keyValue = new KeyValue(getString(R.string.bus_order_price_wallet), discountAmount);
            priceItems.add(keyValue);
        }

        // A new sheet and view are built on each click, from the body captured when the listener
        // was set.
        ExpensesDetailView expensesDetailView = new ExpensesDetailView(this);
        expensesDetailView.setPriceItems(priceItems, totalPrice);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(expensesDetailView);
        bottomSheetDialog.show();
    }

    // States 1, 5, 6, 7 and 12 expand the passenger content by checking the box, which fires the
    // checkbox listener when the state changes. Other states collapse it and hide the content
    // directly.
    private void loadPassengerInfoList(@NonNull GetBusOrderDetail.ResBody resBody) {
        mBinding.passengerCheckBox.setVisibility(View.VISIBLE);
        if (1 == resBody.orderState || 7 == resBody.orderState || 5 == resBody.orderState
                || 12 == resBody.orderState || 6 == resBody.orderState) {
            mBinding.passengerCheckBox.setChecked(true);
        } else {
            mBinding.passengerCheckBox.setChecked(false);
            mBinding.passengerContentLayout.setVisibility(View.GONE);
        }

        // Without contact info the contact view is hidden. Otherwise it shows one block of three
        // rows: taker name, certificate and phone.
        GetBusOrderDetail.ContactInfo contactInfo = resBody.contactInfo;
        if (contactInfo != null) {
            List<SpannedKeyValueList> deliveryInfoList = new ArrayList<>();
            SpannedKeyValueList deliveryInfo = new SpannedKeyValueList();
            deliveryInfo.getKeys().add(buildPrimaryString(getString(R.string.bus_order_detail_get_ticket_person)));
            deliveryInfo.getValues().add(buildPrimaryString(contactInfo.name));
            deliveryInfo.getKeys().add(buildHintString(contactInfo.identityInfo.certTypeName));
            deliveryInfo.getValues().add(buildHintString(contactInfo.identityInfo.certNumber));
            deliveryInfo.getKeys().add(buildHintString(getString(R.string.phone)));
            deliveryInfo.getValues().add(buildHintString(contactInfo.mobileNo));
            deliveryInfoList.add(deliveryInfo);
            mBinding.contactInfoView.setStyledData(deliveryInfoList);
            mBinding.contactInfoView.setVisibility(View.VISIBLE);
        } else {
            mBinding.contactInfoView.setVisibility(View.GONE);
        }

        // Each passenger becomes one block of rows: name, type, then birthday or certificate, then
        // an insurance row when insOrderSerial is non-empty. An empty or null list hides the view.
        if (resBody.passengersInfo != null && resBody.passengersInfo.size() > 0) {
            List<SpannedKeyValueList> passengerList = new ArrayList<>();
            for (GetBusOrderDetail.PassengersInfo passenger : resBody.passengersInfo) {
                SpannedKeyValueList passengerInfo = new SpannedKeyValueList();
                passengerInfo.getKeys().add(buildPrimaryString(getString(R.string.bus_order_detail_passenger)));
                passengerInfo.getValues().add(buildPrimaryString(passenger.name));

                passengerInfo.getKeys().add(buildPrimaryString(EXTRA_PASSENGER_TYPE));
                passengerInfo.getValues().add(buildPrimaryString(passenger.passengerType));
                if (passenger.identityInfo.certTypeId == 0 && !TextUtils.isEmpty(passenger.birthday)) {
                    //证件类型值为0时显示生日
                    passengerInfo.getKeys().add(buildHintString(getString(R.string.passenger_birthday)));
                    Date birthday = DateUtils.parseDate(passenger.birthday);
                    // The birthday is formatted with year, month and day unit labels from
                    // resources.
                    DateFormatOptions option = new DateFormatOptions(getContext());
                    option.setUnitLabels(R.string.year, R.string.month, R.string.day);
                    passengerInfo.getValues()
                            .add(buildHintString(DateUtils.formatDate(birthday, option)));
                } else {
                    passengerInfo.getKeys().add(buildHintString(passenger.identityInfo.certTypeName));
                    passengerInfo.getValues().add(buildHintString(passenger.identityInfo.certNumber));
                }

                if (!TextUtils.isEmpty(passenger.insOrderSerial)) {
                    passengerInfo.getKeys().add(buildHintString(getString(R.string.ins_code)));
                    passengerInfo.getValues().add(buildHintString(passenger.insOrderSerial));
                }
                passengerList.add(passengerInfo);
            }
            mBinding.passengerListView.setStyledData(passengerList);
            mBinding.passengerListView.setVisibility(View.VISIBLE);
        } else {
            mBinding.passengerListView.setVisibility(View.GONE);
        }

        mBinding.orderNumberText.setText(getString(R.string.bus_order_edit_order_num, resBody.shortSerialId));

        // A parsed count of 0 hides the text, but the text is still set.
        int freeChildCount = JsonUtils.parseInt(resBody.freeChildCount);
        mBinding.freeChildText.setVisibility(freeChildCount == 0 ? View.GONE : View.VISIBLE);
        mBinding.freeChildText.setText(getString(R.string.free_child_ticket_number, String.valueOf(freeChildCount)));
    }

    // Applies the list text size and primary colour from resources to the whole string.
    private Spanned buildPrimaryString(String content) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.text_size_list);
        int primary = ContextCompat.getColor(mContext, R.color.primary);
        return new SpannedTextBuilder(
                new StyledTextBuilder(content).setAbsoluteSize(dimensionPixelSize)
                        .setForegroundColor(primary)
        ).build();
    }

    // Same as buildPrimaryString but with the hint size and hint colour.
    private Spanned buildHintString(String content) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.text_size_hint);
        int hint = ContextCompat.getColor(mContext, R.color.hint);
        return new SpannedTextBuilder(
                new StyledTextBuilder(content).setAbsoluteSize(dimensionPixelSize)
                        .setForegroundColor(hint)
        ).build();
    }

    // Stops both countdowns and removes the floating view before the base teardown, then
    // unregisters from EventBus.
    @Override
    protected void onDestroy() {
        if (mBinding.payCountDownView != null) {
            mBinding.payCountDownView.cancelCountDown();
        }
        if (mBinding.ticketProgressView != null) {
            mBinding.ticketProgressView.cancelCountdown();
        }
        if (mFloatingView != null) {
            mFloatingView.dismiss();
            mFloatingView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean supportSlideBack() {
        // Slide-back is enabled only when the params ask for autoRefresh.
        return mOrderParams.autoRefresh;
    }

    // Sends the order's ids, type and member id. On success the screen reloads with the progress
    // state and the order list is marked to refresh on back.
    private void cancelOrder(@NonNull GetBusOrderDetail.ResBody resBody) {
        CancelOrder.ReqBody reqBody = new CancelOrder.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(this);
        reqBody.orderId = resBody.orderId;
        reqBody.orderSerialId = resBody.orderSerialId;
        reqBody.projectType = resBody.orderType;

        HttpTask<EmptyBody> httpTask = new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                loadOrderDetail(true);
                mBackToRefreshOrderList = true;
            }
        };
        httpTask.startRequest();
    }

    // travelDate is filled from payExpireDate and remark from the destination. Coupons are allowed
    // and autoReturn is off.
    private void paymentOrder(@NonNull GetBusOrderDetail.ResBody resBody) {
        PayParams payParams = new PayParams();
        payParams.projectType = resBody.orderType;
        payParams.extraItems = resBody.orderPayDetail;
        payParams.travelDate = DateUtils.parseDate(resBody.payExpireDate);
        payParams.orderId = resBody.orderId;
        payParams.orderSerialId = resBody.orderSerialId;
        payParams.remark = resBody.destination;
        payParams.autoReturn = false;
        payParams.useCoupon = true;
        PayCounterActivity.startActivity(this, payParams);
    }

    /**
     * 重新预订；跳转到车票、接送机界面并设定查询参数。
     *
     */
    private void bookOrderAgain(@NonNull GetBusOrderDetail.ResBody resBody) {
        // Routes by orderType: 1 or 6 open the main bus page with the two cities, 4 opens school
        // bus with empty search params, 5 opens the airport bus web page, and 9 opens the custom
        // car page with cities and stations. Any other type does nothing.
        String startCityName = resBody.ticketInfo.departure;
        String endCityName = resBody.ticketInfo.destination;
        String startStationName = resBody.ticketInfo.dptStation;
        String endStationName = resBody.ticketInfo.arrStation;
        if (1 == resBody.orderType || 6 == resBody.orderType) {
            BusProject busProject = new BusProject();
            busProject.pageIndex = 0;
            busProject.startParams = new SearchParams(startCityName, endCityName);
            MainActivity.startActivity(this, new CommonStartParams(busProject));
        } else if (4 == resBody.orderType) {
            SchoolBusActivity.startActivity(this, new SearchParams());
        } else if (5 == resBody.orderType) {
            AirportBusProject airportBusProject = new AirportBusProject();
            CommonStartParams busStartParams = new CommonStartParams(airportBusProject);
            WebViewActivity.startActivity(mContext,busStartParams);
        } else if (9 == resBody.orderType) {
            CustomCarProject customCar = new CustomCarProject();
            customCar.pageIndex = 0;
            customCar.pageParams.put("startCity", startCityName);
            customCar.pageParams.put("startStation", startStationName);
            customCar.pageParams.put("endCity", endCityName);
            customCar.pageParams.put("endStation", endStationName);
            WebViewActivity.startActivity(mContext,new CommonStartParams(customCar));
        }
    }

    /**
     * 是否是正在出票中的状态。
     * @return true 在出票中的状态
     */
    private boolean orderStateInTicket(@NonNull GetBusOrderDetail.ResBody resBody) {
        // States 1, 6 and 7 count as in-ticket here, and initOrderView uses this check for the
        // progress, in-ticket and free-ticket sections.
        return 1 == resBody.orderState || 6 == resBody.orderState || 7 == resBody.orderState;
    }
}
