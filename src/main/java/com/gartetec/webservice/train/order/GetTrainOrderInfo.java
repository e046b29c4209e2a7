/*
 * Defines the order-detail call, which takes only an order serial id and returns a large
 * Serializable ResBody. The body covers the route, timing, price, order state, waitlist fields,
 * sharing, per-passenger entries with their button states, and postal details. ShowButtom and
 * refundButton hold their flags as strings that mostly start at "0". PriceInfo is the only type
 * with logic: isValid checks that the amounts in the price breakdown are present.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.train.TrainOrderAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单详细信息
 */
public class GetTrainOrderInfo extends TrainOrderAPI {

    /** 自主购票*/
    public static final String TICKET_MODEL_SELF_PURCHASE = "1";
    /** 代售点购票*/
    public static final String TICKET_MODEL_AGENT_PURCHASE = "0";

    @NonNull
    @Override
    public String getActionName() {
        return "/detail";
    }

    public static class ReqBody {
        public String serialId;
    }

    /**
     * Serializable, so every field type reached from it must be serializable as well, including
     * the list elements, PriceInfo, PostInfo and TrainShareItem. A value that is not serializable
     * makes writing the object throw NotSerializableException.
     */
    public static class ResBody implements Serializable {
        /**
         * The lists and showButtons start non-null, so readers can use them before assignment
         * without a null check.
         */
        @NonNull
        public List<PassengersInfo> passengerList = new ArrayList<>();
        @NonNull
        public List<Coupon> couponList = new ArrayList<>();
        @NonNull
        public ShowButtom showButtons = new ShowButtom();
        public String isOfflineOrder;// 是否线下订单
        public String trainNo;
        public String isBuyOneyuanFree;
        public String isNight;
        public TrainShareItem trainShareItem;
        public String totalAmount;
        public String fromStationName;
        public String fromStationCode;
        public String fromTime;
        public String fromDate;
        public String toStationName;
        public String toStationCode;
        public String toTime;
        public String toDate;
        public String ticketPrice;
        public String purchaseModel;// 订票方式
        public String orderId;
        public String payExpireDate;
        /**
         * orderState and orderType are ints and read 0 when unset, while most other state fields
         * here are strings.
         */
        public int orderState;// 订单状态
        public String orderStateName;
        public int orderType;
        public String memberId;
        public String isStudent;
        /**
         * An int paired with the text in outTicketFailMsg; it is 0 when unset.
         */
        public int outTicketFailCode;
        public String outTicketFailMsg;
        public String ticketNo;// 订单票号
        public String ticketGate;
        public String ticketModel;
        public String ticketCount;
        public String fromPassType;// 出发站类型
        public String toPassType;// 到达站类型
        public String changeType;
        public String isGrabOrder;//是否候补订单
        public String grabStartTime;//候补开始日期
        public String grabCloseTime;//候补结束日期
        public String grabSuccessRate;//候补成功率
        public String grabFrequency;//候补频率
        public String grabCountDownTime;//下一次候补时间
        public String grabSeatName;//座位名称
        public String totalGrabTimes;
        public String fromStationCityId;
        public String toStationCityId;
        public String createTime;//创建时间
        public String serverTime;//服务器时间
        public String seatName;//座位名称
        public String seatType;//座位代码
        public String hotelFromStationName;//上车点酒店名字
        public String hotelToStationName;//下车点酒店名字
        public String fromStationLat;
        public String fromStationLon;
        public String toStationLat;
        public String toStationLon;
        public String cancelReason;
        public String serialId;
        public String oldSerialId;
        public String oldPassengerId;
        public String balancePrice;
        /**
         * A single PriceInfo, not a list, despite its name. It starts null unless assigned, so
         * check it for null before calling isValid.
         */
        public PriceInfo totalOrderDetailsList;
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        public String acceleratorPackCount;//超能提速包数量
        public String oneyuanFreeCount;//0元购票活动数量
        public String occupySeatState;//置换座位状态
        public PostInfo postInfo;//邮寄信息
    }

