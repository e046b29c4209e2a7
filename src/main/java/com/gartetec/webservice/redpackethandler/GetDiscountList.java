/*
 * Describes the voucher and red-packet list request under action "getdiscountlist". ReqBody sends
 * memberId and projectType, and ResBody returns Discount entries whose discountType is one of the
 * two EXTRA_TYPE constants.
 */
package com.gartetec.webservice.redpackethandler;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.RedPacketHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取优惠券/红包
 *
 * 参与领取抵扣金，在订单详情页点击
 *
 */
public class GetDiscountList extends RedPacketHandler {

    /**
     * Values for Discount.discountType; an entry left at the int default of 0 matches neither
     * constant.
     */
    public static final int EXTRA_TYPE_VOUCHER = 1;    // 抵扣券
    public static final int EXTRA_TYPE_RED_PACKET = 2; // 红包

    @Override
    public String getActionName() {
        return "getdiscountlist";
    }

    public static class ReqBody implements Serializable {

        /** 传memberId（会员号）登录状态，不传为非登录状态 */
        public String memberId;

        /** 1 汽车票 2机票 3快递 */
        public int projectType;

    }

    public static class ResBody {

        /** 抵用券列表 */
        public List<Discount> discounts = new ArrayList<>();

    }

    /**
     * Amounts and dates are kept as strings, so comparing needAmount with an order total requires
     * parsing first.
     */
    public static class Discount extends BaseItem implements Serializable {

        /** 抵用券名称 */
        public String name;

        /** 抵扣金额 */
        public String deductibleAmount;

        /** 优惠券标签 */
        public String batchLabel;

        /**
         * 红包类型
         *
         * @see #EXTRA_TYPE_VOUCHER
         * @see #EXTRA_TYPE_RED_PACKET
         */
        public int discountType;

        /** 起始时间 */
        public String startDate;

        /** 到期时间 */
        public String endDate;

        /** 最低使用金额 */
        public String needAmount;

    }

}
