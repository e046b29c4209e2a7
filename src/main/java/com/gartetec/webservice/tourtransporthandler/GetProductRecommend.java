/*
 * Describes the product recommendation call under the action name "getproductrecommend". ReqBody
 * gives the start and end cities, date and recommendation type. ResBody describes one product:
 * names, city codes, prices, airline and airport details, and project and service types. ResBody
 * also extends BaseItem and is Serializable, so the same object that holds reply data can be
 * placed among list items.
 */
package com.gartetec.webservice.tourtransporthandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.TourTransportHandler;

import java.io.Serializable;

/**
 * 获取产品列表
 */
public class GetProductRecommend extends TourTransportHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getproductrecommend";
    }

    /**
     * RecommendType keeps its capitalized name and is a String, so send the text "0" or "1" rather
     * than a number.
     */
    public static class ReqBody {
        /**
         * 出发城市
         */
        public String startCity;
        /**
         * 终点城市
         */
        public String endCity;
        /**
         * 出发日期
         */
        public String departureDate;
        /**
         * 推荐类型:推荐类型（ 0：为实时产品(其余数据根据置业推荐随机),数据为短途产品 1：其余产品，数据为非短途产品
         */
        public String RecommendType;
    }

    /**
     * orgPrice and price are Strings, so a discount display has to parse both first. projectType
     * and serviceType are ints, so a missing value reads as 0, which is the first listed code in
     * each list (air ticket and return trip). That means an absent value cannot be told apart from
     * a real 0.
     */
    public static class ResBody extends BaseItem implements Serializable{
        /**
         * No-argument constructor for building an instance without an item type; BaseItem's own
         * no-argument constructor supplies whatever default it has.
         */
        public ResBody(){}
        /**
         * Passes itemType straight to BaseItem so the same reply class can be tagged with
         * different item types.
         */
        public ResBody(int itemType){
            super(itemType);
        }
        /**
         * 产品ID
         */
        public String productId;
        /**
         * 产品名称
         */
        public String productName;
        /**
         * 出发城市
         */
        public String startCity;
        /**
         * 到达城市
         */
        public String endCity;
        /**
         * 出发城市编码
         */
        public String startPlace;
        /**
         * 到达城市编码
         */
        public String endPlace;
        /**
         * 产品推荐语
         */
        public String productManual;
        /**
         * 是否支持直接出票（不需要领取）
         */
        public String isHaveTickets;
        /**
         * 原价
         */
        public String orgPrice;
        /**
         * 现价：产品结算价格
         */
        public String price;
        /**
         * 优惠力度的描述：优惠券使用前和使用后的更改价格来表述,例如:（使用优惠券后返4000积分折合优惠50（人民币））
         */
        public String discountTap;
        /**
         * 图片路径
         */
        public String picturePath;
        /**
         * 备注
         */
        public String remark;
        /**
         * 航空公司别名，数字(如3U)
         */
        public String aliasName;
        /**
         * 机场城市中文
         */
        public String airportCity;
        /**
         * 机场城市代码(如CAN)
         */
        public String airportCode;
        public String queryOnly;

        /**
         * projectType 0-机票，1-单纯汽车票，，9-普通酒店，10-钟点房，11-特价房
         */
        public int projectType;

        /**
         * serviceType 0-返程，1-订票，2-带店内票，3-带联程票
         */
        public int serviceType;

    }
}
