/*
 * Walks the railway account sign-up through three activities, each started by the one before it,
 * beginning at the login screen that is reached from the train tab. The first step's phone check
 * is tried with an over-long number before a valid one. The third step takes the verification code
 * that the test server recorded for the valid phone, so an earlier step must already have had that
 * code sent. The test ends by checking the success dialog's wording and that the dialog's OK
 * starts the login activity again.
 */
package com.gartetec.train.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A railway account registered in three steps from the login screen; the railway's texted code completes it. */
@RunWith(RobolectricTestRunner.class)
public class Train12306RegisterStep01ActivityTest extends TrainJobTest {

    @Test
    public void accountRegisteredInThreeSteps() {
        loginAs("13900000081");
        View form = openTrainTab();
        form.findViewById(R.id.ll_12306).performClick();
        TrainLoginActivity login = follow(main, TrainLoginActivity.class);
        login.findViewById(R.id.register_text).performClick();
        Train12306RegisterStep01Activity one = follow(login, Train12306RegisterStep01Activity.class);
        ((EditText) one.findViewById(R.id.nameInputText)).setText("王五");
        ((EditText) one.findViewById(R.id.IDNumInputText)).setText("110101201001011237");
        // a number with its prefix repeated is too long: refused, the form stays
        ((EditText) one.findViewById(R.id.phoneInputText)).setText("13813800000023");
        one.findViewById(R.id.nextStepBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal appears as a toast, read right after idling the looper. No started activity
        // means the first step stayed put.
        assertEquals(one.getString(R.string.phone_number_invalid_warning), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).peekNextStartedActivity());
        ((EditText) one.findViewById(R.id.phoneInputText)).setText("13800000023");
        one.findViewById(R.id.nextStepBtn).performClick();
        // The move to step two comes only after the server answers, so the test polls for the
        // started activity instead of idling once.
        idleUntil("no second step", () -> shadowOf(one).peekNextStartedActivity() != null);

        Train12306RegisterStep02Activity two = follow(one, Train12306RegisterStep02Activity.class);
        ((EditText) two.findViewById(R.id.nameInputText)).setText("wangwu2026");
        ((EditText) two.findViewById(R.id.passwordInputText)).setText("rail2468");
        two.findViewById(R.id.nextStepBtn).performClick();
        idleUntil("no third step", () -> shadowOf(two).peekNextStartedActivity() != null);

        // follow is called only after the start has been seen, so it opens the activity that the
        // second step launched.
        Train12306RegisterStep03Activity three = follow(two, Train12306RegisterStep03Activity.class);
        ((EditText) three.findViewById(R.id.captcha_edit)).setText(server.getStore().lastCodeTo("13800000023"));
        three.findViewById(R.id.finish_button).performClick();
        idleUntil("not registered", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message embeds the user name typed in step two, which ties the dialog to this
        // registration.
        assertEquals("铁路帐号wangwu2026注册成功，请登录",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the start issued by the third step, showing that the OK
        // sends the user back to log in.
        assertEquals(TrainLoginActivity.class.getName(),
                shadowOf(three).getNextStartedActivity().getComponent().getClassName());
    }
}
