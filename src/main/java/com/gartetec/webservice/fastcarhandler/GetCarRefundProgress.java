/*
 * Gives the custom-car handler the action name "getcarrefoundprogress", with a request of memberId
 * and serialId.
 */
package com.gartetec.webservice.fastcarhandler;

import com.gartetec.webservice.CustomCarHandler;
import com.gartetec.webservice.orderhandler.GetBusRefundProgress;

public class GetCarRefundProgress extends CustomCarHandler {
    @Override
    public String getActionName() {
        return "getcarrefoundprogress";
    }

    /**
     * Adds nothing, so it has exactly the fields of GetBusRefundProgress.ResBody, and any change
     * there applies here too.
     */
    public static class ResBody extends GetBusRefundProgress.ResBody {}

    public static class ReqBody {
        public String memberId;
        public String serialId;
    }

}
