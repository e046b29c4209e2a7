package com.gartetec.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gartetec.R;
import com.gartetec.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The third-party login buttons of the login page: WeChat and Alipay are not installed here and QQ's
 * sign-in stand-in answers cancelled, so each says why and the page stays, nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginButtonsTest extends StandInTest {

    @Test
    public void eachButtonSaysWhyNobodyIsLoggedIn() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = follow(mineTab, LoginActivity.class);
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            page = f instanceof GenerateLoginFragment ? f.getView() : page;
        }

        click(page.findViewById(R.id.iv_login_wechat));
        assertEquals(app.getString(R.string.share_we_chat_not_installed_warning), ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.iv_login_qq));
        assertEquals(app.getString(R.string.third_party_login_send_auth_result_denied), ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.iv_login_alipay));
        assertEquals(app.getString(R.string.third_login_aliPay_unInstalled), ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        assertFalse(LoginActivity.isLogin(app));
    }

    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
