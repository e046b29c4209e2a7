/*
 * Starts one location request through AMapLocator and hands the result to two optional receivers.
 * with and from both create a fresh builder. The setters must be called before start, because the
 * anonymous callback reads the fields only when the result arrives. On success the location is
 * wrapped in a LocateResult and stored in a static field shared by every builder, then passed to
 * the listener and after that to the raw callback. Errors go only to the raw callback and leave
 * the stored result as it was.
 */
package com.gartetec.projectcommon.locate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;

/**
 * 发起一次定位（经{@link AMapLocator}），结果交给监听者；最近一次成功的定位结果留作缓存。
 */
public class LocateBuilder {

    public interface OnLocatedListener {
        void onLocated(@NonNull LocateResult result);
    }

    /**
     * It is written only in onSuccess and never cleared, so it can come from a request started by
     * another builder.
     */
    private static LocateResult lastLocated;

    private final Context context;
    private OnLocatedListener onLocatedListener;
    private LocateCallback callback;

    private LocateBuilder(Context context) {
        this.context = context;
    }

    public static LocateBuilder with(Context context) {
        return new LocateBuilder(context);
    }

    public static LocateBuilder from(Context context) {
        return new LocateBuilder(context);
    }

    /**
     * 最近一次成功的定位结果，没有时为null
     */
    @Nullable
    public static LocateResult getLastLocated() {
        return lastLocated;
    }

    public LocateBuilder setOnLocatedListener(OnLocatedListener listener) {
        this.onLocatedListener = listener;
        return this;
    }

    public LocateBuilder setCallback(LocateCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // Lets the locator answer from its cache.
        start(true);
    }

    /**
     * @param useCache 是否使用缓存定位，没有缓存时会主动请求定位
     */
    public void start(boolean useCache) {
        AMapLocator.getInstance(context).locateWithCache(useCache, new LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation location) {
                // Stored before anyone is notified, so a listener that calls getLastLocated sees
                // this same result.
                lastLocated = new LocateResult(location);
                if (onLocatedListener != null) {
                    onLocatedListener.onLocated(lastLocated);
                }
                if (callback != null) {
                    callback.onSuccess(location);
                }
            }

            @Override
            public void onError(int errorCode, @NonNull String errorInfo) {
                // The listener is never told of failures; with no callback set, an error goes
                // nowhere.
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }
        });
    }
}
