package com.gartetec.common.upgrade;

import android.support.annotation.NonNull;

/**
 * 检测版本更新所需回调接口
 */
public interface VersionCheckListener {
    /**
     * 请求之前将要调用
     */
    void onPreCheck();

    /**
     * 后台判定不需要升级新版本时调用
     */
    void onNoMoreVersion();

    /**
     * 请求成功后调用
     *
     * @param upgradeInfo 版本更新信息，如果没有更新，字段为null
     */
    void onPostCheck(@NonNull UpgradeInfo upgradeInfo);
}
