/*
 * Supplies the server module path for invoice information requests, inherited by subclasses.
 */
package com.gartetec.webservice;

import android.support.annotation.NonNull;

/**
 * 发票接口
 */
public abstract class InvoiceHandler extends BaseAPI {

    @NonNull
    @Override
    public String getModulePath() {
        return "public/Common/InvoiceHandler.ashx";// 获取开票相关信息
    }
}
