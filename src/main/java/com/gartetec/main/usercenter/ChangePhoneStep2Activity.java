/*
 * Collects a new phone number and an SMS verification code, then asks the server to move the
 * account to that number using the encrypted password passed from step one. Submission can happen
 * in two ways. The first is directly through updateMobile after the user types the code. The
 * second is through PostMessageView, which launches an SMS intent, starts its request when this
 * activity gets the result back, and reschedules the request built by getLoopLoginRequest after
 * each error until one succeeds. Both paths clear the stored member id and authorize code, store
 * the new number and return to login behind a dialog that cannot be cancelled.
 */
package com.gartetec.main.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.auth.LoginInterceptor;
import app.databinding.ChangePhoneStep2Binding;
import app.effect.LoadingDialogListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import permission.PermissionCallback;
import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.view.PostMessageView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.main.register.SmsCodeReader;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.ActiveVerCode;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.UpdateMobile;

import java.util.List;

@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "公共", pageLabel = "修改手机号码步骤二页")
public class ChangePhoneStep2Activity extends BaseActivity {

    // Used as the request code for the SMS intent, so onActivityResult can tell that the user has
    // come back from sending the message.
    private static final int REQUEST_CODE_SEND_MESSAGE = 101;

    private ChangePhoneStep2Binding mBinding;

    // Holds the encrypted password from step one. It is kept across recreation under the "params"
    // key, the same key the launching intent uses.
    @Nullable
    private String mPassword;
    private SmsCodeReader mSmsListener;

