/*
 * Declares the iscanlogin action, whose response reports success, can-login and a message, all as
 * strings.
 */
package com.gartetec.webservice.trainloginhandler;

import com.gartetec.webservice.TrainLoginHandler;

/**
 * 判断用户是否可以登录12306
 */
public class TrainCanLogin extends TrainLoginHandler {
    @Override
    public String getActionName() {
        return "iscanlogin";
    }

    /**
     * Declares no fields.
     */
    public static class ReqBody {
    }

    public static class ResBody {
        public String isSuccess;
        public String isCanLogin;
        public String loginMsg;
    }
}
