/*
 * Base of the tracking events. Its constructor fills the fields shared by all events from a
 * TrackInfo and the device id, and each subclass adds its own public fields and a getSuffix path.
 * getURL joins a fixed endpoint with that suffix and swaps in the configured normal server host
 * when DebugConfig is enabled. One session id is made per process and reused by all events, and
 * subclasses number their actions through static counters.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;
import android.text.TextUtils;

import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.core.DebugConfig;
import com.gartetec.core.SdkConfig;
import com.gartetec.httpservice.HostTypes;
import com.gartetec.projectcommon.track.TrackInfo;

import date.DateFormatter;

import java.util.Date;
import java.util.Locale;

/**
 * 埋点事件基类
 */
public abstract class BaseEvent {
    // 会话ID，一个APP进程内唯一
    private static String sSessionId;
    // 本次进程内有效行为是第几个
    protected static int sSessionCount = 0;

    private static final String SERVER_HOST = "https://tracklog.example/wireless/Trajectory/1";
    protected abstract String getSuffix();

    // APP标识
    public int ak;
    // 渠道ID
    public int sk;
    // 子渠道编号
    public int ck;

    public int os = 1;
    // APP版本代号
    public String av;
    // 设备ID
    public String did;
    public String rid;
    // 会话ID，一个APP进程内唯一
    public String sid;
    // 用户编号
    public String uid;

    // 使用埋点配置初始化公共参数
    public BaseEvent(Context context, TrackInfo trackInfo) {
        ak = trackInfo.appId;
        sk = trackInfo.sourceId;
        ck = trackInfo.channelId;
        av = trackInfo.appVersion;
        did = ScreenUtils.getDeviceId(context.getApplicationContext());
        rid = trackInfo.requestId;
        sid = generateSession();
        uid = trackInfo.userId;
        os = 1;
    }

    public String getURL(){
        if (DebugConfig.enabled) {
            // the host chosen for the app's own requests (AppConfig.getServerHost) takes the fixed host's place
            String host = SdkConfig.getInstance().getServerHost(HostTypes.NORMAL);
            // Only the host prefix is replaced; the path and the subclass suffix are kept.
            return SERVER_HOST.replace("https://tracklog.example", host) + getSuffix();
        }
        return SERVER_HOST + getSuffix();
    }

    protected String generateSession() {
        if (TextUtils.isEmpty(sSessionId)) {
            // Rounding Math.random() times Integer.MAX_VALUE gives a long from 0 to 2147483647.
            // The id is never empty afterwards, so it is made only once per process.
            sSessionId = "" + Math.round(Math.random() * Integer.MAX_VALUE);
        }
        return sSessionId;
    }
    // 当前时间字符串
    protected String getCurrentDate() {
        Date now = new Date();
        // Builds a new formatter on each call, using a 24-hour year-month-day hour:minute:second
        // pattern.
        DateFormatter formatter = new DateFormatter("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        return formatter.format(now);
    }
}
