/*
 * Runs the last step of 12306 account registration: it shows the phone number passed in and tells
 * the user which text to send to which number. It then opens the device's SMS composer pre-filled
 * with that message. When the user enters the code and taps finish, it checks the code on the
 * server and then asks for the registration status. The phone number arrives under the "params"
 * key, either from the launching intent or from saved state. The finish button starts a chain:
 * checkCheckGetCaptcha retries itself on server errors and on success hands over to
 * checkRegisterStatus, which also retries. Both share the loading dialog opened by the first
 * request and the stopRequestRecycle cleanup.
 */
package com.gartetec.train.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.util.SimpleTextWatcher;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.train.login.CheckGetCaptcha;
import com.gartetec.webservice.train.login.Get12306RegisterStatus;

import app.databinding.Train12306RegisterStep03Binding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import android.databinding.DataBindingUtil;

@ActivityDesc(pageId = "火车", pageLabel = "12306注册第三步")
public class Train12306RegisterStep03Activity extends BaseActivity {
    /**
     * Event id passed to Tracker together with a label for each action, such as the
     * finish-registration tap.
     */
    private static final String EVENT_TAG = "cbd_193";

    /**
     * Puts the phone number under "params", the same key that onCreate and onSaveInstanceState
     * use, so the value survives recreation.
     */
    public static void startActivity(@NonNull Context context, String phone) {
        Intent intent = new Intent(context, Train12306RegisterStep03Activity.class);
        intent.putExtra("params", phone);
        context.startActivity(intent);
    }

    /**
     * Number the verification SMS is addressed to; it goes into the smsto: URI and the "address"
     * extra, and is shown in red in the instruction text.
     */
    private static final String EXTRA_12306_CAPTCHA_MESSAGE_NUMBER = "12306";
    /**
     * Message body put into the SMS composer and also shown in red in the instruction text, so the
     * text the user reads matches what is sent.
     */
    private static final String EXTRA_12306_CAPTCHA_MESSAGE_INFO = "999";
    private Train12306RegisterStep03Binding mBinding;

    @Nullable
    private String mPhone;
    @Nullable
    private CountDownTimer mCountDownTimer;

