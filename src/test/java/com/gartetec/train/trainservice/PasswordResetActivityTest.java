/*
 * Opens the railway login from the train tab, goes on to password reset, fills in phone,
 * certificate number and new password, and asks for a code. The code is read back from the server
 * store's last code sent to that phone and typed in; the reset screen must finish and start a
 * further screen. The same login screen that opened the reset then logs in with the new password.
 */
package com.gartetec.train.trainservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.login.TrainLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The railway account's password reset from the login screen: a texted code, then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest extends TrainJobTest {

    @Test
    public void passwordResetByTextedCode() {
        View form = openTrainTab();
        form.findViewById(R.id.ll_12306).performClick();
        TrainLoginActivity login = follow(main, TrainLoginActivity.class);
        login.findViewById(R.id.forget_password_text).performClick();
        PasswordResetActivity reset = follow(login, PasswordResetActivity.class);
        ((EditText) reset.findViewById(R.id.phone_number_edit)).setText("13800000021");
        ((EditText) reset.findViewById(R.id.cert_no_edit)).setText("110101199001011237");
        ((EditText) reset.findViewById(R.id.et_password)).setText("newrail99");
        reset.findViewById(R.id.verifyCode).performClick();
        // The code is requested before the form is submitted, and the test waits until the store
        // holds a code for that phone.
        idleUntil("no code texted", () -> server.getStore().lastCodeTo("13800000021") != null);

        ((EditText) reset.findViewById(R.id.verify_text)).setText(server.getStore().lastCodeTo("13800000021"));
        reset.findViewById(R.id.submit_button).performClick();
        idleUntil("the password is not reset", reset::isFinishing);
        // After finishing, the reset screen must have started another activity.
        assertNotNull(shadowOf(reset).getNextStartedActivity());

        // the new password logs in
        ((EditText) login.findViewById(R.id.account_edit)).setText("zhangsan12306");
        ((EditText) login.findViewById(R.id.password_edit)).setText("newrail99");
        login.findViewById(R.id.agreement_check_box).performClick();
        login.findViewById(R.id.login_button).performClick();
        // Login finishing and the static login check both count as proof that the new password was
        // accepted.
        idleUntil("the new password does not log in", login::isFinishing);
        assertTrue(TrainLoginActivity.isLogin(app));
    }
}
