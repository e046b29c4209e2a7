/*
 * Gives the common handler the action name "getjspatchversion", with a one-field request and a
 * two-String response.
 */
package com.gartetec.webservice.commonhandler;

import com.gartetec.webservice.CommonHandler;

public class GetJsPatchVersion extends CommonHandler {
    @Override
    public String getActionName() {
        return "getjspatchversion";
    }

    public static class ResBody {
        public String isLatest;
        public String jpContent;
    }

    public static class ReqBody {
        /**
         * Final with an initializer, so every ReqBody carries "0" and no caller can set another
         * value.
         */
        public final String jsVersion = "0";
    }

}
