/*
 * Describes the scenic product recommendation call under the action name "sceneryrecommend".
 * ReqBody selects a project type, with destination and member as optional filters. ResBody returns
 * a list of Scenery items, each holding display fields as Strings.
 */
package com.gartetec.webservice.resortshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.ResortsHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneryRecommend extends ResortsHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "sceneryrecommend";
    }

    /**
     * projectType is a primitive int, so an unset request sends 0, which is none of the listed
     * types 1, 2 or 3; set it explicitly.
     */
    public static class ReqBody {
        /**
         * 项目类型：1:景区门票 2:主题乐园 3:一日游
         */
        public int projectType;
        /**
         * 目的地, String, 否, 返回参数destination的值
         */
        @Nullable
        public String destination;
        /**
         * 会员ID
         */
        @Nullable
        public String memberId;

    }

    public static class ResBody {
        /**
         * 推荐产品列表
         */
        @NonNull
        public List<Scenery> sceneryList = new ArrayList<>();
    }

    /**
     * Scenery implements Serializable, unlike the bodies; price and grade are Strings, so sorting
     * by them needs parsing first.
     */
    public static class Scenery implements Serializable {
        /**
         * 产品ID
         */
        public String sceneryId;
        /**
         * 图片地址
         */
        public String picPath;
        /**
         * 产品标题
         */
        public String title;
        /**
         * 价格
         */
        public String price;
        /**
         * 城市
         */
        public String city;
        /**
         * 星级
         */
        public String grade;
        /**
         * 订票地址
         */
        public String bookingUrl;
    }
}
