/*
 * Defines the getactivecouponlist query, a paged request (ReqBody extends PageReqBody) carrying
 * member, ticket type, red-packet flag and order amount. Its reply carries PageInfo and a page of
 * coupons. Each VouchersDetail extends BaseItem and tells whether the coupon can be used and how
 * much it takes off once the order reaches needAmount.
 */
package com.gartetec.webservice.cashcouponhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CashCouponHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取代金券列表
 */

public class GetVouchers extends CashCouponHandler {

    @NonNull
    @Override
    public String getActionName() {
        // The returned string does not follow the class name, unlike the bus handlers.
        return "getactivecouponlist";
    }

    public static class ReqBody extends PageReqBody {
        /**
         * 会员ID(有则传，无则不传)
         */
        @Nullable
        public String memberId;
        public String projectType;// 车票类型
        public String isUseRedPgt;//否使用红包加现金券  FALSE 不使用 TRUE 使用
        /**
         * Text in yuan, so an order of 35 yuan goes in as "35".
         */
        public String orderAmount;//需要使用金额(车票金额) 数字 以元为单位
    }

    public static class ResBody {
        public PageInfo pageInfo;
        @NonNull
        public List<VouchersDetail> cashCouponList = new ArrayList<>();
    }

    /**
     * 有效现金券列表
     */
    public static class VouchersDetail extends BaseItem implements Serializable {
        @Nullable
        public String couponNo; //现金券号
        public String ccName;// 现金券名称
        public String ccType;//优惠券类型，0：日期型，1：数量型
        public String startDate;//有效期开始日期
        public String endDate;// 有效期结束日期（该日期不可用）
        public String deductibleAmount;// 可抵扣价格
        public String needAmount;// 满减所需金额; 值为0时表示无限制
        public String canUse;// 1 表示可用, 0 表示不可用
        public String isRedPgt;// 是否是红包支付 1是 0否 (在CC008使用，辨别是否是红包 )
        // 业务说使用时间异常时，1表示提前使用，2表示过期使用，前端判断version为2 以后使用
        public String lowPriceType;
    }

}
