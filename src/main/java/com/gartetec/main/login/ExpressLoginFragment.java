/*
 * Login screen that uses a phone number and an SMS code. It also offers third-party and CMCC login
 * entries and a link to registration. Requesting a code sends GetVerifyCode, starts both countdown
 * views and, once READ_SMS is granted, lets SmsCodeReader fill the code field. The login button
 * validates both fields before calling requestLogin. PostMessageView offers a path where the user
 * sends an SMS themselves: its callback opens the SMS activity, and on return the view's
 * startRequest uses createLoginRequest to build a login task. That task stops the view's requests
 * on success and calls scheduleRequest on error.
 */
package com.gartetec.main.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.auth.AuthTask;
import login.qq.QqLogin;
import login.wechat.WeChatLogin;
import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.view.PostMessageView;
import com.gartetec.common.view.VerifyCodeView;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.register.RegisterStep1Activity;
import com.gartetec.main.register.SmsCodeReader;
import com.gartetec.payment.alipay.AlipayAuth;
import com.gartetec.track.Tracker;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.webservice.memberhandler.ActiveVerCode;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.Login;

import java.util.List;

/**
 * 快速登录.
 */
@SaveInstanceNotRequired
public class ExpressLoginFragment extends CmccLoginFragment {

    public static final String TAG2 = "ExpressLoginFragment";
    /**
     * Request code for the SMS activity opened by the PostMessageView callback; onActivityResult
     * matches on it.
     */
    private static final int REQUEST_CODE_VERIFY = 101;
    private CleanableEditText accountEdit;
    private CleanableEditText verifyCodeEdit;
    private VerifyCodeView verifyCodeView;
    private PostMessageView postMessageView;
    private SmsCodeReader smsReader;
    private String trackPage;

