/*
 * On a long press, copies the departure station address of the ticket info given at construction
 * to the clipboard.
 */
package com.gartetec.fastcar.orderwrite;

import android.view.View;

import com.gartetec.common.CommonUtils;
import com.gartetec.webservice.fastcarhandler.CreateOrder;

/**
 * A long press on the departure address copies it.
 */
class StationInfoLongClickListener implements View.OnLongClickListener {

    private final FastCarOrderStationInformation stationInformation;
    private final CreateOrder.TicketsInfo ticketInfos;

    StationInfoLongClickListener(FastCarOrderStationInformation stationInformation, CreateOrder.TicketsInfo ticketInfos) {
        this.stationInformation = stationInformation;
        this.ticketInfos = ticketInfos;
    }

    @Override
    public boolean onLongClick(View v) {
        CommonUtils.copyToClipboard(stationInformation.getContext(), ticketInfos.dptStationAddress);
        // Returning true marks the long press as consumed, so the view does not go on to handle it
        // as a normal click.
        return true;
    }
}
