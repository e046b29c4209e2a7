/*
 * Shows the user's location as a title line next to a progress indicator, switching between
 * ongoing, success and failed displays. startLocate stores the display mode and wraps the caller's
 * listener in a callback that updates the view before forwarding. It then uses LocationHelper's
 * cached location, requests a new one, or fails at once when permission is missing. relocate
 * reuses the callback from the last startLocate. LocateClickListener turns a click on the view
 * into a report of the known location, a relocation, or a request for the host to get permission.
 */
package com.gartetec.projectcommon.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.gartetec.amap.locate.LocateState;
import com.gartetec.projectcommon.R;

import app.location.databinding.ViewLocationBinding;

/**
 * UI for user location
 *
 * @see LocationHelper
 * @see LocateCallback
 */
public class LocateView extends LinearLayout {

    private ViewLocationBinding binding;

    /**
     * Read when success is rendered, to choose whether the title shows the city or the full
     * address.
     */
    private DisplayMode mode = DisplayMode.ADDRESS;

    private LocateState state = LocateState.UNINITIALIZED;

    /**
     * The wrapper built by the latest startLocate. relocate passes it to LocationHelper, so
     * startLocate needs to run before relocate.
     */
    private LocateCallback callback;


    public LocateView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initBinding();
        }
    }

    public LocateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initBinding();
        }
    }

    public LocateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initBinding();
        }
    }

    private void initBinding() {
        // attachToParent is true, so the inflated layout's views become children of this
        // LinearLayout. Outside edit mode, every constructor sets binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_location, this, true);
    }

    /**
     * SUCCESS does not use the location given to the callback. It reads LocationHelper's stored
     * location again and shows the failed text if that is null. Any state other than FAILED,
     * ONGOING and SUCCESS leaves the views unchanged.
     */
    private void updateState(LocateState state) {
        this.state = state;
        if (this.state == LocateState.FAILED) {
            //定位失败
            binding.locateProgress.setVisibility(GONE);
            binding.subTitleText.setVisibility(GONE);
            binding.titleText.setText(R.string.locate_failed);
        } else if (this.state == LocateState.ONGOING) {
            //正在定位中
            binding.locateProgress.setVisibility(VISIBLE);
            binding.titleText.setText(R.string.locate_ongoing3);
            binding.subTitleText.setVisibility(GONE);
        } else if (this.state == LocateState.SUCCESS) {
            //定位成功
            AMapLocation location = LocationHelper.getInstance(getContext()).getLocation();
            if (location == null) {
                binding.locateProgress.setVisibility(GONE);
                binding.subTitleText.setVisibility(GONE);
                binding.titleText.setText(R.string.locate_failed);
            } else {
                // CITY passes the city name through CityNameResolver before showing it; ADDRESS
                // shows the raw address string.
                if (mode == DisplayMode.CITY) {
                    binding.subTitleText.setVisibility(GONE);
                    binding.titleText.setVisibility(VISIBLE);
                    binding.titleText.setText(CityNameResolver.resolve(getContext(),
                            location.getCity()));
                } else if (mode == DisplayMode.ADDRESS) {
                    binding.subTitleText.setVisibility(GONE);
                    binding.titleText.setVisibility(VISIBLE);
                    binding.titleText.setText(location.getAddress());
                }
                binding.locateProgress.setVisibility(GONE);
            }
        }
    }

    public void startLocate(DisplayMode mode, final LocateCallback listener) {
        this.mode = mode;
        // The wrapper is rebuilt on every call. It updates the view before forwarding success or
        // error to the listener.
        callback = new LocateCallback() {
            @Override
            public void onSuccess(Location location) {
                updateState(LocateState.SUCCESS);
                if (listener != null) {
                    listener.onSuccess(location);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                updateState(LocateState.FAILED);
                if (listener != null) {
                    listener.onError(code, errorMsg);
                }
            }
        };
        // Without permission the view goes straight to FAILED and requests nothing. With a cached
        // location it shows that location at once, sends no request and hands it to the listener.
        if (hasLocationPermission()) {
            Location cached = LocationHelper.getInstance(getContext()).getLocation();
            if (cached != null) {
                // The cached location goes through the wrapper rather than straight to the
                // listener, so the view shows it before the listener is called.
                callback.onSuccess(cached);
            } else {
                updateState(LocateState.ONGOING);
                LocationHelper.getInstance(getContext()).requestLocation(callback);
            }
        } else {
            updateState(LocateState.FAILED);
        }
    }

    private boolean hasLocationPermission() {
        // Below Android 6.0 permissions are granted at install time, so no runtime check is made.
        // From 6.0 on, only fine location is checked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests a new fix even when a location is cached, and shows the ongoing state until the
     * callback arrives.
     */
    public void relocate() {
        updateState(LocateState.ONGOING);
        LocationHelper.getInstance(getContext()).requestLocation(callback);
    }

    /**
     * get the displayed title text
     */
    public String getTitle() {
        // The trimmed text currently shown, for example the failure message, the resolved city
        // name or the address.
        return binding.titleText.getText().toString().trim();
    }

    public String getSubTitle() {
        return binding.subTitleText.getText().toString().trim();
    }


    /**
     * locate display mode
     */
    public enum DisplayMode {
        ADDRESS,        //详细地址
        CITY,           //城市
    }

    public static abstract class LocateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Clicks on any other view are ignored. With a stored location, the subclass receives
            // it at once. Without one, a view that has permission relocates; otherwise
            // onLocateNeeded lets the host ask for permission.
            if (view instanceof LocateView) {
                LocateView locateView = (LocateView) view;
                Location location = LocationHelper.getInstance(view.getContext()).getLocation();
                if (location != null) {
                    onLocated(location);
                } else {
                    if (locateView.hasLocationPermission()) {
                        // The new result goes to the callback from the view's last startLocate;
                        // onLocated is not called for it here.
                        locateView.relocate();
                    } else {
                        onLocateNeeded();
                    }
                }
            }
        }


        public abstract void onLocated(AMapLocation location);

        public abstract void onLocateNeeded();

    }
}
