/*
 * Serializable filter data whose children nest items into the levels shown by HotelMultiLevelView;
 * latitude and longitude are the fields marked for the class's LatLngInside annotation.
 */
package com.gartetec.hotel.widget.multiLevel;

import android.support.annotation.NonNull;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛選条件数据模型
 */
@LatLngInside(convertTo = ConvertTo.GD)
public class FilterItem implements Serializable {

    public String title;
    public String subtitle;
    public String key;
    public String value;
    @Lat
    public double latitude;
    @Lng
    public double longitude;

    public String extraOne;
    public String extraTwo;
    public String extraThree;
    public String extraFour;

    /**
     * Starts empty; HotelMultiLevelView treats an empty list as a leaf.
     */
    @NonNull
    public List<FilterItem> children = new ArrayList<>();

}
