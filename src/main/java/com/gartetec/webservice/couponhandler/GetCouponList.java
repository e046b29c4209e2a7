/*
 * Declares the paged coupon-list request sent under action getcardcouponlist. ReqBody extends
 * PageReqBody, adding an optional memberId and an isActive int. ResBody returns a PageInfo plus a
 * list of CouponData. Each CouponData extends the freerecyclerview BaseItem and is Serializable.
 */
package com.gartetec.webservice.couponhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.CouponHandler;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCouponList extends CouponHandler {

    @Override
    @NonNull
    public String getActionName() {
        return "getcardcouponlist";
    }

    public static class ResBody {
        public PageInfo pageInfo;
        @NonNull
        public ArrayList<CouponData> memberCardResponseList = new ArrayList<>();
    }

    public static class ReqBody extends PageReqBody {
        @Nullable
        public String memberId;
        /**
         * An int here, while CouponData.isActive is a String.
         */
        public int isActive;
    }

    public static class CouponData extends BaseItem implements Serializable {
        public String cardCode;
        public String logoPic;
        public String cardName;
        public String deductibleAmount; //抵扣金额
        public String needAmount; //需满金额
        public String lowPriceType; //门票
        public String startDate;
        public String overdueDate;
        public String usedDate;
        public int projectType; // 使用项目：1：酒店，2：机票，3：电影，4：汽车票，5：景点
        public int memberCardType;  //会员卡类型：1：现金抵扣金，2：储值卡，3：积分
        public String isUsed;   //是否使用优惠券 1是 0否
        public String isExpired;    //是否过期优惠券 1是  0 否
        public int state; // 状态 1:未过期 2:已过期 3:不可用，不在有效期内
        public String isRedPgt;  //是否是积分支付 1是 其他否
        public String isActive; //是否有效
    }
}
