/*
 * Gives the custom-car handler the action name "refundcarticket". It sends memberId and serialId
 * and gets back isSuccess as a String, not a boolean.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.webservice.CustomCarHandler;

public class RefundCarTicket extends CustomCarHandler {
    @Override
    public String getActionName() {
        return "refundcarticket";
    }

    public static class ResBody {
        public String isSuccess;// true或false
    }

    public static class ReqBody {
        public String memberId;// 会员id（登录获得）
        public String serialId;// 订单序列号
    }

}
