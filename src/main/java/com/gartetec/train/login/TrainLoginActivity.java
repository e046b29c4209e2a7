/*
 * Signs the user into a 12306 account: the user enters an account and password and ticks the
 * agreement, and the login response picks one of three outcomes — logged in, needs extra
 * verification, or failed. Login details and a logged-in mark are saved in TrainPreferences, and
 * isLogin reads that mark for other screens. Success, or an OK result from the verify or
 * password-reset screen, goes through leaveActivity, which sends ACTION_LOGIN_STATE_CHANGED
 * locally, returns RESULT_OK and finishes. In direct mode, set through startActivity, leaving also
 * opens the train page of the main screen.
 */
package com.gartetec.train.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.util.KeyboardUtils;
import app.util.SimpleTextWatcher;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.TrainProject;
import com.gartetec.train.trainservice.PasswordResetActivity;
import com.gartetec.train.widget.NightCheckLayout;
import com.gartetec.webservice.train.login.TrainLogin;

import app.auth.LoginInterceptor;
import app.databinding.TrainLoginBinding;
import app.effect.LoadingDialogListener;
import app.params.CommonStartParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import android.databinding.DataBindingUtil;

@InterceptWith(LoginInterceptor.class)
@ActivityDesc(pageId = "火车", pageLabel = "火车票登陆页")
public class TrainLoginActivity extends BaseActivity {

    /** 登陆状态改变的广播Action */
    public static final String ACTION_LOGIN_STATE_CHANGED = "com.gartetec.train.ACTION_LOGIN_STATE_CHANGED";

    /**
     * Request codes for callers; code 2 stays private for the verify screen, so onActivityResult
     * can tell that result apart.
     */
    public static final int REQUEST_CODE_LOGIN = 1; // 普通登陆
    public static final int REQUEST_CODE_CHANGE = 3; // 切换
    public static final int REQUEST_CODE_RESET = 4; // 重置

    private static final int REQUEST_CODE_VERIFY = 2;

    private static final String EVENT_TAG = "cbd_081";

    /**
     * @param directMode true为直接打开主页模式
     */
    public static void startActivity(@NonNull Activity context, final boolean directMode) {
        // The mode is stored under "params", the key that onCreate and onSaveInstanceState also
        // use.
        Intent route = new Intent(context, TrainLoginActivity.class);
        route.putExtra("params", directMode);
        context.startActivity(route);
    }

    /**
     * 用于直接点击进入登陆页面
     */
    public static void startActivityForResult(@NonNull Activity activity, final int requestCode) {
        // No "params" extra is added, so direct mode is false and closing does not open the main
        // screen.
        Intent route = new Intent(activity, TrainLoginActivity.class);
        activity.startActivityForResult(route, requestCode);
    }

