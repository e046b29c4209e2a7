/*
 * Describes a failed request: the error type, plus an optional request, response, URL and API name
 * added through chained setters that return this. HttpTask creates one on each failure path and
 * publishes it. Consumers can read the header, decode a typed error body, or show a toast chosen
 * by the error type.
 */
package com.gartetec.projectcommon.webservice.threadtask;

import android.content.Context;
import android.text.TextUtils;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.encrypt.Encryption;
import com.gartetec.projectcommon.webservice.ErrorType;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.response.Header;

/**
 * 相关错误细节
 */
public class ErrorContent {
    private ErrorType errorType;
    private String url;
    private String apiName;
    /**
     * 错误内容JSON串
     */
    private String errorBodyJson;
    /**
     * 请求，是加密的
     */
    private String request;
    /**
     * 返回，是解密后的
     */
    private String response;
    private Header header;

    public ErrorContent(ErrorType errorType, String errorBodyJson, Header header) {
        this.errorType = errorType;
        this.errorBodyJson = errorBodyJson;
        this.header = header;
    }

    public String getRequest() {
        // Decrypts on every call rather than caching the result; if no request was set, the null
        // field is passed to Encryption.decrypt.
        return Encryption.decrypt(request);
    }

    public String getResponse() {
        return response;
    }

    public ErrorContent setRequest(String request) {
        this.request = request;
        return this;
    }

    public ErrorContent setResponse(String response) {
        this.response = response;
        return this;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * 获取 http body
     */
    public <T> T getErrorBody(Class<T> errorBodyType) {
        // Returns null for a null or empty JSON string instead of parsing it. HttpTask always
        // passes an empty string, so this returns null for the errors it creates.
        return TextUtils.isEmpty(errorBodyJson) ? null : JsonUtils.fromJson(errorBodyJson, errorBodyType);
    }

    public Header getHeader() {
        // A NO_NETWORK error always gets a synthetic header with code "-1", even if a header was
        // passed in, and a missing header is replaced the same way. The replacement is stored, so
        // later calls return the same object.
        if (header == null || errorType == ErrorType.NO_NETWORK) {
            header = new Header();
            header.setRspCode("-1");
            header.setRspDesc("当前网络不可用");
        }
        return header;
    }

    /**
     * 弹出一个错误提示框
     */
    public void toastError(Context context) {
        // Only LOGIC_ERROR shows server text, read from the header given to the constructor. The
        // other listed types show fixed string resources, and any unlisted type shows nothing.
        if (errorType == ErrorType.NO_NETWORK) {
            ToastUtils.showToast(context, R.string.web_service_network_is_not_available);
        } else if (errorType == ErrorType.LOGIC_ERROR) {
            ToastUtils.showToast(context, header.getRspDesc());
        } else if (errorType == ErrorType.JSON_ERROR) {
            ToastUtils.showToast(context, R.string.web_service_json_decode_error);
        } else if (errorType == ErrorType.INTERFACE_NOT_FOUND) {
            ToastUtils.showToast(context, R.string.web_service_interface_not_found);
        } else if (errorType == ErrorType.IO_EXCEPTION) {
            ToastUtils.showToast(context, R.string.web_service_io_exception);
        } else if (errorType == ErrorType.TIMEOUT_EXCEPTION) {
            ToastUtils.showToast(context, R.string.web_service_timeout);
        }
    }

    public ErrorContent setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 获取请求Url
     */
    public String getUrl() {
        return url;
    }

    public ErrorContent setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public String getApiName() {
        return apiName;
    }
}
