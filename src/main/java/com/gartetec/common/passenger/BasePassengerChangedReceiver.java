/*
 * Turns five passenger and mail-address broadcast actions into abstract callbacks for subclasses.
 * Each broadcast reads both the "passenger" and the "mailAddress" extras, then passes the one that
 * matches the action; any other action is ignored. The receiving Context is stored before dispatch
 * so subclass callbacks can use it.
 */
package com.gartetec.common.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;

public abstract class BasePassengerChangedReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every onReceive, so it holds the Context of the latest broadcast.
     */
    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        // Both extras are read whatever the action; a missing extra gives null, and an extra of
        // another Serializable type fails the cast.
        final Linker linker = (Linker) intent.getSerializableExtra("passenger");
        final GetMailInfos.MailInfo mail = (GetMailInfos.MailInfo) intent.getSerializableExtra("mailAddress");
        // Calling equals on the constant keeps a null action from throwing; it simply matches
        // nothing.
        if ("com.gartetec.Intent.ACTION_PASSENGER_ADD".equals(action)) {
            onPassengerAdded(linker);
        } else if ("com.gartetec.Intent.ACTION_PASSENGER_DELETE".equals(action)) {
            onPassengerDeleted(linker);
        } else if ("com.gartetec.Intent.ACTION_PASSENGER_UPDATE".equals(action)) {
            onPassengerUpdated(linker);
        } else if ("com.gartetec.Intent.ACTION_MAIL_ADDRESS_UPDATE".equals(action)) {
            onMailAddressUpdated(mail);
        } else if ("com.gartetec.Intent.ACTION_MAIL_ADDRESS_DELETE".equals(action)) {
            onMailAddressDeleted(mail);
        }
    }

    /**
     * 新增乘客
     */
    public abstract void onPassengerAdded(Linker passenger);


    /**
     * 删除乘客
     */
    public abstract void onPassengerDeleted(Linker passenger);

    /**
     * 修改乘客
     */
    public abstract void onPassengerUpdated(Linker passenger);

    /**
     * 邮寄地址修改
     */
    public abstract void onMailAddressUpdated(GetMailInfos.MailInfo mail);

    /**
     * 邮寄地址删除
     */
    public abstract void onMailAddressDeleted(GetMailInfos.MailInfo mail);

}
