/*
 * Builds the action bar under a bus order's details. bindButtons reads the order's button flags;
 * when none is true the bar is hidden. Otherwise the bar is rebuilt with up to three equal-width
 * buttons, in the order cancel, book again or continue, then pay. Clicks record a tracking event
 * (for booking, only in certain order states) and forward to the callback set through
 * setOrderOperationCallback, which may be absent.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

public class BusOrderDetailOperationView extends LinearLayout {
    private OperationCallback callback;
    private GetBusOrderDetail.ResBody orderDetail;

   /**
    * Unlike the XML constructor, this one skips the orientation, height, background and padding
    * setup.
    */
   public BusOrderDetailOperationView(Context context) {
        super(context);
    }

    public BusOrderDetailOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height));
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.white);
        LayoutParams splitItemLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        splitItemLp.gravity = Gravity.CENTER;
        int shadowHeight = getResources().getDimensionPixelSize(R.dimen.shadow_height);
        // One shadow height of padding on top, right and bottom but none on the left, where each
        // button's left margin supplies the gap; with clipToPadding off, children are not clipped
        // to the padding.
        this.setPadding(0, shadowHeight, shadowHeight, shadowHeight);
        setClipToPadding(false);
    }

    public void setOrderOperationCallback(OperationCallback callback){
        this.callback = callback;
    }

    public void bindButtons(@NonNull GetBusOrderDetail.ResBody orderDetail, final String eventId) {
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.shadow_height);
        this.orderDetail = orderDetail;
        // The flags are strings tested with JsonUtils.isTrueString; the bar shows when any one of
        // the four is true.
        if (JsonUtils.isTrueString(orderDetail.buttonDetail.ifBookAgain) ||
            JsonUtils.isTrueString(orderDetail.buttonDetail.ifCanCancel) ||
            JsonUtils.isTrueString(orderDetail.buttonDetail.ifCanPay) ||
            JsonUtils.isTrueString(orderDetail.buttonDetail.ifContinueBook)) {
            setVisibility(VISIBLE);
                // Removes buttons from an earlier call so rebinding does not duplicate them.
                removeAllViews();
                // Width 0 with weight 1 splits the row equally, so two buttons each take half. The
                // same params object is passed for every button added.
                LayoutParams itemLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                itemLp.gravity = Gravity.CENTER;
                itemLp.leftMargin = leftMargin;
                // 取消订单
                if (JsonUtils.isTrueString(this.orderDetail.buttonDetail.ifCanCancel)) {
                    // Inflated without a parent, so the params given to addView decide its layout.
                    Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.button_white, null);
                    button.setText(R.string.orders_btn_cancel);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.trackEvent(getContext(), eventId, "quxiaodingdan");
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    });
                    addView(button, itemLp);
                }
                // 重新/继续购票
                if (JsonUtils.isTrueString(this.orderDetail.buttonDetail.ifBookAgain) ||
                        JsonUtils.isTrueString(this.orderDetail.buttonDetail.ifContinueBook)) {
                    // ifBookAgain and ifContinueBook share this one button and its text.
                    Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.button_white, null);
                    button.setText(R.string.orders_btn_book_new);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                // The callback runs before the tracking event is chosen.
                                callback.onBookAgain();
                            }

                            // The order state picks the tracking label: 1, 2, 4, 6 and 7 record
                            // one label, 3, 5, 12 and 108 the other, and any other state records
                            // nothing.
                            int orderState = BusOrderDetailOperationView.this.orderDetail.orderState;
                            if (1 == orderState
                                    || 2 == orderState
                                    || 4 == orderState
                                    || 6 == orderState
                                    || 7 == orderState) {
                                // 重新下单
                                Tracker.trackEvent(getContext(), eventId, "chongxingbook");
                            } else if (3 == orderState
                                    || 5 == orderState
                                    || 12 == orderState
                                    || 108 == orderState) {
                                // 继续下单
                                Tracker.trackEvent(getContext(), eventId, "jixubook");
                            }
                        }
                    });
                    addView(button, itemLp);
                }

                // 立即支付
                if (JsonUtils.isTrueString(this.orderDetail.buttonDetail.ifCanPay)) {
                    // Pay uses the red button layout; the other buttons use the white one.
                    Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.button_red, null);
                    button.setText(R.string.orders_btn_pay);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.trackEvent(getContext(), eventId, "lijipay");
                            if (callback != null) {
                                callback.onPay();
                            }
                        }
                    });
                    addView(button, itemLp);
                }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OperationCallback{
        void onCancel();

        void onPay();

        void onBookAgain();
    }
}
