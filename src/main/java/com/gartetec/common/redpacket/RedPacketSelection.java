/*
 * Keeps the passenger's chosen red packet in one static instance so a later screen can read what
 * the list screen picked. It is null until set or after clearing, and each new selection replaces
 * the one before.
 */
package com.gartetec.common.redpacket;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * 临时性存放所求乘客当前选中的红包
 */
public class RedPacketSelection {

    @NonNull
    private static RedPacketSelection INSTANCE = new RedPacketSelection();

    @NonNull
    private static RedPacketSelection getInstance() {
        return INSTANCE;
    }

    @Nullable
    private GetRedPackageList.RedPacketData selected;

    private RedPacketSelection() {
    }

    public static void setSelected(GetRedPackageList.RedPacketData selected) {
        getInstance().selected = selected;
    }

    @Nullable
    public static GetRedPackageList.RedPacketData getSelected() {
        return getInstance().selected;
    }

    public static void clearSelected() {
        getInstance().selected = null;
    }

}
