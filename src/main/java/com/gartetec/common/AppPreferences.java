/*
 * Keeps the app's persisted settings behind static getters and setters. Each one maps a key
 * constant onto the shared BasePreferences instance from getPreferences, sometimes with a project
 * id, version or member id appended to the key. Reads and writes also pass a boolean flag to
 * BasePreferences. getIsolatedFlag gives the base class the last logged-in member id, which
 * setMemberId and getMemberId keep directly in the default SharedPreferences. compatOldVersion
 * moves entries from the older "member_info" file into the default preferences.
 */
package com.gartetec.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.bus.orderwrite.BusAddFreeChildActivity;
import com.gartetec.webservice.memberhandler.Login;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.preference.BasePreferences;
import app.servicetype.JsonUtils;
import app.util.SystemUtils;
import date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用配置
 */
public class AppPreferences extends BasePreferences {
    // 登录授权码
    private static final String AUTHORIZE_CODE = "authorizeCode";
    // 用户信息
    private static final String GENDER = "gender2";
    private static final String FULL_NAME = "realName";
    private static final String ALIAS_NAME = "aliasName";
    // 手机号
    private static final String PHONE_NUMBER = "phoneNumber";
    // XG推送token
    private static final String XG_TOKEN = "xgToken";
    // 服务器地址，根据项目大类区分
    private static final String SELECTED_SERVER_HOST = "selectedServerHost_";
    // 用户输入的服务器地址，根据项目大类区分
    private static final String EDITED_SERVER_HOST = "editedServerHost_";
    // 是否已经显示过引导页
    private static final String HAS_DISPLAYED_USER_GUIDANCE = "hasDisplayedUserGuidance_";
    // 订单详情的识别号
    private static final String OPENED_ORDER_SERIAL_ID_PREFIX = "orderSerialId_";
    // 我的消息中心，公告
    private static final String LATEST_MSG_DT = "latestMsgDt";
    // 用户头像
    private static final String AVATAR = "userAvatar";
    // 记录登录的authorizeCode
    private static final String MEMBER_CODE = "record_memberCode";
    // memberId 上次登录的用户的id
    private static final String MEMBER_ID = "memberId";
    /**
     * Prefix only: isPatchInstalled and setPatchInstalled append the version name, an underscore
     * and the caller's mark.
     */
    private static final String PATCH_INSTALLED = "patchInstalled_";
    // 城市数据库的版本号
    private static final String CITY_DATABASE_VERSION = "cityDatabaseVersion";
    // VIP中心标签的本地缓存
    private static final String CACHED_VIP_CENTER_LABEL = "cachedVipCenterLabel";
    // 高铁出差
    private static final String HIGH_SPEED_RAIL_CHECK_STATUS = "highspeedrailCheckStatus";
    /**
     * Prefix only: the caller's sort number is appended with no separator, e.g. sort 3 gives
     * "serverPackageSort3".
     */
    private static final String SERVER_PACKAGE_SORT = "serverPackageSort";

    // 会员等级
    private static final String MEMBER_LEVEL = "memberLevel";
    // 会员等级名
    private static final String MEMBER_LEVEL_NAME = "memberLevelName";
    // 用户主页是否滑动过
    public static final String USER_HOME_PAGE_SCROLL_MARK = "user_home_page_scroll_mark";
    // 用户上次支付的方式
    private static final String LAST_PAY_METHOD = "lastPayMethod";
    // 用户输入的免票儿童信息
    private static final String BUS_FREE_CHILD_LIST = "busFreeChildList";

    /**
     * The single shared instance, created lazily by getPreferences and reused by every static
     * accessor.
     */
    private static AppPreferences preferences;

