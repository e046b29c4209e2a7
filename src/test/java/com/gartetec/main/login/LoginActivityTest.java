/*
 * Registers members through the app's own request classes, then drives LoginActivity as the mine
 * tab opens it. The register helper must run first: it asks the backend to text a code, reads that
 * code back from the server store and registers with it, returning the new member id that later
 * assertions compare with the stored login. The password test tries a wrong password before the
 * right one; the code test switches to the second tab and logs in with a newly texted code.
 */
package com.gartetec.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.RegisterMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login by password and by texted code, opened the way the mine tab opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {

    /** Registers a member with the code the stand-in texted, through the app's own handlers. */
    private String register(final String mobile, String password) {
        GetVerifyCode.ReqBody codeReq = new GetVerifyCode.ReqBody();
        codeReq.mobileNo = mobile;
        codeReq.typeId = GetVerifyCode.VerifyCodeType.REGISTER;
        // One-element arrays carry results out of the anonymous callbacks, whose captured locals
        // must be effectively final.
        final boolean[] sent = new boolean[1];
        new HttpTask<EmptyBody>(new DefaultViewHost(app), codeReq) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                sent[0] = true;
            }
        }.startRequest();
        // The code must exist before registering, since lastCodeTo reads the newest code sent to
        // this number.
        idleUntil("no code texted", () -> sent[0]);

        RegisterMember.ReqBody register = new RegisterMember.ReqBody();
        register.mobileNo = mobile;
        register.password = password;
        register.tokenCode = server.getStore().lastCodeTo(mobile);
        final String[] memberId = new String[1];
        new HttpTask<RegisterMember.ResBody>(new DefaultViewHost(app), register) {
            @Override
            protected void onSuccess(HttpResult<RegisterMember.ResBody> result) {
                memberId[0] = result.getResponse().getBody().memberId;
            }
        }.startRequest();
        // The id is set only in onSuccess, so a refused registration never sets it and this wait
        // fails with its message.
        idleUntil("not registered", () -> memberId[0] != null);
        return memberId[0];
    }

    /** Opens the screen as the mine tab's head area does when nobody is logged in. */
    private ActivityController<LoginActivity> openFromMineTab() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        Intent intent = shadowOf(mineTab).getNextStartedActivity();
        // Checks the intent targets LoginActivity before building from it, so the screen under
        // test is the one startActivity chose.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    private static View page(LoginActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type whether or not it is visible; when there is
            // none, the test fails.
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void passwordLoginStoresMemberAndLeavesForMineTab_wrongPasswordShowsServerErrorAndStays() {
        String mobile = "13812340001";
        String memberId = register(mobile, "secret1");
        LoginActivity activity = openFromMineTab().get();
        View page = page(activity, GenerateLoginFragment.class);
        ((EditText) page.findViewById(R.id.et_account)).setText(mobile);
        final EditText password = page.findViewById(R.id.et_password);

        password.setText("secret2");
        page.findViewById(R.id.btn_login).performClick();
        // Any toast ends the wait, so the assertion below checks that the first toast shown is the
        // backend's wrong-password text.
        idleUntil("no answer from the backend", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must neither close the screen nor leave a stored login behind, so the
        // retry below runs on the same page.
        assertFalse(activity.isFinishing());
        assertFalse(LoginActivity.isLogin(app));

        password.setText("secret1");
        page.findViewById(R.id.btn_login).performClick();
        // No toast reset is needed before the second try, because this wait is on the screen
        // finishing, not on a toast.
        idleUntil("not logged in", activity::isFinishing);
        assertEquals(memberId, AppPreferences.getMemberId(app));
        assertEquals(mobile, AppPreferences.getPhoneNumber(app));
        // After a successful login the screen starts MainActivity, as it does when opened from the
        // mine tab.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginWithTextedCode() {
        final String mobile = "13812340002";
        String memberId = register(mobile, "secret1");
        LoginActivity activity = openFromMineTab().get();
        // rightTab switches to the code-login page; idling lets that fragment attach before page
        // looks it up.
        activity.findViewById(R.id.rightTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(activity, ExpressLoginFragment.class);
        ((EditText) page.findViewById(R.id.et_account)).setText(mobile);

        page.findViewById(R.id.verifyCode).performClick();
        // The count is two because register already texted one code to this number; the second
        // message is the login code, and lastCodeTo then returns it.
        idleUntil("no code texted", () -> server.getStore().messagesTo(mobile).size() == 2);
        String code = server.getStore().lastCodeTo(mobile);
        assertNotNull(code);
        ((EditText) page.findViewById(R.id.et_verify_code)).setText(code);
        page.findViewById(R.id.btn_login).performClick();
        idleUntil("not logged in", activity::isFinishing);
        assertEquals(memberId, AppPreferences.getMemberId(app));
    }
}
