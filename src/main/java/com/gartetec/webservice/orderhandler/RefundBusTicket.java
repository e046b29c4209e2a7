/*
 * Gives the order handler the action name "refundbusticket", with a request of memberId and
 * serialId and an isSuccess String in reply.
 */
package com.gartetec.webservice.orderhandler;

import com.gartetec.webservice.OrderHandler;

public class RefundBusTicket extends OrderHandler {
    @Override
    public String getActionName() {
        return "refundbusticket";
    }

    public static class ResBody {
        public String isSuccess;
    }

    public static class ReqBody {
        public String memberId;
        public String serialId;
    }

}
