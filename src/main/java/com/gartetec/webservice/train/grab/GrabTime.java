/*
 * Describes the grab-time call under the action name "getgrabtime", which returns the current
 * time, the grab start and close times and hint text for a train and departure time.
 */
package com.gartetec.webservice.train.grab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.GrabTicketAPI;

/**
 * 获取抢票时间
 */
public class GrabTime extends GrabTicketAPI {
    @NonNull
    @Override
    public String getActionName() {
        return "getgrabtime";
    }

    public static class ReqBody {
        /**
         * 车次号
         */
        public String trainNo;
        /**
         * 出发时间
         */
        public String fromTime;
        /**
         * query_key, string, 查询唯一值
         */
        @Nullable
        public String queryKey;
    }

    /**
     * All times are Strings, so comparing currentTime against grabStartTime or grabCloseTime needs
     * parsing first; instrTime carries hint text about time points, separate from instr.
     */
    public static class ResBody {
        /**
         * 当前时间
         */
        public String currentTime;
        /**
         * 抢票开始时间
         */
        public String grabStartTime;
        /**
         * 抢票结束时间
         */
        public String grabCloseTime;
        /**
         * 抢票提示
         */
        public String instr;
        /**
         * instrTime, string, 抢票时间节点说明
         */
        public String instrTime;

    }
}
