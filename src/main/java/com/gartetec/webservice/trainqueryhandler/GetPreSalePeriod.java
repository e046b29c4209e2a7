/*
 * Declares the getpresaleperiod action, whose empty request returns the number of presale days.
 */
package com.gartetec.webservice.trainqueryhandler;

import com.gartetec.webservice.TrainQueryHandler;

/**
 * 可预售天数
 */
public class GetPreSalePeriod extends TrainQueryHandler {

    @Override
    public String getActionName() {
        return "getpresaleperiod";
    }

    public static class ReqBody {
    }

    public static class ResBody {
        /**
         * The day count comes back as a string.
         */
        public String saleDays;
    }
}
