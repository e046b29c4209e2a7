/*
 * Receives WeChat callbacks for this app. onCreate builds the API with the meta-data app id and
 * hands it the launching intent, and onNewIntent does the same for a reused instance; the SDK then
 * calls onReq or onResp. onResp turns login-auth results into PayRecord events and every other
 * response into a toast plus a ShareResult event, all posted on the default EventBus, and then
 * closes the activity.
 */
package com.gartetec.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import app.util.Logger;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.share.ShareResult;
import com.gartetec.share.ShareStatus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.PayRecord;
import de.greenrobot.event.EventBus;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * Set in onCreate and reused by onNewIntent, which the Activity lifecycle only calls after
     * onCreate.
     */
    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, SystemUtils.getAppMetaData(getApplicationContext()).getString("WECHAT_API_KEY", ""));
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent returning the newest intent rather than the
        // one that first launched the activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(@NonNull BaseReq req) {
        // Every request type falls through to the empty default, so incoming requests are ignored.
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(@NonNull BaseResp resp) {
        if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
            // The cast is only reached after the type check above has confirmed a SendAuth
            // response.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Ok, cancel and denied post PayRecord events with second arguments 0, 2 and 1, each
            // carrying the auth code. Any other error code posts nothing but still reaches finish.
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new PayRecord(1,
                            0,
                            authResp.code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new PayRecord(1,
                            2,
                            authResp.code));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    EventBus.getDefault().post(new PayRecord(1,
                            1,
                            authResp.code));
                    break;
            }
        } else {
            // Non-auth responses end up here, and the log keeps the raw code for debugging.
            Logger.debug(TAG, "wx errorCode: " + resp.errCode);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    UiUtils.showToast(this, R.string.wx_auth_success);
                    EventBus.getDefault().post(new ShareResult(0, ShareStatus.SUCCESS));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    UiUtils.showToast(this, R.string.wx_auth_canceled);
                    EventBus.getDefault().post(new ShareResult(0, ShareStatus.CANCELED));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    UiUtils.showToast(this, R.string.wx_auth_denied);
                    EventBus.getDefault().post(new ShareResult(0, ShareStatus.FAILED));
                    break;
                // Codes other than ok, cancel and denied, such as ERR_COMM, report FAILED just as
                // denied does, but with a different toast.
                default:
                    UiUtils.showToast(this, R.string.wx_auth_failed);
                    EventBus.getDefault().post(new ShareResult(0, ShareStatus.FAILED));
                    break;
            }
        }
        // Runs after every response, whichever branch was taken, so the activity never stays open.
        finish();
    }
}
