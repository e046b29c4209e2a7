/*
 * Hosts the bus and train search forms in one frame and shows one at a time. The bus form is
 * created at construction, while the train form is inflated from a `ViewStub` the first time the
 * train type is shown, then bound to the stored fragment. `setDisplayProject` hides every child
 * and shows the requested form. `handleStartCommand` turns an external start command's search
 * parameters into either bus `setData` or train `setParams`. `onActivityResult` routes each
 * request code to the form that started it.
 */
package com.gartetec.main.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.params.SearchParams;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.home.TextPair;
import com.gartetec.common.BaseProject;
import com.gartetec.main.homepage.StartCommandCallback;
import com.gartetec.train.home.BaseTrainHomeParams;
import com.gartetec.train.TrainProject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 客车/火车共用View
 */
public class BusTrainViewGroup extends FrameLayout {

    /**
     * Source-retained, so the annotation only guides compile-time checks; nothing stops other ints
     * at runtime.
     */
    @IntDef({TYPE_BUS, TYPE_TRAIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProjectType {
    }

    public static final int TYPE_BUS = 1;
    public static final int TYPE_TRAIN = 2;

    private ViewStub viewStub;
    private Fragment fragment;

    private BusProjectView busProject;
    private TrainProjectView trainProject;

    /**
     * Starts at 0, which matches neither type, so the `setDisplayProject(TYPE_BUS)` call in
     * `initViews` passes its change check.
     */
    @ProjectType
    private int projectType;

    public BusTrainViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public BusTrainViewGroup(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusTrainViewGroup(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        busProject = new BusProjectView(getContext());
        addView(busProject);
        // The placeholder stays in the frame until the first switch to train replaces it with the
        // inflated `TrainProjectView`.
        viewStub = new ViewStub(getContext(), R.layout.view_home_train_project);
        addView(viewStub);
        setDisplayProject(TYPE_BUS);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        // Binding the bus form also seeds it from city history; the train form is bound here only
        // if it already exists, otherwise at inflation.
        busProject.bindFragment(fragment);
        if (trainProject != null) {
            trainProject.bindFragment(fragment);
        }
    }

    /**
     * 处理外部启动命令
     */
    public void handleStartCommand(@Nullable StartCommandCallback callback) {
        // Nothing happens without a callback or without a `common` project on its start command.
        if (callback == null || callback.getStartCommand().common == null) return;
        BaseProject project = callback.getStartCommand().common;
        if (project.getProjectType() == BusProject.PROJECT_TYPE_BUS) {
            // 客车项目
            SearchParams params = project.startParams;
            TextPair departureCity = null;
            TextPair destCity = null;
            // A start city becomes a flagged pair, so its station is displayed next to it; an
            // empty city leaves the current departure unchanged.
            if (!TextUtils.isEmpty(params.startCity)) {
                departureCity = new TextPair(params.startCity, params.startStation);
                // 标记为站点
                departureCity.flagged = true;
            }
            if (!TextUtils.isEmpty(params.endCity)) {
                destCity = new TextPair(params.endCity, null);
            }
            // An empty date string makes `setData` keep the form's current date.
            String date = params.searchDate;
            setDisplayProject(TYPE_BUS);
            busProject.setData(departureCity, destCity, date);
        } else if (project.getProjectType() == TrainProject.projectType) {
            // 火车项目
            SearchParams params = project.startParams;
            String fromStationName = null;
            String fromStationPinyin = null;
            String toStationName = null;
            String toStationPinyin = null;
            String travelDate = null;
            // Without extras all five train values stay null and are passed on as null.
            if (params.extras != null) {
                fromStationPinyin = params.extras.get("fromStationPY");
                fromStationName = params.extras.get("fromStationCN");
                toStationPinyin = params.extras.get("toStationPY");
                toStationName = params.extras.get("toStationCN");
                travelDate = params.extras.get("searchDate");
            }
            BaseTrainHomeParams baseTrainHomeParams = new BaseTrainHomeParams();
            baseTrainHomeParams.fromStationName = fromStationName;
            baseTrainHomeParams.fromStationPinyin = fromStationPinyin;
            baseTrainHomeParams.toStationName = toStationName;
            baseTrainHomeParams.toStationPinyin = toStationPinyin;
            baseTrainHomeParams.travelDate = travelDate;

            // Switching first guarantees `trainProject` has been inflated before `setParams` is
            // called on it.
            setDisplayProject(TYPE_TRAIN);
            trainProject.setParams(baseTrainHomeParams);
        }
    }

    public void setDisplayProject(@ProjectType int projectType) {
        // Repeating the current type does nothing, so the stub is inflated at most once.
        if (projectType != this.projectType) {
            this.projectType = projectType;
            // 重置全部为GONE
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                childView.setVisibility(GONE);
            }
            // 设置指定类型的可见性
            if (this.projectType == TYPE_BUS) {
                busProject.setVisibility(VISIBLE);
            } else if (this.projectType == TYPE_TRAIN) {
                if (trainProject == null) {
                    // If `setFragment` has not run yet this binds null, but a later `setFragment`
                    // rebinds the now-existing train form.
                    trainProject = (TrainProjectView) viewStub.inflate();
                    trainProject.bindFragment(fragment);
                }
                trainProject.setVisibility(VISIBLE);
            }
        }
    }

    public int getProjectType() {
        return projectType;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bus codes are always forwarded; train codes are dropped while the train form has never
        // been inflated.
        if (requestCode == HomeFragment.REQUEST_CODE_BUS_DEPARTURE
                || requestCode == HomeFragment.REQUEST_CODE_BUS_DESTINATION
                || requestCode == HomeFragment.REQUEST_CODE_BUS_DATE) {
            busProject.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == HomeFragment.REQUEST_CODE_TRAIN_START_STATION
                || requestCode == HomeFragment.REQUEST_CODE_TRAIN_ARRIVE_STATION
                || requestCode == HomeFragment.REQUEST_CODE_TRAIN_DATE) {
            if (trainProject != null) {
                trainProject.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
