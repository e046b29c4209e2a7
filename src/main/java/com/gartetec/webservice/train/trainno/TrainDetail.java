/*
 * Describes the "/detail" action on TrainNoAPI, which asks for one train between two stations on a
 * date, with login and change-ticket flags and the old price. The reply carries the schedule
 * fields, a TrainTicket per seat class and three OrderButton states. TrainNoInfo is a separate
 * Serializable holder for a chosen train's data; through ParamsValidator it reports whether its
 * required fields pass FormValidator before use.
 */
package com.gartetec.webservice.train.trainno;

import android.support.annotation.NonNull;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.train.TrainNoAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车次详情
 */
public class TrainDetail extends TrainNoAPI<TrainDetail.ReqBody, TrainDetail.ResBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/detail";
    }

    public static class ReqBody {

        public String trainNo;
        public String fromStation;
        public String toStation;

        public String trainDate;    // 乘车日期

        public String isLogin;      // 是否登录
        public String isChangeTicket;
        /**
         * oldPrice is sent as text.
         */
        public String oldPrice;
    }

    public static class ResBody {

        public String isSuccess;    // 是否成功

        public String queryKey;

        public String fromStation;     // 出发站城市名称
        public String toStation;       // 到达站城市名称

        public String trainNo;

        public String fromTime;  //出发站时间
        public String toTime;  //到达站时间

        public String trainClass;//车次类别
        public String fromStationCode;       // 出发站编码
        public String toStationCode;         // 到达站编码
        public String startStation;//出发站
        public String startStationCode;
        public String endStation;//到达站
        public String endStationCode;
        public String pullInByIdCard;
        public String arrivalTime;//到站时间
        public String departureTime;//出发时间
        public String miles;       //里程
        public String fromPassType;
        public String toPassType;
        public String runTimeSpan;//运行时长
        public String note;
        public String nightNote;//含夜行提示
        public String bookState;//发售状态
        /**
         * tickets starts as an empty list, so it is non-null before any entries are added.
         */
        @NonNull
        public List<TrainTicket> tickets = new ArrayList<>();

        /**
         * All three buttons start as empty OrderButton objects whose fields are null, so reading a
         * field such as otButton.isEnable never dereferences a null button.
         */
        @NonNull
        public OrderButton otButton = new OrderButton();
        @NonNull
        public OrderButton bgButton = new OrderButton();
        @NonNull
        public OrderButton deliButton = new OrderButton();
    }

    public static class OrderButton implements Serializable {
        /**
         * Visibility and enablement are strings, not booleans, and they stay null until they are
         * set.
         */
        public String isVisiable; //是否可见
        public String isEnable;   //是否可用
        public String showMsg;
    }


    public static class TrainNoInfo implements ParamsValidator, Serializable {
        public String accountNo;
        public String runtimeOrTrainNo;
        public String trainNo;
        /**
         * trainDate is a Date here, while toDate and the request's trainDate are strings, so the
         * two are checked with different FormValidator methods.
         */
        public Date trainDate;
        public String grabSeatName;
        public String ticketModel;
        public String fromStation;      //出发站
        public String fromTime;         //出发时间
        public String fromPassType;
        public String fromStationCode;
        public String toStation;
        public String toStationCode;
        public String toDate;
        public String toTime;
        public String toPassType;
        public String queryKey;
        public String acceptNoSeat;

        @Override
        public boolean isParamsValid() {
            // Negates each FormValidator result and chains them with &&, so the method returns
            // true only when every one of the eleven calls returns false. Evaluation stops at the
            // first call that returns true. The second argument is a label, which for fromStation
            // is "fromStationPY" and for trainDate is "searchDate". accountNo, grabSeatName,
            // ticketModel, the two pass types and acceptNoSeat are not checked.
            return !FormValidator.checkNotEmpty(trainNo, "trainNo")
                    && !FormValidator.checkNotEmpty(fromStation, "fromStationPY")
                    && !FormValidator.checkNotEmpty(toStation, "toStationPY")
                    && !FormValidator.checkNotEmpty(fromStationCode, "fromStationCode")
                    && !FormValidator.checkNotEmpty(toStationCode, "toStationCode")
                    && !FormValidator.checkNotNull(trainDate, "searchDate")
                    && !FormValidator.checkNotEmpty(toDate, "toDate")
                    && !FormValidator.checkNotEmpty(fromTime, "fromTime")
                    && !FormValidator.checkNotEmpty(toTime, "toTime")
                    && !FormValidator.checkNotEmpty(runtimeOrTrainNo, "runtimeOrTrainNo")
                    && !FormValidator.checkNotEmpty(queryKey, "queryKey");
        }
    }

    public static class TrainTicket extends BaseItem {
        public String seatName;       // 席别名称
        public String seatCode;
        public String seatState;      // 余票状态
        /**
         * price is a float here, while TrainList.Ticket keeps its price as a string.
         */
        public float price;
        public String seats;
        public String isCanGrab;      //是否可抢
        public String isTicketTight;  //是否紧张
        public String isCanChangeTicket;//是否可改签

        /**
         * The no-argument constructor leaves BaseItem at its own default; the int constructor
         * passes itemType on to BaseItem.
         */
        public TrainTicket() {}

        public TrainTicket(int itemType) {
            super(itemType);
        }
    }
}
