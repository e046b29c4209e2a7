/*
 * Stores one-time guide flags and a few small settings for the bus-ticket screens, using static
 * helpers over the preference store inherited from AppPreferences. Each guide flag is a string:
 * its setter writes "1" and its getter returns "0" until that happens, so callers test the
 * getter's string (the search list checks it with JsonUtils.isFalseString). Double speed is also
 * kept as "1"/"0". The shake-picture setting is a boolean that defaults to false, and the
 * one-free-price count is an int that defaults to 0.
 */
package com.gartetec.bus;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.common.AppPreferences;

/**
 * 汽车票配置文件
 */
public class BusGuidePreferences extends AppPreferences {

    /**
     * Key names, not values; changing one makes every flag already saved under the old name read
     * as its default again.
     */
    private static final String searchListGuideKey = "searchListGuide";
    private static final String doubleSpeedKey = "doubleSpeed";
    private static final String orderDetailCodeGuideKey = "orderDetailCodeGuide";
    private static final String autoDisplayShakePictureKey = "autoDisplayShakePicture";
    private static final String busOneFreePriceCountKey = "bus_oneFreePrice_count";
    @NonNull
    private static String orderWriteMapStationGuideKey = "orderWriteMapStationGuide";


    protected BusGuidePreferences(@NonNull Context context) {
        super(context);
    }

    /**
     * 标记车次列表引导已显示
     */
    public static void setSearchListGuideShown(@NonNull Context context) {
        // One-way flag: nothing in this class writes "0" back, so once set the guide stays marked
        // as shown.
        getPreferences(context)
                .putString(false, searchListGuideKey, "1")
                .apply();
    }

    public static String getSearchListGuideShown(@NonNull Context context) {
        // Returns "0" when the flag was never written, e.g. on a fresh install.
        return getPreferences(context)
                .getString(false, searchListGuideKey, "0");
    }

    /**
     * 标记为填写订单页面地图定位 引导是否显示
     */
    public static void setOrderWriteMapStationGuideShown(@NonNull Context context) {
        getPreferences(context)
                .putString(false, orderWriteMapStationGuideKey, "1")
                .apply();
    }

    public static String getOrderWriteMapStationGuideShown(@NonNull Context context) {
        return getPreferences(context)
                .getString(false, orderWriteMapStationGuideKey, "0");
    }


    /**
     * 设置是否倍速
     */
    public static void setDoubleSpeed(@NonNull Context context, boolean isBus_find_Double) {
        // Maps the boolean to the same "1"/"0" string form the guide flags use: true gives "1",
        // false leaves "0".
        String speed = "0";
        if (isBus_find_Double) {
            speed = "1";
        }
        getPreferences(context).putString(false, doubleSpeedKey, speed).apply();
    }

    /**
     * 获取存储的倍速
     */
    public static String getDoubleSpeed(@NonNull Context context) {
        // Returns the stored string, or "0" if setDoubleSpeed was never called, so callers must
        // parse it rather than use it as a boolean.
        return getPreferences(context).getString(false, doubleSpeedKey, "0");
    }

    /**
     * 标记车票详情页面到车站验证码显示提示 是否显示
     */
    public static String getOrderDetailCodeGuide(@NonNull Context context) {
        return getPreferences(context).getString(false, orderDetailCodeGuideKey, "0");
    }


    /**
     * 标记车票详情页面到车站验证码显示提示 是否显示
     */
    public static void setOrderDetailCodeGuide(@NonNull Context context) {
        // Like the other guide flags, this can only be set to "1"; the getter above returns "0"
        // until then.
        getPreferences(context).putString(false, orderDetailCodeGuideKey, "1").apply();
    }

    /**
     * 是否自动显示摇一摇图片
     *
     * @param isOK 是否选中显示
     */
    public static void setAutoDisplayShakePicture(@NonNull Context context, boolean isOK) {
        getPreferences(context).putBoolean(false, autoDisplayShakePictureKey, isOK).apply();
    }

    /**
     * @return 是否自动显示摇一摇图片
     */
    public static boolean isAutoDisplayShakePicture(@NonNull Context context) {
        // Defaults to false, so automatic display stays off until the user turns it on.
        return getPreferences(context).getBoolean(false, autoDisplayShakePictureKey, false);
    }

    public static void setOneFreePriceCount(@NonNull Context context, int count) {
        // Unlike the other entries here, this one is written and read with true as the first
        // argument; setter and getter both pass true.
        getPreferences(context).putInt(true, busOneFreePriceCountKey, count).apply();
    }

    public static int getOneFreePriceCount(@NonNull Context context) {
        // Returns 0 when no count has been stored.
        return getPreferences(context).getInt(true, busOneFreePriceCountKey, 0);
    }


}
