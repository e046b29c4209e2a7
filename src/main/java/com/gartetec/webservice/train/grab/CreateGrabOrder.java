/*
 * Describes grab-order creation under the action name "create" on the grab-ticket module path.
 * ReqBody gathers the paying account, passengers, the trains and seats to grab, amounts, an
 * optional package, a contact and an optional query key. GrabOrderDetail, PackageDetail, Passenger
 * and Contact are Serializable holders nested inside it. ResBody returns the order IDs, amounts,
 * payment breakdown and expiry. The queryKey field links this request to the key returned by
 * GetTrains and taken by the other grab requests.
 */
package com.gartetec.webservice.train.grab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.utils.KeyValue;
import com.gartetec.webservice.train.GrabTicketAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateGrabOrder extends GrabTicketAPI {
    @Override
    @NonNull
    public String getActionName() {
        return "create";
    }

    public static class ReqBody {

        /**
         * 垫付账号（加密）
         */
        public String accountNo;
        /**
         * 乘车人列表(内容为：姓名+#+证件类型+证件号码+#+票种类型)
         */
        @NonNull
        public List<String> passengerArray = new ArrayList<>();
        /**
         * 车票类型
         */
        public String ticketModel;
        /**
         * 下单类型(内容：1直接下单，2：退款等待中重新下单）
         */
        public String orderType;
        /**
         * 待抢订单集合
         */
        public GrabOrderDetail grabOrderDetail;
        /**
         * 总金额
         */
        public String totalAmount;
        /**
         * 折扣金额
         */
        public String reductAmount;

        /**
         * 套餐详情
         */
        @Nullable
        public PackageDetail packageDetail = new PackageDetail();
        /**
         * 乘车人列表
         */
        @NonNull
        public List<Passenger> passengersList = new ArrayList<>();
        /**
         * 成人数量
         */
        public String adultCount;
        /**
         * 儿童数量
         */
        public String childCount;
        /**
         * 购买套餐数量
         */
        public String acceleratorPackCount;
        /**
         * 票价
         */
        public String ticketPrice;
        /**
         * 用户mobile
         */
        public String memberPhone;
        /**
         * 联系人详情
         */
        public Contact contactItem;
        /**
         * Optional query key; GetTrains.ResBody returns a queryKey, and the grab requests in this
         * package take one.
         */
        @Nullable
        public String queryKey;
        /**
         * 用户id
         */
        @Nullable
        public String memberId;
    }

    public static class GrabOrderDetail implements Serializable {
        /**
         * 主车次
         */
        public String mainTrainNo;
        /**
         * 主车次同席别
         */
        public String mainSeatClass;
        /**
         * 车次号集合
         */
        @NonNull
        public List<String> trainNo = new ArrayList<>();
        /**
         * 乘车日期
         */
        public String trainDate;
        /**
         * 出发站名称
         */
        @Nullable
        public String fromStationName;
        /**
         * 目的站名称
         */
        @Nullable
        public String toStationName;
        /**
         * 开始时间
         */
        public String recentDptTime;
        /**
         * 席别集合
         */
        @NonNull
        public List<String> seatClasses = new ArrayList<>();
        /**
         * 截止时间
         */
        public String grabCloseTime;
    }

    /**
     * Every package field is a String, so packageAmount is sent as given rather than computed from
     * packageCount and packagePrice.
     */
    public static class PackageDetail implements Serializable {
        /**
         * 套餐编号
         */
        public String packageId;
        /**
         * 套餐数量
         */
        public String packageCount;
        /**
         * 套装价格
         */
        public String packagePrice;
        /**
         * 套装总价
         */
        public String packageAmount;

    }

    /**
     * Each Passenger holds the same name, ID type and ID number that a passengerArray entry
     * encodes, plus sex, birthday, phone and passenger type, all as Strings.
     */
    public static class Passenger implements Serializable {
        /**
         * 姓名
         */
        public String name;
        /**
         * 证件类型
         */
        public String idType;
        /**
         * 证件号码
         */
        public String idCard;
        /**
         * 性别
         */
        public String sex;
        /**
         * 出生日期
         */
        public String birthday;
        /**
         * 乘车人手机号
         */
        public String mobileNo;
        /**
         * 乘客类型
         */
        public String passengerType;
    }

    /**
     * Contact reuses the ID and phone fields of Passenger but is a separate class. The mail field
     * is named Email with a capital E.
     */
    public static class Contact implements Serializable {
        /**
         * 证件类型
         */
        public String idType;
        /**
         * 证件号
         */
        public String idCard;
        /**
         * 联系人姓名
         */
        public String name;
        /**
         * 联系人电话
         */
        public String mobileNo;
        /**
         * 联系人邮箱
         */
        public String Email;
    }

    /**
     * isSuccess is text ("False" or "True"), so compare it as a string rather than reading it as a
     * boolean. orderPayDetail starts as an empty list of KeyValue entries.
     */
    public static class ResBody {
        /**
         * 是否成功(False 失败;True 成功)
         */
        public String isSuccess;
        /**
         * 订单支付明细
         */
        @NonNull
        public List<KeyValue<String>> orderPayDetail = new ArrayList<>();
        /**
         * 是否购买套餐(0否 1是)
         */
        public String purchaseModel;
        /**
         * 服务器时间(yyyy-MM-dd HH:mm:ss)
         */
        public String serverTime;
        /**
         * 订单号
         */
        public String orderId;
        /**
         * 总金额
         */
        public String totalAmount;
        /**
         * 订单序列号
         */
        public String orderSerialId;
        /**
         * 会员编号
         */
        public String memberId;
        /**
         * 支付过期时间
         */
        public String payExpireDate;

    }
}
