/*
 * Runs a QQ or Qzone share inside its own activity, whose onActivityResult receives the Tencent
 * SDK's results. startActivity packs the ShareParams and the platform type into the Intent.
 * onCreate reads them back, builds one listener, and calls shareQQ or shareQZone by type. SDK
 * results come back through onActivityResult, which feeds them to that same listener. The listener
 * shows a toast, posts a ShareEvent on the EventBus and finishes the activity.
 */
package com.gartetec.projectcommon.share.platform.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.share.ShareEvent;
import com.gartetec.projectcommon.share.ShareParams;
import com.gartetec.projectcommon.share.ShareStatus;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class QQShareActivity extends Activity {

    private static final String EXTRA_PARAMS = "REQUEST_PARAMS";
    private static final String EXTRA_SHARE_TYPE = "REQUEST_PARAM_TYPE";

    private ShareParams mShareParams;
    private IUiListener mShareListener;

    /**
     * type selects the platform in onCreate; only 2 and 3 start a share.
     */
    public static void startActivity(@NonNull Context context, @NonNull ShareParams params, @NonNull int type) {
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_SHARE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareParams = (ShareParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // A missing type reads as -1, which matches neither branch below, so no share starts and
        // the activity is not finished.
        final int shareType = getIntent().getIntExtra(EXTRA_SHARE_TYPE, -1);
        // Created before either share call because both pass this listener to the SDK, and
        // onActivityResult reuses it.
        mShareListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtils.showToast(QQShareActivity.this, R.string.share_result_completed);
                // Every callback reports the platform the share was started with (2 QQ, 3 Qzone).
                EventBus.getDefault().post(new ShareEvent(shareType, ShareStatus.SUCCESS));
                finish();
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.showToast(QQShareActivity.this, R.string.share_result_failed);
                EventBus.getDefault().post(new ShareEvent(shareType, ShareStatus.FAILED));
                finish();
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(QQShareActivity.this, R.string.share_result_canceled);
                EventBus.getDefault().post(new ShareEvent(shareType, ShareStatus.CANCELED));
                finish();
            }
        };

        if (shareType == 2) {
            shareQQ(mShareParams);
        } else if (shareType == 3) {
            shareQZone(mShareParams);
        }

    }

    private void shareQQ(ShareParams params) {
        Tencent tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        final Bundle param = new Bundle();
        param.putInt("req_type", 1);
        param.putString("title", params.title);
        // Summary is added only when shareContent is non-empty; imageUrl carries the single image
        // path as a plain string.
        if(!TextUtils.isEmpty(params.shareContent)) {
            param.putString("summary", params.shareContent);
        }
        param.putString("targetUrl", params.shareUrl);
        param.putString("imageUrl", params.imagePath);
        param.putString("appName", ScreenUtils.getAppName(this).toString());
        tencentApi.shareToQQ(this, param, mShareListener);
    }

    private void shareQZone(ShareParams params) {
        Tencent tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        final Bundle param = new Bundle();
        if(!TextUtils.isEmpty(params.shareContent)) {
            param.putString("summary",params.shareContent);
        }
        param.putString("title", params.title);
        param.putString("targetUrl", params.shareUrl);
        // Qzone takes imageUrl as a string list, so the one image path is wrapped in a
        // single-entry list, even when imagePath is empty.
        ArrayList<String> pics = new ArrayList<>();
        pics.add(params.imagePath);
        param.putStringArrayList("imageUrl", pics);
        tencentApi.shareToQzone(QQShareActivity.this,param, mShareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to the SDK with the shared listener, so it can invoke
        // onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);

        // 部分返回结果需要交给 SDK 另行处理
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104
                || resultCode == 11103)) {
            Tencent.handleResultData(data, mShareListener);
        }
    }
}
