/*
 * Builds the JSON request that sends a phone number, a short bank-card value and a verification
 * code together with the user's number and token. createRequest hands its array to buildRequest,
 * which starts from base params made from the connection info. It adds these fields and returns
 * what packRequest makes of them under TRANS_VERIFYCODE_CONFIRM.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.model.ConnectInfo;
import com.zenbevio.secure.model.PayRequestInfo;
import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmVerifyCodeRequest extends TransRequest {

	public ConfirmVerifyCodeRequest(Context context, PayRequestInfo payRequestInfo, String loadingMsg) {
		super(context, payRequestInfo, loadingMsg);
	}

	@Override
	public void onResponse(JSONObject json) {

	}

	@Override
	protected Object createRequest(Object[] params) {
		// The array's runtime type must be String[]; an Object[] that merely holds strings makes
		// this cast throw ClassCastException.
		return buildRequest((String[]) params);
	}

	/**
	 * Reads three values in the order phone, short bank card, code; an array with fewer than three
	 * throws ArrayIndexOutOfBoundsException.
	 */
	protected JSONObject buildRequest(String... params) {
		String phone = params[0];
		String shortBankcard = params[1];
		String verifyCode = params[2];

		UserInfo userInfo = this.payRequestInfo.getUserInfo();
		ConnectInfo basePostInfo = this.payRequestInfo.getConnectInfo();

		JSONObject requestJson = RequestBuilder.createBaseParams(this.context, basePostInfo);
		try {
			requestJson.put("tno_smscd", phone);
			requestJson.put("short_bankcard", shortBankcard);
			requestJson.put("cd_smscd", verifyCode);
			requestJson.put("oid_userno", userInfo.oidUserNo);
			requestJson.put("token", userInfo.token);
		} catch (JSONException ignored) {
			// a field that cannot be added is left out of the request
		}
		return RequestBuilder.packRequest(this.context, requestJson, basePostInfo, TransCode.TRANS_VERIFYCODE_CONFIRM);
	}

}
