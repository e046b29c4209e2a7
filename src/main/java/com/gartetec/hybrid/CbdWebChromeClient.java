/*
 * Extends the base client with a page-load progress bar and file upload for HTML file inputs. Both
 * the openFileChooser overloads and onShowFileChooser first request READ_EXTERNAL_STORAGE through
 * the activity, then start a chooser under one of two request codes. The activity must pass its
 * result to onActivityResult, which uses the request code to pick the pending callback, delivers
 * the chosen Uri (or, for image requests, the photo taken with the camera) and clears that
 * callback. The fields mChosenFileUri, mFilePathCallback and mCameraFilePath carry state between
 * the request and that result.
 */
package com.gartetec.hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.ui.WebViewActivity;

import java.io.File;
import java.util.List;

/**
 * Hybrid页面的WebChromeClient, 扩展webView自身未提供的功能
 */
public class CbdWebChromeClient extends BasicWebChromeClient {

    /**
     * The first request code is used by openFileChooser (single Uri), the second by
     * onShowFileChooser (Uri array). onActivityResult branches on them.
     */
    public static final int REQUEST_CODE_FILE_CHOOSE = 10000;
    public static final int REQUEST_CODE_FILE_CHOOSE2 = 10001;

    private BaseActivity mActivity;
    private ProgressBar mProgressBar;
    /**
     * Pending callback from openFileChooser. Non-null means a choice is in progress; it is cleared
     * on permission denial or after onActivityResult answers it.
     */
    @Nullable
    private ValueCallback<Uri> mChosenFileUri;
    /**
     * Path of the file the camera was told to write. It is reset on each openFileChooser call and
     * set only while building the camera intent for image requests.
     */
    @Nullable
    private String mCameraFilePath;
    /**
     * Pending callback from onShowFileChooser. It is stored only once permission is granted and
     * cleared after onActivityResult answers it.
     */
    @Nullable
    private ValueCallback<Uri[]> mFilePathCallback;

    public CbdWebChromeClient(WebViewActivity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is forwarded only when a bar is present. Otherwise the call only reaches the
        // superclass.
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * 打开文件选择, 图片类型时同时提供拍照
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, @NonNull final String acceptType) {
        // Allows only one request at a time: a call made while one is pending returns at once and
        // never answers its own callback.
        if (mChosenFileUri != null) {
            return;
        }
        mChosenFileUri = uploadMsg;
        final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);

        // 取分号前的类型
        String chosenType = acceptType.split(";")[0];
        // Cleared so that a photo path from an earlier request is not reused when onActivityResult
        // looks for a camera file.
        mCameraFilePath = null;
        if (chosenType.equals("image/*")) {
            // 目前暂时只支持拍照和选择一张图片
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    // The camera intent is offered as an extra option beside the main openable
                    // image picker. Building it also sets mCameraFilePath, which onActivityResult
                    // reads back.
                    Intent chooser = createChooserIntent(createCameraIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
                    mActivity.startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSE);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // On denial the page receives null, and the callback is cleared so a later
                    // upload can start.
                    mChosenFileUri.onReceiveValue(null);
                    mChosenFileUri = null;
                }
            };
            mActivity.requestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    getContentIntent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                    Intent chooser = Intent.createChooser(getContentIntent, mActivity.getString(R.string
                            .hybrid_choose_file_to_upload));
                    mActivity.startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSE);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    mChosenFileUri.onReceiveValue(null);
                    mChosenFileUri = null;
                }
            };
            mActivity.requestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.openFileChooser(uploadMsg, "");
    }

    /**
     * The capture hint is not used; only the accept type is passed on.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, @NonNull String acceptType, String capture) {
        this.openFileChooser(uploadMsg, acceptType);
    }

    /**
     * 创建带初始Intent的文件选择器Intent
     */
    @NonNull
    private Intent createChooserIntent(Intent... initialIntents) {
        // Builds an ACTION_CHOOSER whose initial intents appear as extra choices. The caller still
        // has to add EXTRA_INTENT as the chooser's main target.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        // EXTRA_TITLE receives the resolved string of the title resource.
        chooser.putExtra(Intent.EXTRA_TITLE, mActivity.getString(R.string.hybrid_choose_file_to_upload));
        return chooser;
    }

    /**
     * 通过安卓自带的原生文件管理器可以选择的文件
     */
    @NonNull
    private Intent createOpenableIntent(String mimeType) {
        // A GET_CONTENT intent limited to openable content of the given MIME type, so the result
        // can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        return intent;
    }

    /**
     * 启动相机应用, 捕捉拍摄的照片
     */
    @NonNull
    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go into a "browser-photos" folder under the public DCIM directory. mkdirs creates
        // it, and any missing parents, when absent.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // The file is named by the current time in milliseconds plus ".jpg", so successive
        // captures get distinct names.
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System
                .currentTimeMillis() + ".jpg";
        // EXTRA_OUTPUT makes the camera write the image to this file. That is why onActivityResult
        // looks for the file when no data Intent comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return intent;
    }

    /**
     * The parameter order differs from Activity.onActivityResult: resultCode comes before
     * requestCode, so callers must pass them in this order.
     */
    public void onActivityResult(@NonNull Context context, int resultCode, int requestCode,
            @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSE) {
            if (mChosenFileUri == null) {
                return;
            }

            Uri valueUri = null;
            // A Uri is taken only on RESULT_OK with a data Intent. A cancelled chooser leaves it
            // null, so the page is told nothing was chosen.
            if (data != null && resultCode == Activity.RESULT_OK) {
                valueUri = data.getData();
            }
            // RESULT_OK without a data Intent is treated as a camera capture. If the saved file
            // exists it becomes the result, and a media-scan broadcast adds it to the media store.
            if (valueUri == null && data == null && resultCode == Activity.RESULT_OK) {
                // 拍照或者录像等
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    valueUri = Uri.fromFile(cameraFile);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, valueUri));
                }
            }
            // Within this branch the callback is always answered, with null when nothing was
            // chosen, and then cleared so openFileChooser accepts the next request.
            mChosenFileUri.onReceiveValue(valueUri);
            mChosenFileUri = null;
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSE2) {
            if (mFilePathCallback == null) {
                return;
            }
            String valueDataUri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                valueDataUri = data.getDataString();
            }
            // For this path the camera file is only scanned and never added to the result, so the
            // array stays null unless the data Intent carried a data string.
            if (valueDataUri == null && data == null && resultCode == Activity.RESULT_OK) {
                // 拍照或者录像等
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
                }
            }
            Uri[] uris = null;
            if (valueDataUri != null) {
                uris = new Uri[]{Uri.parse(valueDataUri)};
            }
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        }
    }

    /**
     * 申请存储权限后打开文件选择
     */
    @Override
    public boolean onShowFileChooser(@NonNull final WebView webView, final ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams
                    fileChooserParams) {
        // get permission
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // The callback is stored only after permission is granted. On denial it is
                // answered directly and mFilePathCallback is left untouched.
                mFilePathCallback = filePathCallback;
                // choose file
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // The page's FileChooserParams are not read, so this chooser accepts any type.
                getContentIntent.setType("*/*");
                Intent chooser = Intent.createChooser(getContentIntent, webView.getContext().getString(R.string
                        .hybrid_choose_file_to_upload));
                mActivity.startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSE2);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                filePathCallback.onReceiveValue(null);
            }
        };
        mActivity.requestPermissions(callback, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Returning true tells the WebView this class handles the request. The callback is
        // answered later, either by onActivityResult or by a permission denial.
        return true;
    }

}
