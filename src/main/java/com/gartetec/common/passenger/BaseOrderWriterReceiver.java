/*
 * Turns broadcast intents about passenger and mail-address changes into typed callbacks. onReceive
 * stores the Context and reads the "passenger" and "selectedMailAddress" extras. It then calls the
 * one of five abstract handlers whose action string matches exactly, and ignores any other action.
 * Subclasses decide what each change means for them.
 */
package com.gartetec.common.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;

/**
 * 订单填写页使用的BroadcastReceiver
 */
public abstract class BaseOrderWriterReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive, so the handlers can use it. It holds the Context of the
     * most recent broadcast.
     */
    protected Context context;

    public abstract void onPassengerAdd(Linker passenger);

    public abstract void onPassengerDelete(Linker passenger);

    public abstract void onPassengerUpdate(Linker passenger);

    public abstract void onMailAddressUpdate(GetMailInfos.MailInfo mailAddress);

    public abstract void onMailAddressDelete(GetMailInfos.MailInfo mailAddress);

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        this.context = context;
        final String intentAction = intent.getAction();
        // Both extras are read for every action. An extra that is missing from the intent yields
        // null, so a handler may receive null.
        final Linker passenger = (Linker) intent.getSerializableExtra("passenger");
        final GetMailInfos.MailInfo mailAddress = (GetMailInfos.MailInfo) intent.getSerializableExtra("selectedMailAddress");
        if ("com.gartetec.Intent.ACTION_PASSENGER_ADD".equals(intentAction)) {
            onPassengerAdd(passenger);
        } else if ("com.gartetec.Intent.ACTION_PASSENGER_DELETE".equals(intentAction)) {
            onPassengerDelete(passenger);
        } else if ("com.gartetec.Intent.ACTION_PASSENGER_UPDATE".equals(intentAction)) {
            onPassengerUpdate(passenger);
        } else if ("com.gartetec.Intent.ACTION_MAIL_ADDRESS_UPDATE".equals(intentAction)) {
            onMailAddressUpdate(mailAddress);
        } else if ("com.gartetec.Intent.ACTION_MAIL_ADDRESS_DELETE".equals(intentAction)) {
            onMailAddressDelete(mailAddress);
        }
    }
}
