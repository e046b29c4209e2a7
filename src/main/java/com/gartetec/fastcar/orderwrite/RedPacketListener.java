package com.gartetec.fastcar.orderwrite;

import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * The red packets are loaded (one may be preselected): the total is shown again with it.
 */
class RedPacketListener implements RedPacketSelectionView.InitializeListener {

    private final FastCarOrderWriteActivity activity;

    RedPacketListener(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializeResult(boolean success, GetRedPackageList.RedPacketData redPacketData) {
        activity.refreshOrderPrice();
    }
}
