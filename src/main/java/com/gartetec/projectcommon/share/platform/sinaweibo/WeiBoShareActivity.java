/*
 * Posts the share to Sina Weibo as a status with an image URL, getting an access token first when
 * needed. startActivity launches the screen only if title, shareUrl and imagePath are all set.
 * onCreate reuses a stored valid token or starts SSO authorization through WeiboSsoHandler, whose
 * result arrives via onActivityResult; a new valid token is saved to AccessTokenStore. The token
 * is then checked with WeiboTokenApi, and only on success is the status posted by
 * postShareRequest. Every path ends with finish(), but a ShareEvent (type 4) is posted only once
 * the status request itself returns.
 */
package com.gartetec.projectcommon.share.platform.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.share.ShareEvent;
import com.gartetec.projectcommon.share.ShareParams;
import com.gartetec.projectcommon.share.ShareStatus;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import appconfig.AppConfig;
import de.greenrobot.event.EventBus;
import weiboapi.WeiboTokenApi;
import weiboauth.WeiboAccessToken;
import weiboauth.WeiboAuthCallback;
import weiboauth.WeiboAuthInfo;
import weibosso.WeiboSsoHandler;

public class WeiBoShareActivity extends Activity implements WeiboShareCallback {

    private static final String EXTRA_PARAMS = "REQUEST_PARAMS";

    private ShareParams mShareParams;
    /**
     * Kept as a field because onActivityResult must hand the authorization result back to this
     * handler for the callbacks in requestAuth to run.
     */
    private WeiboSsoHandler mSsoHandler;

