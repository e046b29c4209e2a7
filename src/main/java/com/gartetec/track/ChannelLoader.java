/*
 * Finds the channel string in three tiers: a static field, then default SharedPreferences, then
 * the first line of META-INF/channel.txt inside the installed APK. Reading the APK stores both a
 * "saved" flag and the line, so later processes skip the zip scan and read preferences. Every tier
 * result is also stored in the static field, so within one process only the first successful
 * lookup touches storage.
 */
package com.gartetec.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.util.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 通过 channel 标识不同的渠道。
 * */

class ChannelLoader {
    /**
     * Returned when the APK has no channel entry, the zip cannot be read, or preferences hold the
     * saved flag but no channel string.
     */
    public static final String DEFAULT_CHANNEL = "111111";
    /**
     * Empty or null means not resolved yet in this process; getChannel then falls through to the
     * lower tiers.
     */
    private static String cachedChannel;
    private static final String CHANNEL_KEY = "channel";
    /**
     * Set before the APK is read, so it marks that the scan was attempted, not that it found a
     * channel.
     */
    private static final String CHANNEL_SAVED_KEY = "channelSaved";

    public static String getChannel(Context context) {
        String channel;
        if (!TextUtils.isEmpty(cachedChannel)) {
            //如果缓存里面取
            channel = cachedChannel;
        } else if (isChannelSaved(context)) {
            //缓存不在，存储里面取
            channel = getSavedChannel(context);
            // 缓存到静态变量中
            cachedChannel = channel;
        } else {
            //上面方法都取不到，最后到apk取
            channel = readChannelFromApk(context);
            cachedChannel = channel;
        }

        return channel;
    }

    private static String readChannelFromApk(Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        //SharedPreferences 标识已经从apk获取过
        sharedPreferences.edit().putBoolean(CHANNEL_SAVED_KEY, true).apply();

        ApplicationInfo appinfo = context.getApplicationInfo();
        String apkFilePath = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkFilePath);

            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only an exact entry name matches; the first match returns at once, and the
                // finally block still closes the zip.
                if (entryName.equals("META-INF/channel.txt")) {
                    // 从META-INF/channel.txt中读取数据
                    return readChannelLine(sharedPreferences, zipfile.getInputStream(entry));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(zipfile);
        }

        return DEFAULT_CHANNEL;
    }

    private static String readChannelLine(SharedPreferences sharedPreferences, InputStream inputStream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        try {
            // Only the first line counts. For an empty file readLine gives null, this call returns
            // null, and the next getChannel call reaches the saved flag and gets DEFAULT_CHANNEL.
            line = br.readLine();
            sharedPreferences.edit().putString(CHANNEL_KEY, line).apply();
        } catch (IOException e) {
            // On a read error an empty string is returned and nothing is stored.
            line = "";
        } finally {
            IoUtils.closeStream(inputStream);
            IoUtils.closeReader(br);
        }

        return line;
    }

    private static String getSavedChannel(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to DEFAULT_CHANNEL when the flag is set but no line was ever stored.
        return sharedPreferences.getString(CHANNEL_KEY, DEFAULT_CHANNEL);
    }

    private static boolean isChannelSaved(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(CHANNEL_SAVED_KEY, false);
    }

}
