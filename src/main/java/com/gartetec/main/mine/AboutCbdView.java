/*
 * Shows the "about" row in the user center. It inflates its layout into itself, gives the red-dot
 * badge an app link and a tag, and on tap logs a tracking event under page "cbd_024" before
 * opening AboutAppActivity. Each constructor calls its superclass first and then initView, so the
 * layout and click listener are set up whichever constructor creates the view.
 */
package com.gartetec.main.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.main.usercenter.AboutAppActivity;
import com.gartetec.track.Tracker;

import app.databinding.UserCenterAboutBinding;

/**
 * 关于
 */
public class AboutCbdView extends RelativeLayout {

    public AboutCbdView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AboutCbdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AboutCbdView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument RelativeLayout constructor only exists from Lollipop on, which is why this
     * overload carries the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AboutCbdView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(@NonNull final Context context) {
        // Passing this with attach set to true makes the inflated layout a child of this
        // RelativeLayout. The binding is only held long enough to set up the red dot.
        UserCenterAboutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_user_center_about, this, true);
        binding.redDot.setAppLink("cbdbusbutler://GTPApp/NewVersionAlert");
        binding.redDot.setTag("new version");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(context, "cbd_024", "guanyubashiguanjia");
                AboutAppActivity.startActivity(context);
            }
        });
    }
}
