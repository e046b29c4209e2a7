/*
 * Builds file-system paths and URLs for hybrid web projects from one storage root. Extracted
 * projects live under webRoot, and downloaded or temporary copies under tempWebRoot. In both, each
 * project gets a subdirectory named by getProjectNameEn. Every path is recomputed from the Context
 * on each call; nothing is cached. extractProjectZip unpacks the project's bundled asset zip into
 * the same directory that isProjectExtracted, deleteProjectDir and getIndexFileUrl use, so these
 * stay consistent as long as they all go through getProjectDir.
 */
package hybrid;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.core.DebugConfig;
import com.gartetec.hybrid.project.BaseHybridProject;

import app.util.DirectoryUtils;
import app.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class HybridPaths {
    public static final String BASE_URL = "http://203.0.113.10:8080/app/hybrid";
    private static final String FILE_URL_PREFIX = "file:///";
    private static final String INDEX_FILE = "/index.html";

    /**
     * 下载目录
     */
    @Nullable
    public static String getStorageRoot(@NonNull Context context) {
        String storageRoot = null;
        // Debug builds use the app-specific external files directory. Otherwise the internal files
        // directory is used, but only while external storage reports MEDIA_MOUNTED.
        if (DebugConfig.enabled) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                storageRoot = dir.getAbsolutePath();
            }
        } else {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File dir = context.getFilesDir();
                if (dir != null) {
                    storageRoot = dir.getPath();
                }
            }
        }
        // Covers a null external directory and unmounted media, so in those cases the root falls
        // back to the internal files directory.
        if (TextUtils.isEmpty(storageRoot)) {
            storageRoot = context.getFilesDir().getPath();
        }
        return storageRoot;
    }

    /**
     * webRoot 目录
     */
    @NonNull
    public static String getWebRootDir(@NonNull Context context) {
        // For example, a root of /data/files gives /data/files/webRoot.
        return getStorageRoot(context) + "/webRoot";
    }

    /**
     * tempWebRoot 目录
     */
    @NonNull
    public static String getTempWebRootDir(@NonNull Context context) {
        return getStorageRoot(context) + "/tempWebRoot";
    }
    /**
     * 获取{@code hybridProject}项目临时目录中，{@code fileName}文件的路径
     *
     * @param fileName    文件相对于项目的路径，比如：images/a.jpg
     */
    @NonNull
    public static <T extends BaseHybridProject> String getTempProjectFilePath(
            @NonNull Context context, @NonNull T hybridProject, String fileName) {
        // fileName is appended as given, so "images/a.jpg" for a project named "demo" becomes
        // <root>/tempWebRoot/demo/images/a.jpg.
        return getTempProjectDir(context, hybridProject) + "/" + fileName;
    }

    /**
     * 获取{@code hybridProject}项目中，{@code fileName}文件的路径
     *
     * @param fileName    文件相对于项目的路径，比如：images/a.jpg
     */
    @NonNull
    public static <T extends BaseHybridProject> String getProjectFilePath(
            @NonNull Context context, @NonNull T hybridProject, String fileName) {
        return getProjectDir(context, hybridProject) + "/" + fileName;
    }
    /**
     * 增量更新比对信息文件路径
     */
    @NonNull
    public static <T extends BaseHybridProject> File getIncrementUpdateInfoFile(
            @NonNull Context context, @NonNull T hybridProject) {
        // Kept in the temporary project directory, next to the downloaded files, not in the
        // extracted one.
        return new File(getTempProjectDir(context, hybridProject) + "/incrementUpdateInfo.xml");
    }



    /**
     * {@code hybridProject}项目的zip包已解压
     */
    public static <T extends BaseHybridProject> boolean isProjectExtracted(
            @NonNull Context context, @NonNull T hybridProject) {
        // Only the directory's existence is checked; an empty or partly written directory still
        // counts as extracted.
        String path = getProjectDir(context, hybridProject);
        File file = new File(path);
        return file.exists();
    }

    /**
     * 删除{@code hybridProject}的zip包已解压的目录
     */
    public static <T extends BaseHybridProject> void deleteProjectDir(
            @NonNull Context context, @NonNull T hybridProject) {
        DirectoryUtils.deleteDirectory(getProjectDir(context, hybridProject));
    }

    /**
     * 解压{@code hybridProject}项目的zip包
     */
    public static <T extends BaseHybridProject> void extractProjectZip(
            @NonNull Context context, @NonNull T hybridProject) throws IOException {
        String assetsFileName = hybridProject.getZipFileName();
        // Opens the zip bundled in assets under getZipFileName and unzips it into the extracted
        // project directory. Open and unzip failures surface as IOException.
        InputStream inputStream = context.getAssets().open(assetsFileName);
        ZipUtils.unzipStream(inputStream, getProjectDir(context, hybridProject));
    }

    /**
     * 获取{@code hybridProject}项目的首页url
     */
    @NonNull
    public static <T extends BaseHybridProject> String getIndexFileUrl(
            @NonNull Context context, @NonNull T hybridProject) {
        // Prefixes the absolute project path with the file URL scheme and appends /index.html,
        // giving the page a WebView can load from disk.
        return FILE_URL_PREFIX + getProjectDir(context, hybridProject) + INDEX_FILE;
    }

    /**
     * {@code hybridProject}项目的包地址Dir
     */
    @NonNull
    public static <T extends BaseHybridProject> String getProjectDir(
            @NonNull Context context, @NonNull T hybridProject) {
        // The extracted location that isProjectExtracted, deleteProjectDir, extractProjectZip and
        // getIndexFileUrl all share.
        return getWebRootDir(context) + "/" + hybridProject.getProjectNameEn();
    }

    /**
     * {@code hybridProject}项目的包地址Dir(临时存放地址,下载功能)
     */
    @NonNull
    public static <T extends BaseHybridProject> String getTempProjectDir(
            @NonNull Context context, @NonNull T hybridProject) {
        // Mirrors getProjectDir under tempWebRoot, so the same project name maps to parallel paths
        // in both roots.
        return getTempWebRootDir(context) + "/" + hybridProject.getProjectNameEn();
    }

}
