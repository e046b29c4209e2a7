/*
 * Collects device and client details sent with requests: IP address, device id, MAC address, a
 * build and network summary, network type, channel, version number and platform id. The
 * constructor fills every field at once through static helpers, and toString serializes the object
 * with JsonUtils. The device id is computed once and kept in a static field for the rest of the
 * process.
 */
package com.gartetec.httpservice.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.servicetype.JsonUtils;
import app.servicetype.NetworkUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 请求客户端基本信息
 */
@SuppressWarnings("WeakerAccess")
public class ClientInfo {
    @SuppressWarnings("UnusedDeclaration")
    private String clientIp;
    /**
     * 客户端网络类型
     */
    @SuppressWarnings("UnusedDeclaration")
    private String networkType;
    /**
     * 客户端版本号
     */
    @SuppressWarnings("UnusedDeclaration")
    private String versionNumber;
    /**
     * 客户端版本类型
     */
    @SuppressWarnings("UnusedDeclaration")
    private String versionType;
    @SuppressWarnings("UnusedDeclaration")
    private String deviceId;
    @SuppressWarnings("UnusedDeclaration")
    private String macAddress;
    @SuppressWarnings("UnusedDeclaration")
    private String refId;
    @SuppressWarnings("UnusedDeclaration")
    private String pushInfo;
    @SuppressWarnings("UnusedDeclaration")
    private String extend;
    @SuppressWarnings("UnusedDeclaration")
    private String platId;

    /**
     * Process-wide cache for getDeviceId; "00" marks that no id could be produced.
     */
    private static String DEVICE_ID = null;

    public ClientInfo(Context context, String versionNumber, String platId) {
        this.clientIp = getIPAddress(context);
        this.deviceId = getDeviceId(context);
        this.macAddress = getMacAddress(context);
        // Joins the SDK level, Android release, device model and NetworkUtils' network type into
        // one string separated by carets and commas.
        this.extend = String.format(Locale.CHINESE,
                "ad^%d,4^%s,5^%s,6^%s",
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                Build.MODEL,
                NetworkUtils.getNetworkType(context));
        this.networkType = getNetworkType(context);
        // Push info is always sent empty, and the version type is fixed at "2".
        this.pushInfo = "";
        // The channel comes from ChannelUtils, which may read the APK on first use.
        this.refId = ChannelUtils.getChannel(context);
        this.versionNumber = versionNumber;
        this.versionType = "2";
        this.platId = platId;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    private static String getIPAddress(final Context ctx) {
        String ipAddress;
        WifiInfo wifiInfo = getWifiInfo(ctx);
        // A zero Wi-Fi address means none is assigned, so the interface scan below is used
        // instead.
        if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
            int ip = wifiInfo.getIpAddress();
            // WifiInfo holds the IPv4 address with its first octet in the lowest byte, so the
            // bytes are read from low to high: 0x0101A8C0 becomes 192.168.1.1.
            ipAddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                    + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
        } else {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface networkInterface = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = networkInterface
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress ia = enumIpAddr.nextElement();
                        // Returns the first non-loopback IPv4 address found across all interfaces;
                        // IPv6 addresses are skipped.
                        if (!ia.isLoopbackAddress()
                                && (ia instanceof Inet4Address)) {
                            return ia.getHostAddress();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loopback is reported when no interface yields an IPv4 address or the scan throws.
            ipAddress = "127.0.0.1";
        }
        return ipAddress;
    }

    private static WifiInfo getWifiInfo(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException();
        }
        final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }

        final int wifiState = wifiManager.getWifiState();
        // Wi-Fi info is read only while Wi-Fi is enabled; otherwise the null result makes
        // getIPAddress fall back to the interface scan.
        if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            return null;
        }

        return wifiManager.getConnectionInfo();
    }

    /**
     * Tries ANDROID_ID first. If that is empty or the known invalid value, it tries the telephony
     * device id, and if that is also empty it uses a random UUID with the dashes removed. Any
     * exception, such as a SecurityException from getDeviceId, also ends in a random UUID. The
     * result is cached in DEVICE_ID, so later calls return the same value.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context ctx) {
        if (TextUtils.isEmpty(DEVICE_ID) || "00".equals(DEVICE_ID)) {
            try {
                if (TextUtils.isEmpty(DEVICE_ID)) {
                    DEVICE_ID = Settings.Secure.getString(ctx.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if (TextUtils.isEmpty(DEVICE_ID)
                            // 已知的无效ANDROID_ID
                            || "9774d56d682e549c".equals(DEVICE_ID)) {
                        DEVICE_ID = ((TelephonyManager) ctx
                                .getSystemService(Context.TELEPHONY_SERVICE))
                                .getDeviceId();
                    }
                    if (TextUtils.isEmpty(DEVICE_ID)) {
                        DEVICE_ID = UUID.randomUUID().toString();
                        // Stripping the dashes leaves 32 hex digits.
                        DEVICE_ID = DEVICE_ID.replaceAll("-", "");
                    }
                }
            } catch (Exception e) {
                DEVICE_ID = UUID.randomUUID().toString();
                DEVICE_ID = DEVICE_ID.replaceAll("-", "");
            }
        }
        // Last-resort placeholder, stored only if every step left the id empty.
        if (TextUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = "00";
        }
        return DEVICE_ID;
    }

    /**
     * Reads the MAC address of the current Wi-Fi connection; the context must not be null.
     */
    @SuppressLint("HardwareIds")
    private static String getMacAddress(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException();
        }
        final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public static String getNetworkType(Context ctx) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, is reported as
        // unreachable.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return NetworkType.UNREACHABLE;
        }

        final String netType;
        switch (activeNetworkInfo.getType()) {
            // WiMAX and Ethernet are reported as wifi, alongside real Wi-Fi.
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                netType = NetworkType.WIFI;
                break;

            case ConnectivityManager.TYPE_MOBILE:
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = NetworkType.TWO_G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = NetworkType.THREE_G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = NetworkType.FOUR_G;
                        break;
                    // Mobile subtypes not listed, including unknown ones, fall back to wwan.
                    default:
                        netType = NetworkType.WWAN;
                        break;
                }
                break;

            // Any other connection type, such as Bluetooth or VPN, is reported as unknown.
            default:
                netType = NetworkType.UNKNOWN;
                break;
        }
        return netType;
    }

    /**
     * String values written into networkType.
     */
    public interface NetworkType {
        String UNREACHABLE = "unreachable";
        String WIFI = "wifi";
        String TWO_G = "2G";
        String THREE_G = "3G";
        String FOUR_G = "4G";
        String WWAN = "wwan";
        String UNKNOWN = "unknown";
    }

}
