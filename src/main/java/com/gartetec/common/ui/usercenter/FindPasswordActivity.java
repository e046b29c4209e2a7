/*
 * First step of password recovery: the user types a phone number, a watcher and a click listener
 * (both given this activity) handle validation and submission, and postGetSecurityCodeRequest asks
 * the server to send a code. ResetPasswordActivity takes a phone number as its extra and collects
 * the code and new password.
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.memberhandler.GetVerifyCode;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    EditText mPhoneNumberEdit;
    Button mSubmitBtn;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        mPhoneNumberEdit = findViewById(R.id.phone_number_edit);
        mPhoneNumberEdit.addTextChangedListener(new FindPasswordPhoneWatcher(this));
        mSubmitBtn = findViewById(R.id.find_password_submit_btn);
        mSubmitBtn.setOnClickListener(new FindPasswordClickListener(this));
    }


    //================================================================================
    // 请求接口
    //================================================================================


    /** 请求获取短信验证码 */
    final void postGetSecurityCodeRequest(String phoneNumber) {
        GetVerifyCode.ReqBody reqBody = new GetVerifyCode.ReqBody();
        reqBody.mobileNo = phoneNumber;
        reqBody.typeId = "2";
        // Unlike the code request in BindPhoneActivity, this one has no loading dialog.
        new FindPasswordVerifyCodeRequest(this, this, new GetVerifyCode(), reqBody)
                .startRequest();
    }

    //================================================================================
    // 请求接口结束
    //================================================================================
}
