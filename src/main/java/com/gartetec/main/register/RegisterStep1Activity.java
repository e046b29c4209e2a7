/*
 * First registration step: the user enters a phone number, the server checks it, a verification
 * code is requested, and step two opens with the phone and code. After the code request succeeds
 * and READ_SMS is granted, SmsCodeReader polls and writes any received code into the code field. A
 * second path runs through PostMessageView: its sendSms callback starts an intent for result, and
 * on return the view starts a CheckVerifyCode request of type 8 that opens step two with an empty
 * code. When step two returns RESULT_OK, this activity passes RESULT_OK back and finishes.
 * mSmsListener is created in onCreate and stopped in onDestroy.
 */
package com.gartetec.main.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.util.FormValidator;
import app.util.UiUtils;
import app.animation.ActivityAnimation;
import app.effect.LoadingDialogListener;
import app.params.CommonStartParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import permission.PermissionCallback;
import app.databinding.RegisterStep1Binding;

import com.gartetec.R;
import com.gartetec.common.view.PostMessageView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.ActiveVerCode;
import com.gartetec.webservice.memberhandler.CheckMobile;
import com.gartetec.webservice.memberhandler.CheckVerifyCode;
import com.gartetec.webservice.memberhandler.GetVerifyCode;

import java.util.List;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "注册第一页")
public class RegisterStep1Activity extends BaseActivity {
    /**
     * Tracking event id used by every click event on this page; RegisterStep2Activity uses the
     * same value.
     */
    private static final String EVENT_ID = "cbd_026";

    /**
     * Used when starting step two; onActivityResult finishes this page only when that request
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_REGISTER = 1;
    /**
     * Any result for this code, whatever its result code, makes postMessageView start its request.
     */
    private static final int REQUEST_CODE_SEND_MESSAGE = 101;

    /**
     * The current time is appended once, when the class is initialised, so the query string stays
     * the same for the life of the process.
     */
    public static final String SERVICE_TERM_URL = "https://zhuanti.travel.example/zhuanti/notice/serviceagreement.html?v"
            + System.currentTimeMillis();

    private RegisterStep1Binding mBinding;

    /**
     * Polling starts only after a successful code request and a granted READ_SMS permission;
     * onDestroy always calls stopPolling, even if polling never began.
     */
    private SmsCodeReader mSmsListener;

    /**
     * Started from a Fragment, so the result goes to that fragment's onActivityResult.
     */
    public static void startActivityForResult(@NonNull Fragment fragment,
                                              int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RegisterStep1Activity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityAnimation(ActivityAnimation.SLIDE_BOTTOM_IN_TOP_OUT);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_step1);
        initView();

        // onDestroy dereferences this without a null check, so it must stay assigned in onCreate.
        mSmsListener = new SmsCodeReader(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSmsListener.stopPolling();
    }

