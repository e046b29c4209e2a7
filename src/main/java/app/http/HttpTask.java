/*
 * Runs one HTTP request in doInBackground and reports it as an HttpResult or an HttpError. The
 * constructor fixes the ServiceConfig, the request body and, from the generic superclass, the
 * class the response body is decoded into. doInBackground builds an HttpMethod from the config,
 * checks connectivity, executes it and reads header.rspCode from the decoded JSON. A "0" code
 * returns an HttpResult; any other code, a missing header, a parse failure or an exception is
 * published as an HttpError, which onError toasts unless ignoreError was called. Listeners added
 * with appendUIEffect get onStart, onSuccess, onError and, on cancel, onFinish.
 */
package app.http;

import android.text.TextUtils;

import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.httpservice.ServiceConfig;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.httpservice.response.Header;
import com.gartetec.httpservice.response.Response;

import app.effect.HttpTaskListener;
import app.servicetype.DebugLog;
import app.servicetype.JsonUtils;
import app.servicetype.NetworkUtils;
import app.util.Tracking;

import net.request.HttpMethod;
import net.header.HeaderInjector;
import net.header.UserAgent;

import net.http.HttpRequestExecutor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1,网络状态 2,逻辑错误 3,逻辑正确
 * 
 * @see Tracking
 */
