/*
 * Gives the order handler the action name "getbusorderdetail" and defines the nested types of its
 * response. ResBody ties together PriceInfo, ContactInfo, TicketInfo, GetTicketInfos, ButtonDetail
 * (which nests RefedTicketDetail), Tags (a list of TagItem), ShareItem and a list of
 * PassengersInfo. ContactInfo and PassengersInfo hold identity data as a Certificate. The
 * custom-car order detail response also uses PriceInfo, ContactInfo, GetTicketInfos and
 * ButtonDetail, so field changes here affect both responses.
 */
package com.gartetec.webservice.orderhandler;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.OrderHandler;
import com.gartetec.webservice.linkerhandler.Certificate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetBusOrderDetail extends OrderHandler {
    @Override
    public String getActionName() {
        return "getbusorderdetail";
    }

    /**
     * A plain holder of share text and image links; no field has a default, and isShowIcon is text
     * rather than a boolean.
     */
    public static class ShareItem {
        public String shareImageUrl;
        public String shareUrl;
        public String shareDescription;
        public String isShowIcon; // 是否显示图标
        public String iconUrl; // 图标地址
    }

    public static class RefedTicketDetail {
        public String getRefedDetail;// 退票详情
        public String getRefedDetailType;// 退票跳转类型
        public String refedFailMsg;// 退票失败信息
        public String refedTicketName;// 全部退票名称
    }

    /**
     * TagItem and Thumbnail implement Serializable, but Tags, which holds TagItem, does not.
     */
    public static class TagItem implements Serializable {
        public String name;
        public String tagStyle;
        public String lineStyle;
        public String code;
    }

    public static class Tags {
        public List<TagItem> tagItems;
        public String showMsg;
    }

    /**
     * Every amount and count here is a String and nothing is computed in this class; payAmount and
     * totalAmount are separate fields, not derived from the others.
     */
    public static class PriceInfo {
        public String ticketPrice;// 票 价
        public String childPrice;// 儿童票价
        public String reductAmount;
        public String childCount;// 儿童数量
        public String count;// 乘坐人数量
        public String insuranceAmount;// 保险价格
        public String insCount;// 保险数量
        public String insPrice;// 保险单价
        public String discountAmount;
        public String payAmount;// 需支付的总价
        public String totalAmount;// 总价格
        public String discountState;//满抵活动状态
        public String discountStateName;//满抵活动返现金额
    }

    public static class TicketInfo {
        public String departure;// 出发地名称
        public String dptDate;// 乘车日期
        public String dptTime;// 发车时间
        public String coachNo;// 班次号
        public String dptStation;// 发车点名称
        public String dptStationAddress;// 发车点地址
        public String arrStation;// 到达点名称
        public String arrDptStationAddress;// 到达地点详细地址
        public String destination;// 到达地名称
        public String dptDateTime;// 乘车日期时间
        public String coachType;// 班次类型（例如舒适，显示这两个字）
    }

    public static class Thumbnail implements Serializable {
        public String cvalue;
    }

    /**
     * Holds ticket pickup data; the two Thumbnail lists are independent and start null until set.
     */
    public static class GetTicketInfos {
        public String stationOrderId;// 取票号
        public String getTicketPassWord;// 取票密码
        public String getTicketInfo;// 取票信息（自定义，可根据需求不同做不同展示，eg:发车前x分钟可取票      取票请提前1小时到候车厅找XXX）
        public String getTicketNo;// 取票单号（根据此单号直接去到取单号的地方去取票）
        public String seatNumber;// 座位号
        public String ticketCheck;// 验票码
        public List<Thumbnail> ticketImageThumbnail;// 票证缩略图
        public List<Thumbnail> ticketImageFull;// 票证全图
    }

    public static class ContactInfo {
        public String name;// 姓名
        public String mobileNo;// 手机号
        public String passengerType;// 1=本人
        public Certificate identityInfo;
    }

    /**
     * Each if-flag here is a String rather than a boolean, and refedTicketDetail, the only nested
     * object, starts null.
     */
    public static class ButtonDetail {
        public String ifBookAgain;// 是否显示再次预订按钮
        public String ifRefoundTicket;// 是否显示退票按钮
        public String ifCanCancel;// 是否显示取消订单按钮
        public String ifContinueBook;// 是否显示继续预定按钮
        public String ifCanPay;// 是否显示支付按钮
        public String canRefresh;
        public RefedTicketDetail refedTicketDetail;// 退票详情
    }

    /**
     * Unlike ContactInfo, this has no mobileNo and adds insOrderSerial.
     */
    public static class PassengersInfo {
        public String name;// 姓名
        public String passengerType;// 1=本人
        public Certificate identityInfo;// 证件信息
        public String insOrderSerial;// 保险序列号
    }

    public static class ResBody {
        public String isSuccess;// true或false
        public String orderId;// 订单编号
        public String orderSerialId;// 订单序列号
        public String memberId;// 会员id
        /**
         * orderPayDetail and getTicketKeyValue start as empty lists, while passengersInfo starts
         * null, so code that reads it has to allow for null.
         */
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();// 支付明细，用于展示的内容
        public String payExpireDate;// 支付过期时间
        /**
         * orderState and orderType are ints and read 0 when absent.
         */
        public int orderState;// 订单状态
        public String orderStateName;// 订单状态名称
        public String createTime;// 创建时间
        public String totalAmount;// 票总价
        public PriceInfo priceInfo;// 票价格信息
        public ContactInfo contactInfo;// 联系人信息
        public String isScrollCoach;// 是否是滚班次车辆
        public String refTicketState;// 退票中/已退票/空
        public Tags tags;// 标签信息
        public int orderType;// 订单类型
        public TicketInfo ticketInfo;// 票信息
        public String departure;// 出发城市名称
        public String destination;// 到达城市名称
        public GetTicketInfos getTicketInfos;// 取票信息
        public ButtonDetail buttonDetail;// 订单对应的按钮显示与点击事件
        public String distance;// 距离
        public List<KeyValue<String>> getTicketKeyValue = new ArrayList<>();// 取票信息，根据这个集合进行展示
        public List<PassengersInfo> passengersInfo; // 乘车人信息
        public String refOrderId;// 原订单id
        public String insuranceId;// 保险id
        public String endRefundTicketTime;// 截止退票时间
        public String shortSerialId;// 12位订单号（统一使用)
        public String serverTime;// 服务器时间
        public String endStation;// 终点名称
        public ShareItem shareItem;// 领红包使用
        /**
         * Starts as "0" and keeps that value unless overwritten.
         */
        public String freeChildCount = "0";// 免费儿童票数量
    }

    public static class ReqBody {
        /**
         * Three String keys, with no validation in this class.
         */
        public String orderId;
        public String orderSerialId;
        public String memberId;
    }

}
