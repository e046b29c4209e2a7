/*
 * Builds a breakdown of the order's price from the TicketTakeView's data and shows it in an alert
 * dialog when the price is tapped. The lines are the ticket price times passenger count, then
 * insurance and discount when they apply, and the paid total last.
 */
package com.gartetec.fastcar.orderdetail;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.gartetec.R;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

/**
 * The order price of the ticket take view: shows how the paid amount is made up (ticket price
 * times passengers, insurance, discount, total) from the data last given to setData.
 */
class OrderPriceClickListener implements View.OnClickListener {

    private final TicketTakeView ticketTakeView;

    OrderPriceClickListener(TicketTakeView ticketTakeView) {
        this.ticketTakeView = ticketTakeView;
    }

    @Override
    public void onClick(View v) {
        // With no data, or no price info yet, the tap does nothing and no dialog appears.
        if (ticketTakeView.data == null || ticketTakeView.data.priceInfo == null) {
            return;
        }
        Context context = ticketTakeView.getContext();
        GetBusOrderDetail.PriceInfo priceInfo = ticketTakeView.data.priceInfo;
        String rmb = context.getString(R.string.rmb_static_word);
        StringBuilder message = new StringBuilder();
        // Example: ticketPrice 50 and count 2 give "<ticket label> " + PriceFormatter's text for
        // 50 + the currency word + " X2".
        message.append(context.getString(R.string.fast_car_order_detail_ticket_price)).append(' ')
                .append(PriceFormatter.format(priceInfo.ticketPrice)).append(rmb)
                .append(" X").append(priceInfo.count);
        // The insurance line appears only when insCount parses to a number above zero.
        if (JsonUtils.parseFloat(priceInfo.insCount) > 0) {
            message.append('\n').append(context.getString(R.string.fast_car_order_detail_insurance)).append(' ')
                    .append(PriceFormatter.format(priceInfo.insPrice)).append(rmb)
                    .append(" X").append(priceInfo.insCount);
        }
        // The discount line appears only when discountAmount parses above zero, and it is shown
        // with a leading minus sign.
        if (JsonUtils.parseFloat(priceInfo.discountAmount) > 0) {
            message.append('\n').append(context.getString(R.string.fast_car_order_detail_discount)).append(" -")
                    .append(PriceFormatter.format(priceInfo.discountAmount)).append(rmb);
        }
        // The total line always appears and uses payAmount, not a sum of the lines above.
        message.append('\n').append(context.getString(R.string.fast_car_order_detail_total)).append(' ')
                .append(PriceFormatter.format(priceInfo.payAmount)).append(rmb);
        // The OK button has no listener and only closes the dialog.
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
