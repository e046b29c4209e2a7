/*
 * Changes the current member's password. The submit button validates the old, new and confirm
 * fields in that order and stops at the first failure. It then sends the member id with both
 * passwords encrypted. On success the stored member id and authorize code are cleared, the login
 * screen is opened through LoginActivity, and this activity finishes.
 */
package com.gartetec.main.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import app.auth.LoginInterceptor;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.encrypt.Encryption;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.webservice.memberhandler.UpdatePassword;

/**
 * 更改密码
 */
@SaveInstanceNotRequired
@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "公共", pageLabel = "修改密码页")
public class ChangePasswordActivity extends BaseActivity {
    private CleanableEditText mOldPasswordEdit;
    private CleanableEditText mNewPasswordEdit;
    private CleanableEditText mConfirmPasswordEdit;

    public static void startActivity(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Button submitButton = findViewById(R.id.btn_submit);
        mOldPasswordEdit = findViewById(R.id.et_old_password);
        mNewPasswordEdit = findViewById(R.id.et_new_password);
        mConfirmPasswordEdit = findViewById(R.id.et_confirm_password);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read and trimmed before validation, so surrounding spaces are
                // never part of the passwords that are sent.
                String oldPassword = mOldPasswordEdit.getText().toString().trim();
                String newPassword = mNewPasswordEdit.getText().toString().trim();
                if (!FormValidator.validateOldPassword(mOldPasswordEdit)) {
                    return;
                }
                if (!FormValidator.validateNewPassword(mNewPasswordEdit)) {
                    return;
                }
                // The confirm check receives both the new-password field and the confirm field.
                if (!FormValidator.validateConfirmPassword(mNewPasswordEdit, mConfirmPasswordEdit)) {
                    return;
                }
                requestChangePassword(oldPassword, newPassword);
            }
        });
    }

    private void requestChangePassword(String oldPassword, String newPassword) {
        UpdatePassword.ReqBody body = new UpdatePassword.ReqBody();
        body.memberId = AppPreferences.getMemberId(mContext);
        // Both passwords are sent only in encrypted form. The member id is sent as stored.
        body.oldPassword = Encryption.encrypt(oldPassword);
        body.newPassword = Encryption.encrypt(newPassword);
        new HttpTask<EmptyBody>(this, body) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                UiUtils.showToast(ChangePasswordActivity.this, R.string.password_change_success);
                // Empty strings replace the stored member id and authorize code before the login
                // screen opens, so the old credentials are no longer kept locally.
                AppPreferences.setMemberId(mContext, "");
                AppPreferences.setAuthorizeCode(mContext, "");
                LoginActivity.startActivityBackToMineTab(ChangePasswordActivity.this);
                finish();
            }
        }.startRequest();
    }
}
