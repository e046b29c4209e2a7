/*
 * Defines the action that adds or removes a followed hotel or clears browsing history. ReqBody
 * combines an operation code, a list type, a hotelId and a memberId, and ResBody returns a
 * message.
 */
package com.gartetec.webservice.hotelhandler;

import com.gartetec.webservice.HotelHandler;

/**
 * 收藏酒店 or 取消收藏 or 清除历史浏览
 *
 */
public class HotelCollect extends HotelHandler {

    /**
     * Values 1 to 3 for ReqBody.operation. The TYPE_ values below reuse 1 and 2 for ReqBody.type,
     * so swapping the two sets still compiles.
     */
    public static final int OPERATE_ADD = 1;    //收藏
    public static final int OPERATE_DELETE = 2; //取消收藏
    public static final int OPERATE_CLEAR = 3;  //清除历史浏览

    public static final int TYPE_COLLECT = 1;   //收藏列表
    public static final int TYPE_HISTORY = 2;   //历史浏览

    @Override
    public String getActionName() {
        return "operatemyfollowhotel";
    }

    public static class ReqBody {
        /**
         * 1 ：添加收藏
         * 2：删除收藏
         * 3：清除历史浏览
         */
        public int operation;

        public String hotelId;

        /**
         * 1：收藏
         * 2：历史浏览
         */
        public int type;

        /**
         * 会员ID
         */
        public String memberId;
    }

    public static class ResBody {

        public String message;


    }
}
