/*
 * Snapshot of device and member details, filled once by the constructor. Platform, device id,
 * network type, app version and channel come from system and channel helpers, while member id,
 * phone, name and level come from stored preferences. No shown code refreshes these public fields,
 * so later login or network changes appear only in a new instance or by reassigning them.
 */
package com.gartetec.hybrid.entity.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.util.ChannelUtils;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SystemUtils;

import com.gartetec.common.AppPreferences;

/**
 * 基础信息
 */
public class ClientInfo {

    public final String osType;// type app系统
    public String deviceId;// 设备id
    public String networkType; // 网络类型
    public String appVersion; // 版本
    public String refId; // 渠道号
    public String mobileNo; // 手机号码
    public String fullName; // 会员真实姓名
    @Nullable
    public String memberId; // 用户id
    public String level; // 会员等级
    public String levelName; // 等级终端展示名

    public ClientInfo(@NonNull Context context) {
        osType = "android";
        deviceId = SystemUtils.getDeviceId(context.getApplicationContext());
        networkType = NetworkUtils.getNetworkType(context.getApplicationContext());
        appVersion = SystemUtils.getVersionName(context.getApplicationContext());
        refId = ChannelUtils.getChannel(context);
        memberId = AppPreferences.getMemberId(context);
        mobileNo = AppPreferences.getPhoneNumber(context);
        fullName = AppPreferences.getFullName(context);
        level = AppPreferences.getMemberLevel(context);
        levelName = AppPreferences.getMemberLevelName(context);
    }
}
