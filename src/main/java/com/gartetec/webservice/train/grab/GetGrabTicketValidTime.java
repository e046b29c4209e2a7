/*
 * Describes the grab validity-time list call under the action name "validtimelist". ReqBody names
 * the train, departure time and optional query key. ResBody returns the current time, a hint and a
 * list of ValidTime options, each with start, end, order and display fields.
 */
package com.gartetec.webservice.train.grab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.GrabTicketAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取抢票有效时间列表
 */
public class GetGrabTicketValidTime extends GrabTicketAPI {
    @NonNull
    @Override
    public String getActionName() {
        return "validtimelist";
    }

    /**
     * queryKey is optional; GrabTime.ReqBody has the same three fields, though its action returns
     * a single window instead of a list.
     */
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

    public static class ResBody {
        /**
         * 当前时间
         */
        public String currentTime;
        /**
         * 有效时间列表
         */
        @NonNull
        public List<ValidTime> validTimeList = new ArrayList<>();
        /**
         * 抢票提示
         */
        public String instr;
    }

    /**
     * sort and show are Strings, so ordering by sort needs numeric parsing: compared as text, "10"
     * sorts before "9".
     */
    public static class ValidTime {
        /**
         * 开始抢票时间
         */
        public String grabTime;
        /**
         * 排序
         */
        public String sort;
        /**
         * 是否展示
         */
        public String show;
        /**
         * 失效时间
         */
        public String endTime;
        /**
         * endDate sits beside endTime and is also a String.
         */
        public String endDate;
        /**
         * 标题
         */
        public String title;
        /**
         * 值
         */
        public String value;
    }
}
