/*
 * Walks registration from the login screen's register link: step 1 checks the phone number
 * locally, asks the backend for a code, refuses a wrong code and moves on with the right one; step
 * 2 sets the password and starts UseInviteCodeActivity, after which the member counts as logged
 * in. Toasts are reset between phases because each wait keys on the latest toast, and intents are
 * taken from each screen's shadow in the order the screen started them.
 */
package com.gartetec.main.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration in two steps, opened from the login screen's register link, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStep1ActivityTest extends StandInTest {

    /** Opens step 1 as the login screen's register link does. */
    private RegisterStep1Activity openFromLogin() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(mineTab).getNextStartedActivity()).setup().get();
        // The register link is clicked on a fully set up LoginActivity, and its intent is checked
        // before step 1 is built from it.
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterStep1Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterStep1Activity.class, intent).setup().get();
    }

    @Test
    public void textedCodeThenPasswordRegistersMember_wrongCodeShowsServerErrorAndStays() {
        final String mobile = "13812340101";
        final RegisterStep1Activity step1 = openFromLogin();
        // a number with its prefix repeated is too long: refused, no code sent
        ((EditText) step1.findViewById(R.id.et_phone)).setText("138" + mobile);
        step1.findViewById(R.id.verifyCode).performClick();
        idleUntil("no answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.phone_number_invalid_warning), ShadowToast.getTextOfLatestToast());
        // No code is stored for the fourteen-digit number, so the check stopped it before the
        // backend received any code request.
        assertNull(server.getStore().lastCodeTo("138" + mobile));
        // Reset so the next wait is not met by the invalid-number toast still on record.
        ShadowToast.reset();
        ((EditText) step1.findViewById(R.id.et_phone)).setText(mobile);
        step1.findViewById(R.id.verifyCode).performClick();
        idleUntil("no answer from the backend", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.register_send_code_tips, mobile), ShadowToast.getTextOfLatestToast());
        String code = server.getStore().lastCodeTo(mobile);
        final EditText codeEdit = step1.findViewById(R.id.et_verify_code);
        // the screen asks for READ_SMS to fill the code in itself; the test types it
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(step1).getNextStartedActivity().getAction());

        ShadowToast.reset();
        // The wrong code always differs from the texted one: a texted 000000 is replaced by
        // 111111, any other code by 000000.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        step1.findViewById(R.id.btn_next_step).performClick();
        idleUntil("no answer from the backend", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The permission request was already taken off the queue above, so null here means step 2
        // was not started.
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertFalse(step1.isFinishing());

        codeEdit.setText(code);
        step1.findViewById(R.id.btn_next_step).performClick();
        // peek leaves the intent queued so the next line can take it.
        idleUntil("no answer from the backend", () -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(RegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        // Both password fields get the same text so the form's confirmation matches.
        final RegisterStep2Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class, toStep2)
                .setup().get();
        ((EditText) step2.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) step2.findViewById(R.id.et_password_confirm)).setText("secret1");
        step2.findViewById(R.id.btn_next_step).performClick();
        idleUntil("no answer from the backend", () -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals(UseInviteCodeActivity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        // Only after step 2 does the stored login hold a member id and this phone number.
        assertFalse(AppPreferences.getMemberId(app).isEmpty());
        assertEquals(mobile, AppPreferences.getPhoneNumber(app));
        assertTrue(LoginActivity.isLogin(app));
    }
}
