/*
 * Static singleton that holds the last located or picked city and a cached response for each
 * city-channel section. Each cache has a setter that records the current time and a getter that
 * returns null once more than 7,200,000 ms (two hours) separate that time from now. Math.abs means
 * a clock moved back more than two hours also counts as expired. clear() drops the city, the
 * region fields and every cached response but leaves the timestamps. Only getInstance is
 * synchronized; all fields are read and written without locking.
 */
package com.gartetec.main.citychannel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.webservice.citychannelhandler.GetAirportBusList;
import com.gartetec.webservice.citychannelhandler.GetBusStation;
import com.gartetec.webservice.citychannelhandler.GetCityHotResource;
import com.gartetec.webservice.citychannelhandler.GetCityWeather;
import com.gartetec.webservice.citychannelhandler.GetHotSceneryList;
import com.gartetec.webservice.citychannelhandler.GetProductList;

import java.io.Serializable;

/**
 * 城市频道缓存input数据状态
 */
public class CityChannelState implements Serializable {

    /**
     * Private, so the only instance comes from getInstance.
     */
    private CityChannelState() {
    }

    /**
     * 获取单例
     */
    public static CityChannelState getInstance() {
        // The creation check runs under sLock, so concurrent first calls all receive one instance.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new CityChannelState();
            }
            return sInstance;
        }
    }

    /** 最后定位/选择的城市名 */
    public String cityName = "";
    /** 最后定位/选择的城市所对应的城市code */
    public String cityCode = "";
    /**
     * Never null; clear() resets it to empty.
     */
    @NonNull
    public String regionName = "";
    @NonNull
    public String regionCode = "";

    /*------------ cache states ------------*/

    private static final long CACHE_DURATION_MS = 2 * 60 * 60 * 1000; // 缓存时间
    private static CityChannelState sInstance;
    private static final Object sLock = new Object();

    /**
     * Timestamps start at creation time and clear() leaves them as they are. After a clear, the
     * getters return null because the caches are null, not because they expired.
     */
    private long weatherTime = System.currentTimeMillis();
    private long busStationTime = System.currentTimeMillis();
    private long productListTime = System.currentTimeMillis();
    private long hotSceneryTime = System.currentTimeMillis();
    private long airportBusTime = System.currentTimeMillis();
    private long hotResourceTime = System.currentTimeMillis();

    /**
     * Null until set, after clear(), or when set to null. The getter also hides it once it is
     * expired.
     */
    @Nullable
    private GetCityWeather.ResBody weatherCache;

    @Nullable
    private GetBusStation.ResBody busStationCache;

    @Nullable
    private GetProductList.ResBody productListCache;

    @Nullable
    private GetHotSceneryList.ResBody hotSceneryCache;

    @Nullable
    private GetAirportBusList.ResBody airportBusCache;

    @Nullable
    private GetCityHotResource.ResBody hotResourceCache;

    /**
     * 是否有城市信息
     */
    public boolean hasCityInfo() {
        // True only when both the name and the code are non-empty; a code alone is not enough.
        return !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode);
    }

    /***
     * 清除缓存
     */
    public void clear() {
        cityName = "";
        cityCode = "";
        regionName = "";
        regionCode = "";
        weatherCache = null;
        busStationCache = null;
        productListCache = null;
        hotSceneryCache = null;
        airportBusCache = null;
        hotResourceCache = null;
    }

    /**
     * Also restarts the two-hour window, even when the value passed is null.
     */
    public void setWeather(GetCityWeather.ResBody weatherCache) {
        this.weatherCache = weatherCache;
        weatherTime = System.currentTimeMillis();
    }

    /**
     * Set at time t, the value is returned while the difference between t and now is at most
     * 7,200,000 ms; exactly 7,200,000 is still valid. The expired value is only hidden, never
     * cleared.
     */
    @Nullable
    public GetCityWeather.ResBody getWeather() {
        // 是否过期
        if (Math.abs(weatherTime - System.currentTimeMillis()) > CACHE_DURATION_MS) {
            // 已经过期
            return null;
        }
        return weatherCache;
    }

    /**
     * Stores the bus-station response and restarts its two-hour window.
     */
    public void setBusStation(GetBusStation.ResBody busStationCache) {
        this.busStationCache = busStationCache;
        busStationTime = System.currentTimeMillis();
    }

    /**
     * Same expiry rule as getWeather, measured from the last setBusStation call.
     */
    @Nullable
    public GetBusStation.ResBody getBusStation() {
        // 是否过期
        if (Math.abs(busStationTime - System.currentTimeMillis()) > CACHE_DURATION_MS) {
            // 已经过期
            return null;
        }
        return busStationCache;
    }

    /**
     * Stores the airport-bus response and restarts its two-hour window.
     */
    public void setAirportBus(GetAirportBusList.ResBody airportBusCache) {
        this.airportBusCache = airportBusCache;
        airportBusTime = System.currentTimeMillis();
    }

    /**
     * Same expiry rule, measured from the last setAirportBus call.
     */
    @Nullable
    public GetAirportBusList.ResBody getAirportBus() {
        // 是否过期
        if (Math.abs(airportBusTime - System.currentTimeMillis()) > CACHE_DURATION_MS) {
            // 已经过期
            return null;
        }
        return airportBusCache;
    }

    /**
     * Stores the product-list response and restarts its two-hour window.
     */
    public void setProductList(GetProductList.ResBody productListCache) {
        this.productListCache = productListCache;
        productListTime = System.currentTimeMillis();
    }

    /**
     * Same expiry rule, measured from the last setProductList call.
     */
    @Nullable
    public GetProductList.ResBody getProductList() {
        // 是否过期
        if (Math.abs(productListTime - System.currentTimeMillis()) > CACHE_DURATION_MS) {
            // 已经过期
            return null;
        }
        return productListCache;
    }

    /**
     * Stores the hot-scenery response and restarts its two-hour window.
     */
    public void setHotScenery(GetHotSceneryList.ResBody hotSceneryCache) {
        this.hotSceneryCache = hotSceneryCache;
        hotSceneryTime = System.currentTimeMillis();
    }

    /**
     * Same expiry rule, measured from the last setHotScenery call.
     */
    @Nullable
    public GetHotSceneryList.ResBody getHotScenery() {
        // 是否过期
        if (Math.abs(hotSceneryTime - System.currentTimeMillis()) > CACHE_DURATION_MS) {
            // 已经过期
            return null;
        }
        return hotSceneryCache;
    }

    /**
     * Stores the hot-resource response and restarts its two-hour window.
     */
    public void setHotResource(GetCityHotResource.ResBody hotResourceCache) {
        this.hotResourceCache = hotResourceCache;
        hotResourceTime = System.currentTimeMillis();
    }

    /**
     * Same expiry rule, measured from the last setHotResource call. Before any set, the window
     * runs from creation time and the cache is null.
     */
    @Nullable
    public GetCityHotResource.ResBody getHotResource() {
        // 是否过期
        if (Math.abs(hotResourceTime - System.currentTimeMillis()) > CACHE_DURATION_MS) {
            // 已经过期
            return null;
        }
        return hotResourceCache;
    }

}
