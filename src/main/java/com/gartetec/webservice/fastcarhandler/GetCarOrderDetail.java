/*
 * Gives the custom-car handler the action name "getcarorderdetail". Besides its own PlaceInfo,
 * ResBody uses four nested types from GetBusOrderDetail: ContactInfo, GetTicketInfos, ButtonDetail
 * and PriceInfo. Editing those bus classes therefore also changes the shape of this response. The
 * request identifies the order by memberId, orderId and orderSerialId.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.CustomCarHandler;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class GetCarOrderDetail extends CustomCarHandler {
    @Override
    public String getActionName() {
        return "getcarorderdetail";
    }

    /**
     * Every field is a String, including the dates and times, so any parsing is left to whoever
     * reads them.
     */
    public static class PlaceInfo {
        public String departure;
        public String destination;
        public String getOnInfo;
        public String getOffInfo;
        public String getOnAddress;
        public String dptDate;
        public String dptDateTime;
        public String startTime;
        public String endTime;
    }

    public static class ResBody {
        public String orderId;// 订单Id
        public String orderSerialId;// 订单序列号
        /**
         * orderState, orderType and lineType are ints and read 0 when not set.
         */
        public int orderState;// 订单状态
        public String orderStateName;// 订单状态名称
        public int orderType;// 订单类型
        public int lineType ;//线路形式：1=普通班线，2=上车点，3=上车点代发
        public String shortSerialId;// 12位订单号
        public String payExpireDate;// 支付过期时间
        public String serverTime;// 服务器时间
        /**
         * Initialised to an empty list, so a new instance never has it null, unlike the nested
         * object fields, which start null.
         */
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();// 支付明细
        public PlaceInfo placeInfo;
        public GetBusOrderDetail.ContactInfo contactInfo;// 下单联系人信息
        public String lineId;// 专线Id
        public String shiftInfoId;// 班次信息Id
        public String vehicleTrips;// 班次信息
        public String isInStation;// 是否在候车点库存内。值filling：库存内 值empty：非库存 值 travel：时间/地址/车型等发生了变化。
        public String isScheduled;// 是否是定点班线
        public GetBusOrderDetail.GetTicketInfos getTicketInfos;// 专线取票信息
        public GetBusOrderDetail.ButtonDetail buttonDetail;// 订单对应的按钮显示与点击事件
        public String isSuccess;// 接口请求是否成功
        public String carNumber;// 车牌号
        public String driverMobile;// 司机手机号
        public String mapUrl;// 地图路线地址
        public GetBusOrderDetail.PriceInfo priceInfo; //价格详情
    }

    public static class ReqBody {
        public String memberId;
        public String orderId;// 订单id
        public String orderSerialId;
    }

}
