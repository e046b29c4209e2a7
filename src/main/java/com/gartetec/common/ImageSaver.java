/*
 * Saves a Bitmap so it appears in the device gallery and reports the result through an optional
 * SaveCallback. It first asks MediaStore.Images.Media.insertImage to store the image under a
 * unique title. If that returns a path, it looks the row up by that title to get its file path.
 * Otherwise it writes a JPEG into the public Pictures directory and inserts the MediaStore row
 * itself. Both successful routes end with a media-scanner broadcast and onSuccess.
 */
package com.gartetec.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */

public class ImageSaver {

    /**
     * MIME type recorded for the file written on the fallback route, which is compressed as JPEG.
     */
    private static final String MIME_JPEG = "image/jpeg";

    /**
     * Shorter overloads pass null for the description and, in this one, for the callback; a null
     * callback is allowed throughout.
     */
    public void saveImage(@NonNull final Context context, @NonNull final Bitmap bitmap, @NonNull final String fileName) {
        saveImage(context, bitmap, fileName, null, null);
    }

    public void saveImage(@NonNull final Context context, @NonNull final Bitmap bitmap, @NonNull final String fileName, final SaveCallback callback) {
        saveImage(context, bitmap, fileName, null, callback);
    }

    public void saveImage(@NonNull final Context context, @NonNull final Bitmap bitmap, @NonNull final String fileName, String description, @Nullable final SaveCallback callback) {
        final Context applicationContext = context.getApplicationContext();
        // The title is "cbd_" plus the current time in milliseconds, and the later lookup searches
        // by it, so two saves in the same millisecond share a title and the query takes the first
        // row.
        String uniqueName = "cbd_" + System.currentTimeMillis();
        String path = MediaStore.Images.Media.insertImage(applicationContext.getContentResolver(), bitmap, uniqueName, description);

        if (!TextUtils.isEmpty(path)) {
            // Queries the external images table by TITLE; if no row matches, path keeps the string
            // insertImage returned.
            Cursor cursor = applicationContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.Media.TITLE + " = ? ",
                    new String[]{uniqueName},
                    null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    String realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    path = realPath;
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } else {
            // Fallback route: creates the public Pictures directory if it is missing, then writes
            // fileName into it.
            String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

            File appDir = new File(absolutePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }

            File file = new File(appDir, fileName);
            BufferedOutputStream bos = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileOutputStream truncates an existing file, so a file with the same name is
                // overwritten.
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // Quality 100 keeps the most detail JPEG allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            path = file.getAbsolutePath();

            // Capacity 6 matches the six columns put below; DATA and SIZE point the row at the
            // file just written.
            ContentValues values = new ContentValues(6);
            values.put(MediaStore.Images.Media.TITLE, uniqueName);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, MIME_JPEG);
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.SIZE, file.length());

            Uri insertUri = applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means no row was added, so the save is reported as failed even though the
            // file is on disk.
            if (insertUri == null) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }

        }
        // 通知刷新媒体数据库
        applicationContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        // Receives the file path, or on the first route the string insertImage returned if the
        // lookup found no row.
        if (callback != null) {
            callback.onSuccess(path);
        }
    }

    public interface SaveCallback {

        /**
         * 保存成功，回调返回图片保存的路径
         */
        void onSuccess(String dirAbsolutePath);

        /** 保存失败 */
        void onFailure();
    }
}
