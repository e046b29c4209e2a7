/*
 * Builds the invoice section of the order form: a checkbox that reveals an invoice-title row and a
 * mail-address row, each of which opens a picker activity for a result. The host passes the result
 * Intent to handleActivityResult, which updates invoiceDetail or mailAddress. At submit time,
 * validate and the getters read those same fields. setParams must be called first, because it
 * installs the listeners and the initial values. When invoices are disabled, only the title is
 * shown and the row is disabled.
 */
package com.gartetec.hotel.orderwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.invoicetitle.InvoiceTitleParams;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.webservice.invoicehandler.GetInvoiceTitle;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import app.databinding.HotelOrderWriteInvoiceBinding;

import java.io.Serializable;

/**
 * 预订入住填写页-发票信息
 */
public class HotelOrderWriteInvoiceView extends RelativeLayout {

    /**
     * 发票相关参数
     */
    public static class InvoiceParams {
        /**
         * Sent to the title picker as its title, and to the mail picker as trackingPageId.
         */
        public String invoiceType;
        /**
         * 发票信息
         */
        public GetInvoiceTitle.InvoiceDetail invoiceDetail;
        /**
         * 邮寄地址信息
         */
        public GetMailInfos.MailInfo mailInfo;
        /**
         * 默认为 true
         */
        public boolean showMailAddress = true;
        /**
         * 是否开具发票
         */
        public boolean invoiceEnabled;

        /**
         * Sent to the mail picker as its scene.
         */
        public int mailAddressId;

        /**
         * Request codes let the host route onActivityResult data back to handleActivityResult.
         */
        public int mailRequestCode;

        public int invoiceRequestCode;
    }

    private HotelOrderWriteInvoiceBinding binding;
    /**
     * The current invoice title, or null until one is chosen. validate requires it while the box
     * is checked.
     */
    @Nullable
    private GetInvoiceTitle.InvoiceDetail invoiceDetail;
    /**
     * The current mail address, or null until one is chosen. It is checked in validate after
     * invoiceDetail.
     */
    @Nullable
    private GetMailInfos.MailInfo mailAddress;

    public HotelOrderWriteInvoiceView(Context context) {
        super(context);
        initBinding();
    }

