/*
 * Checks that AppConfig.getServerHost returns the host saved through AppPreferences for each host
 * type only while DebugConfig.enabled is true. Otherwise it returns the first entry of that type's
 * getValues list.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.gartetec.common.AppPreferences;
import com.gartetec.core.DebugConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server host that BaseAPI asks AppConfig for, per host type and debug switch. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * The static switch is captured when the instance is built and restored after the test, so the
     * switch never leaks into other tests.
     */
    private final boolean debugBefore = DebugConfig.enabled;

    @After
    public void restoreDebug() {
        DebugConfig.enabled = debugBefore;
    }

    @Test
    public void selectedHostOnlyWhenDebugging() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setSelectedServerHost(context, "normal", "http://127.0.0.1:1001");
        AppPreferences.setSelectedServerHost(context, "concurrent", "http://127.0.0.1:1002");

        DebugConfig.enabled = true;
        // A new AppConfig is built for each read, which shows the saved host is read from
        // preferences.
        assertEquals("http://127.0.0.1:1001", new AppConfig(context).getServerHost("normal"));
        assertEquals("http://127.0.0.1:1002", new AppConfig(context).getServerHost("concurrent"));

        DebugConfig.enabled = false;
        AppConfig config = new AppConfig(context);
        // The fixed release host of each type is the first entry of its own list.
        assertEquals(config.getValues("normal")[0], config.getServerHost("normal"));
        assertEquals(config.getValues("concurrent")[0], config.getServerHost("concurrent"));
        // The saved host is ignored once debugging is off, so turning the switch off really
        // changes the answer.
        assertNotEquals("http://127.0.0.1:1001", config.getServerHost("normal"));
        assertNotEquals(config.getServerHost("normal"), config.getServerHost("concurrent"));
    }
}
