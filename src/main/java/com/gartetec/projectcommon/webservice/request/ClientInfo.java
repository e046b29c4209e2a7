/*
 * Collects device, network and app details into one object when it is constructed, and toString
 * serializes all the fields to JSON. Request builds a new one for each request it constructs, so
 * the values reflect the device state at the moment that request is made.
 */
package com.gartetec.projectcommon.webservice.request;

import android.content.Context;
import android.os.Build;

import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.androidcommon.utils.NetworkUtils;
import com.gartetec.projectcommon.AppSession;
import com.gartetec.projectcommon.utils.ReferenceIdProvider;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.WebUtils;

/**
 * 公共参数
 */
public class ClientInfo {
    // 客户IP
    private String clientIp;
    // 手机硬件的唯一编号
    private String deviceId;
    // 手机网卡地址
    private String macAddress;
    // 拓广属性
    private String extend;
    // 当前网络类型
    private String networkType;
    // 用户推送信息
    private String pushInfo;
    // 来源编号
    private String refId;
    // 客户端版本号
    private String versionNumber;
    // 客户端版本类型
    private String versionType;
    // 平台标识
    private String platId;

    /**
     * 构造公共参数
     *
     * @param context       应用上下文
     * @param versionNumber 版本号
     */
    public ClientInfo(Context context, String versionNumber) {
        clientIp = NetworkUtils.getIpAddress(context);
        deviceId = ScreenUtils.getDeviceId(context);
        macAddress = ScreenUtils.getMacAddress(context);
        // Packs four caret-separated pairs into one string: the integer SDK level first, then the
        // release name, the device model and the network type value from WebUtils.
        extend = String.format("ad^%d,4^%s,5^%s,6^%s",
                Build.VERSION.SDK_INT, //系统版本号
                Build.VERSION.RELEASE, //系统版本
                Build.MODEL, //型号
                WebUtils.getNetworkTypeEnum(context)); //网络类型
        networkType = NetworkUtils.getNetworkType(context);
        // Push info is always sent empty and versionType is fixed, so among the version fields
        // only versionNumber depends on the caller.
        pushInfo = "";
        refId = ReferenceIdProvider.getRefId(context);
        this.versionNumber = versionNumber;
        versionType = "2";
        platId = AppSession.getInstance().getPlatId();

    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

}
