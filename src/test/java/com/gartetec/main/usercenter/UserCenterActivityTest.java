/*
 * Tests the user centre screen against member info from the test server. open waits until the
 * nickname field is filled, so both tests start after the info has arrived. Editing screens are
 * started for a result: followForResult records the request intent, and returnResult feeds the
 * finished screen's result code and data back to the user centre. followForResult must therefore
 * run before returnResult for the same screen.
 */
package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user centre: the member's info from the stand-in, a new nickname saved there, a new avatar picked. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends StandInTest {

    /** Opens the screen as the mine tab's head area does for a logged-in member. */
    private UserCenterActivity open() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.startActivity(mineTab);
        final UserCenterActivity screen = follow(mineTab, UserCenterActivity.class);
        idleUntil("no member info", () -> text(screen, R.id.alias_name_text).length() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Set by followForResult and read by returnResult, so it holds one result round trip at a
     * time.
     */
    private Intent request;

    /** The screen the user centre started for a result, kept to hand the result back. */
    private <T extends Activity> T followForResult(UserCenterActivity userCenter, Class<T> type) {
        // Peeking leaves the start in place, so follow can still build the same screen.
        request = shadowOf(userCenter).peekNextStartedActivityForResult().intent;
        return follow(userCenter, type);
    }

    /** Hands the finished screen's result back to the user centre, as the system does. */
    private void returnResult(UserCenterActivity userCenter, Activity finished) {
        shadowOf(userCenter).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsMemberAndSavesNewNickname() {
        loginAs("13812345603");
        final UserCenterActivity userCenter = open();
        // The shown nickname ends in the logged-in number's last four digits, 5603 for
        // 13812345603.
        assertEquals("用户5603", text(userCenter, R.id.alias_name_text));
        assertEquals("男", text(userCenter, R.id.gender_text));

        userCenter.findViewById(R.id.user_nickname_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final EditUserInfoActivity edit = followForResult(userCenter, EditUserInfoActivity.class);
        assertEquals("用户5603", ((EditText) edit.findViewById(R.id.edt_content)).getText().toString());
        EditText content = edit.findViewById(R.id.edt_content);
        content.setText("小");
        // The cursor is placed after the first character, so the append mimics typing at the end
        // and gives 小王.
        content.setSelection(1);
        content.getText().append("王"); // typed after the cursor, as a keyboard does
        edit.findViewById(R.id.btn_submit).performClick();
        // The edit screen finishes once the save has been answered.
        idleUntil("nickname not saved", edit::isFinishing);

        returnResult(userCenter, edit);
        idleUntil("nickname not shown", () -> "小王".equals(text(userCenter, R.id.alias_name_text)));
        // The new nickname is stored in preferences as well as shown.
        assertEquals("小王", AppPreferences.getAliasName(app));
    }

    @Test
    public void picksAvatar() {
        loginAs("13812345604");
        UserCenterActivity userCenter = open();
        userCenter.findViewById(R.id.user_photo_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditAvatarActivity edit = followForResult(userCenter, EditAvatarActivity.class);
        RecyclerView avatars = edit.findViewById(R.id.recyclerView);
        layOut(edit.getWindow().getDecorView());
        // The second avatar, index 1, is picked; the checks expect mark id 1 and, after the
        // result, the ic_cargirl_avatar drawable.
        avatars.getChildAt(1).performClick();
        tapText(edit.getWindow().getDecorView(), edit.getString(android.R.string.ok));
        // The preference is written on confirming, before the result reaches the user centre.
        assertEquals(1, AppPreferences.getUserAvatarMarkId(app));

        returnResult(userCenter, edit);
        idleUntil("avatar not shown", () -> shadowOf(((ImageView) userCenter.findViewById(R.id.head_photo))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_cargirl_avatar);
    }
}
