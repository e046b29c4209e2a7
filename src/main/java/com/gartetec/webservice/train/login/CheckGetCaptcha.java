/*
 * Defines the captcha check call for registration: getActionName returns its fixed action path,
 * and ReqBody carries an optional member id and the captcha text.
 */
package com.gartetec.webservice.train.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.train.TrainAccountAPI;

/**
 * 校验验证码
 */
public class CheckGetCaptcha extends TrainAccountAPI {

    @NonNull
    @Override
    public String getActionName() {
        return "/register/checkcaptcha";
    }

    public static class ReqBody {
        @Nullable
        public String memberId;
        public String captcha;
    }

}
