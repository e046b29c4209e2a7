/*
 * Describes polling a driver's positions by driver id. Each request passes the timestamp from the
 * previous response, and the response returns the new timestamp with the positions listed.
 */
package com.gartetec.webservice.buspositionhandler;

import android.support.annotation.NonNull;

import com.gartetec.hybrid.ui.driver.CbdLatLng;
import com.gartetec.webservice.BusPositionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取司机经纬度
 */
public class GetDriverLocation extends BusPositionHandler {
    /**
     * timeStamp defaults to "0", so a first request sent without setting it carries "0" as its
     * previous-query value.
     */
    public static class ReqBody {
        /** 司机ID */
        public String driverId;
        /** 上次查询的 timeStamp */
        public String timeStamp = "0";
    }

    public static class ResBody {
        /** 时间戳 */
        public String timeStamp;
        @NonNull
        public List<CbdLatLng> positionList = new ArrayList<CbdLatLng>();
    }

    /**
     * Overrides the host type with the constant "concurrent"; MemberPosition returns the same
     * value.
     */
    @Override
    public String getHostType() {
        return "concurrent";
    }

    @Override
    @NonNull
    public String getActionName() {
        return "getcharteredposition";
    }
}
