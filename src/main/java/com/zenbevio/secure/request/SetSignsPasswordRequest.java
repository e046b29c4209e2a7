/*
 * Builds the request that sends a signs value and a short ID-card value along with the user's
 * number and token. createRequest passes its array to buildRequest, which adds these fields to the
 * base params from the connection info. packRequest then wraps them under TRANS_SIGNSPASSWD_SET.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.model.ConnectInfo;
import com.zenbevio.secure.model.PayRequestInfo;
import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSignsPasswordRequest extends TransRequest {

	public SetSignsPasswordRequest(Context context, PayRequestInfo payRequestInfo, String loadingMsg) {
		super(context, payRequestInfo, loadingMsg);
	}

	@Override
	public void onResponse(JSONObject json) {

	}

	@Override
	protected Object createRequest(Object[] params) {
		// Works only when the array's runtime type is String[]; any other array type fails this
		// cast.
		return buildRequest((String[]) params);
	}

	/**
	 * Expects two values in the order signs, short ID card; fewer than two throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected JSONObject buildRequest(String... params) {
		String signs = params[0];
		String shortIdCard = params[1];

		UserInfo userInfo = this.payRequestInfo.getUserInfo();
		ConnectInfo basePostInfo = this.payRequestInfo.getConnectInfo();

		JSONObject requestJson = RequestBuilder.createBaseParams(this.context, basePostInfo);
		try {
			requestJson.put("signs", signs);
			requestJson.put("short_idcard", shortIdCard);
			requestJson.put("oid_userno", userInfo.oidUserNo);
			requestJson.put("token", userInfo.token);
		} catch (JSONException ignored) {
			// a field that cannot be added is left out of the request
		}
		return RequestBuilder.packRequest(this.context, requestJson, basePostInfo, TransCode.TRANS_SIGNSPASSWD_SET);
	}
}
