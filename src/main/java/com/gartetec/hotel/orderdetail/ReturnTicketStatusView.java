/*
 * Shows the refund section of a hotel order: an apply-refund button, a button to view progress or
 * the reason, and an optional cancellation note. bindOrder sets each button's visibility and text
 * from ifCanApplyRefund and the refedTicketDetail object. It sends clicks to the presenter's
 * applyRefund and showRefundProgress, and hides the whole view when neither button is shown.
 */
package com.gartetec.hotel.orderdetail;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import app.databinding.HotelDetailRefundTicketStatusBinding;
import app.servicetype.JsonUtils;

/**
 * 酒店订单详情--退房相关信息的显示
 */
public class ReturnTicketStatusView extends LinearLayout {

    private HotelDetailRefundTicketStatusBinding binding;

    public ReturnTicketStatusView(Context context) {
        super(context);
        initBinding(context);
    }

    public ReturnTicketStatusView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    public ReturnTicketStatusView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which the TargetApi
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReturnTicketStatusView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.view_hotel_detail_refund_ticket_status,
                        this,
                        true);
    }

    public void bindOrder(@NonNull final HotelOrderDetailContract.OrderDetailPresenter presenter,
            @NonNull final HotelApiOrderDetail.ResBody order) {

        final boolean canApplyRefund = JsonUtils.isTrueString(order.ifCanApplyRefund);//是否可以申请退款
        // && binds tighter than ||, so the button shows when a refund can be applied for. It also
        // shows when refedTicketDetail exists with a non-empty getRefedDetailType, and in that
        // case it is visible but disabled.
        boolean showRefundBtn = JsonUtils.isTrueString(order.ifCanApplyRefund)
                || order.refedTicketDetail != null && !TextUtils
                .isEmpty(order.refedTicketDetail.getRefedDetailType);
        //不可申请退款时按钮禁用
        binding.applyRefundBtn.setEnabled(canApplyRefund);
        binding.applyRefundBtn.setVisibility(showRefundBtn ? VISIBLE : GONE);
        // The label comes from refedTicketName when set; otherwise the layout's text or the text
        // from the previous bind remains.
        if (order.refedTicketDetail != null && !TextUtils
                .isEmpty(order.refedTicketDetail.refedTicketName)) {
            binding.applyRefundBtn.setText(order.refedTicketDetail.refedTicketName);
        }
        // The listener is set even when the button is disabled, and a disabled view does not
        // deliver clicks to it.
        binding.applyRefundBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyRefund(order.orderSerialId);
            }
        });

        //显示退款进度/查看原因按钮
        boolean showprogressOrReasonBtn =
                null != order.refedTicketDetail
                        && !TextUtils.isEmpty(order.refedTicketDetail.getRefedDetailType)
                        && !"2".equals(order.refedTicketDetail.getRefedDetailType);
        // Shown only for a non-empty detail type other than "2". For example, type "2" with
        // ifCanApplyRefund false leaves only the disabled apply button visible.
        binding.viewProgressOrReasonBtn.setVisibility(showprogressOrReasonBtn ? VISIBLE : GONE);
        if (null != order.refedTicketDetail && !TextUtils
                .isEmpty(order.refedTicketDetail.getRefedDetail)) {
            // As with the apply button, the label keeps its earlier text when getRefedDetail is
            // empty.
            binding.viewProgressOrReasonBtn.setText(order.refedTicketDetail.getRefedDetail);
        }

        binding.viewProgressOrReasonBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showRefundProgress(order);
            }
        });

        //取消描述
        boolean hasCancelDesp = !TextUtils.isEmpty(order.cancelDesp);
        // The cancel note does not count in the final visibility check, so when both buttons are
        // gone the note is hidden along with the whole view.
        binding.orderCancelDescLayout.setVisibility(hasCancelDesp ? VISIBLE : GONE);
        if (hasCancelDesp) {
            binding.cancelDescText.setText(order.cancelDesp);
        }

        // 两者都不显示则隐藏整个view
        if (binding.applyRefundBtn.getVisibility() == GONE
                && binding.viewProgressOrReasonBtn.getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
