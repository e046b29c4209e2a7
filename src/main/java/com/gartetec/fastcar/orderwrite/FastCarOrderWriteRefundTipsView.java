/*
 * Compound view that shows the per-ticket price and a refund-rules link chosen by the caller.
 */
package com.gartetec.fastcar.orderwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.projectcommon.utils.PriceFormatter;

public class FastCarOrderWriteRefundTipsView extends LinearLayout {
    private TextView ticketPriceView;
    WebLinkTextView refundTipsView;

    public FastCarOrderWriteRefundTipsView(Context context) {
        super(context);
        initViews(context);
    }

    public FastCarOrderWriteRefundTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_fast_car_order_write_refund_tips, this);
        ticketPriceView = findViewById(R.id.tv_bus_order_ticket_price);
        refundTipsView = findViewById(R.id.tv_bus_order_edit_refund_tips);
    }

    /**
     * The price string is formatted by PriceFormatter and wrapped in the currency-word resource;
     * the URL goes straight to the link view.
     */
    public void setPriceAndTips(String ticketPrice, final String refundUrl) {
        ticketPriceView.setText(getContext().getString(R.string.rmb_dynamic_word, PriceFormatter.format(ticketPrice)));
        refundTipsView.setLink(refundUrl);
    }
}
