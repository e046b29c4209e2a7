package com.gartetec.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gartetec.encrypt.Signer;
import com.gartetec.webservice.memberhandler.Login;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request body a handler builds, as HttpTask sends it: the action's JSON envelope, signed. */
@RunWith(RobolectricTestRunner.class)
public class BaseAPITest {

    @Test
    public void loginBodyCarriesActionHeaderAndReqBodyAndIsSignedInTheHeaders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Login handler = new Login();
        Login.ReqBody reqBody = new Login.ReqBody();
        reqBody.mobileNo = "13800001111";
        reqBody.password = "x";

        String sent = handler.buildRequestBody(context, reqBody).getContent2();
        assertFalse("the body is never plain JSON", sent.trim().startsWith("{"));
        JsonObject request = new JsonParser().parse(handler.decodeRequest(sent)).getAsJsonObject();
        JsonObject header = request.getAsJsonObject("header");
        assertEquals("login", header.get("serviceName").getAsString());
        assertEquals("your_account_id", header.get("accountID").getAsString());
        assertEquals("20150526020002", header.get("version").getAsString());
        assertEquals(32, header.get("digitalSign").getAsString().length());
        JsonObject body = request.getAsJsonObject("body");
        assertEquals("13800001111", body.get("mobileNo").getAsString());
        assertEquals(Login.LoginType.GENERATE, body.get("loginType").getAsInt());
        assertEquals("0", body.get("platType").getAsString());
        assertTrue(request.has("clientInfo"));

        assertEquals(Signer.sign(sent + "YOUR_HEAD_SIGN_KEY"), handler.getHeaders(sent).get("reqdata"));
        assertTrue(handler.getFullURL(context).endsWith(handler.getModulePath()));
    }
}
