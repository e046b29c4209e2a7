/*
 * Builds the request that sends a short ID-card value with the user's number and token.
 * createRequest forwards its array to buildRequest, which adds the field to the connection info's
 * base params. packRequest then wraps the result under TRANS_VERIFY_IDCARD.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.model.ConnectInfo;
import com.zenbevio.secure.model.PayRequestInfo;
import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdCardRequest extends TransRequest {

	public VerifyIdCardRequest(Context context, PayRequestInfo payRequestInfo, String loadingMsg) {
		super(context, payRequestInfo, loadingMsg);
	}

	@Override
	public void onResponse(JSONObject json) {

	}

	@Override
	protected Object createRequest(Object[] params) {
		// Needs a String[] at runtime; an Object[] of strings throws ClassCastException here.
		return buildRequest((String[]) params);
	}

	/**
	 * Uses only the first value; an empty array throws ArrayIndexOutOfBoundsException, and any
	 * extra values are ignored.
	 */
	protected JSONObject buildRequest(String... params) {
		String shortIdCard = params[0];
		
		UserInfo userInfo = this.payRequestInfo.getUserInfo();
		ConnectInfo basePostInfo = this.payRequestInfo.getConnectInfo();

		JSONObject requestJson = RequestBuilder.createBaseParams(this.context, basePostInfo);
		try {
			requestJson.put("short_idcard", shortIdCard);
			requestJson.put("oid_userno", userInfo.oidUserNo);
			requestJson.put("token", userInfo.token);
		} catch (JSONException ignored) {
			// a field that cannot be added is left out of the request
		}
		return RequestBuilder.packRequest(this.context, requestJson, basePostInfo, TransCode.TRANS_VERIFY_IDCARD);
	}
}
