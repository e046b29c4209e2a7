/*
 * Asks the server whether the installed version name is the latest, through an HttpTask that
 * reports to a VersionCheckListener. onPreCheck fires before the request; an up-to-date reply or
 * any HTTP error ends in onNoMoreVersion. Otherwise a local new-version message is shown and
 * onPostCheck receives an UpgradeInfo whose description and URL are null when no download URL came
 * back.
 */
package com.gartetec.common.upgrade;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.SystemUtils;

import app.database.DatabaseHelper;

import com.gartetec.core.BaseActivity;
import com.gartetec.core.push.PushMsgEntity;
import com.gartetec.core.push.XGPushReceiverAdapter;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.commonhandler.GetLatestVersion;

import java.util.List;

/**
 * 检查版本更新
 */
public class VersionChecker {

    public static void checkVersion(@NonNull final BaseActivity activity, @NonNull final VersionCheckListener listener) {
        GetLatestVersion.ReqBody body = new GetLatestVersion.ReqBody();
        // The request carries the installed version name.
        body.versionNo = SystemUtils.getVersionName(activity);
        new HttpTask<GetLatestVersion.ResBody>(new DefaultViewHost(activity), body) {

            @Override
            protected void onPreExecute() {
                listener.onPreCheck();
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetLatestVersion.ResBody> result) {
                super.onSuccess(result);
                GetLatestVersion.ResBody resBody = result.getResponse().getBody();
                // An up-to-date reply ends here without showing any message.
                if (JsonUtils.isTrueString(resBody.isLatest)) {
                    listener.onNoMoreVersion();
                } else {
                    // 本地显示新版本提醒消息
                    PushMsgEntity pushMsgEntity = new PushMsgEntity();
                    pushMsgEntity.setAppLink("cbdbusbutler://GTPApp/NewVersionAlert");
                    pushMsgEntity.setExpirationDays(0);
                    XGPushReceiverAdapter.showMessage(activity, DatabaseHelper.getInstance(activity), "", "", pushMsgEntity);

                    UpgradeInfo upgradeInfo = new UpgradeInfo();
                    upgradeInfo.forceUpdate = JsonUtils.isTrueString(resBody.forceUpdate);
                    // A newer version with no detail or an empty URL still reaches onPostCheck,
                    // with null fields, so callers must check downloadUrl before offering a
                    // download.
                    if (resBody.versionDetail == null || TextUtils.isEmpty(resBody.versionDetail.downLoadUrl)) { // 没有更新
                        upgradeInfo.description = null;
                        upgradeInfo.downloadUrl = null;
                        listener.onPostCheck(upgradeInfo);
                    } else { // 有更新
                        // 解析最新版本信息
                        StringBuilder sbBuilder = new StringBuilder();
                        List<String> descriptions = resBody.versionDetail.versionDesps;
                        // Lines are joined with newlines and no trailing one: ["Fix A", "Fix B"]
                        // becomes "Fix A\nFix B", and an empty list gives an empty description.
                        if (descriptions.size() > 0) {
                            for (int i = 0; i < descriptions.size(); i++) {
                                sbBuilder.append(descriptions.get(i));
                                if (i != descriptions.size() - 1) {
                                    sbBuilder.append("\n");
                                }
                            }
                        }
                        upgradeInfo.description = sbBuilder.toString();
                        upgradeInfo.downloadUrl = resBody.versionDetail.downLoadUrl;
                        listener.onPostCheck(upgradeInfo);
                    }
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // Errors are reported as no new version, so to callers a failed check looks the
                // same as an app that is already up to date.
                listener.onNoMoreVersion();
            }
        }.ignoreError().startRequest();
    }

}
