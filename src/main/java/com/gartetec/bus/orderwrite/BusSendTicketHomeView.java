/*
 * Offers home delivery of the tickets on the order page. The view stays hidden until bind receives
 * params whose priceType JsonUtils treats as true, and a non-true priceType hides it and clears
 * its handlers. The checkbox shows or hides the delivery panel and tells the listener. The address
 * row opens MailAddressListActivity with params.requestCode, and the host passes that result back
 * through onMailAddressResult. The fee is parsed from params.feeText.
 */
package com.gartetec.bus.orderwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.mailhandler.GetMailInfos.MailInfo;

import app.databinding.BusSendTicketHomeBinding;
import app.servicetype.JsonUtils;

import java.io.Serializable;

/**
 * 送票服务选择页面
 *
 */

public class BusSendTicketHomeView extends LinearLayout {

    private BusSendTicketHomeBinding binding;

    /**
     * Placeholder until bind replaces it; the fee getter and click handlers read the current
     * value.
     */
    @NonNull
    private SendTicketParams params = new SendTicketParams();

    @Nullable
    private MailInfo mailAddress;

    public BusSendTicketHomeView(Context context) {
        super(context);
        initView(context);
    }

    public BusSendTicketHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_bus_send_ticket_home, this, true);
        setVisibility(View.GONE);
    }

    public void bind(@NonNull final SendTicketParams params, @Nullable final OnSelectionChangeListener listener) {
        this.params = params;
        // A non-true priceType takes the else branch, which clears all three handlers so a rebind
        // leaves no stale listeners.
        if (JsonUtils.isTrueString(params.priceType)) {
            setVisibility(View.VISIBLE);
            binding.sendTicketHomeLayout.setVisibility(View.GONE);
            binding.receiverInfoLayout.setVisibility(View.GONE);// 收件人信息默认隐藏

            binding.mailAddressInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MailAddressParams mailParams = new MailAddressParams();
                    // The scene is fixed at 1 here, unlike the invoice page, which passes
                    // projectType.
                    mailParams.scene = 1;
                    mailParams.selectedMailInfo = mailAddress;
                    mailParams.trackingPageId = params.pageId;
                    mailParams.readOnly = false;
                    // The cast assumes the view sits in an Activity. requestCode is read from the
                    // current params when the row is clicked.
                    MailAddressListActivity.startActivityForResult((Activity) getContext(), BusSendTicketHomeView.this.params.requestCode, mailParams);
                }
            });
            // The listener is notified before the panel changes. This also fires for
            // setSelectedStatus and disableSelection, not only for taps.
            binding.selectedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onSelectionChanged(isChecked);
                    }
                    if (isChecked) {
                        binding.sendTicketHomeLayout.setVisibility(View.VISIBLE);
                        binding.sendTicketHomeLayout.setClickable(true);
                    } else {
                        binding.sendTicketHomeLayout.setVisibility(View.GONE);
                        binding.sendTicketHomeLayout.setClickable(false);
                    }
                }
            });
            binding.sendTicketHomeTitleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(getContext(), BusSendTicketHomeView.this.params.pageId, "songpiaoshangmen");
                    // Tapping the title flips the box, which then runs the checked-change handler
                    // above.
                    binding.selectedBox.setChecked(!binding.selectedBox.isChecked());
                }
            });
            binding.sendTicketHomeTitle.setLink("https://zhuanti.example/zhuanti/notice/qiche/servicenotice.html");
        } else {
            setVisibility(View.GONE);
            binding.mailAddressInfoLayout.setOnClickListener(null);
            binding.selectedBox.setOnCheckedChangeListener(null);
            binding.sendTicketHomeTitleLayout.setOnClickListener(null);
        }
    }

    public boolean getSelectedStatus() {
        return binding.selectedBox.isChecked();
    }

    public void setSelectedStatus(boolean checked) {
        binding.selectedBox.setChecked(checked);
    }

    public float getSendTicketHomeFee() {
        // The fee is parsed from feeText on every call and is not cached.
        return JsonUtils.parseFloat(params.feeText);
    }

    public void onMailAddressResult(@NonNull Intent data) {
        // Expects a MailAddressListActivity.SelectedMailResult stored under "params" in data.
        setMailAddress(((MailAddressListActivity.SelectedMailResult) data.getSerializableExtra("params")).mailInfo);
    }

    public void setMailAddress(@Nullable MailInfo mailInfo) {
        mailAddress = mailInfo;
        // A null address hides the receiver block and shows the prompt to choose one.
        if (mailInfo != null) {
            binding.receiverInfoLayout.setVisibility(View.VISIBLE);
            binding.receiverNameText.setText(mailInfo.addressee);
            binding.receiverPhoneText.setText(mailInfo.mobile);
            binding.receiverAddressText.setText(mailInfo.localArea + " " + mailInfo.address);

            binding.selectPostAddressText.setVisibility(View.GONE);
        } else {
            binding.receiverInfoLayout.setVisibility(View.GONE);

            binding.selectPostAddressText.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    public MailInfo getMailAddress() {
        return mailAddress;
    }

    public void disableSelection() {
        // Unchecks the box before disabling it, so a bound listener reports false and the panel
        // hides.
        binding.selectedBox.setChecked(false);
        binding.selectedBox.setEnabled(false);
        binding.sendTicketHomeTitleLayout.setEnabled(false);
    }

    /**
     * Input for bind. requestCode is used for the address picker, and pageId for tracking.
     */
    public static class SendTicketParams implements Serializable {
        public String priceType;
        public String feeText;
        public MailInfo mailAddress;
        public int requestCode;
        public String pageId;// 页面跟踪id
    }

    interface OnSelectionChangeListener {
        void onSelectionChanged(boolean isSelected);
    }
}
