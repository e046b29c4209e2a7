/*
 * Covers both sides of the railway account's phone verification. In the first test, an account's
 * login is diverted to TrainVerifyActivity and then checked with the code the test server recorded
 * for the typed phone. The login counts as done only after the verify result is handed back to the
 * login activity by hand. In the second test, an already checked account reaches
 * VerifySuccessActivity through the train service screen. The expected phone is looked up in the
 * server's account records by the login number the app saved.
 */
package com.gartetec.train.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.trainservice.TrainServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The railway account's phone check: an unchecked account completes it with the texted code; a checked one shows its phone. */
@RunWith(RobolectricTestRunner.class)
public class TrainVerifyActivityTest extends TrainJobTest {

    @Test
    public void uncheckedAccountVerifiedByTextedCode() {
        loginAs("13900000071");
        View form = openTrainTab();
        form.findViewById(R.id.ll_12306).performClick();
        TrainLoginActivity login = follow(main, TrainLoginActivity.class);
        TrainLoginActivityTest.type(login, "lisi12306", "rail5678");
        login.findViewById(R.id.login_button).performClick();
        // For this account the login starts the verify screen instead of finishing, and the login
        // flag is still unset at this point.
        idleUntil("no phone check", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertFalse(TrainLoginActivity.isLogin(app));
        // The request is read before follow, so the verify result can be delivered back to the
        // login activity later.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        TrainVerifyActivity verify = follow(login, TrainVerifyActivity.class);

        ((EditText) verify.findViewById(R.id.phone_number_edit)).setText("13800000022");
        ((EditText) verify.findViewById(R.id.code_edit)).setText(server.getStore().lastCodeTo("13800000022"));
        // The code is fetched from the server's records only after the phone is typed, and the
        // button then submits the phone and code together.
        verify.findViewById(R.id.verify_button).performClick();
        // the login asked for a notice: it shows, and its OK completes the check
        idleUntil("not verified", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        // Confirming the notice ends the verify screen with RESULT_OK, which the login activity
        // has not yet received.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Robolectric does not route the result by itself. Handing RESULT_OK to the login activity
        // lets it finish and set the login flag that the last assertion checks.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertTrue(TrainLoginActivity.isLogin(app));
    }

    @Test
    public void verifiedPhoneShownFromTheTrainService() {
        loginAs("13900000072");
        View form = openTrainTab();
        loginRailway(form);
        form.findViewById(R.id.ll_service).performClick();
        TrainServiceActivity service = follow(main, TrainServiceActivity.class);
        service.findViewById(R.id.rl_verify).performClick();
        VerifySuccessActivity verified = follow(service, VerifySuccessActivity.class);
        // the phone that the stand-in holds for the logged-in railway account
        String phone = server.getStore().records("trainAccount", "").stream()
                .filter(a -> a.get("accountNo").getAsString().equals(TrainPreferences.getLoginNo(app)))
                .findFirst().get().get("mobileNo").getAsString();
        // findFirst().get() throws when no account record matches the saved login number, so the
        // test fails there before shows is asked.
        assertTrue(shows(verified, phone));
    }
}
