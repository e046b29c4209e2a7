package com.gartetec.car.addresssearch;

import java.util.List;

import permission.PermissionCallback;

import com.gartetec.projectcommon.locate.LocateView;

/**
 * Location permission for the history's located-address row: granted, the row locates at once;
 * either way a tap on it hands the located address back (or asks again while refused).
 */
class LocationPermissionCallback implements PermissionCallback {

    private final AddressHistoryFragment fragment;

    LocationPermissionCallback(AddressHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissions) {
        fragment.mLocateView.setOnClickListener(new LocatedAddressClickListener(fragment));
        fragment.mLocateView.startLocate(LocateView.DisplayMode.ADDRESS, null);
    }

    @Override
    public void onDenied(List<String> permissions) {
        fragment.mLocateView.setOnClickListener(new LocatedAddressClickListener(fragment));
    }
}
