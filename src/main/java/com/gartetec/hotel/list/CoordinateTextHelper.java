/*
 * Turns a coordinate type code into the label shown for it. The user's location and the
 * destination get fixed string resources, while a point of interest shows the label the caller
 * passes in.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.text.TextUtils;

import com.gartetec.R;
import com.gartetec.core.DebugConfig;

/**
 * 坐标类型显示文字helper类
 */
public class CoordinateTextHelper {

    /** 我的当前位置坐标 */
    public static final String TYPE_MY_LOCATION = "1";

    public static final String TYPE_POI = "2";

    /** 目的地 */
    public static final String TYPE_DESTINATION = "3";


    /** 根据坐标类型获取显示文字 */
    public static String getCoordinateLabel(Context context, String typeCode, String coordinateLabel) {
        // TextUtils.equals compares by content, so a null typeCode matches none of the constants
        // and falls through to the last two branches.
        if (TextUtils.equals(typeCode, TYPE_MY_LOCATION)) {
            return context.getString(R.string.hotel_list_my_location);
        } else if (TextUtils.equals(typeCode, TYPE_DESTINATION)) {
            return context.getString(R.string.hotel_list_destination);
        } else if (TextUtils.equals(typeCode, TYPE_POI)) {
            return coordinateLabel;
        } else if (DebugConfig.enabled) {
            throw new RuntimeException("unknown Coordinate type for " + typeCode);
        } else {
            return "";
        }
    }
}
