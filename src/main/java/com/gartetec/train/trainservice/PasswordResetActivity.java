/*
 * Lets a user reset a password in two server steps: first a verification code is requested with
 * the phone number, ID card and new password, then the code is submitted with the phone number.
 * When either request is accepted, a status query follows. That query repeats every 3 seconds
 * through CountDownHandler while the server answers with a retry code, up to a fixed count, and
 * the loading dialog stays open for the whole polling. The submit button is enabled only while all
 * four input fields are non-empty, which four flags track from text watchers. Pending polls are
 * dropped in onDestroy.
 */
package com.gartetec.train.trainservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.databinding.PasswordResetBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.SimpleTextWatcher;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.widget.NightCheckLayout;
import com.gartetec.webservice.train.resetpassword.CheckResetStatus;
import com.gartetec.webservice.train.resetpassword.CheckVerifyStatus;
import com.gartetec.webservice.train.resetpassword.PasswordVerifyCode;
import com.gartetec.webservice.train.resetpassword.Resetpassword;

import app.auth.LoginInterceptor;
import util.input.InputUtils;
import com.gartetec.bus.orderwrite.IdCardValidator;

import java.lang.ref.WeakReference;

@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "火车", pageLabel = "重置12306密码页面")
@SaveInstanceNotRequired
public class PasswordResetActivity extends BaseActivity {

    private static final String EVENT_TAG = "cbd_194";
    /**
     * Maximum retries of the reset status query. The counter rises before the `<=` check, so the
     * query runs at most 11 times: the first query plus 10 retries, about 30 seconds of waiting.
     */
    private static final int RESET_COUNT = 10;
    /**
     * Same bound for the verification status query; both verify retry codes share one counter.
     */
    private static final int VERIFY_COUNT = 10;
    /**
     * Response code from the verify status query whose server description is shown in a dialog
     * rather than a toast.
     */
    private static final String ERROR_TIPS_CODE = "1004416";
    /**
     * The int constants are only used as Message what values for CountDownHandler. The string
     * constants are only compared against server response codes.
     */
    private static final int CYCLE_RESET = 1004110;
    private static final String ERROR_RESET_CYCLE_CODE = "1004110";
    private static final int CYCLE_VERIFY_ONE = 1004436;
    private static final String ERROR_CYCLE_CODE_ONE = "1004436";
    private static final int CYCLE_VERIFY_TWO = 100411;
    private static final String ERROR_CYCLE_CODE_TWO = "100411";

    private PasswordResetBinding mBinding;

    /**
     * Each flag is true while its field is non-empty, and submit is enabled only when all four are
     * true. They check presence only; format checks happen on click.
     */
    private boolean phoneNumOk = false;
    private boolean idCardOk = false;
    private boolean passwordOk = false;
    private boolean verifyOk = false;
    /**
     * 验证码状态查询次数
     */
    private int mVerifyTempCount = 0;
    /**
     * 重置密码状态查询次数
     */
    private int mResetTempCount = 0;
    /**
     * One handler per activity; its pending delayed messages are the scheduled polls that
     * onDestroy removes.
     */
    @NonNull
    private CountDownHandler mCountDownHandler = new CountDownHandler(this);

