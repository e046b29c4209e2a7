/*
 * Gives the order handler the action name "createbusorder". ReqBody holds a list of BusPassenger
 * riders plus one BusPassenger as contactInfo, and a GetBusSchedule.Schedule as ticketsInfo. It
 * also carries counts, amounts and coupon, insurance and activity fields. ResBody returns order
 * ids, status Strings and a list of pay lines that starts empty.
 */
package com.gartetec.webservice.orderhandler;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.OrderHandler;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateBusOrder extends OrderHandler {

    @Override
    public String getActionName() {
        return "createbusorder";
    }

    public static class BusPassenger implements Serializable {
        public String name;
        public String mobileNo;
        public int idType;
        public String idCard;
        /**
         * Final, so every BusPassenger carries "1" here; unlike in FastCarPassenger, idType is a
         * settable int.
         */
        public final String passengersType = "1";
    }

    public static class ResBody {
        public String orderId;
        public String orderSerialId;
        public String memberId;
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        public String isSuccess;
        public String payExpireDate;
        public String serverTime;
        public String description;
    }

    public static class ReqBody {
        public List<BusPassenger> passengersInfo;
        /**
         * count is an int, while childCount and freeChildCount are Strings, so they are set and
         * read differently.
         */
        public int count;// 乘车人数量
        public String childCount;// 儿童票数量
        public int orderType;
        public GetBusSchedule.Schedule ticketsInfo;
        public BusPassenger contactInfo;
        public String memberId;
        public String totalAmount;// 总价格（单价*数量）
        public String couponCode;
        public String couponAmount;
        /**
         * Final with an initializer, so callers cannot assign it.
         */
        public final String SessionId = "";
        public String insuranceId;
        public String insuranceAmount;
        public String insurancePrice;// 保险单价
        /**
         * These four start with preset values and are not final, so a request keeps those values
         * unless the caller overwrites them.
         */
        public String activityType ="";
        public String activityId = "0";
        public String reductAmount = "0";
        public String freeChildCount = "0";
    }
}
