package com.gartetec.car.addresssearch;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.gartetec.projectcommon.locate.LocateResult;
import com.gartetec.projectcommon.locate.LocateView;

/**
 * A tap on the located-address row: the located position goes back as the chosen address; with
 * no permission yet, the permission is asked for again.
 */
class LocatedAddressClickListener extends LocateView.LocateClickListener {

    private final AddressHistoryFragment fragment;

    LocatedAddressClickListener(AddressHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated(AMapLocation location) {
        fragment.returnLocatedAddress(new LocateResult(location));
    }

    @Override
    public void onLocateNeeded() {
        fragment.requestPermissions(new LocationPermissionCallback(fragment), Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
