/*
 * Shows an order's ticket delivery and mail details from a SendInfo. setSendInfo first picks the
 * mode: types 1, 6 and 7 with status 1 hide the whole view, MODE_MAIL shows the mail block fixed
 * open, and any other type shows a checkbox that expands or collapses the block when the header
 * row is tapped. Each line1..line7 then fills one label, which is hidden when the line is empty,
 * and each container is shown only if one of its labels has text. The view starts hidden until
 * setSendInfo is called.
 */
package com.gartetec.common.sendticket;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.databinding.BusOrderDetailSendInfoBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.common.CommonUtils;

import java.io.Serializable;

public class OrderDetailSendInfoView extends LinearLayout {

    /**
     * Generated binding for the inflated layout; every child view is reached through its fields.
     */
    private BusOrderDetailSendInfoBinding binding;

    /**
     * The type value for which the mail block is always shown and cannot be toggled.
     */
    public static final int MODE_MAIL = 2;

    /**
     * line1 to line3 are the receiver's name, phone and address, line4 and line5 are the courier
     * name and number, and line6 and line7 are the two money amounts. actionHidden and mailHidden
     * are flag strings read with JsonUtils.isTrueString. It is Serializable so it can travel in a
     * Bundle.
     */
    public static class SendInfo implements Serializable {
        public int type;
        public int status;
        public String tipText;
        public String actionHidden;
        public String mailHidden;
        public String label;
        public String line1;
        public String line2;
        public String line3;
        public String line4;
        public String line5;
        public String line6;
        public String line7;

    }
    public OrderDetailSendInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailSendInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated layout to this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bus_order_detail_send_info, this, true);
        // 默认控件隐藏
        setVisibility(GONE);
    }

    public void setSendInfo(@NonNull SendInfo sendInfo) {
        // The early return leaves every bound view as it was. For example, type 6 with status 1 is
        // hidden, while type 6 with status 2 goes on to the checkbox branch.
        if (isHiddenType(sendInfo.type) && 1 == sendInfo.status) {
            setVisibility(GONE);
            return;
        }
        if (MODE_MAIL == sendInfo.type) {
            // Mail mode keeps the checkbox hidden but checked and disables the header, so taps on
            // it do not toggle anything. postInfoLayout is shown directly, because on the first
            // call no checked-change listener exists yet.
            setVisibility(VISIBLE);
            binding.postInfoCheckBox.setVisibility(View.GONE);
            binding.postInfoCheckBox.setChecked(true);
            binding.sendTicketHomeLayout.setEnabled(false);
            binding.postStatusText.setVisibility(View.VISIBLE);
            binding.sendTicketHomeTipText.setVisibility(View.VISIBLE);
            binding.postageLayout.setVisibility(View.GONE);
            binding.postInfoHintLayout.setVisibility(View.GONE);
            binding.postInfoLayout.setVisibility(View.VISIBLE);
        } else {
            setVisibility(VISIBLE);
            // The checkbox starts unchecked with the info block collapsed. postageLayout is hidden
            // here but decided again from line4 and line5 below.
            binding.postInfoCheckBox.setVisibility(View.VISIBLE);
            binding.postInfoCheckBox.setChecked(false);
            binding.sendTicketHomeLayout.setEnabled(true);
            binding.postInfoHintLayout.setVisibility(View.VISIBLE);
            binding.postInfoLayout.setVisibility(View.GONE);
            binding.postageLayout.setVisibility(GONE);
            binding.sendTicketHomeTipText.setVisibility(View.GONE);
            binding.postStatusText.setVisibility(View.GONE);
        }
        binding.postStatusText.setText(sendInfo.label);

        // Status 7 replaces the header text with tipText, removes its icons and sets the mail tip
        // string.
        if(sendInfo.status == 7) {
            binding.sendTicketHomeText.setText(sendInfo.tipText);
            binding.sendTicketHomeText.setCompoundDrawables(null, null, null, null);
            binding.sendTicketHomeTipText.setText(getResources().getString(R.string.train_order_detail_mail_tips));
        }
        if (TextUtils.isEmpty(sendInfo.line1)) {
            binding.receiverNameText.setVisibility(View.GONE);
        } else {
            binding.receiverNameText.setVisibility(View.VISIBLE);
            binding.receiverNameText.setText(sendInfo.line1);
        }
        if (TextUtils.isEmpty(sendInfo.line2)) {
            binding.receiverPhoneText.setVisibility(View.GONE);
        } else {
            binding.receiverPhoneText.setVisibility(View.VISIBLE);
            binding.receiverPhoneText.setText(sendInfo.line2);
        }
        if (TextUtils.isEmpty(sendInfo.line3)) {
            binding.receiverAddressText.setVisibility(View.GONE);
        } else {
            binding.receiverAddressText.setVisibility(View.VISIBLE);
            binding.receiverAddressText.setText(sendInfo.line3);
        }
        // The postage container shows if either the courier name or the number is present. The
        // mailHidden check below runs later, so it can still hide the container.
        if (!TextUtils.isEmpty(sendInfo.line4) || !TextUtils.isEmpty(sendInfo.line5)) {
            binding.postageLayout.setVisibility(View.VISIBLE);
        } else {
            binding.postageLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(sendInfo.line4)) {
            binding.expressNameText.setVisibility(View.GONE);
        } else {
            binding.expressNameText.setVisibility(View.VISIBLE);
            binding.expressNameText.setText(sendInfo.line4);
        }
        if (TextUtils.isEmpty(sendInfo.line5)) {
            binding.expressNumberText.setVisibility(View.GONE);
        } else {
            binding.expressNumberText.setVisibility(View.VISIBLE);
            binding.expressNumberText.setText(sendInfo.line5);
        }
        // The money container hides only when both amounts are empty.
        if (TextUtils.isEmpty(sendInfo.line6) && TextUtils.isEmpty(sendInfo.line7)) {
            binding.moneyLayout.setVisibility(View.GONE);
        } else {
            binding.moneyLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(sendInfo.line7)) {
            binding.postMoneyText.setVisibility(View.GONE);
        } else {
            binding.postMoneyText.setVisibility(View.VISIBLE);
            binding.postMoneyText.setText(sendInfo.line7);
        }
        if (TextUtils.isEmpty(sendInfo.line6)) {
            binding.proxyMoneyTitleText.setVisibility(View.GONE);
        } else {
            binding.proxyMoneyTitleText.setVisibility(View.VISIBLE);
            binding.proxyMoneyText.setText(sendInfo.line6);
        }
        // actionHidden hides the header row in both modes.
        if (JsonUtils.isTrueString(sendInfo.actionHidden)) {//隐藏送票上门相关信息
            binding.sendTicketHomeLayout.setVisibility(GONE);
        } else {
            binding.sendTicketHomeLayout.setVisibility(VISIBLE);
        }
        if (JsonUtils.isTrueString(sendInfo.mailHidden)) {//隐藏 邮件信息
            binding.postageLayout.setVisibility(GONE);
        }

        // Listeners are set again on every call, replacing the ones from earlier calls.
        binding.sendTicketHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = binding.postInfoCheckBox.isChecked();
                binding.postInfoCheckBox.setChecked(!checked);
            }
        });
        binding.expressNumberText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press copies the courier number. Returning false reports the long click
                // as not handled.
                CommonUtils.copyToClipboard(getContext(), binding.expressNumberText.getText().toString());
                return false;
            }
        });
        binding.postInfoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.postInfoLayout.setVisibility(isChecked ? VISIBLE : GONE);
            }
        });
        // Only status 1 gets the fixed service notice page passed to setLink.
        if(sendInfo.status == 1){
            binding.sendTicketHomeText.setLink("https://topics.example/zhuanti/notice/qiche/servicenotice.html");
        }
    }

    /**
     * Types 1, 6 and 7 are the ones hidden when status is 1.
     */
    private boolean isHiddenType(int type) {
        // 订单已完成时，这些送票类型需要隐藏
        return 1 == type || 6 == type || 7 == type;
    }
}
