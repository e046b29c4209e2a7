package pay.launcher;

import app.http.HttpError;

/**
 * 支付需要的Callback接口
 */
public interface PayErrorCallback {
    /**
     * The launchers call this from the request's onError override, and LianLian's also when
     * the pay content it got cannot be built.
     */
    public void onError(HttpError error);
}
