// Stand-in for the AMap search SDK's RegeocodeAddress: the address of the place-list entry nearest the
// point, and the entries within the query's radius as POIs.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * AMap's RegeocodeAddress also gives township, neighborhood, roads, crossroads and more, which
 * this stub lacks.
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private String city;
    private final String district;
    private final String cityCode;
    private final String adCode;
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    public RegeocodeAddress(String formatAddress, String province, String city, String district,
                            String cityCode, String adCode, StreetNumber streetNumber, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.streetNumber = streetNumber;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
