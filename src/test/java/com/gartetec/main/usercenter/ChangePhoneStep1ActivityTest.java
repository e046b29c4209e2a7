/*
 * Drives the phone-number change end to end against the test server. A member logged in as one
 * number opens step 1, fails once with a wrong password and then passes with the right one. On
 * step 2 the member requests a code for the new number, enters the code the server recorded and
 * submits. The test then checks that the stored phone number changed, that the session ended, and
 * that confirming the dialog leads to the login screen.
 */
package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change of phone: the password checked first, then the new number confirmed by the code texted to it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneStep1ActivityTest extends StandInTest {

    @Test
    public void passwordThenTextedCodeChangesPhoneAndAsksForLogin() {
        loginAs("13812345607");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePhoneStep1Activity.startActivity(settings);
        ChangePhoneStep1Activity step1 = follow(settings, ChangePhoneStep1Activity.class);
        // The hint masks the middle four digits of the logged-in number, so 13812345607 becomes
        // 138****5607.
        assertEquals(step1.getString(R.string.change_phone_current_phone_hint, "138****5607"),
                ((TextView) step1.findViewById(R.id.password_text)).getText().toString());

        EditText password = step1.findViewById(R.id.password_edit);
        password.setText("secret9");
        step1.findViewById(R.id.login_button).performClick();
        // The first password is wrong, so an error toast is expected; waiting for any toast text
        // keeps the comparison from running before the answer arrives.
        idleUntil("no answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        password.setText("secret1");
        step1.findViewById(R.id.login_button).performClick();
        idleUntil("step 2 not opened", () -> shadowOf(step1).peekNextStartedActivity() != null);
        ChangePhoneStep2Activity step2 = follow(step1, ChangePhoneStep2Activity.class);

        final String newMobile = "13812345617";
        ((EditText) step2.findViewById(R.id.account_edit)).setText(newMobile);
        step2.findViewById(R.id.verify_code_view).performClick();
        // The code is read back from what the server recorded as sent to the new number, so no
        // real text message is needed.
        idleUntil("no code texted", () -> server.getStore().lastCodeTo(newMobile) != null);
        ((EditText) step2.findViewById(R.id.verify_code_edit)).setText(server.getStore().lastCodeTo(newMobile));
        step2.findViewById(R.id.login_btn).performClick();
        idleUntil("phone not changed", () -> newMobile.equals(AppPreferences.getPhoneNumber(app)));
        // The change ends the session: the new phone is saved, but the member is no longer logged
        // in.
        assertFalse(LoginActivity.isLogin(app));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Started intents are taken off in order and those naming no component are skipped, so the
        // loop stops at the first explicit screen start or at null.
        do {
            next = shadowOf(step2).getNextStartedActivity(); // past the text-message permission request
        } while (next != null && next.getComponent() == null);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
