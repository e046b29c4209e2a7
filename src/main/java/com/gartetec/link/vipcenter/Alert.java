package com.gartetec.link.vipcenter;

import android.content.Context;

import com.gartetec.link.CbdAppLink;

/**
 * 会员中心提醒
 */
public class Alert extends CbdAppLink {
    public static final String LINK = "cbdbusbutler://GTPVIPCenter/Alert";

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public boolean showNotification(Context context) {
        return false;
    }

}
