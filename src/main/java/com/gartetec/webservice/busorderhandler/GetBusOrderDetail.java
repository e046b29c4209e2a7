/*
 * Describes the request and response for fetching one bus order's full detail. ReqBody identifies
 * the order by id or serial id plus an optional member id. ResBody aggregates contact, passengers,
 * ticket, pricing, pickup codes, mail, button states, tags and share data, each held in its own
 * nested type. ResBody is Serializable, and the nested types it holds from this class implement
 * Serializable too, so a whole response can be passed as one serializable object.
 */
package com.gartetec.webservice.busorderhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.BusOrderHandler;
import com.gartetec.webservice.linkerhandler.Certificate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单详情
 */
public class GetBusOrderDetail extends BusOrderHandler {
    /**
     * Carries both orderId and orderSerialId; nothing here requires either one or checks that they
     * refer to the same order.
     */
    public static class ReqBody {
        /** 会员Id */
        @Nullable
        public String memberId;
        /** 订单Id */
        public String orderId;
        /** 订单编号 */
        public String orderSerialId;
    }

    /** 车票信息 */
    @LatLngInside(convertTo = ConvertTo.GD)
    public static class TicketInfo implements Serializable {

        public String coachType;
        public String coachNo;
        public String endDateTime;
        /** 出发地 */
        public String departure;
        public String arrStation;
        /** 上车点 */
        public String dptStation;
        /** 到达地 */
        public String destination;
        public String dptDate;
        /** 备注信息 */
        public String remark;
        /**
         * dptDate, dptTime and dptDateTime are independent strings; nothing in this class derives
         * one from the others or checks that they agree.
         */
        public String dptDateTime;
        public String dptTime;
        /** 上车点地址 */
        public String dptStationAddress;
        /** 下车点地址 */
        public String arrDptStationAddress;
        /** 上车点联系电话 */
        public String dptStationPhone;
        /** 上车点纬度 */
        @Lat
        public double dptStationLat;
        /** 上车点经度 */
        @Lng
        public double dptStationLng;
    }

    /** 线路标签 */
    public static class Tags implements Serializable {
        /**
         * Starts as an empty list, so code can iterate tag items without a null check even when no
         * tags were set.
         */
        @NonNull
        public List<TagItem> tagItems = new ArrayList<TagItem>();
        public String showMsg;
    }

    /**
     * The style fields are kept as raw strings, and this class does not parse or validate them.
     */
    public static class TagItem implements Serializable {
        public String code;
        public String name;
        public String tagStyle;
        public String lineStyle;
    }

    public static class ResBody implements Serializable {
        /** 返回时间 */
        public String serverTime;
        public String isSuccess;
        /** 会员Id */
        public String memberId;
        public ContactInfo contactInfo;
        @NonNull
        public List<PassengersInfo> passengersInfo = new ArrayList<PassengersInfo>();
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<KeyValue<String>>();
        @NonNull
        public List<KeyValue<String>> getTicketKeyValue = new ArrayList<KeyValue<String>>();
        /**
         * Defaults to the string "0", not a number, so it must be parsed before any counting.
         */
        @NonNull
        public String freeChildCount = "0";
        /**
         * Holds several pickup number/password pairs, separate from the single
         * getTicketNo/getTicketPassWord held in getTicketInfos; nothing keeps the two in step.
         */
        @NonNull
        public List<TicketCodeList> ticketCodeList = new ArrayList<TicketCodeList>();
        public String refTicketState;
        public String departure;
        public String destination;
        public PriceInfo priceInfo;
        public GetTicketInfos getTicketInfos;
        public String orderId;
        public String orderSerialId;
        public String shortSerialId;
        /**
         * orderState is an int beside the display string orderStateName, so branching on state
         * should use the int.
         */
        public int orderState;
        public String orderStateName;
        public int orderType;
        public String payExpireDate;
        public String refOrderId;
        public String progressMsg;
        public String createTime;
        public String insuranceId;
        public MailDetail mailDetail;
        public String isTicketHome;
        public ButtonDetail buttonDetail; // 按钮
        public TicketInfo ticketInfo;
        public Tags tags;
        public String endStation;
        public String isPassingStation;
        public String endRefundTicketTime;
        public String isMailInvoice;
        public String mailInvoiceFee;
        public String totalAmount;
        public String isQuickTicket;
        public String isScrollCoach;
        public int platId;
        public String distance;
        public ShareItem shareItem;
    }

