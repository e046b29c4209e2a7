/*
 * Carries one failed HTTP call: a ResultCode, raw body JSON, the response Header, and request
 * details added through setters that return this so they can be chained. showError turns the code
 * into a short toast, and getHeader supplies a fallback header with code "-1" when none exists or
 * the network was unavailable.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.encrypt.Encryption;
import com.gartetec.httpservice.R;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.httpservice.response.Header;

import app.servicetype.JsonUtils;

public class HttpError {

	private ResultCode networkState;
	private String bodyJson;
	private Header header;
	private String url;
	private String responseText;
	private String modulePath;
	private String actionName;

	public HttpError(ResultCode networkState,
			String resBodyJson, Header header) {
		this.networkState = networkState;
		this.bodyJson = resBodyJson;
		this.header = header;
	}

	/**
	 * Returns the stored url after passing it through Encryption.decrypt; HttpTask stores the
	 * request body content in this field, not an address.
	 */
	public String getEncryptedUrl() {
		return Encryption.decrypt(url);
	}

	public String getResponseText() {
		return responseText;
	}

	public HttpError setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpError setResponseText(String responseText) {
		this.responseText = responseText;
		return this;
	}

	public ResultCode getNetworkState() {
		return networkState;
	}

	/**
	 * Returns null for a null or empty body; HttpTask always builds its errors with "", so errors
	 * created there parse to null.
	 */
	public <T> T parseBody(Class<T> clz) {
		if(TextUtils.isEmpty(bodyJson)){
			return null;
		}
		return JsonUtils.fromJson(bodyJson, clz);
	}

	/**
	 * Replaces and caches the header when it is null, and again on every call for NO_NETWORK, so
	 * callers always get a non-null Header.
	 */
	public Header getHeader() {
		if (header == null || networkState == ResultCode.NO_NETWORK) {
			header = new Header();
			header.setRspCode("-1");// 不可用状态码
			header.setRspDesc("当前网络不可用");
		}
		return header;
	}

	/**
	 * Codes not listed here produce no toast; for LOGIC_ERROR the server's rspDesc is shown only
	 * when it is non-empty.
	 */
	public void showError(Context context) {
		if (networkState == ResultCode.NO_NETWORK) {
			Toast.makeText(context,
					R.string.http_service_network_is_not_available,
					Toast.LENGTH_SHORT).show();
		} else if (networkState == ResultCode.LOGIC_ERROR) {
			if (!TextUtils.isEmpty(header.getRspDesc())) {
				Toast.makeText(context, header.getRspDesc(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (networkState == ResultCode.JSON_ERROR) {
			Toast.makeText(context, R.string.http_service_json_decode_error,
					Toast.LENGTH_SHORT).show();
		} else if (networkState == ResultCode.INTERFACE_NOT_FOUND) {
			Toast.makeText(context, R.string.http_service_interface_not_found,
					Toast.LENGTH_SHORT).show();
		} else if (networkState == ResultCode.IO_EXCEPTION) {
			Toast.makeText(context, R.string.http_service_io_exception,
					Toast.LENGTH_SHORT).show();
		} else if (networkState == ResultCode.TIMEOUT_EXCEPTION) {
			Toast.makeText(context, R.string.http_service_timeout,
					Toast.LENGTH_SHORT).show();
		}
	}

	public HttpError setModulePath(String path) {
		this.modulePath = path;
		return this;
	}

	public String getModulePath() {
		return modulePath;
	}

	public HttpError setActionName(String name) {
		this.actionName = name;
		return this;
	}

	public String getActionName() {
		return actionName;
	}

}
