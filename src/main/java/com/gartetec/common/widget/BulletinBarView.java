/*
 * A bar that starts hidden and is filled from an announcement request. loadAnnounce needs a
 * non-empty project type. It registers a click listener that holds this view and the activity,
 * builds a GetAnnounce request body and starts an AnnounceRequestTask that is given this view. The
 * task, not this class, decides what happens with the reply.
 */
package com.gartetec.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.commonhandler.GetAnnounce;

import java.util.List;

/**
 * 通告栏
 */
public class BulletinBarView extends LinearLayout {

    ImageView iconView;
    TextView titleView;

    List<GetAnnounce.Announce> announces;

    public BulletinBarView(Context context) {
        super(context);
        initView(context);
    }

    public BulletinBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BulletinBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Stays GONE from construction; no method in this class makes it visible.
        setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(2130968722, this);
        titleView = findViewById(2131558493);
        iconView = findViewById(2131558483);
    }

    /**
     * 获取公告信息
     */
    public <T extends BaseActivity> void loadAnnounce(final T activity, String projectType) {
        // A null or empty projectType fails here, before any listener or request is set up.
        if (TextUtils.isEmpty(projectType)) {
            throw new RuntimeException("projectType was not specified.");
        }
        setOnClickListener(new BulletinClickListener(this, activity));
        GetAnnounce.ReqBody req = new GetAnnounce.ReqBody();
        req.projectType = projectType;
        AnnounceRequestTask task = new AnnounceRequestTask(this, activity, new GetAnnounce(), req);
        task.startRequest();
    }

}
