/*
 * Shows student-ticket search results with the normal list behaviour, changing only how each
 * seat's remaining tickets are drawn.
 */
package com.gartetec.train.searchlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;

import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import com.gartetec.R;
import com.gartetec.webservice.train.trainno.TrainList;

/**
 * 学生票的查询结果列表Adapter
 */
public class StudentSearchResultAdapter extends NormalSearchResultAdapter {

    /**
     * 创建座位余票文本，如：硬座 剩余3张票
     */
    @Override
    public Spanned buildTicketText(@NonNull TrainList.Ticket ticketInfo, @NonNull Context context) {
        // Only a seatState JsonUtils reads as true uses the primary color; any other value draws
        // the seat as disabled.
        int textColorResId = JsonUtils.isTrueString(ticketInfo.seatState) ?
                R.color.primary : R.color.disabled;
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(ticketInfo.seatName)
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, textColorResId)));
        // Seat name and remaining-count text are two spans sharing the same small size and color,
        // so the row reads like the example above.
        builder.append(new StyledTextBuilder(context.getString(R.string.train_search_list_ticket_remained, ticketInfo.seats))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_small))
                .setForegroundColor(ContextCompat.getColor(context, textColorResId)));
        return builder.build();
    }
}
