// Stand-in for the AMap location SDK's AMapLocationClient: a location device. It reports the fixed
// position DEFAULT_LATITUDE/DEFAULT_LONGITUDE (Suzhou railway station, named in the README), or the
// location a test hands to setTestLocation, with the address of the nearest place of the search
// stand-in's place list, to its listeners on the main thread: once, or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    public static final double DEFAULT_LATITUDE = 31.33016;
    public static final double DEFAULT_LONGITUDE = 120.61071;

    private static AMapLocation testLocation;
    private static AMapLocation lastKnownLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentLocation();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastKnownLocation = location;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The context is ignored in this stub, while the SDK's client uses it to reach the device's
     * location services.
     */
    public AMapLocationClient(Context context) {
    }

    /** For tests: the location the device reports from now on; null goes back to the fixed position. */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    private static AMapLocation currentLocation() {
        if (testLocation != null) {
            AMapLocation copy = new AMapLocation(testLocation);
            copyAddress(testLocation, copy);
            return copy;
        }
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(DEFAULT_LATITUDE);
        location.setLongitude(DEFAULT_LONGITUDE);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setSatellites(8);
        // The address fields are filled here whatever the option's needAddress says, while the SDK
        // leaves them out when no address is asked for.
        Places.Place place = Places.nearest(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
        location.setCountry("中国");
        location.setProvince(place.province);
        location.setCity(place.city);
        location.setDistrict(place.district);
        location.setCityCode(place.cityCode);
        location.setAdCode(place.adCode);
        location.setStreet(place.street);
        location.setNumber(place.number);
        location.setRoad(place.street);
        location.setAddress(place.formatAddress());
        location.setPoiName(place.name);
        location.setAoiName(place.name);
        return location;
    }

    private static void copyAddress(AMapLocation from, AMapLocation to) {
        to.setErrorCode(from.getErrorCode());
        to.setErrorInfo(from.getErrorInfo());
        to.setLocationDetail(from.getLocationDetail());
        to.setLocationType(from.getLocationType());
        to.setCountry(from.getCountry());
        to.setProvince(from.getProvince());
        to.setCity(from.getCity());
        to.setDistrict(from.getDistrict());
        to.setCityCode(from.getCityCode());
        to.setAdCode(from.getAdCode());
        to.setAddress(from.getAddress());
        to.setPoiName(from.getPoiName());
        to.setAoiName(from.getAoiName());
        to.setStreet(from.getStreet());
        to.setNumber(from.getStreetNum());
        to.setRoad(from.getRoad());
        to.setSatellites(from.getSatellites());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        mainHandler.removeCallbacks(report);
        started = true;
        mainHandler.post(report);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
