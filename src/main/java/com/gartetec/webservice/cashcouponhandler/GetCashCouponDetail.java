/*
 * Defines the getcashcoupondetail query, which sends a coupon number and an optional member id. It
 * gets back one coupon's name, type, validity dates, amounts, restriction texts and selection
 * flag.
 */
package com.gartetec.webservice.cashcouponhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.CashCouponHandler;

import java.util.List;

public class GetCashCouponDetail extends CashCouponHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getcashcoupondetail";
    }

    public static class ReqBody {
        public String couponNo;
        /**
         * 会员ID
         */
        @Nullable
        public String memberId;
    }

    public static class ResBody {
        public String ccName; // 现金券名称
        public String ccType; // 现金券类型，0日期型，1数量型
        public String startDate;// 有效期开始日期
        public String endDate; // 有效期结束日期（该日期不可用）
        public String price;// 金额
        public String isRedPgt;// 是否是红包支付 1是 0否 (在CC008，CC009时用来辨别是否是红包)
        /**
         * Has no initializer, so it stays null until set, unlike the lists elsewhere that start
         * empty.
         */
        public List<String> desp;// 限制信息; 不展示;为空是表示无使用限制
        /**
         * 这条CC券抵扣金额
         */
        public String deductibleAmount;
        /**
         * 满减所需金额; 值为0时表示无限制
         */
        public String needAmount;
        /**
         * 0 表示不勾选 1 表示勾选
         */
        public String isSelected;
    }

}
