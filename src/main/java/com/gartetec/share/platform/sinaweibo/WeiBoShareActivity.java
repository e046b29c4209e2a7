/*
 * Posts a Weibo status with text and an image URL from its own activity. onCreate loads the stored
 * token: if it is present and valid, it goes straight to startShareWithToken; otherwise
 * requestAuth runs SSO authorization, saves the new token and continues the same way.
 * startShareWithToken refreshes the token, then postShareRequest uploads the status and turns the
 * response into a toast, a ShareResult event and finish(). Authorization and refresh failures only
 * toast and finish, and post no ShareResult.
 */
package com.gartetec.share.platform.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.share.R;
import com.gartetec.share.ShareParams;
import com.gartetec.share.ShareResult;
import com.gartetec.share.ShareStatus;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import de.greenrobot.event.EventBus;
import weiboapi.RefreshTokenApi;
import weiboapi.WeiboStatusesApi;
import weiboauth.AuthInfo;
import weiboauth.Oauth2AccessToken;
import weiboauth.WeiboAuthListener;
import weibosso.SsoHandler;

/**
 * Implements WeiboConstants so APP_KEY, REDIRECT_URL and SCOPE can be used unqualified.
 */
public class WeiBoShareActivity extends Activity implements WeiboConstants {

    private static final String EXTRA_PARAMS = "REQUEST_PARAMS";

    /**
     * Kept as a field so onActivityResult can forward results to the handler that started
     * authorization.
     */
    private SsoHandler mSsoHandler;
    /**
     * Set in onCreate and read later in the refresh callback to build the post.
     */
    private ShareParams mShareParams;

    /**
     * @return true if shareParam checked ok
     */
    private static boolean isParamsValid(Context context, ShareParams shareParams) {
        // Requires the same three fields as SinaWeiboPlatform.checkParams, but shows no toasts.
        return !(TextUtils.isEmpty(shareParams.title) ||
                TextUtils.isEmpty(shareParams.shareUrl) ||
                TextUtils.isEmpty(shareParams.imagePath));
    }

    public static void startActivity(@NonNull Context context, @NonNull ShareParams shareParams) {
        // An invalid request is dropped silently: no activity starts and no ShareResult is posted.
        if (isParamsValid(context, shareParams)) {// 如果参数有问题，不启动 WeiBoShareActivity
            Intent starter = new Intent(context, WeiBoShareActivity.class);
            starter.putExtra(EXTRA_PARAMS, shareParams);
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareParams = (ShareParams) getIntent().getSerializableExtra(EXTRA_PARAMS);

        // The handler is built on every launch, even when a saved token makes authorization
        // unnecessary.
        AuthInfo authInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(this, authInfo);

        // 如果保留了上次的token，并且token没有过期，使用保留token分享，否则重新请求token再分享
        Oauth2AccessToken savedToken = WeiboTokenStore.load(WeiBoShareActivity.this);
        if (savedToken != null && savedToken.isSessionValid()) {
            startShareWithToken(savedToken);
        } else {
            requestAuth();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            // Forwarding lets the SSO flow report back to the listener given in requestAuth.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void requestAuth() {
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onCancel() {
                Toast.makeText(WeiBoShareActivity.this, R.string.share_result_canceled, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Toast.makeText(WeiBoShareActivity.this, R.string.share_result_auth_error, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onComplete(@NonNull Bundle extras) {
                // A token that parses but is not valid ends the flow. The toast shown depends on
                // whether the bundle carried a code value.
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(extras);
                if (token.isSessionValid()) {
                    // Saved before sharing so later launches can skip authorization while the
                    // token stays valid.
                    WeiboTokenStore.save(WeiBoShareActivity.this, token);
                    startShareWithToken(token);
                } else {
                    if (TextUtils.isEmpty(extras.getString("code"))) {
                        Toast.makeText(WeiBoShareActivity.this, R.string.share_result_auth_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WeiBoShareActivity.this, R.string.share_result_auth_error_with_code, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }
        });
    }

    private void startShareWithToken(final Oauth2AccessToken token) {
        RequestListener apiListener = new RequestListener() {
            @Override
            public void onComplete(String data) {
                String shareContent = mShareParams.shareContent;
                String imageUrl = mShareParams.imagePath;
                String url = mShareParams.shareUrl;
                // The status text is the URL alone when there is no content. Otherwise it is the
                // content followed directly by the URL with no separator: content "Hi" and URL
                // "u/1" give "Hiu/1".
                if (TextUtils.isEmpty(shareContent)) {
                    postShareRequest(token, url, imageUrl);
                } else {
                    shareContent = shareContent + url;
                    postShareRequest(token, shareContent, imageUrl);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // A refresh error is shown as an auth error, and the activity finishes without
                // posting a ShareResult.
                Toast.makeText(WeiBoShareActivity.this, R.string.share_result_auth_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        RefreshTokenApi.create(this).refreshToken(APP_KEY, token.getRefreshToken(), apiListener);
    }

    private void postShareRequest(@NonNull Oauth2AccessToken token, @NonNull String text, @NonNull String imageUrl) {
        RequestListener listener = new RequestListener() {
            @Override
            public void onComplete(String response) {
                // Success is recognised only by a body that starts with the created_at key. An
                // empty body, or any other body, counts as FAILED.
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(WeiBoShareActivity.this, R.string.share_result_failed, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ShareResult(SinaWeiboPlatform.SHARE_TYPE, ShareStatus.FAILED));
                    finish();
                } else {
                    if (response.startsWith("{\"created_at\"")) {// 返回成功
                        Toast.makeText(WeiBoShareActivity.this, R.string.share_result_completed, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ShareResult(SinaWeiboPlatform.SHARE_TYPE, ShareStatus.SUCCESS));
                        finish();
                    } else {
                        Toast.makeText(WeiBoShareActivity.this, R.string.share_result_failed, Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new ShareResult(SinaWeiboPlatform.SHARE_TYPE, ShareStatus.FAILED));
                        finish();
                    }
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // The exception message is parsed as the JSON error body. Its error text is shown
                // when present, otherwise the generic failure string, and FAILED is posted either
                // way.
                WeiboErrorResponse response = WeiboErrorResponse.parse(e.getMessage());
                if (response == null || TextUtils.isEmpty(response.error)) {
                    Toast.makeText(WeiBoShareActivity.this, R.string.share_result_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WeiBoShareActivity.this, response.error, Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new ShareResult(SinaWeiboPlatform.SHARE_TYPE, ShareStatus.FAILED));
                finish();
            }
        };

        new WeiboStatusesApi(this, APP_KEY, token)
                .uploadUrlText(text, imageUrl, null, null, null, listener);
    }

}
