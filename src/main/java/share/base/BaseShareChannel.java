/*
 * Sets out what every share target must supply (name, icon, type id, availability check, install
 * check, parameter check and the share action). It also gives subclasses two helpers: toThumbnail
 * shrinks image bytes to a small PNG, and isAppInstalled asks the package manager whether a
 * package exists. The context passed in is kept so subclasses can load strings and show messages.
 */
package share.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.gartetec.share.ShareParams;

import java.io.ByteArrayOutputStream;

/**
 * 分享渠道基类
 */
public abstract class BaseShareChannel {

    protected Context context;

    public BaseShareChannel(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public abstract int getIconResId();

    public abstract int getType();

    /** 判断当前版本是否可用 */
    public abstract boolean isAvailable();

    /** 判断是否安装 */
    public abstract boolean isInstalled();

    /** 检查传入参数，false 代表分享失败 */
    public abstract boolean checkParams(ShareParams params);

    public abstract void share(ShareParams params);

    /**
     * Scales each axis separately to 100 pixels, so the aspect ratio is not kept: a 400x200 image
     * gets factors 0.25 and 0.5. Bytes that do not decode give an empty array, not null.
     */
    protected byte[] toThumbnail(byte[] imageBytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap == null) {
            return new byte[0];
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int dstW = 100;
        int dstH = 100;
        Matrix matrix = new Matrix();
        matrix.postScale((float) dstW / w, (float) dstH / h);
        Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        dstBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Throws IllegalArgumentException for a null context or an empty package name; a package the
     * manager cannot find yields false.
     */
    protected static boolean isAppInstalled(Context context, String uri) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException();
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

}
