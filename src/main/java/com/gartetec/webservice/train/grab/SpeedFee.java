/*
 * Describes the package fee call under the action name "speedfee": its ResBody returns the maximum
 * count, default count and price as Strings, with no ReqBody.
 */
package com.gartetec.webservice.train.grab;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.GrabTicketAPI;

/**
 * 套餐费用
 */
public class SpeedFee extends GrabTicketAPI {
    @NonNull
    @Override
    public String getActionName() {
        return "speedfee";
    }

    public static class ResBody {
        /**
         * 套餐最大数量
         */
        public String maxCount;
        /**
         * 套餐默认数量
         */
        public String defaultCount;
        /**
         * 价格
         */
        public String price;


    }
}
