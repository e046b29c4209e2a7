/*
 * Static helpers over the shared AppPreferences store for hotel screens. They hold a JSON keyword
 * history per caller-supplied key, check-in and check-out dates as epoch milliseconds, the last
 * order contact's phone and name, the last selected city as JSON, and markers for the hang ad
 * dialog and the share guides. Every method fetches the store through getPreferences, and every
 * write is committed with apply. Readers return an empty string, 0, an empty list or null when
 * nothing usable is stored.
 */
package com.gartetec.hotel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.servicetype.JsonUtils;

import com.gartetec.common.AppPreferences;
import com.gartetec.hotel.home.DiscountQuery;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;

/**
 * 酒店偏好设置
 */
public class HotelPreferences extends AppPreferences {
    // 关键字历史记录
    private static final String KEYWORD_HISTORY_KEY_SUFFIX = "_keyHotelKeyWordHistory";
    private static final String COME_DATE_KEY = "hotelComeDate";
    private static final String LEAVE_DATE_KEY = "hotelLeaveDate";
    private static final String SELECTED_CITY_KEY = "hotelSelectCityInfo";

    /**
     * hang ad弹窗的展示记录
     */
    public static String HANG_AD_DIALOG_KEY = "hotelHangAdDialog";

    /**
     * 是否在酒店详情页展示过引导分享
     */
    public static String DETAIL_SHARE_GUIDE_KEY = "hotelDetailShareGuide";

    /**
     * 是否在酒店列表页展示过引导分享
     */
    public static String LIST_SHARE_GUIDE_KEY = "hotelListShareGuide";

    /**
     * 订单填写联系人电话
     */
    public static final String ORDER_PAY_PHONE_KEY = "hotelOrderPayPhone";
    /**
     * 订单填写联系人姓名
     */
    public static final String ORDER_PAY_PERSON_NAME_KEY = "hotelOrderPayPersonName";

    /**
     * Only passes the context to AppPreferences; the helpers below are static and need no
     * instance.
     */
    protected HotelPreferences(@NonNull Context context) {
        super(context);
    }

    /**
     * 保存酒店关键字搜索历史
     */
    public static void saveKeywordHistory(@NonNull Context context, String key, @NonNull KeyWordItem keyWordItem) {
        // History is kept newest first, with at most four entries and one entry per resourceId.
        // Example: with [A,B,C,D], saving B gives [B,A,C,D]; saving a new E drops D and gives
        // [E,A,B,C].
        ArrayList<KeyWordItem> keyWordItemArrayList = getKeywordHistory(context, key);
        if (keyWordItemArrayList.size() > 0) {
            for (KeyWordItem item : keyWordItemArrayList) {
                if (TextUtils.equals(keyWordItem.resourceId, item.resourceId)) {
                    // Breaking right after remove keeps the for-each loop from stepping over the
                    // list it has just changed.
                    keyWordItemArrayList.remove(item);
                    break;
                }
            }
            // Only a full list of four loses its last entry, which makes room for the new one at
            // index 0.
            if (keyWordItemArrayList.size() == 4) {
                keyWordItemArrayList.remove(3);
            }
        }
        keyWordItemArrayList.add(0, keyWordItem);
        // The stored key is the caller's key plus the history suffix, so each caller keeps its own
        // list.
        getPreferences(context).putString(false, key + KEYWORD_HISTORY_KEY_SUFFIX, JsonUtils.toJson(keyWordItemArrayList)).apply();
    }

    /**
     * 获取酒店关键字搜索历史
     */
    public static ArrayList<KeyWordItem> getKeywordHistory(@NonNull Context context, String key) {
        String keywordHistoryJson = getPreferences(context).getString(false, key + KEYWORD_HISTORY_KEY_SUFFIX, "");
        ArrayList<KeyWordItem> keyWordItemArrayList;
        // A missing or cleared value, or JSON that fails to parse, gives a new empty list.
        if (TextUtils.isEmpty(keywordHistoryJson)) {
            keyWordItemArrayList = new ArrayList<>();
        } else {
            try {
                keyWordItemArrayList = JsonUtils.fromJson(keywordHistoryJson, new TypeToken<ArrayList<KeyWordItem>>() {
                }.getType());
            } catch (Exception ignored) {
                keyWordItemArrayList = new ArrayList<>();
            }
        }
        return keyWordItemArrayList;
    }

    /**
     * 清空酒店关键字搜索历史
     */
    public static void clearKeywordHistory(@NonNull Context context, String key) {
        // Storing an empty string makes getKeywordHistory return an empty list.
        getPreferences(context).putString(false, key + KEYWORD_HISTORY_KEY_SUFFIX, "").apply();
    }

