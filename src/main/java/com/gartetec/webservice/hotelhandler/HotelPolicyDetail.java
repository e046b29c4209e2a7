/*
 * Defines the action that fetches a room type's booking terms. ReqBody names the room, product and
 * price item plus the stay dates. ResBody returns room info rows, room images, cancellation text
 * and type, facility groups, price and product name. Each FacilityServiceBean groups
 * FacilityEntity items under a category title and service name. facilityBaseUrl is the prefix its
 * comment names for facility images.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取房型预订条款详情接口
 */
public class HotelPolicyDetail extends HotelHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "hotelpolicydetail";
    }

    public static class ReqBody {

        /**
         * 房型ID
         */
        public String resourceId;

        /**
         * 产品拓展Id
         */
        public String productId;

        /**
         * 扩展字符项 商品参数ID
         */
        public String productUniqueId;

        /**
         * 入住时间
         */
        public String startDate;

        /**
         * 退房时间
         */
        public String endDate;
    }

    /**
     * The three lists start empty. price is a float and cancelType an int, while ifBooking stays a
     * string.
     */
    public static class ResBody {

        /**
         * 房型信息列表
         */
        @NonNull public List<RoomInfoBean> roomInfo = new ArrayList<>();
        /**
         * 房型图片
         */
        @NonNull public List<HotelPolicyDetail.RoomImageBean> roomImage = new ArrayList<>();
        /**
         * 退改信息提示
         */
        public String remark;
        public String ifBooking;
        /**
         * 设施服务
         */
        @NonNull public List<HotelPolicyDetail.FacilityServiceBean> facilityServices = new ArrayList<>();
        public float price;
        /**
         * cancelType is an int code, and cancelTitle and cancelContent carry the text that goes
         * with it.
         */
        public int cancelType;
        public String cancelContent;
        /**
         * 房型名称
         */
        public String productName;
        public String cancelTitle;
        /**
         * 设施图片前缀
         */
        public String facilityBaseUrl;
    }

    /**
     * 房型信息类
     */
    public static class RoomInfoBean implements Serializable {

        /**
         * Each row pairs an infoKey label with its infoValue, plus an infoUrl string.
         */
        public String infoKey;

        public String infoValue;

        public String infoUrl;
    }

    /**
     * 房型图片
     */
    public static class RoomImageBean implements Serializable {

        public String imageName;

        public String imageUrl;
    }


    /**
     * 设施服务
     */
    public static class FacilityServiceBean implements Serializable {

        public String facilityCategoryTitle;

        public String facilityServiceName;

        /**
         * Starts as an empty list, one FacilityEntity per image and name in this category.
         */
        public List<HotelPolicyDetail.FacilityEntity> facilityList = new ArrayList<>();
    }
    public static class FacilityEntity implements Serializable{
        public String facilityImage;
        public String facilityName;
    }

}
