/*
 * Tab fragment showing how to collect a bus ticket: the ticket-check entrance, the seat number and
 * a list of ticket code views. TicketInfoParams come in through newInstance's arguments, or
 * through the saved state on recreation. onCreateView builds the whole view from them each time it
 * runs.
 */
package com.gartetec.bus.orderdetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;

import app.databinding.TicketInfoBinding;

import java.io.Serializable;
import java.util.List;

/**
 * 车票信息
 */
public class TicketInfoFragment extends BaseTabFragment {

    @NonNull
    public TicketInfoParams params;

    /**
     * Serializable so it can be stored in fragment arguments and saved state. onCreateView
     * dereferences ticketInfo and ticketCodes, so both must be set.
     */
    public static class TicketInfoParams implements Serializable {
        public List<GetBusOrderDetail.TicketCodeList> ticketCodes;
        public GetBusOrderDetail.GetTicketInfos ticketInfo;
        public boolean showTicketCodes;
    }

    @Override
    public int getTabId() {
        return R.string.bus_order_detail_tab_get_ticket;
    }

    @Override
    public
    @NonNull
    String getTabName() {
        return "quzhizhipiao";
    }

    @NonNull
    public static TicketInfoFragment newInstance(@Nullable TicketInfoParams params) {
        TicketInfoFragment fragment = new TicketInfoFragment();
        // With null params no arguments are set; onCreate reads "params" from the arguments
        // whenever there is no saved state.
        if (params != null) {
            Bundle args = new Bundle();
            args.putSerializable("params", params);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            params = (TicketInfoParams) savedInstanceState.getSerializable("params");
        } else {
            params = (TicketInfoParams) getArguments().getSerializable("params");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TicketInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_info, null, false);
        // The pickup section shows when either the entrance or the seat number is present.
        if (!TextUtils.isEmpty(params.ticketInfo.ticketCheck) || !TextUtils.isEmpty(params.ticketInfo.seatNumber)) {
            binding.takeInfoLayout.setVisibility(View.VISIBLE);
        } else {
            binding.takeInfoLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(params.ticketInfo.ticketCheck)) {
            binding.ticketEntranceLayout.setVisibility(View.VISIBLE);
            binding.ticketEntranceText.setText(params.ticketInfo.ticketCheck);
        } else {
            binding.ticketEntranceLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(params.ticketInfo.seatNumber)) {
            binding.seatNumLayout.setVisibility(View.VISIBLE);
            binding.seatNumText.setText(params.ticketInfo.seatNumber);
        } else {
            binding.seatNumLayout.setVisibility(View.GONE);
            // With an entrance but no seat number, the entrance layout is the only one of the two
            // left visible, and it is centred.
            if (!TextUtils.isEmpty(params.ticketInfo.ticketCheck)) {
                binding.ticketEntranceLayout.setGravity(Gravity.CENTER);
            }
        }
        // Codes are listed only when the list is non-empty and showTicketCodes is set; otherwise
        // the tip text replaces the list. For example, two codes with the flag false show only the
        // tip.
        if (params.ticketCodes.size() > 0 && params.showTicketCodes) {
            // Clears whatever the inflated layout holds in the container, so it ends with exactly
            // one TicketCodeView per entry.
            binding.ticketInfoLayout.removeAllViews();
            binding.ticketInfoLayout.setVisibility(View.VISIBLE);
            binding.tipText.setVisibility(View.GONE);
            for (GetBusOrderDetail.TicketCodeList ticketCode : params.ticketCodes) {
                TicketCodeView busTicketCodeView =
                        new TicketCodeView(getContext());
                TicketCodeView.TicketCodeItem item = new TicketCodeView.TicketCodeItem();
                // Maps the order's ticket number and password fields onto the item that
                // TicketCodeView.bind formats and shows.
                item.ticketNo = ticketCode.getTicketNo;
                item.password = ticketCode.getTicketPassWord;
                busTicketCodeView.bind(item);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                binding.ticketInfoLayout.addView(busTicketCodeView, layoutParams);
            }
        } else {
            binding.tipText.setVisibility(View.VISIBLE);
            binding.ticketInfoLayout.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "params" key that onCreate checks first.
        outState.putSerializable("params", params);
    }
}