    private TrainLoginBinding mBinding;
    /**
     * Whether the account and password fields are non-empty; the watchers enable the login button
     * only when both are true.
     */
    private boolean mAccountOK = false;
    private boolean mPasswordOK = false;
    private boolean mDirectMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_login);
        if (savedInstanceState == null) {
            mDirectMode = getIntent().getBooleanExtra("params", false);
        } else {
            mDirectMode = savedInstanceState.getBoolean("params");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("params", mDirectMode);
    }

    /**
     * 根据12306登陆状态标记显示登陆状态
     */
    public static boolean isLogin(Context context) {
        // True only after loginSuccess has set the mark; the verify branch sets it to false.
        return TrainPreferences.isMarkFor12306(context);
    }

    private void initView() {
        mBinding.titleText.setText(getTitle());
        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In direct mode, the main screen is opened before this screen finishes.
                checkFinishMode();
                finish();
            }
        });
        mBinding.nightCheckLayout.setOnBackButtonClickedListener(new NightCheckLayout.BackButtonListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onCheckResult(boolean isCandle) {
                // A false result switches the window to full screen.
                if (!isCandle) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });

        mBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked agreement blocks the request and shows a toast instead.
                if (!mBinding.agreementCheckBox.isChecked()) {
                    UiUtils.showToast(mContext, R.string.train_login_tips);
                } else {
                    Tracker.trackEvent(mContext, EVENT_TAG, "denglu");
                    TrainLogin.ReqBody reqBody = new TrainLogin.ReqBody();
                    reqBody.accountNo = mBinding.accountEdit.getText().toString().trim();
                    reqBody.accountPwd = mBinding.passwordEdit.getText().toString().trim();// 密码
                    reqBody.memberId = AppPreferences.getMemberId(mContext);

                    new HttpTask<TrainLogin.ResBody>(TrainLoginActivity.this, reqBody) {

                        @Override
                        protected void onSuccess(@NonNull HttpResult<TrainLogin.ResBody> result) {
                            super.onSuccess(result);
                            final TrainLogin.ResBody resBody = result.getResponse().getBody();
                            //根据isLoginSuccess进行校验
                            if (JsonUtils.isTrueString(resBody.isLoginSuccess)) {//登陆成功时
                                if (!TextUtils.isEmpty(resBody.note)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loginSuccess(resBody);
                                        }
                                    });
                                    builder.setMessage(resBody.note);
                                    builder.setCancelable(false);
                                    builder.show();
                                } else {
                                    loginSuccess(resBody);
                                }
                            } else if ("0".equals(resBody.isChecked)) {//需要进行登陆校验时
                                //保存登陆参数
                                TrainPreferences.setLoginName(mContext, resBody.accountName);
                                TrainPreferences.setRequestId(mContext, resBody.requestid);
                                TrainPreferences.setLoginNo(mContext, mBinding.accountEdit.getText().toString().trim());// 记录登陆账号，密码不保存
                                TrainPreferences.setVerifyPhone(mContext, resBody.mobileNo);
                                TrainPreferences.setValueForLoginName(mContext, null);
                                TrainPreferences.setMarkFor12306(mContext, false);
                                //进入登陆校验页面
                                TrainVerifyActivity.startActivityForResult(TrainLoginActivity.this, REQUEST_CODE_VERIFY, mBinding.accountEdit.getText().toString().trim(), true);
                            } else {
                                // Any other response shows failMsg in a plain OK dialog, and the
                                // user stays on this screen.
                                if (!TrainLoginActivity.isLogin(mContext)) {
                                    TrainPreferences.setMarkFor12306(mContext, false);
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(resBody.failMsg);
                                builder.setPositiveButton(android.R.string.ok, null);
                                builder.show();
                            }
                        }
                    }.appendUIEffect(LoadingDialogListener.create())
                            .startRequest(true);
                }
            }
        });

        // 在登陆编辑框输入时判断是否允许点击下一步按钮
        mBinding.accountEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                mAccountOK = !TextUtils.isEmpty(s);
                // The expression equals mAccountOK && mPasswordOK. For example, a typed account
                // with an empty password gives false, so the button stays disabled.
                mBinding.loginButton.setEnabled(!(!mAccountOK || !mPasswordOK));
            }

        });
        // Setting the text after the watcher is registered fires it, so mAccountOK matches the
        // pre-filled name.
        mBinding.accountEdit.setText(TrainPreferences.getLoginName(mContext));

        // 在密码编辑框输入时判断是否允许点击下一步按钮
        mBinding.passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                mPasswordOK = !TextUtils.isEmpty(s);
                mBinding.loginButton.setEnabled(!(!mAccountOK || !mPasswordOK));
            }
        });
        // Same for the password. Each login through this screen stores null here, so after such a
        // login the field starts empty and mPasswordOK is false.
        mBinding.passwordEdit.setText(TrainPreferences.getValueForLoginName(mContext));

        mBinding.tvUserAgreement.setLink("https://zhuanti.example/zhuanti/notice/huoche/12306agreement.html");

        // 点击进入忘记密码
        mBinding.forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "zhmima");
                // RESULT_OK from the reset screen makes onActivityResult close this screen through
                // leaveActivity.
                PasswordResetActivity.startActivityForResult(TrainLoginActivity.this, REQUEST_CODE_RESET);
            }
        });

        //点击注册
        mBinding.registerText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "zhuce");
                // The last step of registration reopens this screen in direct mode.
                Train12306RegisterStep01Activity.startActivity(mContext);
            }
        });
    }

    /**
     * 登陆成功：保存登陆参数并退出
     */
    private void loginSuccess(@NonNull TrainLogin.ResBody resBody) {
        //保存登陆参数
        TrainPreferences.setLoginName(mContext, resBody.accountName);
        // Saves the account name, request id and mobile number from the response together with the
        // typed account, clears any stored password and sets the mark so isLogin returns true,
        // then leaves through leaveActivity.
        TrainPreferences.setRequestId(mContext, resBody.requestid);
        TrainPreferences.setLoginNo(mContext, mBinding.accountEdit.getText().toString().trim());
        TrainPreferences.setVerifyPhone(mContext, resBody.mobileNo);
        //密码不明文保存，清掉此账号以前保存的
        TrainPreferences.setValueForLoginName(mContext, null);
        //标记登陆状态-已经登陆
        TrainPreferences.setMarkFor12306(mContext, true);
        //广播登陆状态刷新
        leaveActivity();
    }

    @Override
    protected void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // Only a reconnection recomputes the field flags; losing the connection leaves them as
        // they are.
        if (connected) {
            initData();
        }
    }

    private void initData() {
        // 记录账号和密码是否已填写
        mAccountOK = !TextUtils.isEmpty(mBinding.accountEdit.getText());
        mPasswordOK = !TextUtils.isEmpty(mBinding.passwordEdit.getText());
    }

    /**
     * 退出时发送登陆状态改变的广播
     */
    private void leaveActivity() {
        // The broadcast goes out before finish, and RESULT_OK is set so a caller that used
        // startActivityForResult sees a successful login.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LOGIN_STATE_CHANGED));
        setResult(RESULT_OK);
        checkFinishMode();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or results other than OK, keep this screen open.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_VERIFY || requestCode == REQUEST_CODE_RESET)) {
            leaveActivity();
        }
    }

    @Override
    protected void invoked() {
        // Recomputes the field flags in the same way as a reconnection.
        initData();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        // The keyboard is hidden first, then super finishes the activity, and in direct mode the
        // main screen is then opened.
        super.onBackPressed();
        checkFinishMode();
    }

    /**
     * 返回时判断 如果是跳转到主页直接预订就跳到主页 火车票首页
     */
    private void checkFinishMode() {
        if (mDirectMode) {
            // pageIndex 0 selects the train home page when the main screen opens.
            TrainProject projectParams = new TrainProject();
            projectParams.pageIndex = 0;
            CommonStartParams startParams = new CommonStartParams(projectParams);
            MainActivity.startActivity(mContext, startParams);
        }
    }
}
