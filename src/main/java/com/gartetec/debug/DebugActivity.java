/*
 * Shows a debug menu. Its buttons open the host and hybrid configuration screens, start a push
 * test screen if one is registered, open location simulation, request storage permissions, toggle
 * a stored rotation flag, re-run SDK initialization and upload a page description report. Both
 * configuration screens are started for a result with REQUEST_CODE_DEBUG. When one returns
 * RESULT_OK, onActivityResult sends its DebugInfo as a local broadcast and closes this menu. The
 * rotation flag lives in the default SharedPreferences, and refreshRotateState keeps its label in
 * step. The report scans the app's declared activities, groups their @ActivityDesc annotations by
 * page id and posts them from an AsyncTask.
 */
package com.gartetec.debug;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import app.databinding.DebugMainBinding;
import app.util.UiUtils;

import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.SdkConfig;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.LoadingDialog;

import net.file.FileBody;

import net.request.HttpMethod;

import net.body.StringBody;
import net.http.HttpRequestExecutor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "测试", pageLabel = "主页")
public class DebugActivity extends BaseActivity {

    /**
     * Action and extra name of the local broadcast sent from onActivityResult; receivers read the
     * forwarded DebugInfo from EXTRA_DEBUG_PARAMS.
     */
    public static final String ACTION_DEBUG_PARAMS = "com.gartetec.debug.ACTION";
    public static final String EXTRA_DEBUG_PARAMS = "debugParams";
    /**
     * Implicit action for the push test screen; the click handler checks that some activity
     * resolves it before starting it.
     */
    public static final String ACTION_PUSH_DEBUG = "com.gartetec.Intent.ACTION_PUSH_DEBUG";

    private static final String KEY_ENABLE_ROTATE = "enableRotate";
    private static final String EXTRA_COMPONENT_NAME = "componentName";

    /**
     * Both configuration screens share this code, so onActivityResult handles a result from either
     * one in the same way.
     */
    private static final int REQUEST_CODE_DEBUG = 1;

