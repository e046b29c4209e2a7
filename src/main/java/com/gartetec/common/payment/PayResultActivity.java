/*
 * Shows a fixed payment-success screen with a looping animation and lets the user open the order
 * or leave. A caller starts it through startActivityForResult with a serializable PaymentParams,
 * whose requestCode becomes the request code. onCreate reads that object back into mParams, and
 * the click and back handlers use its event id, project type and order ids. Going back reports
 * RESULT_OK, while the order button finishes without setting a result.
 */
package com.gartetec.common.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartetec.androidcommon.ui.ToastUtils;

import com.gartetec.projectcommon.track.EventTracker;

import com.gartetec.R;
import com.gartetec.common.OrderDetailHandler;
import com.gartetec.common.OrderDetailRouter;
import com.gartetec.core.BaseActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 支付结果页
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_PAYMENT_PARAMS = "paymentParams";
    private static final String EVENT_PARAM_ORDER_DETAIL = "chakandingdan";
    private static final String EVENT_PARAM_BACK_PRESSED = "fanhuis";
    private static final String EVENT_PARAM_HOME_PAGE = "shouye";

    /**
     * Set in onCreate from the launching intent; onClick and onBackPressed read it for tracking
     * and routing.
     */
    PaymentParams mParams;

    public static void startActivityForResult(Activity activity, PaymentParams params) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra(EXTRA_PAYMENT_PARAMS, params);
        // The result comes back to the caller's onActivityResult under params.requestCode, so each
        // caller picks its own code.
        activity.startActivityForResult(intent, params.requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);
        Intent intent = getIntent();
        // finish() only schedules closing, so initWidget below still runs in both branches.
        if (intent != null && intent.getExtras() != null) {
            mParams = (PaymentParams) intent.getSerializableExtra(EXTRA_PAYMENT_PARAMS);
        } else {
            finish();
        }
        initWidget();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single home entry to the toolbar; returning true makes the menu show.
        mToolbarMenuHelper.addMenuItem(menu, R.string.payment_result_home, new HomeMenuClickListener(this));
        return true;
    }

    private void initWidget() {

        GifImageView gifImageView = findViewById(R.id.view_gif);
        try {
            GifDrawable gifDrawable = new GifDrawable(getAssets(), "gif_pay_result_in_ticket.gif");
            // A loop count of 0 makes the GIF repeat without end; if the asset cannot be read, the
            // view stays empty and the rest of the screen is still set up.
            gifDrawable.setLoopCount(0);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextView tipsTextView = findViewById(R.id.tv_payment_tips);
        tipsTextView.setText(R.string.payment_success_tips);
        TextView contextTextView = findViewById(R.id.tv_payment_context);
        contextTextView.setText(R.string.payment_success_content);
        Button detailButton = findViewById(R.id.bt_order_detail);
        detailButton.setText(R.string.payment_jump_to_order);
        detailButton.setOnClickListener(this);
        setTitle(R.string.payment_result_success);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_order_detail:
                EventTracker.onEvent(mContext, mParams.getEventId(), EVENT_PARAM_ORDER_DETAIL);
                // The handler is looked up by project type; when none is registered a toast is
                // shown instead, and in both cases the screen then closes.
                OrderDetailHandler handler = OrderDetailRouter.findHandler(mParams.projectType);
                if (handler != null) {
                    handler.openOrderDetail(this, true, mParams.orderId, mParams.orderSerialId);
                } else {
                    ToastUtils.showToast(this, R.string.payment_result_wrong_tips);
                }
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        EventTracker.onEvent(mContext, mParams.getEventId(), EVENT_PARAM_BACK_PRESSED);
        // RESULT_OK tells the caller the user left by going back; the order-detail path finishes
        // without a result, so the caller sees the default canceled result there.
        setResult(RESULT_OK);
        finish();
    }

}
