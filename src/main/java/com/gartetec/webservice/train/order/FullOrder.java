/*
 * Defines the fill-order call, which loads booking options for a chosen train. ReqBody names the
 * route, train number, date, query key, student flag and selected seat type. ResBody returns
 * display flags, sleeper and night notes, the booking state, a refreshed query key and a list of
 * Ticket seat entries.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单
 */
public class FullOrder extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/fillorder";
    }

    public static class ReqBody {
        public String fromStation;
        public String toStation;
        public String trainNo;
        public String trainDate;
        public String queryKey;
        public String isStudent;
        public String selectSeatType;
    }

    public static class ResBody {
        public String show12306;
        public String showlottery;
        public String sleeperNote;// 软卧提示语句
        public String nightNote;// 长途提示语句
        public String queryKey;// 查询id
        /**
         * Starts as an empty list, so code can iterate it before anything is added.
         */
        @NonNull
        public List<Ticket> tickets = new ArrayList<>();
        public String bookState;// 预定状态
        public String showCoupon;
        public String oneYuanFreeActivity;// 一元免费活动
        public String saleIconUrl;
    }

    public static class Ticket implements Serializable {
        public String seatName;
        public String seatCode;
        public String seatEncoding;
        /**
         * The only numeric field in Ticket; flags such as isCanGrab, delivered and isSelected are
         * strings.
         */
        public float price;
        public String isCanGrab;
        public String seatState;
        public String delivered;
        public String isSelected;//是否选中
        public String seats;//余座数量
    }

}
