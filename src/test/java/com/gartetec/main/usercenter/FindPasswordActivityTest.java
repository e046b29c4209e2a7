/*
 * Checks password recovery end to end. A member is first registered through the app's own request
 * handlers. The recovery screen is then reached from the login page's forget-password link, and a
 * code is requested for the number. The reset screen takes that code with a new password, and two
 * direct login requests show that the new password is accepted and the old one is refused.
 * register and passwordLogin each start an HttpTask and idle until its callback sets a flag, so
 * each returns only after the server has answered.
 */
package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.encrypt.Encryption;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.GenerateLoginFragment;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.Login;
import com.gartetec.webservice.memberhandler.RegisterMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password recovery by texted code, opened from the login screen's forget-password link, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends StandInTest {

    /** Registers a member with the code the stand-in texted, through the app's own handlers. */
    private void register(String mobile, String password) {
        GetVerifyCode.ReqBody codeReq = new GetVerifyCode.ReqBody();
        codeReq.mobileNo = mobile;
        codeReq.typeId = GetVerifyCode.VerifyCodeType.REGISTER;
        // A one-element array lets the anonymous task's callback set a value that the enclosing
        // method's wait can poll.
        final boolean[] sent = new boolean[1];
        new HttpTask<EmptyBody>(new DefaultViewHost(app), codeReq) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                sent[0] = true;
            }
        }.startRequest();
        // The register request needs the texted code, so it must not be built before the code
        // request has succeeded.
        idleUntil("no answer from the backend", () -> sent[0]);

        RegisterMember.ReqBody register = new RegisterMember.ReqBody();
        register.mobileNo = mobile;
        register.password = password;
        // The code is taken from what the server recorded as texted to this number.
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

    /** Password login through the app's own Login handler, as the login page sends it; true when accepted. */
    private boolean passwordLogin(String mobile, String password) {
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = mobile;
        // Only the password goes through Encryption.encrypt; the mobile number is sent as given.
        reqBody.password = Encryption.encrypt(password);
        reqBody.loginType = Login.LoginType.GENERATE;
        // A boxed Boolean lets null mean no answer yet, separate from false for a rejected login;
        // the return unboxes it, which relies on the wait having seen a non-null value.
        final Boolean[] accepted = new Boolean[1];
        new HttpTask<Login.ResBody>(new DefaultViewHost(app), reqBody) {
            @Override
            protected void onSuccess(HttpResult<Login.ResBody> result) {
                accepted[0] = true;
            }

            @Override
            protected void onError(HttpError error) {
                // Any error answer, a wrong password included, counts as not accepted.
                accepted[0] = false;
            }
        }.startRequest();
        idleUntil("no answer from the backend", () -> accepted[0] != null);
        return accepted[0];
    }

    /** Opens the recovery screen by the password login page's forget-password link. */
    private FindPasswordActivity openFromLoginScreen() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(mineTab).getNextStartedActivity()).setup().get();
        // The login screen holds several fragments, and the forget-password link sits on the
        // GenerateLoginFragment page; if no such fragment is found, page stays null when clicked.
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof GenerateLoginFragment) {
                page = f.getView();
            }
        }
        page.findViewById(R.id.tv_forget_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void textedCodeResetsPassword_newPasswordLogsInAndOldOneNoLonger() {
        final String mobile = "13812340101";
        register(mobile, "secret1");
        FindPasswordActivity find = openFromLoginScreen();

        ((EditText) find.findViewById(R.id.et_phone_number)).setText(mobile);
        find.findViewById(R.id.btn_submit).performClick();
        idleUntil("no answer from the backend", () -> ShadowDialog.getLatestDialog() != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        String code = server.getStore().lastCodeTo(mobile);
        // Two messages to this number so far: one from register and one from this recovery
        // request.
        assertEquals(2, server.getStore().messagesTo(mobile).size());
        ((AlertDialog) sent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler start the reset screen before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("secret2");
        ((EditText) reset.findViewById(R.id.et_confirm_password)).setText("secret2");
        reset.findViewById(R.id.btn_submit).performClick();
        // The reset screen finishing marks the server's answer; only after that is the login
        // screen start read.
        idleUntil("no answer from the backend", reset::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // Both checks go straight to the server rather than through the UI, so they show the
        // stored password itself changed.
        assertTrue(passwordLogin(mobile, "secret2"));
        assertFalse(passwordLogin(mobile, "secret1"));
    }
}