public class HttpTask<T> extends
        Tracking<Void, Void, HttpError, HttpResult<T>> {

    private static final String TAG = "HttpTask";

    /**
     * The decoded response must hold a "header" object whose "rspCode" equals "0" for success; any
     * other value becomes LOGIC_ERROR.
     */
    private static final String KEY_RSP_CODE = "rspCode";
    private static final String KEY_HEADER = "header";
    private static final String RSP_CODE_SUCCESS = "0";

    private ViewHost mHttpTaskCallback;
    private Class<T> mResBodyClass;
    private ServiceConfig mWebService;
    /**
     * Volatile because doInBackground and the thread started by cancel both read, release and
     * clear it.
     */
    private volatile HttpMethod mMethod;
    private Object mHttpReqBody;
    private boolean mIgnoreError = false;

    /**
     * Never reassigned, so the null checks before each loop only ever see this list.
     */
    private List<HttpTaskListener> mEffects = new ArrayList<HttpTaskListener>();

    public HttpTask(ViewHost viewHost, ServiceConfig webService,
            Object httpReqBody) {
        super(viewHost.getTracker());
        DebugLog.init(viewHost.getContext());
        this.mHttpTaskCallback = viewHost;

        this.mWebService = webService;
        this.mHttpReqBody = httpReqBody;
        CoordinateConverter.convertObject(httpReqBody);

        // 该http任务用来解析response里对应的resbody对象；
        // 如果mResBodyClass为null，则不需要解析resbody对象。
        Type superType = getClass().getGenericSuperclass();
        // For an anonymous subclass such as new HttpTask<Foo>(...){}, the superclass is
        // HttpTask<Foo> and types[0] is Foo.class; for a plain HttpTask the superclass is
        // Tracking<Void, ...>, so types[0] is Void.class.
        if (superType instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superType)
                    .getActualTypeArguments();
            if (types != null && types.length > 0) {
                mResBodyClass = (Class<T>) types[0];
            }
        }

        // Both checks run after the body has already been passed to CoordinateConverter; a failed
        // lookup in getWebService ends here as this exception.
        if (mWebService == null) {
            throw new RuntimeException("WebService in HttpTask cannot be null");
        }
        if (mHttpReqBody == null) {
            throw new RuntimeException(
                    "HttpReqBody in HttpTask cannot be null");
        }
    }

    @SuppressWarnings("unchecked")
    public HttpTask(ViewHost viewHost, Object httpReqBody) {
        // The ServiceConfig is derived from the body's class name by getWebService.
        this(viewHost, getWebService(httpReqBody), httpReqBody);
    }

    public HttpTask(ViewHost viewHost, ServiceConfig webService) {
        this(viewHost, webService, new EmptyBody());
    }

    @Override
    protected void onPreExecute() {
        // Listeners see the original request body, not the encoded one.
        if (mEffects != null && mEffects.size() > 0) {
            for (HttpTaskListener uiEffect : mEffects) {
                uiEffect.onStart(this, mHttpReqBody);
            }
        }
    }

    @Override
    protected HttpResult<T> doInBackground(Void... params) {
        HttpRequestExecutor httpEx = new HttpRequestExecutor();
        try {
            String url = mWebService.getFullURL(mHttpTaskCallback
                    .getContext());

            // http or https protocol
            if (mWebService.forceHttp) {
                if (url.regionMatches(true, 0, "https://", 0, 8)) {
                    url = "http://" + url.substring(8);
                }
            }

            mMethod = new HttpMethod(url);

            mMethod.setFollowRedirects(true);

            // Prepare body and header
            mMethod.setBody(mWebService.buildRequestBody(
                    mHttpTaskCallback.getContext(), mHttpReqBody));

            // Headers are computed from the already encoded body content, so the body must be set
            // first.
            mMethod.setHeaders(mWebService.getHeaders(mMethod.getBody()
                    .getContent()));

            if (!mWebService.isJavaAPI) {
                // 传递S-Name
                mMethod.addHeader("S-Name", mWebService.getActionName());
            }

            // 安全访问
            String memberId = mWebService.getMemberId(mHttpTaskCallback.getContext());
            if (!TextUtils.isEmpty(memberId)) {
                mMethod.addHeader("security", memberId);
            }

            // 设置User-Agent
            new HeaderInjector().inject(new UserAgent("sampleapp/android"));

            // 设置timeout
            httpEx.setTimeout(mWebService.getTimeout());

            DebugLog.debug(TAG, "http url(" + mWebService.getActionName()
                    + "):" + mMethod.getUrl());
            DebugLog.debug(TAG, "http request(" + mWebService.getActionName()
                    + "):" + mWebService.decodeRequest(mMethod.getBody().getContent()));

            // Connectivity is checked only after the method is built, so the NO_NETWORK error can
            // carry the request body content.
            if (!NetworkUtils.isNetworkConnected(mHttpTaskCallback
                    .getContext())) {
                DebugLog.debug(TAG, "http response(" + mWebService.getActionName()
                        + "): no network available.");
                publishError(new HttpError(ResultCode.NO_NETWORK, "", null)
                        .setUrl(mMethod.getBody().getContent()));
                return null;
            }

            int statusCode;
            statusCode = httpEx.execute(mMethod);
            DebugLog.debug(TAG, "http code(" + mWebService.getActionName()
                    + "): " + statusCode);

            String resJsonText = mMethod.getResponseText();
            String resMsg = mWebService.decodeResponse(resJsonText);

            DebugLog.debug(TAG, "http response(" + mWebService.getActionName()
                    + "):" + resMsg);

            // A response that is not a JSON object throws JSONException and ends as JSON_ERROR.
            JSONObject json = new JSONObject(resMsg);
            JSONObject header = json.optJSONObject(KEY_HEADER);

            if (header != null) {
                String rspCode = header.optString(KEY_RSP_CODE);// 应答码：0操作成功，非零：错误码
                if (RSP_CODE_SUCCESS.equals(rspCode)) {
                    // Null only when the generic superclass is not parameterized; the result then
                    // has the raw text and no typed Response.
                    if (mResBodyClass == null) {
                        return new HttpResult<T>(mMethod.getBody().getContent(),
                                resMsg, null);
                    } else {
                        // Builds the type Response<mResBodyClass> so the body is decoded into the
                        // subclass's type argument; a null result is treated as a JSON error.
                        Response<T> response = (Response<T>) JsonUtils
                                .fromJson(resMsg, JsonUtils.newParameterizedType(
                                        Response.class, new Type[] {mResBodyClass}));

                        if (response == null) {
                            interruptedByException(mMethod,
                                    ResultCode.JSON_ERROR);
                            return null;
                        }
                        // Unlike the branch above, the body text here is the re-serialized
                        // JSONObject rather than resMsg.
                        return new HttpResult<T>(mMethod.getBody().getContent(),
                                json.toString(), response);
                    }
                } else {
                    // The server header is kept so showError can toast its rspDesc and callers can
                    // read its code.
                    Header responseHeader = JsonUtils.fromJson(header.toString(),
                            Header.class);
                    HttpError error = new HttpError(ResultCode.LOGIC_ERROR, "", responseHeader);
                    error.setResponseText(resMsg);
                    error.setUrl(mMethod.getBody().getContent());
                    error.setModulePath(mWebService.getModulePath());
                    error.setActionName(mWebService.getActionName());
                    publishError(error);
                    return null;
                }
            } else {
                // A response without a header object counts as a decoding failure.
                interruptedByException(mMethod, ResultCode.JSON_ERROR);
                return null;
            }

        } catch (FileNotFoundException ex) {
            // Must precede the IOException catch, since FileNotFoundException is a subclass of it;
            // this maps to INTERFACE_NOT_FOUND.
            DebugLog.error(TAG, ex.getMessage());
            interruptedByException(mMethod, ResultCode.INTERFACE_NOT_FOUND);
            return null;
        } catch (UnsupportedOperationException e) {
            // ignored, the task ends with a null result
        } catch (SocketTimeoutException ex) {
            // SocketTimeoutException also extends IOException, so it too must be caught before the
            // IOException handler.
            DebugLog.error(TAG, ex.getMessage());
            interruptedByException(mMethod, ResultCode.TIMEOUT_EXCEPTION);
            return null;
        } catch (IOException ex) {
            DebugLog.error(TAG, ex.getMessage());
            interruptedByException(mMethod, ResultCode.IO_EXCEPTION);
            return null;
        } catch (JSONException ex) {
            DebugLog.error(TAG, ex.getMessage());
            interruptedByException(mMethod, ResultCode.JSON_ERROR);
            return null;
        } catch (RuntimeException ex) {
            // Any other unchecked exception, including a null config result, is reported as
            // IO_EXCEPTION.
            DebugLog.error(TAG, ex.getMessage());
            interruptedByException(mMethod, ResultCode.IO_EXCEPTION);
            return null;
        } finally {
            // Copied to a local first because cancel's thread can set the field to null between
            // the check and release.
            HttpMethod method = mMethod;
            if (method != null) {
                method.release();
                mMethod = null;
            }
        }
        // Reached only from the UnsupportedOperationException catch; no error is published on that
        // path.
        return null;
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        super.cancel(mayInterruptIfRunning);

        // Release runs on a new thread so cancel itself does not wait on the connection.
        new Thread() {
            public void run() {
                try {
                    if (mMethod != null) {
                        mMethod.release();
                        mMethod = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // Listeners get onFinish from cancel only; the success and error paths call onSuccess or
        // onError instead.
        if (mEffects != null && mEffects.size() > 0) {
            for (HttpTaskListener uiEffect : mEffects) {
                uiEffect.onFinish(this);
            }
        }
    }

    @Override
    protected void onError(HttpError error) {
        // ignoreError suppresses only the toast; listeners are still told about the error.
        if (!mIgnoreError) {
            error.showError(mHttpTaskCallback.getContext());
        }
        if (mEffects != null && mEffects.size() > 0) {
            for (HttpTaskListener uiEffect : mEffects) {
                uiEffect.onError(this, error);
            }
        }
    }

    @Override
    protected void onSuccess(HttpResult<T> data) {
        // Delegates so that subclasses can also trigger the listener callbacks through
        // handlerSuccessManually.
        handlerSuccessManually();
    }

    /**
     * The error has an empty body and a null header, so HttpError.getHeader later returns its "-1"
     * fallback header.
     */
    private void interruptedByException(HttpMethod method,
            ResultCode resultCode) {
        HttpError err = new HttpError(resultCode, "", null);
        if (method != null && method.getBody() != null) {
            err.setUrl(method.getBody().getContent());
        }
        err.setModulePath(mWebService.getModulePath());
        err.setActionName(mWebService.getActionName());
        publishError(err);
    }

    protected void handlerSuccessManually() {
        if (mEffects != null && mEffects.size() > 0) {
            for (HttpTaskListener uiEffect : mEffects) {
                uiEffect.onSuccess(this);
            }
        }
    }

    /**
     * 启动Http task
     */
    public void startRequest() {
        this.executeParallel();
    }

    /**
     * 启动Http task
     */
    public void startRequest(boolean isMaxPools) {
        this.executeParallel(isMaxPools);
    }

    /**
     * Returns the raw type so it can be chained right after construction.
     */
    public HttpTask ignoreError() {
        mIgnoreError = true;
        return this;
    }

    public ViewHost getHttpTaskCallback() {
        return mHttpTaskCallback;
    }

    public HttpTask appendUIEffect(HttpTaskListener uiEffect) {
        this.mEffects.add(uiEffect);
        return this;
    }

    public boolean isIgnoreError() {
        return mIgnoreError;
    }

    /**
     * Takes the name before the last "$", so a body of class "app.api.Login$Req" yields a new
     * "app.api.Login" made with its no-arg constructor; the body class name must contain "$".
     * Lookup or instantiation failures are printed and give null.
     */
    private static ServiceConfig getWebService(Object reqBody) {
        String reqBodyClassName = reqBody.getClass().getName();
        String webServiceClassName = reqBodyClassName.substring(0,
                reqBodyClassName.lastIndexOf("$"));
        try {
            return Class.forName(webServiceClassName)
                    .asSubclass(ServiceConfig.class).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;

    }
}
