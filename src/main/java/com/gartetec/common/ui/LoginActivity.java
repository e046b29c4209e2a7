/*
 * A login screen offering account and password login, three third-party login buttons, and a text
 * menu item on the action bar. Password login sends the encrypted password through LoginTask.
 * Third-party results arrive either through onActivityResult, which forwards QQ results to the
 * Tencent SDK, or as LoginEvents on the EventBus. For a successful LoginEvent, onEvent calls
 * loginByOpenidRequest, which sends the encrypted openId through ThirdLoginTask. The activity
 * registers on the bus in onCreate and unregisters in onDestroy, so events only arrive while it is
 * alive.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ConnectionChecker;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.encrypt.Encryption;
import com.gartetec.thirdpartylogin.LoginEvent;
import com.gartetec.webservice.memberhandler.Login;
import com.gartetec.webservice.threeloginhandler.ThirdLogin;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * 11101 is matched in onActivityResult so that QQ login results are handed to the Tencent SDK
     * together with mQQListener.
     */
    private static final int REQUEST_CODE_REGISTER = 101; // 注册的请求码
    private static final int REQUEST_CODE_QQ_LOGIN = 11101; // QQ的登陆请求码
    private static final int THIRD_LOGIN_RESULT = 2;
    private static final String EVENT_ID = "cbd_025";// 手机用户登录的埋点

    EditText mAccountEdit;
    EditText mPasswordEdit;
    Button mLoginBtn;
    boolean mPhoneNumberOK = false;
    boolean mPasswordOK = false;
    /**
     * Set to 0 by startActivity and to 1 by startActivityForResult. It also reads as 0 when the
     * extra is absent.
     */
    int mLoginForWhat = 0;
    private TextView mForgetPasswordText;
    private View mThirdLoginLayout;
    QQListener mQQListener;

    /**
     * The listener is created in the constructor so it exists before any onActivityResult call can
     * use it.
     */
    public LoginActivity() {
        mQQListener = new QQLoginListener(this);
    }

    /**
     * 判断用户是否已经登陆
     */
    public static boolean isLogin(Context context) {
        // A user counts as logged in when the app has a non-empty stored user id.
        return !TextUtils.isEmpty(CbdApplication.getUserId(context));
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("openForWhat", 0);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("openForWhat", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration is passed on to this screen's caller as RESULT_OK, and the
        // login screen then closes.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            // 如果这是从注册界面返回回来，就把注册界面的结果设置给调用者
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CODE_QQ_LOGIN) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Records the back action before the default back handling closes the screen.
        EventTracker.track(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLoginForWhat = getIntent().getIntExtra("openForWhat", 0);
        mLoginBtn = findViewById(R.id.loginBtn);
        mLoginBtn.setOnClickListener(new LoginClickListener(this));
        mAccountEdit = findViewById(R.id.accountEdit);
        mAccountEdit.addTextChangedListener(new AccountTextWatcher(this));
        // The text watcher is attached before the last account is filled in, so it also sees the
        // prefilled text.
        mAccountEdit.setText(AppSettings.getLastAccount(mContext));
        mPasswordEdit = findViewById(R.id.passwordEdit);
        mPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        mForgetPasswordText = findViewById(R.id.forgetPasswordText);

        mForgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));

        mThirdLoginLayout = findViewById(R.id.login_by_third);
        mThirdLoginLayout.findViewById(R.id.login_by_sina).setOnClickListener(new ThirdLoginClickListener(this));
        mThirdLoginLayout.findViewById(R.id.login_by_wechat).setOnClickListener(new ThirdLoginClickListener2(this));
        mThirdLoginLayout.findViewById(R.id.login_by_qq).setOnClickListener(new ThirdLoginClickListener3(this));
        // Registration is required for onEvent to receive LoginEvent. It is paired with unregister
        // in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return setTextMenuOnActionBar(R.string.touch_to_join, new TextMenuListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    final void loginRequest(String mobileNo, String password) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = mobileNo;
        // The password is encrypted before it goes into the request body.
        reqBody.password = Encryption.encrypt(password);
        new LoginTask(this, this, new Login(), reqBody).withLoadingDialog().startRequest();
    }

    final void enableXGPush(Context context) {
        // Push debug mode is turned on only when ConnectionChecker reports a debug build.
        if (ConnectionChecker.isDebug()) {
            XGPushConfig.enableDebug(context, true);
        }
    /* 注册信鸽服务 */
        XGPushManager.registerPush(context, new PushRegisterCallback(this, context));
    }

    /**
     * 第三方登陆成功后，调用本地登陆服务
     */
    final void loginByOpenidRequest(String openId, int loginType) {
        ThirdLogin.ReqBody reqBody = new ThirdLogin.ReqBody();
        // The openId is encrypted like the password. loginType goes both into the body and to the
        // task.
        reqBody.code = Encryption.encrypt(openId);
        reqBody.loginType = loginType;
        new ThirdLoginTask(LoginActivity.this, this, new ThirdLogin(), reqBody, loginType).withLoadingDialog()
                .startRequest();
    }

    public void onEvent(LoginEvent event) {
        // Type 0 starts the server-side login, and types 1 to 3 each show a toast. Any other type
        // is ignored.
        if (event.getType() == 0) {
            loginByOpenidRequest(event.getOpenId(), event.getLoginType());
        } else if (event.getType() == 1) {
            ToastUtils.show(this, R.string.login_cancel);
        } else if (event.getType() == 2) {
            ToastUtils.show(this, R.string.login_error);
        } else if (event.getType() == 3) {
            ToastUtils.show(this, R.string.login_complete);
        }
    }
}
