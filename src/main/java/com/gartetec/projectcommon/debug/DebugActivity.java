/*
 * Debug menu that links to several tools. Host switching is always offered. Hybrid debugging
 * appears only when the menu was opened from the web view activity and a DebugConfig exists. A
 * push test screen appears only when some activity answers ACTION_PUSH_DEBUG. There is also a
 * storage permission request, an activity report written to external storage, and a button that
 * calls AppManager.clear(). Launch the menu through startActivityForResult so the caller's class
 * name travels in the intent. Results from the host and hybrid screens come back under request
 * code 1000 and are relayed to the caller before this screen closes.
 */
package com.gartetec.projectcommon.debug;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import fileio.FileUtils;
import app.util.IoUtils;
import binding.ActivityDebugBinding;

import permission.PermissionCallback;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.utils.LogUtils;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.projectcommon.AppManager;
import com.gartetec.projectcommon.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.DebugConfig;
import com.gartetec.projectcommon.track.ActivityDesc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Debug菜单项
 */
public class DebugActivity extends BaseActivity {

    private static final String TAG = "DebugActivity";
    /**
     * Extra key carrying the class name of the launching activity, which onCreate reads to decide
     * whether the hybrid entry is shown.
     */
    private static final String EXTRA_COMPONENT_NAME = "componentName";
    private static final String WEB_ACTIVITY_COMPONENT_NAME = "com.gartetec.hybrid.ui.WebViewActivity";
    /**
     * Intent action that another module can register an activity for; the push debug entry appears
     * only when such an activity resolves.
     */
    public static final String ACTION_PUSH_DEBUG = "com.gartetec.Intent.ACTION_DEBUG";

    private ActivityDebugBinding mBinding;

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DebugActivity.class);
        intent.putExtra(EXTRA_COMPONENT_NAME, activity.getComponentName().getClassName());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug);
        setTitle("App Debug 工具");
        DebugConfig debugConfig = AppManager.getInstance().getDebugConfig();
        boolean isHybrid = WEB_ACTIVITY_COMPONENT_NAME.equals(getIntent().getStringExtra(EXTRA_COMPONENT_NAME));
        // A null debug config hides the hybrid entry even when the caller is the web view
        // activity.
        isHybrid = isHybrid && (debugConfig != null);

        mBinding.hostDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostDebugActivity.startActivityForResult(DebugActivity.this, 1000);
            }
        });

        mBinding.hybridDebug.setVisibility(isHybrid ? View.VISIBLE : View.GONE);
        mBinding.hybridDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HybridDebugActivity.startActivityForResult(DebugActivity.this, 1000);
            }
        });

        PackageManager pm = getPackageManager();
        final Intent intent = new Intent(ACTION_PUSH_DEBUG);
        // MATCH_DEFAULT_ONLY limits the lookup to activities that declare the default category,
        // which is the same set an implicit startActivity with this intent can reach.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isActionPushDebugExist = resolveInfos.size() > 0;

        if (isActionPushDebugExist) {
            mBinding.pushDebug.setVisibility(View.VISIBLE);
            mBinding.pushDebug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                }
            });
        } else {
            mBinding.pushDebug.setVisibility(View.GONE);
        }

        mBinding.sdcardPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests both read and write storage access; the outcome is only shown as a
                // toast.
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                ToastUtils.showToast(mContext, "access sdcard is enabled");
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtils.showToast(mContext, "access sdcard is denied");
                            }
                        });
            }
        });
        mBinding.activityReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report lists each manifest activity that is not in the ignore list as
                // description/pageId/pageName, one per line. An empty description falls back to
                // the simple class name, so a class named MainActivity with pageId 12 and pageName
                // Home yields MainActivity/12/Home.
                if (ScreenUtils.isSdcardAvailable(mContext)) {
                    String SDCardRoot = Environment.getExternalStorageDirectory() + File.separator;
                    final String filePath = SDCardRoot + "activity-desc.txt";
                    // The previous report is removed before scanning begins, so it is gone even
                    // when the scan aborts below.
                    FileUtils.deleteFile(filePath);
                    try {
                        ActivityInfo[] activities = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                        List<String> ignoredList = getReportIgnoredActivities();
                        final StringBuilder buffer = new StringBuilder();
                        for (ActivityInfo ai : activities) {
                            if (!ignoredList.contains(ai.name)) {
                                // Class.forName loads each listed activity so its ActivityDesc
                                // annotation can be read; a name that cannot be loaded ends in the
                                // ClassNotFoundException branch.
                                Class<?> clazz = Class.forName(ai.name);
                                ActivityDesc activityDesc = clazz.getAnnotation(ActivityDesc.class);
                                // One activity without the annotation aborts the whole report and
                                // nothing is written; either annotate that activity or add its
                                // name to report_ignore_activities.txt in assets.
                                if (activityDesc == null) {
                                    ToastUtils.showToast(mContext, "Generate aborted, since no desc annotation was found on activity:" + ai.name);
                                    LogUtils.warn(TAG, "activity missed desc: " + ai.name);
                                    return;
                                }
                                String desc = activityDesc.description();
                                if (TextUtils.isEmpty(desc)) {
                                    desc = clazz.getSimpleName();
                                }
                                buffer.append(desc + "/" + activityDesc.pageId() + "/" + activityDesc.pageName() + '\n');
                            }
                        }
                        // The text is fully built before the permission request, and the file is
                        // written only from onGranted; on denial nothing happens.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                try {
                                    FileUtils.createFile(filePath);
                                    IoUtils.writeString(buffer.toString(), new FileWriter(filePath));
                                    ToastUtils.showToast(mContext, "Report generated, find it in root path of sdcard.");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast(mContext, "Report generated failed, due to " + e.getMessage());
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "Report generated failed, due to " + e.getMessage());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "Report generated failed, due to " + e.getMessage());
                    }
                } else {
                    ToastUtils.showToast(mContext, "SDCard is not available now!");
                }

            }
        });
        mBinding.clearConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().clear();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both sub-screens use request code 1000, and their DebugParams are passed back under the
        // same "params" key, so the activity that opened this menu receives the result as if it
        // came from here.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            DebugParams params = (DebugParams) data.getSerializableExtra("params");
            Intent intent = new Intent();
            intent.putExtra("params", params);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获取生产报告时忽略的Activity
     */
    private List<String> getReportIgnoredActivities() {
        try {
            // Each line of the asset file is one fully qualified activity name to skip, matched
            // exactly against ActivityInfo.name. A missing or unreadable file yields an empty
            // list, so every activity is reported.
            InputStream is = getAssets().open("report_ignore_activities.txt");
            if (is != null) {
                return IoUtils.readLines(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