    /**
     * Plain launch with no result expected.
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launch for a result; RESULT_OK is set only after the reset status query succeeds.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PasswordResetActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_password_reset);

        //界面标题
        mBinding.title.setText(getTitle());
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.rootLayout.setOnBackButtonClickedListener(new NightCheckLayout.BackButtonListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onCheckResult(boolean isNight) {
                // The full-screen flag is set only in day mode; in night mode the window flags are
                // left unchanged.
                if (!isNight) {//白天模式
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
        // 设置阴影提示语
        mBinding.verifyCode.setTextTips(R.string.train_password_get_verification_tips);
        // 设置提交按钮的初始状态
        mBinding.submitButton.setEnabled(phoneNumOk && idCardOk && passwordOk && verifyOk);
        // 确定按钮
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "tijiao");
                // Runs the same phone, ID card and password checks as the code button, even though
                // only the code and phone number go into the reset request. The && chain stops at
                // the first failing check, so only one field is flagged per tap.
                if (InputUtils.validatePhoneInput(mBinding.phoneNumberEdit)
                        && validateIdCard(mBinding.certNoEdit)
                        && InputUtils.validatePasswordInput(mBinding.etPassword)) {
                    final Resetpassword.ReqBody reqBody = new Resetpassword.ReqBody();
                    reqBody.captche = mBinding.verifyText.getText().toString().trim();
                    reqBody.mobileNo = mBinding.phoneNumberEdit.getText().toString().trim();
                    new HttpTask<EmptyBody>(PasswordResetActivity.this, reqBody) {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // This dialog is closed by onError below or, after success, by
                            // checkResetStatus when polling ends. So it stays visible across the
                            // whole reset.
                            buildLoadingDialog(false, R.string.train_password_verification_ing)
                                    .show();
                        }

                        @Override
                        protected void onSuccess(HttpResult<EmptyBody> result) {
                            super.onSuccess(result);
                            // Resets the counter so each submission gets the full retry budget
                            // before polling starts.
                            mResetTempCount = 0;
                            checkResetStatus();
                        }

                        @Override
                        protected void onError(HttpError error) {
                            super.onError(error);
                            getLoadingDialog().cancel();
                        }
                    }.startRequest();
                }
            }
        });
        // 获取验证码倒计时
        mBinding.verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be valid here because each of them is sent with the code
                // request, together with a fixed idType of "1".
                if (InputUtils.validatePhoneInput(mBinding.phoneNumberEdit)
                        && validateIdCard(mBinding.certNoEdit)
                        && InputUtils.validatePasswordInput(mBinding.etPassword)) {
                    PasswordVerifyCode.ReqBody reqBody = new PasswordVerifyCode.ReqBody();
                    reqBody.idCard = mBinding.certNoEdit.getText().toString().trim();
                    reqBody.idType = "1";
                    reqBody.mobileNo = mBinding.phoneNumberEdit.getText().toString().trim();
                    reqBody.password = mBinding.etPassword.getText().toString().trim();
                    new HttpTask<EmptyBody>(PasswordResetActivity.this, reqBody) {

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            buildLoadingDialog(false, R.string.train_password_get_verification_ing).show();
                        }

                        @Override
                        protected void onSuccess(HttpResult result) {
                            super.onSuccess(result);
                            // Fresh retry budget, then the first status query uses step "1"; later
                            // retries may switch to step "2" depending on the response code.
                            mVerifyTempCount = 0;
                            checkVerifyStatus("1");
                        }

                        @Override
                        protected void onError(HttpError error) {
                            super.onError(error);
                            getLoadingDialog().cancel();
                        }
                    }.startRequest();
                }
            }
        });

        // 手机号有效性校验
        mBinding.phoneNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Presence only: a non-empty but invalid value still enables the button and is
                // caught by the click-time validation. The other three watchers follow the same
                // rule.
                phoneNumOk = !TextUtils.isEmpty(charSequence);
                mBinding.submitButton.setEnabled(phoneNumOk && idCardOk && passwordOk && verifyOk);
            }
        });

        // 身份证有效性校验
        mBinding.certNoEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                idCardOk = !TextUtils.isEmpty(charSequence);
                mBinding.submitButton.setEnabled(phoneNumOk && idCardOk && passwordOk && verifyOk);
            }
        });

        // 密码有效性校验
        mBinding.etPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                passwordOk = !TextUtils.isEmpty(charSequence);
                mBinding.submitButton.setEnabled(phoneNumOk && idCardOk && passwordOk && verifyOk);
            }
        });

        // 验证码有效性校验
        mBinding.verifyText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                verifyOk = !TextUtils.isEmpty(charSequence);
                mBinding.submitButton.setEnabled(phoneNumOk && idCardOk && passwordOk && verifyOk);
            }
        });

    }

    /**
     * 验证用户输入的身份证信息
     */
    private boolean validateIdCard(@NonNull EditText cardEdit) {
        // The trimmed text must be non-empty and pass IdCardValidator. Both failures show the same
        // toast and shake the field, then return false so callers skip the request.
        String text = cardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            UiUtils.showToast(mContext, R.string.train_password_verification_error_tips);
            UiUtils.shakeView(cardEdit);
            return false;
        } else if (!IdCardValidator.isValid(text)) {
            UiUtils.showToast(mContext, R.string.train_password_verification_error_tips);
            UiUtils.shakeView(cardEdit);
            return false;
        }
        return true;
    }


    /**
     * 查询重置密码当前状态
     */
    public void checkResetStatus() {
        // Queries by phone number only, read from the field at call time. An edit to the phone
        // field during polling therefore changes the number sent on the next retry.
        CheckResetStatus.ReqBody reqBody = new CheckResetStatus.ReqBody();
        reqBody.mobileNo = mBinding.phoneNumberEdit.getText().toString().trim();

        new HttpTask<EmptyBody>(PasswordResetActivity.this, reqBody) {

            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                // Success ends the flow: the dialog closes, the login screen opens, RESULT_OK goes
                // to a caller that used startActivityForResult, and this screen finishes.
                getLoadingDialog().cancel();
                //用户提交重置密码并成功后toast提示密码重置成功+返回用户登录页
                UiUtils.showToast(getContext(), R.string.train_password_reset_success);
                //跳转到登录页面
                TrainLoginActivity.startActivity(PasswordResetActivity.this, false);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                // Only ERROR_RESET_CYCLE_CODE triggers a retry. With RESET_COUNT at 10, answers
                // one to ten each schedule another query and the eleventh gives up with a failure
                // toast.
                if (TextUtils.equals(error.getHeader().getRspCode(), ERROR_RESET_CYCLE_CODE)) {
                    mResetTempCount++;
                    if (mResetTempCount <= RESET_COUNT) {
                        //继续循环
                        mCountDownHandler.sendEmptyMessageDelayed(CYCLE_RESET, 3000);
                    } else {
                        //循环10次后，toast提示密码重置失败
                        getLoadingDialog().cancel();
                        UiUtils.showToast(getContext(), R.string.train_password_reset_fail);
                    }
                } else {
                    //如果返回其它错误码，直接提示错误信息
                    getLoadingDialog().cancel();
                    // Any other code closes the dialog and leaves the error to HttpTask's default
                    // handling, which ends polling.
                    super.onError(error);
                }

            }
        }.startRequest(true);
    }


    /**
     * 验证码状态校验
     */
    public void checkVerifyStatus(String step) {
        // The first query always sends step "1"; later ones carry whichever step the last retry
        // code selected.
        CheckVerifyStatus.ReqBody reqBody = new CheckVerifyStatus.ReqBody();
        reqBody.mobileNo = mBinding.phoneNumberEdit.getText().toString().trim();
        reqBody.step = step;

        new HttpTask<EmptyBody>(PasswordResetActivity.this, reqBody) {

            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                // Success closes the dialog and starts the code button's countdown.
                getLoadingDialog().cancel();
                mBinding.verifyCode.startCountDown();
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                // The two retry codes share mVerifyTempCount, so mixing them still allows at most
                // VERIFY_COUNT retries in total. ERROR_CYCLE_CODE_ONE repolls with step "1" and
                // ERROR_CYCLE_CODE_TWO with step "2".
                if (TextUtils.equals(error.getHeader().getRspCode(), ERROR_CYCLE_CODE_ONE)) {
                    mVerifyTempCount++;
                    if (mVerifyTempCount <= VERIFY_COUNT) {
                        //继续循环
                        mCountDownHandler.sendEmptyMessageDelayed(CYCLE_VERIFY_ONE, 3000);
                    } else {
                        //循环10次后，toast提示验证码获取失败
                        getLoadingDialog().cancel();
                        UiUtils.showToast(getContext(), R.string.train_password_get_verification_fail);
                    }
                } else if (TextUtils.equals(error.getHeader().getRspCode(), ERROR_CYCLE_CODE_TWO)) {
                    mVerifyTempCount++;
                    if (mVerifyTempCount <= VERIFY_COUNT) {
                        //继续循环
                        mCountDownHandler.sendEmptyMessageDelayed(CYCLE_VERIFY_TWO, 3000);
                    } else {
                        //循环10次后，toast提示验证码获取失败
                        getLoadingDialog().cancel();
                        UiUtils.showToast(getContext(), R.string.train_password_get_verification_fail);
                    }
                } else if (TextUtils.equals(error.getHeader().getRspCode(), ERROR_TIPS_CODE)) {
                    // Shows the server's description in a dialog for the user to dismiss; no retry
                    // follows.
                    getLoadingDialog().cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PasswordResetActivity.this);
                    builder.setMessage(error.getHeader().getRspDesc());
                    builder.setPositiveButton(R.string.known, null);
                    builder.show();
                } else {
                    // Any other code gets the default error handling and polling stops.
                    super.onError(error);
                    getLoadingDialog().cancel();
                }
            }
        }.startRequest(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so no scheduled poll runs against a
        // destroyed activity.
        mCountDownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 延时后重新查询状态
     */
    private static class CountDownHandler extends Handler {

        /**
         * The weak reference keeps a delayed message from holding the activity; if the activity is
         * gone, the message is ignored.
         */
        @NonNull
        private final WeakReference<PasswordResetActivity> activityRef;

        public CountDownHandler(PasswordResetActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PasswordResetActivity activity = activityRef.get();
            if (activity != null) {
                // Maps each message to its status query; unknown what values do nothing.
                switch (msg.what) {
                    case CYCLE_VERIFY_ONE:
                        activity.checkVerifyStatus("1");
                        break;
                    case CYCLE_VERIFY_TWO:
                        activity.checkVerifyStatus("2");
                        break;
                    case CYCLE_RESET:
                        activity.checkResetStatus();
                        break;
                }
            }
        }
    }
}
