/*
 * Passes a picked entry's key and display text to the host.
 */
package com.gartetec.common.passenger.citylist;

interface CitySelectListener {

    void onSelected(String key, String value);
}
