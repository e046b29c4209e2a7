/*
 * Entry page for ticket grabbing: it opens only through the login interceptor, can carry optional
 * step-one params, and forwards them to GrabStepOneActivity when the user taps the grab button.
 * The params are kept across recreation through the saved-state bundle under the same "params" key
 * the starters use. A toolbar menu item opens the grab instructions in a web view, and the
 * grab-button tap, the instructions tap and back presses are tracked with this page's event tag.
 */
package com.gartetec.train.grab;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.View;

import app.auth.LoginInterceptor;
import app.databinding.TrainGrabWelcomeBinding;
import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

/**
 * 抢票引导页
 */
@InterceptWith(interceptors = {LoginInterceptor.class})
@ActivityDesc(pageId = "火车", pageLabel = "火车票抢票欢迎页")
public class GrabWelcomeActivity extends BaseActivity {

    // Event tag passed to every Tracker.trackEvent call on this page.
    public static final String EVENT_TAG = "cbd_178";

    @Nullable
    private GrabStepOneActivity.GrabParams mGrabParams;

    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, GrabWelcomeActivity.class);
        context.startActivity(intent);
    }

    // Null params add no extra, and the page then starts step one without params.
    public static void startActivity(@NonNull Context context, @Nullable GrabStepOneActivity.GrabParams grabParams) {
        Intent intent = new Intent(context, GrabWelcomeActivity.class);
        if (grabParams != null) {
            intent.putExtra("params", grabParams);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrainGrabWelcomeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_train_grab_welcome);
        // Saved state is read first so a recreated page keeps its params. The intent is read only
        // on a fresh start.
        if (savedInstanceState != null) {
            mGrabParams = (GrabStepOneActivity.GrabParams) savedInstanceState.getSerializable("params");
        } else {
            mGrabParams = (GrabStepOneActivity.GrabParams) getIntent().getSerializableExtra("params");
        }
        binding.grabNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "lijiqiangpiao");
                // Forwards the params when present; otherwise step one opens empty.
                if (mGrabParams != null) {
                    GrabStepOneActivity.startActivity(GrabWelcomeActivity.this, mGrabParams);
                } else {
                    GrabStepOneActivity.startActivity(GrabWelcomeActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.train_grab_tips, new Runnable() {
            @Override
            public void run() {
                Tracker.trackEvent(mContext, EVENT_TAG, "qiangpiaoshuoming");
                WebViewActivity.startActivity(GrabWelcomeActivity.this,
                        new CommonStartParams("https://notice.example/zhuanti/notice/huoche/grabTicketInstr.html"));
            }
        });
        // The instructions item is added before the default menu handling, and that handling's
        // result is returned.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key that onCreate reads from the saved state.
        outState.putSerializable("params", mGrabParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }
}
