/*
 * Posts a resort push whose values hold a relative page address and taps its notification. It then
 * follows ResortDetailActivity until it finishes after starting WebViewActivity. Finally it checks
 * the page address, the title flag and that the server saw a dictionary request.
 */
package com.gartetec.push.message.resorts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import app.params.CommonStartParams;

import com.gartetec.StandInTest;
import com.gartetec.hybrid.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A pushed resort (action 76): its notification opens the resort page, the dictionary's base address plus the pushed one. */
@RunWith(RobolectricTestRunner.class)
public class ResortDetailActivityTest extends StandInTest {

    @Test
    public void resortPushOpensResortPage() throws Exception {
        // The values field is itself a JSON string nested in the payload, hence the doubled
        // escaping.
        List<Notification> posted = push("Lingyan Hill", "Spring outing tips",
                "{\"ac\":76,\"vl\":\"{\\\"url\\\":\\\"resort/7?from=push\\\"}\"}");
        assertEquals(1, posted.size());
        assertEquals("Lingyan Hill", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The user's tap opens the resort screen, which asks the dictionary for the resorts address.
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(ResortDetailActivity.class.getName(), opened.getComponent().getClassName());
        final ResortDetailActivity resort = Robolectric.buildActivity(ResortDetailActivity.class, opened).setup().get();
        // The resort screen finishes only once it has the address and has started the web page, so
        // its finishing marks that point.
        idleUntil("the resort page was not opened", resort::isFinishing);
        Intent web = shadowOf(resort).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        CommonStartParams params = (CommonStartParams) web.getSerializableExtra(CommonStartParams.START_COMMON);
        // The pushed path resort/7?from=push is URL-encoded as the url parameter: the slash
        // becomes %2F, the question mark %3F and the equals sign %3D.
        assertEquals("https://resorts.gartetec.example/detail?url=resort%2F7%3Ffrom%3Dpush", params.source);
        assertTrue(params.showTitle);
        // The recorded server calls are printed if the dictionary request is missing.
        assertTrue(server.getCalls().toString(), server.getCalls().toString().contains("getdictionaryvalue"));
    }
}
