/*
 * Hosts the bus and train search views as stacked children of a frame and shows one at a time, bus
 * by default. Start commands pick the project and pre-fill its search fields. Fragment binding is
 * forwarded to both views. Activity results are routed to the owning view by request code.
 */
package com.gartetec.main.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.database.DbUtils;

import params.AirportBusArgs;

import com.gartetec.bus.BusProject;
import com.gartetec.bus.home.BusSearchParams;
import com.gartetec.common.StartCommand;
import com.gartetec.main.homepage.StartCommandCallback;
import com.gartetec.train.TrainProject;
import com.gartetec.train.home.TrainSearchParams;

import app.database.DbManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页/汽车tab/火车tab 内容view
 */
public class MainProjectViewGroup extends FrameLayout {

    /**
     * Values accepted by setDisplayProject. displayedProject starts at 0, which matches neither,
     * so the call in init always takes effect.
     */
    public static final int PROJECT_BUS = 1;
    public static final int PROJECT_TRAIN = 2;
    private BusProjectView busProject;
    private TrainProjectView trainProject;
    private DbUtils provider = DbManager.getDbUtils();
    private int displayedProject;

    public MainProjectViewGroup(Context context) {
        this(context, null);
    }

    public MainProjectViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainProjectViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        busProject = new BusProjectView(getContext());
        addView(busProject);

        trainProject = new TrainProjectView(getContext());
        addView(trainProject);

        setDisplayProject(PROJECT_BUS);
    }

    public void bindFragment(Fragment fragment) {
        busProject.bindFragment(fragment);
        trainProject.bindFragment(fragment);
    }

    public void handleStartCommand(StartCommandCallback callbackIntent) {
        if (callbackIntent == null || callbackIntent.getStartCommand().command == null) {
            return;
        }
        StartCommand startCommand = callbackIntent.getStartCommand().command;
        if (startCommand.getProjectType() == BusProject.PROJECT_TYPE_BUS) {
            AirportBusArgs busArgs = startCommand.startParams;
            // A city is passed only when its name is non-empty; otherwise null is handed on. Only
            // the departure city carries an id and the fromStartCommand mark; the arrival city is
            // passed without an id.
            BusSearchParams fromParams = null;
            if (!TextUtils.isEmpty(busArgs.startCity)) {
                fromParams = new BusSearchParams(busArgs.startCity, busArgs.startCityId);
                fromParams.fromStartCommand = true;
            }
            BusSearchParams toParams = null;
            if (!TextUtils.isEmpty(busArgs.arriveCity)) {
                toParams = new BusSearchParams(busArgs.arriveCity, null);
            }
            setDisplayProject(PROJECT_BUS);
            busProject
                    .setSearchParams(fromParams, toParams, busArgs.startDate);
        } else if (startCommand.getProjectType() == TrainProject.projectType) {
            AirportBusArgs trainArgs = startCommand.startParams;
            setDisplayProject(PROJECT_TRAIN);

            String fromPY = null;
            String fromCN = null;
            String toPY = null;
            String toCN = null;
            String fromDate = null;
            // Train fields come from the string extras map. When extras is null, every field stays
            // null and the train view still receives a parameter object with all fields empty.
            if (trainArgs.extras != null) {
                fromPY = trainArgs.extras.get("fromStationPY");
                fromCN = trainArgs.extras.get("fromStationCN");
                toPY = trainArgs.extras.get("toStationPY");
                toCN = trainArgs.extras.get("toStationCN");
                fromDate = trainArgs.extras.get("searchDate");
            }
            TrainSearchParams trainSearchParams = new TrainSearchParams();
            trainSearchParams.fromStationName = fromCN;
            trainSearchParams.fromStationPinyin = fromPY;
            trainSearchParams.toStationName = toCN;
            trainSearchParams.toStationPinyin = toPY;
            trainSearchParams.searchDate = fromDate;
            trainProject.setParams(trainSearchParams);
        }
    }

    /**
     * 选中某一个项目显示界面，其他项目隐藏界面
     *
     * @param projectType {@link #PROJECT_BUS}、{@link #PROJECT_TRAIN}
     */
    public void setDisplayProject(int projectType) {
        // Selecting the project already on show returns early, so repeated calls change nothing.
        if (projectType == displayedProject) {
            return;
        }
        displayedProject = projectType;
        // All children are hidden first, then only the chosen one is shown; an unknown type
        // therefore leaves every child hidden.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        if (displayedProject == PROJECT_BUS) {
            busProject.setVisibility(VISIBLE);
        } else if (displayedProject == PROJECT_TRAIN) {
            trainProject.setVisibility(VISIBLE);
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 101–103 belong to the bus view and 104–106 to the train view; any other
        // code is dropped.
        if (requestCode == 101
                || requestCode == 102
                || requestCode == 103) {
            busProject.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 104
                || requestCode == 105
                || requestCode == 106) {
            trainProject.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Source-retention annotation; it declares no members or value constraints here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProjectType {
    }
}
