/*
 * Fetches server dictionary values (live chat URL, resorts URL, lock switches) and patch download
 * info through HttpTask requests, and builds order-detail URLs by appending page query parameters.
 * Each loader builds a GetDictionaryValue or GetAndPatch request body, starts it with
 * ignoreError(), and hands results over only from its onSuccess or onError overrides, never as
 * return values. setupOnlineService chains onto loadLiveChatUrl to reveal and wire a button, and
 * checkAndApplyPatch chains a file download onto the patch query. The only shared state is the
 * static pageTypeMap read by the two URL helpers.
 */
package app.dictionary;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import app.params.CommonStartParams;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.StringUtils;
import app.util.SystemUtils;
import app.util.UiUtils;
import app.util.DirectoryUtils;
import app.util.FileExtensionUtils;

import com.gartetec.bus.BusProject;
import com.gartetec.bus.schoolbus.SchoolBusProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.DebugConfig;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hotel.HotelProject;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.airportcharteredbus.AirportCharteredBusProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.project.directexpressbus.DirectExpressBusProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.project.traveltraffic.TravelTrafficProject;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonhandler.GetAndPatch;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;
import com.gartetec.train.TrainProject;

import download.FileDownloader;
import patcher.PatchApplier;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DictionaryHelper {
    /**
     * projectType 与 pageType、pageId 的映射关系
     */
    @NonNull
    public static Map<Integer, String> pageTypeMap = new HashMap<Integer, String>() {
        {
            // Keyed by project type, and several types share one suffix; airport bus, for example,
            // reuses the bus pagetype 4 and pageid 14005. Each value starts with &, so the base
            // URL is expected to already hold a query part.
            put(BusProject.PROJECT_TYPE_BUS, "&pagetype=4&pageid=14005");
            put(AirportBusProject.PROJECT_TYPE, "&pagetype=4&pageid=14005");

            put(TrainProject.projectType, "&pagetype=5&pageid=14006");

            put(CustomCarProject.PROJECT_TYPE, "&pagetype=6&pageid=14007");

            put(CustomCharteredBusProject.PROJECT_TYPE, "&pagetype=7&pageid=14008");
            put(AirportCharteredBusProject.PROJECT_TYPE, "&pagetype=7&pageid=14008");

            put(CarPoolingProject.PROJECT_TYPE, "&pagetype=8&pageid=14009");

            put(ShuttleBusProject.PROJECT_TYPE, "&pagetype=9&pageid=14010");

            put(DirectExpressBusProject.PROJECT_TYPE, "&pagetype=10&pageid=14011");

            put(SchoolBusProject.PROJECT_TYPE, "&pagetype=11&pageid=14012");

            put(TravelTrafficProject.PROJECT_TYPE, "&pagetype=12&pageid=14013");

            put(VipCenterProject.PROJECT_TYPE, "&pagetype=13&pageid=14014");

            put(HotelProject.PROJECT_TYPE, "&pagetype=14&pageid=14016");
        }
    };

    /**
     * 追加页面参数和订单号
     */
    public static String appendPageParams(String orderDetailUrl, String orderId, int projectType) {
        // Example: base "…?x=1", the bus project and orderId "A1" give
        // "…?x=1&pagetype=4&pageid=14005&orderId=A1". A project type missing from pageTypeMap
        // makes get return null, which StringBuilder appends as the text null.
        StringBuilder stringBuilder = new StringBuilder(orderDetailUrl);
        stringBuilder.append(pageTypeMap.get(projectType))
                .append("&orderId=")
                .append(orderId);
        return stringBuilder.toString();
    }

    /**
     * 追加页面参数
     */
    public static String appendPageType(String orderDetailUrl, int projectType) {
        // Same as appendPageParams without the order id; for the train project it yields the base
        // plus "&pagetype=5&pageid=14006".
        StringBuilder stringBuilder = new StringBuilder(orderDetailUrl);
        stringBuilder.append(pageTypeMap.get(projectType));
        return stringBuilder.toString();
    }

    public static void setupOnlineService(@NonNull final BaseActivity activity,
                                          @NonNull final View onlineServiceView,
                                          final String mobileNo,
                                          final String pageName) {
        // The view is left untouched until the live chat URL arrives. If the request fails or
        // returns no entries, the callback never runs, so the view keeps its current visibility
        // and gets no click listener.
        loadLiveChatUrl(activity, new StringResultCallback() {
            @Override
            public void onResult(String result) {
                StringBuffer builder = new StringBuffer(result);
                // Appends the fixed page id, the mobile number (empty text when it is null or
                // empty) and an app version tag of the form android-<SDK_INT>-<versionName>. The
                // URL is built once per load and reused on every click.
                builder.append("&pageid=14002")
                        .append("&mobileno=").append(TextUtils.isEmpty(mobileNo) ? "" : mobileNo)
                        .append("&appversion=").append("android").append("-").append(Build.VERSION.SDK_INT)
                        .append("-").append(SystemUtils.getVersionName(activity));
                onlineServiceView.setVisibility(View.VISIBLE);
                onlineServiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click records the tracking event under the caller's page name
                        // before opening the chat page in WebViewActivity.
                        Tracker.trackEvent(activity, pageName,
                                "zaixiankefu");
                        CommonStartParams params = new CommonStartParams(builder.toString());
                        WebViewActivity.startActivity(activity, params);
                    }
                });
            }
        });
    }

    public static void loadLiveChatUrl(Context context, @NonNull final StringResultCallback callback) {
        // Only the first dictionary entry's value is passed on. With a null or empty list, or on a
        // failed request (onError is not overridden), the callback is never invoked.
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = "AppLiveChatUrl";
        new HttpTask<GetDictionaryValue.ResBody>(new DefaultViewHost(context), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetDictionaryValue.ResBody> result) {
                super.onSuccess(result);
                GetDictionaryValue.ResBody resBody = result.getResponse().getBody();
                if (resBody.dictionaryList != null && resBody.dictionaryList.size() > 0) {
                    callback.onResult(resBody.dictionaryList.get(0).value);
                }
            }
        }.ignoreError().startRequest();
    }

    public static void loadResortsUrl(Context context, @NonNull final StringResultCallback callback) {
        // Same flow as loadLiveChatUrl with the ResortsUrl code: the callback fires only for a
        // non-empty list and receives the first entry's value.
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        reqBody.code = "ResortsUrl";
        new HttpTask<GetDictionaryValue.ResBody>(new DefaultViewHost(context), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetDictionaryValue.ResBody> result) {
                super.onSuccess(result);
                GetDictionaryValue.ResBody resBody = result.getResponse().getBody();
                if (resBody.dictionaryList != null && resBody.dictionaryList.size() > 0) {
                    callback.onResult(resBody.dictionaryList.get(0).value);
                }
            }
        }.ignoreError().startRequest();
    }

    /**
     * 检查锁串开关的状态，结果中 true 为需要锁上；false 为不需要锁
     */
    public static void loadLockSwitches(Context context,
                                        @NonNull final LockCheckCallback callback,
                                        @NonNull String... lockConfigs) {
        GetDictionaryValue.ReqBody reqBody = new GetDictionaryValue.ReqBody();
        // All requested keys are joined into one code, so a single request returns every switch.
        reqBody.code = StringUtils.joinStrings(lockConfigs);
        // Pre-filling each key with false means every requested key is present in the result even
        // when the server omits it or the request fails.
        final Map<String, Boolean> resultMap = new HashMap<>();
        for (String lockConfig : lockConfigs) {
            resultMap.put(lockConfig, false); // 默认不锁
        }
        new HttpTask<GetDictionaryValue.ResBody>(new DefaultViewHost(context), reqBody) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Lets the caller react before the request runs, for example by showing progress,
                // since the result only comes later through onResult.
                callback.onPreCheck();
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetDictionaryValue.ResBody> result) {
                super.onSuccess(result);
                GetDictionaryValue.ResBody resBody = result.getResponse().getBody();
                if (resBody.dictionaryList != null && resBody.dictionaryList.size() > 0) {
                    // Server values overwrite the defaults, and a returned code that is not among
                    // lockConfigs is added to the map as well. Example: requesting RedPackageLock
                    // and InsuranceLock when the server returns only RedPackageLock, with a value
                    // isTrueString accepts, gives {RedPackageLock=true, InsuranceLock=false}.
                    for (GetDictionaryValue.SwitchItem item : resBody.dictionaryList) {
                        resultMap.put(item.code, JsonUtils.isTrueString(item.value));
                    }
                }
                callback.onResult(resultMap, false);
            }

            @Override
            protected void onError(@NonNull HttpError error) {
                super.onError(error);
                ResultCode networkState = error.getNetworkState();
                boolean isErrorOccur = false;
                // Only the listed network, parsing, missing-interface and IO states count as
                // errors. Any other failure still reports the all-false defaults, with
                // isErrorOccur set to false.
                if (networkState == ResultCode.NO_NETWORK
                        || networkState == ResultCode.JSON_ERROR
                        || networkState == ResultCode.INTERFACE_NOT_FOUND
                        || networkState == ResultCode.IO_EXCEPTION
                        || networkState == ResultCode.NO_NETWORK) {
                    isErrorOccur = true;
                } else {
                    isErrorOccur = false;
                }
                callback.onResult(resultMap, isErrorOccur);
            }
        }.ignoreError().startRequest();
    }

    public static void checkAndApplyPatch(@NonNull final Context context) {
        // Patching is skipped entirely while DebugConfig.enabled is set.
        if (DebugConfig.enabled) {
            return;
        }
        GetAndPatch.ReqBody reqBody = new GetAndPatch.ReqBody();
        new HttpTask<GetAndPatch.ResBody>(new DefaultViewHost(context), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetAndPatch.ResBody> result) {
                super.onSuccess(result);
                GetAndPatch.ResBody resBody = result.getResponse().getBody();
                String downurl = resBody.downurl;
                // An empty download URL means there is no patch to fetch, so nothing else happens.
                if (!TextUtils.isEmpty(downurl)) {
                    // 获取文件名
                    final String fileName = FileExtensionUtils.getFileName(downurl);
                    // The file name taken from the URL is the key recorded after a successful
                    // apply, so a patch file already recorded is not downloaded again.
                    boolean hasInstalledPatch = AppPreferences.isPatchInstalled(context, fileName);
                    if (!hasInstalledPatch) {
                        // Downloads go to a patch_cache folder under the app's internal files
                        // directory, and that folder is removed after the patch is applied.
                        final String cachePath = context.getFilesDir() + File.separator + "patch_cache";
                        new FileDownloader(null, downurl, cachePath, false) {
                            @Override
                            protected void onSuccess(@NonNull Object resultObj) {
                                applyPatch((File) resultObj);
                            }

                            protected void applyPatch(@NonNull File file) {
                                super.onSuccess(file);
                                // Order matters here. The patch is applied from the cached path
                                // before the file name is marked installed, and the cache folder
                                // is deleted only after both steps, because PatchApplier is given
                                // the file's path.
                                PatchApplier.applyPatch(context, file.getAbsolutePath());
                                AppPreferences.setPatchInstalled(context, fileName);
                                DirectoryUtils.delete(new File(cachePath));
                                if (DebugConfig.enabled) {
                                    UiUtils.showToast(context, "patch file applied, it will take effect after restart.");
                                }
                            }
                        }.startDownload(true);
                    }
                }
            }
        }.ignoreError().startRequest();
    }

}
