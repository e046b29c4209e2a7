/*
 * Second registration step: takes the phone and an optional verification code from step one, asks
 * for a password and its confirmation, and registers the member. An empty code registers with type
 * 1 and no token, while a non-empty code registers with type 0 and the code as token. On success
 * the login info is saved and the invite-code screen opens; only a RESULT_OK from that screen
 * passes RESULT_OK back and closes this page. The phone and code are saved across recreation under
 * the same keys as the intent extras.
 */
package com.gartetec.main.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.util.FormValidator;
import app.animation.ActivityAnimation;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.memberhandler.RegisterMember;

/**
 * 注册第二步
 */
@ActivityDesc(pageId = "公共", pageLabel = "注册第二页")
public class RegisterStep2Activity extends BaseActivity {
    private static final String TAG = "RegisterStep1Activity";

    private static final String EVENT_ID = "cbd_026";

    /**
     * These keys serve both as intent extras and as saved-instance keys.
     */
    private static final String EXTRA_PHONE_NUMBER = "phoneNumber";
    private static final String EXTRA_VERIFY_CODE = "verifyCode";

    private static final int REQUEST_CODE_INVITE_CODE = 1;

    /**
     * Filled from saved state or the intent; the code is an empty string when step one came
     * through the message-view path.
     */
    @Nullable private String mPhoneNumber;
    @Nullable private String mVerifyCode;

    private EditText mPasswordEdit;
    private EditText mPasswordConfirmEdit;

    /**
     * Returns without starting anything when FormValidator.checkNotEmpty reports true for the
     * phone number; the verify code is passed as given, even if empty.
     */
    public static void startActivityForResult(@NonNull Activity activity,
                                              String phoneNumber,
                                              String verifyCode,
                                              int requestCode) {
        if (FormValidator.checkNotEmpty(phoneNumber, EXTRA_PHONE_NUMBER)) {
            return;
        }
        Intent intent = new Intent(activity, RegisterStep2Activity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setActivityAnimation(ActivityAnimation.SLIDE_BOTTOM_IN_TOP_OUT);
        setContentView(R.layout.activity_register_step2);

        // Saved state takes priority, so values survive recreation; the intent is read only on
        // first creation.
        if (savedInstanceState != null) {
            mPhoneNumber = savedInstanceState.getString(EXTRA_PHONE_NUMBER);
            mVerifyCode = savedInstanceState.getString(EXTRA_VERIFY_CODE);
        } else {
            mPhoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
            mVerifyCode = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
        }

        initView();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PHONE_NUMBER, mPhoneNumber);
        outState.putString(EXTRA_VERIFY_CODE, mVerifyCode);
    }

    private void initView() {

        mPasswordEdit = findViewById(R.id.et_password);
        mPasswordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "shoujihao");
            }
        });
        mPasswordConfirmEdit = findViewById(R.id.et_password_confirm);
        mPasswordConfirmEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "huoquyzm");

            }
        });

        findViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event fires on every tap, even when validation then fails.
                Tracker.trackEvent(mContext, EVENT_ID, "wanchengzhuce");
                String password = mPasswordEdit.getText().toString().trim();
                // The password must pass its own rule and match the confirmation; only then is the
                // trimmed password sent.
                if (FormValidator.validatePassword(mPasswordEdit)
                        && FormValidator.validateConfirmPassword(mPasswordEdit, mPasswordConfirmEdit)) {
                    postRegisterRequest(mPhoneNumber, password, mVerifyCode);
                }
            }
        });
        ((CheckBox) findViewById(R.id.iv_show_password))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // A checked box masks the password and an unchecked box shows it; the
                        // confirm field's box works the same way.
                        if (isChecked) {
                            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }
                });
        ((CheckBox) findViewById(R.id.iv_show_confirm_password))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            mPasswordConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            mPasswordConfirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }
                });
    }

    private void postRegisterRequest(String mobileNo, String password, String verCode) {
        RegisterMember.ReqBody reqBody = new RegisterMember.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.password = password;
        // For example, an empty code from the message path gives registType 1 and a null token,
        // while a typed code such as 1234 gives registType 0 with 1234 as the token.
        if (TextUtils.isEmpty(verCode)) {
            reqBody.registType = 1;
            reqBody.tokenCode = null;
        } else {
            reqBody.registType = 0;
            reqBody.tokenCode = verCode;
        }
        new HttpTask<RegisterMember.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<RegisterMember.ResBody> result) {
                super.onSuccess(result);
                RegisterMember.ResBody resBody = result.getResponse().getBody();
                // Login info is stored, tagged with this class's simple name, before the
                // invite-code screen opens, so it is kept even if that screen never returns
                // RESULT_OK.
                LoginActivity.saveLoginInfo(mContext, resBody, RegisterStep2Activity.this.getClass().getSimpleName());
                UseInviteCodeActivity.startActivityForResult(RegisterStep2Activity.this, REQUEST_CODE_INVITE_CODE);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /* 跳转邀请码页面 */
        if (requestCode == REQUEST_CODE_INVITE_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
