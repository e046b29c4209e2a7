/*
 * Changes the signed-in member's phone number. It shows the stored current number in a locked
 * field and lets a helper listener request a code for the new number. It then submits the old
 * number, new number, password and code through UpdateMobile. Callers start it with
 * startActivityForResult and read the outcome with getActivityResult, which unpacks a serializable
 * ChangePhoneResult stored under the key "activityResult".
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.projectcommon.ui.widget.VerifyCodeView;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.UpdateMobile;

/**
 * 修改手机号
 */
public class ChangePhoneNumberActivity extends BaseActivity {

    EditText mOldPhoneNumberEdit;// 原手机号码
    EditText mNewPhoneNumberEdit;// 新手机号
    EditText mPasswordEdit; // 登录密码
    EditText mVerifyCodeEdit;// 验证码
    VerifyCodeView mRetrieveVerifyCodeText;// 获取验证码按钮
    private Button mSubmitBtn; // 新手机号提交按钮

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChangePhoneNumberActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Returns null when the intent is null or has no extras; otherwise it casts whatever is stored
     * under "activityResult", which is null if that key is absent.
     */
    public static ChangePhoneResult getActivityResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return (ChangePhoneResult) intent.getSerializableExtra("activityResult");
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        mOldPhoneNumberEdit = findViewById(R.id.original_cellphone_number);
        // 从本地取得原手机号码
        mOldPhoneNumberEdit.setText(AppSettings.getMobileNo(this));
        // The old number is display only: editing is off and the clear button is hidden. The cast
        // on the next line requires the layout to use CleanableEditText for this id.
        mOldPhoneNumberEdit.setEnabled(false);
        ((CleanableEditText) mOldPhoneNumberEdit).setClearButtonVisibility(false);

        mPasswordEdit = findViewById(R.id.change_phone_password_edit);
        mNewPhoneNumberEdit = findViewById(R.id.new_cellphone_number);
        mVerifyCodeEdit = findViewById(R.id.new_mobile_phone_verify_code);
        mRetrieveVerifyCodeText = findViewById(R.id.retrieve_mobile_phone_verify_code_btn);
        // No countdown length is set here, so the view keeps its own default.
        mRetrieveVerifyCodeText.setVerifyCodeListener(new ChangePhoneVerifyCodeListener(this));

        mSubmitBtn = findViewById(R.id.change_phone_number_submit_btn);
        mSubmitBtn.setOnClickListener(new ChangePhoneClickListener(this));
    }

    //================================================================================
    // 请求接口
    //================================================================================
    /** 请求获取验证码的接口 */
    final void retrieveVerifyCode(String phoneNumber) {
        GetVerifyCode.ReqBody reqBody = new GetVerifyCode.ReqBody();
        reqBody.mobileNo = phoneNumber;
        reqBody.typeId = "3";
        // The phone number also goes to the request object separately from the body.
        new ChangePhoneVerifyCodeRequest(this, this, new GetVerifyCode(), reqBody, phoneNumber)
                .startRequest();
    }

    /** 提交修改手机号请求 */
    final void submit(String oldPhoneNumber, String newPhoneNumber,
                            String password, String verifyCode) {
        UpdateMobile.ReqBody reqBody = new UpdateMobile.ReqBody();
        reqBody.memberId = CbdApplication.getMemberId(mContext);
        reqBody.oldMobileNo = oldPhoneNumber; // 原电话号码
        reqBody.newMobileNo = newPhoneNumber;// 新电话号码
        reqBody.password = password;// 登录密码
        reqBody.tokenCode = verifyCode;// 验证码
        // There is no loading dialog and no local check here, so the four values arrive exactly as
        // the click listener passes them.
        new UpdateMobileRequest(this, this, new UpdateMobile(), reqBody)
                .startRequest();
    }
    //================================================================================
    // 请求接口结束
    //================================================================================
}
