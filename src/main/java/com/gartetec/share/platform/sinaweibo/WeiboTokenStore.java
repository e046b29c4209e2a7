/*
 * Persists one Weibo access token in SharedPreferences. save writes the uid, access token, refresh
 * token and expiry under fixed keys, and load rebuilds an Oauth2AccessToken from them. clear
 * empties the whole preference file. WeiBoShareActivity loads on each launch and saves after a
 * successful authorization, so each save overwrites the previous token.
 */
package com.gartetec.share.platform.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import weiboauth.Oauth2AccessToken;

class WeiboTokenStore {

    // Keys for SharedPreferences
    private static final String KEY_UID = "uid";
    /**
     * These keys must match between save and load, or stored values are read back as defaults.
     */
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    // 保存在 sharedPreferences 里的 Preference name 和 mode
    private static final String PREFS_NAME = "com_weibo_sdk_android";
    /**
     * Passed with PREFS_NAME on every access, so save, load and clear all open the same
     * preferences.
     */
    private static final int PREFS_MODE = Context.MODE_APPEND;


    public static void save(Context context, Oauth2AccessToken token) {
        // A null context or token makes save a no-op rather than an exception.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        // Stores getExpiresTime under the expires_in key. load passes it back through
        // setExpiresTime, so both sides use the same value.
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // apply writes to disk in the background, but load in the same process sees the new values
        // right away.
        editor.apply();
    }

    public static Oauth2AccessToken load(Context context) {
        if (context == null) {
            return null;
        }
        // Returns a new token object whenever context is non-null. Absent values come back as
        // empty strings and a 0 expiry.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this preference file, not only the four token keys.
        editor.clear();
        editor.apply();
    }

}
