/*
 * Marks the card ticket Alert link as one to save and one that needs login, with showNotification
 * returning false; it keeps the redirect it inherits from CbdAppLink.
 */
package com.gartetec.link.cardticket;

import android.content.Context;

import com.gartetec.link.CbdAppLink;

/**
 * 提醒 cbdbusbutler://GTPCardTicket/Alert
 */
public class Alert extends CbdAppLink {
    public static final String LINK = "cbdbusbutler://GTPCardTicket/Alert";

    @Override public boolean needSave() {
        return true;
    }

    @Override public boolean needLogin() {
        return true;
    }

    @Override public boolean showNotification(Context context) {
        return false;
    }
}
