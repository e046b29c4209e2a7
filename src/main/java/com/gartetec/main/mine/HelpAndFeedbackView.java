/*
 * Shows the help-and-feedback row. It inflates its layout into itself, and a tap anywhere on the
 * view logs a tracking event under page "cbd_024" and opens HelpAndSuggestActivity. Each of the
 * four constructors calls initView after its superclass constructor, so the layout and listener
 * are in place however the view is created.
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
import com.gartetec.main.usercenter.HelpAndSuggestActivity;
import com.gartetec.track.Tracker;

/**
 * 帮助和反馈
 */
public class HelpAndFeedbackView extends RelativeLayout {
    public HelpAndFeedbackView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HelpAndFeedbackView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HelpAndFeedbackView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only usable from Lollipop, where RelativeLayout gained the constructor that takes
     * defStyleRes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HelpAndFeedbackView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(@NonNull final Context context) {
        // The binding is thrown away; attaching to this view is the only effect needed.
        DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_user_center_help_feedback, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(context, "cbd_024", "bangzhuyufankui");
                HelpAndSuggestActivity.startActivity(context);
            }
        });
    }
}
