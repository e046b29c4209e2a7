/*
 * Builds a row of order action buttons from a fast-car order detail, and attaches to each button a
 * listener that receives this view. bind rebuilds the row from scratch on each call. When
 * refreshing is allowed it shows a refresh button alone; otherwise it shows any mix of cancel,
 * book-again and pay buttons in that order. The row stays hidden when no button is added.
 * OperationCallback declares one method per button kind, and setOrderOperationCallback stores it
 * for the package.
 */
package com.gartetec.fastcar.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.countdown.CountDownView;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.fastcarhandler.GetCarOrderDetail;

import com.gartetec.androidcommon.ui.ToastUtils;

public class OrderDetailOperationView extends LinearLayout {
    public interface OperationCallback {
        void onRefresh();

        void onCancel();

        void onBookAgain();

        void onPay();
    }

    OperationCallback callback;
    private BaseActivity activity;
    private CountDownView countDownView;
    private GetCarOrderDetail.ResBody orderDetail;
    private String eventId;

    /**
     * Only the attribute constructor inflates the layout and sets orientation, padding and layout
     * params; this one leaves a bare LinearLayout with default orientation and no padding, though
     * bind can still add buttons to it.
     */
    public OrderDetailOperationView(Context context) {
        super(context);
    }

    public OrderDetailOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The children inflated here are removed by removeAllViews in bind, so they show only
        // until the first bind.
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_operation, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 横向全填，纵向尽量小
        // The same category_margin padding is applied on all four sides.
        this.setPadding(getResources().getDimensionPixelSize(R.dimen.category_margin), getResources().getDimensionPixelSize(R.dimen.category_margin),
                getResources().getDimensionPixelSize(R.dimen.category_margin), getResources().getDimensionPixelSize(R.dimen.category_margin));
        this.setLayoutParams(layoutParams);
    }

    public void setOrderOperationCallback(OperationCallback callback) {
        this.callback = callback;
    }

    /**
     * Dereferences orderDetail.buttonDetail without checks, so both must be non-null. activity and
     * countDownView are only stored in this class.
     */
    public void bind(BaseActivity activity, GetCarOrderDetail.ResBody orderDetail, CountDownView countDownView) {
        this.activity = activity;
        this.orderDetail = orderDetail;
        this.countDownView = countDownView;
        // Hidden and emptied first so that a repeated bind never stacks buttons from an earlier
        // call; each branch that adds a button turns visibility back on.
        setVisibility(GONE);
        removeAllViews();
        // canRefresh wins over every other flag: when true, cancel, book-again and pay are not
        // checked even if their flags are set.
        if (JsonUtils.isTrue(this.orderDetail.buttonDetail.canRefresh)) {// 可刷新
            Button refresh = new Button(new ContextThemeWrapper(getContext(), R.style.Button_Blue_Big), null, 0);
            // Each button gets weight 1 on the same MATCH_PARENT base width, so the buttons split
            // the row evenly. For example, cancel plus pay gives two halves, less the right margin
            // on cancel.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.big_button_height), 1);
            layoutParams.gravity = Gravity.CENTER;
            // This right margin separates the button from one that may follow. Book-again and pay
            // set none, so there is no gap between those two when both appear.
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_margin);
            refresh.setLayoutParams(layoutParams);
            refresh.setText(R.string.bus_order_refresh_order);
            refresh.setOnClickListener(new RefreshOrderListener(this));
            addView(refresh);
            setVisibility(VISIBLE);
        } else {
            // The cancel, book-again and pay flags are checked independently of each other; with
            // all three false the row stays GONE.
            if (JsonUtils.isTrue(this.orderDetail.buttonDetail.ifCanCancel)) {// 可以取消
                Button order_cancel = new Button(new ContextThemeWrapper(getContext(), R.style.Button_White_Big), null, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.big_button_height), 1);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_margin);
                order_cancel.setLayoutParams(layoutParams);
                order_cancel.setText(R.string.bus_order_cancel_order);
                ToastUtils.setBackground(order_cancel, R.drawable.selector_btn_white);
                order_cancel.setOnClickListener(new CancelOrderListener(this));
                addView(order_cancel);
                setVisibility(VISIBLE);
            }
            if (JsonUtils.isTrue(this.orderDetail.buttonDetail.ifBookAgain)) {// 可以再次预订
                Button order_continue = new Button(new ContextThemeWrapper(getContext(), R.style.Button_Blue_Big), null, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.big_button_height), 1);
                layoutParams.gravity = Gravity.CENTER;
                order_continue.setLayoutParams(layoutParams);
                order_continue.setText(R.string.bus_order_re_order);
                order_continue.setOnClickListener(new BookAgainListener(this));
                addView(order_continue);
                setVisibility(VISIBLE);
            }
            if (JsonUtils.isTrue(this.orderDetail.buttonDetail.ifCanPay)) {// 可以支付
                Button order_pay = new Button(new ContextThemeWrapper(getContext(), R.style.Button_Orange_Big), null, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.big_button_height), 1);
                layoutParams.gravity = Gravity.CENTER;
                order_pay.setLayoutParams(layoutParams);
                order_pay.setText(R.string.bus_order_pay_order);
                order_pay.setOnClickListener(new PayOrderListener(this));
                addView(order_pay);
                setVisibility(VISIBLE);
            }
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
