/*
 * Serializable latitude/longitude pair, used for the pickup, drop-off and simulated path points
 * that this page reads and draws.
 */
package com.gartetec.hybrid.ui.driver;

import com.gartetec.amap.locate.convert.ConvertTo;
import com.gartetec.amap.locate.convert.Lat;
import com.gartetec.amap.locate.convert.LatLngInside;
import com.gartetec.amap.locate.convert.Lng;

import java.io.Serializable;

@LatLngInside(convertTo = ConvertTo.GD)
public class CbdLatLng implements Serializable {
    @Lat
    public double lat;
    @Lng
    public double lng;
}
