package pay.launcher;

import app.http.HttpError;

/**
 * 支付需要的Callback接口
 */
public interface PayErrorCallback {
    /**
     * The launchers call this only from the request's onError override.
     */
    public void onError(HttpError error);
}
