// Stand-in for the AMap search SDK's StreetNumber.
package com.amap.api.services.geocoder;

/**
 * AMap's StreetNumber also gives direction, distance and point; this stub has only street and
 * number.
 */
public class StreetNumber {
    private final String street;
    private final String number;

    public StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}
