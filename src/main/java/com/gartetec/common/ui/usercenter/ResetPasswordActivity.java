/*
 * Second step of password recovery. It receives the phone number as an extra and watches the code,
 * new password and confirmation fields. When the submit listener calls requestResetPassword, it
 * sends the code, the encrypted new password and the number through RecoverPassword. The flags and
 * the phone number are package-visible so the helpers given this activity can use them.
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.encrypt.Encryption;
import com.gartetec.webservice.memberhandler.RecoverPassword;

/**
 * 设置新密码
 */
public class ResetPasswordActivity extends BaseActivity {

    private static final String EXTRA_PHONE_NUMBER = "phoneNumber";

    EditText mVerifyCodeEdit; // 验证码
    EditText mNewPasswordEdit; // 新密码
    EditText mConfirmPasswordEdit; // 确认新密码
    Button mSubmitBtn; // 保存按钮
    /**
     * This is null when the activity starts without the extra, and it is sent as is.
     */
    String mPhoneNumber; // 手机号

    boolean mVerifyCodeOK = false;
    boolean mNewPasswordOK = false;
    boolean mConfirmPasswordOK = false;


    public static void startActivity(Activity activity, String phoneNumber) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        mSubmitBtn = findViewById(R.id.reset_password_submit_btn);
        // Read without an extras check; a missing key simply yields null.
        mPhoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);

        mVerifyCodeEdit = findViewById(R.id.verify_code_edit);
        mVerifyCodeEdit.addTextChangedListener(new ResetVerifyCodeWatcher(this));

        mNewPasswordEdit = findViewById(R.id.new_password_edit);
        mNewPasswordEdit.addTextChangedListener(new ResetNewPasswordWatcher(this));

        mConfirmPasswordEdit = findViewById(R.id.confirm_password_edit);
        mConfirmPasswordEdit.addTextChangedListener(new ResetConfirmPasswordWatcher(this));
        mSubmitBtn.setOnClickListener(new ResetPasswordClickListener(this));
    }

    //================================================================================
    // 请求接口
    //================================================================================

    /** 请求重置密码接口 */
    final void requestResetPassword(String verifyCode, String newPassword, String phoneNumber) {
        RecoverPassword.ReqBody reqBody = new RecoverPassword.ReqBody();
        reqBody.tokenCode = verifyCode; // 验证码
        // Only the new password is encrypted; the code and the number go as plain fields.
        reqBody.newPassword = Encryption.encrypt(newPassword);  // 新密码
        reqBody.mobileNo = phoneNumber; // 手机号
        // No loading dialog is attached, and the response is handled by RecoverPasswordRequest.
        new RecoverPasswordRequest(this, this, new RecoverPassword(), reqBody)
                .startRequest();
    }
    //================================================================================
    // 请求接口结束
    //================================================================================
}
