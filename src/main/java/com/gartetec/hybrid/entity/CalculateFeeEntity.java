/*
 * Request and reply shapes for a fee check. The request carries a chosen point and a list of
 * service-area polygons, each with two surcharge strings and a display colour. The reply returns
 * an in-areas flag and the two fee strings, all as strings.
 */
package com.gartetec.hybrid.entity;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.gartetec.ui.freerecyclerview.BaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalculateFeeEntity {

    public static class ReqParams implements Serializable {
        public double selectedLat;
        public double selectedLng;
        @NonNull
        public List<ServiceAreas> serviceAreaList = new ArrayList<>();

        public static class ServiceAreas extends BaseItem implements Serializable {
            /**
             * Both fee strings start as "0" rather than null, so an area sent without fees still
             * reads as a numeric string.
             */
            @NonNull
            public String carPoolAddFee = "0";
            @NonNull
            public String carAddFee = "0";
            public int color = Color.RED;
            /**
             * Has no access modifier, so only code in this package can fill it directly;
             * toGDLatLngList is the public way to read the points.
             */
            @NonNull
            List<LatLng> mapPointList = new ArrayList<>();

            /**
             * Copies mapPointList into a new list of AMap LatLng in the same order, leaving the
             * source points unchanged; an empty polygon gives an empty list.
             */
            @NonNull
            public List<com.amap.api.maps.model.LatLng> toGDLatLngList() {
                List<com.amap.api.maps.model.LatLng> result = new ArrayList<>();
                for (LatLng latLng : mapPointList) {
                    result.add(new com.amap.api.maps.model.LatLng(latLng.lat, latLng.lng));
                }
                return result;
            }
        }
    }

    public static class ResParams implements Serializable {
        public String isInAreas;
        public String carPoolAddFee;
        public String carAddFee;
    }

    public static class LatLng implements Serializable {
        public double lat;
        public double lng;

        public LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

}
