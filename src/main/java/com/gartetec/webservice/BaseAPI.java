/*
 * Provides the request protocol shared by the handler subclasses: the server host, app and
 * protocol versions, platform and account identity, and the member id read from preferences.
 * buildRequestBody wraps the caller's data with these values in a Request, converts it to JSON and
 * encrypts it. getHeaders signs an encrypted payload. Both decode methods apply the same
 * decryption.
 */
package com.gartetec.webservice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.servicetype.JsonUtils;
import app.settings.AppConfig;
import app.util.SystemUtils;
import net.body.ContentBody;
import net.body.StringBody;

import com.gartetec.common.AppPreferences;
import com.gartetec.encrypt.Encryption;
import com.gartetec.encrypt.Signer;
import com.gartetec.httpservice.ServiceConfig;
import com.gartetec.httpservice.request.Request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 服务基类.
 */
public abstract class BaseAPI extends ServiceConfig {

    @Override
    public String getVersionNumber(@NonNull Context context) {
        return SystemUtils.getVersionName(context);
    }

    @Override
    public String getServerHost(Context context) {
        // A new AppConfig is built on every call, and the host is chosen by the value of
        // getHostType().
        return new AppConfig(context).getServerHost(getHostType());
    }

    @NonNull
    @Override
    protected String getHeadSignKey() {
        return "YOUR_HEAD_SIGN_KEY";
    }

    @NonNull
    @Override
    public String getAccountId() {
        // Lower-cased with the root locale before being sent.
        return "YOUR_ACCOUNT_ID".toLowerCase(Locale.ROOT);
    }

    @NonNull
    @Override
    public String getAccountKey() {
        return "YOUR_ACCOUNT_KEY";
    }

    @NonNull
    @Override
    public String getVersion() {
        // This fixed protocol version goes into every Request and is separate from the app version
        // name that getVersionNumber returns.
        return "20150526020002";
    }

    @NonNull
    @Override
    public String getPlatformId() {
        return "10"; // 请求时的设备号Android
    }

    @Nullable
    @Override
    public String getMemberId(Context context) {
        // May be null, as annotated, so callers must handle a missing member.
        return AppPreferences.getMemberId(context);
    }

    @NonNull
    @Override
    public String decodeRequest(String encrypted) {
        return Encryption.decrypt(encrypted);
    }

    @NonNull
    @Override
    public String decodeResponse(String encrypted) {
        // Uses the same decryption as decodeRequest, so requests and responses share one scheme.
        return Encryption.decrypt(encrypted);
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders(String encrypted) {
        Map<String, String> headers = new HashMap<>();
        // The signature covers the encrypted text followed by the head sign key, so changing
        // either one changes the reqdata header.
        String signString = Signer.sign(encrypted + getHeadSignKey());
        headers.put("reqdata", signString);
        headers.put("sec-ver", "4");
        return headers;
    }

    @NonNull
    @Override
    public ContentBody buildRequestBody(@NonNull Context context, Object reqData) {
        String version = getVersionNumber(context);
        String platform = getPlatformId();
        String action = getActionName();
        // reqData is passed in as given. The Request also carries the protocol version and the
        // account credentials, and the whole object is serialized before encryption.
        String data = JsonUtils.toJson(new Request(context, version, platform, action, reqData,
                getVersion(), getAccountId(), getAccountKey()));
        // Only the encrypted JSON text is sent, as a plain string body.
        String encryptData = Encryption.encrypt(data);
        return new StringBody(encryptData);
    }
}
