/*
 * Entry point for sharing. share either sends ShareParams straight to one channel or shows a
 * bottom-sheet picker backed by ShareView. Channels are created by reflection from the platforms
 * map, which ShareView also reads to list every channel when no type is given. The class also
 * holds small helpers for reading app meta-data and draining a stream into a byte array.
 */
package com.gartetec.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import com.gartetec.share.platform.qq.QQPlatform;
import com.gartetec.share.platform.qq.QZonePlatform;

import share.base.BaseShareChannel;
import share.wechat.WeChatFriendShare;
import share.wechat.WeChatTimelineShare;

public class ShareHelper {

    // 分享类型 -> 分享渠道类名
    static final Map<Integer, String> platforms = new HashMap<Integer, String>() {{
        // Values are class names, not instances, so each lookup in createPlatform builds a fresh
        // channel bound to the caller's Context. A duplicate type key would overwrite the earlier
        // entry.
        put(WeChatFriendShare.TYPE_FRIEND, WeChatFriendShare.class.getName());
        put(WeChatTimelineShare.TYPE_TIMELINE, WeChatTimelineShare.class.getName());
        put(QQPlatform.SHARE_TYPE, QQPlatform.class.getName());
        put(QZonePlatform.SHARE_TYPE, QZonePlatform.class.getName());
    }};

    public static void share(Context context, final ShareParams params) {
        // Immediate mode (immediately == 1) needs exactly one share type; an empty list or more
        // than one shows a toast and returns. Any other value of immediately opens the picker
        // dialog.
        if (params.immediately == 1) {
            if (params.shareTypes.size() == 0) {
                Toast.makeText(context, "in immediate mode, shareType must be specified.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (params.shareTypes.size() > 1) {
                Toast.makeText(context, "in immediate mode, shareTypes size shouldn't be more than one",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            BaseShareChannel share = createPlatform(context, params.shareTypes.get(0));
            // The channel must exist, be installed, be available and accept the params. If any
            // check fails, nothing is shared and no message is shown.
            if (share != null && share.isInstalled() && share.isAvailable()) {
                if (share.checkParams(params)) {
                    share.share(params);
                }
            }
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setContentView(view);
            // The sheet's own container is made transparent so only the inflated layout's
            // background shows around the content.
            View bottomSheet = dialog.getDelegate().findViewById(android.support.design.R.id
                    .design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color
                        .transparent));
            }
            ShareView shareView = view.findViewById(R.id.share_view);
            // The dismiss listener goes to ShareView, which calls it only after a channel has
            // started sharing.
            shareView.showShare(params, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            // setBackground exists from API 16; older devices need the deprecated
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btn_cancel.setBackground(buildButtonBackground(context));
            } else {
                btn_cancel.setBackgroundDrawable(buildButtonBackground(context));
            }
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds a white background that turns to bg_pressed while pressed or focused.
     */
    private static Drawable buildButtonBackground(Context context) {
        Drawable pressed = new ColorDrawable(ContextCompat.getColor(context, R.color.bg_pressed));
        Drawable normal = new ColorDrawable(ContextCompat.getColor(context, android.R.color.white));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{android.R.attr.state_focused}, pressed);
        // StateListDrawable uses the first state set that matches, so the empty catch-all set must
        // be added last or it would hide the pressed and focused colors.
        background.addState(new int[]{}, normal);
        return background;
    }

    /**
     * Returns null when the type is not in platforms or when reflection fails. Each channel class
     * must offer a public constructor that takes only a Context.
     */
    static BaseShareChannel createPlatform(Context context, int shareType) {
        BaseShareChannel share = null;
        String className = platforms.get(shareType);
        if (!TextUtils.isEmpty(className)) {
            try {
                Class platformClass = Class.forName(className);
                Constructor cons = platformClass.getConstructor(new Class[]{
                        Context.class
                });
                share = (BaseShareChannel) cons.newInstance(new Object[]{
                        context
                });
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return share;
    }

    /**
     * 获取应用的meta-data
     */
    public static Bundle getMetaData(Context context) {
        // A null context is rejected up front. If the package lookup fails, an empty Bundle is
        // returned instead; ApplicationInfo.metaData itself is null when the app declares no
        // meta-data.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager
                    .GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaData = new Bundle();
        }
        return metaData;
    }

    /**
     * Reads the stream to its end into memory; the input stream is left open for the caller to
     * close.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            copyStream(inputStream, baos);
            return baos.toByteArray();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static long copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in chunks of at most 4096 bytes until read returns -1, and count totals the bytes
        // written. For example, 10000 bytes may arrive as reads of 4096, 4096 and 1808.
        byte[] buffer = new byte[1024 * 4];
        long count = 0;
        int n = 0;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        output.flush();
        return count;
    }
}