    /**
     * Invalid params stop the launch: in release builds the user sees a toast, otherwise
     * isParamsValid throws to the caller.
     */
    public static void startActivity(@NonNull Context context, @NonNull ShareParams params) {
        if (isParamsValid(context, params)) {
            Intent intent = new Intent(context, WeiBoShareActivity.class);
            intent.putExtra(EXTRA_PARAMS, params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShareParams = (ShareParams) getIntent().getSerializableExtra(EXTRA_PARAMS);

        WeiboAuthInfo authInfo = new WeiboAuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sharesdk.cn",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new WeiboSsoHandler(this, authInfo);

        // A cached token that is still valid skips authorization; a missing or expired one
        // triggers requestAuth.
        WeiboAccessToken accessToken = AccessTokenStore.read(this);
        if (accessToken != null && accessToken.isSessionValid()) {
            startShareWithToken(accessToken);
        } else {
            requestAuth();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null only if onCreate has not run; otherwise the SSO result is forwarded so the
        // WeiboAuthCallback in requestAuth fires.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallback(requestCode, resultCode, data);
        }
    }

    private void requestAuth() {
        mSsoHandler.authorize(new WeiboAuthCallback() {
            @Override
            public void onComplete(@NonNull Bundle values) {
                // 从 Bundle 中解析 Token
                final WeiboAccessToken token = WeiboAccessToken.parse(values);
                // Only a valid token is cached and used. Otherwise the toast includes the returned
                // code when there is one, and the screen closes without posting a ShareEvent.
                if (token.isSessionValid()) {
                    // 当 Token 合法时保存到本地缓存中
                    AccessTokenStore.save(WeiBoShareActivity.this, token);
                    startShareWithToken(token);
                } else {
                    String code = values.getString("code");
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(WeiBoShareActivity.this, getString(R.string.share_result_auth_error));
                    } else {
                        ToastUtils.showToast(WeiBoShareActivity.this, getString(R.string.share_result_auth_error_with_code, code));
                    }
                    finish();
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(WeiBoShareActivity.this, getString(R.string.share_result_canceled));
                finish();
            }

            @Override
            public void onError(WeiboException e) {
                ToastUtils.showToast(WeiBoShareActivity.this, getString(R.string.share_result_auth_error));
                finish();
            }
        });
    }

    /**
     * The token is verified with the server before posting; a failed check is reported as an
     * authorization error and finishes without a ShareEvent.
     */
    private void startShareWithToken(final WeiboAccessToken accessToken) {
        WeiboTokenApi api = WeiboTokenApi.getInstance(this);
        api.checkToken("YOUR_WEIBO_APP_KEY", accessToken.getToken(), new RequestListener() {
            @Override
            public void onComplete(String response) {
                String title = mShareParams.title;
                String shareContent = mShareParams.shareContent;
                String imagePath = mShareParams.imagePath;
                String shareUrl = mShareParams.shareUrl;
                // With no shareContent the status text is just shareUrl; otherwise the two are
                // joined with no separator, e.g. content "Look" and URL "U" give "LookU".
                if (TextUtils.isEmpty(shareContent)) {
                    postShareRequest(accessToken, shareUrl, imagePath);
                } else {
                    String content = shareContent + shareUrl;
                    postShareRequest(accessToken, content, imagePath);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                ToastUtils.showToast(WeiBoShareActivity.this, getString(R.string.share_result_auth_error));
                finish();
            }
        });
    }

    private void postShareRequest(@NonNull WeiboAccessToken accessToken, @NonNull String content, @NonNull String imagePath) {
        WeiboStatusesApi api = new WeiboStatusesApi(this, "YOUR_WEIBO_APP_KEY", accessToken);
        api.postWithImageUrl(content, imagePath, null, null, null, new RequestListener() {
            @Override
            public void onComplete(String response) {
                // A non-empty response counts as success only if it starts with the {"created_at"
                // JSON prefix; an empty or other response is reported as failed, and finish() runs
                // in every case.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(WeiBoShareActivity.this, R.string.share_result_failed);
                    EventBus.getDefault().post(new ShareEvent(4, ShareStatus.FAILED));
                } else {
                    if (!response.startsWith("{\"created_at\"")) {
                        ToastUtils.showToast(WeiBoShareActivity.this, R.string.share_result_failed);
                        EventBus.getDefault().post(new ShareEvent(4, ShareStatus.FAILED));
                    } else {
                        ToastUtils.showToast(WeiBoShareActivity.this, R.string.share_result_completed);
                        EventBus.getDefault().post(new ShareEvent(4, ShareStatus.SUCCESS));
                    }
                }
                finish();
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // The exception message is parsed with ErrorInfo so a server-provided error
                // message can be shown; when that message is empty the generic failure text is
                // used.
                ErrorInfo errorResponse = ErrorInfo.parse(e.getMessage());
                if (!TextUtils.isEmpty(errorResponse.errorMessage)) {
                    ToastUtils.showToast(WeiBoShareActivity.this, errorResponse.errorMessage);
                } else {
                    ToastUtils.showToast(WeiBoShareActivity.this, R.string.share_result_failed);
                }
                EventBus.getDefault().post(new ShareEvent(4, ShareStatus.FAILED));
                finish();
            }
        });
    }

    /**
     * Checks title, then shareUrl, then imagePath, and reports only the first empty one. In
     * release builds it shows that field name as a toast and returns false; otherwise it throws a
     * RuntimeException.
     */
    private static boolean isParamsValid(Context context, ShareParams params) {
        if (TextUtils.isEmpty(params.title)) {
            if (AppConfig.isRelease) {
                ToastUtils.showToast(context, "no value for title");
            } else {
                throw new RuntimeException("no value for title");
            }
        } else if (TextUtils.isEmpty(params.shareUrl)) {
            if (AppConfig.isRelease) {
                ToastUtils.showToast(context, "no value for shareUrl");
            } else {
                throw new RuntimeException("no value for shareUrl");
            }
        } else if (TextUtils.isEmpty(params.imagePath)) {
            if (AppConfig.isRelease) {
                ToastUtils.showToast(context, "no value for imagePath");
            } else {
                throw new RuntimeException("no value for imagePath");
            }
        } else {
            return true;
        }
        return false;
    }

}
