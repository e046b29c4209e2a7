/*
 * RecyclerView adapter for the seat-type choices on the order form. Each row shows the seat name,
 * the price and a seat-count or status text, coloured by the ticket's isSelected flag. A row whose
 * seatState is "1" and whose seats is "0" is drawn disabled and ignores clicks. A click only
 * reports the ticket to OnTicketClickListener; selection changes only through selectTicket, which
 * flags one ticket and redraws every row.
 */
package com.gartetec.train.orderwriter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.webservice.train.order.FullOrder;

import app.databinding.TrainOrderTicketBinding;
import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页 - 车票类型列表
 */
public class TrainSeatAdapter extends RecyclerView.Adapter {
    private List<FullOrder.Ticket> tickets = new ArrayList<FullOrder.Ticket>();

    public OnTicketClickListener ticketClickListener;
    /**
     * These codes are compared against both seatState and seats. For example, "0" in seats means
     * no seats are left.
     */
    public static final String STATE_AVAILABLE = "0";
    private static final String STATE_GRAB = "2";
    public static final String STATE_SOLD = "1";

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must trigger a
     * redraw.
     */
    public void setTickets(List<FullOrder.Ticket> tickets) {
        this.tickets = tickets;
    }

    public void setOnTicketClickListener(OnTicketClickListener ticketClickListener) {
        this.ticketClickListener = ticketClickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_order_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (!(holder instanceof TicketViewHolder)) {
            return;
        }
        TicketViewHolder viewHolder = (TicketViewHolder) holder;
        final FullOrder.Ticket ticket = tickets.get(i);
        Context context = viewHolder.itemView.getContext();
        int color;
        if (JsonUtils.isTrueString(ticket.isSelected)) {
            color = ContextCompat.getColor(context, R.color.white);
        } else {
            color = ContextCompat.getColor(context, R.color.primary);
        }

        int bgResId;
        // Selected rows get white text on the selected background; others get primary-colour text
        // on the normal background.
        if (JsonUtils.isTrueString(ticket.isSelected)) {
            bgResId = R.drawable.bg_seat_selected_train_order;
        } else {
            bgResId = R.drawable.bg_seat_rest_train_order;
        }
        viewHolder.itemView.setBackgroundResource(bgResId);

        viewHolder.binding.seatNameText.setTextColor(color);
        viewHolder.binding.priceText.setTextColor(color);
        viewHolder.binding.seatsText.setTextColor(color);

        // Applied after the selection styling, so a sold-out row looks disabled even when it is
        // flagged as selected.
        if (STATE_SOLD.equals(ticket.seatState) && STATE_AVAILABLE.equals(ticket.seats)) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_seat_rest_train_order);
            viewHolder.binding.seatNameText.setTextColor(ContextCompat.getColor(context, R.color.disabled));
            viewHolder.binding.priceText.setTextColor(ContextCompat.getColor(context, R.color.disabled));
            viewHolder.binding.seatsText.setTextColor(ContextCompat.getColor(context, R.color.disabled));
        }

        viewHolder.binding.seatNameText.setText(ticket.seatName);
        viewHolder.binding.priceText.setText(buildPriceText(viewHolder.itemView.getContext(), ticket.price));
        // "1" shows the seat count, "0" the grab text and "2" the not-on-sale text. Any other
        // value leaves the recycled row's previous text in place.
        if (STATE_SOLD.equals(ticket.seatState)) {
            viewHolder.binding.seatsText.setText(buildSeatText(viewHolder.itemView.getContext(), ticket.seats));
        } else if (STATE_AVAILABLE.equals(ticket.seatState)) {
            viewHolder.binding.seatsText.setText(R.string.train_order_write_grab);
        } else if (STATE_GRAB.equals(ticket.seatState)) {
            viewHolder.binding.seatsText.setText(R.string.train_order_write_not_sale);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click re-checks the sold-out condition on the ticket object itself, matching
                // the disabled styling.
                if (null != ticketClickListener
                        && !(STATE_SOLD.equals(ticket.seatState) && STATE_AVAILABLE.equals(ticket.seats))) {
                    ticketClickListener.onTicketClick(ticket);
                }
            }
        });
    }

    /**
     * Clears every ticket in the list and then flags the given one. If that ticket is not in the
     * list, every row ends up unselected.
     */
    public void selectTicket(@NonNull FullOrder.Ticket selectTicket) {
        for (FullOrder.Ticket ticket : tickets) {
            ticket.isSelected = "0";
        }
        selectTicket.isSelected = "1";
        notifyDataSetChanged();
    }

    /**
     * Joins the currency symbol string with the formatted price.
     */
    @SuppressWarnings("unused")
    private Spanned buildPriceText(@NonNull Context context, float price) {
        SpannedTextBuilder sb = new SpannedTextBuilder();
        sb.append(new StyledTextBuilder(context.getString(R.string.rmb_static_symbol)));
        sb.append(new StyledTextBuilder(FormatUtils.formatFloat(price)));
        return sb.build();
    }

    /**
     * For example, seats "12" becomes "12" followed by the train_order_write_number string.
     */
    private Spanned buildSeatText(@NonNull Context context, String seatNumber) {
        SpannedTextBuilder sb = new SpannedTextBuilder();
        sb.append(seatNumber).append(context.getString(R.string.train_order_write_number));
        return sb.build();
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public interface OnTicketClickListener {
        void onTicketClick(FullOrder.Ticket ticket);
    }

    class TicketViewHolder extends RecyclerView.ViewHolder {
        public TrainOrderTicketBinding binding;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the generated binding to the already inflated item view, so onBindViewHolder
            // can reach its text views.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
