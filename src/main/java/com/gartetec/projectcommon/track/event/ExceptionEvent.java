/*
 * Error tracking event for the /SDKErrorData path. It captures page, error type and message along
 * with screen resolution, orientation, manufacturer, model, network type and time at construction.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.projectcommon.track.TrackInfo;

/**
 * 运行时异常发生时的数据
 */
public class ExceptionEvent extends BaseEvent {
    public ExceptionEvent(Context context, TrackInfo trackInfo,
                           String pageName, String errorType, String errorMessage) {
        super(context,trackInfo);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        // Width by height in pixels of the default display in its current orientation, for example
        // 1080 by 1920 gives "1080x1920".
        dr = metric.widthPixels + "x" + metric.heightPixels;
        cn = NetworkUtils.getNetworkType(context);
        ct = getCurrentDate();
        this.pn = pageName;
        // A null type or message becomes an empty string, so both fields are never null.
        this.etp = errorType == null ? "" : errorType;
        this.emsg = errorMessage == null ? "" : errorMessage;
    }
    /**
     * Field initializers run after the BaseEvent constructor and before this constructor's body,
     * so orientation is read once at creation.
     */
    public int or = ScreenUtils.isLandscape() ? 1 : 0;//是否横屏
    public String cty;
    public int icc;
    public final String df = Build.MANUFACTURER;//设备制造商
    public final String dn = Build.MODEL;//设备型号
    public String dr;//屏幕分辨率
    public String cn;//网络类型
    public String ct;//发生错误时间
    public String pn;//发生错误页面路径
    public String etp;//错误类型
    public String emsg;//错误信息

    @Override
    protected String getSuffix() {
        return "/SDKErrorData";
    }
}
