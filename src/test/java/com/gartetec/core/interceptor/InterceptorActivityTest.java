package com.gartetec.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.common.AppPreferences;
import com.gartetec.main.SettingActivity;
import com.gartetec.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A page marked with the login interceptor waits for a login before invoked() fills it. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorActivityTest extends StandInTest {

    @Test
    public void loginInterceptorHoldsPageUntilLoginSucceeds() {
        AppPreferences.setPhoneNumber(app, "13812345678");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        TextView phone = page.findViewById(R.id.modify_phone_text);
        assertEquals("", phone.getText().toString());

        AppPreferences.setMemberId(app, "member1");
        shadow.receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("138****5678", phone.getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void cancelledLoginClosesPage() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(page);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loggedInUserPassesAtOnce() {
        AppPreferences.setMemberId(app, "member1");
        AppPreferences.setPhoneNumber(app, "13812345678");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(null, shadowOf(page).getNextStartedActivityForResult());
        assertEquals("138****5678", ((TextView) page.findViewById(R.id.modify_phone_text)).getText().toString());
    }
}
