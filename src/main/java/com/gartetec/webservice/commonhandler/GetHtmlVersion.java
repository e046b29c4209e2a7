/*
 * Names the "gethtmlversion" action for a CommonHandler. It sends a project type, a fixed platform
 * string and the current H5 version, and receives a zip download url and a version.
 */
package com.gartetec.webservice.commonhandler;

import android.support.annotation.NonNull;

import com.gartetec.webservice.CommonHandler;

/**
 * 获取H5版本
 */
public class GetHtmlVersion extends CommonHandler {
    @NonNull
    @Override
    public String getActionName() {
        return "gethtmlversion";
    }

    public static class ReqBody {
        /**
         * For example, 4 requests the hotel H5 package and 5 requests the special-train package.
         */
        public int projectType; //projectType	int 项目ID（酒店等）：4-> Hotel Html;5-> SpecialTrain
        /**
         * Final with an initializer, so every request sends "android" and it cannot be reassigned.
         */
        public final String versionType = "android"; //平台
        public String htmlVersion; //版本号
    }

    public static class ResBody {
        public String zipUrl; //Zip文件Url 下载地址
        public String htmlVersion; //版本号 1.0.0.1
    }
}
