/*
 * Serializable parameters for an invoice-title screen: an optional detail, a title, a required
 * flag and a checkbox flag that defaults to true. Validation accepts every value.
 */
package com.gartetec.common.invoicetitle;

import android.support.annotation.Nullable;

import app.util.ParamsValidator;

import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

import java.io.Serializable;

/**
 * 发票抬头
 */
public class InvoiceTitleParams implements ParamsValidator, Serializable {
    @Nullable
    public GetInvoiceTitle.InvoiceDetail detail;
    /** 标题*/
    public String title;
    public boolean required;
    public boolean showCheckbox = true;
    @Override public boolean isParamsValid() {
        return true;
    }
}
