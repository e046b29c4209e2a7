/*
 * Opens RedPacketViewActivity with 0 as its second argument. Any parameters in the link are
 * ignored.
 */
package com.gartetec.urllink.module.my;

import android.app.Activity;

import com.gartetec.common.redpacket.RedPacketViewActivity;
import com.gartetec.urllink.module.BaseLinkModule;

/** 红包钱袋 */
public class RedWallet extends BaseLinkModule {

    public RedWallet(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public void redirect() {
        RedPacketViewActivity.startActivity(mActivity, 0);
    }

}
