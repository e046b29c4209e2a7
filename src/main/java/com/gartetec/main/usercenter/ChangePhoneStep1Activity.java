/*
 * Shows the stored phone number with its middle digits masked and asks for the account password as
 * the first step of changing the phone number. When Next is tapped with a non-empty password, a
 * login request is sent using the stored number and the encrypted password. On success the login
 * info is saved and ChangePhoneStep2Activity is opened, carrying the encrypted password forward.
 * Each tap on the input field, on Next and on Back is reported to Tracker under one shared event
 * id.
 */
package com.gartetec.main.usercenter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.auth.LoginInterceptor;
import app.databinding.ChangePhoneStep1Binding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.encrypt.Encryption;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.Login;

/**
 * 修改手机号步骤1
 */
@SaveInstanceNotRequired
@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "公共", pageLabel = "修改手机号步骤一页")
public class ChangePhoneStep1Activity extends BaseActivity {

    // Also used by ChangePhoneStep2Activity, so events from both steps are grouped under one id.
    public static final String EVENT_ID = "cbd_156";
    private ChangePhoneStep1Binding mBinding;

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, ChangePhoneStep1Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_phone_step1);
        initView();
    }

    @Override
    protected void invoked() {
        String username = AppPreferences.getPhoneNumber(mContext);
        // The prompt shows the masked number, so the full stored number is not displayed on this
        // page.
        mBinding.passwordText.setText(getString(R.string.change_phone_current_phone_hint, getConfusedPhone(username)));
        mBinding.passwordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "shurukuang");
            }
        });
    }

    private void initView() {
        mBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "xiayibu");
                String username = AppPreferences.getPhoneNumber(mContext);
                // The trimmed text is checked, so a password of only spaces counts as empty: the
                // field shakes, a toast appears and no request is sent.
                String password = mBinding.passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    UiUtils.shakeView(mBinding.passwordEdit);
                    UiUtils.showToast(mContext, R.string.change_phone_password_hint);
                } else {
                    loginRequest(username, password);
                }
            }
        });
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }

    @Nullable
    private String getConfusedPhone(@Nullable String phone) {
        // Never returns null: a null phone becomes an empty string. Strings shorter than 11
        // characters come back unchanged. Longer ones have each run of three digits, four digits
        // and four digits masked in the middle, e.g. "12345678901" becomes "123****8901".
        if (phone == null) {
            phone = "";
        } else if (phone.length() >= 11) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

    protected void loginRequest(String mobileNo, String password) {
        final Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = mobileNo;
        // The encrypted form is kept in reqBody, because onSuccess hands exactly this value to
        // step two rather than the plain text.
        reqBody.password = Encryption.encrypt(password);
        // Like the other request fields, loginType must be set before startRequest, because the
        // body is handed to the task at construction.
        reqBody.loginType = 1;
        HttpTask<Login.ResBody> httpTask = new HttpTask<Login.ResBody>(this, reqBody) {
            @Override protected void onSuccess(@NonNull HttpResult<Login.ResBody> result) {
                Login.ResBody body = result.getResponse().getBody();
                // Saves the returned login body, passing this class's simple name as the source.
                // Step two is opened only after this has run.
                LoginActivity.saveLoginInfo(mContext, body, ChangePhoneStep1Activity.this.getClass().getSimpleName());
                ChangePhoneStep2Activity.startActivity(mContext, reqBody.password);
            }
        };
        // A loading dialog is attached before startRequest, so it covers the whole request.
        httpTask.appendUIEffect(
                LoadingDialogListener.createWithMessageResId(R.string.change_phone_login_on_progress));
        httpTask.startRequest();
    }
}
