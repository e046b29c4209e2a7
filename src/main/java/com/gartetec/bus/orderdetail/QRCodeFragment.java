/*
 * Shows the scan-to-board tab: the QR code view with its ticket entrance and seat number, a
 * collapsible tips section, and a one-time bubble hint over the QR code. Parameters arrive as a
 * Serializable QRCodeParams in the arguments. They are read in onCreate and written back in
 * onSaveInstanceState together with whether the bubble has been shown, so both survive recreation.
 * The bubble opens through the posted showPopWindowTask and closes through dismissPopWindowTask
 * two seconds later, and hidePopWindow cancels both and closes it when the fragment pauses or is
 * hidden.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.databinding.FragmentQrCodeBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

import java.io.Serializable;

/**
 * 二维码Fragment
 */
public class QRCodeFragment extends BaseTabFragment {

    private static final String PARAM_PARAMS = "params";// 二维码参数
    private static final String PARAM_DISPLAY_POP_WINDOW = "paramDisplayPopWindow";// 提示气泡
    @NonNull
    public QRCodeParams params;// 二维码参数
    private FragmentQrCodeBinding binding;// 界面ViewBinding
    private PopupWindow popWindow;// 气泡提示
    /**
     * Set true when the show task runs and restored from saved state, so a recreated fragment does
     * not show the bubble again.
     */
    private boolean popWindowShown = false;// 气泡提示界面是否已经展示过

