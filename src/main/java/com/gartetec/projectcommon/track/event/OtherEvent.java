package com.gartetec.projectcommon.track.event;

import android.content.Context;

import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.projectcommon.locate.CityNameResolver;
import com.gartetec.projectcommon.locate.Location;
import com.gartetec.projectcommon.locate.LocationHelper;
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
        Location location = LocationHelper.getInstance(context.getApplicationContext()).getLocation();
        if (location != null) {
            cty = CityNameResolver.resolve(context.getApplicationContext(), location.getCity());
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
