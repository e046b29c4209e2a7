package com.gartetec.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.auth.LoginInterceptor;

import app.databinding.SettingBinding;

import de.greenrobot.event.EventBus;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.core.push.NotificationHelper;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginStateEvent;
import com.gartetec.main.usercenter.ChangePasswordActivity;
import com.gartetec.main.usercenter.ChangePhoneStep1Activity;
import com.gartetec.main.usercenter.UserCenterActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.tencent.android.tpush.XGPushManager;

/**
 * 设置页面
 */
@SaveInstanceNotRequired
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "设置页")
public class SettingActivity extends BaseActivity {

    private static final String EVENT_ID = "cbd_142";

    private SettingBinding mBinding;

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        mBinding.personalInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "gerenziliao");
                UserCenterActivity.startActivity(mContext);
            }
        });

        mBinding.modifyPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "xiugaimima");
                ChangePasswordActivity.startActivity(SettingActivity.this);
            }
        });
        mBinding.modifyPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "xiugaishoujihao");
                ChangePhoneStep1Activity.startActivity(mContext);
            }
        });
        mBinding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setMessage(R.string.user_center_confirm_logout);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Tracker.trackEvent(mContext, EVENT_ID, "tuichudenglu");
                        TrainPreferences.setMarkFor12306(mContext, false);
                        AppPreferences.setMemberId(mContext, "");
                        AppPreferences.setAuthorizeCode(mContext, "");
                        // 清除通知栏通知
                        NotificationHelper.cancelAllNotifications(mContext);

                        // 退出登录后回到主页面
                        AllProject project = new AllProject();
                        project.pageIndex = 3;
                        CommonStartParams params = new CommonStartParams(project);
                        params.showShare = false;//不显示分享按钮
                        MainActivity.startActivity(SettingActivity.this, params, true);

                        //通知登录状态变化
                        EventBus.getDefault().post(new LoginStateEvent(false));
                        XGPushManager.unregisterPush(getApplicationContext());
                        finish();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        });
    }

    @Override
    protected void invoked() {
        mBinding.modifyPhoneText.setText(CommonUtils.maskPhoneNumber(AppPreferences.getPhoneNumber(mContext)));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }
}
