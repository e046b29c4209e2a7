/*
 * Fetches the list of project entries from the server and lays them out four to a row as
 * icon-and-name tiles, with grid lines drawn between them. Loading starts as soon as the view is
 * built. It runs again whenever a RefreshEvent with needRefresh set arrives over EventBus while
 * the view is attached. A tile tap sends a tracking event, named by setEvent and labelled with a
 * key derived from the project type, then opens that project's home page through ProjectNavigator.
 */
package com.gartetec.main.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.schoolbus.SchoolBusProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.ProjectNavigator;
import com.gartetec.common.view.GridViewGroup;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.carpooling.CarPoolingProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.hybrid.project.customcharateredbus.CustomCharteredBusProject;
import com.gartetec.hybrid.project.officialcar.OfficialCarProject;
import com.gartetec.hybrid.project.shuttlebus.ShuttleBusProject;
import com.gartetec.hybrid.project.tour.TourProject;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.train.TrainProject;
import com.gartetec.webservice.commonhandler.GetProjectList;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * projects list
 */
public class ProjectsViewGroup extends GridViewGroup {
    /**
     * Tracking event name used for tile taps; it stays null until setEvent is called.
     */
    private String event;

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Posted on the default EventBus to ask for a reload; an event with needRefresh false is
     * ignored.
     */
    public static class RefreshEvent {
        public boolean needRefresh;
    }

    private Paint linePaint;

    public ProjectsViewGroup(Context context) {
        this(context, null);
    }

    public ProjectsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Four tiles per row; dispatchDraw hard-codes the same count, so both must change
        // together.
        setChildNumInRow(4);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_default));
        // Stroke width is in raw pixels, not scaled by screen density.
        linePaint.setStrokeWidth(3);

        loadProjects();
    }

    private void showProjects(List<GetProjectList.ProjectInfo> projectList) {
        // Existing tiles are removed first so a refresh replaces the grid instead of appending to
        // it.
        removeAllViews();
        for (final GetProjectList.ProjectInfo projectInfo : projectList) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_bus_home_project_entrance, this, false);
            ImageView iv = view.findViewById(R.id.iv_project_entrance);
            TextView tv = view.findViewById(R.id.tv_project_entrance);
            ImageView recommend = view.findViewById(R.id.iv_project_recommend);
            // Each field is optional. With no name the layout's default text stays, and with no
            // picture the layout's default image stays. The recommend badge is shown only when
            // recIcon is present.
            if (!TextUtils.isEmpty(projectInfo.projectName)) {
                tv.setText(projectInfo.projectName);
            }
            if (!TextUtils.isEmpty(projectInfo.projectPic)) {
                Picasso.with(getContext()).load(projectInfo.projectPic)
                        .placeholder(R.drawable.ic_bus_home_project_entrance_default)
                        .into(iv);
            }
            if (!TextUtils.isEmpty(projectInfo.recIcon)) {
                recommend.setVisibility(VISIBLE);
                Picasso.with(getContext()).load(projectInfo.recIcon).into(recommend);
            } else {
                recommend.setVisibility(GONE);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String trackType = projectTypeKey(projectInfo.projectType);
                    TrackUtils.trackEvent(getContext(), event, trackType);

                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("url", projectInfo.projectUrl);
                    // startCity is always sent blank from this entry point.
                    paramsMap.put("startCity", "");
                    ProjectNavigator navigator =
                            ProjectNavigator.of(projectInfo.projectType);
                    // The context is cast to Activity, so this view has to be created with an
                    // activity context.
                    navigator.openProjectHome((Activity) getContext(), paramsMap);
                }
            });
            addView(view);
        }
    }

    private void loadProjects() {
        final GetProjectList.ReqBody reqBody = new GetProjectList.ReqBody();

        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.locationId = "0";
        new HttpTask<GetProjectList.ResBody>(new HttpTaskCallbackAdapter(getContext()), reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetProjectList.ResBody> result) {
                super.onSuccess(result);
                GetProjectList.ResBody body = result.getResponse().getBody();
                // A null body or an empty list hides the whole grid; otherwise the grid is rebuilt
                // and shown.
                if (body != null && body.projectTypeList.size() > 0) {
                    showProjects(body.projectTypeList);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        }.ignoreError().startRequest();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the grid lines land on top of the tiles.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The row count rounds up, and the loop draws row + 1 horizontal lines so the top and
        // bottom edges are included. For example, 6 tiles give 2 rows and lines at 0, h and 2h,
        // where h is the first child's measured height, taken as the height of every row.
        int row = (int) Math.ceil(getChildCount() / 4.0);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float colWidth = width / 4.0f;
        float rowHeight = getChildAt(0).getMeasuredHeight();
        for (int i = 0; i <= row; i++) {
            float rowY = i * rowHeight;
            canvas.drawLine(0, rowY, width, rowY, linePaint);
        }
        // Vertical lines sit at the right edge of each of the four columns and span the full view
        // height. With a 1080 px width they fall at 270, 540, 810 and 1080, and none is drawn at x
        // = 0.
        for (int j = 0; j < 4; j++) {
            float colX = (j + 1) * colWidth;
            canvas.drawLine(colX, 0, colX, height, linePaint);
        }
    }

    /**
     * map project type to project key
     */
    private static String projectTypeKey(int projectType) {
        final String projectTrain = "train";
        final String projectBusCharter = "dingzhibus";
        final String projectCarCharter = "dingzhibaoche";
        final String projectAirportBus = "jichangzhuanxian";
        final String projectSchoolBus = "xiaoyuanbus";
        final String projectDrivingCharter = "dingzhikuaiche";
        final String projectBusCommuter = "chengjipinche";
        final String projectOfficialBus = "gongwuche";
        final String projectTicketTraveller = "jingqu";
        final String projectNewHotelbooking = "newjiudian";
        // type 28 shares the key of type 14
        if (projectType == 28) {
            projectType = CustomCharteredBusProject.PROJECT_TYPE;
        }
        // An unmatched type maps to an empty string, which is then sent as the tracking label.
        String result = "";
        // Types are compared with each project class's type constant in turn, and the first match
        // wins.
        if (projectType == TrainProject.projectType) {
            result = projectTrain;
        } else if (projectType == CustomCarProject.PROJECT_TYPE) {
            result = projectDrivingCharter;
        } else if (projectType == CustomCharteredBusProject.PROJECT_TYPE) {
            result = projectCarCharter;
        } else if (projectType == AirportBusProject.PROJECT_TYPE) {
            result = projectAirportBus;
        } else if (projectType == SchoolBusProject.PROJECT_TYPE) {
            result = projectSchoolBus;
        } else if (projectType == ShuttleBusProject.PROJECT_TYPE) {
            result = projectBusCharter;
        } else if (projectType == OfficialCarProject.PROJECT_TYPE) {
            result = projectOfficialBus;
        } else if (projectType == TourProject.PROJECT_TYPE) {
            result = projectTicketTraveller;
        } else if (projectType == HotelProject.PROJECT_TYPE) {
            result = projectNewHotelbooking;
        } else if (projectType == CarPoolingProject.PROJECT_TYPE) {
            result = projectBusCommuter;
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attach and detach, so the view receives refresh events only while
        // it is in a window, and the bus releases it on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this because of its onEvent name and its RefreshEvent parameter.
     */
    public void onEvent(RefreshEvent event) {
        if (event != null && event.needRefresh) {
            loadProjects();
        }
    }
}
