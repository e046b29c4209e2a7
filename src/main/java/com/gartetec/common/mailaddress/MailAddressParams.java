/*
 * Carries the list screen's settings between activities as a Serializable extra: the preselected
 * address, the scene that decides the tip row, the tracking page id and read-only mode.
 */
package com.gartetec.common.mailaddress;

import android.support.annotation.Nullable;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.io.Serializable;
import java.util.List;

public class MailAddressParams implements ParamsValidator, Serializable {
    /** 选中的邮寄地址 */
    @Nullable
    public GetMailInfos.MailInfo selectedMailInfo;
    /** 使用场景 */
    public int scene;
    public String trackingPageId;
    public boolean readOnly;
    /** 列表页的提示文字 */
    public List<String> tips;

    @Override
    public boolean isParamsValid() {
        // Passes selectedMailInfo with the label "mailAddress" to FormValidator.checkNotNull and
        // returns the inverse of its result.
        return !FormValidator.checkNotNull(selectedMailInfo, "mailAddress");
    }


}
