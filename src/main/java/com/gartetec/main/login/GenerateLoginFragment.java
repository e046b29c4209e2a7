/*
 * Shows the password login form and the third-party login buttons, and hands each result to its
 * inherited login paths. The login button checks both fields and calls requestLogin with an empty
 * token, so only the password branch can run. QQ login needs the host's QQLoginListener, while the
 * WeChat and Alipay buttons start their flows with no callback here. The Cmcc button starts an
 * AuthTask and passes a non-empty mobile and token to loginWithCmcc. That button stays hidden
 * until setCmccLoginVisible(true) runs.
 */
package com.gartetec.main.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormValidator;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.main.register.RegisterStep1Activity;
import com.gartetec.main.usercenter.FindPasswordActivity;
import com.gartetec.payment.alipay.AlipayAuth;
import com.gartetec.track.Tracker;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.ui.PasswordEditText;

import app.auth.AuthTask;
import login.qq.QqLogin;
import login.wechat.WeChatLogin;

/**
 * 常规登陆
 */
@SaveInstanceNotRequired
public class GenerateLoginFragment extends CmccLoginFragment {
    public static final String TAG3 = "GenerateLoginFragment";

    private CleanableEditText accountEditText;
    private PasswordEditText passwordEditText;
    private View cmccLoginView;
    /**
     * Null until setTrackSource runs; LoginActivity sets it to its EVENT_ID. It is the event id
     * for the four third-party buttons, while the login, register and forgot-password buttons use
     * LoginActivity.EVENT_ID directly.
     */
    private String trackSource;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_generate_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners below read accountEditText and passwordEditText only when clicked, so
        // assigning those fields further down in this method is early enough.
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, LoginActivity.EVENT_ID, "denglu");

                // The validators receive the EditText views, not these trimmed strings, but the
                // request is built from the trimmed strings.
                String phoneString = accountEditText.getText().toString().trim();
                String passwordString = passwordEditText.getText().toString().trim();
                // 验证合法性
                if (FormValidator.validatePhone(accountEditText)
                        && FormValidator.validatePassword(passwordEditText)) {
                    // The empty token plus a non-empty password makes requestLogin use loginType
                    // 1. An empty password would make it return without any request.
                    requestLogin(phoneString, passwordString, "");
                }
            }
        });

        // 注册按钮
        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, LoginActivity.EVENT_ID, "zhuce");
                // The request code PURPOSE_RESULT (1) is what LoginFragment.onActivityResult
                // matches, so a RESULT_OK from registration finishes login with RESULT_OK.
                if (loginHost != null) {
                    RegisterStep1Activity.startActivityForResult(GenerateLoginFragment.this,
                            LoginPurpose.PURPOSE_RESULT);
                }
            }
        });

        // 账号
        accountEditText = view.findViewById(R.id.et_account);
        // Pre-fills the phone number that saveLoginInfo stored from the last login's loginName.
        accountEditText.setText(AppPreferences.getPhoneNumber(mActivity));
        // Puts the cursor after the text: an 11-digit stored number gives selection 11.
        accountEditText.setSelection(accountEditText.getText().toString().trim().length());

        // 密码
        passwordEditText = view.findViewById(R.id.et_password);

        view.findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, LoginActivity.EVENT_ID, "wangjimima");
                FindPasswordActivity.startActivity(mActivity);
            }
        });

        // 第三方登录列表
        View loginThirdView = view.findViewById(R.id.ll_third_login);
        loginThirdView.findViewById(R.id.iv_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信登陆
                Tracker.trackEvent(mActivity, trackSource, "weixindenglu");
                // No listener is passed, so this fragment does not handle the WeChat outcome.
                new WeChatLogin(mActivity).login();
            }
        });
        loginThirdView.findViewById(R.id.iv_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qq登陆
                Tracker.trackEvent(mActivity, trackSource, "qqdenglu");
                // Both the host and its listener are needed because QqLogin reports to that
                // listener. LoginActivity.onActivityResult forwards the SDK result to the same
                // instance.
                if (loginHost != null && loginHost.getQQLoginListener() != null) {
                    // The key comes from the app's manifest metadata, with "" when the entry is
                    // absent.
                    String apiKey = SystemUtils.getAppMetaData(getContext()).getString("QQ_API_KEY", "");
                    new QqLogin(mActivity, apiKey, loginHost.getQQLoginListener()).login();
                }
            }
        });
        loginThirdView.findViewById(R.id.iv_login_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 支付宝登陆
                Tracker.trackEvent(mActivity, trackSource, "zhifubaodenglu");
                String apiKey = SystemUtils.getAppMetaData(getContext()).getString("ALIPAY_API_KEY", "");
                // As with WeChat, nothing here receives the Alipay authorization outcome.
                new AlipayAuth(mActivity, apiKey).execute();
            }
        });
        cmccLoginView = loginThirdView.findViewById(R.id.iv_login_cmcc);
        cmccLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mActivity, trackSource, "yidongdenglu");
                // The loading dialog is shown before the asynchronous task, and both callbacks
                // below dismiss it.
                buildLoadingDialog(true).show();
                // 中国移动一键登陆
                String cmccApiId = SystemUtils.getAppMetaData(getContext()).getString("CMCC_API_ID", "");
                String cmccApiKey = SystemUtils.getAppMetaData(getContext()).getString("CMCC_API_KEY", "");
                new AuthTask(getActivity(), cmccApiId, cmccApiKey, new AuthTask.LoginListener() {
                    @Override
                    public void onSuccess(String mobile, String token) {
                        buildLoadingDialog(true).dismiss();
                        // Login goes ahead only when both mobile and token are non-empty; a
                        // success with either one empty shows the same error toast as onFailure.
                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(token)) {
                            loginWithCmcc(mobile, token);
                        } else {
                            UiUtils.showToast((Context) getActivity(), R.string.login_cmcc_login_error);
                        }
                    }

                    @Override
                    public void onFailure() {
                        buildLoadingDialog(true).dismiss();
                        UiUtils.showToast((Context) getActivity(), R.string.login_cmcc_login_error);
                    }
                }).execute();// 执行登录操作
            }
        });
        // Hidden by default, so the Cmcc entry appears only after setCmccLoginVisible(true).
        cmccLoginView.setVisibility(View.GONE);
    }

    @Override
    protected void setCmccLoginVisible(boolean visible) {
        // The null check covers calls made before onViewCreated has looked up the view.
        if (cmccLoginView != null) {
            cmccLoginView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must be called before the third-party buttons are clicked, or their events go to Tracker
     * with a null id.
     */
    public void setTrackSource(String trackSource) {
        this.trackSource = trackSource;
    }
}
