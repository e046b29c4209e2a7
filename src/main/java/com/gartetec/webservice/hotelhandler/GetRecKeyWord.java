/*
 * Defines the hot-keyword action. ReqBody sends a city, a keyword type and a platform code.
 * ResBody returns RecommendEntity items, each with an icon, the keyword and an app link parameter.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 热词获取 */
public class GetRecKeyWord extends HotelHandler {
    @Override
    public String getActionName() {
        return "getreckeyword";
    }

    /**
     * showPlat starts as "1", so callers need only set cityId and keyWordType.
     */
    public static class ReqBody {
        /** 城市ID */
        public String cityId;
        /**
         * 获取关键词参数, 不传或者0返回所有类型, 1: 返回酒店热词, 2: 返回攻略热词
         */
        public String keyWordType;
        /** WAP、PC、ANDRIOD、IOS、WEIXIN, 这里只用ANDRIOD */
        public String showPlat = "1";
    }

    public static class ResBody {

        public List<RecommendEntity> recommendKeyWords = new ArrayList<>();
    }

    public static class RecommendEntity implements Serializable {
        public String kwIcon;
        public String keyWord;
        public String appLinkPar;
    }
}
