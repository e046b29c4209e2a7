package com.gartetec.fastcar.linedetail;

import android.view.View;

import com.gartetec.fastcar.orderwrite.FastCarOrderParams;
import com.gartetec.fastcar.orderwrite.FastCarOrderWriteActivity;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.webservice.fastcarhandler.CreateOrder;
import com.gartetec.webservice.fastcarhandler.GetLineDetailById;

import date.DateUtils;

/**
 * Next: with a shift, a boarding and an alighting point chosen, opens the order write page for
 * them; otherwise the missing one is named.
 */
class NextButtonClickListener implements View.OnClickListener {

    private final FastCarLineDetailActivity activity;

    NextButtonClickListener(FastCarLineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(activity, FastCarLineDetailActivity.EVENT_TAG, "xiayibu");
        if (!activity.nextButtonStateTips()) {
            return;
        }
        GetLineDetailById.TicketInfo ticket = activity.mTicketInfoAdapter.getItem(activity.mTicketInfoAdapter.position);
        GetLineDetailById.Points onPoint = activity.mOnStationViewAdapter.getItem(activity.mOnStationViewAdapter.position);
        GetLineDetailById.Points offPoint = activity.mOffStationListAdapter.getItem(activity.mOffStationListAdapter.position);

        CreateOrder.TicketsInfo orderInfo = new CreateOrder.TicketsInfo();
        orderInfo.dptStation = onPoint.name;
        orderInfo.dptStationAddress = onPoint.address;
        orderInfo.coachNo = ticket.coachNo;
        orderInfo.departure = activity.mReqBody.departure;
        orderInfo.destination = activity.mReqBody.destination;
        orderInfo.dptDateTime = DateUtils.formatDate(activity.mCalendarSelectionView.getChosenDate()) + " " + ticket.dptDateTime;
        orderInfo.arrStation = offPoint.name;
        orderInfo.ticketPrice = ticket.ticketPrice;
        orderInfo.coachType = ticket.coachType;
        orderInfo.distance = activity.mResBody.lineDistance;
        orderInfo.ticketLeft = ticket.ticketNum;

        FastCarOrderParams params = new FastCarOrderParams();
        params.type = activity.mResBody.lineType;
        params.lineId = activity.mReqBody.lineId;
        params.shiftInfoId = ticket.shiftInfoId;
        params.scheduleInfoId = ticket.scheduleInfoId;
        params.startPointId = onPoint.pointId;
        params.endPointId = offPoint.pointId;
        params.orderInfo = orderInfo;
        FastCarOrderWriteActivity.startActivity(activity, params);
    }
}
