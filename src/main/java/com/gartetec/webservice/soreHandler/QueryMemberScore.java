/*
 * Describes the member points query under the action name "querymemberscore": ReqBody sends one
 * member ID, and ResBody returns point totals and sign-in status.
 */
package com.gartetec.webservice.soreHandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.ScoreHandler;

/**
 * 查询会员积分
 */
public class QueryMemberScore extends ScoreHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "querymemberscore";
    }

    public static class ReqBody {
        /**
         * 会员id
         */
        public String memberId;
    }

    /**
     * Every field is a String, including the point counts and hasSigned, so arithmetic or
     * true/false checks need parsing; memberId echoes the request value.
     */
    public static class ResBody {

        /**
         * 说明
         */
        public String description;
        /**
         * 代码
         */
        public String code;
        /**
         * 积分
         */
        public String points;
        /**
         * 会员ID
         */
        public String memberId;
        /**
         * 分数
         */
        public String scores;
        /**
         * 今日积分
         */
        public String todayPoints;
        /**
         * 明天积分
         */
        public String tomorrowPoints;
        /**
         * 积分提示发送
         */
        public String pointsSending;
        /**
         * 是否签到
         */
        public String hasSigned;
    }
}
