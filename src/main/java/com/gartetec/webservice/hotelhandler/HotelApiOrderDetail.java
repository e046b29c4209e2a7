package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.HotelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单详情Api
 */
public class HotelApiOrderDetail extends HotelHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "hotelapiorderdetail";
    }

    public static class ReqBody {
        /**
         * Nullable: the request may be sent without a member id.
         */
        @Nullable
        public String memberId;
        public String orderSerialId;
    }

    /**
     * orderPayDetail	String		订单支付详情 fieldName为“款项名称” fieldValue为“金额”
     * hasSpecialInvoice	String		是否有特殊发票标记（酒店开发票标记，0:没有，1:有 ）
     * cancelDesp	String	是	用于提示用户的说明
     * checkOutDate	String		离店时间
     * orderState	int		订单状态：101-待确认；103-待支付；201-已取消；202-已支付；308-已点评 状态更改为308后则不显示评论
     * ifCanPay	String		是否可以支付 0:不能支付 1：可以支付
     * resourceName	String		房型名称
     * customerIdentification	String		发票顾客识别号 （当为特殊发票的时候才会传）
     * cityName	String	是	酒店所在城市名（例如 北京）
     * address	String	是	酒店详细地址（高德格式的坐标）
     * checkInDate	String		入住时间
     * isCanDelete	String 是否可以删除  1 允许  0 不允许
     * orderSerialId	String	是	订单流水号
     * createDate	String		订单创建时间
     * refedTicketDetail	object		退款单详情
     * attentiondes	String	是	提示。(HTML格式，客户端暂放在文字标签内来显示)
     * lon	double	是	经度(高德格式的坐标)
     * orderStateName	String		订单状态名：待确认 ，待支付意思
     * lat	double	是	纬度(高德格式的坐标)
     * resourceProductName	String		房型产品名称
     * paymentType	int		付款类型( 1-到付 2-预付,担保)
     * amount	float		支付金额
     * serverTime	String		服务端当前时间
     * breakfastName	String		对应房型早餐政策
     * arrivalTime	String		订单最晚保留时间（天内）例如“18:00前”
     * productId	String		酒店产品ID
     * ifCanApplyRefund	String		是否可以申请退款.退款成功过后是不能申请退款的
     * couponAmount	float		代金价
     * hotelAmount	float		酒店价
     * couponCostAmount	float		担保费
     * customerIdentification	String		发票顾客识别号(当为特殊发票的时候才会传)
     * phone	String	是	电话(多个以分号";"隔开)
     * productUniqueId	String	是	价格唯一标识
     * ifCanCancel	String		是否可以取消 0:否 1：是
     * hasSpecialInvoice	String		是否有特殊发票标记（酒店开发票标记，0:没有，1:有 ）
     * bookCount	int		每间预订数
     * payExpireDate	String		订单失效时间
     * mailName	String		邮寄收件人姓名
     * linkManName	String		联系人姓名
     * mailAddress	String		邮寄收件人地址
     * linkManMobile	String		联系人手机号
     * checkOutDate	String		离店时间
     * ifCanContinue	String		是否可以继续支付 0:否 1：是
     */
    @LatLngInside(convertTo = ConvertTo.GD)
    public static class ResBody {

        /**
         * ifCanCancel, ifCanPay, ifCanContinue, ifCanApplyRefund, isCanDelete and
         * hasSpecialInvoice are strings holding "0" or "1" as listed above. Compare the text; they
         * are not booleans.
         */
        public String ifCanCancel;
        /**
         * 支付类型
         */
        public int paymentType;
        public String hasSpecialInvoice;
        /**
         * lat and lon are primitives, so an absent value reads as 0.0. The class annotation
         * converts them with GD as the target.
         */
        public @Lat double lat;
        public String orderSerialId;

        /**
         * Each entry pairs a charge name with its amount. The list starts empty rather than null.
         */
        @NonNull public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        /**
         * 退款单详情
         */
        public RefundTicketDetail refedTicketDetail;
        public String cancelDesp;
        public String productUniqueId;
        public String isCanDelete;
        public float couponAmount;
        public String ifCanApplyRefund;
        public @Lng double lon;
        public String mailName;
        public String linkManName;
        public String mailAddress;
        /**
         * 备注说明，带HTML，需要页面展示
         */
        public String attentiondes;
        /**
         * Several numbers may arrive separated by ';', so split the string before offering a
         * number to dial.
         */
        public String phone;
        public String checkOutDate;
        public float amount;
        public String ifCanContinue;
        public String address;
        public int bookCount;
        public String orderStateName;
        public String customerIdentification;
        public String productId;
        /**
         * 联系人手机号
         */
        public String linkManMobile;
        /**
         * Both are strings. serverTime is the server's own current time to measure payExpireDate
         * against.
         */
        public String payExpireDate;
        public String serverTime;
        /**
         * 101 means awaiting confirmation, 103 awaiting payment, 201 cancelled, 202 paid and 308
         * reviewed. At 308 the review entry is no longer shown.
         */
        public int orderState;
        public String breakfastName;
        public String checkInDate;
        public String resourceProductName;
        public String createDate;
        /**
         * Starts empty rather than null.
         */
        @NonNull public List<TravelPassengerInfo> travlePassengerInfo = new ArrayList<>();
        public String arrivalTime;
        public String mailPhone;
        public String cityName;
        public String resourceId;
        /**
         * 房型名称
         */
        public String resourceName;
        /**
         * Holds one entry per stay date, each with that day's price. The list starts empty rather
         * than null.
         */
        @NonNull public List<ResourceUseDateDetail> resourceUseDateDetail = new ArrayList<>();
        public String ifCanPay;
        public float couponCostAmount;
        public float hotelAmount;
        public String billingType;
        public String invoiceTitle;
        public String billingStatus;
        public String showState;
        public String orderId;
    }

    /**
     * 酒店退款/订单状态变更详细信息
     */
    public static class RefundTicketDetail {
        /**
         * Compare getRefedDetailType against the string constants in GetRefundDetailType.
         */
        public String getRefedDetail;
        public String refedTicketName;

        public String refedFailMsg;

        public String getRefedDetailType;
    }

    public static class TravelPassengerInfo {
        /**
         * 旅客姓名
         */
        public String name;
    }

    public static class ResourceUseDateDetail {
        /**
         * 订单每日价格 键值对（如2016-03-23 88.00）
         */
        public String checkPrice;
        public String useDate;
    }

    /**
     * These are String constants, so compare them with equals, not ==.
     */
    public interface GetRefundDetailType {
        /**退款失败显示原因*/
        String REFUND_FAILED_REASON = "0";
        /**退款中显示进度信息*/
        String REFUND_PROGRESS = "1";
        /**不展示*/
        String HIDE = "2";
    }
}
