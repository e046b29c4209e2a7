/*
 * Fills in the parts every web service call shares. buildRequestBody wraps the caller's object in
 * a Request together with the app version name, getActionName(), the API version and the account
 * values. It turns that Request into JSON and passes the JSON through Encryption.encrypt.
 * decodeRequest and decodeResponse run text through Encryption.decrypt. Subclasses supply the
 * module path and the action name, and the server host comes from AppConfig for getHostType().
 */
package com.gartetec.webservice;

import android.content.Context;

import app.settings.AppConfig;
import net.body.ContentBody;
import net.body.StringBody;

import com.gartetec.androidcommon.utils.AppInfoUtils;
import com.gartetec.encrypt.Signer;
import com.gartetec.encrypt.Encryption;
import com.gartetec.projectcommon.webservice.EncryptionKeys;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.WebService;
import com.gartetec.projectcommon.webservice.request.Request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseHandler extends WebService {

    public BaseHandler() {
    }

    /**
     * The context is not kept: each request gets the caller's context again.
     */
    public BaseHandler(Context context) {
    }

    @Override
    public String getVersionNumber(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    @Override
    public String getServerHost(Context context) {
        return new AppConfig(context).getServerHost(getHostType());
    }

    @Override
    protected String getHeadSignKey() {
        return "YOUR_HEAD_SIGN_KEY";
    }

    @Override
    public String getAccountId() {
        return "YOUR_ACCOUNT_ID".toLowerCase(Locale.ROOT);
    }

    @Override
    public String getAccountKey() {
        return "YOUR_ACCOUNT_KEY";
    }

    @Override
    public String getVersion() {
        return EncryptionKeys.API_AVERSION;
    }

    @Override
    public String decodeRequest(String body) {
        return Encryption.decrypt(body);
    }

    @Override
    public String decodeResponse(String json) {
        return Encryption.decrypt(json);
    }

    @Override
    public Map<String, String> getHeaders(String body) {
        Map<String, String> map = new HashMap<>();
        // The header signs the body with getHeadSignKey() appended, so it must be computed from
        // exactly the string that is sent; any change to the body changes this value.
        map.put("reqdata", Signer.sign(body + getHeadSignKey()));
        map.put("sec-ver", "4");
        return map;
    }

    @Override
    public ContentBody buildRequestBody(Context context, Object reqBody) {
        // The Request is serialized first and only the finished JSON is encrypted, so the
        // subclass's getActionName() ends up inside the encrypted body.
        String body = JsonUtils.toJson(new Request(context, getVersionNumber(context), getActionName(), reqBody, getVersion(), getAccountId(), getAccountKey()));
        String encBody = Encryption.encrypt(body);
        return new StringBody(encBody);
    }

}
