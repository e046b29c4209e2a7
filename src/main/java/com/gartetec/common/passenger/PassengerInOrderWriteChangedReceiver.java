/*
 * Keeps an order form's passenger list, current passenger and current mail address in step with
 * passenger and mail broadcasts, reporting each change through one abstract hook and two optional
 * hooks. Adding a passenger is ignored. Deleting or updating matches entries with Linker.equals
 * and calls onPassengersChanged with the same list object. Mail events are reported only when the
 * mailId equals that of the current mail, so setCurrentMail must be called before any mail
 * broadcast arrives, because currentMail starts as null.
 */
package com.gartetec.common.passenger;

import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.util.ArrayList;

public abstract class PassengerInOrderWriteChangedReceiver extends BasePassengerChangedReceiver {

    private ArrayList<Linker> passengers = new ArrayList<>();
    private Linker currentPassenger;
    private GetMailInfos.MailInfo currentMail;

    /**
     * A null list is replaced with an empty one; otherwise the caller's list is kept, not copied,
     * so removals here change it too.
     */
    public void setPassengers(ArrayList<Linker> passengers) {
        this.passengers = passengers;
        if (this.passengers == null) {
            this.passengers = new ArrayList<>();
        }
    }

    public void setCurrentMail(GetMailInfos.MailInfo currentMail) {
        this.currentMail = currentMail;
        if (this.currentMail == null) {
            // After this, currentMail is never null, so the mail handlers can read its mailId.
            this.currentMail = new GetMailInfos.MailInfo();
        }
    }

    public void setCurrentPassenger(Linker currentPassenger) {
        this.currentPassenger = currentPassenger;
    }


    @Override
    public void onPassengerAdded(Linker passenger) {
        // 新增乘客时不处理
    }

    @Override
    public void onPassengerDeleted(Linker passenger) {
        // With [A, B, C] and A deleted at i = 0, B becomes current and the method returns before
        // the check below. With B deleted, the loop breaks and the current passenger is cleared
        // only if it equals B.
        for (int i = 0; i < passengers.size(); i++) {
            Linker p = passengers.get(i);
            if (p.equals(passenger)) {
                passengers.remove(passenger);
                onPassengersChanged(passengers);
                // Deleting the first entry promotes the new first entry instead of clearing the
                // current passenger, even when the deleted entry was not the current one.
                if (i == 0 && passengers.size() > 0) {
                    currentPassenger = passengers.get(0);
                    onCurrentPassengerChanged(currentPassenger);
                    return; // 用第一个替换当前乘机人
                }
                break;
            }
        }
        if (currentPassenger != null && currentPassenger.equals(passenger)) {
            currentPassenger = null;
            onCurrentPassengerChanged(currentPassenger);
        }
    }

    @Override
    public void onPassengerUpdated(Linker passenger) {
        for (Linker p : passengers) {
            if (p.equals(passenger)) {
                // The updated entry moves to the end of the list. The break right after is what
                // keeps this for-each from going on over a list it has just changed.
                passengers.remove(p);
                passengers.add(passenger);
                onPassengersChanged(passengers);
                break;
            }
        }
        if (currentPassenger != null && currentPassenger.equals(passenger)) {
            currentPassenger = passenger;
        }
        // Called on every update, even when the current passenger is null or was not the one
        // updated.
        onCurrentPassengerChanged(currentPassenger);
    }

    @Override
    public void onMailAddressUpdated(GetMailInfos.MailInfo mail) {
        // mail.mailId must be non-null, since equals is called on it.
        if (mail.mailId.equals(currentMail.mailId)) {
            onCurrentMailChanged(mail);
        }
    }

    @Override
    public void onMailAddressDeleted(GetMailInfos.MailInfo mail) {
        if (mail.mailId.equals(currentMail.mailId)) {
            onCurrentMailChanged(null);
        }
    }

    /**
     * Receives the same list object this receiver holds, after each removal or replacement.
     */
    public abstract void onPassengersChanged(ArrayList<Linker> passengers);

    /**
     * Does nothing unless overridden; the new passenger may be null.
     */
    public void onCurrentPassengerChanged(Linker newPassenger) {
    }

    public void onCurrentMailChanged(GetMailInfos.MailInfo newMail) {
    }
}
