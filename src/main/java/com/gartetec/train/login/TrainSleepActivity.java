/*
 * Shows a full-screen night-time notice for train tickets and lets the user leave it with its own
 * back button. startActivity opens it with a plain intent. onCreate makes the status bar
 * translucent, inflates the bound layout, and wires the back button to the normal back handling.
 */
package com.gartetec.train.login;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import app.databinding.TrainSleepBinding;

import com.gartetec.R;
import com.gartetec.core.ToolbarActivity;
import com.gartetec.projectcommon.track.ActivityDesc;

/**
 * 火车票夜间提示
 */
@ActivityDesc(pageId = "\u706b\u8f66", pageName = "\u706b\u8f66\u7968\u591c\u95f4\u63d0\u793a\u9875")
public class TrainSleepActivity extends ToolbarActivity {

    public TrainSleepActivity() {
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TrainSleepActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // The translucent status flag lets the layout draw beneath the status bar instead of
        // starting below it.
        getWindow().addFlags(TRANSLUCENT_STATUS);
        TrainSleepBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_train_sleep);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press goes through onBackPressed, so the on-screen button behaves like the
                // system back key, including any handling the superclass adds.
                onBackPressed();
            }
        });
    }
}
