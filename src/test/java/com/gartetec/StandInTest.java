package com.gartetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.common.AppPreferences;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.webservice.memberhandler.GetVerifyCode;
import com.gartetec.webservice.memberhandler.RegisterMember;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the job tests: the manifest's Application (created by Robolectric), the backend stand-in
 * started and both server-host settings pointed at it, the main looper driven until an answer shows.
 */
public abstract class StandInTest {

    protected Application app;
    protected BackendServer server;

    /** The screens the test opened, each checked for room at a phone's size once the test is done. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void pointAppAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            public void onActivityStarted(Activity activity) { }

            public void onActivityResumed(Activity activity) { }

            public void onActivityPaused(Activity activity) { }

            public void onActivityStopped(Activity activity) { }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }

            public void onActivityDestroyed(Activity activity) { }
        });
        server = BackendServer.start();
        AppPreferences.setSelectedServerHost(app, "normal", server.getHost());
        AppPreferences.setSelectedServerHost(app, "concurrent", server.getHost());
    }

    @After
    public void screensHaveRoom() {
        List<String> cramped = new ArrayList<>();
        for (Activity screen : screens) {
            if (!screen.isFinishing() && !screen.isDestroyed()) {
                try {
                    layOut(screen.getWindow().getDecorView());
                } catch (AssertionError e) {
                    cramped.add(screen.getClass().getSimpleName() + ": " + e.getMessage());
                }
            }
        }
        assertTrue(String.join("\n", cramped), cramped.isEmpty());
    }

    /** Drives the main looper (and its delayed posts) until the condition holds; 30 s at most. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        boolean held;
        while (!(held = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(what, held);
    }

    /** The screen that {@code from} started last, created and shown (onCreate to onResume). */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Registers a member with the code the stand-in texted, and logs in as the app does; gives the member id. */
    protected String loginAs(final String mobile) {
        GetVerifyCode.ReqBody codeReq = new GetVerifyCode.ReqBody();
        codeReq.mobileNo = mobile;
        codeReq.typeId = GetVerifyCode.VerifyCodeType.REGISTER;
        final boolean[] sent = new boolean[1];
        new HttpTask<EmptyBody>(new DefaultViewHost(app), codeReq) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                sent[0] = true;
            }
        }.startRequest();
        idleUntil("no code texted", () -> sent[0]);

        RegisterMember.ReqBody register = new RegisterMember.ReqBody();
        register.mobileNo = mobile;
        register.password = "secret1";
        register.tokenCode = server.getStore().lastCodeTo(mobile);
        final RegisterMember.ResBody[] member = new RegisterMember.ResBody[1];
        new HttpTask<RegisterMember.ResBody>(new DefaultViewHost(app), register) {
            @Override
            protected void onSuccess(HttpResult<RegisterMember.ResBody> result) {
                member[0] = result.getResponse().getBody();
            }
        }.startRequest();
        idleUntil("not registered", () -> member[0] != null);
        LoginActivity.saveLoginInfo(app, member[0], LoginActivity.class.getSimpleName());
        return member[0].memberId;
    }

    /** Saves a passenger of the member (an adult with an identity card), as the member's passenger list holds it. */
    /** The push service hands a message to the app's receiver; the notifications posted so far. */
    protected List<Notification> push(String title, String content, String customContent) {
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
        push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        push.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        push.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    protected void savePassenger(String memberId, String name, String certNo) {
        JsonObject linker = new JsonObject();
        linker.addProperty("linkerId", memberId + "-" + certNo);
        linker.addProperty("fullName", name);
        linker.addProperty("passengerType", 0);
        linker.addProperty("isSupport", "1");
        JsonObject cert = new JsonObject();
        cert.addProperty("certTypeId", 1);
        cert.addProperty("certTypeName", "身份证");
        cert.addProperty("certNumber", certNo);
        cert.addProperty("certNumberTrue", certNo);
        linker.add("identityInfo", cert);
        server.getStore().records("linker", memberId).add(linker);
    }

    /** Opens the screen that {@code from} started for a result, created and shown. */
    protected static <T extends Activity> T followForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        return follow(from, type);
    }

    /** Hands the result that {@code screen} finished with back to {@code from}, as the system does. */
    protected static void deliverResult(Activity from, Activity screen, Intent request) {
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is {@code text}, the screen laid out at a phone's size (layOut), or null. */
    protected static TextView findText(View root, String text) {
        layOut(root);
        return textIn(root, text);
    }

    /**
     * Lays the screen out as a phone shows it (1080 x 2340 px) and fails, naming them, on the controls that
     * get no room there: shown with zero width or height, or below the bottom outside anything that scrolls.
     * Empty holders and empty lists that the code fills later need no room; a list with items does.
     */
    protected static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        List<String> cramped = new ArrayList<>();
        cramped(root, 0, false, cramped);
        assertTrue("no room at a phone's size for " + cramped, cramped.isEmpty());
    }

    private static void cramped(View view, int top, boolean scrolls, List<String> cramped) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && hasContent(view)) {
            String why = view.getWidth() == 0 || view.getHeight() == 0 ? "no size"
                    : top >= 2340 && !scrolls ? "below the screen" : null;
            if (why != null) {
                cramped.add(view.getResources().getResourceEntryName(view.getId()) + " (" + why + ")");
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean scrolling = scrolls || view instanceof ScrollView || view instanceof ScrollingView
                    || view instanceof AbsListView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                cramped(child, top + child.getTop() - group.getScrollY(), scrolling, cramped);
            }
        }
    }

    /** Whether the view shows something to read or tap: text, a picture, a tap target, or children that do. */
    private static boolean hasContent(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.hasOnClickListeners()) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.length() > 0 || (text.getHint() != null && text.getHint().length() > 0);
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getAdapter() != null && !((AdapterView<?>) view).getAdapter().isEmpty();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasContent(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown view whose text is {@code text}, as laid out now, or null. */
    protected static TextView textIn(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text as a user taps it on the phone-sized screen: the nearest clickable view around it takes the tap. */
    protected static void tapText(View root, String text) {
        tapShown(findText(root, text), text);
    }

    /** Taps the found view showing {@code text}, or the nearest clickable view around it. */
    protected static void tapShown(View view, String text) {
        assertNotNull("\"" + text + "\" is not shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
