// Stand-in for the AMap search SDK's GeocodeSearch: answers from the place list (Places) on the main
// thread. Reverse geocoding takes the nearest entry's address; geocoding matches names in the city.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * AMap asks its web service here and can throw AMapException; this stub answers from the place
     * list and never reports a failure.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        Places.Place nearest = Places.nearest(point.getLatitude(), point.getLongitude());
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place place : Places.within(point.getLatitude(), point.getLongitude(), query.getRadius())) {
            pois.add(place.toPoiItem());
        }
        return new RegeocodeAddress(nearest.formatAddress(), nearest.province, nearest.city, nearest.district,
                nearest.cityCode, nearest.adCode, new StreetNumber(nearest.street, nearest.number), pois);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The lookup runs on the calling thread before the post, while AMap's Asyn methods search
        // in the background. Only the callback is deferred, and its code is always success.
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<PoiItem> matches = new ArrayList<>();
        for (Places.Place place : Places.search(query.getLocationName(), query.getCity())) {
            matches.add(place.toPoiItem());
        }
        final GeocodeResult result = new GeocodeResult(query, matches);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
