/*
 * Modal loading dialog with a spinning image, a tip line and a close button. Each constructor runs
 * initView, which removes the title, makes the window background transparent, inflates the layout
 * and builds an endless rotation. show() attaches that rotation before the window appears.
 * setCancelable sets cancel behaviour and also shows or hides the close row, and the close button
 * cancels the dialog, so any cancel listener runs.
 */
package com.gartetec.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 自定义加载框
 */
public class LoadingDialog extends Dialog {
    private TextView tipView;
    private ImageView closeImage;
    private ImageView loadingImage;
    private LinearLayout closeLayout;
    /**
     * Built once per dialog and reused by every show() call.
     */
    private RotateAnimation rotateAnimation;
    private String tip;

    public LoadingDialog(Context context) {
        super(context);
        initView();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside never dismiss the dialog; only back (while cancelable) or the close
        // button do.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.layout_loading_dialog);

        tipView = findViewById(R.id.tv_loading_tip);
        closeImage = findViewById(R.id.img_close);
        loadingImage = findViewById(R.id.iv_loading);
        closeLayout = findViewById(R.id.ll_load_close);

        rotateAnimation = createRotateAnimation();

        closeImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                LoadingDialog.this.cancel();
            }
        });

        // initView runs from the constructors before any setTip call can store a tip, so the
        // default loading string shows until setTip is called.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        } else {
            tipView.setText(R.string.loading);
        }
    }

    @Override
    public void show() {
        try {
            // The animation is attached and started before super.show(), so the image is already
            // spinning when the window appears.
            loadingImage.setAnimation(rotateAnimation);
            rotateAnimation.startNow();
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void setCancelable(boolean isCancelable) {
        super.setCancelable(isCancelable);
        // GONE rather than INVISIBLE, so a non-cancelable dialog reserves no space for the close
        // row.
        closeLayout.setVisibility(isCancelable ? View.VISIBLE : View.GONE);
    }

    public void setTip(String text) {
        tip = text;
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    public void setTip(int resId) {
        tip = getContext().getString(resId);
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    private RotateAnimation createRotateAnimation() {
        // The pivot sits at 0.5 of the image's own width and height, so it turns about its centre:
        // one full 0 to 360 turn per 1000 ms, repeated forever because -1 is the infinite repeat
        // count.
        RotateAnimation rotateAnimation =
                new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        //需要匀速旋转
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    public void setMessage(String message) {
        setTip(message);
    }
}
