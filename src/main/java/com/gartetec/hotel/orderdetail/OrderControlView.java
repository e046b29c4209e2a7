/*
 * Builds the row of order action buttons from three string flags in the order response. bindOrder
 * turns ifCanCancel, ifCanContinue and ifCanPay into booleans and hides the row when all three are
 * false. Otherwise it rebuilds the row with one button per true flag, in the fixed order cancel,
 * book again, pay. Each button passes its click to the presenter, which decides what cancelling,
 * rebooking or paying does.
 */
package com.gartetec.hotel.orderdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import app.servicetype.JsonUtils;

/**
 * 订单操作，如：取消订单，支付,再次预订
 */
public class OrderControlView extends LinearLayout {

    public OrderControlView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, which XML inflation uses, sets horizontal orientation and adds an
     * empty placeholder row. bindOrder's removeAllViews discards that row as soon as any action is
     * shown.
     */
    public OrderControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout orderControlLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        orderControlLayout
                .setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height));
        orderControlLayout.setOrientation(LinearLayout.HORIZONTAL);
        orderControlLayout.setBackgroundResource(R.color.bg_default);
        layoutParams.gravity = Gravity.CENTER;
        addView(orderControlLayout);
    }

    /**
     * presenter 全面负责
     */
    public void bindOrder(@NonNull final HotelOrderDetailContract.OrderDetailPresenter presenter,
            @NonNull final HotelApiOrderDetail.ResBody order) {

        final boolean isCancel = JsonUtils.isTrueString(order.ifCanCancel);
        final boolean isPay = JsonUtils.isTrueString(order.ifCanPay);
        final boolean isAgain = JsonUtils.isTrueString(order.ifCanContinue);
        // When every flag is false the view is hidden without removing its children, so buttons
        // from an earlier bind stay attached but invisible.
        if (!isCancel && !isPay && !isAgain) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Clears buttons from a previous bind, so repeated calls do not stack duplicates.
            removeAllViews();
            if (JsonUtils.isTrueString(order.ifCanCancel)) {//可以取消
                // The button is inflated with a null parent, so layout attributes on the XML root
                // are not applied. The LayoutParams set below define its size instead.
                TextView cancelButton = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.button_white, null);
                // Every button gets weight 1, so the buttons share the row width equally. For
                // example, with cancel and pay true, each takes half.
                LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.gravity = Gravity.CENTER;
                cancelButton.setLayoutParams(layoutParams);
                cancelButton.setText(R.string.orders_btn_cancel);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancelOrder(order.orderSerialId);
                    }
                });
                addView(cancelButton);
            }
            if (JsonUtils.isTrueString(order.ifCanContinue)) {//再次预定
                TextView bookAgainButton = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.button_white, null);
                LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.gravity = Gravity.CENTER;
                // Book again and pay each get a 2-pixel left margin even when they come first in
                // the row, while cancel gets none.
                layoutParams.leftMargin = 2;
                bookAgainButton.setLayoutParams(layoutParams);
                bookAgainButton.setText(R.string.orders_btn_book_again);
                bookAgainButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.bookAgain(order);
                    }
                });
                addView(bookAgainButton);
            }
            if (JsonUtils.isTrueString(order.ifCanPay)) {//可以支付
                TextView payButton = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.button_red, null);
                LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = 2;
                payButton.setLayoutParams(layoutParams);
                payButton.setText(R.string.orders_btn_pay);
                payButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.payOrder(order);
                    }
                });
                addView(payButton);
            }
        }
    }
}
