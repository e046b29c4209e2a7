/*
 * Adapts Tencent's IUiListener into toasts and a subclass hook. A null or empty response counts as
 * cancel, onError and onCancel show toasts, and only a non-empty JSONObject reaches the protected
 * onComplete(JSONObject).
 */
package com.gartetec.main.login;

import android.content.Context;
import android.support.annotation.Nullable;

import app.util.UiUtils;

import com.gartetec.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {
    private Context context;

    public QQLoginListener(Context context) {
        this.context = context;
    }

    /**
     * The non-null response is cast without a type check, so the SDK must deliver a JSONObject.
     */
    @Override public void onComplete(@Nullable Object o) {
        if (o == null) {// 为空取消选择
            UiUtils.showToast(context, R.string.third_party_login_send_auth_result_cancel);
        } else if (((JSONObject) o).length() == 0) {// 返回空数据，视为取消
            UiUtils.showToast(context, R.string.third_party_login_send_auth_result_cancel);
        } else {
            onComplete((JSONObject) o);
        }
    }

    /** 子类处理授权结果 */
    protected void onComplete(JSONObject o) {

    }

    @Override public void onError(UiError uiError) {
        UiUtils.showToast(context, R.string.third_party_login_auth_failed);
    }

    @Override public void onCancel() {
        UiUtils.showToast(context, R.string.third_party_login_send_auth_result_denied);
    }
}
