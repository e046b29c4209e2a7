/*
 * Inflates the view_web_link layout into a RelativeLayout and makes a tap anywhere on it act as a
 * tap on its WebLinkTextView, so the whole row behaves as the link. The setters pass link text,
 * URL and tracking info straight to that text view.
 */
package com.gartetec.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;

/**
 * 显示带箭头的答疑链接
 */
public class WebLinkViewWithArrow extends RelativeLayout {

    private WebLinkTextView tipView;

    public WebLinkViewWithArrow(Context context) {
        super(context);
        initView(context);
    }

    public WebLinkViewWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebLinkViewWithArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebLinkViewWithArrow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this after super, so tipView is set before any setter runs;
     * inflate attaches the layout's views directly to this.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_web_link, this);
        tipView = findViewById(R.id.tv_tips);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the text view's own click handling, so the link behaves the same
                // whichever part of the row is tapped.
                tipView.performClick();
            }
        });
    }

    public void setTips(String tipsText, @NonNull String tipsUrl) {
        tipView.setLinkText(tipsText, tipsUrl);
    }

    public void setTrackEvent(String eventPage, String eventId) {
        tipView.setTrackInfo(eventPage, eventId);
    }

    public void setTipsUrl(String tipsText, String h5Url) {
        tipView.setLinkText(tipsText, h5Url);
    }

}
