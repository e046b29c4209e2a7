/*
 * Models the request and reply for listing a member's followed or viewed hotels. ReqBody pairs a
 * memberId with a type string. ResBody returns Follow groups, each with a title and a HotelList of
 * Hotel entries that carry rating, price, image and Theme tags.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.HotelHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的关注页面获取关注的酒店列表
 */
public class GetMyFavorite extends HotelHandler {

    /**
     * String codes for ReqBody.type, kept as strings because that field is a String.
     */
    public static final String TYPE_FAVORITE = "1";
    public static final String TYPE_LOOKED = "2";

    @Override
    public String getActionName() {
        return "getmyfollowhotel";
    }

    public static class ReqBody {
        public String type;
        public String memberId;
    }

    public static class ResBody {
        /**
         * Starts as an empty list. The copy-on-write list lets a reader iterate while another
         * thread adds or replaces groups.
         */
        public CopyOnWriteArrayList<Follow> follows = new CopyOnWriteArrayList<>();
    }

    public static class Follow extends BaseItem implements Serializable {
        public String title;
        public CopyOnWriteArrayList<Hotel> HotelList = new CopyOnWriteArrayList<>();
    }

    public static class Hotel extends BaseItem implements Serializable {
        public String cityName;
        public String hotelId;
        public String hotelName;
        public String cmtLabel;
        public String lowestPrice;
        public String hotelImage;
        public String cmtScore;
        public String cmtScorems;
        public String businessName;
        /**
         * Each Theme gives a tag name plus background, font and frame colour strings for drawing
         * that hotel's label.
         */
        public List<Theme> themes = new ArrayList<>();
    }

    public static class Theme implements Serializable {
        public String typeName;
        public String backgroundColor;
        public String fontColor;
        public String frameColor;
    }

}
