/*
 * Runs a QQ or QZone share from its own activity, since the Tencent calls take an Activity and
 * report back through onActivityResult. startActivity packs the parameters and channel type into
 * the intent. onCreate then builds one listener and calls shareQQ or shareQZone by type. SDK
 * results are forwarded to that same listener, which shows a toast, posts a ShareResult tagged
 * with the type on EventBus, and finishes the activity.
 */
package com.gartetec.share.platform.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartetec.share.R;
import com.gartetec.share.ShareParams;
import com.gartetec.share.ShareResult;
import com.gartetec.share.ShareStatus;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * QQ分享和QZone分享
 */
public class QQShareActivity extends Activity {

    private static final String EXTRA_PARAMS = "REQUEST_PARAMS";
    private static final String EXTRA_SHARE_TYPE = "REQUEST_PARAM_TYPE";

    public static void startActivity(@NonNull Context context, ShareParams params, int shareType) {
        Intent starter = new Intent(context, QQShareActivity.class);
        // ShareParams travels as a Serializable extra and is read back with getSerializableExtra,
        // so it must stay Serializable.
        starter.putExtra(EXTRA_PARAMS, params);
        starter.putExtra(EXTRA_SHARE_TYPE, shareType);
        context.startActivity(starter);
    }

    /**
     * Created in onCreate before either share call and reused by onActivityResult. Every callback
     * finishes the activity, so one launch runs one share.
     */
    private IUiListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareParams shareParam = (ShareParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // Any value other than the two SHARE_TYPE constants starts no share, including the -1
        // default when the extra is missing, and nothing then finishes the activity.
        final int shareType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, -1);

        mShareListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Toast.makeText(QQShareActivity.this, R.string.share_result_completed, Toast.LENGTH_SHORT).show();
                // The captured shareType lets subscribers tell a QQ result from a QZone result.
                EventBus.getDefault().post(new ShareResult(shareType, ShareStatus.SUCCESS));
                finish();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(QQShareActivity.this, R.string.share_result_failed, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ShareResult(shareType, ShareStatus.FAILED));
                finish();
            }

            @Override
            public void onCancel() {
                Toast.makeText(QQShareActivity.this, R.string.share_result_canceled, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ShareResult(shareType, ShareStatus.CANCELED));
                finish();
            }
        };

        if (shareType == QQPlatform.SHARE_TYPE) {
            shareQQ(shareParam);
        } else if (shareType == QZonePlatform.SHARE_TYPE) {
            shareQZone(shareParam);
        }
    }

    private void shareQQ(ShareParams shareParams) {
        // A new Tencent instance is created on each call from the shared APP_ID.
        Tencent tencent = Tencent.createInstance(QQPlatformBase.APP_ID, this);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareParams.title);
        // summary is added only when there is content. title, targetUrl and imageUrl are passed as
        // given, since checkParams already requires them.
        if (!TextUtils.isEmpty(shareParams.shareContent)) {
            params.putString("summary", shareParams.shareContent);
        }
        params.putString("targetUrl", shareParams.shareUrl);
        params.putString("imageUrl", shareParams.imagePath);
        // getAppName falls back to an empty string if the package lookup fails.
        params.putString("appName", getAppName(this).toString());
        tencent.shareToQQ(this, params, mShareListener);
    }

    private void shareQZone(ShareParams shareParams) {
        Tencent tencent = Tencent.createInstance(QQPlatformBase.APP_ID, this);
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(shareParams.shareContent)) {
            params.putString("summary", shareParams.shareContent);
        }
        params.putString("title", shareParams.title);
        params.putString("targetUrl", shareParams.shareUrl);
        ArrayList<String> imgs = new ArrayList<String>();
        // QZone takes images as a string list; here the list always holds the single imagePath.
        imgs.add(shareParams.imagePath);
        params.putStringArrayList("imageUrl", imgs);
        tencent.shareToQzone(this, params, mShareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to the SDK along with the listener. handleResultData is
        // also called for the four listed request codes when the result is RESULT_OK.
        Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);
        // 请求码为 QQ / QZone 分享的返回
        if (requestCode == 10103 ||
                requestCode == 10104 ||
                requestCode == 11103 ||
                requestCode == 11104) {
            if (resultCode == Activity.RESULT_OK) {
                Tencent.handleResultData(data, mShareListener);
            }
        }
    }

    /**
     * 获取应用程序名称
     */
    private static CharSequence getAppName(Context context) {
        try {
            // The label is read through the application context's package manager.
            // NameNotFoundException is swallowed, so callers always get a non-null CharSequence.
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
