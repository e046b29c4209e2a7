/*
 * Adds online booking to the normal search result list: tapping book first asks the server whether
 * the chosen train can be ordered, and only then opens the order form. The seat check request
 * combines the tapped schedule with the adapter's inherited queryKey, trainDate and searchParam,
 * and the same values are copied again into the order request on success. Each ticket row is drawn
 * as a seat name followed by a remaining-count phrase, both small and colored by seat
 * availability.
 */
package com.gartetec.train.searchlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;

import app.servicetype.JsonUtils;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import date.DateUtils;
import com.gartetec.R;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.train.orderwriter.base.TrainOrderWriteActivity;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.webservice.train.order.OnlineSeatCheck;
import com.gartetec.webservice.train.trainno.TrainDetail;
import com.gartetec.webservice.train.trainno.TrainList;

/**
 * 网上订票的查询结果列表Adapter
 */
public class OnlineSearchResultAdapter extends NormalSearchResultAdapter {

    @Override
    public void bookSchedule(@NonNull TrainList.Schedule schedule, @NonNull final Context context) {
        // The tracking event is sent before the request, so it is recorded even when the seat
        // check later refuses the order.
        Tracker.trackEvent(context, "cbd_063", "yuding");
        OnlineSeatCheck.ReqBody reqBody = new OnlineSeatCheck.ReqBody();
        reqBody.fromStation = schedule.fromStation;
        reqBody.toStation = schedule.toStation;
        // queryKey and trainDate come from the adapter, not the schedule; the date is sent here as
        // formatted text, while the order request below keeps the Date itself.
        reqBody.queryKey = queryKey;
        reqBody.trainDate = DateUtils.formatDate(trainDate);
        reqBody.trainNo = schedule.trainNo;
        reqBody.selectSeatType = String.valueOf(searchParam.seatType);
        // DefaultViewHost ties the request's UI feedback to the given context; only onSuccess is
        // overridden, so failures get just the inherited HttpTask handling.
        new HttpTask<OnlineSeatCheck.ResBody>(new DefaultViewHost(context), reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<OnlineSeatCheck.ResBody> result) {
                super.onSuccess(result);
                OnlineSeatCheck.ResBody body = result.getResponse().getBody();
                // Only a value JsonUtils treats as a false string blocks booking; any other
                // canOrder value goes on to the order form.
                if (JsonUtils.isFalseString(body.canOrder)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // The server's note is shown as is, with an OK button that only dismisses the
                    // dialog.
                    builder.setMessage(body.note);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                } else {
                    // The order form gets the schedule's stations, station codes, times and pass
                    // types plus the searched date and query key, so it works on the same train
                    // the seat check approved.
                    TrainDetail.TrainNoInfo trainNoInfo = new TrainDetail.TrainNoInfo();
                    trainNoInfo.trainNo = schedule.trainNo;
                    trainNoInfo.fromStation = schedule.fromStation;
                    trainNoInfo.toStation = schedule.toStation;
                    trainNoInfo.fromStationCode = schedule.fromStationCode;
                    trainNoInfo.toStationCode = schedule.toStationCode;
                    trainNoInfo.trainDate = trainDate;
                    trainNoInfo.toDate = schedule.toDate;
                    trainNoInfo.fromTime = schedule.fromTime;
                    trainNoInfo.toTime = schedule.toTime;
                    // runtimeOrTrainNo is filled with the schedule's run time span.
                    trainNoInfo.runtimeOrTrainNo = schedule.runTimeSpan;
                    trainNoInfo.queryKey = queryKey;
                    trainNoInfo.fromPassType = schedule.fromPassType;
                    trainNoInfo.toPassType = schedule.toPassType;
                    TrainOrderRequest request = new TrainOrderRequest();
                    request.trainNoInfo = trainNoInfo;
                    // Student flag and seat type come from the current search parameters, so the
                    // order form opens with the same filters the list was searched with.
                    request.isStudent = searchParam.isStudentTicket;
                    request.seatType = searchParam.seatType;
                    TrainOrderWriteActivity.startActivity(context, request);
                }
            }
        }.startRequest();
    }

    /**
     * 创建座位余票文本，如：硬座 剩余3张票
     */
    @Override
    public Spanned buildTicketText(@NonNull TrainList.Ticket ticketInfo, @NonNull Context context) {
        // Only a seatState that JsonUtils reads as true gets the primary color; any other value,
        // including an unrecognised one, is drawn with the disabled color.
        int textColorResId = JsonUtils.isTrueString(ticketInfo.seatState) ?
                R.color.primary : R.color.disabled;
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(ticketInfo.seatName)
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, textColorResId)));
        // The count is formatted into the string resource and appended as a second span with the
        // same size and color as the seat name, giving text like the example above.
        builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_ticket_remained, ticketInfo.seats))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, textColorResId)));
        return builder.build();
    }

}
