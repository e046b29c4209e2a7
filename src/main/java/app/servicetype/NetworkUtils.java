/*
 * Reports the device's active network through ConnectivityManager and builds request signatures.
 * signRequest turns four request fields into "Name=value" strings, sorts them, joins them with
 * "&", appends the key and passes the result to Signer.sign.
 */
package app.servicetype;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartetec.encrypt.Signer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {

    /**
     * Get the type of network we are connected too (e.g. WIFI). Requires Manifest.permission.ACCESS_NETWORK_STATE.
     *
     * @param context The context to use for getting system services
     * @return the mobile network subtype, -1 for WIFI, WIMAX or ETHERNET, 0 otherwise
     */
    public static int getNetworkType(Context context) {
        // Context must be non-null here. A network that is still connecting already counts, while
        // isNetworkConnected needs a finished connection.
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        int result = 0;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    result = activeNetworkInfo.getSubtype();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    result = -1;
                    break;
                default:
                    result = 0;
            }
        }
        return result;
    }

    /**
     * 签名，每次都签名
     */
    public static String signRequest(String serviceName, long reqTime, String version, String accountID, String signKey) {
        // The sort compares whole strings, and each name starts with a different letter, so the
        // order is always AccountID, ReqTime, ServiceName, Version whatever the values are.
        List<String> data = new ArrayList<>();
        data.add("Version=" + version);
        data.add("AccountID=" + accountID);
        data.add("ServiceName=" + serviceName);
        data.add("ReqTime=" + reqTime);

        //对参数名进行排序
        Collections.sort(data);
        return sign(data, signKey);
    }

    private static String sign(List<String> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        for (String e : params) {
            sb.append(e).append("&");
        }
        String buf = sb.toString();
        // Removing the last character drops the trailing "&", so the list must not be empty. For
        // version "1.0", accountID "a1", serviceName "login" and reqTime 100, the string signed is
        // "AccountID=a1&ReqTime=100&ServiceName=login&Version=1.0" with the key appended directly,
        // with no separator.
        buf = buf.substring(0, buf.length() - 1) + signKey;

        return Signer.sign(buf);
    }

    /**
     * 判断当前是否有网络连接，context为null时抛出异常
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns false when there is no active network or when it is only connecting.
            return networkInfo != null && networkInfo.isConnected();
        }

        // A null context throws IllegalArgumentException instead of returning false.
        throw new IllegalArgumentException();

    }
}
