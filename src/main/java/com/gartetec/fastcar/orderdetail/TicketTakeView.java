/*
 * Shows ticket pickup details and a styled line with the passenger count and paid amount, all
 * filled by setData. The details are the contact's name, certificate type, certificate number and
 * phone. Views are looked up once at construction, and a click listener built with this view is
 * attached to the price item.
 */
package com.gartetec.fastcar.orderdetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

/**
 * 取票信息
 */
public class TicketTakeView extends LinearLayout {

    /**
     * Last value passed to setData; null until setData is first called.
     */
    TicketData data;
    TextView nameView;
    TextView certTypeView;
    TextView certNoView;
    TextView phoneView;
    TextView passengersNumberView;

    public TicketTakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_fastcar_ticket_take, this);
        nameView = findViewById(R.id.tv_passenger_name);
        certTypeView = findViewById(R.id.tv_passenger_cert_type);
        certNoView = findViewById(R.id.tv_passenger_cert_no);
        phoneView = findViewById(R.id.tv_passenger_phone_number);
        passengersNumberView = findViewById(R.id.tv_passengers_number);
        findViewById(R.id.tv_order_price).setOnClickListener(new OrderPriceClickListener(this));
    }

    /**
     * @param data 取票人及价格信息
     */
    public void setData(TicketData data) {
        // Reads contactInfo, its identityInfo and priceInfo without null checks, so the caller
        // must fill both TicketData fields and the identity info.
        this.data = data;
        nameView.setText(data.contactInfo.name);
        certTypeView.setText(data.contactInfo.identityInfo.certTypeName);
        certNoView.setText(data.contactInfo.identityInfo.certNumber);
        phoneView.setText(data.contactInfo.mobileNo);
        // The pay amount goes through PriceFormatter before styling, while count is used as
        // received.
        passengersNumberView.setText(buildTotalText(data.priceInfo.count, PriceFormatter.format(data.priceInfo.payAmount)));
    }

    /**
     * Joins four spans in order: the total label in primary colour, the count in orange, the
     * description in primary, then the total plus the currency word in orange. Example: count "2"
     * and total "35" give the label, an orange "2", the description, then an orange "35" followed
     * by the currency word.
     */
    private Spanned buildTotalText(String count, String total) {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(getResources().getString(R.string.fast_car_order_detail_total))
                        .setColor(ContextCompat.getColor(getContext(), R.color.primary)))
                .append(new StyledTextBuilder(count).setColor(ContextCompat.getColor(getContext(), R.color.orange)))
                .append(new StyledTextBuilder(getResources().getString(R.string.fast_car_order_detail_passenger_info_desc))
                        .setColor(ContextCompat.getColor(getContext(), R.color.primary)))
                .append(new StyledTextBuilder(total + getResources().getString(R.string.rmb_static_word))
                        .setColor(ContextCompat.getColor(getContext(), R.color.orange)));
        return builder.build();
    }

    /**
     * Plain holder with public fields; setData keeps the reference it is given.
     */
    public static class TicketData {
        public GetBusOrderDetail.ContactInfo contactInfo;
        public GetBusOrderDetail.PriceInfo priceInfo;
    }

}
