/*
 * Tests the login screen's third-party sign-in buttons, where every sign-in comes back
 * unsuccessful, and each test ends by checking the app is still logged out. Alipay is tried first
 * with no Alipay package installed and then with one. With the package present, the started intent
 * resolves through the manifest to AlipayCallbackActivity, which reports the failure and closes.
 * The one-click button's visibility depends on an answer that arrives later and on the phone state
 * set at the start of that test.
 */
package com.gartetec.payment.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.main.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen's third-party buttons: Alipay answers through AlipayCallbackActivity, QQ through its listener, China Mobile's one-click through AuthTask; every sign-in answers not signed in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends StandInTest {

    @Test
    public void alipayLoginNotSignedInShowsFailure_withoutAlipayOnlyWarns() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = follow(mineTab, LoginActivity.class);

        login.findViewById(R.id.iv_login_alipay).performClick();
        assertEquals("您还没有安装支付宝", ShadowToast.getTextOfLatestToast());
        // Without the package, the click starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the Alipay app on the phone, its sign-in answers at the app's callback address.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package with that name is enough for the login screen to treat Alipay as
        // present.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        login.findViewById(R.id.iv_login_alipay).performClick();
        Intent answer = shadowOf(login).getNextStartedActivity();
        assertEquals("aliauthresult", answer.getData().getScheme());
        // Resolving through the package manager checks that the manifest routes the aliauthresult
        // scheme to the callback activity.
        assertEquals(AlipayCallbackActivity.class.getName(), answer.resolveActivity(app.getPackageManager()).getClassName());
        AlipayCallbackActivity callback = Robolectric.buildActivity(AlipayCallbackActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.isFinishing());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The failure is reported from the callback; the login screen stays open and logged out.
        assertFalse(login.isFinishing());
        assertFalse(LoginActivity.isLogin(app));
    }

    @Test
    public void qqLoginCancelledShowsOnLoginScreen() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = follow(mineTab, LoginActivity.class);

        login.findViewById(R.id.iv_login_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The QQ listener's answer is shown on the login screen as the denied-auth toast.
        assertEquals(app.getString(R.string.third_party_login_send_auth_result_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginActivity.isLogin(app));
    }

    @Test
    public void cmccLoginOnChinaMobileNetworkNotSignedIn() {
        // A China Mobile SIM on the mobile network: the server's switch shows the one-click button.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("460001234567890");
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(mineTab);
        LoginActivity login = follow(mineTab, LoginActivity.class);
        final View cmcc = login.findViewById(R.id.iv_login_cmcc);
        // Visibility changes only after the answer arrives, so the test waits instead of checking
        // at once.
        idleUntil("no one-click login", () -> cmcc.getVisibility() == View.VISIBLE);

        cmcc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本机号码登录失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginActivity.isLogin(app));
    }
}