    public static class Coupon implements Serializable {
        public String couponName;
        public String couponCount;
        public String couponPrice;
    }

    /**
     * Every flag except ifCanCancelGrab starts at "0". ifCanCancelGrab starts null, so code
     * comparing it must handle null.
     */
    public static class ShowButtom implements Serializable {
        public String ifBookReturn = "0";
        public String ifCanPay = "0";
        public String ifContinueBook = "0";
        public String ifRefresh = "0";
        public String ifCanCancel = "0";
        public String ifCanCancelGrab;
        public String ifContinueGrab = "0";
        public String ifGrabProcess = "0";
    }

    public static class TrainShareItem implements Serializable {
        public String shareUrl;
        public String shareImageUrl;
        public String shareDescription;
        public String iconUrl;
        public String isShowIcon;//是否显示分享按钮
    }

    /**
     * Declares no Serializable of its own, so whether it can be written inside the Serializable
     * ResBody depends on BaseItem.
     */
    public static class PassengersInfo extends BaseItem {
        public String name;
        public String passengerType;// 乘客类型
        public String passengerTypeName;
        public String seatName;
        public String ticketPrice;
        public String seatType;// 座位代码
        public String ticketState;
        public String ticketStateName;
        public String refundProcess;
        public String passengerId;
        public String seatNo;
        public String idCard;
        public String idType;
        public String sex;
        public String ticketOutNote;// 出票备注
        public String seatTag;// 座位标签
        public String bgPassengerId;
        public String packageId;// 超能提速包id
        public String packageName;//超能提速包名称
        public String packagePrice;
        public String oldSerialId;
        public String insuranceId;
        public String insPrice;
        public String policyNumber;
        /**
         * The five button fields each start as a fresh refundButton with both flags at "0", so
         * none is null before assignment.
         */
        @NonNull
        public refundButton refundButton = new refundButton();
        @NonNull
        public refundButton changeButton = new refundButton();
        @NonNull
        public refundButton viewOldSheetButton = new refundButton();// 查看原单
        @NonNull
        public refundButton viewChangeTicketButton = new refundButton();// 查看改签新单/置换新单
        @NonNull
        public refundButton ifPackage = new refundButton();
        public String birthday;
    }

    /**
     * 邮寄信息
     */
    public static class PostInfo implements Serializable {
        public String person;
        public String address;
        public String mobile;
        public String mailCompany;
        public String mailFee;
        public String mailStatusDesc;
        public String mailStatus;
        public String expressNo;
        public String buyFee;
    }

    public static class refundButton implements Serializable {
        /**
         * Both flags start at "0" and stay strings, not booleans.
         */
        public String isVisiable = "0";
        public String isEnable = "0";
    }

    public static class PriceInfo implements Serializable {
        public String trainAmount;
        public String insPrice;
        public String insCount;
        public String serviceChargeCount;
        public String discountAmount;
        public String packagePrice;
        public String packageCount;
        public String totalAmount;
        public String mailCharge;
        public String serviceCharge;

        /**
         * 检查数据有效性（是否有价格显示）
         */
        public boolean isValid() {
            // Returns true only when all seven listed amounts are non-null and non-empty;
            // TextUtils.isEmpty treats null and "" alike. packagePrice, packageCount and
            // totalAmount are not checked, so a breakdown missing only those still counts as
            // valid. For example, if serviceCharge is left null, the result is false even when
            // every other amount is set.
            return
                    !TextUtils.isEmpty(mailCharge)
                            && !TextUtils.isEmpty(serviceCharge)
                            && !TextUtils.isEmpty(insPrice)
                            && !TextUtils.isEmpty(insCount)
                            && !TextUtils.isEmpty(serviceChargeCount)
                            && !TextUtils.isEmpty(discountAmount)
                            && !TextUtils.isEmpty(trainAmount);
        }
    }
}
