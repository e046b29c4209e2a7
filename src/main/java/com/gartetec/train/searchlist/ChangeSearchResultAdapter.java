/*
 * Adapts the normal search result list for changing an existing ticket. Tapping a schedule copies
 * it into a TrainNoInfo and opens the change detail screen straight away with the search's
 * oldAndNewInfo. None of the permit or grab requests that the parent makes are sent here. The seat
 * text also drops the parent's grab hint for sold-out seats.
 */
package com.gartetec.train.searchlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.train.traindetail.TrainTicketChangeDetailActivity;
import com.gartetec.webservice.train.trainno.TrainDetail;
import com.gartetec.webservice.train.trainno.TrainList;

import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

/**
 * 改签车次列表adapter
 */
public class ChangeSearchResultAdapter extends NormalSearchResultAdapter {

    @Override
    public void bookSchedule(@NonNull TrainList.Schedule scheduleInfo, Context context) {
        // Logs the same booking event as the parent adapter.
        Tracker.trackEvent(context, "cbd_063", "yuding");
        TrainDetail.TrainNoInfo trainNoInfo = new TrainDetail.TrainNoInfo();
        trainNoInfo.trainNo = scheduleInfo.trainNo;
        trainNoInfo.fromStation = scheduleInfo.fromStation;
        trainNoInfo.toStation = scheduleInfo.toStation;
        trainNoInfo.fromStationCode = scheduleInfo.fromStationCode;
        trainNoInfo.toStationCode = scheduleInfo.toStationCode;
        // trainDate, queryKey and searchParam come from setSearchParams on the parent. They must
        // be set before any row is tapped, and a null searchParam fails at the start call below.
        trainNoInfo.trainDate = trainDate;
        trainNoInfo.toDate = scheduleInfo.toDate;
        trainNoInfo.fromTime = scheduleInfo.fromTime;
        trainNoInfo.toTime = scheduleInfo.toTime;
        trainNoInfo.runtimeOrTrainNo = scheduleInfo.runTimeSpan;
        trainNoInfo.queryKey = queryKey;
        trainNoInfo.fromPassType = scheduleInfo.fromPassType;
        trainNoInfo.toPassType = scheduleInfo.toPassType;
        TrainTicketChangeDetailActivity.startActivity(context, trainNoInfo, searchParam.oldAndNewInfo);
    }

    @Override
    public Spanned buildTicketText(@NonNull TrainList.Ticket ticketInfo, @NonNull Context context) {
        // A true seat state colours both the seat name and the remaining count in the primary
        // colour; any other value uses the disabled colour.
        int color = JsonUtils.isTrueString(ticketInfo.seatState) ? R.color.primary : R.color.disabled;
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(ticketInfo.seatName)
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, color)));
        builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_ticket_remained, ticketInfo.seats))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, color)));
        return builder.build();
    }
}
