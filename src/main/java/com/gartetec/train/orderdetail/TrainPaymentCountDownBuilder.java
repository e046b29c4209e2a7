/*
 * Supplies the text pieces TrainSeatTipsView's countdown draws for a train payment: a prefix, a
 * placeholder for the remaining time and a suffix. It also supplies a segment in the hint colour
 * for when time runs out. It differs from PayFirstCountDownBuilder only in its prefix string.
 */
package com.gartetec.train.orderdetail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;
import com.gartetec.common.countdown.DisplayBuilder;

import java.util.List;

public class TrainPaymentCountDownBuilder extends DisplayBuilder {

    public TrainPaymentCountDownBuilder(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TextSegment getTimeOutSegment() {
        return new TextSegment(context.getString(R.string.payment_time_out), R.color.hint);
    }

    @Override
    public void fillSegments(@NonNull List<TextSegment> segments) {
        segments.add(new TextSegment(context.getString(R.string.payment_count_down_prefix_for_train), R.color.primary));
        segments.add(new TimePlaceholder());
        segments.add(new TextSegment(context.getString(R.string.payment_count_down_suffix_for_train), R.color.primary));
    }

}
