// Stand-in for the AMap search SDK's GeocodeResult: the place-list entries that match the query.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<PoiItem> matches;

    public GeocodeResult(GeocodeQuery query, List<PoiItem> matches) {
        this.query = query;
        this.matches = matches;
    }
}
