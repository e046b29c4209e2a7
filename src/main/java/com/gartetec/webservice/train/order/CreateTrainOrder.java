/*
 * Defines the order-creation call and the nested data types its request and response are built
 * from. ReqBody combines a query key, ticket and seat choices, passengers and a contact, optional
 * postal details, coupons, package and activity extras, and the fields for changing an existing
 * ticket. ResBody returns the order ids, the pay deadline, the amounts and a key-value pay
 * breakdown. Most nested types implement Serializable, so every field type inside them must stay
 * serializable too.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.train.TrainOrderAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateTrainOrder extends TrainOrderAPI {

    /**
     * 12306接口问题错误码：身份校验未通过
     */
    public static final String ERROR_CODE_IDENTITY_NOT_VALID = "9999";

    @NonNull
    @Override
    public String getActionName() {
        return "/create";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String accountNo;
        public String ticketModel;// 订票方式
        public String queryKey;
        public String couponCode;
        public String couponAmount;
        public String adultCount;// 成人票数
        public String childCount;// 儿童票
        public String seatType;
        /**
         * A float while the other amounts here are strings, so it holds a binary floating-point
         * value that may not represent a decimal price exactly.
         */
        public float ticketPrice;
        /**
         * Final with an initializer, so childPrice is fixed at "0" and callers cannot change it.
         */
        public final String childPrice = "0";
        public CustomizeInfo customizeInfo;
        @Nullable
        public PostInfo postalInfo;
        /**
         * Fixed at "0" in the same way as childPrice.
         */
        public final String reductAmount = "0";
        /**
         * Starts as an empty list, so callers can add entries without a null check. passengersList
         * and hotelCoupons follow the same rule.
         */
        @NonNull
        public List<String> passengerArray = new ArrayList<>();
        public TicketItem TicketItem;
        @NonNull
        public List<Passenger> passengersList = new ArrayList<>();
        public ContactItem contactItem;
        public String isPost;
        public String acceptNoSeat;
        public String memberPhone;
        @NonNull
        public List<HotelCoupon> hotelCoupons = new ArrayList<>();
        public String orderType;
        public String isChangeTicket;
        public String oldTicketPassengerId;
        public String oldTicketSerialId;
        /**
         * Marked Nullable yet starts as a fresh PackageDetail, so it is non-null unless a caller
         * sets it to null.
         */
        @Nullable
        public PackageDetail packageDetail = new PackageDetail();
        public String isStudent;
        public OneYuanFree oneYuanFree;
    }

    public static class OneYuanFree {
        public String count;
    }

    public static class HotelCoupon {
        public String couponCode;
    }

    /**
     * Serializable without a serialVersionUID, as are the other Serializable types here, so adding
     * or removing a field changes the computed id and earlier serialized copies no longer read
     * back.
     */
    public static class PackageDetail implements Serializable {
        public String packageId;
        public String packageCount;
        public String packageAmount;
        public String packagePrice;
    }

    public static class ContactItem implements Serializable {
        /**
         * Every field except mobileNo is final and fixed at construction, so the mobile number is
         * the only part a caller can set.
         */
        public final String Email = "";
        public String mobileNo;
        public final String idCard = "";
        public final String idType = "";
        public final String name = "";
    }

    public static class Passenger implements Serializable {
        public String name;
        public String idType;
        public String idCard;
        public String sex;
        public String birthday;
        public String mobileNo;
        public String passengerType;
    }

    public static class TicketItem implements Serializable {
        public String trainNo;
        public String fromStationCode;
        public String toStationCode;
        public String fromTime;
        public String fromStationName;
        public String toStationName;
        public String trainDate;
    }

    public static class PostInfo implements Serializable {
        public String province;
        public String person;
        public String address;
        public String cellphone;
        public String city;
        public String zip;
        public String district;
    }

    public static class CustomizeInfo implements Serializable {
        @Nullable
        public String customizeContent;
        public String acceptOtherSeat;
    }

    public static class ResBody {
        public String orderId;
        public String payExpireDate;
        public String orderSerialId;
        public String serverTime;
        public String purchaseModel;
        public String totalAmount;
        public String memberId;
        public String isSuccess;
        /**
         * Starts empty rather than null, so code that reads it before it is filled sees an empty
         * list.
         */
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
    }

}
