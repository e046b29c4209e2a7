/*
 * Declares the login action, sending a member id, account number and password and receiving login
 * result fields.
 */
package com.gartetec.webservice.trainloginhandler;

import com.gartetec.webservice.TrainLoginHandler;

/**
 * 登陆12306
 */
public class TrainLogin extends TrainLoginHandler {

    @Override
    public String getActionName() {
        return "login";
    }

    public static class ReqBody {

        public String memberId;
        public String accountNo;
        public String accountPwd;
    }

    public static class ResBody {
        public String requestid;
        public String failMsg;
        /**
         * The success and checked flags are strings, not booleans, so callers must compare text
         * values.
         */
        public String isLoginSuccess;
        public String isChecked;
        public String accountName;
    }

}
