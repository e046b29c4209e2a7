/*
 * Shows the train service hub. An account row either opens login or toggles a panel with
 * switch-account and sign-out actions. Other rows open verification, the passenger list, two
 * notice pages in a web view, registration and password reset. updateAccount rebuilds the account
 * row from TrainLoginActivity.isLogin and the stored login name. It runs on create, on every
 * start, after sign-out and after a successful login or account switch, and each run sends a local
 * broadcast that login state changed.
 */
package com.gartetec.train.trainservice;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import app.databinding.TrainServiceBinding;
import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.login.Train12306RegisterStep01Activity;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.login.VerifySuccessActivity;
import com.gartetec.train.trainpassenger.TrainPassengerListActivity;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "火车", pageLabel = "火车票服务页")
public class TrainServiceActivity extends BaseActivity {

    private static final String EVENT_TAG = "cbd_131";
    /**
     * Request code for the account-switch login; both this code and the plain login code trigger
     * the same refresh on RESULT_OK.
     */
    private static final int REQUEST_CODE_CHANGE = 21;

    private TrainServiceBinding mBinding;

    public static void startActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, TrainServiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_service);

        // The panel starts hidden and opens only when the account row is tapped while logged in.
        mBinding.accountLayout.setVisibility(View.GONE);

        mBinding.managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not logged in: open login for a result. Logged in: toggle the panel, then pick
                // the arrow from isShown() read after the change, so showing the panel gives the
                // up arrow.
                if (!TrainLoginActivity.isLogin(mContext)) {
                    Tracker.trackEvent(mContext, EVENT_TAG, "12306denglu");
                    TrainLoginActivity.startActivityForResult(TrainServiceActivity.this, TrainLoginActivity.REQUEST_CODE_LOGIN);

                } else {
                    mBinding.accountLayout.setVisibility(
                            mBinding.accountLayout.isShown() ? View.GONE : View.VISIBLE);
                    mBinding.arrowImage.setImageResource(mBinding.accountLayout.isShown() ?
                            R.drawable.arrow_up_disable :
                            R.drawable.arrow_down_disable);
                }
            }
        });
        mBinding.changeAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "qiehuan12306");
                TrainLoginActivity.startActivityForResult(TrainServiceActivity.this, REQUEST_CODE_CHANGE);
            }
        });

        mBinding.exitAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "tuichu12306");
                // Clears the stored mark and refreshes at once, since no other screen is opened
                // here to trigger onStart.
                TrainPreferences.setMarkFor12306(mContext, false);
                updateAccount();
            }
        });

        mBinding.verifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "shoujiheyan");
                VerifySuccessActivity.startActivity(TrainServiceActivity.this);
            }
        });

        mBinding.passengerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "12306changlv");
                TrainPassengerListActivity.startActivity(TrainServiceActivity.this);
            }
        });

        mBinding.identityRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "12306xuzhi");
                CommonStartParams params = new CommonStartParams("https://topics.example/zhuanti/notice/huoche/verification.html");
                WebViewActivity.startActivity(TrainServiceActivity.this, params);
            }
        });

        mBinding.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "yudingxuzhi");
                CommonStartParams params = new CommonStartParams("https://topics.example/zhuanti/notice/huoche/train_book_notice200.html");
                WebViewActivity.startActivity(TrainServiceActivity.this, params);
            }
        });
        // The register and find rows share serviceCheck, which picks the target screen by view id.
        mBinding.registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                serviceCheck(v);
            }
        });
        mBinding.findLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                serviceCheck(v);
            }
        });
        updateAccount();
    }

    /**
     * 相关服务的点击事件
     *
     * @param view 选中的View
     */
    private void serviceCheck(@NonNull View view) {
        // Matches on the clicked view's id; ids other than the two cases do nothing.
        switch (view.getId()) {
            case R.id.rl_register://注册
                Tracker.trackEvent(mContext, EVENT_TAG, "zhuce");
                Train12306RegisterStep01Activity.startActivity(mContext);
                break;
            case R.id.rl_find://找回密码
                Tracker.trackEvent(mContext, EVENT_TAG, "zhmima");
                PasswordResetActivity.startActivity(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing on each start picks up account changes made while another screen was in
        // front.
        updateAccount();
    }

    private void updateAccount() {
        // Logged in: show the name, keep the panel state and let the arrow follow panel
        // visibility. Not logged in: force the panel closed, show a right arrow, and include the
        // stored name in the prompt when one exists.
        if (TrainLoginActivity.isLogin(mContext)) {
            mBinding.accountText.setText(mContext.getString(R.string.train_service_already_login, TrainPreferences.getLoginName(mContext)));
            mBinding.arrowImage.setImageResource(mBinding.accountLayout.isShown() ?
                    R.drawable.arrow_up_disable :
                    R.drawable.arrow_down_disable);
        } else {
            mBinding.accountLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(TrainPreferences.getLoginName(mContext))) {
                mBinding.accountText.setText(mContext.getString(R.string.train_manager_login));
                mBinding.arrowImage.setImageResource(R.drawable.arrow_right_disable);
            } else {
                mBinding.accountText.setText(mContext.getString(R.string.train_order_write_12306_not_login, TrainPreferences.getLoginName(mContext)));
                mBinding.arrowImage.setImageResource(R.drawable.arrow_right_disable);
            }

        }
        // Broadcast is sent on every call, twice when onCreate is followed by onStart, whether or
        // not the state changed.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results refresh; a cancelled login leaves the row unchanged until the
        // next onStart.
        if (requestCode == REQUEST_CODE_CHANGE && resultCode == Activity.RESULT_OK) {
            updateAccount();
        }
        if (requestCode == TrainLoginActivity.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            updateAccount();
        }

    }

}
