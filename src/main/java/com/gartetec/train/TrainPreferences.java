/*
 * Stores train-ticket settings as pairs of static getters and setters over the shared
 * AppPreferences store, each pair tied to one private key constant. Every setter writes with
 * apply(), so the change shows in memory at once and reaches disk in the background. The
 * value-for-login-name pair uses the stored login name itself as its key, so it depends on
 * setLoginName having run first. Only the oneFreePrice counter passes true as the first argument
 * to the store's get and put calls; every other key passes false.
 */
package com.gartetec.train;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.common.AppPreferences;

/**
 * 火车票Preference
 */

public class TrainPreferences extends AppPreferences {

    /**
     * Callers don't need an instance, because every accessor is static and fetches the store
     * through getPreferences(context).
     */
    protected TrainPreferences(@NonNull Context context) {
        super(context);
    }

    private static final String stationVersionTimeKeyPrefix = "trainStationVersionTime_";

    /** 设置车站查询版本 */
    public static void setTrainStationVersionTime(@NonNull Context context, String lastTimeStamp) {
        // The stored key is the prefix plus "train_station4", so changing either part makes older
        // saved timestamps unreachable.
        getPreferences(context).putString(false, stationVersionTimeKeyPrefix + "train_station4", lastTimeStamp).apply();
    }

    /** 获得车站查询版本，格式是 yyyy-MM-dd HH:mm:ss */
    public static String getTrainStationVersionTime(@NonNull Context context) {
        // When nothing has been stored yet, this default is returned, in the same yyyy-MM-dd
        // HH:mm:ss format as the saved values.
        return getPreferences(context).getString(false, stationVersionTimeKeyPrefix + "train_station4", "2017-05-23 00:00:00");
    }

    /**
     * 车站列表是否已恢复过
     */
    private static final String stationListRecoveredKey = "stationListRecovered_2017-05-23 00:00:00";

    public static boolean isStationListRecovered(@NonNull Context context) {
        return getPreferences(context).getBoolean(false, stationListRecoveredKey, false);
    }

    public static void setStationListRecovered(@NonNull Context context, boolean isRecovered) {
        getPreferences(context).putBoolean(false, stationListRecoveredKey, isRecovered).apply();
    }

    private static final String grabWelcomeCheckKey = "grabWelcomeCheck";

    public static void setGrabWelcomeCheck(@NonNull Context context, boolean enable) {
        getPreferences(context).putBoolean(false, grabWelcomeCheckKey, enable).apply();
    }

    public static boolean isGrabWelcomeCheck(@NonNull Context context) {
        return getPreferences(context).getBoolean(false, grabWelcomeCheckKey, false);
    }

    private static final String loginNameKey = "12306LoginName";

    public static void setLoginName(@NonNull Context context, String loginName) {
        getPreferences(context).putString(false, loginNameKey, loginName).apply();
    }

    public static String getLoginName(@NonNull Context context) {
        return getPreferences(context).getString(false, loginNameKey, "");
    }

    private static final String loginNoKey = "12306LoginNo";

    public static void setLoginNo(@NonNull Context context, String loginNo) {
        getPreferences(context).putString(false, loginNoKey, loginNo).apply();
    }

    public static String getLoginNo(@NonNull Context context) {
        return getPreferences(context).getString(false, loginNoKey, "");
    }

    private static final String requestIdKey = "12306RequestId";

    public static void setRequestId(@NonNull Context context, String requestId) {
        getPreferences(context).putString(false, requestIdKey, requestId).apply();
    }

    public static String getRequestId(@NonNull Context context) {
        return getPreferences(context).getString(false, requestIdKey, "");
    }

    private static final String verifyPhoneKey = "verifyPhone";

    public static void setVerifyPhone(@NonNull Context context, String verifyPhone) {
        getPreferences(context).putString(false, verifyPhoneKey, verifyPhone).apply();
    }

    public static String getVerifyPhone(@NonNull Context context) {
        return getPreferences(context).getString(false, verifyPhoneKey, "");
    }

