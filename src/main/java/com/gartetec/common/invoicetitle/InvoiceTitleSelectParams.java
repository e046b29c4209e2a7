/*
 * Serializable parameters pairing an invoice detail with a skip flag. When skipDetailCheck is
 * true, validation passes without calling FormValidator; otherwise the result is the negation of
 * FormValidator.checkNotNull on detail.
 */
package com.gartetec.common.invoicetitle;

import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

import java.io.Serializable;

/**
 * 发票抬头
 */
class InvoiceTitleSelectParams implements ParamsValidator, Serializable {

    boolean skipDetailCheck;
    GetInvoiceTitle.InvoiceDetail detail;

    @Override public boolean isParamsValid() {
        return skipDetailCheck || !FormValidator.checkNotNull(detail, "invoiceDetail");
    }
}
