/*
 * Names the "getlogpicture" action for a CommonHandler. It defines only a ResBody of picture url,
 * success flag, code and description, all as strings.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

/**
 * 获取首页背景图
 */
public class GetLogPicture extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "getlogpicture";
    }

    public static class ResBody {
        /**
         * Null until assigned, so a reply without a picture leaves it null.
         */
        public String picUrl;
        public String isSuccess;
        public String code;
        public String description;
    }
}
