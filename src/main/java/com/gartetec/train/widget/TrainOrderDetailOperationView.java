/*
 * Builds a row of order action buttons from the response's showButtons flags, logs each click
 * through Tracker, and forwards the action to an OperationCallback. Call showOperations with each
 * new response: it removes the old buttons and hides the row, and addButton makes the row visible
 * again only when at least one button is added. Both cancel actions first open a confirmation
 * AlertDialog whose two buttons log different events, and only one of those buttons calls
 * onCancelOrder. Every click checks the callback for null, so with no callback set, clicks only
 * log events.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;

/**
 * 实现：订单状态操作
 */
public class TrainOrderDetailOperationView extends LinearLayout {

    /**
     * Set by the host through setCallback and may stay null; it is read when a click happens, not
     * when the buttons are built, so a callback set later still receives the clicks.
     */
    private OperationCallback callback;

    /**
     * Passes null attrs to the two-argument constructor.
     */
    public TrainOrderDetailOperationView(Context context) {
        this(context, null);
    }

    public TrainOrderDetailOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }

    /**
     * Buttons are added in a fixed order: cancel, cancel grab, continue book, book return, pay,
     * refresh, continue grab, refresh grab. Cancel and continue-book use the white layout and the
     * rest use the red one. Both body and body.showButtons are dereferenced, so neither may be
     * null. Each listener captures this body, so its clicks read the values from this call.
     */
    public void showOperations(@NonNull final GetTrainOrderInfo.ResBody body) {
        // Clearing and hiding first means a response with no true flags leaves the row empty and
        // GONE.
        removeAllViews();
        setVisibility(GONE);

        final int shadowHeight = getResources().getDimensionPixelSize(R.dimen.shadow_height);
        // Equal padding on all four sides, together with clipToPadding off, lets child drawing
        // that reaches into the padding area show instead of being clipped.
        setPadding(shadowHeight, shadowHeight, shadowHeight, shadowHeight);
        setClipToPadding(false);

        // A plain cancel logs an extra event for grab orders, then asks for confirmation, showing
        // body.cancelReason as the message.
        if (JsonUtils.isTrueString(body.showButtons.ifCanCancel)) {
            addButton(R.layout.button_white, R.string.orders_btn_cancel, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JsonUtils.isTrueString(body.isGrabOrder)) {
                                Tracker.trackEvent(getContext(), "cbd_068", "qiangpiaodanquxiao");
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(body.cancelReason);
                            // Confirming picks the event label by isGrabOrder and then requests
                            // the cancel.
                            builder.setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            if (JsonUtils.isTrueString(body.isGrabOrder)) {
                                                Tracker.trackEvent(getContext(), "cbd_068", "quedingqpd");
                                            } else {
                                                Tracker.trackEvent(getContext(), "cbd_068", "queding");
                                            }
                                            if (callback != null) {
                                                callback.onCancelOrder();
                                            }
                                        }
                                    });
                            // The negative choice only logs. AlertDialog buttons dismiss the
                            // dialog by default, so no explicit dismiss is needed.
                            builder.setNegativeButton(getContext().getString(R.string.train_order_detail_btn_click_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (JsonUtils.isTrueString(body.isGrabOrder)) {
                                        Tracker.trackEvent(getContext(), "cbd_068", "diancuoleqpd");
                                    } else {
                                        Tracker.trackEvent(getContext(), "cbd_068", "diancuole");
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
        }
        // The event labels here gain a trailing "y" unless grabCountDownTime equals "0".
        // TextUtils.equals accepts null, so a null countdown takes the "y" variant.
        if (JsonUtils.isTrueString(body.showButtons.ifCanCancelGrab)) {
            addButton(R.layout.button_white, R.string.orders_btn_cancel_grab, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(body.grabCountDownTime, "0")) {
                                Tracker.trackEvent(getContext(), "cbd_196", "quxiaoqiangpiao");
                            } else {
                                Tracker.trackEvent(getContext(), "cbd_196", "quxiaoqiangpiaoy");
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(body.cancelReason);
                            // In this dialog the roles are reversed from plain cancel: the
                            // positive button keeps the grab going and only logs.
                            builder.setPositiveButton(getContext().getString(R.string.train_order_detail_grab_continue), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (TextUtils.equals(body.grabCountDownTime, "0")) {
                                        Tracker.trackEvent(getContext(), "cbd_196", "jixuqiangpiao");
                                    } else {
                                        Tracker.trackEvent(getContext(), "cbd_196", "jixuqiangpiaoy");
                                    }
                                }
                            });
                            // The negative button is the one that cancels, so it alone calls
                            // onCancelOrder.
                            builder.setNegativeButton(getContext().getString(R.string.train_order_detail_grab_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (TextUtils.equals(body.grabCountDownTime, "0")) {
                                        Tracker.trackEvent(getContext(), "cbd_196", "jianchiquxiao");
                                    } else {
                                        Tracker.trackEvent(getContext(), "cbd_196", "jianchiquxiaoy");
                                    }
                                    if (callback != null) {
                                        callback.onCancelOrder();
                                    }
                                }
                            });
                            builder.show();
                        }
                    });
        }
        // Continue-book has no confirmation. It logs one fixed event and calls the callback.
        if (JsonUtils.isTrueString(body.showButtons.ifContinueBook)) {
            addButton(R.layout.button_white, R.string.orders_btn_book_again, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.trackEvent(getContext(), "cbd_068", "jixuyuding");
                            if (callback != null) {
                                callback.onContinueBook();
                            }
                        }
                    });
        }

        if (JsonUtils.isTrueString(body.showButtons.ifBookReturn)) {
            addButton(R.layout.button_red, R.string.train_order_detail_book_return, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.trackEvent(getContext(), "cbd_068", "yudingfancheng");
                            if (callback != null) {
                                callback.onBookReturn();
                            }
                        }
                    });
        }

        // Pay logs a different label for grab orders than for ordinary orders, then calls onPay.
        if (JsonUtils.isTrueString(body.showButtons.ifCanPay)) {
            addButton(R.layout.button_red, R.string.orders_btn_pay, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JsonUtils.isTrueString(body.isGrabOrder)) {
                                Tracker.trackEvent(getContext(), "cbd_068", "qiangpiaodanzhifu");
                            } else {
                                Tracker.trackEvent(getContext(), "cbd_068", "lijizhifu");
                            }
                            if (callback != null) {
                                callback.onPay();
                            }
                        }
                    });
        }
        if (JsonUtils.isTrueString(body.showButtons.ifRefresh)) {
            addButton(R.layout.button_red, R.string.train_order_detail_refresh, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JsonUtils.isTrueString(body.isGrabOrder)) {
                                Tracker.trackEvent(getContext(), "cbd_068", "qiangpiaodanshuaxin");
                            } else {
                                Tracker.trackEvent(getContext(), "cbd_068", "shuaxindingdan");
                            }
                            if (callback != null) {
                                callback.onRefresh();
                            }
                        }
                    });
        }
        // For a non-grab order this button logs the same label as the refresh button,
        // "shuaxindingdan".
        if (JsonUtils.isTrueString(body.showButtons.ifContinueGrab)) {
            addButton(R.layout.button_red, R.string.train_order_detail_continue_grab, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (JsonUtils.isTrueString(body.isGrabOrder)) {
                                Tracker.trackEvent(getContext(), "cbd_068", "jixuqiangpiao");
                            } else {
                                Tracker.trackEvent(getContext(), "cbd_068", "shuaxindingdan");
                            }
                            if (callback != null) {
                                callback.onContinueGrab();
                            }
                        }
                    });
        }
        // Uses the same "0" countdown test as cancel grab to choose between the plain and "y"
        // labels.
        if (JsonUtils.isTrueString(body.showButtons.ifGrabProcess)) {
            addButton(R.layout.button_red, R.string.train_order_detail_refresh_grab, 1)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(body.grabCountDownTime, "0")) {
                                Tracker.trackEvent(getContext(), "cbd_196", "shuanxinqiangpiao");
                            } else {
                                Tracker.trackEvent(getContext(), "cbd_196", "shuanxinqiangpiaoy");
                            }
                            if (callback != null) {
                                callback.onRefreshGrab();
                            }
                        }
                    });
        }

    }

    /**
     * Inflates with attachToRoot false and then adds the button with new params, so the width,
     * height and weight set here replace the ones from the layout file. Making the row VISIBLE
     * here is what reveals it after the first added button. The button is returned so the caller
     * can attach its listener.
     */
    @NonNull
    private Button addButton(int layoutId, int textId, float weight) {
        Button button = (Button) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        button.setText(textId);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight);
        addView(button, buttonLayoutParams);
        setVisibility(VISIBLE);
        return button;
    }

    /**
     * Both cancel buttons report through onCancelOrder, so an implementation cannot tell which
     * button was pressed.
     */
    public interface OperationCallback {
        void onCancelOrder();

        void onContinueBook();

        void onBookReturn();

        void onPay();

        void onRefresh();

        void onContinueGrab();

        void onRefreshGrab();
    }
}
