/*
 * Describes the red-packet detail request under action "getredpackagedetail". ReqBody sends the
 * code and an optional memberId, and the detail type reuses GetRedPackageList.RedPacketData,
 * adding a list of description lines.
 */
package com.gartetec.webservice.redpackethandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.RedPacketHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取红包详情
 *
 */
public class GetRedPackageDetail extends RedPacketHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getredpackagedetail";
    }

    public static class ReqBody {
        /** 优惠券码 */
        public String redPackageCode;
        /** 传memberId（会员号）登录状态，不传为非登录状态 */
        @Nullable
        public String memberId;

    }

    public static class ResBody {

        private RedPackageDetailData redpackageDetailData;

    }

    /**
     * Inherits the couponCode-based equals from RedPacketData; desp starts empty rather than null.
     */
    public static class RedPackageDetailData extends GetRedPackageList.RedPacketData {
        @NonNull
        public List<String> desp = new ArrayList<>();
    }

}
