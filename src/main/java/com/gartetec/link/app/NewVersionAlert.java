/*
 * Link that is stored when received and never shown as a notification; it has no redirect of its
 * own.
 */
package com.gartetec.link.app;

import android.content.Context;

import com.gartetec.link.CbdAppLink;

/**
 * 新版本更新提醒
 */
public class NewVersionAlert extends CbdAppLink {

    public static final String LINK = "cbdbusbutler://GTPApp/NewVersionAlert";

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public boolean showNotification(Context context) {
        return false;
    }

}
