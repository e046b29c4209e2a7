/*
 * Shows the refund controls of a bus order detail page: a refund button and a status text. setData
 * stores the member id, order serial id and button detail, and updateRefundView decides from that
 * detail what is visible, enabled and labeled. A tap on the status text either opens the
 * failure-reason dialog or requests refund progress, depending on the detail type. A tap on the
 * button opens a confirmation dialog. The stored ids feed both network requests, so setData must
 * run before any click.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;
import com.gartetec.webservice.orderhandler.GetBusRefundProgress;
import com.gartetec.webservice.orderhandler.RefundBusTicket;

/**
 * 客车抢票订单详情页 退票，退票进度，退票失败原因
 */
public class BusOrderRefundView extends RelativeLayout implements View.OnClickListener {

    RelativeLayout refundLayout;
    private TextView refundTextView;
    private Button refundButton;

    // 接口返回的buttonDetail,保存一份
    private GetBusOrderDetail.ButtonDetail buttonDetail;

    /**
     * Set through setCallBack; the shown code only stores it.
     */
    RefundCallBack callBack;

    String memberId;
    String serialId;

    public BusOrderRefundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bus_order_refund, this);
        refundTextView = findViewById(R.id.refund_text_view);
        refundTextView.setOnClickListener(this);
        refundLayout = findViewById(R.id.refund_layout);
        refundButton = findViewById(R.id.refund_button);
        refundButton.setOnClickListener(this);
    }

    /**
     * 根据接口json 更改退票相关view展示
     */
    private void updateRefundView(GetBusOrderDetail.ButtonDetail buttonDetail) {
        if (buttonDetail != null) {
            // With no detail type, only ifRefoundTicket decides. When it is true, the view and
            // button are shown and the text is hidden. Otherwise the whole view is hidden.
            if (buttonDetail.refedTicketDetail == null
                    || buttonDetail.refedTicketDetail.getRefedDetailType == null) {
                if (JsonUtils.isTrue(buttonDetail.ifRefoundTicket)) {// 退票按钮
                    setVisibility(View.VISIBLE);
                    refundButton.setVisibility(View.VISIBLE);
                    refundTextView.setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
                return;
            }
            // With a detail type, the button is always shown, labeled from refedTicketName, and
            // enabled only when ifRefoundTicket is true.
            setVisibility(View.VISIBLE);
            refundButton.setVisibility(View.VISIBLE);
            refundButton.setText(buttonDetail.refedTicketDetail.refedTicketName);
            refundButton.setEnabled(JsonUtils.isTrue(buttonDetail.ifRefoundTicket));
            // Type "2" hides the status text. Any other type, including the "0" and "1" that
            // onClick handles, shows getRefedDetail.
            if ("2".equals(buttonDetail.refedTicketDetail.getRefedDetailType)) {
                refundTextView.setVisibility(View.GONE);
            } else {
                refundTextView.setVisibility(View.VISIBLE);
                refundTextView.setText(buttonDetail.refedTicketDetail.getRefedDetail);
            }
        }
    }

    /**
     * 获取退票进度
     */
    private void requestRefundProgress(String memberId, String serialId) {
        GetBusRefundProgress.ReqBody reqBody = new GetBusRefundProgress.ReqBody();
        reqBody.memberId = memberId;
        reqBody.serialId = serialId;
        // The task receives this view, its context, the handler and the body, and startRequest
        // sends it.
        RefundProgressTask request = new RefundProgressTask(this, getContext(),
                new GetBusRefundProgress(), reqBody);
        request.startRequest();
    }

    /**
     * 退票请求
     */
    final void refundTicket(String memberId, String serialId) {
        // Sends the same member and order ids as the progress request, in a refund-ticket body.
        RefundBusTicket.ReqBody reqBody = new RefundBusTicket.ReqBody();
        reqBody.memberId = memberId;
        reqBody.serialId = serialId;
        RefundTicketTask refundTicketTask = new RefundTicketTask(this, getContext(),
                new RefundBusTicket(), reqBody);
        refundTicketTask.startRequest();
    }

    public void setData(String memberId, String serialId,
            GetBusOrderDetail.ButtonDetail buttonDetail) {
        this.memberId = memberId;
        this.serialId = serialId;
        this.buttonDetail = buttonDetail;
        // A null detail hides the whole view; updateRefundView itself does nothing when given
        // null.
        if (buttonDetail == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            updateRefundView(this.buttonDetail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_text_view:
                // The status text only becomes visible through the detail-type branch of
                // updateRefundView, which needs refedTicketDetail and its type to be set.
                String getRefedDetailType = buttonDetail.refedTicketDetail.getRefedDetailType;
                // "0" shows refedFailMsg in a dialog, "1" fetches refund progress, and any other
                // type does nothing.
                if ("0".equals(getRefedDetailType)) {// 失败
                    RefundReasonDialog dialog = new RefundReasonDialog(this,
                            buttonDetail.refedTicketDetail.refedFailMsg);
                    // Casts the context to BaseActivity to reach its fragment manager, so this
                    // view must live inside a BaseActivity.
                    dialog.show(((BaseActivity) getContext()).getSupportFragmentManager());
                } else if ("1".equals(getRefedDetailType)) {// 审核中
                    requestRefundProgress(memberId, serialId);
                }
                break;
            case R.id.refund_button:
                // The confirmation dialog gets this view plus three string resources for its text.
                RefundConfirmDialog confirmDialog =
                        new RefundConfirmDialog(this,
                                getResources().getString(R.string.bus_cannot_change_ticket),
                                getResources().getString(R.string.bus_order_detail_refundable_tips),
                                getResources().getString(R.string.bus_order_detail_refund_ticket));
                confirmDialog.show(((BaseActivity) getContext()).getSupportFragmentManager());
                break;
        }
    }

    public void setCallBack(RefundCallBack callBack) {
        this.callBack = callBack;
    }
}
