/*
 * Shows content from a subclass as a full-width dialog docked at the bottom of the window.
 * onCreate applies the dialog style. onCreateView drops the title, lets outside touches cancel the
 * dialog, and hands off to createContentView. onStart then sets the window size, position and dim
 * from getDialogHeight and getDimAmount, which subclasses may override. showIn adds the dialog
 * through the activity's support fragment manager under getDialogTag, and permission requests and
 * their results both pass through one PermissionHelper bound to this fragment.
 */
package com.gartetec.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import permission.PermissionCallback;
import permission.PermissionHelper;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;

/**
 * 底部 {@link DialogFragment}
 */
public abstract class BottomDialog extends DialogFragment {
    private static final String DEFAULT_TAG = "base_bottom_dialog";

    /**
     * 背景灰暗度
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.2f;

    @NonNull
    private PermissionHelper permissionHelper = new PermissionHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is built, or it would not
        // apply to the dialog window.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature can only be requested before the window has content, so this runs in
        // onCreateView and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog window exists, and the attributes set
        // below override any size or gravity the style gave.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Only a positive height is used. With an override returning 600, the height is 600
        // pixels; the default -1, or 0, falls back to WRAP_CONTENT.
        if (getDialogHeight() > 0) {
            params.height = getDialogHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 对话框的高度，大于0时生效（默认-1，即使用{@link WindowManager.LayoutParams#WRAP_CONTENT}）
     */
    public int getDialogHeight() {
        return -1;
    }

    /**
     * 背景的灰暗度（默认 {@link #DEFAULT_DIM_AMOUNT}）
     */
    public float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /**
     * 添加到{@link android.support.v4.app.FragmentManager}时使用的tag（默认"base_bottom_dialog"）
     */
    @NonNull
    public String getDialogTag() {
        return DEFAULT_TAG;
    }

    /**
     * 在{@link BaseActivity}中显示对话框
     */
    public void showIn(Context context) {
        // For any other Context, such as an application context or an activity that does not
        // extend BaseActivity, nothing is shown.
        if (context instanceof BaseActivity) {
            show(((BaseActivity) context).getSupportFragmentManager(), getDialogTag());
        }
    }

    /**
     * 请求权限
     */
    public void requestAppPermissions(PermissionCallback callback, String... permissions) {
        permissionHelper.requestPermissions(callback, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded so the helper can deliver it to the callback that was given to
        // requestAppPermissions.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
