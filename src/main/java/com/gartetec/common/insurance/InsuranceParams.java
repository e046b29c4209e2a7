/*
 * Carries the inputs of InsuranceActivity and the selection state it edits; it is Serializable so
 * it can travel as an intent extra and in saved instance state.
 */
package com.gartetec.common.insurance;

import android.support.annotation.Nullable;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.io.Serializable;

/**
 * {@link InsuranceActivity} 保险查询参数
 */
public class InsuranceParams implements ParamsValidator, Serializable {
    /**
     * Passed as the event id to every Tracker call on the insurance page and its mail view.
     */
    public String eventId;
    /**
     * 业务类型，也决定是否展示邮寄地址
     */
    public int projectType;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 票价
     */
    public float unitPrice;
    /**
     * 己选保险的 insCode
     * <p>为"not_pick"时,代表'不购买保险'
     */
    @Nullable
    public String selectedInsCode;
    /**
     * 己选地址
     */
    @Nullable
    public GetMailInfos.MailInfo selectedMailAddress;

    /**
     * Returns false as soon as FormValidator.checkNonNegative returns true for projectType or for
     * unitPrice, and true otherwise.
     */
    @Override
    public boolean isParamsValid() {
        if (FormValidator.checkNonNegative(projectType, "projectType")) {
            return false;
        }
        if (FormValidator.checkNonNegative(unitPrice, "unitPrice")) {
            return false;
        }
        return true;
    }
}