    public HotelOrderWriteInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public HotelOrderWriteInvoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        // attachToRoot is true, so the layout becomes a child of this view.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.view_hotel_order_write_invoice, this, true);
    }

    /**
     * 设置发票信息
     */
    public void setParams(@NonNull final InvoiceParams params) {
        // 默认隐藏发票抬头信息，只有在勾选后才会显示
        binding.invoiceTextLayout.setVisibility(View.GONE);
        // 默认隐藏邮寄地址相关信息
        binding.mailAddressLayout.setVisibility(View.GONE);

        // In this branch no listeners are attached and the stored title and address are left as
        // they were. The title row is disabled.
        if (!params.invoiceEnabled) {
            binding.checkBox.setVisibility(View.GONE);
            binding.notCheckTips.setVisibility(View.GONE);
            binding.invoiceTitle.setVisibility(View.VISIBLE);
            binding.invoiceTitleLayout.setEnabled(false);
        } else {
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.invoiceTitle.setVisibility(View.GONE);
            binding.notCheckTips.setVisibility(View.VISIBLE);
            // Checking the box shows both rows; unchecking hides them but keeps the chosen values.
            binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        binding.invoiceTextLayout.setVisibility(View.VISIBLE);
                        binding.mailAddressLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.invoiceTextLayout.setVisibility(View.GONE);
                        binding.mailAddressLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Tapping the title row toggles the checkbox, which fires the listener above.
            binding.invoiceTitleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.checkBox.setChecked(!getCheckStatus());
                }
            });

            // The title picker opens with the current detail preselected and marked as required.
            // Both pickers cast getContext() to Activity, so the view must sit directly in an
            // Activity context.
            binding.invoiceTextLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvoiceTitleParams invoiceTitleParams = new InvoiceTitleParams();
                    invoiceTitleParams.required = true;
                    invoiceTitleParams.detail = invoiceDetail;
                    invoiceTitleParams.title = params.invoiceType;
                    invoiceTitleParams.showCheckbox = params.showMailAddress;
                    InvoiceTitleListActivity.startActivityForResult(
                            (Activity) getContext(), params.invoiceRequestCode, invoiceTitleParams);
                }
            });

            // The mail picker opens with the current address preselected and in editable mode.
            binding.mailAddressLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MailAddressParams mailAddressParams = new MailAddressParams();
                    mailAddressParams.scene = params.mailAddressId;
                    mailAddressParams.selectedMailInfo = mailAddress;
                    mailAddressParams.readOnly = false;
                    mailAddressParams.trackingPageId = params.invoiceType;
                    MailAddressListActivity.startActivityForResult(
                            (Activity) getContext(), params.mailRequestCode, mailAddressParams);
                }
            });

            // The listener is installed before the check state is set, so a change to checked
            // shows the rows. The box starts checked only when both values exist: a saved title
            // with no address leaves it unchecked, and the rows stay hidden as set at the top.
            setInvoiceInfo(params.invoiceDetail);
            setMailAddressInfo(params.mailInfo);
            setCheckStatus(mailAddress != null && invoiceDetail != null);
        }
    }

    /**
     * 获取选中状态
     *
     * @return 是否选中
     */
    public boolean getCheckStatus() {
        // The checkbox is the only source of the "invoice wanted" state.
        return binding.checkBox.isChecked();
    }

    /**
     * 设置选中状态
     *
     * @param checked 是否选中
     */
    public void setCheckStatus(boolean checked) {
        // setChecked fires the change listener only when the state actually changes.
        binding.checkBox.setChecked(checked);
    }

    /**
     * 处理页面返回的邮寄地址或发票信息
     *
     * @param data 返回数据
     */
    public void handleActivityResult(@NonNull Intent data) {
        // The result is dispatched by the type of the "params" extra. A mail result updates the
        // address, an InvoiceDetail updates the title, and any other type is ignored.
        Serializable param = data.getSerializableExtra("params");
        if (param instanceof MailAddressListActivity.SelectedMailResult) {
            MailAddressListActivity.SelectedMailResult result =
                    (MailAddressListActivity.SelectedMailResult) param;
            setMailAddressInfo(result.mailInfo);
        } else if (param instanceof GetInvoiceTitle.InvoiceDetail) {
            GetInvoiceTitle.InvoiceDetail result =
                    (GetInvoiceTitle.InvoiceDetail) param;
            setInvoiceInfo(result);
        }
    }

    /**
     * 设置发票信息
     *
     * @param invoiceDetail 发票信息
     */
    private void setInvoiceInfo(@Nullable GetInvoiceTitle.InvoiceDetail invoiceDetail) {
        // The value is stored even when null, but a null value leaves the earlier text on screen.
        this.invoiceDetail = invoiceDetail;
        if (invoiceDetail != null) {
            binding.invoiceText.setText(invoiceDetail.invoiceTitle);

            // The taxpayer number is hidden when it is empty.
            binding.taxpayerNumberText.setVisibility(TextUtils.isEmpty(invoiceDetail.customerIdentification) ? GONE : VISIBLE);
            binding.taxpayerNumberText.setText(invoiceDetail.customerIdentification);
        }
    }

    /**
     * 设置邮寄地址信息
     *
     * @param mailInfo 邮寄地址信息
     */
    private void setMailAddressInfo(@Nullable GetMailInfos.MailInfo mailInfo) {
        // A null address brings back the "choose address" prompt and hides the details block.
        mailAddress = mailInfo;
        if (mailInfo != null) {
            binding.choosePostAddressText.setVisibility(GONE);
            binding.mailAddressInfoLayout.setVisibility(VISIBLE);

            // The name and phone number are separated by two spaces, and the area and address by
            // one.
            binding.mailPhone.setText(mailInfo.addressee + "  " + mailInfo.mobile);
            binding.mailAddress.setText(mailInfo.localArea + " " + mailInfo.address);
        } else {
            binding.choosePostAddressText.setVisibility(VISIBLE);
            binding.mailAddressInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * 校验发票信息
     *
     * @return 是否通过校验
     */
    public boolean validate() {
        // An unchecked box always passes. A checked box needs a title first and then an address,
        // and only the first missing item triggers a toast.
        boolean valid = true;

        if (getCheckStatus()) {
            if (invoiceDetail == null) {
                UiUtils.showToast(getContext(), getContext().getString(R.string.hotel_order_write_invoice_text_hint));
                valid = false;
            } else if (mailAddress == null) {
                UiUtils.showToast(getContext(), getContext().getString(R.string.hotel_order_write_address_select));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * 获取邮寄地址信息
     *
     * @return 邮寄地址信息
     */
    @Nullable
    public GetMailInfos.MailInfo getMailAddressInfo() {
        // May be null, even while the box is unchecked.
        return mailAddress;
    }

    /**
     * 获取发票信息
     *
     * @return 发票信息
     */
    @Nullable
    public GetInvoiceTitle.InvoiceDetail getInvoiceInfo() {
        // May be null until a title is chosen.
        return invoiceDetail;
    }
}
