/*
 * Lets the upgrade flow report completion and optionally show progress in a StatefulLayout.
 */
package com.gartetec.hybrid.upgrade;

import android.support.annotation.Nullable;

import com.gartetec.ui.statefullayout.StatefulLayout;

/**
 * 独立项目更新回调
 */
public interface UpgradeCallback {
    /**
     * 独立项目更新完成后回调
     */
    void onFinish();

    @Nullable
    StatefulLayout getStatefulLayout();
}
