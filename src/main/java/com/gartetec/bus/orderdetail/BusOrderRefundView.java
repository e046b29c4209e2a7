/*
 * Shows the refund section of a bus order: a refund button, an optional progress/details button, a
 * limit-time line, a rules link and a success or failure status block. bind stores a RefundInfo
 * and a RefundListener, derives what is visible from the button detail and refund state, and wires
 * the click handlers. Those handlers read the stored RefundInfo at click time, not at bind time.
 * Tapping refund asks for confirmation before sending the request. A successful reply calls
 * onRefundSucceeded, code 172 shows the server message with a button that calls
 * onRefreshRequested, and any other error shows a toast.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.servicetype.JsonUtils;
import app.util.UiUtils;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.databinding.BusOrderRefundBinding;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.view.OrderRefundProgressView;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;
import com.gartetec.webservice.busorderhandler.GetBusRefundProgress;
import com.gartetec.webservice.busorderhandler.RefundBusTicket;

import java.io.Serializable;

/**
 * 车票退票的信息
 */
public class BusOrderRefundView extends LinearLayout {


    /**
     * 退票
     */
    public static final String CHECK_REFUND_PROGRESS_ACTION = "checkRefundProgress";
    /**
     * 退票成功
     */
    public static final String STATE_SUCCESS = "2";
    /**
     * 退票失败
     */
    public static final String STATE_FAILED = "3";
    /**
     * Response code that makes requestRefund's onError show a dialog with a refresh callback
     * instead of a toast.
     */
    public static final String ERROR_CODE_REFUNDING = "172";
    /**
     * 退票详情类型：文本消息
     */
    private static final String DETAIL_TYPE_MESSAGE = "0";
    /**
     * 退票详情类型：进度详情按钮
     */
    private static final String DETAIL_TYPE_ACTION = "1";
    /**
     * 退票详情类型：不显示
     */
    private static final String DETAIL_TYPE_HIDDEN = "2";

    private BusOrderRefundBinding mBinding;
    /**
     * Replaced by each bind; the click handlers read this field when clicked, so they use the
     * latest bound info.
     */
    private RefundInfo mRefundInfo = new RefundInfo();
    /**
     * May be null; both callbacks are guarded before being called.
     */
    private RefundListener mListener;
    /**
     * Holds the status text's original colours, captured the first time the failed state paints it
     * red. They are restored for the success and other states. While it is still null, nothing is
     * restored.
     */
    private ColorStateList mStatusTextColors;

    /**
     * 监听退票事件
     */
    public interface RefundListener {
        /**
         * 退票成功
         */
        void onRefundSucceeded();

        /**
         * 需要刷新
         */
        void onRefreshRequested();
    }