    /**
     * 以当前登录的12306账号名为key保存的值。
     */
    public static void setValueForLoginName(@NonNull Context context, String value) {
        // The key is whatever getLoginName returns at call time, so after the login name changes,
        // the value saved under the old name can no longer be reached from here.
        getPreferences(context).putString(false, getLoginName(context), value).apply();
    }

    public static String getValueForLoginName(@NonNull Context context) {
        // This reads with the same key rule as the setter, which keeps each login name's value
        // separate.
        return getPreferences(context).getString(false, getLoginName(context), "");
    }

    private static final String markFor12306Key = "markFor12306";

    public static void setMarkFor12306(@NonNull Context context, boolean isFor12306) {
        getPreferences(context).putBoolean(false, markFor12306Key, isFor12306).apply();
    }

    public static boolean isMarkFor12306(@NonNull Context context) {
        return getPreferences(context).getBoolean(false, markFor12306Key, false);
    }

    private static final String trainBuyModelKey = "trainBuyModel";

    public static void setTrainBuyModel(@NonNull Context context, @TrainOnlineType int onlineType) {
        // Annotation retention is SOURCE, so any int passed here is stored unchecked.
        getPreferences(context).putInt(false, trainBuyModelKey, onlineType).apply();
    }

    @TrainOnlineType
    public static int getTrainBuyModel(@NonNull Context context) {
        // A device that has never saved a buy model gets TRAIN_ONLINE_TYPE_0.
        return getPreferences(context).getInt(false, trainBuyModelKey, TrainOnlineType.TRAIN_ONLINE_TYPE_0);
    }

    // 当前所选出发站
    private static final String deptStationKey = "deptStation";

    // 当前所选到达站
    private static final String destStationKey = "destStation";

    /** 出发站 */
    public static String getDeptStation(@NonNull Context context) {
        return getPreferences(context).getString(false, deptStationKey, "");
    }

    public static void setDeptStation(@NonNull Context context, String deptStation) {
        getPreferences(context).putString(false, deptStationKey, deptStation).apply();
    }

    /** 到达站 */
    public static String getDestStation(@NonNull Context context) {
        return getPreferences(context).getString(false, destStationKey, "");
    }

    public static void setDestStation(@NonNull Context context, String destStation) {
        getPreferences(context).putString(false, destStationKey, destStation).apply();
    }

    // 当前抢票所选出发站
    private static final String deptStationGrabKey = "deptStation_grab";

    // 当前抢票所选到达站
    private static final String destStationGrabKey = "destStation_grab";

    /** 抢票出发站 */
    public static String getDeptStationGrab(@NonNull Context context) {
        return getPreferences(context).getString(false, deptStationGrabKey, "");
    }

    public static void setDeptStationGrab(@NonNull Context context, String deptStation) {
        getPreferences(context).putString(false, deptStationGrabKey, deptStation).apply();
    }

    /** 抢票到达站 */
    public static String getDestStationGrab(@NonNull Context context) {
        return getPreferences(context).getString(false, destStationGrabKey, "");
    }

    public static void setDestStationGrab(@NonNull Context context, String destStation) {
        getPreferences(context).putString(false, destStationGrabKey, destStation).apply();
    }

    /**
     * oneFreePrice 计数
     */
    private static final String oneFreePriceCountKey = "train_oneFreePrice_count";

    public static void setOneFreePriceCount(@NonNull Context context, int count) {
        // This is the only key that passes true as the first store argument, and its reader below
        // must pass the same value to see it.
        getPreferences(context).putInt(true, oneFreePriceCountKey, count).apply();
    }

    /**
     * oneFreePrice 计数
     */
    public static int getOneFreePriceCount(@NonNull Context context) {
        // The count starts at 0 when nothing has been stored.
        return getPreferences(context).getInt(true, oneFreePriceCountKey, 0);
    }

    /**
     * 列车列表引导是否已显示
     */
    private static final String listGuideKey = "train_list_guide";

    /**
     * This only ever writes true, and no method here sets the flag back to false.
     */
    public static void markListGuideShown(@NonNull Context context) {
        getPreferences(context).putBoolean(false, listGuideKey, true).apply();
    }

    public static boolean isListGuideShown(@NonNull Context context) {
        return getPreferences(context).getBoolean(false, listGuideKey, false);
    }

}
