/*
 * Shows a row of train entry points — grab tickets, 12306 account, service and online seat picking
 * — and each click is tracked with the event id from setEventId before its screen opens. The label
 * and target of the 12306 entry depend on TrainLoginActivity.isLogin, which is read at init and
 * again whenever updateLoginText is called.
 */
package com.gartetec.train.login;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.grab.GrabStepOneActivity;
import com.gartetec.train.grab.GrabWelcomeActivity;
import com.gartetec.train.home.TrainOnlineHomeActivity;
import com.gartetec.train.trainservice.TrainServiceActivity;

import app.databinding.TrainTabBinding;

public class TrainLoginTabView extends LinearLayout {

    private TrainTabBinding binding;
    /**
     * Null until setEventId is called, so clicks made before that are tracked with a null id.
     */
    private String eventId;

    public TrainLoginTabView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TrainLoginTabView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainLoginTabView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    private void init(@NonNull final Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_train_tab, this, true);

        updateLoginText(context);

        binding.bookingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(context, eventId, "qiangpiao—train");
                // Users who have passed the grab welcome go straight to step one; others see the
                // welcome screen first.
                if (TrainPreferences.isGrabWelcomeCheck(context)) {
                    GrabStepOneActivity.startActivity(context);
                } else {
                    GrabWelcomeActivity.startActivity(context);
                }
            }
        });

        binding.layout12306.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(context, eventId, "12306rukou");
                // The context is cast to Activity here and in the service entry, so this view must
                // be created with an Activity context. Logged-in users go to the service screen,
                // others to login without direct mode.
                if (TrainLoginActivity.isLogin(context)) {
                    TrainServiceActivity.startActivity((Activity) context);
                } else {
                    TrainLoginActivity.startActivity((Activity) context, false);
                }
            }
        });

        binding.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(context, eventId, "fuwu—train");
                TrainServiceActivity.startActivity((Activity) context);
            }
        });

        binding.onlinePickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(context, eventId, "xuanzuo");
                TrainOnlineHomeActivity.startActivity(context);
            }
        });
    }

    public void updateLoginText(@NonNull Context context) {
        // The mark is read only when this is called, so the label changes only when the owner
        // calls it again after the login state changes.
        if (TrainLoginActivity.isLogin(context)) {
            binding.layout12306Text.setText(context.getString(R.string.train_login_tab_12306_is_login));
        } else {
            binding.layout12306Text.setText(context.getString(R.string.train_login_tab_12306));
        }
    }

    public void setGrabEntranceVisibility(boolean isVisibility) {
        // GONE removes the entry from the layout, so the other entries take up its space.
        binding.bookingLayout.setVisibility(isVisibility ? VISIBLE : GONE);
    }
}
