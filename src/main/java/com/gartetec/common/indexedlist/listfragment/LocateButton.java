/*
 * A button that shows the city of the last known location, or a cycling "locating" hint while a
 * location request runs, and can start a new request. init styles the button and either shows the
 * cached location at once or starts a silent request. State changes go through updateState; while
 * locating, showNextHint and LocateHandler post each other a message every 500 ms, stepping the
 * hint through three stages until updateState cancels them. ButtonLocateCallback receives results
 * and forwards them to locateListener only for requests started with notification on.
 * LocateClickListener checks service and permission before reusing the cached location or locating
 * again.
 */
package com.gartetec.common.indexedlist.listfragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocateState;
import com.gartetec.amap.locate.LocationUtils;

import java.lang.ref.WeakReference;

/**
 * 是“定位”按钮，也可以用作“重新定位”按钮
 */
public class LocateButton extends AppCompatButton {

    /**
     * what value of the repeating hint message; its obj carries the stage, 1 to 3.
     */
    private static final int MSG_COUNTDOWN = 1;

    /**
     * Told of results only for requests started with notification on, as from locate(true) or a
     * click.
     */
    public LocateCallback locateListener;

    /**
     * A LocateHandler made in init, holding the button weakly.
     */
    private Handler handler;

    /** 当前选中的城市名，定位城市以此开头时按钮显示为选中状态 */
    private String selectedCity;

    /** 标识显示的文字 */
    private int hintStage = 1;
    /**
     * One callback serves every request from this button, so setNotifyListener affects the result
     * of any request still running.
     */
    private ButtonLocateCallback locateCallback;

    public LocateButton(@NonNull Context context) {
        super(context);
        // Each constructor ends in init, which may start a location request at once.
        init();
    }

    public LocateButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocateButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLocateListener(LocateCallback locateListener) {
        this.locateListener = locateListener;
    }

    private void showNextHint() {
        // Drops any pending stage first, so only one loop runs.
        handler.removeMessages(MSG_COUNTDOWN);
        // Posts the current stage, then advances 1→2, 2→3, 3→1; with hintStage 3 this posts 3 now
        // and the next call posts 1.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_COUNTDOWN, hintStage), 500);
        if (hintStage >= 3) {
            hintStage = 1;
        } else {
            hintStage++;
        }
    }

    /** 根据定位状态，更新按钮显示 */
    private void updateState(LocateState locateState) {
        // Any state change stops the hint loop; ONGOING starts it again.
        handler.removeMessages(MSG_COUNTDOWN);
        if (locateState == LocateState.FAILED) {
            // As a hint, this only shows while the text is empty.
            setHint(R.string.city_list_locate_again);
        } else if (locateState == LocateState.ONGOING) {
            // The first hint shows at once; the loop continues from the stage left in hintStage,
            // which is not reset between requests.
            setHint(R.string.locate_ongoing1);
            showNextHint();
        } else if (locateState == LocateState.SUCCESS) {
            // The text comes from AMapLocator's last location, not from the location a callback
            // received.
            AMapLocation aMapLocation = AMapLocator.getInstance(getContext()).getLastLocation();
            if (aMapLocation == null) {
                setHint(R.string.city_list_locate_again);
            } else {
                String cityName = aMapLocation.getCity();
                setText(LocationUtils.formatCityName(getContext(), cityName));
            }
        }
    }

