/*
 * Each test registers a member, logs in through the app's Login request with the result saved as
 * the login screen saves it, then reaches ChangePasswordActivity by the settings screen's
 * modify-password row. The first test changes the password and expects the screen to finish, start
 * LoginActivity and drop the login; fresh logins then show that only the new password works. The
 * second test gives a wrong current password and expects the backend's error toast, an open screen
 * and an unchanged login. passwordLogin with store false checks a password without touching the
 * saved login.
 */
package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.encrypt.Encryption;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.SettingActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.Login;
import com.gartetec.webservice.memberhandler.RegisterMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password change from the settings screen's modify-password row, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends StandInTest {

    /** Registers a member with the code the stand-in texted, through the app's own handlers. */
    private void register(String mobile, String password) {
        GetVerifyCode.ReqBody codeReq = new GetVerifyCode.ReqBody();
        codeReq.mobileNo = mobile;
        codeReq.typeId = GetVerifyCode.VerifyCodeType.REGISTER;
        // One-element arrays let the anonymous callbacks hand results back, since captured locals
        // must be effectively final.
        final boolean[] sent = new boolean[1];
        new HttpTask<EmptyBody>(new DefaultViewHost(app), codeReq) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                sent[0] = true;
            }
        }.startRequest();
        idleUntil("no answer from the backend", () -> sent[0]);

        RegisterMember.ReqBody register = new RegisterMember.ReqBody();
        register.mobileNo = mobile;
        register.password = password;
        // Reads the code texted by the first request, so registering can only proceed after that
        // wait has ended.
        register.tokenCode = server.getStore().lastCodeTo(mobile);
        final boolean[] done = new boolean[1];
        new HttpTask<RegisterMember.ResBody>(new DefaultViewHost(app), register) {
            @Override
            protected void onSuccess(HttpResult<RegisterMember.ResBody> result) {
                done[0] = true;
            }
        }.startRequest();
        idleUntil("no answer from the backend", () -> done[0]);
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
        // The Boolean array has three states: null while waiting, then true on success or false on
        // error, so either outcome ends the wait.
        final Boolean[] accepted = new Boolean[1];
        new HttpTask<Login.ResBody>(new DefaultViewHost(app), reqBody) {
            @Override
            protected void onSuccess(HttpResult<Login.ResBody> result) {
                if (store) {
                    // After this save isLogin reports a login, which the wrong-password test still
                    // expects at its end.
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
        idleUntil("no answer from the backend", () -> accepted[0] != null);
        // Unboxed only after the wait, when onSuccess or onError has set a value.
        return accepted[0];
    }

    /** Logs the member in, then opens the change screen by the settings screen's modify-password row. */
    private ChangePasswordActivity openFromSettings(String mobile, String password) {
        register(mobile, password);
        // Stored so the member is logged in before the settings and change screens open.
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

    /**
     * The new password goes into both the new and confirm fields, so the two always match and the
     * old password is the value the tests vary.
     */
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
        // Finishing is the sign the backend accepted the change; the next intent must then be
        // LoginActivity.
        idleUntil("no answer from the backend", change::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The change also clears the saved login.
        assertFalse(LoginActivity.isLogin(app));

        // Fresh logins with store false test each password without saving a new login: the new one
        // is accepted, the old one refused.
        assertTrue(passwordLogin(mobile, "secret2", false));
        assertFalse(passwordLogin(mobile, "secret1", false));
    }

    @Test
    public void wrongOldPassword_showsBackendErrorAndStays() {
        final String mobile = "13812340202";
        final ChangePasswordActivity change = openFromSettings(mobile, "secret1");
        fill(change, "wrong99", "secret2");
        // Waits on the exact error text, so any other toast does not end the wait.
        idleUntil("no answer from the backend", () -> "当前密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertTrue(LoginActivity.isLogin(app));
        // The old password still logs in, so the refused change left it in place.
        assertTrue(passwordLogin(mobile, "secret1", false));
    }
}
