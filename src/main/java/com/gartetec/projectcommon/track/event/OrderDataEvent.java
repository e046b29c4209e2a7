/*
 * Order tracking event for /SDKOrderData carrying a tag, product id, service id, source and time.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;

import com.gartetec.projectcommon.track.TrackInfo;

/***
 * 订单数据埋点
 */
public class OrderDataEvent extends BaseEvent{

    public OrderDataEvent(Context context, TrackInfo trackInfo,String tag,String productId,String serviceId,String source) {
        super(context, trackInfo);
        // Increments the same counter as the member, other and resource events, so numbers do not
        // repeat across those types within a process.
        sc = ++sSessionCount;
        ct = getCurrentDate();
        this.tag = tag;
        this.pid = productId;
        this.srid = serviceId;
        this.src = source;
    }

    public int sc;//本次进程内的用户行为ID
    public String ct;//时间
    public String pid;//产品ID
    public String srid;//服务ID
    public String src;//来源
    public String tag;//标签

    @Override
    protected String getSuffix() {
        return "/SDKOrderData";
    }

}
