/*
 * Shows a four-column grid of secondary project entrances fetched from the server, visible only on
 * the bus type and with at least one entry. loadProjects runs from the constructor and again on
 * each login-state broadcast received while attached; a successful response replaces projectList
 * and re-renders every cell. setDisplayProject and the load result both feed updateVisibility, so
 * whichever comes last decides visibility. Tapping a cell tracks an event under the id from
 * setEvent and opens that project's home through ProjectFactory.
 */
package com.gartetec.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.http.HttpTask;
import app.http.HttpResult;

import com.gartetec.R;
import com.gartetec.bus.schoolbus.SchoolBusProject;
import com.gartetec.common.ProjectFactory;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.view.GridViewGroup;
import com.gartetec.hotel.HotelProject;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.project.officialcar.OfficialCarProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.project.tour.TourProject;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonhandler.GetProjectList;
import com.gartetec.train.TrainProject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页二级项目入口，由接口获取得到
 */
public class SubProjectsViewGroup extends GridViewGroup {

    /**
     * Starts at 1; setDisplayProject skips updateVisibility when given the current value, so in
     * that case visibility is only settled by the load result.
     */
    private int displayProject = 1;
    /**
     * Set by setEvent; a cell tapped before that tracks with a null id.
     */
    private String eventId;

    /**
     * Holds the last successful response; its size decides visibility.
     */
    private List<GetProjectList.ProjectInfo> projectList = new ArrayList<>();

    public SubProjectsViewGroup(Context context) {
        this(context, null);
    }

    public SubProjectsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEvent(String eventId) {
        this.eventId = eventId;
    }

    public SubProjectsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Each row holds four cells; the first load starts here, before the view is attached and
        // before the login receiver is registered.
        setChildNumInRow(4);
        loadProjects();
    }

    /**
     * 设置当前显示的项目类型
     */
    public void setDisplayProject(int displayProject) {
        if (displayProject != this.displayProject) {
            this.displayProject = displayProject;
            updateVisibility();
        }
    }

    private void updateVisibility() {
        // Example: bus type with 3 entries shows the grid; train type, or bus with an empty list,
        // hides it.
        if (displayProject == BusTrainViewGroup.TYPE_BUS
                && projectList.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void renderProjects(@NonNull List<GetProjectList.ProjectInfo> list) {
        // Clears earlier cells so a reload does not append duplicates.
        removeAllViews();
        for (final GetProjectList.ProjectInfo projectInfo : list) {
            // attachToRoot is false; addView at the end adds the cell once it is filled.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bus_home_project_entrance, this, false);
            ImageView projectEntrance = view.findViewById(R.id.iv_project_entrance);
            TextView projectName = view.findViewById(R.id.tv_project_entrance);
            ImageView projectRecommend = view.findViewById(R.id.iv_project_recommend);

            // An empty name or picture keeps the defaults from the item layout.
            if (!TextUtils.isEmpty(projectInfo.projectName)) {
                projectName.setText(projectInfo.projectName);
            }

            if (!TextUtils.isEmpty(projectInfo.projectPic)) {
                Picasso.with(getContext())
                        .load(projectInfo.projectPic)
                        .placeholder(R.drawable.ic_bus_home_project_entrance_default)
                        .into(projectEntrance);
            }

            // Visibility is set in both branches so each cell reflects its own recIcon.
            if (!TextUtils.isEmpty(projectInfo.recIcon)) {
                projectRecommend.setVisibility(VISIBLE);
                Picasso.with(getContext())
                        .load(projectInfo.recIcon)
                        .into(projectRecommend);
            } else {
                projectRecommend.setVisibility(GONE);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types not mapped in projectTypeToCode track with an empty code.
                    String projectCode = projectTypeToCode(projectInfo.projectType);
                    Tracker.trackEvent(getContext(), eventId, projectCode);
                    Map<String, String> params = new HashMap<>();
                    params.put("url", projectInfo.projectUrl);
                    // startCity is sent empty and entrance is always "home" for cells from this
                    // grid.
                    params.put("startCity", "");
                    params.put("entrance", "home");
                    // The project type picks the implementation; the url comes from the server
                    // entry.
                    ProjectFactory.createProject(projectInfo.projectType).openProjectHome(getContext(), params);
                }
            });
            addView(view);
        }
    }

    private void loadProjects() {
        GetProjectList.ReqBody reqBody = new GetProjectList.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.locationId = "0";
        new HttpTask<GetProjectList.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetProjectList.ResBody> result) {
                super.onSuccess(result);
                GetProjectList.ResBody resBody = result.getResponse().getBody();
                // A null body keeps the old list and cells; visibility is still recomputed.
                if (resBody != null) {
                    projectList.clear();
                    projectList.addAll(resBody.projectTypeList);
                    renderProjects(projectList);
                }
                updateVisibility();
            }
        }.ignoreError().startRequest();
    }

    /**
     * Checks each known type in order and returns the code of the first match, or "" for an
     * unmatched type; e.g. TrainProject.projectType returns "train".
     */
    private static String projectTypeToCode(int projectType) {
        // 类型 28 统一按 14 埋点
        if (projectType == 28) {
            projectType = CustomCharteredBusProject.PROJECT_TYPE;
        }
        String projectCode = "";
        if (projectType == TrainProject.projectType) {
            projectCode = "train";
        } else if (projectType == CustomCarProject.PROJECT_TYPE) {
            projectCode = "dingzhikuaiche";
        } else if (projectType == CustomCharteredBusProject.PROJECT_TYPE) {
            projectCode = "dingzhibaoche";
        } else if (projectType == AirportBusProject.PROJECT_TYPE) {
            projectCode = "jichangzhuanxian";
        } else if (projectType == SchoolBusProject.PROJECT_TYPE) {
            projectCode = "xiaoyuanbus";
        } else if (projectType == ShuttleBusProject.PROJECT_TYPE) {
            projectCode = "dingzhibus";
        } else if (projectType == OfficialCarProject.PROJECT_TYPE) {
            projectCode = "gongwuche";
        } else if (projectType == TourProject.PROJECT_TYPE) {
            projectCode = "jingqu";
        } else if (projectType == HotelProject.PROJECT_TYPE) {
            projectCode = "newjiudian";
        } else if (projectType == CarPoolingProject.PROJECT_TYPE) {
            projectCode = "chengjipinche";
        }
        return projectCode;
    }

    @NonNull
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // Reloads so the grid follows the member id now stored in preferences.
            if ("com.gartetec.ACTION_LOGIN_STATE_CHANGED".equals(intent.getAction())) {
                loadProjects();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 登录状态变更
        IntentFilter loginFilter = new IntentFilter("com.gartetec.ACTION_LOGIN_STATE_CHANGED");
        // Registered only while attached; onDetachedFromWindow removes it, so broadcasts sent
        // while detached trigger no reload.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginStateReceiver, loginFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginStateReceiver);
    }
}
