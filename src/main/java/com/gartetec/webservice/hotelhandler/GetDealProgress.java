/*
 * Declares the query sent under action getdealprogress. It sends an order serialId and an optional
 * memberId, and gets back the same title, amount strings and RefundProgressItems steps that
 * RefundProgress holds.
 */
package com.gartetec.webservice.hotelhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.HotelHandler;
import com.gartetec.webservice.commonobject.RefundProgressItems;

import java.util.ArrayList;

/**
 *取消订单退款进度查询
 */
public class GetDealProgress extends HotelHandler {

    @Override
    @NonNull
    public String getActionName() {
        return "getdealprogress";
    }

    public static class ReqBody {
        public String serialId;   // 订单编号
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String dedAmount;
        public String refoundAmount;
        public String title;
        @NonNull
        public ArrayList<RefundProgressItems> progressItems = new ArrayList<>();
    }

}
