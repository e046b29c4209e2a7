/*
 * A three-step registration screen: phone number, then password with confirmation, then SMS
 * verification code. mCurrentStatus records the current step. switchRegisterStatus shows the
 * layouts for that step, and checkSubmitBtnEnable decides from the validity flags whether the
 * register button can be pressed. doNextStep acts on the current step: step one starts a mobile
 * check request, step two validates the passwords before moving on, and step three sends the
 * registration request. Back steps from two to one, and on step three it asks for confirmation. A
 * RESULT_OK from the login screen is passed on to this screen's caller.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.projectcommon.ui.widget.VerifyCodeView;
import com.gartetec.projectcommon.utils.ValidationUtils;
import com.gartetec.webservice.memberhandler.CheckMobile;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.Login;
import com.gartetec.webservice.memberhandler.RegisterMember;

public class RegisterMemberActivity extends BaseActivity {
    private static final String TAG = "RegisterMemberActivity";
    /**
     * onActivityResult compares against this code to pass a login success up to the caller.
     */
    private static final int REQUEST_CODE_LOGIN = 101;// 登陆界面的请求码
    private static final String EVENT_ID = "cbd_026";// 注册埋点

    private TextView mStep1Text, mStep2Text, mStep3Text;
    private LinearLayout mPhoneNumberLayout, mPasswordLayout, mPasswordConfirmLayout, mSecurityCodeLayout; // 步骤layout
    private TextView mRegisterNoticeText;
    TextView mRegisterCodeNoticeText; // 注册的两个提示
    EditText mPhoneNumberEdit; // 电话号EditText
    private EditText mPasswordEdit, mPasswordConfirmEdit, mVerifyCodeEdit;
    private VerifyCodeView mGetVerifyCodeBtn; // 获取验证码按钮
    private Button mRegisterActionBtn;// 注册按钮

    RegisterStep mCurrentStatus = RegisterStep.STEP_ONE; // 当前注册步骤状态, 默认为第一步
    /**
     * These flags gate the register button and are combined step by step in checkSubmitBtnEnable.
     */
    boolean mPhoneNumberOK = false; // 检验是否手机OK
    boolean mPasswordOK = false; // 检验密码是否OK
    boolean mConfirmPasswordOK = false; // 检验密码确认是否OK
    boolean mVerifyCodeOK = false; // 检验验证码是否OK

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterMemberActivity.class));
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegisterMemberActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_member);
        initView();
        // The first layout always shows step one, because mCurrentStatus starts there.
        switchRegisterStatus(mCurrentStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_LOGIN)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Step three asks for confirmation before leaving, step two goes back to step one, and
        // step one leaves the screen.
        if (RegisterStep.STEP_THREE == mCurrentStatus) {
            new ExitConfirmDialog(this, getString(R.string.order_confirm_exit_tip_4))
                    .show(getSupportFragmentManager());
        } else if (RegisterStep.STEP_TWO == mCurrentStatus) {
            // The state is reset and shown in one call, then the button is recomputed for the
            // step-one rule.
            switchRegisterStatus(mCurrentStatus = RegisterStep.STEP_ONE);
            checkSubmitBtnEnable();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 注册成功后自动登录
     */
    final void autoLogin(String mobileNo, String password) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = mobileNo;
        // The password is passed to the task as given, without being encrypted here.
        reqBody.password = password;
        new AutoLoginTask(this, this, new Login(), reqBody)
                .withLoadingDialog(getString(2131100109))
                .startRequest();
    }

    /**
     * 设置注册按钮是否可点击
     */
    final void checkSubmitBtnEnable() {
        // Each step needs every earlier flag. On step two, for example, the button is enabled only
        // when the phone, password and confirmation flags are all true. Step three also needs
        // mVerifyCodeOK.
        if (mCurrentStatus == RegisterStep.STEP_ONE) {
            mRegisterActionBtn.setEnabled(mPhoneNumberOK);
        } else if (mCurrentStatus == RegisterStep.STEP_TWO) {
            mRegisterActionBtn.setEnabled(mPhoneNumberOK && mPasswordOK && mConfirmPasswordOK);
        } else if (mCurrentStatus == RegisterStep.STEP_THREE) {
            mRegisterActionBtn.setEnabled(mPhoneNumberOK && mPasswordOK && mConfirmPasswordOK && mVerifyCodeOK);
        }
    }

    /**
     * 进行下一步注册
     */
    final void doNextStep() {
        // All four fields are read and trimmed, whatever the step, so each branch gets trimmed
        // values.
        String phoneNumber = mPhoneNumberEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        String confirmPassword = mPasswordConfirmEdit.getText().toString().trim();
        String securityCode = mVerifyCodeEdit.getText().toString().trim();
        if (mCurrentStatus == RegisterStep.STEP_ONE) {
            // Step one only starts an asynchronous check. This method does not change the step for
            // it.
            isMobileRegistered(phoneNumber);
        } else if (mCurrentStatus == RegisterStep.STEP_TWO) {
            // 1.密码和确认密码必须一致。 2.密码必须合法
            if (password.equals(confirmPassword)) {
                if (!ValidationUtils.isValidPassword(password)) {
                    ToastUtils.show(mContext, R.string.err_password_invalid);
                } else {
                    mCurrentStatus = RegisterStep.STEP_THREE;
                    switchRegisterStatus(mCurrentStatus);
                    checkSubmitBtnEnable();
                }
            } else if (!password.equals(confirmPassword)) {
                ToastUtils.show(this, R.string.err_two_password_inconsistent);
            }
        } else if (mCurrentStatus == RegisterStep.STEP_THREE) {
            // The event is tracked before the request is sent, so it is recorded whatever the
            // outcome.
            EventTracker.track(mContext, EVENT_ID, "zhuce");
            postRegisterRequest(phoneNumber, password, securityCode);
            checkSubmitBtnEnable();
        }
    }

    private void initView() {
        mStep1Text = findViewById(R.id.step_text_1);
        mStep2Text = findViewById(R.id.step_text_2);// 第二步的高亮
        mStep3Text = findViewById(R.id.step_text_3);// 第三步的高亮提示
        mPhoneNumberLayout = findViewById(R.id.layout_input_phone_number);
        mPasswordLayout = findViewById(R.id.layout_input_password);
        mPasswordConfirmLayout = findViewById(R.id.layout_input_password_confirm);
        mSecurityCodeLayout = findViewById(R.id.layout_input_security_code);
        mRegisterNoticeText = findViewById(R.id.register_notice_text);
        mRegisterCodeNoticeText = findViewById(R.id.register_code_notice_text);
        mPhoneNumberEdit = findViewById(R.id.phone_number_edit);
        // The input fields get both click listeners and text watchers. The phone watcher is added
        // at the end of initView.
        mPhoneNumberEdit.setOnClickListener(new PhoneNumberClickListener(this));
        mPasswordEdit = findViewById(R.id.passwordEdit);
        mPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        mPasswordEdit.setOnClickListener(new PasswordClickListener(this));
        mPasswordConfirmEdit = findViewById(R.id.password_confirm_edit);
        mPasswordConfirmEdit.addTextChangedListener(new PasswordConfirmTextWatcher(this));
        mVerifyCodeEdit = findViewById(R.id.security_code_edit);
        mVerifyCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
        mVerifyCodeEdit.setOnClickListener(new VerifyCodeClickListener(this));
        mGetVerifyCodeBtn = findViewById(R.id.getVerifyCodeBtn);
        mGetVerifyCodeBtn.setVerifyCodeListener(new VerifyCodeListener(this));
        mRegisterActionBtn = findViewById(R.id.register_action_btn);

        mPhoneNumberEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
        mRegisterActionBtn.setOnClickListener(new RegisterActionClickListener(this));
    }

    /**
     * Despite its name, this returns nothing and only starts the CheckMobileTask request.
     */
    private void isMobileRegistered(String mobileNo) {
        CheckMobile.ReqBody reqBody = new CheckMobile.ReqBody();
        reqBody.mobileNo = mobileNo;
        new CheckMobileTask(RegisterMemberActivity.this, this, new CheckMobile(), reqBody)
                .withLoadingDialog()
                .startRequest();
    }

    /**
     * 请求获取验证码
     */
    final void postGetSecurityCodeRequest(String mobileNo) {
        GetVerifyCode.ReqBody reqBody = new GetVerifyCode.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.typeId = "1";
        // The task receives mobileNo separately as well as inside the body.
        new GetVerifyCodeTask(this, this, new GetVerifyCode(), reqBody, mobileNo).startRequest();
    }

    /**
     * 手机端注册请求
     */
    private void postRegisterRequest(String mobileNo, String password, String tokenCode) {
        RegisterMember.ReqBody reqBody = new RegisterMember.ReqBody();
        reqBody.mobileNo = mobileNo;
        reqBody.password = password; // 传明文
        reqBody.tokenCode = tokenCode;
        // mobileNo and the plain password are also handed to the task itself, next to the request
        // body.
        new RegisterTask(this, this, new RegisterMember(), reqBody, mobileNo, password)
                .withLoadingDialog()
                .startRequest();
    }

    /**
     * 切换到某一个注册步骤
     */
    final void switchRegisterStatus(RegisterStep switchStatus) {
        // Every call first disables all step labels and hides the later layouts, and the branch
        // below then re-enables only what its step needs.
        mStep1Text.setEnabled(false);
        mStep2Text.setEnabled(false);
        mStep3Text.setEnabled(false);

        mPasswordLayout.setVisibility(View.GONE);
        mPasswordConfirmLayout.setVisibility(View.GONE);
        mSecurityCodeLayout.setVisibility(View.GONE);
        mRegisterCodeNoticeText.setVisibility(View.GONE);

        if (RegisterStep.STEP_ONE == switchStatus) {
            mRegisterNoticeText.setVisibility(View.VISIBLE);
            ((CleanableEditText) mPhoneNumberEdit).setClearButtonVisibility(true);
            mPhoneNumberEdit.setEnabled(true);
            mStep1Text.setEnabled(true);
            ToastUtils.setBackground(mPhoneNumberLayout, R.drawable.bg_layout_input_top);
            mPhoneNumberLayout.setVisibility(View.VISIBLE);
            // Returning to step one clears the password, confirmation and code fields.
            mPasswordEdit.setText("");
            mPasswordConfirmEdit.setText("");
            mVerifyCodeEdit.setText("");
            // 塞进去富文本
            SpannedTextBuilder richTextBuilder = new SpannedTextBuilder();
            richTextBuilder.append(new StyledTextBuilder(getString(R.string.register_notice_1))
                    .setColor(getResources().getColor(R.color.common_gray_6)));
            richTextBuilder.append(new StyledTextBuilder(getString(R.string.register_service))
                    .setColor(getResources().getColor(R.color.common_blue))
                    .setClickListener(new ServiceClickListener(this)));
            richTextBuilder.append(new StyledTextBuilder(getString(R.string.register_notice_2))
                    .setColor(getResources().getColor(R.color.common_gray_6)));
            // The movement method lets the service-terms span respond to taps.
            mRegisterNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
            mRegisterNoticeText.setText(richTextBuilder.build());

        } else if (RegisterStep.STEP_TWO == switchStatus) {
            ((CleanableEditText) mPhoneNumberEdit).setClearButtonVisibility(false);
            mStep2Text.setEnabled(true);
            mPhoneNumberEdit.setEnabled(false);
            mRegisterNoticeText.setVisibility(View.GONE);
            ToastUtils.setBackground(mPhoneNumberLayout, R.drawable.bg_layout_input_single);
            mPhoneNumberEdit.setVisibility(View.VISIBLE);
            mPhoneNumberLayout.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.VISIBLE);
            mPasswordConfirmLayout.setVisibility(View.VISIBLE);
        } else if (RegisterStep.STEP_THREE == switchStatus) {
            // 在这里开始验证码发送
            postGetSecurityCodeRequest(mPhoneNumberEdit.getText().toString());
            if (mGetVerifyCodeBtn.isCounting()) {
                mRegisterCodeNoticeText.setVisibility(View.VISIBLE);
            } else {
                mGetVerifyCodeBtn.startCountDown();
            }
            mStep3Text.setEnabled(true);
            mPhoneNumberLayout.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.GONE);
            mPasswordConfirmLayout.setVisibility(View.GONE);
            mSecurityCodeLayout.setVisibility(View.VISIBLE);
        }
    }
}
