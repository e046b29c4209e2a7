/*
 * Describes the insurance lookup made when buying tickets. getActionName supplies the action
 * string to the inherited handler, and the nested ReqBody and ResBody classes are plain
 * public-field holders for the request and the reply.
 */
package com.gartetec.webservice.insurancehandler;

import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.InsuranceHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取购票时的保险详情
 */
public class GetInsurances extends InsuranceHandler {

    @NonNull
    @Override
    public String getActionName() {
        return "getinsurances";
    }

    public static class ReqBody {
        public String cityName; // 城市
        public float ticketAmount; // 总票价
        public int projectType; // 项目
    }

    public static class ResBody {
        /**
         * Starts as an empty ArrayList, so callers can iterate it without a null check even before
         * a reply fills it.
         */
        @NonNull
        public List<InsurancesDetail> insuranceList = new ArrayList<>();
        public String supplierId; // 供应商
        public String isMail; // 是否邮寄
    }

    public static class InsurancesDetail extends BaseItem implements Serializable {
        public String insCode; // 保险代码
        public String insName; // 保险名称
        public String insPrice; // 保险费用
        public String isDefault; // 是否必选
    }
}
