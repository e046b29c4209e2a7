/*
 * Data shapes for the address picker page and its city checks. ReqParams arrives with the current
 * city, open-city lists and service-area polygons; AddressData and ResParams carry a picked place
 * with its surcharges. isAddressSupported and isCitySupported decide availability by exact string
 * match after normalising names with LocationUtils.formatCityName, comparing against cityList or
 * selectedCity. Request-side coordinate types are tagged for conversion to GD and result-side
 * types to BD, with @Lat and @Lng marking the coordinate fields.
 */
package com.gartetec.hybrid.entity.locate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.servicetype.JsonUtils;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.ui.freerecyclerview.BaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点页实体
 */
public class AddressSearchEntity {

    /**
     * Polygon vertex used by ServiceAreas; both fields are marked under this class's GD conversion
     * tag.
     */
    @LatLngInside(convertTo = ConvertTo.GD)
    public static class LatLng implements Serializable {
        @Lat
        public double lat;
        @Lng
        public double lng;

        public LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    @LatLngInside(convertTo = ConvertTo.GD)
    public static class ReqParams implements Serializable {
        public String selectedCity; // 当前城市名
        public String selectedLat; // 当前城市lat
        public String selectedLng; // 当前城市lng
        @Lat
        public double centerLat;
        @Lng
        public double centerLng;
        /**
         * Read through JsonUtils.isTrueString in isAddressSupported, where it selects which
         * matching rules apply.
         */
        public String enableChooseCity = "1"; // 是否支持切换城市 1 支持, 0 不支持
        @NonNull
        public ArrayList<String> cityHistories = new ArrayList<>(); // 城市列表历史开通的城市
        @NonNull
        public ArrayList<String> hotCityList = new ArrayList<>(); // 热门开通城市
        /**
         * Cities grouped by category; this is the list consulted by isCitySupported and by the
         * located-address check.
         */
        @NonNull
        public ArrayList<CityCategory> cityList = new ArrayList<>(); // 所有开通城市
        @NonNull
        public List<ServiceAreas> serviceAreaList = new ArrayList<>(); // 配置的服务区列表
        public String hideSearchBar; // 是否隐藏地图上的搜索入口
        public String addressSearchTitle; // 搜索页标题
        public String cityListTitle; // 城市列表页标题
        public String departure;
        public String eventId; // 事件id
        @NonNull
        public String pickCity = ""; // 上车地址选择城市
        @NonNull
        public String deliverCity = "";// 下车地址选择城市
        @NonNull
        public ArrayList<ServiceAreas> pickServiceAreaList = new ArrayList<>(); // 上车地址选择城市服务区列表
        @NonNull
        public ArrayList<ServiceAreas> deliverServiceAreaList = new ArrayList<>(); // 下车地址选择城市服务区列表


        /**
         * Twenty fixed RGB colours; ServiceAreas.color does not draw from this palette by default
         * and starts as red.
         */
        public static final int[] COLORS = new int[]{
                Color.rgb(0x05, 0x7f, 0xff), Color.rgb(0xff, 0x30, 0x00),
                Color.rgb(0xf8, 0x3f, 0xff), Color.rgb(0x09, 0xbe, 0xab),
                Color.rgb(0x85, 0xbc, 0x47), Color.rgb(0xff, 0x76, 0x2c),
                Color.rgb(0xe3, 0x1a, 0x51), Color.rgb(0xff, 0xa7, 0x11),
                Color.rgb(0xbb, 0x4f, 0xff), Color.rgb(0x26, 0xf2, 0xff),
                Color.rgb(0x32, 0xff, 0x17), Color.rgb(0x5a, 0x00, 0xff),
                Color.rgb(0xba, 0x95, 0xff), Color.rgb(0xbe, 0xff, 0x23),
                Color.rgb(0xb2, 0x60, 0x07), Color.rgb(0x00, 0x8e, 0xac),
                Color.rgb(0x6f, 0xdb, 0xff), Color.rgb(0xff, 0xa3, 0x40),
                Color.rgb(0xff, 0xd0, 0x2c), Color.rgb(0x00, 0xd2, 0x85)};

        /**
         * One configured area: surcharge strings defaulting to "0", a display colour and the
         * polygon points.
         */
        public static class ServiceAreas extends BaseItem implements Serializable {
            @NonNull
            public String carPoolAddFee = "0";
            @NonNull
            public String carAddFee = "0";
            public int color = Color.RED;
            @NonNull
            public List<LatLng> mapPointList = new ArrayList<>();

