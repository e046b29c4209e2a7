/*
 * Bundles a successful call's request string, the response JSON string and, when HttpTask knew the
 * body type, the parsed Response. The typed getters parse the stored strings anew on each call, so
 * callers can read the body under a type chosen later.
 */
package com.gartetec.projectcommon.webservice.threadtask;

import android.content.Context;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.request.Request;
import com.gartetec.projectcommon.webservice.response.Response;

import java.lang.reflect.ParameterizedType;

/**
 * 用于方法回调等传递
 */
public class SuccessContent<T> {
    private String reqJson;
    private String rspJson;
    private Response<T> response;

    public SuccessContent(String reqJson, String rspJson, Response<T> response) {
        this.reqJson = reqJson;
        this.rspJson = rspJson;
        this.response = response;
    }

    /**
     * 获取请求串
     */
    public String getRequest() {
        return reqJson;
    }

    /**
     * 获取请求
     */
    public <K> Request<K> getRequest(Class<K> requestBodyClass) {
        ParameterizedType type = JsonUtils.buildType(Request.class, requestBodyClass);
        return JsonUtils.fromJson(reqJson, type);
    }

    /**
     * 获取响应
     */
    public Response<T> getResponse() {
        // Null when the task had no response body type; toastSuccess needs it to be non-null.
        return response;
    }

    /**
     * 获取响应JSON串
     */
    /**
     * 任务未指定返回Body类型时，按给定类型解析返回的json
     */
    public <K> Response<K> getResponse(Class<K> responseBodyClass) {
        ParameterizedType type = JsonUtils.buildType(Response.class, responseBodyClass);
        return JsonUtils.fromJson(rspJson, type);
    }

    /**
     * When a body type was set, rspJson holds the re-serialized JSONObject; otherwise it holds the
     * decoded response text.
     */
    public String getResJson() {
        return rspJson;
    }

    /**
     * 弹出成功提示窗口
     */
    public void toastSuccess(Context context) {
        ToastUtils.showToast(context, this.getResponse().getHeader().getRspDesc());
    }
}
