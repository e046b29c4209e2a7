/*
 * Finishes a password reset for a phone number handed over by FindPasswordActivity. The number
 * comes from the launch intent, or from the saved state after the activity is recreated. On
 * submit, the verification code, the new password and its confirmation are checked in that order,
 * and the request is sent only if all three pass. The new password is encrypted before sending. On
 * success the user is taken to login and back to the mine tab, shown the server's message, and
 * this page is closed.
 */
package com.gartetec.main.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.encrypt.Encryption;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.memberhandler.RecoverPassword;

/**
 * Activity for {@link RecoverPassword}
 */
@ActivityDesc(pageId = "", pageLabel = "")
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Key used both for the launch extra and for the saved-state entry.
     */
    private static final String EXTRA_PHONE_NUMBER = "phoneNumber";

    private EditText mVerifyCodeEdit;
    private EditText mNewPasswordEdit;
    private EditText mConfirmPasswordEdit;

    /**
     * Stays null if the launch intent had no number; it is then sent as is in the request.
     */
    @Nullable
    private String mPhoneNumber;

    public static void startActivity(@NonNull Activity activity, String phoneNumber) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Saved state wins over the intent, so a recreated activity keeps the number it saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mPhoneNumber = savedInstanceState.getString(EXTRA_PHONE_NUMBER);
        } else {
            mPhoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        }

        Button btnSubmit = findViewById(R.id.btn_submit);
        mVerifyCodeEdit = findViewById(R.id.et_verify_code);
        mNewPasswordEdit = findViewById(R.id.et_new_password);
        mConfirmPasswordEdit = findViewById(R.id.et_confirm_password);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read and trimmed before validation, but they are used only when
                // every check passes.
                String verifyCode = mVerifyCodeEdit.getText().toString().trim();
                String newPassword = mNewPasswordEdit.getText().toString().trim();
                // The && order stops at the first failure, so a bad code is reported before the
                // passwords are checked, and the confirm check compares against the new-password
                // field.
                if (FormValidator.validateSecurityCode(mVerifyCodeEdit)
                        && FormValidator.validateNewPassword(mNewPasswordEdit)
                        && FormValidator.validateConfirmPassword(mNewPasswordEdit, mConfirmPasswordEdit)) {
                    requestResetPassword(verifyCode, newPassword, mPhoneNumber);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PHONE_NUMBER, mPhoneNumber);
    }

    /**
     * The verification code and phone number are sent as given; only the password goes through
     * Encryption.encrypt.
     */
    private void requestResetPassword(String verifyCode, String newPassword, String phoneNumber) {
        final RecoverPassword.ReqBody reqBody = new RecoverPassword.ReqBody();
        reqBody.tokenCode = verifyCode;
        reqBody.newPassword = Encryption.encrypt(newPassword);
        reqBody.mobileNo = phoneNumber;
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult result) {
                // Login is opened first and the server's response description is shown as a toast
                // before this page finishes.
                LoginActivity.startActivityBackToMineTab(ResetPasswordActivity.this);
                UiUtils.showToast(mContext, result.getResponse().getHeader().getRspDesc());
                finish();
            }
        }.startRequest();
    }
}
