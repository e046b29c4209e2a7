/*
 * Shows a send-ticket-home option with a check box, an optional mail address and a post fee, all
 * driven by the SendTicketInfo passed to bind. The view stays hidden until bind receives a success
 * value. Checking the box, either directly or by tapping the select row, reveals the delivery
 * section and, for type 7, the tips, and reports the new state to the caller's listener. Adding an
 * address opens the mail address list for a result, which handleActivityResult then reads back
 * into the address section.
 */
package com.gartetec.common.sendticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.databinding.SendTicketHomeBinding;

import com.gartetec.R;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.mailhandler.GetMailInfos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按乘客地址配送
 */
public class SendTicketHomeView extends LinearLayout {

    /**
     * Generated binding for the inflated layout; every section of the view is reached through it.
     */
    private SendTicketHomeBinding binding;
    /**
     * The address currently shown, or null when none is chosen. It is passed as the preselection
     * when the address list opens.
     */
    private GetMailInfos.MailInfo mailAddress;
    //所存储的配送数据
    private SendTicketInfo sendTicketInfo = new SendTicketInfo();
    //接口 用来实现选中状态改变的监听.

    public interface OnSelectedChangeListener {
        void onSelectedChanged(boolean selected);
    }


    public SendTicketHomeView(Context context) {
        super(context);
        initView(context);
    }

