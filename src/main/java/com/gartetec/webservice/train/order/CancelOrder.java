/*
 * Defines the cancellation of an unpaid train order. ReqBody names the order by id and serial id,
 * with a project type and an optional member id, and ResBody says whether cancelling is allowed
 * and why not.
 */
package com.gartetec.webservice.train.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainOrderAPI;

/**
 * 取消订单，(退未支付的订单)
 */
public class CancelOrder extends TrainOrderAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/cancel";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String orderId;
        /**
         * An int, so it holds 0 when left unset.
         */
        public int projectType;
        public String orderSerialId;
    }

    public static class ResBody {
        public String isCanCancel;
        public String canNotRefMsg;
    }

}
