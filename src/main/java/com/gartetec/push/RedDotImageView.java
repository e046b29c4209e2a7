/*
 * Compound view that inflates a layout holding an icon image and a red dot image into itself and
 * exposes both. Callers set the icon and show or hide the dot directly.
 */
package com.gartetec.push;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartetec.R;

/**
 * 带小红点的 ImageView
 */
public class RedDotImageView extends RelativeLayout {

    private ImageView iconView;
    private ImageView redDotView;

    public RedDotImageView(Context context) {
        super(context);
        initView(context);
    }

    public RedDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedDotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_red_dot_image_view, this);
        iconView = findViewById(R.id.iv_icon);
        redDotView = findViewById(R.id.iv_red_dot);
        // Every constructor runs this, so the dot always starts hidden until a caller makes it
        // visible through getRedDotView.
        redDotView.setVisibility(View.GONE);
    }

    public ImageView getImageView() {
        return iconView;
    }

    public ImageView getRedDotView() {
        return redDotView;
    }
}
