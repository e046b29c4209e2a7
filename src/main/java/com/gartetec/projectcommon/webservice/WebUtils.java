/*
 * Helpers for network requests. One reads the active connection type from ConnectivityManager. The
 * other builds a request signature from the version, account ID, service name and request time
 * plus the account key, passed through Signer.sign.
 */
package com.gartetec.projectcommon.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartetec.encrypt.Signer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebUtils {

    /**
     * Returns the type of the active network.
     *
     * @return the subtype for mobile data, -1 for wifi, WiMAX or ethernet, 0 for no network or other types
     */
    public static int getNetworkTypeEnum(Context activity) {
        int result = 0;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing network, or one neither connected nor connecting, leaves the result at 0.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            int networkType = activeNetwork.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE:
                    result = activeNetwork.getSubtype();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    result = -1;
                    break;
                default:
                    result = 0;
                    break;
            }
        }
        return result;
    }

    public static String getDigitalSign(String serviceName, long reqTime, String version, String accountID, String accountKey) {
        List<String> list = new ArrayList<>();
        list.add("Version=" + version);
        list.add("AccountID=" + accountID);
        list.add("ServiceName=" + serviceName);
        list.add("ReqTime=" + reqTime);

        // The four entries differ in their first letter, so sorting fixes the order as AccountID,
        // ReqTime, ServiceName, Version, and the signature does not depend on insertion order.
        Collections.sort(list);
        return getMD5WithAccountKey(list, accountKey);
    }

    private static String getMD5WithAccountKey(List<String> list, String accountKey) {
        StringBuilder builder = new StringBuilder();
        for (String entry : list) {
            builder.append(entry).append("&");
        }
        String signSource = builder.toString();
        // Drops the "&" appended after the last entry before adding the key; for example,
        // "AccountID=a&ReqTime=5&" becomes "AccountID=a&ReqTime=5" followed by the key.
        signSource = signSource.substring(0, signSource.length() - 1) + accountKey;
        return Signer.sign(signSource);
    }
}
