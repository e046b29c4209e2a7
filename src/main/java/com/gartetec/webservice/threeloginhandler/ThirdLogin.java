/*
 * Declares the loginbyopenid action; the request sends a code and an int login type, and the
 * response extends the member login response.
 */
package com.gartetec.webservice.threeloginhandler;

import com.gartetec.webservice.MemberHandler;
import com.gartetec.webservice.memberhandler.Login;

/**
 * 第三方登录
 */
public class ThirdLogin extends MemberHandler {

    @Override
    public String getActionName() {
        return "loginbyopenid";
    }

    /**
     * Inherits every field of Login.ResBody and adds an open id and an int open code.
     */
    public static class ResBody extends Login.ResBody {
        public String openId;
        public int openCode;
    }

    public static class ReqBody {
        public String code;
        public int loginType;
    }
}