            /**
             * Copies mapPointList into a new list of AMap LatLng in the same order; an empty
             * polygon gives an empty list.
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

        /**
         * Decides whether a picked address lies in a usable city. It overwrites selectedCity,
         * addressData.city and, when present, addressData.district with their formatted names, so
         * the caller's objects change. A null address or an empty city returns false without
         * touching anything.
         */
        public boolean isAddressSupported(Context context, @Nullable AddressData addressData) {
            boolean isAddressSupported = false;
            if (addressData != null && !TextUtils.isEmpty(addressData.city)) {
                selectedCity = LocationUtils.formatCityName(context, selectedCity);
                addressData.city = LocationUtils.formatCityName(context, addressData.city);
                if (!TextUtils.isEmpty(addressData.district)) {
                    addressData.district = LocationUtils.formatCityName(context, addressData.district);
                }
                // When switching is enabled (the default "1"), a located address only needs its
                // city in cityList, while a chosen address must match selectedCity by city or by
                // district.
                if (JsonUtils.isTrueString(enableChooseCity)) {
                    if (addressData.isLocate) {
                        // 定位地址：在开通城市列表中找到该城市，则认为“可用”
                        boolean isOpen = false;
                        for (CityCategory cityCategory : cityList) {
                            for (CityData city : cityCategory.cities) {
                                if (addressData.city.equals(city.name)) {
                                    isOpen = true;
                                    break;
                                }
                            }
                            if (isOpen) {
                                break;
                            }
                        }
                        // Returns here, so selectedCity and district play no part for located
                        // addresses.
                        return isOpen;
                    }
                    // 非定位地址：按城市直接比较, 与地址选择页进入的城市一致即认为“可用”
                    if (TextUtils.isEmpty(addressData.district)) {
                        isAddressSupported = selectedCity.equals(addressData.city);
                    } else {
                        // Example: selectedCity "Y", address city "X", district "Y": the city test
                        // fails, then the district equals selectedCity, so the address is
                        // supported.
                        if (selectedCity.equals(addressData.city)) {
                            isAddressSupported = true;
                        } else {
                            isAddressSupported = addressData.district.equals(selectedCity);
                        }
                    }
                } else {
                    // 不支持切换城市时只需要与selectedCity做比较
                    if (TextUtils.isEmpty(selectedCity)) {
                        // With switching disabled and no selectedCity, no address is supported;
                        // otherwise the same city-then-district match below applies.
                        isAddressSupported = false;
                    } else if (TextUtils.isEmpty(addressData.district)) {
                        isAddressSupported = selectedCity.equals(addressData.city);
                    } else {
                        if (selectedCity.equals(addressData.city)) {
                            isAddressSupported = true;
                        } else {
                            isAddressSupported = addressData.district.equals(selectedCity);
                        }
                    }
                }
            }
            return isAddressSupported;
        }

        /**
         * Normalises only its local copy of city, then scans every category of cityList for an
         * exact name match. A null or empty city, or an empty cityList, gives false. Unlike
         * isAddressSupported, it changes no fields.
         */
        public boolean isCitySupported(Context context, String city) {
            if (!TextUtils.isEmpty(city)) {
                city = LocationUtils.formatCityName(context, city);
                for (CityCategory cityCategory : cityList) {
                    for (CityData cityData : cityCategory.cities) {
                        if (city.equals(cityData.name)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Reply to the web page with the chosen place, tagged for BD conversion, unlike the GD-tagged
     * request types.
     */
    @LatLngInside(convertTo = ConvertTo.BD)
    public static class ResParams implements Serializable {
        public String addressName; // 地址名
        public String addressDetail; // 详细地址
        @Nullable
        public String city; // 城市名
        public String carAddFee; //车动加价费用
        public String carPoolAddFee; //并动加价费用
        @Lat
        public double lat; // 纬度
        @Lng
        public double lng; // 经度
        public String district;
        public String province;
    }

    /**
     * Candidate address shown in the list; city may be null, and both fee strings start as "0".
     */
    @LatLngInside(convertTo = ConvertTo.BD)
    public static class AddressData extends BaseItem implements Serializable{
        public String addressName;
        public String addressDetail = "";
        @Nullable
        public String city;
        @NonNull
        public String carAddFee = "0"; //车动加价费用
        @NonNull
        public String carPoolAddFee = "0"; //并动加价费用
        @Lat
        public double lat;
        @Lng
        public double lng;
        public String district;
        public String province;
        /**
         * When true, isAddressSupported switches to the open-city check instead of comparing with
         * selectedCity.
         */
        public boolean isLocate = false; // 是否为定位自动获取的地址
    }

    /**
     * Only name is compared by the support checks.
     */
    public static class CityData implements Serializable {
        public String name;
        public String py;
        public String pinyin;
        public String searchName;
    }

    /**
     * Cities grouped under a prefix; cities starts as an empty list rather than null.
     */
    public static class CityCategory implements Serializable {
        public String prefix;
        @NonNull
        public List<CityData> cities = new ArrayList<>();
    }

}
