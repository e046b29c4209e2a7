/*
 * Declares the coupon-detail request sent under action getcardcoupondetail. ReqBody sends a
 * cardCode with an optional memberId, and ResBody carries the card's name, desp lines, date range
 * and amount.
 */
package com.gartetec.webservice.couponhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.CouponHandler;

import java.util.ArrayList;
import java.util.List;

public class GetCouponDetail extends CouponHandler {
    @Override
    @NonNull
    public String getActionName() {
        return "getcardcoupondetail";
    }

    public static class ReqBody {
        public String cardCode;
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String cardCode;
        public String cardName;
        @NonNull
        public List<String> desp = new ArrayList<>();
        public String startDate;
        public String overdueDate;
        public String couponAmount;
    }
}
