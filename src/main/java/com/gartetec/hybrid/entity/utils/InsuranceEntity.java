/*
 * ReqParams reuses InsuranceParams unchanged; ResParams returns a String delivery-support flag,
 * the chosen insurance, which may be null, and a mail address that only matters when delivery is
 * supported.
 */
package com.gartetec.hybrid.entity.utils;

import android.support.annotation.Nullable;

import com.gartetec.common.insurance.InsuranceParams;
import com.gartetec.webservice.insurancehandler.GetInsurances;
import com.gartetec.webservice.mailhandler.GetMailInfos;

public class InsuranceEntity {
    public static class ReqParams extends InsuranceParams {
    }
    public static class ResParams {
        // 快递是否支持，1：支持；0：不支持【如果不支持，不能送票，此时不能显示邮寄地址】
        public String isDeliverSupport;

        /** 选择的保险信息 */
        @Nullable
        public GetInsurances.InsurancesDetail selectedInsurance;
        /** 选择的保险邮寄地址 */
        public GetMailInfos.MailInfo selectedMailAddress;
    }
}
