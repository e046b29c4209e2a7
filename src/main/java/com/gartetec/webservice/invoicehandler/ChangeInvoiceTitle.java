/*
 * Defines one user-center request for invoice titles. Add, modify and delete all share this
 * ReqBody and differ only by changeType, and the reply returns a success flag with the affected id
 * and title.
 */
package com.gartetec.webservice.invoicehandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.InvoiceHandler;

/**
 * 用户中心 修改发票抬头
 */
public class ChangeInvoiceTitle extends InvoiceHandler {

    @Override
    public
    @NonNull
    String getActionName() {
        return "changeinvoicetitle";
    }

    public static class ReqBody {
        @Nullable
        public String memberId; // 用户id
        /**
         * changeType is an int code, while the title type and category beside it are Strings
         * holding digit codes.
         */
        public int changeType; // 1：修改；2：添加；3：删除
        public String invoiceId;// 发票id
        public String invoiceTitleType; // 发票抬头类型（1：单位，2：个人)
        public String invoiceCategory; // 发票种类（1：普通；2：特殊）
        public String invoiceTitle; // 发票抬头
        public String customerIdentification; // 纳税人识别号
        public String companyAddress;// 公司地址
        public String companyPhone; // 公司电话
        public String customerBankName; // 所在银行的名称
        public String customerBankAccount;// 银行帐号
    }

    public static class ResBody {
        /**
         * The flag is a String, so compare it as text rather than parsing a boolean.
         */
        public String isSuccess; // 是否成功（T-成功 F-失败）
        public String invoiceId; // 发票id
        public String invoiceTitle; // 发票抬头
    }
}
