/*
 * Holds the customised-seat permit check for agent-outlet sales. It is sent with the route, train,
 * date, query key and seat code, and returns whether an order may be created plus a message to
 * show.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 代售点，客票续售校验
 */
public class OnlinePermit extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/customizeseat/permit";
    }

    public static class ReqBody {
        public String fromStation;
        public String toStation;
        public String trainNo;
        public String trainDate;
        public String queryKey;
        public String seatCode;
    }

    public static class ResBody {
        public String canOrder;// 是否可创单
        public String note;// 弹出提示语
    }

}
