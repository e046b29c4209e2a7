/*
 * Logs into the railway account from the train tab twice, first with a wrong password and then
 * with the right one. After each attempt it checks the login flag through
 * TrainLoginActivity.isLogin. The static type helper fills the account form and ticks the
 * agreement box; the verify test in this package reuses it.
 */
package com.gartetec.train.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.train.TrainJobTest;
import com.gartetec.train.TrainPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The railway (12306) account login, opened from the home screen's train tab. */
@RunWith(RobolectricTestRunner.class)
public class TrainLoginActivityTest extends TrainJobTest {

    @Test
    public void loginMarksTheTrainTab() {
        View form = openTrainTab();
        form.findViewById(R.id.ll_12306).performClick();
        TrainLoginActivity login = follow(main, TrainLoginActivity.class);

        // a wrong password: the stand-in's answer shows and nothing is marked
        type(login, "zhangsan12306", "wrong");
        login.findViewById(R.id.login_button).performClick();
        idleUntil("no answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户名或密码错误", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the refusal clears the way for the second attempt on the same activity, whose
        // fields type simply overwrites.
        refused.dismiss();
        assertFalse(TrainLoginActivity.isLogin(app));

        type(login, "zhangsan12306", "rail1234");
        login.findViewById(R.id.login_button).performClick();
        // A successful login shows up as the login activity finishing.
        idleUntil("not logged in", login::isFinishing);
        assertTrue(TrainLoginActivity.isLogin(app));
        assertEquals("", TrainPreferences.getValueForLoginName(app)); // the password is not kept
        // The tab's label is read only after one more idle, so that its refresh after the login
        // screen closes has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.train_login_tab_12306_is_login),
                ((TextView) form.findViewById(R.id.tv_12306)).getText().toString());
    }

    static void type(TrainLoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.account_edit)).setText(account);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        View agree = login.findViewById(R.id.agreement_check_box);
        // The box is clicked only when it is unticked, because a click toggles it. A second call
        // on the same screen must leave it ticked.
        if (!((android.widget.CheckBox) agree).isChecked()) {
            agree.performClick();
        }
    }
}
