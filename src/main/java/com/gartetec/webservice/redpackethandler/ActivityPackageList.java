/*
 * Describes the red-packet claim list under action "activitypackagelist". ReqBody gives the
 * member, product type and display page, and ResBody returns CouponBean entries whose status uses
 * the three STATE constants.
 */
package com.gartetec.webservice.redpackethandler;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.RedPacketHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取红包，返回列表
 */
public class ActivityPackageList extends RedPacketHandler {
    /**
     * Values for CouponBean.status: 0 unclaimed, 1 claimed and 2 for STATE_NO_LEFT. CouponBean
     * starts at STATE_PICK, so an entry whose status is never set reads as claimable.
     */
    public static final int STATE_PICK = 0;
    public static final int STATE_PICKED = 1;
    public static final int STATE_NO_LEFT = 2;

    @Override
    public String getActionName() {
        return "activitypackagelist";
    }

    public static class ReqBody {
        public String memberId;
        public String projectType;
        /** 红包展示位置 */
        public String showPage;
    }

    public static class ResBody {
        public List<CouponBean> redPacketList = new ArrayList<>();
    }

    public static class CouponBean extends BaseItem {
        /** 优惠金额 */
        public String couponAmount;
        /** 满足金额 */
        public String minOrderAmount;
        /** 开始日期 */
        public String startDate;
        /** 到期日期 */
        public String overdueDate;
        /** 红包名称 */
        public String couponname;
        /** 批次号 */
        public String batchCode;
        /** 红包使用说明 */
        public String ruleNo;
        /** 产品标识码 */
        public int projectType;
        /** 是否已经领取 */
        public int status = STATE_PICK;
    }
}
