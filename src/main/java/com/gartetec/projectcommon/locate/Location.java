/*
 * Copies a location fix from the AMap SDK into a subclass that also keeps a converted coordinate
 * pair. BeanPreparer.convert produces that pair from the fix's raw latitude and longitude.
 * getConvertedLatitude and getConvertedLongitude return the converted values, while the inherited
 * getLatitude and getLongitude keep returning the raw ones.
 */
package com.gartetec.projectcommon.locate;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.gartetec.projectcommon.locate.convert.BeanPreparer;

/**
 * 扩展自AMapLocation, 增加了存储经纬度的LatLng成员变量
 */
public class Location extends AMapLocation {

    private LatLng latLng;

    public Location(AMapLocation amapLocation){
        super(amapLocation);

        // Computed once in the constructor. Later setLatitude or setLongitude calls on this object
        // do not change it.
        latLng = BeanPreparer.convert(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));

        // 复制原定位信息
        setLocationType(amapLocation.getLocationType());
        setLocationDetail(amapLocation.getLocationDetail());
        setErrorCode(amapLocation.getErrorCode());
        setErrorInfo(amapLocation.getErrorInfo());
        setCountry(amapLocation.getCountry());
        setRoad(amapLocation.getRoad());
        setAddress(amapLocation.getAddress());
        setProvince(amapLocation.getProvince());
        setCity(amapLocation.getCity());
        setDistrict(amapLocation.getDistrict());
        setCityCode(amapLocation.getCityCode());
        setAdCode(amapLocation.getAdCode());
        setPoiName(amapLocation.getPoiName());
        setLatitude(amapLocation.getLatitude());
        setLongitude(amapLocation.getLongitude());
        setSatellites(amapLocation.getSatellites());
        setStreet(amapLocation.getStreet());
        setNumber(amapLocation.getStreetNum());
        setAoiName(amapLocation.getAoiName());
    }

    /**
     * @return 经纬度纠错后的纬度
     */
    public double getConvertedLatitude(){
        return latLng.latitude;
    }

    /**
     * @return 经纬度纠错后的经度
     */
    public double getConvertedLongitude(){
        return latLng.longitude;
    }
}
