/*
 * Shows the invite-friends row. On tap it logs a tracking event under page "cbd_024" and opens the
 * VIP center hybrid project in WebViewActivity, with the page parameter inviteCodeCell set to "1".
 * It has three constructors, and each one inflates its layout into itself through initView.
 */
package com.gartetec.main.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.params.CommonStartParams;

import com.gartetec.R;
import com.gartetec.hybrid.project.vipcenter.VipCenterProject;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;

/**
 * 邀请好友
 */
public class InviteFriendsView extends RelativeLayout {

    public InviteFriendsView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public InviteFriendsView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InviteFriendsView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final @NonNull Context context) {
        DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_user_center_invite_friends, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(context, "cbd_024", "yaoqinghaoyou");
                // A new project is built on every tap, so the inviteCodeCell entry goes only into
                // this launch's pageParams.
                VipCenterProject vipCenterProject = new VipCenterProject();
                vipCenterProject.pageParams.put("inviteCodeCell", "1");
                CommonStartParams params = new CommonStartParams(vipCenterProject);
                // finishOnSuccess is set on the start params before they reach WebViewActivity.
                // What it triggers is decided by the code that reads these params.
                params.finishOnSuccess = true;
                WebViewActivity.startActivity(context, params);
            }
        });
    }
}
