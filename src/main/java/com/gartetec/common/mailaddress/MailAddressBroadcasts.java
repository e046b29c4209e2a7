/*
 * Sends in-app broadcasts that tell listeners a mail address was updated or deleted. Each intent
 * is limited to the sender's own package and carries the address under
 * EXTRA_SELECTED_MAIL_ADDRESS.
 */
package com.gartetec.common.mailaddress;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.webservice.mailhandler.GetMailInfos;

public class MailAddressBroadcasts {
    public static final String ACTION_UPDATE_MAIL_ADDRESS = "com.gartetec.Intent.ACTION_MAIL_ADDRESS_UPDATE";
    public static final String ACTION_DELETE_MAIL_ADDRESS = "com.gartetec.Intent.ACTION_MAIL_ADDRESS_DELETE";
    public static final String EXTRA_SELECTED_MAIL_ADDRESS = "selectedMailAddress";

    /**
     * Package-private, so only classes in this package can send it, and receivers must filter on
     * ACTION_UPDATE_MAIL_ADDRESS.
     */
    static void sendUpdateBroadcast(@NonNull Context context, GetMailInfos.MailInfo mailInfo) {
        Intent intent = new Intent(ACTION_UPDATE_MAIL_ADDRESS);
        // Restricting the intent to this app's package keeps the address data from reaching
        // receivers in other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SELECTED_MAIL_ADDRESS, mailInfo);
        context.sendBroadcast(intent);
    }

    /**
     * The list activity calls this only after the server has confirmed a delete, so receivers
     * never hear about a delete that failed.
     */
    static void sendDeleteBroadcast(@NonNull Context context, GetMailInfos.MailInfo mailInfo) {
        Intent intent = new Intent(ACTION_DELETE_MAIL_ADDRESS);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SELECTED_MAIL_ADDRESS, mailInfo);
        context.sendBroadcast(intent);
    }

}
