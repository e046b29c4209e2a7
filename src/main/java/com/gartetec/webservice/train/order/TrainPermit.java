/*
 * Defines the booking permit check made before ordering. It is sent with the departure time, a
 * waitlist flag and an int booking type, and returns the order permission, a message and a flag
 * for showing the remaining-ticket query.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 铁路预订校验
 */
public class TrainPermit extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/permit";
    }

    public static class ReqBody {
        public String fromTime;
        public String isGrabTicket;//    是否订候补
        /**
         * An int, so it is 0 if unset.
         */
        public int bookType;//    预订类型
    }

    public static class ResBody {
        public String isCanOrder;//创单权限
        public String failMsg;//    提示语
        public String otButton;//    下单时是否显示查余票
    }

}
