/*
 * Shows the current location in a clickable bar, either as a city name or as a street plus an
 * address. setup stores the display mode and the click listener, creates the
 * LocationUpdateCallback, then calls refreshLocation. refreshLocation either shows the last known
 * location, or shows a progress state and asks LocationManager to locate with that callback. A
 * click passes the last location to the listener when the locate status is SUCCESS, and starts a
 * new locate when the status is FAILED.
 */
package com.gartetec.projectcommon.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.ui.BaseActivity;

/**
 * 定位控件
 */
public class LocationView extends LinearLayout implements View.OnClickListener {

    private OnLocationClickListener listener;
    /**
     * Stays ADDRESS until setup replaces it.
     */
    DisplayMode displayMode = DisplayMode.ADDRESS;
    /**
     * Stays null until setup runs, so setup is expected before any refresh or click that starts a
     * locate with this callback.
     */
    private LocationCallback locationCallback;
    TextView subTitleView;
    ProgressBar progressBar;
    TextView titleView;

    public LocationView(Context context) {
        super(context);
        // 布局预览时跳过初始化
        if (!isInEditMode()) {
            initViews();
        }
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局预览时跳过初始化
        if (!isInEditMode()) {
            initViews();
        }
    }

    public LocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 布局预览时跳过初始化
        if (!isInEditMode()) {
            initViews();
        }
    }

    private void initViews() {
        // Inflates into this view itself and registers the whole bar as its own click target.
        LayoutInflater.from(getContext()).inflate(R.layout.view_location_view, this);
        setOnClickListener(this);
        subTitleView = findViewById(R.id.tv_sub_title);
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.tv_title);
    }

    private void refreshLocation() {
        // 当前定位信息
        LocationInfo locInfo = LocationManager.getLastLocation();
        // 如果定位信息为空，去执行服务进行定位
        if (locInfo == null) {
            // With no last location, the bar shows the progress bar and the locating text and
            // hides the subtitle, then requests a locate. The result arrives through
            // locationCallback, not through this method.
            progressBar.setVisibility(View.VISIBLE);
            titleView.setText(R.string.locate_ongoing);
            subTitleView.setVisibility(View.GONE);
            LocationManager.getInstance(getContext()).setCallback(locationCallback).locate(true);
            // 否则显示定位信息
        } else if (locInfo != null) {
            // CITY hides the subtitle and shows only the city. ADDRESS puts the street in the
            // subtitle and the full address in the title. Both modes then hide the progress bar.
            if (displayMode == DisplayMode.CITY) {
                subTitleView.setVisibility(View.GONE);
                titleView.setText(locInfo.getCity(getContext(), true));
            } else if (displayMode == DisplayMode.ADDRESS) {
                subTitleView.setText(locInfo.getStreet());
                titleView.setText(locInfo.getAddress());
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 使用定位控件<br />
     * 初始化定位,并且显示当前定位
     * @param activity      LocationView所在的activity
     * @param displayMode   显示定位信息，城市信息或地址详细信息 DisplayMode.CITY,DisplayMode.ADDRESS
     * @param listener      点击定位后的回调
     */
    public void setup(BaseActivity activity, DisplayMode displayMode, OnLocationClickListener listener) {
        this.displayMode = displayMode;
        this.listener = listener;
        locationCallback = new LocationUpdateCallback(this, activity, activity);
        refreshLocation();
    }

    @Override
    public void onClick(View view) {
        // Any status other than SUCCESS or FAILED makes a click do nothing.
        if (LocationManager.getStatus(getContext()) == LocateStatus.SUCCESS) {
            LocationInfo locInfo = LocationManager.getLastLocation();
            // The listener is skipped if it was never set, or if no last location is available
            // even though the status is SUCCESS.
            if (listener != null && locInfo != null) {
                listener.onLocationClick(locInfo);
            }
        } else if (LocationManager.getStatus(getContext()) == LocateStatus.FAILED) {
            // A retry shows the progress state but, unlike refreshLocation, leaves the subtitle's
            // visibility as it is.
            progressBar.setVisibility(View.VISIBLE);
            titleView.setText(R.string.locate_ongoing);
            LocationManager.getInstance(getContext()).setCallback(locationCallback).locate(true);
        }
    }

}
