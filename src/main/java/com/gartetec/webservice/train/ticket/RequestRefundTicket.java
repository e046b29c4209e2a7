/*
 * Opens a refund application for one passenger of one order through "/refundment/applicant" on the
 * TrainTicketAPI base. The reply states whether a refund is possible, as the string isCanRefund,
 * along with a reason text and a contact phone.
 */
package com.gartetec.webservice.train.ticket;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainTicketAPI;

/**
 * 发起退票申请
 */
public class RequestRefundTicket extends TrainTicketAPI<RequestRefundTicket.ReqBody, RequestRefundTicket.ResBody> {

    @Override
    @NonNull
    public String getActionName() {
        return "/refundment/applicant";
    }

    public static class ReqBody {
        public String serialId;          // 订单编号
        public String passengerId;       // 乘客编号
    }

    public static class ResBody {
        public String contactPhone;
        public String isCanRefund;
        public String canNotRefMsg;
    }
}
