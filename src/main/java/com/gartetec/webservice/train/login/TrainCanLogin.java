/*
 * Models the check of whether railway login is permitted. It declares no request body class, and
 * ResBody returns the permission as a string flag plus a message.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 铁路登录权限校验
 */
public class TrainCanLogin extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/12306/login/permit";
    }

    public static class ResBody {
        public String isCanLogin;
        public String loginMsg;
    }

}
