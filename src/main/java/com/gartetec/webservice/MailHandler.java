/*
 * Supplies the server module path for mailing frequent-traveller information, inherited by
 * subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 寄送常旅信息
 */
public abstract class MailHandler extends BaseAPI {
    // 寄送常旅信息
    @NonNull
    @Override
    public String getModulePath() {
        return "/Member/Common/MailHandler.ashx";
    }
}
