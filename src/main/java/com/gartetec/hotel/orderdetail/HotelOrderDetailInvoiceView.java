/*
 * Shows the invoice section of a hotel order and launches the invoice request screen. setParams
 * reads billingStatus as a mode. Mode 0 shows a text-only placeholder and mode 1 shows an apply
 * button. Mode 2 fills in the title, recipient, address and taxpayer number already requested, and
 * mode 3 hides the whole section. The apply button opens HotelRequestInvoiceActivity. When that
 * screen succeeds, loadFromIntent stores the returned title and mail info here, so the next launch
 * of the request screen starts with them filled in.
 */
package com.gartetec.hotel.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import app.databinding.HotelOrderDetailInvoiceBinding;
import app.servicetype.JsonUtils;

/**
 * 酒店订单详情：发票模块
 */
public class HotelOrderDetailInvoiceView extends RelativeLayout {

    /**
     * Request code for the invoice screen. Results arrive in the onActivityResult of the Activity
     * returned by getContext(), and they only reach this view if that Activity passes the Intent
     * to loadFromIntent.
     */
    public static final int REQUEST_CODE_INVOICE = 1997;
    /**
     * Last title and mail info returned by the request screen. Both stay null until loadFromIntent
     * runs, and they are handed back to that screen as its starting selection.
     */
    private GetInvoiceTitle.InvoiceDetail invoiceDetail;
    private GetMailInfos.MailInfo mailInfo;
    private HotelOrderDetailInvoiceBinding binding;
    public HotelOrderDetailInvoiceView(Context context) {
        super(context);
        initBinding();
    }

    public HotelOrderDetailInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public HotelOrderDetailInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_order_detail_invoice, this,
                        true);
    }

    public void setParams(@NonNull final InvoiceViewParams params) {
        int mode = JsonUtils.parseInt(params.orderDetail.billingStatus);

        // The view is made visible first, so a view hidden by an earlier mode 3 call shows again.
        // Values other than 0 to 3 leave the child layouts as they were.
        setVisibility(VISIBLE);
        if (mode == 0) {
            binding.noInvoiceInfoLayout.setVisibility(VISIBLE);
            binding.invoiceInfoLayout.setVisibility(GONE);
            binding.invoiceText.setVisibility(VISIBLE);
            binding.invoiceButton.setVisibility(GONE);
        } else if (mode == 1) { //可申请发票
            binding.noInvoiceInfoLayout.setVisibility(VISIBLE);
            binding.invoiceInfoLayout.setVisibility(GONE);
            binding.invoiceText.setVisibility(GONE);
            binding.invoiceButton.setVisibility(VISIBLE);
        } else if (mode == 2) {//显示已申请发票的信息
            binding.noInvoiceInfoLayout.setVisibility(GONE);
            binding.invoiceInfoLayout.setVisibility(VISIBLE);
            String invoiceTitle = TextUtils.isEmpty(params.orderDetail.invoiceTitle) ? ""
                    : params.orderDetail.invoiceTitle;
            binding.invoiceTitleText.setText(invoiceTitle);
            String invoicePeopleDesc = "";
            // The recipient line is the name and phone separated by a space, or just the name when
            // no phone is set. It is empty when no name is set, even if a phone exists.
            if (!TextUtils.isEmpty(params.orderDetail.mailName)) {
                if (!TextUtils.isEmpty(params.orderDetail.mailPhone)) {
                    invoicePeopleDesc = String.format("%s %s", params.orderDetail.mailName,
                            params.orderDetail.mailPhone);
                } else {
                    invoicePeopleDesc = params.orderDetail.mailName;
                }
            }
            binding.invoicePeopleText.setText(invoicePeopleDesc);
            String invoiceAddress = TextUtils.isEmpty(params.orderDetail.mailAddress) ? ""
                    : params.orderDetail.mailAddress;
            binding.invoiceAddressText.setText(invoiceAddress);
            binding.taxpayerNumberText.setText(params.orderDetail.customerIdentification);
            binding.taxpayerNumberLayout
                    .setVisibility(TextUtils.isEmpty(params.orderDetail.customerIdentification) ? GONE
                            : VISIBLE);
        } else if (mode == 3) { //整个发票模块不呈现
            setVisibility(GONE);
        }

        // The listener is set for every mode and reads invoiceDetail and mailInfo at click time,
        // so values loaded after setParams are still used.
        binding.invoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelRequestInvoiceActivity.RequestInvoiceParams requestInvoiceParams = new HotelRequestInvoiceActivity.RequestInvoiceParams();
                requestInvoiceParams.orderSerialId = params.orderDetail.orderSerialId;
                requestInvoiceParams.invoiceDetail = invoiceDetail;
                requestInvoiceParams.allowSpecialInvoice = JsonUtils.isTrueString(
                        params.orderDetail.hasSpecialInvoice);
                requestInvoiceParams.mailInfo = mailInfo;
                // The cast requires this view to sit in an Activity context; otherwise it throws
                // ClassCastException.
                HotelRequestInvoiceActivity.startActivityForResult((Activity) getContext(),
                        REQUEST_CODE_INVOICE, requestInvoiceParams);
            }
        });
    }

    /**
     * 用户填完发票信息后，返回数据的截取
     */
    public void loadFromIntent(@NonNull Intent data) {
        // Both fields are overwritten, so an Intent missing one of the extras sets that stored
        // value to null.
        mailInfo = (GetMailInfos.MailInfo) data.getSerializableExtra(HotelRequestInvoiceActivity.EXTRA_MAIL_INFO);
        invoiceDetail = (GetInvoiceTitle.InvoiceDetail) data
                .getSerializableExtra(HotelRequestInvoiceActivity.EXTRA_INVOICE_INFO);
    }

    public static class InvoiceViewParams {

        int mode;
        public int value;

        public HotelApiOrderDetail.ResBody orderDetail;


    }

}