    public BusOrderRefundView(Context context) {
        super(context);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bus_order_refund, this, true);
    }

    public BusOrderRefundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bus_order_refund, this, true);
    }

    /**
     * A null buttonDetail hides the view and skips updateRefundViews, but the texts and listeners
     * below are still set, so a later bind can show the view again.
     */
    public void bind(RefundInfo info, RefundListener listener) {
        mRefundInfo = info;
        mListener = listener;

        if (info.buttonDetail == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            updateRefundViews(info.buttonDetail, info.refundState);
        }

        mBinding.refundLimitTimeText.setText(info.statusText);
        // The detail type decides the click: 0 shows refedFailMsg in an OK dialog, 1 loads refund
        // progress, and any other value, including hidden type 2, does nothing.
        mBinding.refundProgressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = mRefundInfo.buttonDetail.refedTicketDetail.getRefedDetailType;
                if (DETAIL_TYPE_MESSAGE.equals(type)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(mRefundInfo.buttonDetail.refedTicketDetail.refedFailMsg);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                } else if (DETAIL_TYPE_ACTION.equals(type)) {
                    loadRefundProgress(mRefundInfo.serialId);
                }
            }
        });
        // Only the dialog's positive button sends the refund; cancel just records a tracking
        // event.
        mBinding.refundTicketBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), "cbd_011", "shengqingtuipiao");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(R.string.bus_order_detail_refund_confirm_info);
                builder.setPositiveButton(R.string.orders_refund_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.trackEvent(getContext(), "cbd_011", "quedingtuipiao");
                                requestRefund(mRefundInfo.serialId);
                            }
                        }
                );
                builder.setNegativeButton(R.string.orders_refund_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tracker.trackEvent(getContext(), "cbd_011", "quxiaotuipiao");
                            }
                        }
                );
                builder.show();
            }
        });

        // 退款说明
        mBinding.refundStateText.setLink("https://zhuanti.example/zhuanti/notice/booknotice140.html#refund");
        // ruleText is passed as the tracking info for the rules link.
        mBinding.refundStateText.setTrackInfo(info.ruleText, "tuigaishuoming");
    }

    /**
     * 根据退票信息，显示退票说明
     */
    private void updateRefundViews(@Nullable GetBusOrderDetail.ButtonDetail btnDetail, String refundState) {
        if (btnDetail != null) {
            if (btnDetail.refedTicketDetail != null
                    && btnDetail.refedTicketDetail.getRefedDetailType != null) {
                setVisibility(VISIBLE);
                mBinding.refundTicketBtn.setVisibility(VISIBLE);
                mBinding.refundTicketBtn.setText(btnDetail.refedTicketDetail.refedTicketName);
                mBinding.refundTicketBtn.setEnabled(JsonUtils.isTrueString(btnDetail.ifRefoundTicket));
                if (DETAIL_TYPE_HIDDEN.equals(btnDetail.refedTicketDetail.getRefedDetailType)) {
                    mBinding.refundProgressBtn.setVisibility(GONE);
                } else {
                    mBinding.refundProgressBtn.setVisibility(VISIBLE);
                    mBinding.refundProgressBtn.setText(btnDetail.refedTicketDetail.getRefedDetail);
                }
            } else if (JsonUtils.isTrueString(btnDetail.ifRefoundTicket)) {
                setVisibility(VISIBLE);
                mBinding.refundTicketBtn.setVisibility(VISIBLE);
                mBinding.refundProgressBtn.setVisibility(GONE);
            } else {
                setVisibility(GONE);
            }
            // State is applied after the button cases, so states 2 and 3 hide the refund button
            // even if it was just made visible. Example: refundState 3 with an enabled button ends
            // with the button gone, the failure icon, and red status text.
            if (STATE_SUCCESS.equals(refundState)) {
                // 退票成功显示
                mBinding.refundTicketBtn.setVisibility(GONE);
                mBinding.refundLimitTimeText.setVisibility(GONE);
                mBinding.refundDescText.setVisibility(GONE);
                mBinding.refundStatusLayout.setVisibility(VISIBLE);
                mBinding.refundStateView.setImageResource(R.drawable.ic_refund_status_success);
                mBinding.refundStatusText.setText(R.string.bus_order_detail_refund_success);
                if (mStatusTextColors != null) {
                    mBinding.refundStatusText.setTextColor(mStatusTextColors);
                }
            } else if (STATE_FAILED.equals(refundState)) {
                // 退票失败显示
                mBinding.refundTicketBtn.setVisibility(GONE);
                mBinding.refundLimitTimeText.setVisibility(GONE);
                mBinding.refundDescText.setVisibility(GONE);
                mBinding.refundStatusLayout.setVisibility(VISIBLE);
                mBinding.refundStateView.setImageResource(R.drawable.ic_refund_status_failed);
                mBinding.refundStatusText.setText(R.string.bus_order_detail_refund_failed);
                // Save the default colours only once, before painting red, so a second failed bind
                // does not record red as the original.
                if (mStatusTextColors == null) {
                    mStatusTextColors = mBinding.refundStatusText.getTextColors();
                }
                mBinding.refundStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                mBinding.refundLimitTimeText.setVisibility(VISIBLE);
                mBinding.refundDescText.setVisibility(VISIBLE);
                mBinding.refundStatusLayout.setVisibility(GONE);
                if (mStatusTextColors != null) {
                    mBinding.refundStatusText.setTextColor(mStatusTextColors);
                }
            }
        }
    }

    /**
     * 加载退票进度详情
     */
    private void loadRefundProgress(String serialId) {
        GetBusRefundProgress.ReqBody reqBody = new GetBusRefundProgress.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.serialId = serialId;
        new HttpTask<GetBusRefundProgress.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusRefundProgress.ResBody> result) {
                super.onSuccess(result);
                GetBusRefundProgress.ResBody body = result.getResponse().getBody();
                OrderRefundProgressView.show(((BaseActivity) BusOrderRefundView.this.getContext()).getSupportFragmentManager(),
                        body.title,
                        body.dedAmount,
                        body.refoundAmount,
                        body.progressItems
                );
            }
        }.startRequest();
    }

    private void requestRefund(String serialId) {
        Tracker.trackEvent(getContext(), mRefundInfo.ruleText, "dhengqingtuipiao");
        RefundBusTicket.ReqBody reqBody = new RefundBusTicket.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.serialId = serialId;
        HttpTask<RefundBusTicket.ResBody> httpTask
                = new HttpTask<RefundBusTicket.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<RefundBusTicket.ResBody> result) {
                super.onSuccess(result);
                RefundBusTicket.ResBody body = result.getResponse().getBody();
                // The listener is called only when isSuccess is a true string and a listener is
                // set; any other reply changes nothing here.
                if (JsonUtils.isTrueString(body.isSuccess) && mListener != null) {
                    mListener.onRefundSucceeded();
                }
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // On code 172 the dialog shows the server description, and acknowledging it asks
                // the listener to refresh. Other errors toast the description, or the generic
                // refund-failed text when the description is empty.
                if (ERROR_CODE_REFUNDING.equals(error.getHeader().getRspCode())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BusOrderRefundView.this.getContext());
                    builder.setMessage(error.getHeader().getRspDesc());
                    builder.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.onRefreshRequested();
                            }
                        }
                    });
                    builder.show();
                } else {
                    String msg = error.getHeader().getRspDesc();
                    if (TextUtils.isEmpty(msg)) {
                        UiUtils.showToast(BusOrderRefundView.this.getContext(), R.string.bus_order_detail_refund_failed);
                    } else {
                        UiUtils.showToast(BusOrderRefundView.this.getContext(), msg);
                    }
                }
            }
        };
        httpTask
                .ignoreError()
                .startRequest(true);
    }

    /**
     * Plain data holder passed to bind. Because it implements Serializable, the ButtonDetail it
     * references must also be serializable for serialization to succeed.
     */
    public static class RefundInfo implements Serializable {
        public String serialId;
        public GetBusOrderDetail.ButtonDetail buttonDetail;
        public String refundState;
        public String statusText;
        public String ruleText;
    }
}
