/*
 * Declares the gettrainno action: a train number, stations, date and login flag go in, and ResBody
 * returns the train's stations, times, TrainTicket list and three OrderButton states. TrainNoInfo
 * is a separate serializable record that implements ParamValidatable, so callers can ask whether
 * its required fields are valid before using it.
 */
package com.gartetec.webservice.trainqueryhandler;

import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamValidatable;
import com.gartetec.webservice.TrainQueryHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 由车次号查询车次信息
 */
public class GetTrainNo extends TrainQueryHandler {

    @Override
    public String getActionName() {
        return "gettrainno";
    }

    public static class ReqBody {
        public String trainNo;
        public String fromStation;
        public String toStation;
        public String trainDate;
        /**
         * The login flag is passed as a string.
         */
        public String isLogin;
    }

    /**
     * Serializable, so it can be stored or passed whole.
     */
    public static class TrainNoInfo implements ParamValidatable, Serializable {
        public String trainNo;
        public String fromStation;
        public String toStation;
        public String fromStationCode;
        public String toStationCode;
        /**
         * Unlike the other date and time fields, which are strings, this one is a Date.
         */
        public Date trainDate;
        public String toDate;
        public String fromTime;
        public String toTime;
        public String runtimeOrTrainNo;
        public String queryKey;
        public String fromPassType;
        public String toPassType;

        // 任一必需参数无效时返回 false
        @Override
        public boolean isParamsValid() {
            // Some labels passed to ParamValidator differ from the field names: fromStation is
            // checked as "fromStationPY" and trainDate as "searchDate". fromPassType and
            // toPassType are not checked.
            return !ParamValidator.isInvalid(trainNo, "trainNo") && !ParamValidator.isInvalid(fromStation, "fromStationPY")
                    && !ParamValidator.isInvalid(toStation, "toStationPY") && !ParamValidator.isInvalid(fromStationCode, "fromStationCode")
                    && !ParamValidator.isInvalid(toStationCode, "toStationCode") && !ParamValidator.isInvalid(trainDate, "searchDate")
                    && !ParamValidator.isInvalid(toDate, "toDate") && !ParamValidator.isInvalid(fromTime, "fromTime")
                    && !ParamValidator.isInvalid(toTime, "toTime")
                    && !ParamValidator.isInvalid(runtimeOrTrainNo, "runtimeOrTrainNo") && !ParamValidator.isInvalid(queryKey, "queryKey");
        }
    }

    /**
     * Serializable, so ticket lists can travel with a serialized train record.
     */
    public static class TrainTicket implements Serializable{
        public String seatCode;
        public String seatName;
        public String price;
        /** 剩余票数的状态 1:充足  2:紧张  3:无票 */
        public String seatState;
        /** 席位描述，如硬座“2”、一等座“A”、二等座“5”  */
        public String seats;
        /** 票源是否紧张 */
        public String isTicketTight;
    }

    /**
     * Visibility and enabled flags are strings; showMsg carries the prompt text.
     */
    public static class OrderButton {
        public String isVisiable;
        public String isEnable;
        //按钮活动提示
        public String showMsg;
    }

    public static class ResBody {
        public String trainNo;
        public String departureTime; // 0840
        public String arrivalTime;// 1640
        public String miles;
        public String runTimeSpan;
        /**
         * Kept apart from fromStation and toStation, so a response can name the train's start and
         * end stations as well as the queried pair.
         */
        public String startStation;
        // 出发站，名字和code
        public String fromStation;
        public String fromStationCode;

        public String endStation;
        // 终点站，名字和code
        public String endStationCode;
        public String toStation;
        public String toStationCode;
        public String fromPassType;
        public String toPassType;
        public String fromTime;
        public String toTime;
        public String trainClass;
        public String note;
        public String pullInByIdCard;// 是否需要连续证件乘车(1：需要证件)
        public String bookState; //0.无票 1.热门 2.紧张（不ABCD值时传这个状态 ）3.充足（ABCD值传这个状态）
        public String isSuccess;
        public String startStationCode;
        /**
         * The ticket list and all three buttons start as empty instances, so callers can read them
         * without null checks unless they are replaced.
         */
        public List<TrainTicket> tickets = new ArrayList<>();
        public OrderButton otButton = new OrderButton();
        public OrderButton bgButton = new OrderButton();
        public OrderButton deliButton = new OrderButton();
    }
}
