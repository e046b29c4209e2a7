/*
 * Declares the gettrainorderinfo action: a serial id goes in and ResBody returns a full order,
 * nesting passengers with refund buttons, a ShowButtom set, share details and a PriceInfo.
 * PriceInfo.isValid lets callers check that the price block is complete before using it.
 */
package com.gartetec.webservice.trainorderhandler;

import android.text.TextUtils;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.TrainOrderHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class GetTrainOrderInfo extends TrainOrderHandler {

    /** 自助购票订单。 */
    public static final String TICKET_MODEL_SELF_PURCHASE = "1";

    /** 代购类型订单 */
    public static final String TICKET_MODEL_AGENT_PURCHASE = "0";

    @Override
    public String getActionName() {
        return "gettrainorderinfo";
    }

    public static class ReqBody {
        public String serialId; //订单号
    }

    /**
     * This class is not static, unlike its siblings, so building one with new needs an enclosing
     * GetTrainOrderInfo instance.
     */
    public class refundButton {
        public String isVisiable;
        public String isEnable;
    }

    public static class ShowButtom {
        public String ifCanPay;
        public String ifCanCancel;
        public String ifRefresh;
        public String ifContinueBook;
    }

    public static class PriceInfo {
        public String mailCharge; //订单邮寄费
        public String serviceCharge; //服务费
        public String insPrice; //保险费
        public String insCount; //保险份数
        public String serviceChargeCount; //服务费份数
        public String totalAmount; //订单总价
        public String discountAmount;//协议优惠总金额
        public String trainAmount; //车票总价

        /**
         * Returns true only when all seven listed strings are non-empty; TextUtils.isEmpty treats
         * null and "" alike, so mailCharge "0" passes but "" or null fails. totalAmount is not
         * checked, so an empty total still counts as valid.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(mailCharge) &&
                    !TextUtils.isEmpty(serviceCharge) &&
                    !TextUtils.isEmpty(insPrice) &&
                    !TextUtils.isEmpty(insCount) &&
                    !TextUtils.isEmpty(serviceChargeCount) &&
                    !TextUtils.isEmpty(discountAmount) &&
                    !TextUtils.isEmpty(trainAmount);
        }
    }

    public static class TrainShareItem {
        public String isShowIcon;
        public String shareImageUrl;
        public String shareDescription;
        public String iconUrl;
        public String shareUrl;
    }

    public static class PassengersInfo {
        public String passengerType;
        public String passengerTypeName;
        public String bgPassengerId;
        public String name;
        public String idType;
        public String idCard;
        public String passengerId;
        public String refundProcess;
        public String ticketStateName;
        public String policyNumber;
        public String insPrice;
        public String ticketState;
        public String ticketPrice;
        public String seatNo;
        /**
         * Starts null, so callers must check it before reading isVisiable or isEnable.
         */
        public refundButton refundButton;
    }

    public static class ResBody {
        public String orderId;
        public String memberId;
        public String serialId;
        /**
         * Both lists start empty, unlike the nested objects below, which start null.
         */
        public List<PassengersInfo> passengerList = new ArrayList<>();
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();

        public String serverTime; //现在时间
        public String payExpireDate; //订单支付截至时间
        public String seatType; //座位类型
        public String seatName; //座位名字
        public String trainNo; //车次号
        public String ticketNo;
        public String purchaseModel; //支付模式(0.用余额支付, 1，用支付宝支付,)
        public String fromTime; //出发时间
        public String toTime; //到达时间
        public String fromDate; //出发日期
        public String toDate; //到达日期
        public String fromStationCode; //出发站三字码
        public String fromStationName; //出发站名字
        public String toStationCode; //到达站三字码
        public String toStationName; //到达站名字
        public String fromPassType;
        public String toPassType;
        public String outTicketFailMsg; //出票失败原因
        public String totalAmount; //订单总金额
        public String ticketCount; //乘客数
        public String ticketPrice; //车票单价
        public String ticketModel;//票模式（0:代购，1:自购）
        public String orderStateName;//订单状态字符串 (出票失败!)
        public String occupySeatState;//保留席位标志(0：代购模式且未成功保留席位,1：其他)
        /** 12306帐户余额*/
        public String balancePrice;
        /**
         * Starts null until assigned, as do trainShareItem and totalOrderDetailsList.
         */
        public ShowButtom showButtons;
        /** 车次分享信息 */
        public TrainShareItem trainShareItem;
        /** 价格相关信息 */
        public PriceInfo totalOrderDetailsList;
        /** 订单取消信息 */
        public String cancelReason;

        /** 订单类型，预约单是999 */
        public int orderType;
        /** 订单状态，已取消（2）出票失败(5),等待支付（15），等待乘车（4），等待出行（99）*/
        public int orderState;
    }
}
