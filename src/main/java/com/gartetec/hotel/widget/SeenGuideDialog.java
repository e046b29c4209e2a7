/*
 * A full-screen dialog that shows a single image chosen by setGuideImage; tapping the image or
 * outside it closes the dialog.
 */
package com.gartetec.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.gartetec.R;

/**
 * 酒店页面的首次引导Dialog：全屏蒙层上显示一张引导图，点击任意处关闭
 */
public class SeenGuideDialog extends Dialog {
    private ImageView guideView;

    public SeenGuideDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppTheme_Mask_Fullscreen);
        setCanceledOnTouchOutside(true);
        // The window background is made transparent, so the image is drawn over no backing colour.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        guideView = new ImageView(context);
        guideView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(guideView);
    }

    public void setGuideImage(@DrawableRes int resId) {
        // Can be called before or after show, since it only swaps the image in the existing view.
        guideView.setImageResource(resId);
    }
}
