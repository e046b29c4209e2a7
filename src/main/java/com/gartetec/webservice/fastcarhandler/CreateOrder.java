/*
 * Gives the custom-car handler the action name "createorder" and defines the data it exchanges.
 * ReqBody nests one FastCarPassenger as contactInfo and one TicketsInfo, alongside route ids,
 * coupon fields, the count and the amounts. ResBody returns order ids, a pay amount and a list of
 * price lines. Only the two nested records implement Serializable.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.CustomCarHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateOrder extends CustomCarHandler {

    @Override
    public String getActionName() {
        return "createorder";
    }

    public static class FastCarPassenger implements Serializable {
        public String name;
        public String mobileNo;
        public String idCard;
        /**
         * Both fields are final, so each FastCarPassenger always carries "1" for them and callers
         * can fill only name, mobileNo and idCard.
         */
        public final String idType = "1";
        public final String passengersType = "1";
    }

    public static class TicketsInfo implements Serializable {
        public String dptStation;// 上车点地址id
        public String dptStationAddress;// 上车点地址
        public String coachNo;// 班次号/线路
        public String departure; // 出发城市名
        public String destination;// 到达城市名
        public String dptDateTime;// 乘车日期时间
        public String arrStation;// 到达城市/地址名
        public String ticketPrice;// 票价
        public String coachType;// 班车类型：BUS_NORMAL=普通班车，BUS_SIGN_IN=上车点班车，BUS_TOP=上车点代发
        public String distance;// 距离
        public String ticketLeft;// 余票
        public String isPassingStation;
    }

    public static class ResBody {
        /**
         * Held as a String rather than a boolean, so it has to be read by comparing text.
         */
        public String isSuccess;// true或false
        public String payExpireDate;// 支付过期时间
        public String orderId;// 订单id
        public String orderSerialId;// 交易序列号
        /**
         * Starts as an empty list, so a fresh ResBody has no null here, though the field can still
         * be reassigned.
         */
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();// 价格明细
        public String payAmount;// 需支付金额
        public String memberId;// 会员id
        public String serverTime;// 服务器时间
    }

    public static class ReqBody {
        public String ScheduleInfoId;
        public String shiftinfoid;
        public String startpointid;
        public String endpointid;
        public String lineid;
        /**
         * The only int in the request, so it reads 0 when unset; every other scalar here is a
         * String that starts null.
         */
        public int orderType;
        public String couponCode;// 优惠券Code，非必须，默认为空
        public String couponAmount;//优惠券优惠金额
        public FastCarPassenger contactInfo;// 乘客联系人信息
        public TicketsInfo ticketsInfo;// 车票信息
        public String count;// 乘车人数量
        public String memberId;// 会员id(登录成功记录会员id)
        public String totalAmount;// 票总价
        public String supplierKey;// 供应商key
    }

}
