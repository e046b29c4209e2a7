/*
 * Snapshot of the AMapLocation fields needed to replay a fix: copied field by field from a real
 * location and rebuilt by toLocation. LocationUtils saves it with Gson, which maps fields by name,
 * so the public field names form the stored format. Renaming a field leaves that field unread in
 * data that was saved earlier.
 */
package com.gartetec.amap.locate;

import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;

/**
 * 模拟定位的信息类
 */
public class SimulateLocation {
    /** 保存模拟定位的{@link android.content.SharedPreferences}*/
    public static final String KEY_SIMULATE_LOCATION = "simulate_location";

    /**
     * Fields are public so Gson can read and write them and callers can edit a snapshot before
     * saving it.
     */
    public String locationDetail;
    public int locationType;
    public String country;
    public String address;
    public String province;
    public String city;
    public String district;
    public String cityCode;
    public String adCode;
    public String poiName;
    public double latitude;
    public double longitude;
    public String street;
    public String streetNumber;
    public String aoiName;
    public float accuracy;
    public int satellites;

    /**
     * Copies 17 fields. The street number comes from getStreetNum and is restored through
     * setNumber.
     */
    public SimulateLocation(@NonNull AMapLocation location) {
        locationDetail = location.getLocationDetail();
        locationType = location.getLocationType();
        country = location.getCountry();
        address = location.getAddress();
        province = location.getProvince();
        city = location.getCity();
        district = location.getDistrict();
        cityCode = location.getCityCode();
        adCode = location.getAdCode();
        poiName = location.getPoiName();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        street = location.getStreet();
        streetNumber = location.getStreetNum();
        aoiName = location.getAoiName();
        accuracy = location.getAccuracy();
        satellites = location.getSatellites();
    }

    @NonNull
    public AMapLocation toLocation() {
        // Builds a new AMapLocation on each call, so callers can modify the result without
        // changing this snapshot. Fields not copied here keep whatever the new AMapLocation sets.
        AMapLocation location = new AMapLocation("");
        location.setLocationDetail(locationDetail);
        location.setLocationType(locationType);
        location.setCountry(country);
        location.setAddress(address);
        location.setProvince(province);
        location.setCity(city);
        location.setDistrict(district);
        location.setCityCode(cityCode);
        location.setAdCode(adCode);
        location.setPoiName(poiName);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setStreet(street);
        location.setNumber(streetNumber);
        location.setAoiName(aoiName);
        location.setAccuracy(accuracy);
        location.setSatellites(satellites);
        return location;
    }
}
