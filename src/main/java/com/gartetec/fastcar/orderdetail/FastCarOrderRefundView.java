/*
 * Shows the refund area of an order detail screen: a refund button and a refund-progress line,
 * both set from the ButtonDetail given to showButtonDetail. showButtonDetail should run before any
 * click, since onClick reads the serialId, buttonDetail and orderType it stores. A button click
 * records a tracking event with eventId and opens a confirm dialog whose OK and Cancel listeners
 * receive this view. A progress click either shows the stored failure message or starts a progress
 * request; both request builders send the member id from preferences with a serial id.
 */
package com.gartetec.fastcar.orderdetail;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.fastcarhandler.GetCarRefundProgress;
import com.gartetec.webservice.fastcarhandler.RefundCarTicket;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

import com.gartetec.projectcommon.track.EventTracker;

public class FastCarOrderRefundView extends RelativeLayout implements View.OnClickListener {
    public static final String CHECK_REFUND_PROGRESS = "checkRefundProgress";
    private static final String REFED_TYPE_HIDE_PROGRESS = "2";// 2.有退票申请,不显示进度
    private static final String REFED_TYPE_PROGRESS = "1";// 1.有退票申请,可查询退票进度
    private static final String REFED_TYPE_FAILED = "0";// 0.退票申请失败,点击时给出失败提示
    /**
     * Order type that picks the bus confirm text; any other orderType, including the default 0
     * before showButtonDetail runs, gets the fast-car text.
     */
    private static final int TYPE_BUS = 1;
    private TextView progressText;
    private Button refundButton;
    private GetBusOrderDetail.ButtonDetail buttonDetail;
    private int orderType;
    String serialId;
    String eventId;// 统计事件 ID

    public interface RefundCallback {
        void onRefund();
    }

    /**
     * Package-private, unlike most fields, so the rest of this package can reach it; setCallback
     * is the public way to set it.
     */
    RefundCallback callback;

    public FastCarOrderRefundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setCallback(RefundCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_fast_car_order_refund, this);
        progressText = findViewById(R.id.tv_refund_progress);
        progressText.setOnClickListener(this);
        refundButton = findViewById(R.id.btn_refund_ticket);
        refundButton.setOnClickListener(this);
    }

    /** 显示退票按钮 */
    public void showButtonDetail(String serialId, GetBusOrderDetail.ButtonDetail buttonDetail, int orderType) {
        this.serialId = serialId;
        this.buttonDetail = buttonDetail;
        this.orderType = orderType;
        // A null detail hides the whole area and skips updateRefundState, so the inner views keep
        // whatever state they had before.
        if (this.buttonDetail == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            updateRefundState(this.buttonDetail);
        }
    }

    private void updateRefundState(GetBusOrderDetail.ButtonDetail buttonDetail) {
        if (buttonDetail != null) {
            // A missing record object and a record without a type both count as no refund record.
            // Example: ifRefoundTicket true with no record shows only the button with its current
            // label, while false collapses the whole area.
            if (buttonDetail.refedTicketDetail == null || buttonDetail.refedTicketDetail.getRefedDetailType == null) {// 没有退票记录
                if (JsonUtils.isTrue(buttonDetail.ifRefoundTicket)) {// 能否退票
                    // 显示退票按钮
                    setVisibility(VISIBLE);
                    refundButton.setVisibility(VISIBLE);
                    progressText.setVisibility(GONE);
                } else {
                    // 不显示区域
                    setVisibility(GONE);
                }
            } else {
                // 显示退票区域
                setVisibility(VISIBLE);
                // 显示退票按钮
                refundButton.setVisibility(VISIBLE);
                // With a record, the label comes from the server, and the button stays visible but
                // is disabled when ifRefoundTicket is not true.
                refundButton.setText(buttonDetail.refedTicketDetail.refedTicketName);
                refundButton.setEnabled(JsonUtils.isTrue(buttonDetail.ifRefoundTicket));
                // Only type "2" hides the progress line; "0", "1" and any other value show
                // getRefedDetail, and onClick decides later what a tap on it does.
                if (REFED_TYPE_HIDE_PROGRESS.equals(buttonDetail.refedTicketDetail.getRefedDetailType)) {
                    // 不显示退票进度
                    progressText.setVisibility(GONE);
                } else {
                    // 显示退票进度 或 有退票申请
                    progressText.setVisibility(VISIBLE);
                    progressText.setText(buttonDetail.refedTicketDetail.getRefedDetail);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_ticket:
                // 乘车人点击旅客退票按钮数量
                EventTracker.onEvent(getContext(), eventId, "shengqingtuipiao");
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
                if (orderType == TYPE_BUS) {
                    builder.setMessage(R.string.bus_order_detail_refund_confirm_info);
                } else {
                    builder.setMessage(R.string.fast_car_order_detail_refund_confirm_info);
                }
                // The click itself sends nothing; no request is built until the user answers this
                // dialog.
                builder.setPositiveButton(android.R.string.ok, new RefundConfirmListener(this));
                builder.setNegativeButton(android.R.string.cancel, new RefundCancelListener(this));
                builder.show();
                break;
            case R.id.tv_refund_progress:
                // Reads the record without null checks; updateRefundState shows this line only in
                // the branch where the record and its type are present.
                String getRefedDetailType = buttonDetail.refedTicketDetail.getRefedDetailType;
                // "0" shows the failure text in a plain dialog and "1" fetches progress; any other
                // type does nothing on tap.
                if (REFED_TYPE_FAILED.equals(getRefedDetailType)) {
                    AlertDialog.Builder tipsBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
                    tipsBuilder.setMessage(buttonDetail.refedTicketDetail.refedFailMsg);
                    // A null listener leaves the OK button to just dismiss the dialog.
                    tipsBuilder.setPositiveButton(android.R.string.ok, null);
                    tipsBuilder.show();
                } else if (REFED_TYPE_PROGRESS.equals(getRefedDetailType)) {
                    // 获取退票进度
                    requestRefundProgress(serialId);
                }
                break;
        }
    }

    private void requestRefundProgress(String serialId) {
        GetCarRefundProgress.ReqBody reqBody = new GetCarRefundProgress.ReqBody();
        // The member id is read from preferences on every request rather than kept in a field.
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.serialId = serialId;
        new RefundProgressTask(this, getContext(), new GetCarRefundProgress(), reqBody).startRequest();
    }

    /**
     * Builds the refund request the same way as the progress request, member id plus serial id,
     * but with the RefundCarTicket handler and a RefundRequestTask. It takes the serial id as a
     * parameter instead of reading the field.
     */
    final void requestRefund(String serialId) {
        RefundCarTicket.ReqBody reqBody = new RefundCarTicket.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.serialId = serialId;
        new RefundRequestTask(this, getContext(), new RefundCarTicket(), reqBody).startRequest();
    }

    /**
     * Sets the tracking id used by the refund-button click; until this is called, that id is
     * passed to EventTracker as null.
     */
    public void setEvent(String eventId) {
        this.eventId = eventId;
    }
}
