/*
 * Describes sending the member's own coordinates to the server under the "memberposition" action,
 * using the same "concurrent" host type as GetDriverLocation.
 */
package com.gartetec.webservice.buspositionhandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.webservice.BusPositionHandler;

/**
 * 发送自己的经纬度
 */
public class MemberPosition extends BusPositionHandler {
    @LatLngInside(convertTo = ConvertTo.BD)
    public static class ReqBody {
        /** 会员Id */
        @Nullable
        public String memberId;
        /** 纬度 */
        @Lat
        public double lat;
        /** 经度 */
        @Lng
        public double lng;
    }
    /**
     * Returns the constant "concurrent" host type in place of the base default.
     */
    @Override
    public String getHostType() {
        return "concurrent";
    }

    @Override
    @NonNull
    public String getActionName() {
        return "memberposition";
    }
}
