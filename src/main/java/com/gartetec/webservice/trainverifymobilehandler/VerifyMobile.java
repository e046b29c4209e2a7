/*
 * Ties the action name verifymobile to a login handler subclass and declares the request and
 * response bodies it carries.
 */
package com.gartetec.webservice.trainverifymobilehandler;

import com.gartetec.webservice.TrainLoginHandler;

public class VerifyMobile extends TrainLoginHandler {
    @Override
    public String getActionName() {
        return "verifymobile";
    }

    public static class ReqBody {
        public String mobileNo;
        public String captcha;
        public String memberId;
        public String accountNo;


    }

    /**
     * The success flag is held as a String, not a boolean.
     */
    public static class ResBody {
        public String isVerifySuccess; //是否验证成功
        public String verifyFailMsg;   //验证失败原因


    }
}
