// Stand-in for the AMap search SDK's PoiSearch: keyword search over the place list (Places), by city,
// paged, answered on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * AMap queries its web service here and can throw AMapException; this stub searches the place
     * list and never fails.
     */
    public PoiResult searchPOI() {
        // Places in the query's city come first; without the city limit the other cities' follow.
        List<Places.Place> matches = Places.search(query.getQueryString(), query.getCity());
        if (!query.isCityLimit()) {
            for (Places.Place place : Places.search(query.getQueryString(), "")) {
                if (!matches.contains(place)) {
                    matches.add(place);
                }
            }
        }
        int pageSize = Math.max(1, query.getPageSize());
        int from = query.getPageNum() * pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = Math.max(0, from); i < Math.min(matches.size(), from + pageSize); i++) {
            page.add(matches.get(i).toPoiItem());
        }
        return new PoiResult(query, page, (matches.size() + pageSize - 1) / pageSize);
    }

    public void searchPOIAsyn() {
        // The search runs on the calling thread before the post, unlike AMap, which searches in
        // the background, and the reported code is always success.
        final PoiResult result = searchPOI();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        /**
         * Stored but never used to filter, whereas AMap's query limits results to this category.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean isCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }
}