    /** 按钮状态 */
    public static class ButtonDetail implements Serializable {
        /**
         * Each availability flag is a string, not a boolean, so callers compare the text value
         * rather than test it directly.
         */
        public String ifCanCancel;
        public String ifRefoundTicket;
        public String ifCanPay;
        public RefedTicketDetail refedTicketDetail;
        public String ifBookAgain;// 是否可再次预订
        public String ifContinueBook;// 是否可以续订
        public String canRefresh;// 是否可以刷新订单详情
    }

    /** 退票详情 */
    public static class RefedTicketDetail implements Serializable {
        public String refedFailMsg;
        public String getRefedDetail; // 退款说明
        public String refedTicketName; // 退款去处
        public String getRefedDetailType; // 退款明细类型
    }

    /** 联系人 */
    public static class ContactInfo implements Serializable {
        public String name;
        public String mobileNo;
        /**
         * Defaults to a new Certificate, so it is non-null on a fresh instance, unlike
         * PassengersInfo.identityInfo, which has no default and can be null.
         */
        @NonNull
        public Certificate identityInfo = new Certificate();
        /** 乘客类型 */
        public String passengerType;
    }

    /** 取票信息 */
    public static class GetTicketInfos implements Serializable {
        public String getTicketInfo;
        public String getTicketNo;
        public String getTicketPassWord;
        // 取票码图片
        @NonNull
        public List<Thumbnail> ticketImageThumbnail = new ArrayList<Thumbnail>();
        /**
         * A separate list from ticketImageThumbnail; nothing ties their sizes or order to each
         * other.
         */
        @NonNull
        public List<Thumbnail> ticketImageFull = new ArrayList<Thumbnail>();
        public String seatNumber;
        public String stationOrderId;
        public String ticketCodeType;// 取票码展示类型
        public String ticketCheck;
    }

    /**
     * Wraps a single string value, used as the element type for both image lists in
     * GetTicketInfos.
     */
    public static class Thumbnail implements Serializable {
        public String cvalue;
    }

    /**
     * 取票信息列表
     */
    public static class TicketCodeList implements Serializable {
        public String getTicketNo;
        public String getTicketPassWord;
    }

    /** 乘客信息 */
    public static class PassengersInfo implements Serializable {
        public String name;
        public String passengerType; // 乘客类型
        public Certificate identityInfo;
        public String birthday;
        public String insOrderSerial; // 保险序列号
    }

    /** 价格信息 */
    public static class PriceInfo implements Serializable {
        /**
         * Prices and counts alike are strings here, including count and childCount, which are ints
         * elsewhere.
         */
        public String ticketPrice;
        public String childPrice;
        public String speedFee;
        public String serviceFee;
        public String ticketFee;
        public String discountAmount;
        public String discountStateName;
        public String payAmount;
        public String serviceFeeCount;
        public String count;
        public String childCount;
        public String totalAmount;
        public String ticketHomeFee;
        public String packageAmount;
        public String packageCount;
        public String packagePrice;
        public String freeAmount;
        /**
         * Holds GetBusOrderDetail.CashCouponList entries (name and price), not the code-bearing
         * type from CreateBusOrder.
         */
        @NonNull
        public ArrayList<CashCouponList> cashCouponList = new ArrayList<CashCouponList>();
        public String reductAmount;
        public String discountState;
    }

    /** 抵用券 */
    public static class CashCouponList implements Serializable {
        /** 抵用券名称 */
        public String ccName;
        /** 抵用券金额 */
        public String ccPrice;
    }

    /** 快递信息 */
    public static class MailDetail implements Serializable {
        public String expressCompany;
        public String expressCode;
        public String mailStatus;
        public String mailAddress;
        public String mailAddressee;
        /**
         * An int status code kept beside the mailStatus string, for comparisons that should not
         * depend on display text.
         */
        public int mailStatusCode;
        public String mailMobile;
    }

    /** 分享数据 */
    public static class ShareItem implements Serializable {
        /**
         * The comments mark shareUrl as the share link and isShowIcon as whether to show an icon;
         * isShowIcon is a string flag, not a boolean.
         */
        public String shareUrl;// 分享链接
        public String shareImageUrl;
        public String shareDescription;// 分享描述
        public String isShowIcon;// 是否显示图标
        public String iconUrl; // 分享图标路径
    }
    /**
     * Supplies the BusOrderHandler base with the constant action name for the order-detail
     * request.
     */
    @Override
    @NonNull
    public String getActionName() {
        return "getbusorderdetail";
    }
}
