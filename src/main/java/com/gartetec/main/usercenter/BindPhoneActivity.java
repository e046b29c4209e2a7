/*
 * Binds a phone number to an account that signed in through a third-party login. The openId and
 * login type arrive as intent extras and are saved across recreation. Requesting a code validates
 * the number and asks the server to send an SMS. It then starts the button's countdown and, if SMS
 * read permission is granted, polls the inbox to fill in the code. The bind button sends the
 * number, code, openId and login type. On success the login info is stored, a login event is
 * posted on EventBus, and the activity finishes with RESULT_OK.
 */
package com.gartetec.main.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import permission.PermissionCallback;
import app.util.FormValidator;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.view.VerifyCodeView;
import com.gartetec.core.BaseActivity;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.main.login.LoginStateEvent;
import com.gartetec.main.register.SmsCodeReader;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.RegisterMember;
import com.gartetec.webservice.threeloginhandler.RegisterByOpenId;

import java.util.List;

@ActivityDesc(pageId = "公共", pageLabel = "绑定手机页")
public class BindPhoneActivity extends BaseActivity {
    private static final String TAG = "BindPhoneActivity";

    private static final String EXTRA_OPENID_PARAMETERS = "openIdParameters";
    private static final String EXTRA_THIRD_LOGIN_TYPE_PARAMETERS = "thirdLoginTypeParameters";

    /**
     * Length in seconds of the countdown the code button runs after a code has been sent.
     */
    private static final int COUNT_DOWN_SECONDS = 59;

    private EditText mPhoneNumberEdit;
    private EditText mVerifyCodeEdit;
    private VerifyCodeView mGetVerifyCodeBtn;
    private Button mBindBtn;

    private SmsCodeReader mSmsListener;

    // DATA

    /**
     * 第三方登录传回的 openId
     */
    @Nullable
    private String mOpenId;
    /**
     * 第三方登录类型
     */
    private int mThirdLoginType;

    /**
     * The caller receives the result under requestCode. RESULT_OK is set only after a successful
     * bind.
     */
    public static void startActivityForResult(@NonNull Activity activity, String openId, int thirdLoginType, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(EXTRA_OPENID_PARAMETERS, openId);
        intent.putExtra(EXTRA_THIRD_LOGIN_TYPE_PARAMETERS, thirdLoginType);
        intent.putExtra("openForWhat", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Saved state takes priority over the intent, so a recreated activity keeps the values
        // written in onSaveInstanceState. The login type falls back to 1 when it is absent from
        // either source.
        if (savedInstanceState != null) {
            mOpenId = savedInstanceState.getString(EXTRA_OPENID_PARAMETERS);
            mThirdLoginType = savedInstanceState.getInt(EXTRA_THIRD_LOGIN_TYPE_PARAMETERS, 1);
        } else {
            mOpenId = getIntent().getStringExtra(EXTRA_OPENID_PARAMETERS);
            mThirdLoginType = getIntent().getIntExtra(EXTRA_THIRD_LOGIN_TYPE_PARAMETERS, 1);
        }
        initView();
        // The reader is created after initView. The listeners use it only after a code request
        // succeeds, so it exists by the time polling starts.
        mSmsListener = new SmsCodeReader(mContext);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_OPENID_PARAMETERS, mOpenId);
        outState.putInt(EXTRA_THIRD_LOGIN_TYPE_PARAMETERS, mThirdLoginType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels inbox polling so the timer no longer fills the code field after this activity is
        // destroyed.
        mSmsListener.stopPolling();
    }

    private void initView() {
        mPhoneNumberEdit = findViewById(R.id.et_phone_number);
        mVerifyCodeEdit = findViewById(R.id.et_security_code);

        mGetVerifyCodeBtn = findViewById(R.id.tv_get_security_code);
        mGetVerifyCodeBtn.setCountDownSeconds(COUNT_DOWN_SECONDS);
        mGetVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number stops here, before any request is sent or any countdown
                // starts.
                if (!FormValidator.validatePhone(mPhoneNumberEdit)) {
                    return;
                }
                postGetSecurityCodeRequest(mPhoneNumberEdit.getText().toString().trim());
            }
        });

        mBindBtn = findViewById(R.id.btn_bind);
        mBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed but not checked locally before they are sent.
                postBindPhoneRequest(mPhoneNumberEdit.getText().toString().trim(),
                        mVerifyCodeEdit.getText().toString().trim());
            }
        });
    }

    private void postBindPhoneRequest(String mobileNumber, String verifyCode) {
        RegisterByOpenId.ReqBody body = new RegisterByOpenId.ReqBody();
        body.mobileNo = mobileNumber;
        body.loginType = mThirdLoginType;
        body.openId = mOpenId;
        body.tokenCode = verifyCode;

        // The request body is a RegisterByOpenId body. The reply is read as a
        // RegisterMember.ResBody and handed to LoginActivity.saveLoginInfo.
        new HttpTask<RegisterMember.ResBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<RegisterMember.ResBody> result) {
                super.onSuccess(result);
                RegisterMember.ResBody body = result.getResponse().getBody();
                // This class's simple name is passed along with the saved login info.
                LoginActivity.saveLoginInfo(mContext, body, BindPhoneActivity.this.getClass().getSimpleName());
                UiUtils.showToast(mContext, R.string.bind_phone_bind_success);
                setResult(RESULT_OK);
                // 通知登录成功
                EventBus.getDefault().post(new LoginStateEvent(true));
                finish();
            }
        }.appendUIEffect(LoadingDialogListener.createCancelableWithMessageResId(false, R.string.bind_phone_binding))
                .startRequest();
    }

    private void postGetSecurityCodeRequest(String mobileNumber) {
        GetVerifyCode.ReqBody body = new GetVerifyCode.ReqBody();
        body.mobileNo = mobileNumber;
        body.typeId = "5";
        new HttpTask<EmptyBody>(this, body) {
            @Override
            protected void onSuccess(@NonNull HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                result.showRspDesc(mContext);
                // The countdown starts only after the server accepts the code request.
                mGetVerifyCodeBtn.startCountDown();
                // Polling needs READ_SMS. If it is denied, the code must be typed in by hand. If
                // it is granted, the first matching message's code is written into the code field.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermission) {
                        mSmsListener.startPolling(new SmsCodeReader.SmsCodeCallback() {
                            @Override
                            public void onCodeReceived(String code) {
                                mVerifyCodeEdit.setText(code);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                }, Manifest.permission.READ_SMS);
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false))
                .startRequest();
    }
}
