/*
 * Models the check of whether one passenger can change to a new ticket. ReqBody pairs the original
 * order serial id and passenger with the new seat type, new price and departure time, plus the old
 * price. ResBody returns the permission flag, the new trip's details, the passenger as a
 * GetTrainOrderInfo.PassengersInfo, and a failure message.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 校验乘客，是否能改签
 */
public class IsCanChange extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/checkCanChangeTicket";
    }

    public static class ReqBody {
        public String serialId;
        public String passengerId;
        public String fromTime;
        public String freshSeatType;
        /**
         * freshTicketPrice is a float but oldTicketPrice is a string, so the two prices are held
         * in different forms.
         */
        public float freshTicketPrice;
        public String oldTicketPrice;
    }

    public static class ResBody {
        public String headNote;//  提示
        public String isCanChangeTicket;//   是否可以改签
        public String ticketModel;//   购票方式
        public String accountNo;
        public String trainNo;
        public String fromStationName;//   发车站名
        public String fromDate;//   出发日期
        public String fromTime;//   发车时间
        public String toStationName;//   到达站名
        public String toDate;//  到达日期
        public String toTime;//  到达时间
        public String seatType;//  座位编码
        public String seatName;//  座位名称
        public String runTimeSpan;// 乘车时间
        public String ticketPrice;// 票价
        /**
         * Reuses the order-detail passenger type, so changes to GetTrainOrderInfo.PassengersInfo
         * also change this response.
         */
        public GetTrainOrderInfo.PassengersInfo passenger;
        public String orderId;//  原票订单id
        public String acceptNoSeat;//是否接受无座
        public String failMsg;//   提示信息
    }

}
