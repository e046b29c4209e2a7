/*
 * Request and response shapes that each carry one chosen red packet, used both to set the choice
 * and to read it back.
 */
package com.gartetec.hybrid.entity;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * 选择某张红包和获取选择的红包
 */
public class ChooseRedPacket {

    public static class ResParams {
        public GetRedPackageList.RedPacketData chosenRedPacket; // 选择的红包
    }

    public static class ReqParams {
        public GetRedPackageList.RedPacketData chosenRedPacket; // 选择的红包
    }
}
