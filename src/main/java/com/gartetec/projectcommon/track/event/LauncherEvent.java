/*
 * App-start tracking event for the /SDKStartData path that records device details when built.
 * These include display resolution, Wi-Fi MAC, device id, network type, IP, OS release, and the
 * last AMap location if one is cached. The start type and extra string come from the caller, while
 * idfa, idfv and dt are set to empty strings.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.amap.locate.LocationUtils;
import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.projectcommon.track.TrackInfo;

/**
 * 启动APP时的数据
 */
public class LauncherEvent extends BaseEvent {
    public LauncherEvent(Context context, TrackInfo trackInfo, int startType,String extra) {
        super(context,trackInfo);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        dr = metric.widthPixels + "x" + metric.heightPixels;
        mc = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Without connection info, mc stays the empty string set just above.
        if (wifiInfo != null) {
            mc = wifiInfo.getMacAddress();
        }
        idfa = "";
        idfv = "";
        dt = "";
        im = ScreenUtils.getDeviceId(context);
        cn = NetworkUtils.getNetworkType(context);
        ip = NetworkUtils.getIpAddress(context);
        cr = "";
        this.st=startType;
        // Only a previously cached location is read. When none exists, lon and lat stay 0.0 and
        // cty and prv stay null.
        AMapLocation location = AMapLocator.getInstance(context).getLastLocation();
        if (location != null) {
            lon = location.getLongitude();
            lat = location.getLatitude();
            cty = LocationUtils.formatCityName(context, location.getCity());
            prv = location.getProvider();
        }
        ct = getCurrentDate();
        this.xt=extra;
        ov = Build.VERSION.RELEASE;
    }

    public int st;//进入应用的类型
    public double lon;//经度
    public double lat;//纬度
    public String prv;//GPS、NETWORK、PASSIVE
    public String dr;//设备显示分辨率
    public String mc;//记录Mac地址
    public String df = Build.MANUFACTURER;//设备制造商
    public String dn = Build.MODEL;//设备型号
    public int icc;//是否国内
    public String xt;//扩展字段
    public String ov;//记录设备的OS版本
    /**
     * idfa, idfv and dt are final, so the constructor must assign each exactly once; here all
     * three get an empty string.
     */
    public final String idfa;//idfa
    public final String idfv;//idfv
    public final String dt;//deviceToken
    /**
     * mt, opid, icc and coty are not assigned here and keep their defaults.
     */
    public String mt;//移动设备类型
    public String opid;//运营商标识
    public String cty;//定位城市
    public String im;//设备ID
    public String cn;//网络类型
    public String ip;//ip地址
    public String cr;//运营商
    /**
     * Like df and dn, this is set by a field initializer that runs before the constructor body, so
     * orientation is read at creation.
     */
    public int or = ScreenUtils.isLandscape() ? 1 : 0;//是否横屏
    public String coty;
    public String ct;//时间

    @Override
    protected String getSuffix() {
        return "/SDKStartData";
    }
}
