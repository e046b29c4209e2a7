/*
 * Shows the invoice mailing section of a bus order. bindInvoice hides the view unless the invoice
 * flag is true, mail details are present and the status is not 1, 6 or 7. Otherwise it picks a
 * layout by status and fills the recipient and courier fields, hiding each field that is empty.
 * Tapping the header toggles a checkbox whose listener shows or hides the recipient block, and a
 * long press on the tracking number copies it.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.databinding.BusOrderDetailPostInvoiceBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.common.CommonUtils;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

/**
 * 巴士订单详情-发票邮寄
 */
public class BusOrderDetailPostInvoiceView extends LinearLayout {

    private BusOrderDetailPostInvoiceBinding binding;

    public BusOrderDetailPostInvoiceView(Context context) {
        super(context);
        initBinding(context);
    }

    public BusOrderDetailPostInvoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bus_order_detail_post_invoice, this, true);
        // Stays hidden until bindInvoice finds something to show.
        setVisibility(GONE);
    }
    public void bindInvoice(String invoiceFlag, int status, @Nullable final GetBusOrderDetail.MailDetail result) {
        // Example: status 6 hides the view even with a true flag and full mail details.
        if (!JsonUtils.isTrueString(invoiceFlag) || null == result || !isInvoiceStatusValid(status)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // 点击显示/隐藏收件人信息
        binding.postLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling fires the checked listener below, which sets the recipient block's
                // visibility.
                binding.postInfoCheckbox.toggle();
            }
        });
        // 快递单号长按，复制
        binding.expressNumberText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonUtils.copyToClipboard(getContext(), binding.expressNumberText.getText().toString());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        binding.postInfoCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                binding.postInfoLayout.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });
        // Status 2: the recipient block is always shown, the header is not clickable, the checkbox
        // is hidden, and the default tips text is used.
        if (2 == status) {
            binding.postInfoCheckbox.setVisibility(GONE);
            binding.postLayout.setEnabled(false);
            binding.postDescText.setText(getContext().getString(R.string.bus_order_detail_post_invoice_tips_default));
            binding.postInfoLayout.setVisibility(VISIBLE);
        } else if (4 == status) {
            // Status 4: cancel tips, recipient block hidden, and the header cannot expand it.
            binding.postDescText.setText(getContext().getString(R.string.bus_order_detail_post_invoice_tips_cancel));
            binding.postInfoCheckbox.setVisibility(GONE);
            binding.postLayout.setEnabled(false);
            binding.postInfoLayout.setVisibility(GONE);
        } else {
            // Other statuses keep the tips text as it was and start collapsed. The checked
            // listener is already attached, so setChecked(false) also hides the block if it was
            // checked.
            binding.postInfoCheckbox.setVisibility(VISIBLE);
            binding.postLayout.setEnabled(true);
            binding.postInfoCheckbox.setChecked(false);// 默认隐藏收件人信息
            binding.postInfoLayout.setVisibility(GONE);
        }
        // Mail status text appears only for statuses 2 and 4, and only when it is not empty.
        if (2 == status || 4 == status) {
            if (TextUtils.isEmpty(result.mailStatus)) {
                binding.postStatusText.setVisibility(GONE);
            } else {
                binding.postStatusText.setVisibility(VISIBLE);
                binding.postStatusText.setText(result.mailStatus);
            }
        } else {
            binding.postStatusText.setVisibility(GONE);
        }
        // Each recipient field is hidden when empty, so a partial address still shows what is
        // known.
        if (TextUtils.isEmpty(result.mailAddressee)) {
            binding.receiverNameText.setVisibility(GONE);
        } else {
            binding.receiverNameText.setVisibility(VISIBLE);
            binding.receiverNameText.setText(result.mailAddressee);
        }
        if (TextUtils.isEmpty(result.mailMobile)) {
            binding.receiverPhoneText.setVisibility(GONE);
        } else {
            binding.receiverPhoneText.setVisibility(VISIBLE);
            binding.receiverPhoneText.setText(result.mailMobile);
        }
        if (TextUtils.isEmpty(result.mailAddress)) {
            binding.receiverAddressText.setVisibility(GONE);
        } else {
            binding.receiverAddressText.setVisibility(VISIBLE);
            binding.receiverAddressText.setText(result.mailAddress);
        }
        // 物流信息
        {
            // The courier block shows if either the company or the tracking number is present;
            // each line inside then shows only when its own value is.
            if (TextUtils.isEmpty(result.expressCompany)
                    && TextUtils.isEmpty(result.expressCode)) {
                binding.expressInfoLayout.setVisibility(GONE);
            } else {
                binding.expressInfoLayout.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(result.expressCompany)) {
                binding.expressNameText.setVisibility(GONE);
            } else {
                binding.expressNameText.setVisibility(VISIBLE);
                binding.expressNameText.setText(result.expressCompany);
            }
            if (TextUtils.isEmpty(result.expressCode)) {
                binding.expressNumberText.setVisibility(GONE);
            } else {
                binding.expressNumberText.setVisibility(VISIBLE);
                binding.expressNumberText.setText(result.expressCode);
            }
        }
    }

    /**
     * Statuses 1, 6 and 7 hide the section; every other value, including unknown ones, passes.
     */
    private boolean isInvoiceStatusValid(int status) {
        return 1 != status
                && 6 != status
                && 7 != status;
    }
}
