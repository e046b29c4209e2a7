/*
 * Supplies the default countdown wording: a prefix string in the primary color followed by the
 * time placeholder, and a time-out message in the hint color for when no countdown is needed.
 */
package com.gartetec.common.countdown;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartetec.R;

import java.util.List;

/**
 * CountdownView 默认描述构造器
 */
class DefaultDisplayBuilder extends DisplayBuilder {

    DefaultDisplayBuilder(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TextSegment getTimeOutSegment() {
        return new TextSegment(context.getString(R.string.payment_time_out), R.color.hint);
    }

    @Override
    public void fillSegments(@NonNull List<TextSegment> segments) {
        segments.add(new TextSegment(context.getString(R.string.payment_count_down_prefix), R.color.primary));
        segments.add(new TimePlaceholder());
    }

}
