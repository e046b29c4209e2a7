/*
 * Describes the "/changing" ticket action, which sends a change request for an existing ticket,
 * given as oldTicketSerialId and oldTicketPassengerId, moving it to a new train described by
 * TicketItem. The request reuses CreateTrainOrder's PackageDetail, Passenger and ContactItem types
 * rather than the same-named classes nested here. The reply returns the new order's ids, amount,
 * payment detail pairs, server time and pay expiry date.
 */
package com.gartetec.webservice.train.ticket;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.train.TrainTicketAPI;
import com.gartetec.webservice.train.order.CreateTrainOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 改签
 */
public class TrainChange extends TrainTicketAPI<TrainChange.ReqBody, TrainChange.ResBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/changing";
    }

    public static class ReqBody {
        public String orderType;
        @Nullable
        public String memberId;
        public String adultCount;
        public String childCount;
        public String accountNo;
        public String queryKey;
        @Nullable
        public String seatType;
        public String ticketModel;
        public String oldTicketSerialId;
        public String oldTicketPassengerId;
        /**
         * The field has the same name as its type; it holds the new train's number, date, and
         * station codes and names.
         */
        public TicketItem TicketItem;   //新车次对象
        public float ticketPrice;
        public String couponCode;
        /**
         * reductAmount and childPrice are final and initialised to "0", so every request carries
         * "0" for them and they cannot be set per instance.
         */
        public final String reductAmount = "0";
        @NonNull
        public CreateTrainOrder.PackageDetail packageDetail = new CreateTrainOrder.PackageDetail();
        public String memberPhone;
        public String isChangeTicket;
        public String couponAmount;
        public final String childPrice = "0";
        public String acceptNoSeat;
        /**
         * passengerArray holds plain strings, while passengersList holds full
         * CreateTrainOrder.Passenger objects; both are sent together.
         */
        @NonNull
        public List<String> passengerArray = new ArrayList<>();
        @NonNull
        public List<CreateTrainOrder.Passenger> passengersList = new ArrayList<>();
        public CreateTrainOrder.ContactItem contactItem;
    }

    public static class TicketItem implements Serializable {
        public String trainNo;//火车车次
        public String trainDate;//乘车日期
        public String fromStationCode;//车站三字码
        public String fromStationName;//出发站的名字
        public String fromTime;//出发站的时间
        public String toStationCode;//车站三字码
        public String toStationName;//到达站的名字
    }

    public static class ContactItem implements Serializable {
        /**
         * The four final fields are fixed to empty strings, so mobileNo is the only field of this
         * contact that can vary.
         */
        public final String idType = "";
        public final String idCard = "";
        public final String name = "";
        public final String Email = "";
        public String mobileNo;
    }

    public static class PackageDetail implements Serializable {
        public String packageId;
        public String packageCount;
        public String packagePrice;
        public String packageAmount;
    }

    public static class ResBody {
        public String orderId;
        public String orderSerialId;
        public String isSuccess;
        public String totalAmount;
        public String memberId;
        /**
         * orderPayDetail starts as an empty list, so it is non-null even before any entries are
         * added.
         */
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        public String purchaseModel;
        public String serverTime;
        public String payExpireDate;
    }

    public static class Passenger implements Serializable {
        public String idType;
        public String idCard;
        public String name;
        public String passengerType;
        public String sex;
        public String birthday;
        public String mobileNo;

    }
}