    /**
     * Puts the caller's class name under EXTRA_COMPONENT_NAME and starts this screen for a result,
     * so the caller's onActivityResult receives its own requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DebugActivity.class);
        intent.putExtra(EXTRA_COMPONENT_NAME, activity.getComponentName().getClassName());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and returns the binding whose fields are the buttons
        // wired below; it is final so the rotation listener can capture it.
        final DebugMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_main);
        setTitle("App Debug 工具");

        binding.hostDebugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostDebugActivity.startActivityForResult(DebugActivity.this, REQUEST_CODE_DEBUG);

            }
        });

        binding.hybridTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HybridDebugActivity.startActivityForResult(DebugActivity.this, REQUEST_CODE_DEBUG);
            }
        });

        binding.pushTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACTION_PUSH_DEBUG);
                // resolveActivity returns null when no installed activity handles the action;
                // checking first avoids the ActivityNotFoundException that startActivity would
                // throw.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    UiUtils.showToast(mContext, "no activity can handle action: " + ACTION_PUSH_DEBUG);
                } else {
                    startActivity(intent);
                }
            }
        });

        binding.simulateLocateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimulateLocateActivity.startActivity(mContext);
            }
        });

        binding.enableAccessSdcardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for read and write external storage together; the callback reports the
                // outcome only as a toast.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        UiUtils.showToast(mContext, "access sdcard is enabled");
                    }

                    @Override
                    public void onDenied(List<String> notGrantedPermissions) {
                        UiUtils.showToast(mContext, "access sdcard is denied");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        binding.enableRateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                // Reads the flag with a default of false and writes its negation. apply saves in
                // the background but updates the in-memory preferences at once, so
                // refreshRotateState right after already sees the new value.
                boolean enableRotate = prefs.getBoolean(KEY_ENABLE_ROTATE, false);
                prefs.edit().putBoolean(KEY_ENABLE_ROTATE, !enableRotate).apply();
                refreshRotateState(mContext, binding);
            }
        });

        binding.activityReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Lists every activity declared in this app's manifest; without GET_ACTIVITIES
                    // the activities array would be null.
                    ActivityInfo[] activities = getPackageManager()
                            .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                    // Activities named in this list are skipped before their classes are loaded.
                    List<String> ignoredActivities = ActivityDescChecker.loadIgnoredActivities(mContext);
                    final Map<String, List<String>> descriptions = new HashMap<>();
                    for (ActivityInfo activityInfo : activities) {
                        if (ignoredActivities.contains(activityInfo.name)) {
                            continue;
                        }
                        // A name that cannot be loaded throws ClassNotFoundException, which is
                        // caught outside the loop, so the whole report stops with a toast and
                        // nothing is posted.
                        Class activityClass = Class.forName(activityInfo.name);
                        ActivityDesc annotation = (ActivityDesc) activityClass.getAnnotation(ActivityDesc.class);
                        if (annotation == null) {
                            continue;
                        }
                        // 格式：IdSuffix或类名|PageId|PageLabel
                        String suffix = !TextUtils.isEmpty(annotation.idSuffix()) ? annotation.idSuffix() : activityClass.getSimpleName();
                        // Example: a class OrderActivity with no idSuffix, pageId "Order" and
                        // pageLabel "Detail" gives "OrderActivity|Order|Detail".
                        String desc = suffix + "|" + annotation.pageId() + "|" + annotation.pageLabel();

                        // Groups descriptions per pageId: the first entry for a page creates its
                        // list and later ones append, so several activities sharing a page id are
                        // all kept.
                        List<String> items = descriptions.get(annotation.pageId());
                        if (items == null) {
                            items = new ArrayList<>();
                            items.add(desc);
                            descriptions.put(annotation.pageId(), items);
                        } else {
                            items.add(desc);
                        }
                    }
                    // The dialog is created here on the UI thread and only shown and dismissed in
                    // onPreExecute and onPostExecute, which also run on that thread.
                    final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                    loadingDialog.setTitle("post activity descriptions, please wait ...");
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            loadingDialog.show();
                        }

                        @Override
                        @NonNull
                        protected Boolean doInBackground(Void... params) {
                            HttpMethod httpMethod = new HttpMethod("http://203.0.113.30:8088/pageDesc/batchSave");
                            // The body gets one platform part, then one pageNames part per
                            // description, flattening all groups; the order across groups follows
                            // HashMap iteration and is not fixed.
                            FileBody postBody = new FileBody();
                            postBody.addPart("platform", new StringBody("Android"));
                            for (List<String> pageNameList : descriptions.values()) {
                                for (String pageName : pageNameList) {
                                    postBody.addPart("pageNames", new StringBody(pageName));
                                }
                            }

                            httpMethod.setBody(postBody);
                            HttpRequestExecutor executor = new HttpRequestExecutor();
                            try {
                                // Only HTTP 200 counts as success; any other status or an
                                // IOException returns false.
                                int status = executor.execute(httpMethod);
                                if (status == HttpURLConnection.HTTP_OK) {
                                    return true;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return false;
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            super.onPostExecute(success);
                            loadingDialog.dismiss();
                            // On failure the dialog is dismissed with no message.
                            if (success) {
                                UiUtils.showToast(mContext, "Good job, post successfully");
                            }
                        }
                    }.execute();
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    UiUtils.showToast(mContext, "Report generated failed, due to " + e.getMessage());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    UiUtils.showToast(mContext, "Report generated failed, due to " + e.getMessage());
                }
            }
        });

        binding.autoCbdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs initialization on the shared SdkConfig instance without leaving this
                // screen.
                SdkConfig.getInstance().onInitialize();
            }
        });

        // Sets the rotation label once at creation so it matches the stored flag before any click.
        refreshRotateState(mContext, binding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries a DebugInfo under "params"; a cancelled child leaves this menu
        // open and sends nothing.
        switch (requestCode) {
            case REQUEST_CODE_DEBUG:
                if (resultCode == RESULT_OK) {
                    DebugInfo debugInfo = (DebugInfo) data.getSerializableExtra("params");
                    Intent intent = new Intent(ACTION_DEBUG_PARAMS);
                    intent.putExtra(EXTRA_DEBUG_PARAMS, debugInfo);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    // Closes the menu after forwarding, so the screen that opened it comes back
                    // directly.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same key and false default as the click handler and appends 允许 or 不允许 to the label.
     */
    private void refreshRotateState(Context context, @NonNull DebugMainBinding binding) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enableRotate = prefs.getBoolean(KEY_ENABLE_ROTATE, false);
        binding.enableRateText.setText("允许旋转屏" + (enableRotate ? "（允许）" : "（不允许）"));
    }
}
