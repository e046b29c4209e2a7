/*
 * Builds the request that sends a signs value with the user's number and token. createRequest
 * forwards its array to buildRequest, which adds the field to base params made from the connection
 * info. packRequest then wraps the result under TRANS_SIGNSPASSWD_VERIFY.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.model.ConnectInfo;
import com.zenbevio.secure.model.PayRequestInfo;
import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySignsPasswordRequest extends TransRequest {

	public VerifySignsPasswordRequest(Context context, PayRequestInfo payRequestInfo, String loadingMsg) {
		super(context, payRequestInfo, loadingMsg);
	}

	@Override
	public void onResponse(JSONObject json) {
		
	}

	@Override
	protected Object createRequest(Object[] params) {
		// The array must be a String[] at runtime for this cast to succeed.
		return buildRequest((String[]) params);
	}

	protected JSONObject buildRequest(String... params) {
		// Only the first value is read; an empty array throws ArrayIndexOutOfBoundsException.
		String signs = params[0];
		
		UserInfo userInfo = this.payRequestInfo.getUserInfo();
		ConnectInfo basePostInfo = this.payRequestInfo.getConnectInfo();

		JSONObject requestJson = RequestBuilder.createBaseParams(this.context, basePostInfo);
		// The puts run in order inside one try, so once one throws, the fields after it are not
		// added either.
		try {
			requestJson.put("signs", signs);
			requestJson.put("oid_userno", userInfo.oidUserNo);
			requestJson.put("token", userInfo.token);
		} catch (JSONException ignored) {
			// a field that cannot be added is left out of the request
		}
		return RequestBuilder.packRequest(this.context, requestJson, basePostInfo, TransCode.TRANS_SIGNSPASSWD_VERIFY);
	}
}
