/*
 * Lets a user attach a phone number to an account signed in through an open id: it reads the open
 * id and login type from the launching intent, then hooks two text watchers, a verify-code view
 * listener and a submit listener onto the layout's views. Each helper receives this activity, and
 * the two OK flags and the final methods are package-visible so those helpers can refresh button
 * state and start the code or bind requests. initView must run after setContentView, because it
 * looks up every view it wires.
 */
package com.gartetec.common.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.ui.widget.VerifyCodeView;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.threeloginhandler.RegisterByOpenId;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity {

    private VerifyCodeView mGetVerifyCodeBtn;// 验证码按钮
    private Button mBindBtn; // 新手机号提交按钮
    EditText mPhoneNumberEdit; // 新手机号
    EditText mVerifyCodeEdit;// 验证码
    private static final String TAG = "BindPhoneActivity";
    private static final int COUNT_DOWN_SECONDS = 59;//验证码重新获取的倒计时时间（秒）
    /**
     * Both flags start false, and checkSubmitBtnEnable enables submit only when both are true.
     */
    boolean mPhoneNumberOK = false;
    boolean mVerifyCodeOK = false;
    /**
     * Stays null when the activity is opened through startActivityForResult, which puts no extras.
     */
    private String openId;
    /**
     * Stays 0 on the startActivityForResult path, because onCreate then skips reading extras.
     */
    private int thirdLoginType;

    private static final String EXTRA_OPENID_PARAMETERS = "openIdParameters";
    private static final String EXTRA_THIRD_LOGIN_TYPE_PARAMETERS = "thirdLoginTypeParameters";


    /**
     * Only this path fills openId and thirdLoginType, which postBindPhoneRequest sends.
     */
    public static void startActivity(Activity activity,String openId,int thirdLoginType) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(EXTRA_OPENID_PARAMETERS, openId);
        intent.putExtra(EXTRA_THIRD_LOGIN_TYPE_PARAMETERS, thirdLoginType);
        activity.startActivity(intent);
    }
    /**
     * No extras are added, so the bind request later carries a null openId and loginType 0.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            openId = intent.getStringExtra(EXTRA_OPENID_PARAMETERS);
            // Falls back to 1 only when extras exist but lack this key.
            thirdLoginType = intent.getIntExtra(EXTRA_THIRD_LOGIN_TYPE_PARAMETERS, 1);
        }
        initView();
    }

    private void initView() {
        mPhoneNumberEdit = findViewById(R.id.bind_phone_number_text);
        mPhoneNumberEdit.addTextChangedListener(new BindPhoneNumberWatcher(this));

        mVerifyCodeEdit = findViewById(R.id.bind_verify_code_text);
        mVerifyCodeEdit.addTextChangedListener(new BindVerifyCodeWatcher(this));

        mGetVerifyCodeBtn = findViewById(R.id.get_verify_code_text_view);
        // The grey background marks the code button idle until checkVerifyCodeBtnState sees a
        // valid number.
        mGetVerifyCodeBtn.setCountDownSeconds(COUNT_DOWN_SECONDS);
        mGetVerifyCodeBtn.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        mGetVerifyCodeBtn.setVerifyCodeListener(new BindVerifyCodeListener(this));

        mBindBtn = findViewById(R.id.bind_submit_btn);
        mBindBtn.setOnClickListener(new BindSubmitClickListener(this));
    }
    /** 检查提交按钮的状态 */
    final void checkSubmitBtnEnable() {
        // For example, a valid number with an empty code leaves the button disabled.
        mBindBtn.setEnabled(mPhoneNumberOK && mVerifyCodeOK);
    }

    /** 检查获取短信验证码按钮的显示背景 */
    final void checkVerifyCodeBtnState() {
        // Only the background changes here, not the enabled state, so the view's own listener
        // still receives taps.
        mGetVerifyCodeBtn.setBackgroundColor(mPhoneNumberOK ? getResources().getColor(R.color.do_blue) : getResources().getColor(R.color.bg_gray));
    }


    //================================================================================
    // 请求接口
    //================================================================================

    /** 请求绑定手机号 */
    final void postBindPhoneRequest(String phoneNumber, String verifyCode) {
        RegisterByOpenId.ReqBody reqBody = new RegisterByOpenId.ReqBody();
        reqBody.mobileNo = phoneNumber;
        reqBody.loginType = thirdLoginType;
        reqBody.openId = openId;
        reqBody.tokenCode = verifyCode;
        // The response is handled by RegisterByOpenIdRequest, which receives this activity, while
        // a loading dialog with the app_loading text covers the wait.
        new RegisterByOpenIdRequest(this, this, new RegisterByOpenId(), reqBody)
                .withLoadingDialog(getString(R.string.app_loading))
                .startRequest();
    }

    /** 请求获取短信验证码 */
    final void postGetSecurityCodeRequest(String phoneNumber) {
        GetVerifyCode.ReqBody reqBody = new GetVerifyCode.ReqBody();
        reqBody.mobileNo = phoneNumber;
        // The type id differs per screen: this one sends "5", password recovery "2" and phone
        // change "3".
        reqBody.typeId = "5";
        new BindGetVerifyCodeRequest(this, this, new GetVerifyCode(), reqBody)
                .withLoadingDialog()
                .startRequest();
    }
    //================================================================================
    // 请求接口结束
    //================================================================================
}
