/*
 * Shows the frequently-used-information row. It inflates its layout into itself and makes the
 * whole view clickable. A tap logs a tracking event under page "cbd_024" and then opens
 * CommonInformationActivity. Each of the four constructors ends in initView, so inflation and the
 * listener happen once per instance, whichever constructor the inflater or code uses.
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
import com.gartetec.main.homepage.CommonInformationActivity;
import com.gartetec.track.Tracker;

/**
 * 常用信息：乘客和联系人
 */
public class CommonInfoView extends RelativeLayout {

    public CommonInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonInfoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonInfoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonInfoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(@NonNull final Context context) {
        // The returned binding is not kept, because nothing inside the layout is changed after
        // inflation. Only the side effect of attaching to this view matters.
        DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_user_center_frequent_used, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(context, "cbd_024", "changyongxinxi");
                CommonInformationActivity.startActivity(context);
            }
        });
    }
}
