/*
 * A dialog with the BottomDialog style that sits at the bottom of the screen and spans its full
 * width. The builder-style content and cancelable calls return the dialog so they can be chained
 * before show. content wraps the given view under a close button.
 */
package com.gartetec.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;

/**
 * 从底部弹出、宽度占满屏幕的Dialog
 */
public class FullWidthBottomDialog extends Dialog {

    public FullWidthBottomDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        Window window = getWindow();
        // A window feature must be requested before any content is set, which is why this runs in
        // the constructor, before content().
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog starts, forcing full width and wrap-content height on the
        // window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * 内容上方带一个关闭按钮，不可取消时也能关闭
     */
    public FullWidthBottomDialog content(@NonNull View view) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView closeView = new TextView(getContext());
        int padding = UiUtils.dpToPx(getContext(), 12.0f);
        closeView.setPadding(padding, padding, padding, padding);
        closeView.setGravity(Gravity.END);
        closeView.setText(R.string.hotel_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(closeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Each call builds a new wrapper and replaces whatever content was set before.
        setContentView(layout);
        return this;
    }

    public FullWidthBottomDialog cancelable(boolean cancelable) {
        // With false, the back key and outside touches no longer close the dialog, but the close
        // button still calls dismiss().
        setCancelable(cancelable);
        return this;
    }
}