    protected AppPreferences(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the shared instance, building it with the first caller's context; contexts passed on
     * later calls are not used to construct anything.
     */
    protected static BasePreferences getPreferences(@NonNull Context context) {
        if (preferences == null) {
            preferences = new AppPreferences(context);
        }
        return preferences;
    }

    /**
     * 兼容旧版本，将旧的配置迁移到默认配置中
     */
    public static void compatOldVersion(@NonNull Context context) {
        // Entries from "member_info" are copied into the default SharedPreferences with their
        // original keys; only String, Integer, Float, Boolean and Set values have a branch that
        // copies them.
        SharedPreferences oldPreferences = context.getSharedPreferences("member_info", Context.MODE_PRIVATE);
        Map<String, ?> all = oldPreferences.getAll();
        // An empty old file means there is nothing to migrate, so calls after a completed
        // migration do nothing.
        if (all.size() > 0) {
            SharedPreferences.Editor newPreferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (String key : all.keySet()) {
                Object value = all.get(key);
                if (value instanceof String) {
                    newPreferences.putString(key, value.toString());
                } else if (value instanceof Integer) {
                    newPreferences.putInt(key, (int) value);
                } else if (value instanceof Float) {
                    newPreferences.putFloat(key, (float) value);
                } else if (value instanceof Boolean) {
                    newPreferences.putBoolean(key, (boolean) value);
                } else if (value instanceof Set) {
                    // SharedPreferences stores only string sets, so any Set read back from it is
                    // treated as Set<String>.
                    newPreferences.putStringSet(key, (Set<String>) value);
                }
            }
            // The copy is applied before the old file is cleared, so the writes are queued ahead
            // of the removal.
            newPreferences.apply();
            // 清空SharedPreferences
            oldPreferences.edit().clear().apply();
        }
    }

    public static String getAuthorizeCode(@NonNull Context context) {
        return getPreferences(context).getString(false, AUTHORIZE_CODE, "");
    }

    public static void setAuthorizeCode(@NonNull Context context, String authorizeCode) {
        getPreferences(context).putString(false, AUTHORIZE_CODE, authorizeCode).apply();
    }

    public static String getUserGender(@NonNull Context context) {
        // Defaults to "1" when no gender has been saved.
        return getPreferences(context).getString(false, GENDER, "1");
    }

    public static void setUserGender(@NonNull Context context, String gender) {
        getPreferences(context).putString(false, GENDER, gender).apply();
    }

    public static String getFullName(@NonNull Context context) {
        return getPreferences(context).getString(false, FULL_NAME, "");
    }

    public static void setFullName(@NonNull Context context, String fullName) {
        getPreferences(context).putString(false, FULL_NAME, fullName).apply();
    }

    public static String getAliasName(@NonNull Context context) {
        return getPreferences(context).getString(false, ALIAS_NAME, "");
    }

    public static void setAliasName(@NonNull Context context, String aliasName) {
        getPreferences(context).putString(false, ALIAS_NAME, aliasName).apply();
    }

    public static String getPhoneNumber(@NonNull Context context) {
        return getPreferences(context).getString(false, PHONE_NUMBER, "");
    }

    public static void setPhoneNumber(@NonNull Context context, String phoneNumber) {
        getPreferences(context).putString(false, PHONE_NUMBER, phoneNumber).apply();
    }

    public static String getXGToken(@NonNull Context context) {
        return getPreferences(context).getString(false, XG_TOKEN, "");
    }

    public static void setXGToken(@NonNull Context context, String token) {
        getPreferences(context).putString(false, XG_TOKEN, token).apply();
    }

    /**
     * 获取用户选择的服务器地址
     *
     * @param projectId 业务大类
     * @param defaultHost 默认地址
     */
    public static String getSelectedServerHost(@NonNull Context context, String projectId, String defaultHost) {
        // The key is the prefix plus the project id, e.g. project "5" reads
        // "selectedServerHost_5"; with nothing saved, the caller's defaultHost comes back
        // unchanged.
        return getPreferences(context).getString(false, SELECTED_SERVER_HOST + projectId, defaultHost);
    }

    public static void setSelectedServerHost(@NonNull Context context, String projectId, String host) {
        getPreferences(context).putString(false, SELECTED_SERVER_HOST + projectId, host).apply();
    }

    /**
     * 获取用户编辑的服务器地址
     *
     * @param projectId 业务大类
     */
    public static String getEditedServerHost(@NonNull Context context, String projectId) {
        // Unlike the selected host, an unset edited host reads as an empty string.
        return getPreferences(context).getString(false, EDITED_SERVER_HOST + projectId, "");
    }

    public static void setEditedServerHost(@NonNull Context context, String projectId, String host) {
        getPreferences(context).putString(false, EDITED_SERVER_HOST + projectId, host).apply();
    }

    /**
     * 获取应用启动的次数
     */
    public static int getAppLaunchedTimes(@NonNull Context context) {
        // Not a pure getter: each call reads the count, stores it plus one and returns the new
        // value. The first call on a fresh install returns 1, and every later call adds one more.
        int launchedTimes = getPreferences(context).getInt(false, "appLaunchedTimes", 0);
        getPreferences(context).putInt(false, "appLaunchedTimes", ++ launchedTimes).apply();
        return launchedTimes;
    }

    /**
     * 是否已经显示过引导页
     */
    public static boolean hasDisplayedUserGuidance(@NonNull Context context) {
        int versionCode = SystemUtils.getVersionCode(context);
        // The flag is stored per version code, e.g. "hasDisplayedUserGuidance_42". After a change
        // of version code this returns false again until setDisplayedUserGuidance runs for the new
        // code.
        return getPreferences(context).getBoolean(false, HAS_DISPLAYED_USER_GUIDANCE + versionCode, false);
    }

    public static void setDisplayedUserGuidance(@NonNull Context context) {
        // Uses the same version-code suffix as hasDisplayedUserGuidance, so the two read and write
        // one key.
        int versionCode = SystemUtils.getVersionCode(context);
        getPreferences(context).putBoolean(false, HAS_DISPLAYED_USER_GUIDANCE + versionCode, true).apply();
    }

    /**
     * 设置上次登录用户id
     */
    public static void setMemberId(Context context, String memberId) {
        // Written straight to the default SharedPreferences rather than through BasePreferences.
        // getIsolatedFlag reads this value, so it is kept outside the base class's get and put
        // path.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(MEMBER_ID, memberId)
                .apply();
    }

    /**
     * 获取上次登录用户id
     */
    @Nullable
    public static String getMemberId(Context context) {
        // Yields an empty string when no member id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MEMBER_ID, "");
    }

    /**
     * 获取打开的订单详情的识别号
     *
     * @param projectType 项目类型
     */
    public static String getOrderSerialIdOfOrderDetail(@NonNull Context context, int projectType) {
        // One entry per project type, for example "orderSerialId_1" for the bus.
        return getPreferences(context).getString(true, OPENED_ORDER_SERIAL_ID_PREFIX + projectType, "");
    }

    /**
     * 设定打开的订单详情的识别号
     *
     * @param projectType 项目类型
     */
    public static void setOrderSerialIdOfOrderDetail(@NonNull Context context, int projectType, String orderSerialId) {
        // Builds the same prefix-plus-project-type key as the getter, with true as the flag.
        getPreferences(context).putString(true, OPENED_ORDER_SERIAL_ID_PREFIX + projectType, orderSerialId).apply();
    }

    /**
     * 获取用户头像的markId
     */
    public static int getUserAvatarMarkId(@NonNull Context context) {
        // The key is the current member id plus "_userAvatar", e.g. member "1001" gives
        // "1001_userAvatar"; with no member id stored it is just "_userAvatar". Returns -1 when no
        // mark id is saved.
        String key = getMemberId(context) + "_" + AVATAR;
        return getPreferences(context).getInt(true, key, -1);
    }

    public static void setUserAvatarMarkId(@NonNull Context context, int markId) {
        // Builds the key the same way as the getter, so where the value lands depends on the
        // member id stored at the time of the call.
        String key = getMemberId(context) + "_" + AVATAR;
        getPreferences(context).putInt(true, key, markId).apply();
    }

    /**
     * 保存城市数据库的版本号
     */
    public static void setCityDatabaseVersion(@NonNull Context context, int version) {
        getPreferences(context).putInt(false, CITY_DATABASE_VERSION, version).apply();
    }

    /**
     * 城市数据库的版本号
     */
    public static int getCityDatabaseVersion(@NonNull Context context) {
        // Zero when no version has been saved.
        return getPreferences(context).getInt(false, CITY_DATABASE_VERSION, 0);
    }

    /**
     * 缓存VIP中心标签
     */
    public static void setCachedVipCenterLabel(@NonNull Context context, String label) {
        getPreferences(context).putString(false, CACHED_VIP_CENTER_LABEL, label).apply();
    }

    public static String getCachedVipCenterLabel(@NonNull Context context) {
        return getPreferences(context).getString(false, CACHED_VIP_CENTER_LABEL, "");
    }

    /**
     * 缓存高铁出差会员是否勾选
     */
    public static void setHighSpeedRailCheckStatus(@NonNull Context context, boolean status) {
        getPreferences(context).putBoolean(false, HIGH_SPEED_RAIL_CHECK_STATUS, status).apply();
    }

    public static boolean getHighSpeedRailCheckStatus(@NonNull Context context) {
        // False until a status is saved.
        return getPreferences(context).getBoolean(false, HIGH_SPEED_RAIL_CHECK_STATUS, false);
    }

    /**
     * 获取我的消息中心中最新的一条公告的时间
     */
    public static String getLatestMsgDt(@NonNull Context context) {
        // Returns the raw string given to setLatestMsgDt; no date parsing happens here.
        return getPreferences(context).getString(true, LATEST_MSG_DT, "");
    }

    public static void setLatestMsgDt(@NonNull Context context, String latestMsgDt) {
        getPreferences(context).putString(true, LATEST_MSG_DT, latestMsgDt).apply();
    }

    /**
     * 记录authorizeCode
     *
     * @param authorizeCode 授权码
     * @param loginType 登录方式
     */
    public static void addMemberCodes(@NonNull Context context, String authorizeCode, String loginType) {
        // Appends one record (code, current time from DateUtils.formatDate, login type) to a JSON
        // list kept under a single key. Repeated calls add entries in call order until
        // getMemberCodes consumes them.
        List<Login.MemberCodeInfo> memberCodeList;
        Login.MemberCodeInfo codeInfo = new Login.MemberCodeInfo();
        codeInfo.authorizeCode = authorizeCode;
        codeInfo.time = DateUtils.formatDate(new Date());
        codeInfo.loginType = loginType;
        String memberCodes = getPreferences(context).getString(true, MEMBER_CODE, null);
        // A null or empty stored value starts a fresh list; otherwise the stored JSON is parsed
        // back into MemberCodeInfo objects before the new record is appended.
        if (TextUtils.isEmpty(memberCodes)) {
            memberCodeList = new ArrayList<>();
        } else {
            memberCodeList = (List<Login.MemberCodeInfo>) JsonUtils.fromJson(memberCodes, new TypeToken<List<Login.MemberCodeInfo>>() {
            }.getType());
        }
        memberCodeList.add(codeInfo);
        // The whole list is serialized again and written back on every call.
        getPreferences(context).putString(true, MEMBER_CODE, JsonUtils.toJson(memberCodeList)).apply();
    }

    /**
     * 取得数据并且删除数据
     */
    public static String getMemberCodes(@NonNull Context context) {
        // Read-and-clear: the JSON list is returned and its key removed. A second call with no
        // addMemberCodes in between returns an empty string.
        String memberCodes = getPreferences(context).getString(true, MEMBER_CODE, "");
        getPreferences(context).remove(true, MEMBER_CODE).apply();
        return memberCodes;
    }

    /**
     * 标记用户主页滑动过
     */
    public static void setScrollAtBusHome(@NonNull Context context) {
        // The key combines version name and version code, e.g. name "2.1" and code 21 give
        // "user_home_page_scroll_mark2.1_21_", so the mark resets when either of them changes.
        String markId = SystemUtils.getVersionName(context) + "_" + SystemUtils.getVersionCode(context) + "_";
        getPreferences(context).putBoolean(false, USER_HOME_PAGE_SCROLL_MARK + markId, true).apply();
    }

    /**
     * 用户主页是否滑动过
     */
    public static boolean hasScrollAtBusHome(@NonNull Context context) {
        // Must build markId exactly as setScrollAtBusHome does, or the read and write keys differ.
        String markId = SystemUtils.getVersionName(context) + "_" + SystemUtils.getVersionCode(context) + "_";
        return getPreferences(context).getBoolean(false, USER_HOME_PAGE_SCROLL_MARK + markId, false);
    }

    public static void setMemberLevel(@NonNull Context context, String memberLevel) {
        getPreferences(context).putString(true, MEMBER_LEVEL, memberLevel).apply();
    }

    public static String getMemberLevel(@NonNull Context context) {
        return getPreferences(context).getString(true, MEMBER_LEVEL, "");
    }

    public static void setMemberLevelName(@NonNull Context context, String memberLevelName) {
        getPreferences(context).putString(true, MEMBER_LEVEL_NAME, memberLevelName).apply();
    }

    public static String getMemberLevelName(@NonNull Context context) {
        return getPreferences(context).getString(true, MEMBER_LEVEL_NAME, "");
    }

    public static void setLastPayMethod(@NonNull Context context, String payType) {
        getPreferences(context).putString(true, LAST_PAY_METHOD, payType).apply();
    }

    /**
     * @return 用户上次支付的方式
     */
    public static String getLastPayMethod(@NonNull Context context) {
        // Defaults to "0" when no payment method has been saved.
        return getPreferences(context).getString(true, LAST_PAY_METHOD, "0");
    }

    /**
     * 是否已经安装过
     */
    public static boolean isPatchInstalled(@NonNull Context context, String mark) {
        String versionName = SystemUtils.getVersionName(context);
        // Keyed by version name and mark, e.g. version "2.1" and mark "a" give
        // "patchInstalled_2.1_a", so a new version name reads as not installed.
        return getPreferences(context).getBoolean(false, PATCH_INSTALLED + versionName + "_" + mark, false);
    }

    public static void setPatchInstalled(@NonNull Context context, String mark) {
        String versionName = SystemUtils.getVersionName(context);
        getPreferences(context).putBoolean(false, PATCH_INSTALLED + versionName + "_" + mark, true).apply();
    }

    public static int getServerPackageSort(@NonNull Context context, int sort) {
        // Returns -1 when nothing is stored for that sort number.
        return getPreferences(context).getInt(false, SERVER_PACKAGE_SORT + sort, -1);
    }

    public static void setServerPackageSort(@NonNull Context context, int sort, int serverPackageSort) {
        getPreferences(context).putInt(false, SERVER_PACKAGE_SORT + sort, serverPackageSort).apply();
    }

    public static ArrayList<BusAddFreeChildActivity.FreeChildItem> getBusFreeChildList(@NonNull Context context) {
        ArrayList<BusAddFreeChildActivity.FreeChildItem> list;
        try {
            // Defaults to "[]", so a missing entry parses to an empty list; a stored empty string
            // is caught by the isEmpty check.
            String json = getPreferences(context).getString(false, BUS_FREE_CHILD_LIST, "[]");
            if (TextUtils.isEmpty(json)) {
                list = new ArrayList<>();
            } else {
                Gson gson = new Gson();
                list = gson.fromJson(json, new TypeToken<ArrayList<BusAddFreeChildActivity.FreeChildItem>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any exception while reading or parsing, such as malformed JSON, yields an empty list
            // instead of propagating.
            list = new ArrayList<>();
        }

        return list;
    }

    public static void setBusFreeChildList(@NonNull Context context,
                                           ArrayList<BusAddFreeChildActivity.FreeChildItem> list) {
        // Serializes the entire list with Gson and replaces whatever was stored before.
        getPreferences(context).putString(false, BUS_FREE_CHILD_LIST, new Gson().toJson(list)).apply();
    }

    @Nullable
    @Override
    protected String getIsolatedFlag(Context context) {
        // Gives BasePreferences the last logged-in member id, read through getMemberId from the
        // default SharedPreferences.
        return getMemberId(context);
    }
}
