/*
 * Completion is ignored and no StatefulLayout is supplied, so the upgrade shows no progress.
 */
package com.gartetec.hybrid.upgrade;

import com.gartetec.ui.statefullayout.StatefulLayout;

/**
 * 独立项目更新回调
 */
public class EmptyUpgradeCallback implements UpgradeCallback {

    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public StatefulLayout getStatefulLayout() {
        return null;
    }
}
