/*
 * Order-form section for delivering tickets to a mailing address. showTicketInfo stores the info
 * and callback, reveals the view only when ticketId passes isTrueString, and then wires three
 * controls. The address row opens MailAddressListActivity for a result, the checkbox toggles the
 * delivery layout and notifies the callback, and the title row flips the checkbox. The host must
 * pass the address result back through onAddressResult, and call setPostFee once the postage is
 * known. Both of those end in setMailAddress, which keeps the stored address and the receiver
 * views in step.
 */
package com.gartetec.train.orderwriter;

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
import com.gartetec.webservice.mailhandler.GetMailInfos;

import app.databinding.SendTicketHomeBinding;
import app.servicetype.JsonUtils;

import java.io.Serializable;

/**
 * 送票上门
 */
public class SendTicketHomeView extends LinearLayout {

    private SendTicketHomeBinding binding;
    @NonNull
    private SendTicketInfo ticketInfo = new SendTicketInfo();
    @Nullable
    private GetMailInfos.MailInfo mailAddress;
    private OnCheckedChangeCallback checkedCallback;

    public SendTicketHomeView(Context context) {
        super(context);
        initView(context);
    }

    public SendTicketHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_send_ticket_home, this, true);
        // Stays hidden until showTicketInfo gets an info whose ticketId passes isTrueString.
        setVisibility(GONE);
    }

    public void showTicketInfo(@NonNull final SendTicketInfo info, OnCheckedChangeCallback callback) {

        ticketInfo = info;
        checkedCallback = callback;
        // If ticketId fails the check, the info and callback are still replaced. No listeners are
        // wired and the visibility is not reset, so a view shown earlier stays visible.
        if (JsonUtils.isTrueString(info.ticketId)) {
            setVisibility(VISIBLE);
        } else {
            return;
        }

        // In pick-up mode the title row with its checkbox shows and the delivery and receiver
        // layouts start hidden; otherwise it is the reverse.
        binding.titleLayout.setVisibility(ticketInfo.isPickUp ? VISIBLE : GONE);
        binding.sendTicketHomeLayout.setVisibility(ticketInfo.isPickUp ? GONE : VISIBLE);
        binding.receiverInfoLayout.setVisibility(ticketInfo.isPickUp ? GONE : VISIBLE);
        binding.postageLayout.setVisibility(GONE);
        binding.tvArrivedContent.setVisibility(GONE);

        binding.sendTicketHomeTitleDes.setText(info.addressLabel);
        // This runs after the visibility lines above, so a non-null mailInfo shows the receiver
        // info even in pick-up mode.
        setMailAddress(info.mailInfo);

        binding.sendTicketHomeTitle.setCompoundDrawables(null, null, null, null);
        binding.mailAddressInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), ticketInfo.trackPage, "youjidizhi");

                MailAddressParams params = new MailAddressParams();
                // The list screen's scene is taken from maxCount.
                params.scene = info.maxCount;
                // Hands over the address held at click time, which may be null.
                params.selectedMailInfo = mailAddress;
                params.trackingPageId = info.trackPage;
                params.readOnly = false;

                // The context must be an Activity or the cast throws. The result returns to the
                // host's onActivityResult under ticketInfo.requestCode.
                MailAddressListActivity.startActivityForResult((Activity) getContext(), ticketInfo.requestCode, params);
            }
        });
        binding.selectedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback hears the change before the layouts update.
                if (null != checkedCallback) {
                    checkedCallback.onSelectedChanged(isChecked);
                }
                if (isChecked) {
                    binding.sendTicketHomeLayout.setVisibility(VISIBLE);
                    binding.sendTicketHomeLayout.setClickable(true);
                } else {
                    // Unchecking also hides the arrival text; checking again does not bring it
                    // back until setPostFee runs.
                    binding.sendTicketHomeLayout.setVisibility(GONE);
                    binding.tvArrivedContent.setVisibility(GONE);
                    binding.sendTicketHomeLayout.setClickable(false);
                }
            }
        });

        binding.titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), ticketInfo.trackPage, "songpiaoshangmen");
                // Flipping the box fires the checked-change listener above, so the callback and
                // layout toggling follow.
                binding.selectedBox.setChecked(!binding.selectedBox.isChecked());
            }
        });
    }

    public void checkDefault() {
        // CompoundButton notifies its listener only when the state actually changes, so calling
        // this on a checked box does nothing.
        binding.selectedBox.setChecked(true);
    }

    public boolean getSelectedStatus() {
        return binding.selectedBox.isChecked();
    }

    public void setSelectedStatus(boolean status) {
        binding.selectedBox.setChecked(status);
    }

    public void onAddressResult(@NonNull Intent data) {
        // The "params" extra must hold a SelectedMailResult; if it is missing, the next line
        // throws on null.
        MailAddressListActivity.SelectedMailResult selectedMailResult = (MailAddressListActivity.SelectedMailResult) data.getSerializableExtra("params");
        setMailAddress(selectedMailResult.mailInfo);
    }

    public void setMailAddress(@Nullable GetMailInfos.MailInfo mailInfo) {

        // The address is stored before the branch, so getMailAddress returns null after clearing.
        mailAddress = mailInfo;

        if (mailInfo != null) {
            binding.receiverInfoLayout.setVisibility(VISIBLE);
            binding.receiverNameText.setText(mailInfo.addressee);
            binding.receiverPhoneText.setText(mailInfo.mobile);
            binding.receiverAddressText.setText(mailInfo.localArea + " " + mailInfo.address);
            binding.selectPostAddressText.setVisibility(GONE);

        } else {
            binding.receiverInfoLayout.setVisibility(GONE);
            binding.selectPostAddressText.setVisibility(VISIBLE);
            // Clearing the address also hides postage and arrival text, so a fee shown for an
            // earlier address does not stay on screen.
            binding.postageLayout.setVisibility(GONE);
            binding.tvArrivedContent.setVisibility(GONE);
        }
    }

    public void setPostFee(@NonNull SendTicketInfo info) {

        // The postage rows are shown first and then passed to setMailAddress. If info.mailInfo is
        // null, that call hides them again.
        binding.postageLayout.setVisibility(VISIBLE);
        binding.tvArrivedContent.setVisibility(VISIBLE);
        binding.postMoney.setText(info.feeDescription);
        binding.proxyMoney.setText(info.title);
        binding.tvArrivedContent.setText(info.postFeeText);

        setMailAddress(info.mailInfo);
    }

    @Nullable
    public GetMailInfos.MailInfo getMailAddress() {
        return mailAddress;
    }

    /**
     * Serializable carrier for one section's settings. ticketId gates visibility, addressLabel
     * fills the header, trackPage is the logging page id, and requestCode and maxCount go to the
     * address list. feeDescription, title and postFeeText are read only by setPostFee.
     */
    public static class SendTicketInfo implements Serializable {
        public String ticketId;
        @Nullable
        public GetMailInfos.MailInfo mailInfo;
        public String postFeeText;
        public String addressLabel;
        public String title;
        public String feeDescription;
        public String trackPage;
        public int requestCode;
        public boolean isPickUp;
        public int maxCount;
    }

    public interface OnCheckedChangeCallback {
        /**
         * 送票上门 checkbox 状态改变
         */
        void onSelectedChanged(boolean isChecked);
    }

}
