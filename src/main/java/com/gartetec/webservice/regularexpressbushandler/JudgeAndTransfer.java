package com.gartetec.webservice.regularexpressbushandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CustomCarHandler;

/**
 * 班次里程类型确认接口
 */
public class JudgeAndTransfer extends CustomCarHandler {
    @NonNull
    @Override
    public String getActionName() {
        // Every request field is plain text; the server answers with isConsistent and, when
        // available, lineId.
        return "judgeandtransfer";
    }

    public static class ReqBody {
        /**
         * 车次号, String, 否, 仅用于验证司乘码,终点站编码, String, 是,
         * 发车时间, String, 是, 格式yyyy-MM-dd HH:mm:ss
         */
        public String coachNo;
        /**
         * The coachNo comment above also covers this field and dptTime. dptTime must be text in
         * yyyy-MM-dd HH:mm:ss form.
         */
        public String arrStation;
        public String dptStation;
        public String dptTime;


    }

    public static class ResBody {
        /**
         * isConsistent, String, 1-是，2-否
         * lineId, String, 线路ID
         */
        public String isConsistent;
        /**
         * isConsistent is the string "1" or "2", not a boolean, so compare text.
         */
        public String lineId;
    }
}
