/*
 * Generic UI event for /SDKSaveEventListData holding category, action, label, value, tag and page
 * name. It is numbered by the shared sSessionCount and stamped with time and network type. When a
 * cached location exists, it also gets the formatted city.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;

import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.amap.locate.LocationUtils;
import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.projectcommon.track.TrackInfo;

/**
 * 界面事件
 */
public class OtherEvent extends BaseEvent {
    public OtherEvent(Context context, TrackInfo trackInfo, String tag, String category, String action, String label, String value, String pageName) {
        super(context, trackInfo);
        sc = ++sSessionCount;
        ct = getCurrentDate();
        this.tag = tag;
        this.cg = category;
        this.act = action;
        this.lb = label;
        this.vl = value;
        this.pn = pageName;
        AMapLocation location = AMapLocator.getInstance(context.getApplicationContext()).getLastLocation();
        // Without a cached location, cty stays null.
        if (location != null) {
            cty = LocationUtils.formatCityName(context.getApplicationContext(), location.getCity());
        }
        cn = NetworkUtils.getNetworkType(context);
    }

    public int sc;// 本次进程内的用户行为ID
    public String tag;
    public String cg;
    public String act;
    public String lb;
    public String vl;
    public String pn;
    public String cty;
    public String ct;
    public String cn;

    @Override
    protected String getSuffix() {
        return "/SDKSaveEventListData";
    }
}
