/*
 * Keeps a hybrid project's local web files current. upgrade first makes sure the bundled package
 * is extracted, re-extracting it after a new app install, then asks HtmlVersionChecker about the
 * stored version. A download URL in the answer leads to downloadAndInstall, which fetches a zip.
 * It either replaces the project directory, or for incremental updates unpacks into a temporary
 * directory and applies a manifest of create, update and delete operations. The stored version is
 * written only after the files were applied, and the callback's StatefulLayout, when present,
 * shows progress and result.
 */
package com.gartetec.hybrid.upgrade;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import app.util.Logger;
import app.util.UiUtils;

import app.util.DirectoryUtils;
import app.util.ZipUtils;

import download.FileDownloader;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.project.BaseHybridProject;
import com.gartetec.hybrid.project.HybridPreferences;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import hybrid.HtmlVersionChecker;
import hybrid.HybridPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 版本更新工具类
 */
public class UpgradeUtils {
    /**
     * Blank display name substituted for AirportBusProject in the progress text.
     */
    private static final String EMPTY = "";

    /**
     * 独立模块的更新
     */
    public static <T extends BaseHybridProject> void upgrade(@Nullable final BaseActivity activity,
            @Nullable final T project, @NonNull final UpgradeCallback callback) {
        if (callback.getStatefulLayout() != null) {
            callback.getStatefulLayout().setState(StatefulLayoutState.ON_PROGRESS);
        }
        // Preferences and paths need both arguments; without them nothing is extracted or checked.
        if (activity == null || project == null) return;
        // 如果新版本替换过，就进行检查，未检查过，就检查是否已经解压过
        if (HybridPreferences.isHybridReplacedNewVersion(activity, project)) {
            if (!HybridPaths.isProjectExtracted(activity, project)) {
                // 还没解压过初始包，初始化一下
                applyDefaultVersion(activity, project);
            }
        } else {
            // 新版安装后，还没替换过，使用新包替换
            applyDefaultVersion(activity, project);
        }
        // 正式检查
        checkRemoteVersion(activity, project, callback);
    }

