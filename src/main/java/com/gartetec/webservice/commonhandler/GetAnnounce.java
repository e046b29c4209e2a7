/*
 * Names the "getannounce" action for a CommonHandler. ReqBody selects by type, count, project type
 * and city name. ResBody returns a list of Announce entries, each with title, content, redirect
 * link and project type.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取服务公告
 */
public class GetAnnounce extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getannounce";
    }

    public static class ReqBody {
        public String type; //0服务公告，1服务中心
        /**
         * A count held as text, so ten announcements are requested as "10".
         */
        public String dataNum; //查询公告数量 10
        public String projectType; //项目类型
        public String cityName; //城市名称
    }

    public static class ResBody {
        @NonNull
        public ArrayList<Announce> announceList = new ArrayList<>();
    }

    public static class Announce implements Serializable {
        public String title; //标题
        public String announce; //内容
        public String redirectUrl; //跳转的URL
        public String projectType; //项目类型
    }
}
