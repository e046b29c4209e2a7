/*
 * Describes the payment-method list request under action "getpaystatement". ReqBody sends the
 * projectId and a fixed siteType, and ResBody returns PayItem entries, each holding a method's
 * code, name, description, icon URLs and canPay flag as strings.
 */
package com.gartetec.webservice.payhandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.PayHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询支付方式列表
 */
public class GetPayStatement extends PayHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getpaystatement";
    }

    /**
     * siteType is final and initialised to "2", so callers cannot change it and every ReqBody
     * carries that value; only projectId is set per request.
     */
    public static class ReqBody {


        /** 汽车票传1，长途汽车票传2，快递传3 */
        public int  projectId;

        /** 站点类型1为手机APP站点，2为微信站点 */
        public final String siteType = "2";

    }

    public static class ResBody {

        /** 支付方式列表 */
        @NonNull
        public List<PayItem> payitemlist = new ArrayList<>();
    }

    public static class PayItem extends BaseItem implements Serializable {

        /** 支付方式  */
        public String payMethod;

        /** 支付方式描述 */
        public String payMethodDesp;

        /** 支付方式名称 */
        public String payMethodName;

        /** 支付图标 Url */
        public String payMethodImgUrl;

        /** 是否能支付 */
        public String canPay;

        /** 活动图标 */
        public String activityImgUrl;

    }
}
