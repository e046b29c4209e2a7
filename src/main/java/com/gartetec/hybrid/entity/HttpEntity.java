/*
 * Request and response shapes for a generic HTTP call made for the page, plus the error codes the
 * response reports. The request names the service and its URL, sets dialog and duplicate-call
 * options, and carries body parameters as a Gson map. The response returns an error type, a cancel
 * flag and the decoded response map.
 */
package com.gartetec.hybrid.entity;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * 通用HTTP请求的Entity
 */
public class HttpEntity {

    public static class ReqParams {
        public String serviceName;  // 请求的NameSpace名称(如：gartetec.passenger.order)
        public String serviceURL;   // 请求的NameSpace的URL
        public int withLoadingDialog = 0; // 是否显示全局对话框:0-不显示(默认),1-显示
        public int cancelable = 1;  // 当other接口有重复时,后调用的是否允许发请求:0-不允许,1-允许(默认)
        public String loadingTitle; // 对话框文案
        public LinkedTreeMap<String, Object> bodyParams;
    }

    public static class ResParams {
        /**
         * Starts at SUCCESS, so a response that is never updated reports no error.
         */
        public int errorType = ErrorType.SUCCESS;  // 错误类型:0-无错(默认),1-网络错,2-JSON错(保留),3-逻辑错
        public int canceled = 0; // 当接口有重复,是否仅后掉接口:0-否(默认),1-是
        public Map<?, ?> response;
    }

    public interface ErrorType { // 错误码类型
        int SUCCESS = 0;
        int NETWORK_ERROR = 1;
        int JSON_ERROR = 2;
        int LOGIC_ERROR = 3;
    }
}