    public void init() {
        handler = new LocateHandler(this);
        locateCallback = new ButtonLocateCallback(this);
        // Hints, used for the locating and failed states, are drawn in the primary colour; city
        // text uses the colour state list below.
        setHintTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.item_height));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_primary_selected_blue));
        setBackgroundResource(R.drawable.btn_white_selected_blue_frame);
        setGravity(Gravity.CENTER);

        // A cached location is shown at once without a request; otherwise a request starts with
        // notification off, so locateListener is not called for it.
        AMapLocation aMapLocation = AMapLocator.getInstance(getContext()).getLastLocation();
        if (aMapLocation != null) {
            if (!TextUtils.isEmpty(selectedCity)) {
                setSelected(aMapLocation.getCity().startsWith(selectedCity));
            }
            updateState(LocateState.SUCCESS);
        } else {
            updateState(LocateState.ONGOING);

            locateCallback.setNotifyListener(false);
            AMapLocator.getInstance(getContext()).locate(locateCallback);
        }
    }

    private boolean hasLocationPermission() {
        boolean hasPermission;
        // Before Android 6.0 (API 23) permissions are granted at install, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            hasPermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    /** 重新定位 */
    public void locate(boolean notifyListener) {
        // The flag is set before the request starts so the callback reads it for this request.
        locateCallback.setNotifyListener(notifyListener);
        updateState(LocateState.ONGOING);
        AMapLocator.getInstance(getContext()).locate(locateCallback);
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
        AMapLocation aMapLocation = AMapLocator.getInstance(getContext()).getLastLocation();
        // Selected when the located city starts with selectedCity, e.g. a located "Hangzhou City"
        // with "Hangzhou" selected; an empty selectedCity leaves the selected state as it was.
        if (aMapLocation != null && !TextUtils.isEmpty(selectedCity)) {
            setSelected(aMapLocation.getCity().startsWith(selectedCity));
        }
    }

    /**
     * 点击事件监听器
     */
    abstract static class LocateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks on any other view are ignored.
            if (v instanceof LocateButton) {
                LocateButton locateButton = (LocateButton) v;
                // Checks run in order: location service first, then permission; the abstract hooks
                // let the owner react to each.
                if (!LocationUtils.isLocationServiceEnabled(v.getContext())) {
                    onServiceDisabled();
                } else if (!locateButton.hasLocationPermission()) {
                    onPermissionDenied();
                } else {
                    // 已有上次定位结果时直接使用，否则重新定位
                    AMapLocation aMapLocation = AMapLocator.getInstance(locateButton.getContext()).getLastLocation();
                    // Empty button text means no city has been shown yet, so it locates again even
                    // when a cached location exists.
                    if (null == aMapLocation || TextUtils.isEmpty(locateButton.getText())) {
                        // 重新定位
                        locateButton.handler.removeMessages(MSG_COUNTDOWN);
                        // Starts the hint loop at once; locate's updateState then cancels and
                        // restarts it.
                        locateButton.showNextHint();
                        locateButton.locate(true);
                    } else {
                        // Stops any hint loop and reports the cached location without a request;
                        // locateListener is not called on this path.
                        locateButton.handler.removeMessages(MSG_COUNTDOWN);
                        onLocated(aMapLocation);
                    }
                }
            }
        }

        /** 位置服务未启用 */
        public abstract void onServiceDisabled();

        /** 没有定位权限 */
        public abstract void onPermissionDenied();

        /** 获取到位置信息 */
        public abstract void onLocated(AMapLocation aMapLocation);
    }


    /**
     * Holds the button weakly, so a pending request does not keep it from being garbage collected;
     * results arriving after that are dropped.
     */
    private static class ButtonLocateCallback extends LocateCallback {

        /**
         * False for the silent request from init; locate sets it for each user request.
         */
        private boolean notifyEnabled = false;
        private WeakReference<LocateButton> buttonRef;

        ButtonLocateCallback(LocateButton button) {
            buttonRef = new WeakReference<>(button);
        }

        void setNotifyListener(boolean notifyEnabled) {
            this.notifyEnabled = notifyEnabled;
        }

        @Override
        public void onSuccess(@NonNull AMapLocation aMapLocation) {
            if (buttonRef != null && buttonRef.get() != null) {
                LocateButton locateButton = buttonRef.get();
                // The text is reread from AMapLocator, while the selected state uses the location
                // passed in.
                locateButton.updateState(LocateState.SUCCESS);
                if (!TextUtils.isEmpty(locateButton.selectedCity)) {
                    locateButton.setSelected(aMapLocation.getCity().startsWith(locateButton.selectedCity));
                }

                if (locateButton.locateListener != null && notifyEnabled) {
                    locateButton.locateListener.onSuccess(aMapLocation);
                }
            }
        }

        @Override
        public void onError(int errCode, @NonNull String errInfo) {
            super.onError(errCode, errInfo);
            if (buttonRef != null && buttonRef.get() != null) {
                LocateButton locateButton = buttonRef.get();
                // Failure ends the loop and shows the "locate again" hint.
                locateButton.updateState(LocateState.FAILED);

                if (locateButton.locateListener != null && notifyEnabled) {
                    locateButton.locateListener.onError(errCode, errInfo);
                }
            }
        }
    }


    /**
     * Runs the hint loop; the weak reference keeps queued messages from holding a detached button.
     */
    private static class LocateHandler extends Handler {

        private WeakReference<LocateButton> buttonRef;

        LocateHandler(LocateButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (buttonRef != null && buttonRef.get() != null) {
                LocateButton locateButton = buttonRef.get();
                switch (msg.what) {
                    case MSG_COUNTDOWN: // 1,2,3
                        // The boxed stage that showNextHint put in obj.
                        int stage = (Integer) msg.obj;
                        // Each stage sets its hint and posts the next, so the loop runs until
                        // updateState removes MSG_COUNTDOWN.
                        if (stage == 1) {
                            locateButton.setHint(R.string.locate_ongoing1);
                            locateButton.showNextHint();
                        } else if (stage == 2) {
                            locateButton.setHint(R.string.locate_ongoing2);
                            locateButton.showNextHint();
                        } else if (stage == 3) {
                            locateButton.setHint(R.string.locate_ongoing3);
                            locateButton.showNextHint();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