    public static void startActivity(@NonNull Context context, String pwd) {
        Intent intent = new Intent(context, ChangePhoneStep2Activity.class);
        intent.putExtra("params", pwd);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_phone_step2);
        // A saved state wins over the intent, so a recreated activity reuses the value written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mPassword = savedInstanceState.getString("params");
        } else {
            mPassword = getIntent().getStringExtra("params");
        }
        initView();
    }

    private void initView() {
        mSmsListener = new SmsCodeReader(mContext);
        mBinding.accountEdit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(mContext, ChangePhoneStep1Activity.EVENT_ID, "newphone");
            }
        });
        mBinding.verifyCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(mContext, ChangePhoneStep1Activity.EVENT_ID, "yanzhengma");
            }
        });
        mBinding.verifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(mContext, ChangePhoneStep1Activity.EVENT_ID, "huoquyanzhengma");
                // A code is requested only when the phone field passes validation; otherwise
                // nothing is sent.
                if (FormValidator.validatePhone(mBinding.accountEdit)) {
                    postGetSecurityCodeRequest(mBinding.accountEdit.getText().toString().trim());
                }
            }
        });
        mBinding.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(mContext, ChangePhoneStep1Activity.EVENT_ID, "tijiao");
                // The phone number is checked before the code, and updateMobile runs only if both
                // pass.
                if (FormValidator.validatePhone(mBinding.accountEdit)) {
                    if (FormValidator.validateSecurityCode(mBinding.verifyCodeEdit)) {
                        String phone = mBinding.accountEdit.getText().toString().trim();
                        String verifyCode = mBinding.verifyCodeEdit.getText().toString().trim();
                        updateMobile(phone, verifyCode);
                    }
                }
            }
        });
        // Binds the message view to the phone field with the change-phone verification type.
        mBinding.postMessageView.requestVerCode(mBinding.accountEdit, ActiveVerCode.ActiveVerType.ChangePhone);
        mBinding.postMessageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(mContext, ChangePhoneStep1Activity.EVENT_ID, "shoubudao");
                // Tapping the message view stops the countdown on the code button.
                mBinding.verifyCodeView.stopCountDown();
            }
        });
        mBinding.postMessageView.setCallback(new PostMessageView.Callback() {
            @Override public void sendSms(Intent smsIntent) {
                // If the message view already has a code, it is copied into the code field before
                // the SMS intent starts. getLoopLoginRequest reads that field when it builds the
                // request, so the same code is sent as tokenCode.
                if (mBinding.postMessageView.getMessageCode() != null) {
                    String code = mBinding.postMessageView.getMessageCode();
                    mBinding.verifyCodeEdit.setText(code);
                }
                startActivityForResult(smsIntent, REQUEST_CODE_SEND_MESSAGE);
            }

            // Called by PostMessageView each time it needs a request. A fresh task is built per
            // call, so each one reads the current field text.
            @Override public HttpTask createRequest() {
                return getLoopLoginRequest();
            }

            @Override public void onCancelled() {
                UiUtils.showToast(getContext(), R.string.change_phone_change_phone_failed);
            }
        });
        // The message view starts hidden even though its listeners and callback are already set.
        mBinding.postMessageView.setVisibility(View.GONE);
    }

    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params", mPassword);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, ChangePhoneStep1Activity.EVENT_ID, "fanhui");
    }

    private void postGetSecurityCodeRequest(final String mobileNo) {
        // 获取验证码
        final String securityType = "3";
        GetVerifyCode.ReqBody body = new GetVerifyCode.ReqBody();
        body.mobileNo = mobileNo;
        // The code request sends typeId "3" together with the trimmed number that already passed
        // validation.
        body.typeId = securityType;
        new HttpTask<EmptyBody>(this, body) {
            @Override protected void onSuccess(HttpResult<EmptyBody> result) {
                UiUtils.showToast(mContext, getString(R.string.register_send_code_tips, mobileNo));
                // Both countdowns start only after the server accepts the request, so a failed
                // request leaves the buttons usable.
                mBinding.verifyCodeView.startCountDown();
                mBinding.postMessageView.startCountDown();
                // READ_SMS is requested only after a successful send. If it is granted,
                // SmsCodeReader polls for the incoming code and writes it into the code field.
                requestPermissions(new PermissionCallback() {
                    @Override public void onGranted(List<String> permissions) {
                        mSmsListener.startPolling(new SmsCodeReader.SmsCodeCallback() {
                            @Override public void onCodeReceived(String code) {
                                mBinding.verifyCodeEdit.setText(code);
                            }
                        });
                    }

                    // When permission is denied nothing happens, and the user must type the code.
                    @Override public void onDenied(List<String> permissions) {

                    }
                }, Manifest.permission.READ_SMS);
            }
        }.startRequest();
    }

    /**
     * 创建一个定时轮询请求
     *
     * @return 轮询请求
     */
    private HttpTask getLoopLoginRequest() {
        // The phone number and code are captured when the task is built, not when it is sent;
        // phone is final because the dialog's OK handler stores it later.
        final String phone = mBinding.accountEdit.getText().toString().trim();
        String verifyCode = mBinding.verifyCodeEdit.getText().toString().trim();
        final UpdateMobile.ReqBody reqBody = new UpdateMobile.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // Unlike updateMobile, this path takes the password from mPassword, so it also works after
        // the activity has been recreated.
        reqBody.password = mPassword;
        reqBody.oldMobileNo = AppPreferences.getPhoneNumber(mContext);
        reqBody.newMobileNo = phone;
        reqBody.tokenCode = verifyCode;
        // The body matches the one in updateMobile except for type "1" instead of "0".
        reqBody.type = "1";

        return new HttpTask<EmptyBody>(this, reqBody) {
            @Override protected void onSuccess(HttpResult<EmptyBody> result) {
                // A success tells the message view to stop, ending the cycle that onError keeps
                // rescheduling.
                mBinding.postMessageView.stopRequest();
                AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                dlg.setMessage(getString(R.string.change_phone_change_phone_success));
                dlg.setCancelable(false);
                dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // On this path the stored member id, authorize code and phone
                                // number change only when OK is pressed. The dialog cannot be
                                // cancelled, so OK is the only way out.
                                AppPreferences.setMemberId(mContext, "");
                                AppPreferences.setAuthorizeCode(mContext, "");
                                AppPreferences.setPhoneNumber(mContext, phone);
                                LoginActivity.startActivityBackToMineTab(mContext);
                            }
                        });
                dlg.show();
            }

            @Override protected void onError(HttpError error) {
                super.onError(error);
                // After the default error handling, another attempt is scheduled. The request
                // therefore repeats until a success calls stopRequest.
                mBinding.postMessageView.scheduleRequest();
            }
        }.ignoreError();
    }

    private void updateMobile(final String newPhone, String verifyCode) {
        final UpdateMobile.ReqBody reqBody = new UpdateMobile.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // Reads the password straight from the launching intent's "params" extra, or uses null if
        // there is no intent.
        reqBody.password = getIntent() == null ? null : getIntent().getStringExtra("params");
        reqBody.oldMobileNo = AppPreferences.getPhoneNumber(mContext);
        reqBody.newMobileNo = newPhone;
        reqBody.tokenCode = verifyCode;
        reqBody.type = "0";

        HttpTask<EmptyBody> update = new HttpTask<EmptyBody>(this, reqBody) {
            @Override protected void onSuccess(HttpResult<EmptyBody> result) {
                // Here the stored member id, authorize code and phone number are updated before
                // the dialog shows, unlike the polling path, which waits for OK.
                AppPreferences.setMemberId(mContext, "");
                AppPreferences.setAuthorizeCode(mContext, "");
                AppPreferences.setPhoneNumber(mContext, newPhone);
                AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                dlg.setMessage(getString(R.string.change_phone_change_phone_success));
                dlg.setCancelable(false);
                dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                LoginActivity.startActivityBackToMineTab(mContext);
                            }
                        });
                dlg.show();
            }
        };
        // The loading dialog is created with its cancelable flag false and is shown while the
        // update is running.
        update.appendUIEffect(LoadingDialogListener.createCancelableWithMessageResId(false, R.string.change_phone_login_on_progress));
        update.startRequest();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so returning from the SMS screen always starts the message
        // view's request, whether the message was sent or not.
        if (requestCode == REQUEST_CODE_SEND_MESSAGE) {
            mBinding.postMessageView.startRequest();
        }
    }

}
