/*
 * Page-visit tracking event sent to the /SDKPageViewData path. It numbers itself with its own
 * static sPageSessionCount, so page views and the other actions keep separate sequences. Time,
 * network type, login flag, previous page and timezone are captured at construction.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;

import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.projectcommon.track.TrackInfo;

/**
 * 访问页面时的数据
 */
public class DataAccessEvent extends BaseEvent {
    // 本次进程内的页面访问计数
    protected static int sPageSessionCount = 0;
    public DataAccessEvent(Context context, TrackInfo trackInfo,
                           String operation, String pageName, String tag, boolean isLoggedIn,
                           String previousPage,String timezone){
        super(context,trackInfo);
        // The pre-increment makes the first page view in a process number 1.
        sc = ++sPageSessionCount;
        this.opn = operation;
        this.pn = pageName;
        this.ct = getCurrentDate();
        this.tag = tag;
        this.cn = NetworkUtils.getNetworkType(context);
        this.itu = isLoggedIn ? 1 : 0;
        this.pv = previousPage;
        this.tmz = timezone;
    }

    public int sc;// 本次进程内的用户行为ID
    public String opn;// 操作类型
    public String pn;// 页面名
    /**
     * pst and cty are not assigned here, so they keep the defaults 0 and null.
     */
    public int pst;// 页面状态
    public String ct;// 时间
    public String tag;// 标签
    public String cn;// 网络类型
    public int itu;//0未登录1已登录
    public String pv;// 上一页面
    public String cty;// 城市
    public String tmz;// 时区
    @Override
    protected String getSuffix() {
        return "/SDKPageViewData";
    }
}
