package com.gartetec.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartetec.R;

/**
 * 从底部弹出、宽度占满屏幕的Dialog
 */
public class BottomDialog2 extends Dialog {

    public BottomDialog2(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public BottomDialog2 content(@NonNull View view) {
        setContentView(view);
        return this;
    }

    public BottomDialog2 cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
