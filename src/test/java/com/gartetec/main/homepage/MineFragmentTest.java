/*
 * Logs a member in, opens MainActivity as the start would, switches to the mine tab and checks the
 * head's member name and a label that only appears some time later. Each menu row is then clicked
 * through open, which asserts the target screen was started; the settings screen is also checked
 * for the masked phone number.
 */
package com.gartetec.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AllProject;
import com.gartetec.main.SettingActivity;
import com.gartetec.main.usercenter.AboutAppActivity;
import com.gartetec.main.usercenter.HelpAndSuggestActivity;
import com.gartetec.main.usercenter.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.params.CommonStartParams;

/** The mine tab: a logged-in member's name in the head, and each menu row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends StandInTest {

    /** The home screen as the start opens it, switched to the mine tab. */
    /** The home screen as the start leaves for it (WelcomeActivity.leaveHere), switched to the tab. */
    private MainActivity openMineTab() {
        Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
        // The start parameters wrap an AllProject with pageIndex 0 and sharing turned off; the tab
        // is changed afterwards by a click, not by these parameters.
        AllProject home = new AllProject();
        home.pageIndex = 0;
        CommonStartParams params = new CommonStartParams(home);
        params.showShare = false;
        MainActivity.startActivity(welcome, params, false);
        MainActivity main = follow(welcome, MainActivity.class);
        main.findViewById(R.id.mineTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void headShowsMemberAndMenuRowsOpenTheirScreens() {
        loginAs("13812345601");
        MainActivity main = openMineTab();
        // The expected name ends with the logged-in number's last four digits: 13812345601 gives
        // 5601.
        assertEquals("用户5601", ((TextView) main.findViewById(R.id.user_name_text)).getText().toString());
        final TextView vipLabel = main.findViewById(R.id.activity_text);
        // Polled rather than asserted at once, because the label's text is set only after the tab
        // has shown.
        idleUntil("no VIP row label", () -> "积分兑好礼".equals(vipLabel.getText().toString()));

        TextView phone = open(main, R.id.setting_view, SettingActivity.class).findViewById(R.id.modify_phone_text);
        // The number is masked to its first three and last four digits: 13812345601 shows as
        // 138****5601.
        assertEquals("138****5601", phone.getText().toString());
        open(main, R.id.common_info_view, CommonInformationActivity.class);
        open(main, R.id.help_feedback_view, HelpAndSuggestActivity.class);
        open(main, R.id.about_view, AboutAppActivity.class);
        open(main, R.id.head_layout, UserCenterActivity.class);
    }

    private static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        View view = main.findViewById(row);
        // Asserting the row exists before the click makes a missing row fail as an assertion
        // rather than a NullPointerException.
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return follow(main, screen);
    }
}
