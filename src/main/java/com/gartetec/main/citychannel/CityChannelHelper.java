package com.gartetec.main.citychannel;

import android.content.Context;
import android.text.TextUtils;

import city.CityChannel;

import com.gartetec.amap.locate.LocationUtils;

/**
 * 帮助构建 {@link CityChannel}
 */
public class CityChannelHelper {
    /**
     * 构建城市频道，cityServer 为空时使用 cityClient
     * @param context    上下文
     * @param cityClient 备选城市名
     * @param cityServer 优先使用的城市名
     */
    public static CityChannel createChannel(Context context, String cityClient, String cityServer) {
        // cityServer wins unless it is empty while cityClient is not. If both are empty,
        // cityServer is passed through unchanged.
        String cityName = TextUtils.isEmpty(cityServer) && !TextUtils.isEmpty(cityClient)
                ? cityClient : cityServer;
        return CityChannel.create(context, LocationUtils.formatCityName(context, cityName), 3);
    }
}
