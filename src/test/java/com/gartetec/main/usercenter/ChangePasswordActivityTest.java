package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.encrypt.Encryption;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.SettingActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.Login;
import com.gartetec.webservice.memberhandler.RegisterMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Password change from the settings screen's modify-password row, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private Context app;
    private BackendServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        AppPreferences.setSelectedServerHost(app, "normal", server.getHost());
        AppPreferences.setSelectedServerHost(app, "concurrent", server.getHost());
    }

    private interface Condition {
        boolean holds();
    }

    /** Idles the main looper until the condition holds (the task's answer has been delivered). */
    private static void idleUntil(Condition condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the backend", condition.holds());
    }

    /** Registers a member with the code the stand-in texted, through the app's own handlers. */
    private void register(String mobile, String password) {
        GetVerifyCode.ReqBody codeReq = new GetVerifyCode.ReqBody();
        codeReq.mobileNo = mobile;
        codeReq.typeId = GetVerifyCode.VerifyCodeType.REGISTER;
        final boolean[] sent = new boolean[1];
        new HttpTask<EmptyBody>(new DefaultViewHost(app), codeReq) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                sent[0] = true;
            }
        }.startRequest();
        idleUntil(() -> sent[0]);

        RegisterMember.ReqBody register = new RegisterMember.ReqBody();
        register.mobileNo = mobile;
        register.password = password;
        register.tokenCode = server.getStore().lastCodeTo(mobile);
        final boolean[] done = new boolean[1];
        new HttpTask<RegisterMember.ResBody>(new DefaultViewHost(app), register) {
            @Override
            protected void onSuccess(HttpResult<RegisterMember.ResBody> result) {
                done[0] = true;
            }
        }.startRequest();
        idleUntil(() -> done[0]);
    }

    /**
     * Password login through the app's own Login handler, as the login page sends it; true when
     * accepted. With store set, the member is kept as the login screen keeps it.
     */
    private boolean passwordLogin(String mobile, String password, final boolean store) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = mobile;
        reqBody.password = Encryption.encrypt(password);
        reqBody.loginType = Login.LoginType.GENERATE;
        final Boolean[] accepted = new Boolean[1];
        new HttpTask<Login.ResBody>(new DefaultViewHost(app), reqBody) {
            @Override
            protected void onSuccess(HttpResult<Login.ResBody> result) {
                if (store) {
                    LoginActivity.saveLoginInfo(app, result.getResponse().getBody(),
                            LoginActivity.class.getSimpleName());
                }
                accepted[0] = true;
            }

            @Override
            protected void onError(HttpError error) {
                accepted[0] = false;
            }
        }.startRequest();
        idleUntil(() -> accepted[0] != null);
        return accepted[0];
    }

    /** Logs the member in, then opens the change screen by the settings screen's modify-password row. */
    private ChangePasswordActivity openFromSettings(String mobile, String password) {
        register(mobile, password);
        assertTrue(passwordLogin(mobile, password, true));
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.startActivity(mineTab);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(mineTab).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.modify_password_layout).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    private static void fill(Activity screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(newPassword);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void changedPassword_logsInWithNewOneOnlyAndLeadsToLogin() {
        final String mobile = "13812340201";
        final ChangePasswordActivity change = openFromSettings(mobile, "secret1");
        fill(change, "secret1", "secret2");
        idleUntil(change::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginActivity.isLogin(app));

        assertTrue(passwordLogin(mobile, "secret2", false));
        assertFalse(passwordLogin(mobile, "secret1", false));
    }

    @Test
    public void wrongOldPassword_showsBackendErrorAndStays() {
        final String mobile = "13812340202";
        final ChangePasswordActivity change = openFromSettings(mobile, "secret1");
        fill(change, "wrong99", "secret2");
        idleUntil(() -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertTrue(LoginActivity.isLogin(app));
        assertTrue(passwordLogin(mobile, "secret1", false));
    }
}
