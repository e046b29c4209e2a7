package com.gartetec.webservice.cashcouponhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CashCouponHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取代金券列表
 */

public class GetSaleCoupons extends CashCouponHandler {

    @NonNull
    @Override
    public String getActionName() {
        // The action name differs from the class name. Keep the literal exactly as the service
        // expects it.
        return "getsalecoupon";
    }

    public static class ReqBody {
        public String dptCity; //出发城市(机场)：  汽车票+飞机票时，使用地级市名称
        public String arrCity; //到达城市（机场） ：汽车票后跟飞机票时，使用地级市名称
        public String dptStation;//出发车站(高铁车站,起点机场)：汽车票+飞机票时，使用航站楼
        public String arrStation;//到达车站(终点机场):汽车票后跟飞机票时，使用航站楼
        /**
         * Only 1 and 2 are listed. Which city and station names go into the fields above depends
         * on this value.
         */
        public int projectEntry;//1 汽车票  2 飞机票
        public String price;//价格
    }

    public static class ResBody {
        /**
         * This is declared as ArrayList rather than List and starts empty, so it is never null.
         */
        @NonNull
        public ArrayList<CashCouponList> cashCouponList = new ArrayList<>();
    }

    /**
     * 券列表 模型
     */
    public static class CashCouponList implements Serializable {
        public String ccName; //现金券名称
        public String ccType;//现金券类型，0日期型，1数量型
        public String ccPrice;//现金券总价
        public String deductibleAmount;//可抵扣价格
        public String needAmount;//满减所需金额; 值为0时表示无限制
        /**
         * The 0/1 meanings listed here differ from GetCashCouponDetail.isSelected, so handling for
         * one does not carry over to the other.
         */
        public String isSelected;//0前端给出默认券 1未选中
        public String couponCode;// 券号; 不展示
        public String isRedPgt;// 是否是红包支付 1是 0否 (在CC008使用，辨别是否是红包)
        @NonNull
        public List<String> ruleDesc = new ArrayList<>();// 限制信息; 不展示;为空时无限制
    }

}
