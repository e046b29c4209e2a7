/*
 * Describes the paged request for red packets usable when buying tickets, under action
 * "getredpackagelist". ReqBody extends PageReqBody, so the paging fields travel with the order
 * amount, limits, member and project type. ResBody returns a PageInfo and a list of RedPacketData.
 * RuleType names the two batchType values that decide which amount a coupon is checked against,
 * and RedPacketData compares entries by couponCode alone.
 */
package com.gartetec.webservice.redpackethandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.httpservice.paging.PageInfo;
import com.gartetec.httpservice.request.PageReqBody;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.RedPacketHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取购票红包
 *
 * 购票时，红包的使用
 *
 */
public class GetRedPackageList extends RedPacketHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getredpackagelist";
    }



    /**
     * orderAmount defaults to "0" and is marked NonNull, so a request built without setting it
     * still sends a total; batchType takes the same "0" and "1" values named in RuleType.
     */
    public static class ReqBody extends PageReqBody implements Serializable {
        /** 订单总金额，汽车票为上车点+终点价格 */
        @NonNull
        public String orderAmount = "0";

        /** 红包类型  0:直接使用金额 1:判断单价超过一定金额**/
        public String batchType;
        public String perAmount;
        /**
         * limit 0,l:表示出发地到达地限制
         */
        public String cities;
        public String accountLimit;
        public String resourceLimit;
        /** 传memberId（会员号）登录状态，不传为非登录状态 */
        @Nullable
        public String memberId;

        /** 1 汽车票 2机票 3快递 */
        public int projectType;

        /**
         * 是否选中
         * <p>
         * 0:未选中
         * 1:选中,显示在最上面
         */
        public int isActive;

    }

    /**
     * 不同优惠券的使用规则
     */
    public interface RuleType {
        /** "0":订单总金额，订单总金额>=最低使用金额 */
        String TOTAL_PRICE_LIMIT = "0";
        /**
         * "1":限制条件是:单价超过一定金额。
         * perAmount(单价)*对应的数量>=搜索价格。
         * eg：perAmount ：2元&scanPassengerQuantity =10  -y可以使用
         * eg:(NeedAmount)=0 ，调用划价 ： perAmount(单价)*对应的数量>=搜索价格
         */
        String UNIT_PRICE_LIMIT = "1";
    }

    /**
     * memberCouponList starts empty, while pageInfo has no default and stays null until assigned.
     */
    public static class ResBody {
        /**分页信息**/
        public PageInfo pageInfo;

        /** 红包 */
        @NonNull
        public List<RedPacketData> memberCouponList = new ArrayList<>();
    }

    /**
     * Amounts are held as strings, while isUsed, isActive and projectType are ints; the two
     * constructors let an entry be made with or without a BaseItem id.
     */
    public static class RedPacketData extends BaseItem implements Serializable {
        /** 红包码 */
        public String couponCode;
        /** 红包金额 */
        public String couponAmount;
        /** 最低使用金额 */
        public String minOrderAmount;
        /** 开始时间 */
        public String startDate;
        /** 过期时间 */
        public String overdueDate;
        /** 使用时间 */
        public String usedDate;
        /**
         * 是否使用，0：否，1：是
         * 给予订单详情选择页的抵扣券使用，可使用（0--否  1--是）
         */
        public int isUsed;
        /** 是否生效 (是否能使用,即是否是限制优惠券) 1 生效 0 不生效**/
        public int isActive;
        /** 优惠券能否使用。T（不可用）  F（可用） */
        public String isSupport;
        /**
         * 优惠券使用的名称
         * eg 1 : 需要xx价格以上使用 八折优惠券 limitDesp为：每件商品满12元可用
         */
        public String limitDesp;
        /** New eg. 若需返回N日内有效的券，则本日返回：[N分钟；N小时；N日] --- 1m 1h 1d */
        public String activeLabel;
        /** 优惠券类型 0 :订单总金额限制（上车点+终点价格） 或者 1:数量和单价 **/
        public String batchType;
        /** 优惠券类型 名称 **/
        public String batchTypeName;

        /**
         *
         * limit 0,l:表示出发地到达地限制
         */
        public String ruleNo;
        public String downLoadUrl;
        public String isConfirmRule;
        /** 项目ID 汽车票 **/
        public int projectType;
        /** 项目 名称**/
        public String projectTypeName;

        public RedPacketData(int id) {
            super(id);
        }

        public RedPacketData() {

        }

        /**
         * Equality rests only on couponCode. If exactly one side's code is empty, the result is
         * false; otherwise TextUtils.equals decides. So two null codes are equal, but a null code
         * and an empty one are not, because TextUtils.equals treats null and "" as different.
         * Codes "A" and "A" give true; "A" and "B" give false; a null or non-RedPacketData
         * argument gives false.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj != null && obj instanceof RedPacketData) {
                RedPacketData other = (RedPacketData) obj;
                //要考虑couponCode 未填
                if ((TextUtils.isEmpty(other.couponCode) && !TextUtils.isEmpty(couponCode))
                        || (!TextUtils.isEmpty(other.couponCode) && TextUtils.isEmpty(couponCode))) {
                    return false;
                }
                if (TextUtils.equals(couponCode, other.couponCode)) {
                    return true;
                }
            }
            return false;
        }

    }

}
