/*
 * Names the "getprojectlist" action for a CommonHandler. ReqBody sends an optional member id and a
 * location id. ResBody returns a list of ProjectInfo entries, each with name, picture, link, int
 * project type and icon.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取云资源列表信息
 */
public class GetProjectList extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getprojectlist";
    }

    /**
     * Unlike most request bodies here, this one is Serializable, so it can be stored or passed as
     * a serialized object.
     */
    public static class ReqBody implements Serializable {
        @Nullable
        public String memberId;
        public String locationId; //位置ID
    }

    public static class ResBody {
        @NonNull
        public List<ProjectInfo> projectTypeList = new ArrayList<>();
    }

    public static class ProjectInfo implements Serializable {
        public String projectName; //主题名称
        public String projectPic; //主题图片
        public String projectUrl; //项目跳转Url
        /**
         * A primitive int, so an absent value reads as 0.
         */
        public int projectType; //项目类型
        public String recIcon; //推荐图标
    }
}