    @NonNull
    public static QRCodeFragment newInstance(@NonNull QRCodeParams params) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle args = new Bundle();
        // Keeping params in the arguments Bundle lets the system rebuild the fragment with the
        // same params.
        args.putSerializable(PARAM_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qr_code, container, false);
        // 取票闸口
        if (!TextUtils.isEmpty(params.ticketInfos.ticketCheck)) {
            binding.ticketEntranceLayout.setVisibility(View.VISIBLE);
            binding.ticketEntranceText.setText(params.ticketInfos.ticketCheck);
        } else {
            binding.ticketEntranceLayout.setVisibility(View.GONE);
        }
        // 座位号
        if (!TextUtils.isEmpty(params.ticketInfos.seatNumber)) {
            binding.seatNumLayout.setVisibility(View.VISIBLE);
            binding.seatNumText.setText(params.ticketInfos.seatNumber);
        } else {
            binding.seatNumLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(params.ticketInfos.ticketCheck)) {
                // With no seat number only the entrance block is left, so it is centered.
                binding.ticketEntranceLayout.setGravity(Gravity.CENTER);
            }
        }
        // 恢复气泡提示是否已展示过的状态
        if (savedInstanceState != null) {
            popWindowShown = savedInstanceState.getBoolean(PARAM_DISPLAY_POP_WINDOW);
        }
        // 显示二维码
        if (params.ticketInfos.ticketImageThumbnail.size() > 0 && params.ticketHome) {
            binding.qrCodeView.setVisibility(View.VISIBLE);
            binding.qrCodeView.bindTicketInfo(params.ticketInfos, params.ticketInfo, params.scrollCoach, params.shortSerialId, params.eventId);
            // The hint is shown unless this instance or a saved one has already shown it.
            if (!popWindowShown) {
                // 如果气泡提示没有显示过，则显示气泡提示
                showPopWindow(binding.qrCodeView);
            }
        } else {
            binding.qrCodeView.setVisibility(View.GONE);
        }
        // 展开/收起二维码提示
        binding.instructionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计点击提示事件
                TrackUtils.trackEvent(getContext(), getTabName(), "Reminder");
                // Toggling the box fires the checked-change listener below, which shows or hides
                // the tips.
                binding.checkBox.toggle();
            }
        });
        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.qrCodeTipsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // setChecked(false) does not fire the listener when the box is already unchecked, so the
        // tips are also hidden directly.
        binding.checkBox.setChecked(false);
        binding.qrCodeTipsLayout.setVisibility(View.GONE);
        // 二维码提示文案
        SpannedTextBuilder textBuilder = new SpannedTextBuilder();
        // Builds the text as the tips_02 string, then the tip string in red inside parentheses.
        textBuilder.append(getString(R.string.bus_order_detail_qr_code_tips_02) + "(");
        StyledTextBuilder styledTextBuilder = new StyledTextBuilder(getString(R.string.bus_order_detail_qr_code_tip));
        styledTextBuilder.setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
        textBuilder.append(styledTextBuilder);
        textBuilder.append(")");
        binding.qrCodeTipsText.setText(textBuilder.build());

        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved state is preferred when present; it holds the params written in
            // onSaveInstanceState.
            params = (QRCodeParams) savedInstanceState.getSerializable(PARAM_PARAMS);
        } else {
            params = (QRCodeParams) getArguments().getSerializable(PARAM_PARAMS);
        }
    }

    /**
     * Tab标识
     *
     * @return Tab标题的字符串资源ID
     */
    @Override
    public int getTabId() {
        // The string resource id doubles as the tab id that ContainerLayout compares with child
        // tags.
        return R.string.bus_order_detail_tab_scan_code;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PARAM_PARAMS, params);
        outState.putBoolean(PARAM_DISPLAY_POP_WINDOW, popWindowShown);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the pending tasks on pause keeps the bubble from opening or staying over a
        // paused screen.
        hidePopWindow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hidePopWindow();
        }
    }

    // 展示气泡提示
    private void showPopWindow(View view) {
        Context context = view.getContext();
        // Built once and reused; the image is measured at its natural size so the popup matches
        // the drawable.
        if (popWindow == null) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.ic_bus_order_detail_station_tip);
            popWindow = new PopupWindow(context);
            // A ColorDrawable of 0 is fully transparent, so only the image shows; clipping is
            // disabled so the bubble may extend past the screen edges.
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            imageView.measure(wSpec, hSpec);
            popWindow.setWidth(imageView.getMeasuredWidth());
            popWindow.setHeight(imageView.getMeasuredHeight());
            popWindow.setTouchable(false);
            popWindow.setFocusable(true);
            popWindow.setClippingEnabled(false);
            popWindow.setContentView(imageView);
        }
        // Posting defers the show until after the pending layout pass, when qrCodeView has a
        // measured size and can have a window token.
        view.post(showPopWindowTask);
        // 2S后隐藏弹窗
        view.postDelayed(dismissPopWindowTask, 2000);
    }

    // 隐藏气泡提示
    private void hidePopWindow() {
        View view = binding.qrCodeView;
        view.removeCallbacks(showPopWindowTask);
        view.removeCallbacks(dismissPopWindowTask);
        // Dismissing only while the view is attached to a window avoids acting on a detached
        // anchor.
        if (popWindow != null && view.getWindowToken() != null) {
            popWindow.dismiss();
        }
    }

    private Runnable showPopWindowTask = new Runnable() {
        @Override
        public void run() {
            // Marked shown even when the popup cannot be displayed now, so the hint is tried once
            // only.
            popWindowShown = true;
            View view = binding.qrCodeView;
            // Offsets are from the anchor's bottom-left corner; a 600 by 400 view gives x 200 and
            // y -100, placing the bubble a third of the way across and over the view's bottom
            // quarter.
            int showTipToolBarWidth = view.getMeasuredWidth() / 3;
            int showTipToolBarHeight = view.getMeasuredHeight() / 4;
            if (popWindow != null && view.getWindowToken() != null) {
                popWindow.showAsDropDown(view, showTipToolBarWidth, -showTipToolBarHeight);
            }
        }
    };

    private Runnable dismissPopWindowTask = new Runnable() {
        @Override
        public void run() {
            View view = binding.qrCodeView;
            if (popWindow != null && view.getWindowToken() != null) {
                popWindow.dismiss();
            }
        }
    };

    @NonNull
    @Override
    public String getTabName() {
        // Used as the category of the tracked Reminder click.
        return "saomashangche";
    }

    public static class QRCodeParams implements Serializable {
        public GetBusOrderDetail.GetTicketInfos ticketInfos;// 二维码信息载体
        public GetBusOrderDetail.TicketInfo ticketInfo;

        public String shortSerialId;
        public String eventId;
        /**
         * Filled from canShowTicketHome; together with a non-empty thumbnail list it decides
         * whether the QR code shows.
         */
        public boolean ticketHome;// 是否显示二维码和取票码

        public String scrollCoach;// 是否转圈上车
    }
}
