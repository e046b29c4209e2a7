package com.gartetec.fastcar.linedetail;

import android.view.View;

import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.fastcarhandler.GetLineDetailById;

/**
 * A departure time: a bookable one becomes the chosen shift, and the station rows show their times
 * from it.
 */
class TicketClickListener implements View.OnClickListener {

    private final FastCarLineDetailActivity.TicketAdapter adapter;
    private final FastCarLineDetailActivity.TicketViewHolder holder;

    TicketClickListener(FastCarLineDetailActivity.TicketAdapter adapter, FastCarLineDetailActivity.TicketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        GetLineDetailById.TicketInfo ticketInfo = adapter.getItem(position);
        if (!JsonUtils.isTrue(ticketInfo.isCanBooking)) {
            return;
        }
        adapter.selectedShiftId = ticketInfo.shiftInfoId;
        adapter.position = position;
        adapter.notifyDataSetChanged();
        FastCarLineDetailActivity activity = (FastCarLineDetailActivity) v.getContext();
        activity.mSelectedDate = ticketInfo.dptDateTime;
        activity.mOnStationViewAdapter.notifyDataSetChanged();
        activity.mOffStationListAdapter.notifyDataSetChanged();
    }
}
