/*
 * Runs one web service call. It builds an HTTP request from a WebService and a request body,
 * executes it in the background, and turns the JSON reply into either a SuccessContent that it
 * returns or an ErrorContent that it publishes through publishError. A reply counts as success
 * only when its header object has rspCode "0". onError shows a toast unless ignoreError was
 * called, and each registered UIEffect is told of pre-execute, success, error and cancel. The live
 * HttpResponse is shared between the worker thread and cancel, which disconnects it from another
 * thread.
 */
package com.gartetec.projectcommon.webservice.threadtask;

import android.text.TextUtils;

import app.util.Tracking;

import com.gartetec.androidcommon.utils.LogUtils;
import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.projectcommon.AppSession;
import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.projectcommon.webservice.EmptyBody;
import com.gartetec.projectcommon.webservice.ErrorType;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.projectcommon.webservice.HttpTaskCallback;
import com.gartetec.projectcommon.webservice.ViewHostCallback;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.WebService;
import com.gartetec.projectcommon.webservice.response.Header;
import com.gartetec.projectcommon.webservice.response.Response;
import com.gartetec.projectcommon.webservice.uieffect.UIEffect;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import httpclient.HttpClient;
import httpclient.HttpResponse;
import httprequest.HttpRequest;
import httprequest.RequestBase;
import app.util.IoUtils;

/**
 * http请求任务
 */
public class HttpTask<T> extends Tracking<Void, Void, ErrorContent, SuccessContent<T>> {

    private static final String TAG = "HttpTask";

    /**
     * Envelope keys read from the decoded reply; only the rspCode inside the header object decides
     * between success and failure.
     */
    private static final String KEY_HEADER = "header";
    private static final String KEY_RSP_CODE = "rspCode";
    private static final String RSP_CODE_SUCCESS = "0";


    /**
     * Response body type found by reflection in the constructor; when it stays null, success
     * results carry no parsed Response.
     */
    private Class<T> mResBodyClass;
    private HttpTaskCallback mHttpTaskCallback;
    private WebService mWebService;
    private Object mHttpReqBody;
    /**
     * Suppresses only the toast in onError; UI effects still receive every error.
     */
    private boolean mIgnoreError = false;
    // 持有它，用于取消时中断其连接
    private volatile HttpResponse mHttpResponse;

    /**
     * Effects run in the order appendUIEffect added them, at each of the four callbacks.
     */
    private List<UIEffect> mEffects = new ArrayList<>();

    public HttpTask(HttpTaskCallback httpTaskCallback, WebService webService, Object httpReqBody) {
        super(httpTaskCallback.getTracker());
        mHttpTaskCallback = httpTaskCallback;
        mWebService = webService;
        mHttpReqBody = httpReqBody;
        // Runs the coordinate conversion over the request body once, when the task is built, so
        // the caller's own object is what gets sent with converted values.
        CoordinateConverter.convertObject(mHttpReqBody);

        // For a subclass that fixes T, e.g. new HttpTask<Foo>(...) {}, types[0] is Foo. For a
        // plain HttpTask the superclass is TaskBase, so types[0] is its first argument, Void, which
        // leaves mResBodyClass null. A raw subclass is not parameterized and leaves mResBodyClass null.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
            // 提取T的真正的类型
            if (types != null && types.length > 0 && types[0] != Void.class) {
                mResBodyClass = (Class<T>) types[0];
            }
        }

