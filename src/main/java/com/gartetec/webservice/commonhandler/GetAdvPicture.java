/*
 * Names the "getadvpicture" action for a CommonHandler. ReqBody selects pictures by project type
 * and picture type. ResBody returns a list of AdPicture entries with title, path, link, content,
 * share flag and share image.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取广告图
 */
public class GetAdvPicture extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getadvpicture";
    }

    public static class ReqBody {
        /**
         * Both selectors are Strings, so numeric codes are sent as text.
         */
        public String projectType; //业务类型
        public String adPicType; //图片类型
    }

    public static class ResBody {
        /**
         * Starts empty rather than null; an empty list means no pictures.
         */
        @NonNull
        public List<AdPicture> adPictureList = new ArrayList<>();
    }

    public static class AdPicture implements Serializable {
        public String id;
        public String picTitle; //标题
        public String picPath; //图片路径
        public String picType; //图片类型0 启动广告页 1 首页广告图
        public String picUrl; //图片点击跳转url
        public String picContent; //图片内容 简略笔记
        /**
         * A text flag, so sharing is allowed only when it equals "1" exactly.
         */
        public String isCanShare; //是否可以分享 1 可以分享 0 不能分享
        public String projectType; //项目编号
        public String shareImageUrl; //微信分享时要求图
    }
}
