/*
 * Base for the login pages. onAttach captures the host activity when it implements LoginHost.
 * requestLogin posts a password or verification-code login, saves the returned member through
 * LoginActivity.saveLoginInfo, then calls leaveLogin. leaveLogin finishes the activity according
 * to the host's purpose. Registration and phone-binding results also end the activity through
 * onActivityResult.
 */
package com.gartetec.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.effect.LoadingDialogListener;
import app.params.CommonStartParams;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.common.AllProject;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.encrypt.Encryption;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.push.PushMsgConfigs;
import com.gartetec.webservice.memberhandler.Login;

/**
 * 登录页的基础Fragment
 */
@SaveInstanceNotRequired
public class LoginFragment extends BaseFragment {

    public static final String TAG = "GenerateLoginFragment";
    /**
     * Stays null when the activity is not a LoginHost; leaveLogin then neither navigates nor
     * finishes.
     */
    protected LoginHost loginHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginHost) {
            loginHost = (LoginHost) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册返回结果
        if (requestCode == LoginPurpose.PURPOSE_RESULT && resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        } else if (requestCode == LoginActivity.REQUEST_CODE_BIND && resultCode == Activity.RESULT_OK) {
            leaveLogin();
        }
    }

    protected void requestLogin(String phoneString, String passwordString, String tokenCode) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = phoneString;
        // Password takes priority. With password "x" the request is loginType 1 with the password
        // encrypted. With an empty password and token "1234" it is loginType 3. With both empty it
        // returns with no request.
        if (!TextUtils.isEmpty(passwordString)) {
            // 密码登陆
            reqBody.password = Encryption.encrypt(passwordString);
            reqBody.loginType = 1;
        } else if (!TextUtils.isEmpty(tokenCode)) {
            // 验证码登陆
            reqBody.tokenCode = tokenCode;
            reqBody.loginType = 3;
        } else {
            return;
        }

        new HttpTask<Login.ResBody>(this, reqBody) {
            @Override protected void onSuccess(@NonNull HttpResult<Login.ResBody> result) {
                // Saves the member first, then leaves the screen, then broadcasts the state
                // change.
                Login.ResBody memberInfo = result.getResponse().getBody();
                LoginActivity.saveLoginInfo(LoginFragment.this.mActivity, memberInfo,
                        LoginFragment.this.getClass().getSimpleName());
                // 注册XG
                leaveLogin();
                LocalBroadcastManager.getInstance(LoginFragment.this.getContext())
                        .sendBroadcast(new Intent(LoginActivity.ACTION_LOGIN_STATE_CHANGED));
            }
        }.appendUIEffect(LoadingDialogListener.createWithMessageResId(R.string.login_on_progress))
                .startRequest();
    }

    protected void leaveLogin() {
        // 注册信鸽推送消息
        PushMsgConfigs.registerXGPush(mActivity);

        // Push registration happens even without a host. Navigation and finishing need loginHost's
        // purpose: MAIN_TAB opens MainActivity on page 3, and PURPOSE_RESULT sets RESULT_OK.
        if (loginHost != null) {
            // 主界面登录需要返回主界面，结果界面需要返回结果码
            if (loginHost.loginForWhat() == LoginPurpose.PURPOSE_MAIN_TAB) {
                AllProject project = new AllProject();
                project.pageIndex = 3;// Tab的第三个就是我的Tab
                MainActivity.startActivity(mActivity, new CommonStartParams(project), true);
            } else if (loginHost.loginForWhat() == LoginPurpose.PURPOSE_RESULT) {
                mActivity.setResult(Activity.RESULT_OK);
            }
            mActivity.finish();
        }
    }
}
