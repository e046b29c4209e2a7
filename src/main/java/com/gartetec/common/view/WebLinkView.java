/*
 * Compound view that shows a tip text inside an inflated layout. When tapped it records a click
 * event and opens a stored link through the inner WebLinkTextView. setLinkText supplies both the
 * text and the link, setTrackInfo supplies the tracking values, and either can be called at any
 * time before the tap.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.projectcommon.track.TrackUtils;

public class WebLinkView extends RelativeLayout{

    private WebLinkTextView tipsView;
    private String linkTag;
    private String trackName;
    private String trackParam;

    public WebLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_web_link, this);
        tipsView = findViewById(R.id.tv_tips);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackUtils.trackClick(context, trackName, trackParam);
                // Tracking always fires, but with a null link tag the tap does nothing more.
                if (linkTag != null) {
                    tipsView.setLink(linkTag);
                    tipsView.openLinkWithTracking();
                }
            }
        });
    }

    public void setLinkText(String tips,String linkTag){
        tipsView.setText(tips);
        this.linkTag = linkTag;
    }

    public void setTrackInfo(String trackName, String trackParam) {
        this.trackName = trackName;
        this.trackParam = trackParam;
    }

}