    /**
     * Held as a field so setCmccLoginVisible can reach it. It is null until onViewCreated assigns
     * it, and setCmccLoginVisible checks for that.
     */
    private View cmccLoginView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_express_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super registers the connectivity receiver and starts the CMCC lock request; their
        // results later reach setCmccLoginVisible.
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, "cbd_025", "denglu");
                // The code field's text is passed to requestLogin as the third argument, with an
                // empty string as the second.
                String account = accountEdit.getText().toString().trim();
                String password = verifyCodeEdit.getText().toString().trim();
                // && short-circuits, so the code field is validated only after the phone number
                // passes.
                if (FormValidator.validatePhone(accountEdit)
                        && FormValidator.validateSecurityCode(verifyCodeEdit)) {
                    requestLogin(account, "", password);
                }
            }
        });
        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, "cbd_025", "zhuce");
                // Registration opens with request code 1, and only when loginHost is present.
                if (loginHost != null) {
                    RegisterStep1Activity.startActivityForResult(ExpressLoginFragment.this, 1);
                }
            }
        });
        accountEdit = view.findViewById(R.id.et_account);
        accountEdit.setText(AppPreferences.getPhoneNumber(mActivity));
        // Places the cursor after the trimmed length of the pre-filled stored phone number.
        accountEdit.setSelection(accountEdit.getText().toString().trim().length());
        verifyCodeEdit = view.findViewById(R.id.et_verify_code);
        View thirdView = view.findViewById(R.id.ll_third_login);
        thirdView.findViewById(R.id.iv_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, trackPage, "weixindenglu");
                new WeChatLogin(mActivity).login();
            }
        });
        thirdView.findViewById(R.id.iv_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, trackPage, "qqdenglu");
                // QQ login needs a host that supplies a listener; without one, the tap only
                // records the tracking event.
                if (loginHost != null && loginHost.getQQLoginListener() != null) {
                    // The API key comes from manifest meta-data and is an empty string when
                    // absent.
                    String API_KEY = SystemUtils.getAppMetaData(getContext()).getString("QQ_API_KEY", "");
                    new QqLogin(mActivity, API_KEY, loginHost.getQQLoginListener()).login();
                }
            }
        });
        thirdView.findViewById(R.id.iv_login_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, trackPage, "zhifubaodenglu");
                String alipay_api_key = SystemUtils.getAppMetaData(getContext()).getString("ALIPAY_API_KEY", "");
                new AlipayAuth(mActivity, alipay_api_key).execute();
            }
        });
        cmccLoginView = thirdView.findViewById(R.id.iv_login_cmcc);
        cmccLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, trackPage, "yidongdenglu");
                // A loading dialog covers the CMCC authorization step and is dismissed in both
                // outcomes of the listener.
                buildLoadingDialog(true).show();
                // Id and key are read from manifest meta-data, with empty strings as defaults.
                String key = SystemUtils.getAppMetaData(getContext()).getString("CMCC_API_ID", "");
                String secret = SystemUtils.getAppMetaData(getContext()).getString("CMCC_API_KEY", "");
                new AuthTask(getActivity(), key, secret, new AuthTask.LoginListener() {
                    @Override
                    public void onSuccess(String uniqueId, String accessToken) {
                        buildLoadingDialog(true).dismiss();
                        // Both the id and the token must be non-empty to go on to loginWithCmcc;
                        // otherwise the same error toast as onFailure is shown.
                        if (!TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(accessToken)) {
                            loginWithCmcc(uniqueId, accessToken);
                        } else {
                            UiUtils.showToast((Context) getActivity(), R.string.login_cmcc_login_error);
                        }
                    }

                    @Override
                    public void onFailure() {
                        buildLoadingDialog(true).dismiss();
                        UiUtils.showToast((Context) getActivity(), R.string.login_cmcc_login_error);
                    }
                }).execute();
            }
        });
        verifyCodeView = view.findViewById(R.id.verifyCode);
        verifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only for a number that passes validation.
                if (FormValidator.validatePhone(accountEdit)) {
                    Tracker.trackEvent(mActivity, trackPage, "huoquyanzhengma");
                    requestVerifyCode(accountEdit.getText().toString().trim());
                }
            }
        });
        postMessageView =  view.findViewById(R.id.tv_post_message);
        // Binds the self-send SMS flow to the account field and the Login verification type.
        postMessageView.requestVerCode(accountEdit, ActiveVerCode.ActiveVerType.Login);
        postMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the self-send path stops the code button's countdown.
                verifyCodeView.stopCountDown();
            }
        });
        postMessageView.setCallback(new PostMessageView.Callback() {
            @Override
            public void sendSms(Intent intent) {
                // Copies the view's message code, if any, into the code field before the SMS
                // activity opens.
                if (null != postMessageView.getMessageCode()) {
                    String messageCode =  postMessageView.getMessageCode();
                    verifyCodeEdit.setText(messageCode);
                }
                ExpressLoginFragment.this.startActivityForResult(intent, REQUEST_CODE_VERIFY);
            }

            @Override
            public HttpTask createRequest() {
                // Reads the number at the moment the view asks for a request, so later edits to
                // the field are picked up.
                String mobileNo = accountEdit.getText().toString().trim();
                return createLoginRequest(mobileNo);
            }

            @Override
            public void onCancelled() {
                UiUtils.showToast(getContext(), R.string.login_failed);
            }
        });
        // Both entries start hidden; the CMCC entry appears later only through
        // setCmccLoginVisible.
        postMessageView.setVisibility(View.GONE);
        cmccLoginView.setVisibility(View.GONE);
    }

    @Override
    protected void setCmccLoginVisible(boolean visible) {
        if (cmccLoginView != null) {
            cmccLoginView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after the views exist. It is used only once a code request succeeds and
        // permission is granted, and onDestroyView stops it.
        smsReader = new SmsCodeReader(mActivity);
    }

    @Override
    public void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any SMS polling started by requestVerifyCode.
        smsReader.stopPolling();
    }

    /**
     * On success, the toast names the number, both countdowns start and READ_SMS is requested.
     * Only when that permission is granted does smsReader write incoming codes into the field;
     * denial leaves manual entry. The request uses a fixed type id "7".
     */
    private void requestVerifyCode(final String mobileNo) {
        GetVerifyCode.ReqBody body = new GetVerifyCode.ReqBody();
        body.mobileNo = mobileNo;
        body.typeId = "7";
        new HttpTask<EmptyBody>(this, body) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                UiUtils.showToast(mActivity, ExpressLoginFragment.this.getString(R.string.register_send_code_tips, mobileNo));
                verifyCodeView.startCountDown();
                postMessageView.startCountDown();
                ExpressLoginFragment.this.requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> givenPermissions) {
                        smsReader.startPolling(new SmsCodeReader.SmsCodeCallback() {
                            @Override
                            public void onCodeReceived(String messageCode) {
                                verifyCodeEdit.setText(messageCode);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                }, Manifest.permission.READ_SMS);
            }
        }.startRequest();
    }

    /**
     * Builds, but does not start, a phone login request with loginType 4 for PostMessageView to
     * run. On success it stops the view's requests, saves the login info and leaves login.
     */
    private HttpTask createLoginRequest(String mobileNo) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.loginType = 4;
        HttpTask<Login.ResBody> httpTask = new HttpTask<Login.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<Login.ResBody> result) {
                postMessageView.stopRequest();
                Login.ResBody resBody = result.getResponse().getBody();
                // Tags the login info with the runtime class name, so a subclass would record its
                // own name.
                LoginActivity.saveLoginInfo(mActivity, resBody, ExpressLoginFragment.this.getClass().getSimpleName());
                leaveLogin();
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // After super handles the error, scheduleRequest hands control back to the view.
                postMessageView.scheduleRequest();
            }
        }.ignoreError();
        return httpTask;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_VERIFY:
                // Whatever the result code, returning from the SMS activity makes the view start
                // its login request.
                postMessageView.startRequest();
                break;

            default:
        }
    }

    /**
     * Page name passed as the first tracking argument for the third-party, CMCC and code-request
     * taps. It stays null until set.
     */
    public void setTrackPage(String page) {
        trackPage = page;
    }
}