    /**
     * 保存入住时间
     *
     * @param context 上下文
     * @param comeDate 入住时间
     */
    public static void saveComeDate(@NonNull Context context, @Nullable Date comeDate) {
        // A null date leaves the stored value unchanged.
        if (null != comeDate) {
            getPreferences(context).putLong(false, COME_DATE_KEY, comeDate.getTime()).apply();
        }
    }

    /**
     * 获取保存的入住时间
     *
     * @param context 上下文
     * @return 入住时间
     */
    public static Long getComeDate(@NonNull Context context) {
        // Returns 0 when no check-in date has been saved.
        return getPreferences(context).getLong(false, COME_DATE_KEY, 0);
    }

    /**
     * 保存离店时间
     *
     * @param context 上下文
     * @param leaveDate 离店时间
     */
    public static void saveLeaveDate(@NonNull Context context, @Nullable Date leaveDate) {
        if (null != leaveDate) {
            getPreferences(context).putLong(false, LEAVE_DATE_KEY, leaveDate.getTime()).apply();
        }
    }

    /**
     * 获取保存离店时间
     *
     * @param context 上下文
     * @return 离店时间
     */
    public static Long getLeaveDate(@NonNull Context context) {
        // Returns 0 when no check-out date has been saved.
        return getPreferences(context).getLong(false, LEAVE_DATE_KEY, 0);
    }

    /**
     * 保存下单联系人电话
     *
     * @param context 上下文
     * @param payPhone 下单联系人电话
     */
    public static void savePayPhone(@NonNull Context context, String payPhone) {
        // The phone and the name are the only entries here written and read with the first flag
        // set to true.
        getPreferences(context).putString(true, ORDER_PAY_PHONE_KEY, payPhone).apply();
    }

    /**
     * 获取下单联系人电话
     *
     * @param context 上下文
     * @return 下单联系人电话
     */
    public static String getPayPhone(@NonNull Context context) {
        return getPreferences(context).getString(true, ORDER_PAY_PHONE_KEY, "");
    }

    /**
     * 保存下单联系人姓名
     *
     * @param context 上下文
     * @param payPersonName 下单联系人姓名
     */
    public static void savePayPersonName(@NonNull Context context, String payPersonName) {
        getPreferences(context).putString(true, ORDER_PAY_PERSON_NAME_KEY, payPersonName).apply();
    }

    /**
     * 获取下单联系人姓名
     *
     * @param context 上下文
     * @return 下单联系人姓名
     */
    public static String getPayPersonName(@NonNull Context context) {
        return getPreferences(context).getString(true, ORDER_PAY_PERSON_NAME_KEY, "");
    }

    /**
     * 保存选择城市
     *
     * @param context 上下文
     * @param selectedCity 上次选择城市
     */
    public static void saveSelectedCity(@NonNull Context context, DiscountQuery selectedCity) {
        // Stored as JSON and read back by getSelectedCity.
        getPreferences(context).putString(false, SELECTED_CITY_KEY, JsonUtils.toJson(selectedCity)).apply();
    }

    /**
     * 获取保存的城市
     *
     * @return 上次选择的城市
     */
    @Nullable
    public static DiscountQuery getSelectedCity(@NonNull Context context) {
        String discountQueryJson = getPreferences(context).getString(false, SELECTED_CITY_KEY, "");
        DiscountQuery discountQuery = null;
        // JSON that is missing or fails to parse leaves the result null.
        if (!TextUtils.isEmpty(discountQueryJson)) {
            try {
                discountQuery = JsonUtils.fromJson(discountQueryJson, new TypeToken<DiscountQuery>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        return discountQuery;
    }

    /** 保存hang ad弹窗的展示时间 */
    public static void saveHangAdDialog(@NonNull Context context, String adBeginTime) {
        getPreferences(context).putString(false, HANG_AD_DIALOG_KEY, adBeginTime).apply();
    }

    /** 获取hang ad弹窗的展示时间 */
    public static String getHangAdDialog(Context context) {
        return getPreferences(context).getString(false, HANG_AD_DIALOG_KEY, "");
    }

    public static void markDetailShareGuide(@NonNull Context context) {
        // The key itself is stored as the value, so any non-empty result from getDetailShareGuide
        // means the guide was marked.
        getPreferences(context).putString(false, DETAIL_SHARE_GUIDE_KEY, DETAIL_SHARE_GUIDE_KEY).apply();
    }

    public static String getDetailShareGuide(Context context) {
        return getPreferences(context).getString(false, DETAIL_SHARE_GUIDE_KEY, "");
    }

    public static void markListShareGuide(@NonNull Context context) {
        // Marked in the same way as the detail guide.
        getPreferences(context).putString(false, LIST_SHARE_GUIDE_KEY, LIST_SHARE_GUIDE_KEY).apply();
    }

    public static String getListShareGuide(Context context) {
        return getPreferences(context).getString(false, LIST_SHARE_GUIDE_KEY, "");
    }
}
