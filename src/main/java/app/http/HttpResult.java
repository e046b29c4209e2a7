/*
 * Wraps a successful call: the request string, the response text and, when a body class was known,
 * the typed Response.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.httpservice.request.Request;
import com.gartetec.httpservice.response.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.servicetype.JsonUtils;

public class HttpResult<T> {
	private String url;
	private String body;
	private Response<T> response;

	public HttpResult(String url, String body, Response<T> response) {
		this.url = url;
		this.body = body;
		this.response = response;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Parses the stored url string as JSON into a Request with no type arguments; HttpTask stores
	 * the request body content there.
	 */
	public <K> Request<K> buildRequest(Class<K> reqBodyClass) {
		ParameterizedType type = JsonUtils.newParameterizedType(Request.class, new Type[] {});
		return (Request<K>) JsonUtils.fromJson(url, type);
	}

	public Response<T> getResponse() {
		return response;
	}

	public String getBody() {
		return body;
	}
	
	/**
	 * Shows the header's rspDesc as a long toast, and nothing when it is empty.
	 */
	public void showRspDesc(Context context){
		String rspDesc = getResponse().getHeader().getRspDesc();
		if(!TextUtils.isEmpty(rspDesc)){
			Toast.makeText(context, rspDesc, Toast.LENGTH_LONG).show();
		}
	}

}
