/*
 * Shows the settings row. It inflates its layout into itself, and on tap logs the "shezhi" event
 * under TRACK_PAGE_ID and opens SettingActivity. The one- and two-argument constructors pass null
 * attrs and default style 0 down to the three-argument constructor, so initView runs exactly once
 * per instance.
 */
package com.gartetec.main.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.main.SettingActivity;
import com.gartetec.track.Tracker;

/**
 * 设置
 */
public class SettingView extends RelativeLayout {
    /**
     * Page id for this row's tracking call.
     */
    private static final String TRACK_PAGE_ID = "cbd_024";

    public SettingView(@NonNull Context context) {
        this(context, null);
    }

    public SettingView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(@NonNull final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final @NonNull Context context) {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_user_center_setting, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is recorded before the activity starts, so the event is still logged
                // if the start fails.
                Tracker.trackEvent(getContext(), TRACK_PAGE_ID, "shezhi");
                SettingActivity.startActivity(context);
            }
        });
    }
}
