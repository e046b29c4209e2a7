package com.gartetec.fastcar.orderwrite;

import com.gartetec.common.passenger.PassengerInOrderWriteChangedReceiver;
import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;

/**
 * Passenger edits made elsewhere while the fast car order is written: the ticket taker follows
 * them (updated, or cleared when deleted). Fast car keeps no passenger list of its own.
 */
class OrderWritePassengerReceiver extends PassengerInOrderWriteChangedReceiver {

    private final FastCarOrderWriteActivity activity;

    OrderWritePassengerReceiver(FastCarOrderWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPassengersChanged(ArrayList<Linker> passengers) {
    }

    public void onCurrentPassengerChanged(Linker passenger) {
        activity.setGetTicketPerson(passenger);
    }
}
