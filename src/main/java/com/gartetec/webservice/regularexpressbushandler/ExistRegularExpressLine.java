/*
 * Declares the existregularexpressline action; its request gives a departure date, two stations
 * and a coach number, and its response returns a lineId string.
 */
package com.gartetec.webservice.regularexpressbushandler;

import com.gartetec.webservice.CustomCarHandler;

/**
 * 判断班次是否存在
 */
public class ExistRegularExpressLine extends CustomCarHandler {

    /**
     * The returned string is the action name this handler is bound to.
     */
    @Override
    public String getActionName() {
        return "existregularexpressline";
    }

    public static class ResBody {
        public String lineId;
    }

    public static class ReqBody {
        public String dptDate;
        public String dptStation;
        public String arrStation;
        public String coachNo;
    }
}
