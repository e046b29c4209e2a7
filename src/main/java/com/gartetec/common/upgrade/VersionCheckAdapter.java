package com.gartetec.common.upgrade;

import android.support.annotation.NonNull;

/**
 * 为{@link VersionCheckListener}提供基本实现
 */
public class VersionCheckAdapter implements VersionCheckListener {
    /**
     * 请求之前将要调用
     */
    @Override
    public void onPreCheck() {
    }

    /**
     * 后台判定不需要升级新版本时调用
     */
    @Override
    public void onNoMoreVersion() {
    }

    /**
     * 请求成功后调用
     *
     * @param upgradeInfo 版本更新信息，如果没有更新，字段为null
     */
    @Override
    public void onPostCheck(@NonNull UpgradeInfo upgradeInfo) {
    }
}