    /**
     * 检查资源是否过期，如果有更新，则更新
     */
    private static <T extends BaseHybridProject> void checkRemoteVersion(@NonNull final BaseActivity activity,
            @Nullable final T project, @NonNull final UpgradeCallback callback) {
        if (project == null) {
            return;
        }
        // The stored version is sent as the local version, so the check compares against what
        // applyDefaultVersion or a previous successful install recorded.
        final String localVersion = HybridPreferences.getHybridVersion(activity, project.getProjectType());
        HtmlVersionChecker.checkHtmlVersion(activity, project.getProjectType(), localVersion,
                new HtmlVersionChecker.HtmlVersionListener() {

                    @Override
                    public void onStart() {
                        if (callback.getStatefulLayout() != null) {
                            callback.getStatefulLayout().setState(StatefulLayoutState.ON_PROGRESS);
                        }
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onResult(boolean isSuccess, String downloadUrl, String version) {
                        // Only a successful check with a non-empty URL installs, and that install
                        // is always incremental; every other result calls onFinish at once.
                        if (isSuccess) {
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                downloadAndInstall(activity, project, downloadUrl, version, true, callback);
                            } else {
                                callback.onFinish();
                            }
                        } else {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * 下载更新文件并安装
     * @param activity 请求的页面
     * @param project 更新独立项目
     * @param downloadUrl 更新地址
     * @param newVersion 最新版本号
     * @param isIncremental 是否增量更新
     */
    public static <T extends BaseHybridProject> void downloadAndInstall(@NonNull final BaseActivity activity,
            @NonNull final T project, String downloadUrl, final String newVersion, final boolean isIncremental,
            @NonNull final UpgradeCallback callback) {
        final StatefulLayout statefulLayout = callback.getStatefulLayout();
        // An empty URL with a layout present just restores the normal state and returns.
        if (TextUtils.isEmpty(downloadUrl) && statefulLayout != null) {
            statefulLayout.setState(StatefulLayoutState.NORMAL);
            return;
        }
        String projectName = project.getProjectNameCn(activity);
        // AirportBusProject shows a blank name in the progress text; other projects use
        // getProjectNameCn.
        if (project instanceof AirportBusProject) {
            projectName = EMPTY;
        }
        final String displayName = projectName;
        String destDirPath = HybridPaths.getStorageRoot(activity);
        FileDownloader downloader = new FileDownloader(activity.getTracker(), downloadUrl, destDirPath, false) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Starts the progress text at 0; onProgressUpdate fills the same string resource
                // with each reported stage.
                String text = activity.getString(R.string.hybrid_upgrading, displayName, 0);
                if (statefulLayout != null) {
                    statefulLayout.getProgressText().setText(text);
                    statefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
                }
            }

            @Override
            protected void onProgressUpdate(Integer stage) {
                super.onProgressUpdate(stage);
                String text = activity.getString(R.string.hybrid_upgrading, displayName, stage);
                if (statefulLayout != null) {
                    statefulLayout.getProgressText().setText(text);
                }
            }

            @Override
            protected void onSuccess(@NonNull final File zipFile) {
                super.onSuccess(zipFile);
                try {
                    boolean isSuccess;
                    // Incremental packages unpack into the project's temporary directory and are
                    // applied from there through the manifest; an empty download or a failed unzip
                    // shows a toast and stops, and the finally block still removes the zip.
                    if (isIncremental) {//增量更新
                        String tempWorkDir = HybridPaths.getTempProjectDir(activity, project);
                        long zipSize = zipFile.length();
                        if (zipSize <= 0) {
                            UiUtils.showToast(activity, R.string.hybrid_download_failed);
                            return;
                        }
                        boolean unzipSuccess = ZipUtils.unzipFile(zipFile, tempWorkDir);
                        if (!unzipSuccess) {
                            UiUtils.showToast(activity, R.string.hybrid_unzip_failed);
                            return;
                        }
                        File manifestFile = HybridPaths.getIncrementUpdateInfoFile(activity, project);
                        isSuccess = applyManifest(activity, project, manifestFile);
                    } else {
                        String unzipTargetDir = HybridPaths.getProjectDir(activity, project);
                        // Full packages replace the project directory outright, so files absent
                        // from the new zip disappear.
                        DirectoryUtils.deleteDir(unzipTargetDir);// 先删除老文件，再解压
                        isSuccess = ZipUtils.unzipFile(zipFile, unzipTargetDir);
                    }
                    // The version is recorded only after the files were applied, so a failed
                    // install keeps the previous version.
                    if (isSuccess) {
                        // 解压完成后才记录
                        if (!TextUtils.isEmpty(newVersion)) {
                            HybridPreferences.setHybridVersion(activity, project.getProjectType(), newVersion);
                        }
                        if (statefulLayout != null) {
                            statefulLayout.getProgressText().setText(R.string.hybrid_upgrade_success);
                        }
                    } else {
                        if (statefulLayout != null) {
                            statefulLayout.getProgressText().setText(R.string.hybrid_unzip_failed);
                        }
                    }
                    // onFinish runs after both a successful and a failed apply; the layout's state
                    // is left as it is and only its text changes.
                    callback.onFinish();
                } finally {
                    zipFile.delete();// 最后删除已下载的zip包
                }
            }

            @Override
            protected void onError(String fileName) {
                super.onError(fileName);
                if (statefulLayout != null) {
                    statefulLayout.setState(StatefulLayoutState.NORMAL);
                }
                String message;
                // With DebugConfig.enabled, the toast also names the failing file.
                if (DebugConfig.enabled) {
                    message = activity.getString(R.string.hybrid_upgrade_failed_reason,
                            project.getProjectNameCn(activity), fileName);
                } else {
                    message = activity.getString(R.string.hybrid_upgrade_failed,
                            project.getProjectNameCn(activity));
                }
                UiUtils.showToast(activity, message);
                // 升级失败，需要删除临时目录
                DirectoryUtils.deleteDir(HybridPaths.getTempWebRootDir(activity));
            }
        };
        downloader.startDownload(true);
    }

    /**
     * 退版或新版安装包不完整时，应用原始的ZIP
     */
    private static boolean applyDefaultVersion(@NonNull Context context,
            @NonNull BaseHybridProject project) {
        // Resets to the bundled package: the project directory is deleted and re-extracted and the
        // stored version becomes getDefaultVersion(). Only then is the replaced flag set, so an
        // IOException leaves the flag unset and the next upgrade call tries again.
        boolean isSuccess = true;
        try {
            HybridPaths.deleteProjectDir(context, project);
            HybridPaths.extractProjectZip(context, project);
            int defaultVersion = project.getDefaultVersion();
            HybridPreferences.setHybridVersion(context, project.getProjectType(),
                    String.valueOf(defaultVersion));
            HybridPreferences.setHybridNewVersionReplaced(context, project);
        } catch (IOException e) {
            e.printStackTrace();
            UiUtils.showToast(context, context.getString(R.string.hybrid_upgrade_failed,
                    project.getProjectNameCn(context)));
            isSuccess = false;
        }
        return isSuccess;
    }

    @NonNull
    private static List<UpgradeItem> parseManifest(InputStream inputStream) {
        List<UpgradeItem> upgradeList = new ArrayList<>();
        try {//取得XmlPullParserFactory实例
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            //取得XmlPullParser实例
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(inputStream, "UTF-8");
            //取得当前的事件类型
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Logger.debug("UpgradeUtils", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    if ("operation".equals(xpp.getName())) {
                        UpgradeItem item = new UpgradeItem();
                        item.filePath = xpp.getAttributeValue(0);
                        item.md5 = xpp.getAttributeValue(1);
                        item.type = xpp.getAttributeValue(2);
                        upgradeList.add(item);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    Logger.debug("UpgradeUtils", "End tag " + xpp.getName());
                } else if (eventType == XmlPullParser.TEXT) {
                    Logger.debug("UpgradeUtils", "Text " + xpp.getText());
                }
                //取得下一个事件类型
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return upgradeList;
    }

    /**
     * 解析更新清单并根据操作类型进行相应的操作
     */
    public static <T extends BaseHybridProject> boolean applyManifest(@NonNull Context context,
            @NonNull T project, @NonNull File incrementUpdateInfoFile) {
        // Without a manifest, the temporary directory holds a complete package: it replaces the
        // project directory wholesale, and a copy failure returns false.
        if (!incrementUpdateInfoFile.exists()) {// 更新包是整包
            String workDir = HybridPaths.getProjectDir(context, project);
            String unzipTargetDir = HybridPaths.getTempProjectDir(context, project);
            try {
                DirectoryUtils.deleteDir(workDir);
                DirectoryUtils.copyDir(new File(unzipTargetDir), new File(workDir));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(incrementUpdateInfoFile);
            //解析更新清单
            List<UpgradeItem> upgradeList = parseManifest(inputStream);
            // An empty or unparsable manifest changes no files but still returns true after the
            // temporary directory is removed.
            if (upgradeList.size() > 0) {
                //根据操作[创建、更新、删除]，将更新包中的结果应用当前的文件中
                String projectDir = HybridPaths.getProjectDir(context, project);
                String tempProjectDir = HybridPaths.getTempProjectDir(context, project);
                for (UpgradeItem item : upgradeList) {
                    if (item.filePath == null) {
                        continue;
                    }
                    String srcPath = HybridPaths.getTempProjectFilePath(context, project, item.filePath);
                    String destPath = HybridPaths.getProjectFilePath(context, project, item.filePath);
                    // Entries without a path are skipped above; here each resolved path must stay
                    // inside its own directory after canonicalisation, or the entry is skipped.
                    if (!isInsideDir(tempProjectDir, srcPath) || !isInsideDir(projectDir, destPath)) {
                        continue;
                    }
                    // Create copies the new file, Delete removes the old one, and Update deletes
                    // then copies; any other type is ignored.
                    if (UpgradeItem.OperationType.CREATE.equals(item.type)) {
                        DirectoryUtils.copyFile(new File(srcPath), new File(destPath));
                    } else if (UpgradeItem.OperationType.DELETE.equals(item.type)) {
                        new File(destPath).delete();
                    } else if (UpgradeItem.OperationType.UPDATE.equals(item.type)) {
                        new File(destPath).delete();// 先删除老文件
                        DirectoryUtils.copyFile(new File(srcPath), new File(destPath));
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException, including one from isInsideDir, stops the remaining entries and
            // returns false; entries applied before it stay applied.
            e.printStackTrace();
            return false;
        } finally {
            // 最后删除临时目录，失败后也需要删除临时目录
            DirectoryUtils.deleteDir(HybridPaths.getTempWebRootDir(context));
        }
        return true;
    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the prefix test. The trailing
     * separator stops a sibling such as /data/web2/a.js from passing for base /data/web. The base
     * directory itself also fails, since it lacks the separator.
     */
    private static boolean isInsideDir(@NonNull String baseDir, @NonNull String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