    /**
     * Retries already made for the captcha check; it is increased on each retry and is not reset
     * in this class.
     */
    private int mCheckCaptchaCount = 0;
    /**
     * Retries already made for the status request; it is reset to 0 after a successful response or
     * after giving up, so a later attempt gets a fresh set of retries.
     */
    private int mCheckRegisterCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_12306_register_step03);
        // Saved state is read first, so a recreated instance keeps its number even though it was
        // not relaunched.
        if (savedInstanceState != null) {
            mPhone = savedInstanceState.getString("params");
        } else {
            mPhone = getIntent().getStringExtra("params");
        }
        // A null or empty number leaves the phone text as the layout sets it.
        if (!TextUtils.isEmpty(mPhone)) {
            mBinding.phoneText.setText(mPhone);
        }
        // 设置短信验证提示文
        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        // Builds the instruction as desc_01, the red message body, desc_02, the red target number
        // and desc_03, joined into one spanned text.
        spannedTextBuilder.append(getString(R.string.train_register_12306_message_desc_01));
        StyledTextBuilder messageBuilder = new StyledTextBuilder(EXTRA_12306_CAPTCHA_MESSAGE_INFO);
        messageBuilder.setForegroundColor(ContextCompat.getColor(mContext, R.color.red));
        spannedTextBuilder.append(messageBuilder);
        spannedTextBuilder.append(getString(R.string.train_register_12306_message_desc_02));
        StyledTextBuilder numberBuilder = new StyledTextBuilder(EXTRA_12306_CAPTCHA_MESSAGE_NUMBER);
        numberBuilder.setForegroundColor(ContextCompat.getColor(mContext, R.color.red));
        spannedTextBuilder.append(numberBuilder);
        spannedTextBuilder.append(getString(R.string.train_register_12306_message_desc_03));
        mBinding.messageDescText.setText(spannedTextBuilder.build());

        mBinding.captchaEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                super.onTextChanged(text, start, before, count);
                // Finish is enabled only while the field holds at least one character; whitespace
                // alone enables it, although the request trims the value.
                mBinding.finishButton.setEnabled(!TextUtils.isEmpty(text));
            }

        });

        // 本机发送12306短信
        mBinding.sendSmsButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null intent means neither SMS intent form resolved; the catch covers a launch
                // that still fails after resolution succeeded, and both cases show the same toast.
                Intent smsIntent = getSmsIntent();
                if (smsIntent != null) {
                    try {
                        startActivity(smsIntent);
                    } catch (ActivityNotFoundException e) {
                        UiUtils.showToast(getContext(), R.string.login_need_sms);
                    }
                } else {
                    UiUtils.showToast(getContext(), R.string.login_need_sms);
                }
            }
        });
        // 完成注册并登陆
        mBinding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked before the request, so the tap is counted whatever the verification
                // result.
                Tracker.trackEvent(mContext, EVENT_TAG, "wanchengzhuce");
                checkCheckGetCaptcha();
            }
        });
    }

    /**
     * 校验验证码
     */
    private void checkCheckGetCaptcha() {
        CheckGetCaptcha.ReqBody reqBody = new CheckGetCaptcha.ReqBody();
        // The typed code is trimmed and sent with the stored member id.
        reqBody.captcha = mBinding.captchaEdit.getText().toString().trim();
        reqBody.memberId = AppPreferences.getMemberId(mContext);

        new HttpTask<EmptyBody>(this, reqBody) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Each attempt, retries included, runs this; the dialog is cancelled only in the
                // give-up branches below or by checkRegisterStatus.
                buildLoadingDialog(false, R.string.train_register_12306_loading).show();
            }

            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                // A successful check leaves the loading dialog open; checkRegisterStatus closes
                // it.
                checkRegisterStatus();
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                //这里循环调用接口
                if (ResultCode.SUCCESS == error.getNetworkState()) {
                    if (mCheckCaptchaCount < 10) {
                        mCheckCaptchaCount++;
                        checkCheckGetCaptcha();
                    } else {
                        getLoadingDialog().cancel();
                        stopRequestRecycle();
                    }
                } else {
                    getLoadingDialog().cancel();
                    stopRequestRecycle();
                }
            }
        }.startRequest(true);
    }

    /**
     * 获取注册的状态值
     */
    public void checkRegisterStatus() {
        // Called after the captcha check succeeds and again by its own retries; the request
        // carries only the stored member id.
        Get12306RegisterStatus.ReqBody reqBody = new Get12306RegisterStatus.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        new HttpTask<Get12306RegisterStatus.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<Get12306RegisterStatus.ResBody> result) {
                super.onSuccess(result);
                // On success the dialog from the captcha stage is closed and the retry count reset
                // before the body is read.
                getLoadingDialog().cancel();
                stopRequestRecycle();
                mCheckRegisterCount = 0;
                Get12306RegisterStatus.ResBody resBody = result.getResponse().getBody();
                //这里需要判断提示成功后自动登陆时显示
                if (!TextUtils.isEmpty(resBody.note)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setCancelable(false);
                    builder.setMessage(resBody.note);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 注册后返回登陆界面
                            TrainLoginActivity.startActivity(Train12306RegisterStep03Activity.this, true);
                        }
                    });
                    builder.show();
                }

            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                // Same rule as the captcha check: up to 10 retries while the network state is
                // SUCCESS, then give up and reset the count; any other network state gives up
                // without resetting it.
                if (ResultCode.SUCCESS == error.getNetworkState()) {
                    if (mCheckRegisterCount < 10) {
                        mCheckRegisterCount++;
                        checkRegisterStatus();
                    } else {
                        getLoadingDialog().cancel();
                        stopRequestRecycle();
                        mCheckRegisterCount = 0;
                    }
                } else {
                    getLoadingDialog().cancel();
                    stopRequestRecycle();
                }
            }
        }.startRequest(true);
    }

    /**
     * 使用系统中已有的发送短信的程序 获取短信验证码（只能本机发送）
     */
    private Intent getSmsIntent() {
        // Prefers ACTION_SENDTO with an smsto: URI, and falls back to ACTION_VIEW on the mms-sms
        // MIME type with the number in "address"; both carry the body in "sms_body", and null is
        // returned when neither resolves.
        Intent intent = null;
        if (isIntentAvailable(getContext(), new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + EXTRA_12306_CAPTCHA_MESSAGE_NUMBER)))) {
            String smsNumber = EXTRA_12306_CAPTCHA_MESSAGE_NUMBER;
            Uri smsToUri = Uri.parse("smsto:" + smsNumber);
            intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", EXTRA_12306_CAPTCHA_MESSAGE_INFO);
        } else if (isIntentAvailable(getContext(), new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"))) {
            String smsNumber = EXTRA_12306_CAPTCHA_MESSAGE_NUMBER;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address", smsNumber);
            intent.putExtra("sms_body", EXTRA_12306_CAPTCHA_MESSAGE_INFO);
        }
        return intent;
    }

    /**
     * 判断当前的系统中是否存在默认的短信发送应用
     */
    public static boolean isIntentAvailable(@NonNull Context context, Intent intent) {
        // PackageManager.MATCH_DEFAULT_ONLY表示查询所有隐式为Intent.DEFAULT的activity
        final PackageManager packageManager = context.getPackageManager();
        // Only queries; nothing is launched, and an empty result list makes the method return
        // false.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Cancels and clears the countdown timer when one is set; with no timer it does nothing, so
     * repeated calls are harmless.
     */
    public void stopRequestRecycle() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the intent's key, so onCreate reads either source the same way.
        outState.putString("params", mPhone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any remaining timer so it cannot fire after the activity is destroyed.
        stopRequestRecycle();
    }
}
