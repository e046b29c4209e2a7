/*
 * Declares the message-box alert link, which asks to be saved and to require login, and returns
 * false from showNotification for every context.
 */
package com.gartetec.link.msgbox;

import android.content.Context;

import com.gartetec.link.CbdAppLink;

/**
 * 消息盒子提醒链接: 需要保存和登录, 不显示通知
 */
public class Alert extends CbdAppLink {

    public static final String LINK = "cbdbusbutler://GTPMsgBox/Alert";

    @Override
    public boolean needSave() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public boolean showNotification(Context context) {
        return false;
    }

}
