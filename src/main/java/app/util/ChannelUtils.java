package app.util;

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

/**
 * 渠道获取工具
 */
public class ChannelUtils {

    public static final String DEFAULT_CHANNEL = "111111";
    private static final String CHANNEL_KEY = "channel";
    private static final String CHANNEL_SAVED_KEY = "channelSaved";
    /**
     * Process-wide cache. An empty value is treated as not cached, so the next call falls through
     * to preferences.
     */
    private static String cachedChannel = null;

    /**
     * 获取App渠道号
     */
    public static String getChannel(Context context) {
        String channel;
        // Lookup order is memory, then preferences, then the APK.
        if (!TextUtils.isEmpty(cachedChannel)) { // 使用缓存中的渠道
            channel = cachedChannel;
        } else if (isChannelSaved(context)) { // 从SharedPreference中读取渠道
            channel = getSavedChannel(context);
            cachedChannel = channel;
        } else { // 从APK文件读取渠道文件并保存SharedPreference中
            channel = readChannelFromApk(context);
            cachedChannel = channel;
        }
        return channel;
    }

    /**
     * 从APK中读取渠道文件内容
     */
    private static String readChannelFromApk(Context context) {
        // 先标记渠道已保存，之后不再读取apk文件
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The saved flag is set before reading. Even when the file is missing or unreadable, later
        // calls take the preferences path and get the stored channel or DEFAULT_CHANNEL, so the
        // APK is scanned at most once until app data is cleared.
        sharedPreferences.edit().putBoolean(CHANNEL_SAVED_KEY, true).apply();
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Exact entry name; the first match wins.
                if (entry.getName().equals("META-INF/channel.txt")) {
                    return readChannelLine(sharedPreferences, zipFile.getInputStream(entry));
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
        return DEFAULT_CHANNEL;
    }

    /**
     * 读取渠道文件的第一行，并将结果保存在SharedPreference中
     *
     * @return 渠道名称
     */
    private static String readChannelLine(SharedPreferences sharedPreferences, InputStream
            inputStream) {
        String channel;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            // Only the first line counts. An empty file yields null, and storing null removes the
            // key, so later reads return DEFAULT_CHANNEL.
            channel = reader.readLine();
            sharedPreferences.edit().putString(CHANNEL_KEY, channel).apply();
        } catch (IOException e) {
            // On a read error nothing is stored; this call returns "", and later calls get
            // DEFAULT_CHANNEL.
            channel = "";
        } finally {
            IoUtils.closeStream(inputStream);
            IoUtils.closeReader(reader);
        }
        return channel;
    }

    /**
     * 读取SharedPreference中的渠道信息
     */
    private static String getSavedChannel(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(CHANNEL_KEY, DEFAULT_CHANNEL);
    }

    /**
     * 渠道已经保存到SharedPreference中
     */
    private static boolean isChannelSaved(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(CHANNEL_SAVED_KEY, false);
    }
}
