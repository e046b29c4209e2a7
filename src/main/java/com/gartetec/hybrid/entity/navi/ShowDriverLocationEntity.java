/*
 * Holds a driver's profile, car details, display flags and pickup and delivery points for a
 * driver-location view. The flag fields are Strings holding 0 or 1, as their comments state.
 */
package com.gartetec.hybrid.entity.navi;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.hybrid.ui.driver.CbdLatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@LatLngInside(convertTo = ConvertTo.GD)
public class ShowDriverLocationEntity implements Serializable{
    public String title;
    public String driverId;
    /**
     * 2：先生，1：女士
     */
    public String gender;
    public String driverName;
    public String carBrandModel;
    public String carNo;
    /** 二进制数据格式 */
    public String carColor;
    /** 0：不需要连线，1：需要连线 */
    public String needDrawLine;
    /** 0：不分享位置信息，1：分享位置信息 */
    public String needShareLocation;
    public String mobileNo;
    /**
     * 默认上车点纬度
     */
    @Lat
    public double selectedPickLat;
    /**
     * 默认上车点经度
     */
    @Lng
    public double selectedPickLng;

    @NonNull
    public List<CbdLatLng> pickPointList = new ArrayList<>();

    @NonNull
    public List<CbdLatLng> deliverPointList = new ArrayList<>();
}
