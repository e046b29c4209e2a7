/*
 * Deep-link handler that ignores its parameters and opens the red-packet list from the hosting
 * activity, preselecting its TAB_ENABLED tab.
 */
package com.gartetec.link.module.my;

import android.app.Activity;

import com.gartetec.common.redpacket.list.RedPacketListActivity;
import com.gartetec.link.module.BaseLinkModule;

import java.util.Map;

public class RedWallet extends BaseLinkModule {
    public RedWallet(Activity activity) {
        super(activity);
    }

    @Override
    public void redirect(Map<String, String> params) {
        RedPacketListActivity.startActivity(mActivity, RedPacketListActivity.TabIndexes.TAB_ENABLED);
    }
}
