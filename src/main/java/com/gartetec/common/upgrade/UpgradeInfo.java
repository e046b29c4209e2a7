package com.gartetec.common.upgrade;

/**
 * APP版本更新信息
 */
public class UpgradeInfo {
    public String description; // 最新版本描述
    public String downloadUrl; // APP下载地址
    public boolean forceUpdate; // 是否强制升级
}
