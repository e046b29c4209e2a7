/*
 * An order-page row that opens BusPostInvoiceActivity and keeps the invoice choice it returns. The
 * host calls configure first, which sets invoiceEnabled and installs the click handler. It then
 * feeds the Intent from its own onActivityResult into applyResult, and toggles setPostChecked. The
 * getters report a fee, status and address only when a result exists, it asks for an invoice, and
 * posting is checked. In every other case they fall back to 0, "0" and null.
 */
package com.gartetec.bus.orderwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.mailhandler.GetMailInfos;

public class BusOrderWritePostInvoiceView extends RelativeLayout {

    private TextView statusText;
    private String eventId;
    private OnInvoiceChangeListener listener;

    private boolean postChecked;
    private boolean invoiceEnabled;

    /**
     * The last result from the invoice page. It stays null until applyResult receives non-null
     * data, and it is package-visible.
     */
    BusPostInvoiceActivity.PostInvoiceResult invoiceResult;

    public BusOrderWritePostInvoiceView(Context context) {
        super(context);
        initView(context);
    }

    public BusOrderWritePostInvoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.view_bus_order_write_post_invoice, this, true);
        statusText = convertView.findViewById(R.id.invoice_status_text);
    }

    /**
     * requestCode is passed to startActivityForResult, so the host must route results with that
     * code to applyResult.
     */
    public void configure(final int projectType, boolean invoiceEnabled, final int requestCode) {
        this.invoiceEnabled = invoiceEnabled;
        if (invoiceEnabled) {
            setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusPostInvoiceActivity.PostInvoiceParams params = new BusPostInvoiceActivity.PostInvoiceParams();
                    // With no earlier result, the page opens with no invoice and no address.
                    // Otherwise the previous choice and fee are pre-filled.
                    if (invoiceResult == null) {
                        params.mailInfo = null;
                        params.needInvoice = false;
                    } else {
                        params.mailInfo = invoiceResult.mailInfo;
                        params.needInvoice = invoiceResult.needInvoice;
                        params.mailFee = invoiceResult.mailFee;
                    }
                    params.eventId = eventId;
                    params.projectType = projectType;
                    // The page is only launched when the context is an Activity; otherwise the
                    // click does nothing.
                    if (getContext() instanceof Activity) {
                        BusPostInvoiceActivity.startActivityForResult((Activity) getContext(), params, requestCode);
                    }
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    public void applyResult(@Nullable Intent data) {
        // Null data, as after a cancelled page, leaves the previous result and text untouched.
        if (data != null) {
            invoiceResult = (BusPostInvoiceActivity.PostInvoiceResult) data.getSerializableExtra("params");
            if (invoiceResult.needInvoice) {
                statusText.setText(getContext().getString(R.string.bus_order_edit_post_invoice_need));
            } else {
                statusText.setText(getContext().getString(R.string.bus_order_edit_post_invoice_not));
            }
            if (listener != null) {
                listener.onInvoiceChanged();
            }
        }
    }

    public float getMailFee() {
        // All three conditions must hold. For example, needInvoice true with a mailFee of 10 but
        // postChecked false returns 0.
        if (invoiceResult == null || !invoiceResult.needInvoice || !postChecked) {
            return 0;
        }
        return invoiceResult.mailFee;
    }

    @NonNull
    public String getPostStatus() {
        if (invoiceResult == null || !invoiceResult.needInvoice || !postChecked) {
            return "0";
        }
        return "1";
    }

    @Nullable
    public GetMailInfos.MailInfo getPostAddress() {
        if (invoiceResult == null || !invoiceResult.needInvoice || !postChecked) {
            return null;
        }
        return invoiceResult.mailInfo;
    }

    public void setPostChecked(boolean postChecked) {
        // Has no effect at all while the invoice row is disabled, so postChecked stays false.
        if (invoiceEnabled) {
            if (postChecked) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            this.postChecked = postChecked;
        }
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setListener(OnInvoiceChangeListener listener) {
        this.listener = listener;
    }

    interface OnInvoiceChangeListener {
        void onInvoiceChanged();
    }

}
