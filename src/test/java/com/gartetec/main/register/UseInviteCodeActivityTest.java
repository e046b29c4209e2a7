/*
 * Creates two members, opens UseInviteCodeActivity after the second login, waits for its points,
 * then submits through the toolbar's OK three times: empty, with an unknown number, and with the
 * first member's number. Only the last try finishes the screen with RESULT_OK, and the server
 * store must then hold one record linking the invitee to the inviter's id.
 */
package com.gartetec.main.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invite code after registration: the points it brings, and an inviting member's code accepted once. */
@RunWith(RobolectricTestRunner.class)
public class UseInviteCodeActivityTest extends StandInTest {

    @Test
    public void showsPoints_acceptsAMembersCodeOnly() {
        // The inviter's id returned here is what the store's invitedBy record is checked against
        // at the end.
        String inviterId = loginAs("13812345608");
        loginAs("13812345609");
        Activity step2 = Robolectric.buildActivity(Activity.class).setup().get();
        UseInviteCodeActivity.startActivityForResult(step2, 1);
        final UseInviteCodeActivity invite = follow(step2, UseInviteCodeActivity.class);
        idleUntil("no points", () -> "100".equals(((TextView) invite.findViewById(R.id.tv_point_number)).getText().toString()));

        // OK is found by its text across the whole decor view, which includes the toolbar.
        View ok = find(invite.getWindow().getDecorView(), invite.getString(android.R.string.ok));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.register_input_correct_invite_code), ShadowToast.getTextOfLatestToast());

        EditText code = invite.findViewById(R.id.et_invite_code);
        code.setText("13812345699");
        ok.performClick();
        idleUntil("no answer", () -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invite.isFinishing());

        code.setText("13812345608");
        ok.performClick();
        idleUntil("code not accepted", invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        assertEquals(1, server.getStore().records("invitedBy", inviterId).size());
    }

    /** The view showing the text (the toolbar's OK). */
    private static View find(View view, String text) {
        // Depth-first search that returns the first match; contentEquals compares against any
        // CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither the view nor any child shows the text; the caller's click would then
        // throw.
        return null;
    }
}
