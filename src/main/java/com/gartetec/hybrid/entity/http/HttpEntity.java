/*
 * Request and reply for a network call made for the web page: service name, URL, Gson body map and
 * 0/1 flags in, result type, cancel flag and response map out.
 */
package com.gartetec.hybrid.entity.http;

import com.gartetec.httpservice.ResultCode;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public class HttpEntity {

    public static class ReqParams {
        public String serviceName; // 接口名
        public String serviceURL; // 接口url
        public LinkedTreeMap<String, Object> bodyParams; // 请求参数
        public int cancelable = 1; // 是否可取消
        public int withLoadingDialog = 0;// 是否包含等待条
        public String loadingTitle; // 等待条的标题
        public int useConcurrentHost; // 是否使用网关加速地址
    }

    public static class ResParams {
        /**
         * Starts as the SUCCESS ordinal, so a reply nobody touched reads as success.
         */
        public int errorType = ResultCode.SUCCESS.ordinal();// 请求结果类型
        public int canceled = 0; // 是否操作了取消
        public Map<?, ?> response;
    }

}