        // The two-argument constructor arrives here with null when getWebService could not resolve
        // or instantiate the service class, so that failure surfaces as this RuntimeException.
        if (mWebService == null) {
            throw new RuntimeException("WebService in HttpTask cannot be null");
        }
        if (mHttpReqBody == null) {
            throw new RuntimeException("HttpReqBody in HttpTask cannot be null");
        }
    }

    /**
     * 后台异步线程的请求
     *
     * @param httpTaskCallback 请求回调
     * @param httpReqBody      请求body
     */
    public HttpTask(HttpTaskCallback httpTaskCallback, Object httpReqBody) {
        this(httpTaskCallback, getWebService(httpReqBody), httpReqBody);
    }

    /**
     * 宿主为 core 的 BaseActivity / BaseFragment 时的请求
     */
    public HttpTask(ViewHost viewHost, Object httpReqBody) {
        this(new ViewHostCallback(viewHost), httpReqBody);
    }

    /**
     * 使用EmptyBody作为httpReqBody的HttpTask构造函数。
     */
    public HttpTask(HttpTaskCallback httpTaskCallback, WebService webService) {
        this(httpTaskCallback, webService, new EmptyBody());
    }

    @Override
    protected void onPreExecute() {
        // Each effect receives the request body before the background work starts.
        if (mEffects != null && mEffects.size() > 0) {
            for (UIEffect uiEffect : mEffects) {
                uiEffect.onPreExecute(this, mHttpReqBody);
            }
        }
    }

    @Override
    protected SuccessContent<T> doInBackground(Void... params) {
        HttpRequest request = null;
        try {
            String url = mWebService.getFullURL(mHttpTaskCallback.getContext());
            if (mWebService.forceHttp) {
                if (url.regionMatches(true, 0, "https://", 0, 8)) {
                    url = "http://" + url.substring(8);
                }
            }
            // The body is set before the headers because getHeaders is computed from the body
            // string.
            request = new HttpRequest(url);
            HttpClient httpClient = new HttpClient();
            //设置请求正文
            request.setBody(mWebService.buildRequestBody(mHttpTaskCallback.getContext(), mHttpReqBody));
            //设置请求头
            request.addHeaders(mWebService.getHeaders(request.getBodyString()));
            // The S-Name header, which carries the action name, is added only for services not
            // flagged as Java API.
            if (!mWebService.isJavaAPI) {
                request.addHeader("S-Name", mWebService.getActionName());
            }
            // The security header is left out when the session token is null or empty.
            String accessToken = AppSession.getInstance().getSecurityToken();
            if (!TextUtils.isEmpty(accessToken)) {
                request.addHeader("security", accessToken);
            }
            request.setUserAgent("gartetec/android");
            //连接超时
            request.setConnectionTimeout(mWebService.getConnectionTimeout());
            //读取超时
            request.setReadTimeout(mWebService.getReadTimeout());
            LogUtils.d(TAG, "http url(" + mWebService.getActionName() + "):" + request.getUrl());
            LogUtils.d(TAG, "http request(" + mWebService.getActionName() + "):"
                    + mWebService.decodeRequest(request.getBodyString()));

            // Network availability is checked only after the request is built, so the NO_NETWORK
            // error can still carry the request body. The task then returns null without
            // connecting.
            if (!NetworkUtils.isNetworkAvailable(mHttpTaskCallback.getContext())) {
                LogUtils.d(TAG, "http response(" + mWebService.getActionName() + "): no network available.");
                publishError(new ErrorContent(ErrorType.NO_NETWORK, "", null)
                        .setRequest(request.getBodyString()));
                return null;
            }
            if ("GET".equals(request.getMethod())) {
                request.setCacheControl(mWebService.getCacheControl());
            }

            // Stored in the volatile field so a concurrent cancel can disconnect this connection.
            mHttpResponse = httpClient.execute(request);


            String resJson = IoUtils.readToString(mHttpResponse.getInputStream());
            String decodedRes = mWebService.decodeResponse(resJson);
            LogUtils.d(TAG, "http response(" + mWebService.getActionName() + "):" + decodedRes);
            JSONObject jsonResponse = new JSONObject(decodedRes);
            // A reply with no header object, or with a header that is not an object, is reported
            // as JSON_ERROR below.
            JSONObject jsonHeader = jsonResponse.optJSONObject(KEY_HEADER);
            if (jsonHeader != null) {
                if (RSP_CODE_SUCCESS.equals(jsonHeader.optString(KEY_RSP_CODE))) {
                    // Without a body type, the caller gets a SuccessContent with a null Response
                    // and must parse the reply with SuccessContent.getResponse(Class).
                    if (mResBodyClass == null) {
                        // 未指定返回Body类型
                        return new SuccessContent<>(request.getBodyString(), decodedRes, null);

                    } else {
                        // Calling getBody on this Response runs the coordinate conversion once, so
                        // the body checked below is already converted.
                        Response<T> response = JsonUtils.fromJson(decodedRes, JsonUtils.buildType(Response.class, mResBodyClass));
                        // body为空时按解析错误处理，避免后续使用时出现空指针异常
                        if (response.getBody() == null) {
                            // A success code with a null body is treated as a parse failure;
                            // execution then falls through to return null.
                            interruptedByException(request, ErrorType.JSON_ERROR);
                        } else {
                            // The stored response string is the re-serialized JSONObject, not
                            // decodedRes, so its key order and spacing can differ from the
                            // received text.
                            return new SuccessContent<>(request.getBodyString(), jsonResponse.toString(), response);
                        }
                    }
                } else {
                    // 业务错误等
                    Header header = JsonUtils.fromJson(jsonHeader.toString(), Header.class);
                    // Any code other than "0" becomes a LOGIC_ERROR carrying the server's header,
                    // so toastError shows its rspDesc.
                    ErrorContent errorContent = new ErrorContent(ErrorType.LOGIC_ERROR, "", header);
                    errorContent.setResponse(decodedRes);
                    errorContent.setRequest(request.getBodyString());
                    errorContent.setUrl(mWebService.getModulePath());
                    errorContent.setApiName(mWebService.getActionName());
                    publishError(errorContent);
                    return null;
                }
            } else {
                interruptedByException(request, ErrorType.JSON_ERROR);
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException and SocketTimeoutException are subclasses of IOException, so
            // their catches must stay above the IOException catch to keep their own error types.
            LogUtils.e(TAG, e.getMessage());
            interruptedByException(request, ErrorType.INTERFACE_NOT_FOUND);
        } catch (UnsupportedOperationException e) {
            // 这种异常出现不用提示
        } catch (SocketTimeoutException e) {
            LogUtils.e(TAG, e.getMessage());
            interruptedByException(request, ErrorType.TIMEOUT_EXCEPTION);
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
            interruptedByException(request, ErrorType.IO_EXCEPTION);
        } catch (JSONException e) {
            // JSONObject解析错误
            LogUtils.e(TAG, e.getMessage());
            interruptedByException(request, ErrorType.JSON_ERROR);
        } catch (RuntimeException e) {
            // UnsupportedOperationException is caught just above and publishes nothing, so that
            // case ends with a null result and no published error. Any other RuntimeException is
            // reported as IO_EXCEPTION.
            LogUtils.e(TAG, e.getMessage());
            interruptedByException(request, ErrorType.IO_EXCEPTION);
        } finally {
            // Reads the volatile field once into a local, since cancel may set it to null from
            // another thread between a check and its use.
            HttpResponse httpResponse = mHttpResponse;
            if (httpResponse != null) {
                try {
                    IoUtils.close(httpResponse.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 关闭网络连接
     */
    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        // Disconnecting runs on a new thread, so cancel returns without waiting on the connection.
        // Effects are then told of the cancel on the calling thread.
        super.cancel(mayInterruptIfRunning);
        //关闭网络连接
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mHttpResponse != null) {
                        mHttpResponse.disconnect();
                        mHttpResponse = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        if (mEffects != null && mEffects.size() > 0) {
            for (UIEffect uiEffect : mEffects) {
                uiEffect.onCancel(this);
            }
        }
    }

    @Override
    protected void onError(ErrorContent errorContent) {

        if (!mIgnoreError) {
            errorContent.toastError(mHttpTaskCallback.getContext());
        }
        if (mEffects != null && mEffects.size() > 0) {
            for (UIEffect uiEffect : mEffects) {
                uiEffect.onError(this, errorContent);
            }
        }
    }

    @Override
    protected void onSuccess(SuccessContent<T> successContent) {
        // Success only notifies UI effects, which receive the task but not the SuccessContent. The
        // protected handlerSuccessManually lets subclasses trigger the same notification.
        handlerSuccessManually();
    }

    /**
     * 因异常中断时发布错误
     */
    private void interruptedByException(RequestBase request, ErrorType type) {
        // request is null when the failure happened before the HttpRequest was built, as in
        // getFullURL, and the error then carries no request body.
        ErrorContent errorContent = new ErrorContent(type, "", null);
        if (request != null) {
            errorContent.setRequest(request.getBodyString());
        }
        errorContent.setUrl(mWebService.getModulePath());
        errorContent.setApiName(mWebService.getActionName());
        publishError(errorContent);
    }

    protected void handlerSuccessManually() {
        if (mEffects != null && mEffects.size() > 0) {
            for (UIEffect uiEffect : mEffects) {
                uiEffect.onSuccess(this);
            }
        }
    }

    /**
     * 启动httpTask请求
     */
    public void startRequest() {
        executeParallel();
    }

    public void startRequest(boolean cancelCurrent) {
        executeParallel(cancelCurrent);
    }

    public HttpTask ignoreError() {
        mIgnoreError = true;
        return this;
    }

    public HttpTaskCallback getHttpTaskCallback() {
        return mHttpTaskCallback;
    }

    public HttpTask appendUIEffect(UIEffect uiEffect) {
        mEffects.add(uiEffect);
        return this;
    }

    /**
     * 是否忽略错误
     */
    public boolean isIgnoreError() {
        return mIgnoreError;
    }

    /**
     * 获取请求body对应的webservice
     */
    private static WebService getWebService(Object httpReqBody) {
        // Drops everything from the last $ of the body's class name to find the enclosing class;
        // for example a.b.UserService$Login yields a.b.UserService, which is then created through
        // its no-argument constructor. A top-level body class has no $, so substring throws
        // StringIndexOutOfBoundsException. Reflection failures are printed and return null.
        String className = httpReqBody.getClass().getName();
        String webServiceClassName = className.substring(0, className.lastIndexOf("$"));
        WebService webService = null;
        try {
            webService = Class.forName(webServiceClassName).asSubclass(WebService.class).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return webService;
    }

}
