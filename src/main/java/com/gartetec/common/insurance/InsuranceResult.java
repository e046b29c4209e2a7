/*
 * Holds what InsuranceActivity returns under the "params" extra when a real insurance is chosen:
 * the insurance itself, the mail view's tagged address, and whether the supplier mails.
 */
package com.gartetec.common.insurance;

import android.support.annotation.Nullable;

import com.gartetec.webservice.insurancehandler.GetInsurances;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.io.Serializable;

/**
 * {@link InsuranceActivity} 结果返回
 */
public class InsuranceResult implements Serializable {
    /**
     * Null when the chosen code is missing from the fetched list.
     */
    @Nullable
    public GetInsurances.InsurancesDetail insurance;
    /**
     * 收件地址
     */
    public GetMailInfos.MailInfo mailInfo;
    /**
     * 邮寄服务是否支持
     */
    public boolean deliverSupport;
}
