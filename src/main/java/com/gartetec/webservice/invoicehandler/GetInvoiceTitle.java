/*
 * Queries the member's saved invoice titles. ReqBody sends only the member id, and ResBody returns
 * InvoiceDetail rows, which extend BaseItem and are Serializable. InvoiceDetail also declares the
 * code constants that its category and title-type fields use.
 */
package com.gartetec.webservice.invoicehandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.webservice.InvoiceHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 查询发票抬头列表
 */
public class GetInvoiceTitle extends InvoiceHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "getinvoicetitle";
    }

    public static class ReqBody {
        @Nullable
        public String memberId; // 用户id
    }

    public static class ResBody {
        /**
         * Starts as an empty list, so it is not null unless it is replaced.
         */
        @NonNull
        public List<InvoiceDetail> invoiceList = new ArrayList<>();
    }

    public static class InvoiceDetail extends BaseItem implements Serializable {
        /**
         * The category constants are Strings to match the String invoiceCategory field, so compare
         * them with equals rather than ==.
         */
        public static final String INVOICE_CATEGORY_COMMON = "1"; // '普通'
        public static final String INVOICE_CATEGORY_SPECIAL = "2"; // '特殊'

        /**
         * The title-type constants are ints while invoiceTitleType holds a String, so a comparison
         * must convert one side first.
         */
        public static final int INVOICE_TITLE_UNKNOWN = 0;// 未知
        public static final int INVOICE_TITLE_COMPANY = 1;// '公司'
        public static final int INVOICE_TITLE_PERSONAL = 2;// '个人'

        public String invoiceId; // 发票id(-1是不开票)
        /** 发票类型 {@link InvoiceDetail#INVOICE_CATEGORY_COMMON} or {@link InvoiceDetail#INVOICE_CATEGORY_SPECIAL}*/
        public String invoiceCategory; // 发票种类（1：普通；2：特殊）
        /** 发票抬头类型 {@link InvoiceDetail#INVOICE_TITLE_COMPANY} or {@link InvoiceDetail#INVOICE_TITLE_PERSONAL}*/
        public String invoiceTitleType; // 发票抬头类型（1：单位，2：个人）
        public String invoiceTitle; // 发票抬头
        public String customerIdentification; // 纳税人识别号
        public String companyAddress; // 单位地址
        public String companyPhone; // 单位电话
        public String customerBankName; // 开户银行
        public String customerBankAccount; // 开户帐号
    }
}
