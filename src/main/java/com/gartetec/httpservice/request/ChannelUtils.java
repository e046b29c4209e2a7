/*
 * Finds the app's channel string in three places: a static cache, the default SharedPreferences,
 * and the first line of META-INF/channel.txt inside the installed APK. The APK is scanned only
 * while the saved flag is unset. That flag is set before scanning, so later processes read
 * preferences instead, and if no channel string was stored there, FAKE_REF_ID is returned.
 */
package com.gartetec.httpservice.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ChannelUtils {

    private static final String FAKE_REF_ID = "111111";
    private static final String KEY_CHANNEL_SAVED = "channelSaved";
    private static final String KEY_CHANNEL = "channel";
    private static String sChannel;

    static String getChannel(Context context) {
        final String channel;
        // An empty cached value counts as not cached, so an empty channel is looked up again on
        // each call.
        if (!TextUtils.isEmpty(sChannel)) {
            channel = sChannel;
        } else if (isChannelSaved(context)) {
            channel = getChannelFromPrefs(context);
            sChannel = channel;
        } else {
            channel = getChannelFromApk(context);
            sChannel = channel;
        }
        return channel;
    }

    private static String getChannelFromApk(final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The saved flag is written before the archive is opened, so a missing entry or a read
        // failure is not retried in later processes.
        prefs.edit().putBoolean(KEY_CHANNEL_SAVED, true).apply();
        final String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            final Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry) enumeration.nextElement();
                // The return inside the loop still passes through the finally block, which closes
                // the zip file.
                if (entry.getName().equals("META-INF/channel.txt")) {
                    final InputStream is = zipFile.getInputStream(entry);
                    return readChannelFromInputStream(prefs, is);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the entry is absent or the archive cannot be read.
        return FAKE_REF_ID;
    }

    private static String readChannelFromInputStream(SharedPreferences prefs,
                                                     InputStream inputStream) {
        String channel = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            // Only the first line is used; it is stored under KEY_CHANNEL so that
            // getChannelFromPrefs finds it later.
            channel = bufferedReader.readLine();
            prefs.edit().putString(KEY_CHANNEL, channel).apply();
        } catch (IOException e) {
            // On a read failure an empty string is returned and nothing is stored.
            channel = "";
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    private static String getChannelFromPrefs(final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // FAKE_REF_ID is the default when no channel was stored.
        return prefs.getString(KEY_CHANNEL, FAKE_REF_ID);
    }

    private static boolean isChannelSaved(final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_CHANNEL_SAVED, false);
    }
}
