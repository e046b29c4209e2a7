/*
 * Binds one project entry to an inflated layout. bind fills the name, icon and recommendation
 * badge from a GetProjectList.ProjectInfo and sets an EntranceClickListener holding this view and
 * the project, while setEvent stores the event id on the view.
 */
package com.gartetec.bus.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.commonhandler.GetProjectList;
import com.squareup.picasso.Picasso;

public class BusHomeEntranceItemView extends RelativeLayout {

    private TextView nameView;
    private ImageView iconView;
    private ImageView recommendView;
    String eventId;

    public BusHomeEntranceItemView(Context context) {
        super(context);
        initView(context);
    }

    public BusHomeEntranceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this, so the three child views exist before bind is called.
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_bus_home_project_entrance, this);
        iconView = findViewById(R.id.iv_project_entrance);
        nameView = findViewById(R.id.tv_project_entrance);
        recommendView = findViewById(R.id.iv_project_recommend);
    }

    public void bind(GetProjectList.ProjectInfo project) {
        // An empty name or icon leaves the view's previous content, so rebinding with missing
        // fields keeps the earlier text or image, or the layout default.
        if (!TextUtils.isEmpty(project.projectName)) {
            nameView.setText(project.projectName);
        }
        if (!TextUtils.isEmpty(project.projectPic)) {
            Picasso.with(getContext()).load(project.projectPic).
                    placeholder(R.drawable.ic_bus_home_project_entrance_default).into(iconView);
        }
        // Unlike the name and icon, the badge is toggled both ways, so a rebound view without
        // recIcon hides an earlier badge.
        if (!TextUtils.isEmpty(project.recIcon)) {
            recommendView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(project.recIcon).into(recommendView);
        } else {
            recommendView.setVisibility(GONE);
        }

        // A new listener replaces any earlier one on each bind.
        setOnClickListener(new EntranceClickListener(this, project));

    }

    /** 埋点 */
    public void setEvent(String eventId) {
        this.eventId = eventId;
    }
}
