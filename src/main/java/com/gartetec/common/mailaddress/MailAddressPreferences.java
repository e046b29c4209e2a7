/*
 * Caches chosen mail addresses as JSON strings in the app preferences. One slot holds the last
 * selected address, and one slot per scene number holds the latest selected address. Each getter
 * returns null when its slot is empty or cannot be parsed, and each clear writes an empty string,
 * which the getters then read as null.
 */
package com.gartetec.common.mailaddress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.servicetype.JsonUtils;

import com.gartetec.common.AppPreferences;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.google.gson.reflect.TypeToken;

/**
 * 邮寄地址选择数据缓存
 */
public class MailAddressPreferences extends AppPreferences {

    // 最后一次选择的邮寄地址
    private static final String SELECTED_ADDRESS_KEY = "selectedAddress_";

    protected MailAddressPreferences(@NonNull Context context) {
        super(context);
    }

    /**
     * 保存最后一次选择的邮寄地址
     */
    public static void saveSelectedAddress(@NonNull Context context, GetMailInfos.MailInfo mailInfo) {
        // The address is stored as JSON through JsonUtils and written at once with commit.
        getPreferences(context).putString(true, SELECTED_ADDRESS_KEY, JsonUtils.toJson(mailInfo))
                .commit();
    }

    /**
     * 获取最后一次选择的邮寄地址
     */
    public static GetMailInfos.MailInfo getSelectedAddress(@NonNull Context context) {
        String json = getPreferences(context).getString(true, SELECTED_ADDRESS_KEY, "");
        GetMailInfos.MailInfo mailInfo = null;
        // An empty string, whether never saved or cleared, skips parsing and returns null.
        if (!TextUtils.isEmpty(json)) {
            try {
                mailInfo = (GetMailInfos.MailInfo) JsonUtils.fromJson(json, new TypeToken<GetMailInfos.MailInfo>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return mailInfo;
    }

    /**
     * 清除最后一次选择的邮寄地址
     */
    public static void clearSelectedAddress(@NonNull Context context) {
        getPreferences(context).putString(true, SELECTED_ADDRESS_KEY, "").commit();
    }


    // 最近一次选择的邮寄地址
    private static final String LATEST_SELECTED_ADDRESS_KEY = "latestSelectedAddress_";

    /**
     * 保存最近一次选择的邮寄地址
     */
    public static void saveLatestSelectedAddress(@NonNull Context context, GetMailInfos.MailInfo mailInfo, int scenes) {
        // The key already ends in an underscore and another is added, so scene 4 uses the key
        // "latestSelectedAddress__4", and each scene keeps its own slot.
        String preName = LATEST_SELECTED_ADDRESS_KEY + "_" +scenes;
        getPreferences(context).putString(true, preName, JsonUtils.toJson(mailInfo))
                .commit();
    }

    /**
     * 获取最近一次选择的邮寄地址
     */
    public static GetMailInfos.MailInfo getLatestSelectedAddress(@NonNull Context context, int scenes) {
        String preName = LATEST_SELECTED_ADDRESS_KEY + "_" + scenes;
        String json = getPreferences(context).getString(true, preName, "");
        GetMailInfos.MailInfo mailInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // As with the last-selected slot, an empty or unparsable value returns null.
                mailInfo = (GetMailInfos.MailInfo) JsonUtils.fromJson(json, new TypeToken<GetMailInfos.MailInfo>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return mailInfo;
    }

    /**
     * 清除最近一次选择的邮寄地址
     */
    public static void clearLatestSelectedAddress(@NonNull Context context, int scenes) {
        String preName = LATEST_SELECTED_ADDRESS_KEY + "_" + scenes;
        // Clears only the slot for the given scene; other scenes and the last-selected slot are
        // left as they are.
        getPreferences(context).putString(true, preName, "").commit();
    }

}
