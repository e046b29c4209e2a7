/*
 * Sends an event id and the current invoice title in, and returns the selected invoice title in
 * ResParams.
 */
package com.gartetec.hybrid.entity.utils;

import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;

public class PickInvoiceEntity {
    public static class ResParams {
        /** 结算费用的发票抬头 */
        public GetInvoiceTitle.InvoiceDetail selectedInvoice;
    }

    public static class ReqParams {
        /**
         * 事件ID
         */
        public String eventId;
        /** app接收结算费用的发票抬头，对应的描述 */
        public GetInvoiceTitle.InvoiceDetail selectedInvoice;
    }
}
