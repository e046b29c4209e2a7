package com.gartetec.webservice.orderhandler;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.CarOrderHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the name "getcarorderdetail" with fastcarhandler.GetCarOrderDetail but uses
 * CarOrderHandler and its own response shape.
 */
public class GetCarOrderDetail extends CarOrderHandler {

    @Override
    public String getActionName() {
        return "getcarorderdetail";
    }

    /**
     * Every amount, distance and duration is text, so parse before summing. orderState is the only
     * int and holds 0 until set.
     */
    public static class ResBody {

        public String orderId;// 订单id
        public String serialId;// 订单序列号
        public String orderType;// 订单类型
        public String tcOrderType;// 线路类型 0=旅行社，1=第三方
        public String supplierCode;// 供应商代码
        public String supplierName;// 供应商名字
        /**
         * isAsap, isFixedPrice and audit are text flags, not booleans.
         */
        public String isAsap;// 是否是立即约车
        public String useTaxiTime;// 约车时间
        public String createOrderTime;// 下单时间
        public String from;// 起点名称
        public String fromDetail;// 起点详细地址
        public String to;// 终点名称
        public String toDetail;// 终点详细地址
        public String carType;// 车型
        public String hasPayMoney;// 实付金额
        public int orderState;// 订单状态
        public String orderStateDesc;// 订单状态描述
        public String orderTrackStateDesc;// 订单轨迹状态描述
        public String passengerName;// 乘客姓名
        public String passengerPhone;// 乘客手机号
        public String driverPhone;// 司机手机号
        public String driverName;// 司机姓名
        public String driverLicense;// 司机车牌
        public String driverCarType;// 司机车型
        public String cancelFee;// 取消费用
        public String invoice;// 是否可以开发票200允许开发票201不允许开发票
        public String feePerKilo;// 里程单价
        public String feePerHour;// 等时单价
        public String minFee;// 最低消费
        /**
         * Starts empty, not null, so it can be iterated without a check.
         */
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();// 支付明细
        public String isFixedPrice;// 是否是一口价车型
        public String fixedDistance;
        public String fixedTimeLength;
        public String fixedPrice;// 固定费用
        public String fixedFee;
        public String estimateKilo;// 预估里程
        public String estimateKiloFee;// 预估里程费
        public String estimateTimeFee;// 预估等时费
        public String estimateAll;// 预估总费用
        public String estimateTime;// 预估等时
        public String actualKongshiLength;// 实际空驶里程
        public String actualKongshiPrice;// 实际空驶单价
        public String actualExtraKilo;// 实际超里程
        public String actualExtraTime;// 实际超等时
        public String estimateKongShiFee;// 预估空等待费
        public String estimateExtraKilo;// 预估超里程费
        public String estimateExtraTimeFee;// 预估超等时费
        public String estimateExtraTime;// 预估超等时
        public String estimateExtraTimePrice;// 预估超等时单价
        public String estimateAirPortFee;// 预估机场服务费
        public String estimateNightServiceFee;// 预估夜间服务费
        public String estimateExtraKiloFee;// 预估里程超里费
        public String estimateExtraKiloPrice;// 预估里程费单价
        public String actualKongshiFee;// 实际空驶费
        public String actualKiloPrice;// 实际里程单价
        public String actualTimePrice;// 实际超时单价
        public String actualKiloFee;// 实际里程费
        public String actualTimeFee;// 实际等时费
        public String actualKilo;// 实际里程
        public String actualAirportFee;// 实际机场服务费
        public String actualHighWayFee;// 实际高速费
        public String actualPakingFee;// 实际停车费
        public String actualNightFee;// 实际夜间服务费
        public String actualOtherFee;// 实际其他费用
        public String actualTime;// 实际等时
        public String actualExtraTimeFee;// 实际超等时费
        public String actualExtraKiloFee;// 实际里程超里程费用
        public String actualAdjustFee;// 实际调整费用
        /**
         * actualAll is kept as received; nothing here adds up the actual* parts, so it is not
         * checked against them.
         */
        public String actualAll;// 实际总费用
        public String returnMoney;// 线下已退金额
        public String audit;// 是否已审核
        public String carOrderId;// 车辆订单号
        public String disCountMoney;// 优惠金额
        public String addMoney;// 线下加收消费
    }

    /**
     * Same request fields as fastcarhandler.GetCarOrderDetail.ReqBody but a separate class, so
     * changing one does not change the other.
     */
    public static class ReqBody {
        public String memberId;
        public String orderId;// 订单id
        public String orderSerialId;
    }

}