    public SendTicketHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.view_send_ticket_home, this, true);
        // Hidden from creation until bind receives a success value.
        setVisibility(View.GONE);
    }

    /**
     * If info.success is not true, the view is hidden and its listeners are cleared. Otherwise
     * the delivery, address and post fee sections are reset to hidden on every bind.
     */
    public void bind(final SendTicketInfo info, final OnSelectedChangeListener listener) {
        // Stored before the success check, so getSendTicketHomeFee and the tips logic read this
        // info even when the view ends up hidden.
        sendTicketInfo = info;
        if (JsonUtils.isTrue(info.success)) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            binding.addMailAddressView.setOnClickListener(null);
            binding.selectCheckBox.setOnCheckedChangeListener(null);
            binding.selectLayout.setOnClickListener(null);
            return;
        }
        // These sections are reset to hidden on each bind. The address section comes back only
        // through setMailAddress, and the fee section only through setPostFee.
        binding.deliveryLayout.setVisibility(View.GONE);
        binding.mailAddressLayout.setVisibility(View.GONE);
        binding.postFeeLayout.setVisibility(GONE);

        binding.titleView.setText(info.title);
        // For type 7, the address from info is shown at once; a null mailInfo shows the
        // add-address hint instead.
        if (info.type == 7) {
            setMailAddress(info.mailInfo);
            binding.noticeView.setCompoundDrawables(null, null, null, null);
        }

        //添加邮寄地址
        binding.addMailAddressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //记录点击添加邮寄地址的操作
                if (info.type == 7) {
                    TrackUtils.trackEvent(getContext(), sendTicketInfo.trackId, "youjidizhi");
                }

                //启动MailAddressListActivity
                MailAddressParams param = new MailAddressParams();
                param.scene = info.type;
                param.selectedMailInfo = mailAddress;
                param.trackingPageId = info.trackId;
                param.readOnly = false;
                param.tips = info.tips;

                // getContext must be an Activity here or the cast throws ClassCastException. The
                // result comes back under sendTicketInfo.requestCode.
                MailAddressListActivity.startActivityForResult((Activity) getContext(), sendTicketInfo.requestCode, param);
            }
        });

        //根据当前是否被选中进行处理
        binding.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    // The caller hears every change, including those made by setSelectedStatus,
                    // disableSelection and the select row.
                    listener.onSelectedChanged(isChecked);
                }
                if (isChecked) {
                    binding.deliveryLayout.setVisibility(VISIBLE);
                    binding.deliveryLayout.setClickable(true);
                } else {
                    binding.deliveryLayout.setVisibility(GONE);
                    binding.deliveryLayout.setClickable(false);
                }
                //根据送票方式与选中状态显示隐藏提示
                setTipsVisibility(isChecked);
            }
        });
        //点击切换送票上门的选中状态
        binding.selectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(getContext(), sendTicketInfo.trackId, "songpiaoshangmen");
                // Toggling through setChecked fires the checked-change listener above, so the row
                // and the box share one code path.
                binding.selectCheckBox.setChecked(!binding.selectCheckBox.isChecked());
            }
        });
        if (info.type == 1) {
            binding.noticeView.setLink("https://www.notice.example/zhuanti/notice/qiche/servicenotice.html");
        }
    }

    private void setTipsVisibility(boolean isChecked) {
        //显示配送地址提示消息.
        if (sendTicketInfo.type == 7 && isChecked) {
            binding.tipsTitleView.setVisibility(VISIBLE);
            binding.tipsContentView.setVisibility(VISIBLE);
        } else {
            //隐藏配送地址提示消息.
            binding.tipsTitleView.setVisibility(GONE);
            binding.tipsContentView.setVisibility(GONE);
        }
    }

    public boolean getSelectedStatus() {
        return binding.selectCheckBox.isChecked();
    }

    public void setSelectedStatus(boolean isSelected) {
        // CompoundButton notifies only on an actual change, so setting the current value again
        // triggers no callback.
        binding.selectCheckBox.setChecked(isSelected);
    }

    public float getSendTicketHomeFee() {
        return JsonUtils.parseFloat(sendTicketInfo.fee);
    }

    public void handleActivityResult(Intent data) {
        Serializable arg = data.getSerializableExtra("params");
        // Expects a "params" extra holding a MailAddressListActivity.SelectedMailResult; any other
        // type throws ClassCastException.
        setMailAddress(((MailAddressListActivity.SelectedMailResult) arg).mailInfo);
    }

    public void setMailAddress(GetMailInfos.MailInfo info) {
        mailAddress = info;
        if (info != null) {
            binding.mailAddressLayout.setVisibility(VISIBLE);
            binding.addresseeView.setText(info.addressee);
            binding.mobileView.setText(info.mobile);
            // Area and street are joined with a single space.
            binding.addressView.setText(info.localArea + " " + info.address);
            binding.addAddressHintView.setVisibility(GONE);
        } else {
            binding.mailAddressLayout.setVisibility(GONE);
            binding.addAddressHintView.setVisibility(VISIBLE);
            // With no address, the post fee section is hidden as well.
            binding.postFeeLayout.setVisibility(GONE);
        }

    }

    public void setPostFee(SendTicketInfo postTicket) {
        binding.postFeeLayout.setVisibility(VISIBLE);
        binding.postFeeLabelView.setText(postTicket.feeLabel);
        binding.postFeeAmountView.setText(postTicket.feeAmount);
        // This runs after the fee is shown, so a null mailInfo hides the fee section again. The
        // fee therefore appears only together with an address.
        setMailAddress(postTicket.mailInfo);
    }

    public GetMailInfos.MailInfo getMailAddress() {
        return mailAddress;
    }

    public void disableSelection() {
        // Unchecking first lets the listener report false and hide the delivery section before the
        // controls are disabled.
        binding.selectCheckBox.setChecked(false);
        binding.selectCheckBox.setEnabled(false);
        binding.selectLayout.setEnabled(false);
    }

    /**
     * Data for one bind. success gates visibility, type selects the type 7 and type 1 behaviors,
     * and feeLabel, feeAmount and mailInfo feed setPostFee.
     */
    public static class SendTicketInfo implements Serializable {
        public String feeLabel;
        public String feeAmount;
        public GetMailInfos.MailInfo mailInfo;
        public String fee;
        public String title;
        //送票方式
        public int type;
        /**
         * 打开邮寄地址列表的请求码
         */
        public int requestCode;
        /**
         * 埋点事件ID
         */
        public String trackId;
        /**
         * 传给邮寄地址列表的提示信息
         */
        public List<String> tips = new ArrayList<>();

        /**
         * String flag that bind tests with JsonUtils.isTrue.
         */
        public String success;
    }

}
