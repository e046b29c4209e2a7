/*
 * Membership tracking event for /SDKMemberData holding a tag, a member type and the time. Its
 * action number comes from BaseEvent's static sSessionCount.
 */
package com.gartetec.projectcommon.track.event;

import android.content.Context;

import com.gartetec.projectcommon.track.TrackInfo;

/***
 * 会员数据埋点
 */
public class MemberEvent extends BaseEvent{

    public MemberEvent(Context context, TrackInfo trackInfo,String tag, int memberType) {
        super(context, trackInfo);
        sc = ++sSessionCount;
        ct = getCurrentDate();
        this.tag = tag;
        this.tp=memberType;
    }

    public int sc;//本次进程内的用户行为ID
    public String ct;//时间
    public int tp;//用户类型
    public String tag;//标签

    @Override
    protected String getSuffix() {
        return "/SDKMemberData";
    }

}
