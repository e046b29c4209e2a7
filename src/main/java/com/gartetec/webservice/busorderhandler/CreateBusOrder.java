/*
 * Defines the payload for placing a bus ticket order. ReqBody carries the member, chosen schedule,
 * passengers, pricing, coupons, package, invoice and delivery options. ResBody returns the new
 * order's identifiers, payment deadline and payment breakdown. The nested types are plain
 * public-field holders with no behavior, and most amounts are strings that must be parsed before
 * any arithmetic.
 */
package com.gartetec.webservice.busorderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.BusOrderHandler;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单
 */
public class CreateBusOrder extends BusOrderHandler {
    public static class ReqBody {
        /** 会员Id */
        @Nullable
        public String memberId;
        @NonNull
        public String activityType = "";
        /**
         * Final with an initializer, so every instance keeps this value and it cannot be assigned
         * afterwards.
         */
        public final String SessionId = "";
        @NonNull
        public String activityId = "0";
        /**
         * Typed as the schedule class from GetBusSchedule, so a schedule object from that query
         * can be placed here without conversion.
         */
        public GetBusSchedule.Schedule ticketsInfo;
        @Nullable
        public BusPassenger contactInfo;
        /** 订单类型 */
        public int orderType;
        /** 票数量 */
        public int count;
        /** 订单金额 */
        public String totalAmount;
        /** 儿童票数量 */
        public String childCount;
        /**
         * Starts as an empty list; count is a separate int, so nothing here keeps it equal to this
         * list's size.
         */
        @NonNull
        public List<BusPassenger> passengersInfo = new ArrayList<BusPassenger>();
        @NonNull
        public String reductAmount = "0";
        /** 优惠券金额 */
        public String couponAmount;
        /** 保险金额 */
        public String insuranceAmount;
        /** 保险Id */
        public String insuranceId;
        /** 保险单价 */
        public String insurancePrice;
        /** 速递费金额 */
        public String speedFee;
        /** 免票儿童数量 */
        @NonNull
        public String freeChildCount = "0";
        /** 免费金额 */
        public String freeAmount;
        /** 包单信息 */
        @Nullable
        public PackageDetail packageDetail;
        /**
         * Holds CreateBusOrder.CashCouponList entries (code and price), a different type from the
         * same-named class in GetBusOrderDetail, which has a name instead of a code.
         */
        @NonNull
        public ArrayList<CashCouponList> cashCouponList = new ArrayList<CashCouponList>();
        /** 优惠券Code */
        public String couponCode;
        /** 抵用券金额 */
        public String cashCouponAmount;
        /** 是否邮寄发票 */
        public String isMailInvoice;
        /** 邮寄发票费用 */
        public String mailInvoiceFee;
        /** 是否快递送票 */
        public String isTicketHome;
        /** 快递送票费用 */
        public String ticketHomeFee;
        /** 发票详情 */
        @Nullable
        public InvoiceDetail invoiceDetail;
    }

    /** 抵用券 */
    public static class CashCouponList implements Serializable {
        /** 抵用券Code */
        public String couponCode;
        /** 抵用券金额 */
        public String ccPrice;
    }

    /** 发票详情 */
    public static class InvoiceDetail implements Serializable {
        public String city;
        public String province;
        public String county;
        public String address;
        public String contacts;
        public String mobile;
    }
    public static class ResBody {
        /** 返回时间 */
        public String serverTime;
        public String isSuccess;
        /** 会员Id */
        public String memberId;
        /** 支付超时时间 */
        public String payExpireDate;
        /** 订单Id */
        public String orderId;
        /** 订单编号 */
        public String orderSerialId;
        /** 返回描述 */
        public String description;
        /** 支付明细 */
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<KeyValue<String>>();
    }

    /**
     * Mixes types: packagePrice is a float and packageCount an int, while packageAmount is a
     * string like most amounts in this request.
     */
    public static class PackageDetail {
        /** 包单Id */
        public String packageId;
        /** 包单价格 */
        public float packagePrice;
        /** 包单费用 */
        public String packageAmount;
        /** 包单数量 */
        public int packageCount;
    }

    public static class BusPassenger implements Serializable {
        /** 乘客姓名 */
        public String name;
        /** 证件类型 */
        public int idType;
        /** 证件号码 */
        public String idCard;
        /** 乘客类型 */
        public int passengerType;
        /** 手机号 */
        public String mobileNo;
        /** 出生日期 */
        public String birthday;
    }
    /**
     * Supplies the BusOrderHandler base with the constant action name for this request type.
     */
    @Override
    @NonNull
    public String getActionName(){
        return "createbusorder";
    }
}
