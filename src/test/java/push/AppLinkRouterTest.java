package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.gartetec.common.AppPreferences;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.WelcomeActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.homepage.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** Issue 11: an app link delivered to MainActivity opens its target screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkRouterTest {

    @Test
    public void mineLinkOpensMineTab() {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        AppPreferences.setSelectedServerHost(app, "normal", server.getHost());
        AppPreferences.setSelectedServerHost(app, "concurrent", server.getHost());
        AppPreferences.setDisplayedUserGuidance(app);

        // The program's start: WelcomeActivity leaves for the home screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent home = nextStarted(app);
        assertNotNull("WelcomeActivity started nothing", home);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Only what the link starts is checked below.
        }

        // The system delivers the link to MainActivity's VIEW filter.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://app/Mine"));
        view.setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, view).setup();
        Intent target = nextStarted(app);
        assertNotNull("the link opened nothing", target);
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());

        MainActivity mine = Robolectric.buildActivity(MainActivity.class, target).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown = fragment;
            }
        }
        assertTrue("shown: " + shown, shown instanceof MineFragment);

        // A link of another module: a web page link opens the web screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Only what the link starts is checked below.
        }
        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("cbdbusbutler://webpage/Site?url=http://127.0.0.1/page"));
        site.setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, site).setup();
        Intent web = nextStarted(app);
        assertNotNull("the web page link opened nothing", web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    private static Intent nextStarted(Application app) {
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