    private void initView() {
        mBinding.etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "shoujihao");
            }
        });
        mBinding.etVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "huoquyzm");

            }
        });
        // A valid phone number starts a chain: the registration check runs first, and only its
        // success requests the code.
        mBinding.verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "shezhimima");
                if (FormValidator.validatePhone(mBinding.etPhone)) {
                    isMobileRegistered(mBinding.etPhone.getText().toString().trim());
                }
            }
        });

        mBinding.btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNo = mBinding.etPhone.getText().toString().trim();
                String tokenCode = mBinding.etVerifyCode.getText().toString().trim();
                // Both checks must pass; because && short-circuits, an invalid phone stops the
                // code field from being validated at all.
                if (FormValidator.validatePhone(mBinding.etPhone)
                        && FormValidator.validateSecurityCode(mBinding.etVerifyCode)) {
                    validVerifyCode(mobileNo, tokenCode);
                }
            }
        });
        mBinding.tvServiceTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonStartParams param = new CommonStartParams(SERVICE_TERM_URL);
                WebViewActivity.startActivity(RegisterStep1Activity.this, param);
            }
        });
        // Configured here with the phone field and the Register type, but hidden at the end of
        // initView.
        mBinding.postMessageView.requestVerCode(mBinding.etPhone, ActiveVerCode.ActiveVerType.Register);
        mBinding.postMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the message view stops the countdown on the code button, so the two
                // routes do not count down together.
                mBinding.verifyCode.stopCountDown();
            }
        });

        mBinding.postMessageView.setCallback(new PostMessageView.Callback() {
            @Override
            public void sendSms(Intent intent) {
                // If the view already holds a message code, it is copied into the code field
                // before the intent is started.
                if (mBinding.postMessageView.getMessageCode() != null){
                   String messageCode = mBinding.postMessageView.getMessageCode();
                   mBinding.etVerifyCode.setText(messageCode);
                             }
                startActivityForResult(intent,REQUEST_CODE_SEND_MESSAGE);
            }

            @Override
            public HttpTask createRequest() {
                return getValidVerifyHttp(mBinding.etPhone.getText().toString().trim());
            }

            @Override
            public void onCancelled() {
                UiUtils.showToast(getContext(), R.string.register_error);
            }
        });
        mBinding.postMessageView.setVisibility(View.GONE);
    }

    /**
     * Checks with typeId 8 and no token code, unlike validVerifyCode. On success it stops the
     * view's repeated requests and opens step two with an empty code, which step two turns into
     * registType 1. On error it schedules another attempt through the view. The task is returned
     * not started.
     */
    private HttpTask getValidVerifyHttp(String mobileNo) {
        CheckVerifyCode.ReqBody reqBody = new CheckVerifyCode.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.typeId = 8;
        return new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                mBinding.postMessageView.stopRequest();
                RegisterStep2Activity.startActivityForResult(RegisterStep1Activity.this, mobileNo, "", REQUEST_CODE_REGISTER);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                mBinding.postMessageView.scheduleRequest();
            }
        }.ignoreError();

    }

    /**
     * Checks the typed code with typeId 1; on success step two receives that same code, so it
     * registers with registType 0 and the code as the token.
     */
    private void validVerifyCode(String mobileNo, final String verifyCode) {
        CheckVerifyCode.ReqBody reqBody = new CheckVerifyCode.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.tokenCode = verifyCode;
        reqBody.typeId = 1;
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                RegisterStep2Activity.startActivityForResult(RegisterStep1Activity.this, mobileNo, verifyCode, REQUEST_CODE_REGISTER);
            }
        }.startRequest();
    }

    /**
     * Here typeId is the string "1". On success it toasts the number, starts both countdowns and
     * asks for READ_SMS; only when permission is granted does polling start, filling the code
     * field with each code received. A denial does nothing, so the user must type the code.
     */
    private void postGetSecurityCodeRequest(final String mobileNo) {
        GetVerifyCode.ReqBody reqBody = new GetVerifyCode.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.typeId = "1";
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                UiUtils.showToast(mContext, getString(R.string.register_send_code_tips, mobileNo));
                mBinding.verifyCode.startCountDown();
                mBinding.postMessageView.startCountDown();
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permission) {
                        mSmsListener.startPolling(new SmsCodeReader.SmsCodeCallback() {
                            @Override
                            public void onCodeReceived(String code) {
                                mBinding.etVerifyCode.setText(code);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permission) {

                    }
                }, Manifest.permission.READ_SMS);
            }
        }.startRequest();
    }

    /**
     * A successful response means registration may go on and leads straight to the code request.
     * For errors, no network gives a toast, and any other error shows the server's description
     * with a button leading to login.
     */
    private void isMobileRegistered(final String mobileNo) {
        CheckMobile.ReqBody reqBody = new CheckMobile.ReqBody();
        reqBody.mobileNo = mobileNo;
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                postGetSecurityCodeRequest(mobileNo);
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                if (error.getNetworkState() == ResultCode.NO_NETWORK) {
                    UiUtils.showToast(mContext, R.string.http_service_network_is_not_available);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(error.getHeader().getRspDesc());
                    builder.setPositiveButton(R.string.login_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.startActivityBackToMineTab(RegisterStep1Activity.this);
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                }
            }
        }.appendUIEffect(LoadingDialogListener.create()).ignoreError().startRequest();
    }

    /**
     * A RESULT_OK from step two is passed on to whoever started this page, which then closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if(requestCode == REQUEST_CODE_SEND_MESSAGE){
            mBinding.postMessageView.startRequest();
        }
    }
}
