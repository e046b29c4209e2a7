/*
 * Names the "getholiday" action for a CommonHandler. ReqBody bounds a date range. ResBody returns
 * a success flag, an error description and a list of HolidayModel entries, each with a name, a
 * date and a list of rest days.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取节假日接口
 * 接口名称：getholiday
 */

public class GetHoliday extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getholiday";
    }

    public static class ReqBody {
        /**
         * Both bounds are plain strings, so their format must match the server's, for example
         * "2016-01-01".
         */
        public String startDate;//开始日期
        public String endDate; //结束日期
    }

    public static class ResBody {
        /**
         * Only "1" counts as success, so "0" and "" are both treated as failure.
         */
        public String isSuccess; //是否成功  1为调用成功  0 或者空为失败
        public String description; // 错误描述，成功时为空。
        @NonNull
        public List<HolidayModel> holidayList = new ArrayList<>();
    }

    public static class HolidayModel implements Serializable {
        public String holidayName; //节日名称
        public String holidayDate; //节日日期 2016-01-01
        @NonNull
        public List<String> restDays = new ArrayList<>(); // 日期数值 8 ，16， 24 等
    }
}
