/*
 * Declares the createtrainorder action: ReqBody nests a ContactItem, a TicketItem and a list of
 * Passenger records, and ResBody returns the new order's identifiers, payment deadline and pay
 * detail list. Lists start empty rather than null, and several request values are fixed finals
 * that callers cannot set.
 */
package com.gartetec.webservice.trainorderhandler;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.TrainOrderHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建火车票订单
 */
public class CreateTrainOrder extends TrainOrderHandler {

    /** 证件被锁。用户实名验证被锁定 */
    public static final String ERROR_CODE_IDENTITY_NOT_VALID = "9999";

    @Override
    public String getActionName() {
        return "createtrainorder";
    }

    /**
     * Every passenger attribute, including sex, birthday and types, is a plain string.
     */
    public static class Passenger {
        public String sex;
        public String name;
        public String idCard;
        public String birthday;
        public String mobileNo;
        public String idType;
        public String passengerType;
    }

    public static class TicketItem {
        public String fromStationName;
        public String fromStationCode;
        public String toStationName;
        public String toStationCode;
        public String trainDate;
        public String trainNo;
    }

    public static class ContactItem {
        public String mobileNo;
        /**
         * Email, idCard, idType and name are final empty strings, so only mobileNo can vary on a
         * contact item.
         */
        public final String Email = "";
        public final String idCard = "";
        public final String idType = "";
        public final String name = "";
    }

    public static class ResBody {
        public String isSuccess;
        public String orderId;
        public String orderSerialId;
        public String payExpireDate;
        public String purchaseModel;
        public String memberId;
        public String totalAmount;
        public String serverTime;
        /**
         * Starts as an empty list, so it is non-null unless replaced.
         */
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();

    }

    public static class ReqBody {
        public String memberId;
        public String accountNo;
        public String memberPhone;
        public String seatType;
        public String adultCount;
        public String ticketModel;
        /**
         * Fixed at "0" as a final field; childPrice below is fixed the same way, so neither can be
         * set per order.
         */
        public final String reductAmount = "0";
        public String ticketPrice;
        public final String childPrice = "0";
        public String childCount;
        /**
         * Both passenger lists start empty; passengerArray holds plain strings while
         * passengersList holds Passenger objects.
         */
        public List<String> passengerArray = new ArrayList<>();
        public List<Passenger> passengersList = new ArrayList<>();
        public ContactItem contactItem;
        /**
         * The field shares its name with its type TicketItem, and it starts null like contactItem.
         */
        public TicketItem TicketItem;
        public String acceptNoSeat;
        public String queryKey;
        public String couponCode;
        public String couponAmount;
        public String insuranceId;
        public String insurancePrice;
        public String insuranceAmount;

    }
}
