/*
 * Collects analytics events and sends them over HTTP through a lazily created singleton that holds
 * only the application context. The static entry points get the instance and queue work on one
 * background thread; each task builds an event from buildBaseEvent plus the call's fields. Page,
 * other and resource events are added to EventBuffer and the whole list is uploaded, cleared only
 * on HTTP 200, so failed events go out again with the next one; launch, exception, member and
 * order events are sent once without buffering. The instance also remembers the last tracked page
 * so each page event carries the page before it.
 */
package com.gartetec.track;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.gartetec.encrypt.Encryption;
import com.gartetec.projectcommon.track.event.BaseEvent;
import com.gartetec.projectcommon.track.event.DataAccessEvent;
import com.gartetec.projectcommon.track.event.ExceptionEvent;
import com.gartetec.projectcommon.track.event.LauncherEvent;
import com.gartetec.projectcommon.track.event.MemberEvent;
import com.gartetec.projectcommon.track.event.OrderDataEvent;
import com.gartetec.projectcommon.track.event.OtherEvent;
import com.gartetec.projectcommon.track.event.ResourceAccessEvent;
import com.gartetec.track.event.Utils;
import com.google.gson.Gson;

import net.body.JsonBody;
import net.http.HttpRequestExecutor;
import net.request.HttpMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tracker {
    private static final String TAG = "Track";
    @SuppressLint("StaticFieldLeak")
    private static Tracker instance;
    /**
     * Static and passed as the last argument of every page event.
     */
    private static String referrer;
    /**
     * Read by trackAppLaunch as the launch count, which is 0 when the key is absent.
     */
    public static final String APP_LAUNCHED_TIMES_KEY = "appLaunchedTimes";
    /**
     * Last page id tracked; becomes previousPage of the next page event, and is null before the
     * first one.
     */
    private String currentPage;
    /**
     * Null until setLaunchSource is called; trackAppLaunch passes it as the launch event's channel
     * argument.
     */
    private String launchSource;
    private Context appContext;
    private EventBuffer eventBuffer;
    private ExecutorService executor;
    /**
     * Passed to DataAccessEvent as its encrypted field; it does not decide whether send encrypts
     * the request body.
     */
    private static boolean encryptEnabled = false;

    /**
     * Created on first use; the context given on later calls is ignored.
     */
    private static Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker(context.getApplicationContext());
        }
        return instance;
    }

    private Tracker(Context appContext) {
        this.appContext = appContext;
        eventBuffer = new EventBuffer(this.appContext,
                //缓存目录
                Utils.getVersionName(appContext) + "_track");
        // 创建单线程调用池
        executor = Executors.newSingleThreadExecutor();
        TrackLog.initDebugFlag(appContext);
    }
    /**
     * Runs on the caller's thread; persistEvents queues the same work on the executor instead.
     */
    public void saveEvents() {
        eventBuffer.saveAll();
    }

    /**
     * Replaces the buffered lists with the files' contents, dropping anything added since the last
     * save.
     */
    public void loadEvents() {
        eventBuffer.loadAll();
    }

    public void clearEventCache() {
        eventBuffer.clearCache();
    }


    /**
     * The three lists are sent one after another, and each is cleared only if its own send
     * returned true.
     */
    protected void uploadAll() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                uploadDataEvents();
                uploadOtherEvents();
                uploadResourceEvents();
            }
        });
    }

    protected void persistEvents() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveEvents();
            }
        });
    }

    /**
     * Not buffered: if the send fails, this launch event is lost.
     */
    protected void trackLaunch(final Context context, final int launchTimes, final String channel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LauncherEvent event = new LauncherEvent(context, buildBaseEvent(), launchTimes, channel);
                send(true, event);
            }
        });
    }

    public void trackDataAccess(final Context context, final String previousPage, final String currentPage,
                                final String searchType, final boolean encrypted, final String field3, final String field4) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DataAccessEvent event =
                        new DataAccessEvent(context, buildBaseEvent(), previousPage, currentPage, searchType, encrypted, field3,
                                field4);
                // The new event joins any earlier unsent ones, and the whole page list is sent as
                // one batch.
                eventBuffer.addDataEvent(event);
                uploadDataEvents();
            }
        });
    }

    protected void trackOther(final Context context, final String searchword, final String destination,
                              final String querytime, final String biztype, final String action, final String label) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OtherEvent event =
                        new OtherEvent(context, buildBaseEvent(), searchword, destination,
                                querytime, biztype, action, label);
                eventBuffer.addOtherEvent(event);
                uploadOtherEvents();
            }
        });
    }

    protected void trackException(final Context context, final String errorTelephoneModel, final String errorProcess,
                                  final String errorMessage) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ExceptionEvent event =
                        new ExceptionEvent(context, buildBaseEvent(), errorTelephoneModel, errorProcess, errorMessage);
                // Exceptions are sent directly with encryption and are not retried.
                send(true, event);
            }
        });
    }

    public void trackMember(final Context context, final String memberId, final int event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MemberEvent userEvent = new MemberEvent(context, buildBaseEvent(), memberId, event);
                // Member and order events are sent with encryption off.
                send(false, userEvent);
            }
        });
    }

    public void trackOrder(final Context context, final String orderNo, final String productId, final String serviceId,
                           final String source) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OrderDataEvent order =
                        new OrderDataEvent(context, buildBaseEvent(), orderNo, productId, serviceId, source);
                send(false, order);
            }
        });
    }

    private void trackResource(final Context context, final String previousPage, final int requestStatus,
                               final int performTime, final String resourceUri) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The event is built from requestStatus, performTime and resourceUri, then
                // buffered and uploaded like page events.
                ResourceAccessEvent event = new ResourceAccessEvent(context, buildBaseEvent(), requestStatus, performTime, resourceUri);
                eventBuffer.addResourceEvent(event);
                uploadResourceEvents();
            }
        });
    }

    private void uploadResourceEvents() {
        @SuppressWarnings("ToArrayCallWithZeroLengthArrayArgument")
        List<ResourceAccessEvent> events = eventBuffer.getResourceEvents();
        // With an empty list, send returns false at once and no request is made.
        boolean success = send(true, events.toArray(new BaseEvent[events.size()]));
        if (success) {
            eventBuffer.clearResourceEvents();
        }
    }

    @SafeVarargs
    private final <T extends BaseEvent> boolean send(boolean encrypt, T... event) {
        boolean success = false;
        try {
            if (event != null && event.length != 0) {
                TrackLog.info(TAG, "track url: " + event[0].getURL());
                String body = new Gson().toJson(event);
                TrackLog.info(TAG, "track request: " + body);
                if (encrypt) {
                    body = Encryption.encrypt(body);
                }
                TrackLog.info(TAG, "track request(encrypted): " + body);
                JsonBody jsonBody = new JsonBody(body);
                HttpMethod request = new HttpMethod(event[0].getURL());
                request.setBody(jsonBody);

                // Runs synchronously on the executor thread, so later tasks wait for this request.
                final int status = new HttpRequestExecutor().execute(request);
                if (status == HttpURLConnection.HTTP_OK) {
                    String result = request.getResponseText();
                    TrackLog.info(TAG, "track response: " + result);
                    success = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    private void uploadDataEvents() {
        @SuppressWarnings("ToArrayCallWithZeroLengthArrayArgument")
        List<DataAccessEvent> events = eventBuffer.getDataEvents();
        boolean success = send(true, events.toArray(new BaseEvent[events.size()]));
        if (success) {
            eventBuffer.clearDataEvents();
        }
    }
    private void uploadOtherEvents() {
        @SuppressWarnings("ToArrayCallWithZeroLengthArrayArgument")
        List<OtherEvent> events = eventBuffer.getOtherEvents();
        boolean success = send(true, events.toArray(new BaseEvent[events.size()]));
        if (success) {
            eventBuffer.clearOtherEvents();
        }
    }

    private BaseEventInfo buildBaseEvent() {
        // Common fields for every event; the channel comes through ChannelLoader's cache, and the
        // member id defaults to an empty string when none is stored.
        BaseEventInfo baseEvent = new BaseEventInfo();
        // 操作系统类型
        baseEvent.osType = 5;
        // 设备类型
        baseEvent.deviceType = 1;
        //站点编码
        baseEvent.siteCode = 1;
        // 渠道号
        baseEvent.channel = ChannelLoader.getChannel(appContext);
        // 用户标识
        final String memberId = PreferenceManager.getDefaultSharedPreferences(appContext).getString("memberId", "");
        // String concatenation turns a null into the text "null", so memberId is never null.
        baseEvent.memberId = "" + memberId;
        //版本号
        baseEvent.versionName = Utils.getVersionName(appContext);
        // the events read the member and the version under TrackInfo's names
        baseEvent.userId = baseEvent.memberId;
        baseEvent.appVersion = baseEvent.versionName;

        return baseEvent;
    }



    /**
     * Relies on the default Object.toString form "package.ClassName@hash":
     * "com.example.MainActivity@1a2b" gives "MainActivity". A toString override without '@' makes
     * substring throw.
     */
    private static String getActivityName(Context context) {
        String name = context.toString();
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }

    public static void trackEvent(Context context, String biztype, String biztypeGroup) {
        // Both values must be non-empty; biztypeGroup becomes the action and the caller's class
        // name becomes the label.
        if (!TextUtils.isEmpty(biztype) && !TextUtils.isEmpty(biztypeGroup)) {
            String currentPage = getActivityName(context);
            Tracker tracker = getInstance(context);
            tracker.trackOther(context, "", "", "", biztype, biztypeGroup, currentPage);
        }
    }

    public static void trackAppLaunch(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only read here; a missing key gives a launch count of 0.
        int launchedTimes = sharedPreferences.getInt(APP_LAUNCHED_TIMES_KEY, 0);
        Tracker tracker = getInstance(context);
        tracker.trackLaunch(context, launchedTimes, tracker.launchSource);
    }

    /**
     * 自动跟踪埋点所有Activity
     * @param activity
     */
    public static void trackActivity(Activity activity) {
        // Activities without ActivityDesc are ignored entirely.
        ActivityDesc activityDesc = activity.getClass().getAnnotation(ActivityDesc.class);
        if (activityDesc != null) {
            String currentPage;
            // With idPrefix "home_" and idSuffix "main" the page is "home_main"; with an empty
            // suffix it is "home_" plus the class name, such as "home_MainActivity".
            if (!TextUtils.isEmpty(activityDesc.idSuffix())) {
                currentPage = activityDesc.idPrefix() + activityDesc.idSuffix();
            } else {
                String activityName = getActivityName(activity);
                currentPage = activityDesc.idPrefix() + activityName;
            }
            Tracker tracker = getInstance(activity);
            tracker.trackDataAccess(activity, tracker.currentPage, currentPage, "", encryptEnabled,
                    "", referrer);
            // Updated on the caller's thread right after queueing, so the next call passes this
            // page as previousPage even if the queued task has not run yet.
            tracker.currentPage = currentPage;
        }
    }

    /**
     * 手动跟踪页面
     * @param context
     * @param currentPage
     */
    public static void trackPage(Context context, String currentPage) {
        Tracker tracker = getInstance(context);
        tracker.trackDataAccess(context, tracker.currentPage, currentPage, "", encryptEnabled,
                "", referrer);
        // Same previous-page chaining as trackActivity, so manual and automatic page events share
        // one sequence.
        tracker.currentPage = currentPage;
    }

    /**
     * 设置启动来源
     */
    public static void setLaunchSource(Context context, String launchSource) {
        // Creates the singleton if needed; only launch events sent after this call carry the
        // value.
        getInstance(context).launchSource = launchSource;
    }

}
