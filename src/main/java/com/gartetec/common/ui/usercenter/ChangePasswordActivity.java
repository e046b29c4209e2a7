/*
 * Collects the old password, a new password and its confirmation, each field watched by its own
 * helper that receives this activity, and sends an UpdatePassword request when the submit listener
 * calls requestChangePassword. The three OK flags are package-visible for those helpers, and this
 * class itself only declares them as false.
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.encrypt.Encryption;
import com.gartetec.webservice.memberhandler.UpdatePassword;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    EditText mOldPasswordEdit;
    EditText mNewPasswordEdit;
    EditText mConfirmPasswordEdit;
    Button mSubmitBtn;

    /**
     * Nothing in this class changes these flags after they are declared.
     */
    boolean mOldPasswordOK = false;
    boolean mNewPasswordOK = false;
    boolean mConfirmNewPasswordOK = false;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        mSubmitBtn = findViewById(R.id.change_password_submit_btn);
        mOldPasswordEdit = findViewById(R.id.old_password_edit);
        mOldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));

        mNewPasswordEdit = findViewById(R.id.new_password_edit);
        mNewPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));

        mConfirmPasswordEdit = findViewById(R.id.confirm_password_edit);
        mConfirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));

        mSubmitBtn.setOnClickListener(new ChangePasswordClickListener(this));
    }

    //================================================================================
    // 请求接口
    //================================================================================

    /** 请求修改密码接口 */
    final void requestChangePassword(String oldPassword, String newPassword) {
        UpdatePassword.ReqBody reqBody = new UpdatePassword.ReqBody();
        // The member id is read from application storage, which is why startActivity takes no
        // extras.
        reqBody.memberId = CbdApplication.getMemberId(mContext);
        // Both passwords pass through Encryption.encrypt before they are placed in the body.
        reqBody.oldPassword = Encryption.encrypt(oldPassword);  // 当前密码
        reqBody.newPassword = Encryption.encrypt(newPassword);   // 新密码
        // No loading dialog is attached to this request.
        new UpdatePasswordRequest(this, this, new UpdatePassword(), reqBody)
                .startRequest();
    }
    //================================================================================
    // 请求接口结束
    //================================================================================
}
