/*
 * Passes the current red packet in and the chosen one back; the returned packet may be null, as
 * its annotation marks.
 */
package com.gartetec.hybrid.entity.payment;

import android.support.annotation.Nullable;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

public class ChooseRedPacket {
    public static class ReqParams {
        public GetRedPackageList.RedPacketData chosenRedPacket;
    }

    public static class ResParams {
        //选择的红包数据
        @Nullable
        public GetRedPackageList.RedPacketData chosenRedPacket;
    }
}
