/*
 * Signs a member in, opens SettingActivity from a bare activity and checks that it shows the phone
 * number masked and that its phone row opens ChangePhoneStep1Activity. It then confirms logout and
 * checks that the screen finishes, the login and member id are cleared, and a started MainActivity
 * shows MineFragment with the signed-out name.
 */
package com.gartetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.homepage.MineFragment;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.main.usercenter.ChangePhoneStep1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the member's masked phone number, its rows, and logout back to the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends StandInTest {

    @Test
    public void showsPhone_logoutForgetsMemberAndOpensMineTab() {
        loginAs("13812345605");
        // A bare Activity serves as the caller, since SettingActivity.startActivity only needs an
        // activity to start from.
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.startActivity(mineTab);
        SettingActivity setting = follow(mineTab, SettingActivity.class);
        // Keeps the first three and last four digits and replaces the middle four with asterisks.
        assertEquals("138****5605", ((TextView) setting.findViewById(R.id.modify_phone_text)).getText().toString());
        setting.findViewById(R.id.modify_phone_layout).performClick();
        assertEquals(ChangePhoneStep1Activity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the confirmation before the finishing and sign-out checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
        assertFalse(LoginActivity.isLogin(app));
        // After logout the stored member id reads back as an empty string.
        assertEquals("", AppPreferences.getMemberId(app));

        MainActivity main = follow(setting, MainActivity.class);
        Fragment shown = null;
        // Keeps the last visible fragment; if none is visible, shown stays null and the getClass
        // call below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown = f.isVisible() ? f : shown;
        }
        assertEquals(MineFragment.class, shown.getClass());
        assertEquals(app.getString(R.string.main_user_not_login),
                ((TextView) shown.getView().findViewById(R.id.user_name_text)).getText().toString());
    }
}
