/*
 * Binds the member action name "getmycouponnum". The request takes an optional member id, and the
 * response returns two counts.
 */
package com.gartetec.webservice.memberhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.MemberHandler;

/**
 * 会员查询已绑定的卡券数量
 */
public class GetMyCouponNum extends MemberHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getmycouponnum";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;

    }

    /**
     * Both counts are strings, so parse them before doing any arithmetic.
     */
    public static class ResBody {
        /** 票券绑定数目 **/
        public String cardCouponNum;
        /** 红包绑定数目 **/
        public String redPackageNum;

    }

}
