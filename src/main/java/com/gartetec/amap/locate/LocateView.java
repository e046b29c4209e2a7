/*
 * Compound view that inflates view_location through data binding and shows progress, a failure
 * text, or the located city or address. locate() shows a cached or simulated location at once when
 * one exists; otherwise it shows progress and asks AMapLocator for a fix. Results pass through
 * internalCallback, which redraws the view and then forwards to the public callback.
 * LocateClickListener lets a click report a cached location or start locating.
 */
package com.gartetec.amap.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;

import app.location.databinding.ViewLocationBinding;
import resources.R;

public class LocateView extends LinearLayout {

    public LocateView(Context context) {
        super(context);
        // Binding is skipped in the layout editor, so binding stays null there and updateState and
        // getTitle cannot run in edit mode.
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

    public LocateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initBinding();
        }
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private ViewLocationBinding binding;

    private void initBinding() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_location, this, true);
    }

    /**
     * Passed to AMapLocator. Each outcome updates the view first and then forwards to callback if
     * one is set. The outer callback receives the delivered location, but the view redraws from
     * getCachedOrSimulated.
     */
    @NonNull
    /** 定位状态监听器 */
    private LocateCallback internalCallback = new LocateCallback() {
        @Override
        public void onSuccess(@NonNull AMapLocation location) {
            updateState(LocateState.SUCCESS);
            if (callback != null) {
                callback.onSuccess(location);
            }
        }

        // Errors update the view first and are then passed on to the outer callback.
        @Override public void onError(int statusCode, @NonNull String statusInfo) {
            // The base onError in LocateCallback is empty.
            super.onError(statusCode, statusInfo);
            updateState(LocateState.FAILED);
            if (callback != null) {
                callback.onError(statusCode, statusInfo);
            }
        }
    };

    /**
     * May be null. It is replaced by each locate() call.
     */
    public LocateCallback callback;

    public enum DisplayType {
        /** 显示市的详细地址*/
        ADDRESS,
        /** 显示市 */
        CITY
    }

    /**
     * Read only when a success is drawn. It is set by locate() and stays ADDRESS until then.
     */
    private DisplayType displayType = DisplayType.ADDRESS;

    /**
     * UNINITIALIZED matches no branch and leaves the view unchanged.
     */
    private void updateState(LocateState state) {
        if (state == LocateState.FAILED) {
            binding.progressBar.setVisibility(GONE);
            binding.titleText.setVisibility(GONE);
            binding.subTitleText.setText(R.string.locate_failed);

        } else if (state == LocateState.ONGOING) {
            binding.progressBar.setVisibility(VISIBLE);
            binding.subTitleText.setText(R.string.locate_ongoing3);
            binding.titleText.setVisibility(GONE);

        } else if (state == LocateState.SUCCESS) {
            // A success is drawn from the cache, not from the delivered fix. If the new fix fails
            // AMapLocator's filter (no city, or a non-positive coordinate), the failure text
            // appears even after onSuccess.
            AMapLocation location = getCachedOrSimulated();
            if (location == null) {
                binding.progressBar.setVisibility(GONE);
                binding.titleText.setVisibility(GONE);
                binding.subTitleText.setText(R.string.locate_failed);
                return;
            }
            if (displayType == DisplayType.CITY) {
                binding.titleText.setVisibility(GONE);
                binding.subTitleText.setVisibility(VISIBLE);
                // A null or empty city becomes the locate_unknown string inside formatCityName,
                // since TextUtils.isEmpty treats null as empty.
                binding.subTitleText.setText(LocationUtils.formatCityName(getContext(), location.getCity()));
            } else if (displayType == DisplayType.ADDRESS) {
                binding.titleText.setVisibility(GONE);
                binding.subTitleText.setVisibility(VISIBLE);
                binding.subTitleText.setText(location.getAddress());
            }
            binding.progressBar.setVisibility(GONE);
        }
    }

    /**
     * 返回借定位缓存或模拟定位，以便和{@link #updateState(LocateState)}的后续处理兼容
     */
    private AMapLocation getCachedOrSimulated() {
        // Checks simulation first, then falls back to AMapLocator's filtered last location, which
        // also returns null when the service is off or permission is denied.
        AMapLocation location;
        SimulateLocation simulated = LocationUtils.getSimulateLocation(getContext());
        if (simulated != null) {
            location = simulated.toLocation();
        } else {
            location = AMapLocator.getInstance(getContext()).getLastLocation();
            if (location == null) {
                location = null;
            }
        }
        return location;
    }

    /**
     * Stores displayType and callback first, so a synchronous cache hit reaches the new callback.
     * Without permission, only the view shows failure and the outer callback is not called.
     */
    public void locate(DisplayType displayType, @Nullable LocateCallback callback) {
        this.displayType = displayType;
        this.callback = callback;
        if (hasLocationPermission()) {
            // With a cache or simulation, internalCallback.onSuccess runs synchronously on the
            // calling thread and no request is made.
            if (getCachedOrSimulated() != null) {
                //有缓存或模拟定位时不需要定位
                internalCallback.onSuccess(getCachedOrSimulated());
            } else {
                updateState(LocateState.ONGOING);
                AMapLocator.getInstance(getContext()).locate(internalCallback);
            }
        } else {
            updateState(LocateState.FAILED);
        }
    }

    /**
     * Before API 23 (M), permissions are granted at install time, so this is always true there.
     */
    private boolean hasLocationPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(
                        getContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Skips the permission check. AMapLocator.locate still answers from its cache if one is
     * usable.
     */
    public void startLocating() {
        updateState(LocateState.ONGOING);
        AMapLocator.getInstance(getContext()).locate(internalCallback);
    }

    /**
     * Reads subTitleText, the view that carries both the status text and the located city or
     * address.
     */
    @NonNull public String getTitle() {
        return binding.subTitleText.getText().toString().trim();
    }

    /**
     * Reads titleText, which every updateState branch hides.
     */
    @NonNull public String getSubTitle() {
        return binding.titleText.getText().toString().trim();
    }

    /**
     * Click listener for a LocateView. Clicks on any other kind of view are ignored.
     */
    public static abstract class LocateClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (v instanceof LocateView) {
                LocateView locateView = (LocateView) v;
                // A cached fix goes straight to onLocated without redrawing the view. Otherwise
                // locating starts if permission exists, or else onNoPermission is called.
                AMapLocation location = AMapLocator.getInstance(v.getContext()).getLastLocation();
                if (location != null) {
                    onLocated(location);
                } else {
                    if (locateView.hasLocationPermission()) {
                        locateView.startLocating();
                    } else {
                        onNoPermission();
                    }
                }

            }
        }

        public abstract void onLocated(AMapLocation location);

        public abstract void onNoPermission();

    }

}
