/*
 * Turns a remaining duration into colored text for the countdown view. Subclasses list their
 * segments in fillSegments and provide the time-out segment. buildText asks for a fresh segment
 * list on every call and swaps each placeholder segment for the formatted remaining time, keeping
 * that segment's color.
 */
package com.gartetec.common.countdown;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;

import date.FormattedDuration;
import date.DateUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时描述构造器。
 */
public abstract class DisplayBuilder {

    protected Context context;

    public DisplayBuilder(Context context) {
        this.context = context;
    }

    /**
     * Placeholders are found by text equality, so any ordinary segment whose text equals this
     * value is also replaced by the time.
     */
    private static final String TIME_PLACEHOLDER = "?time?";

    public Spanned buildText(long millisUntilFinished) {

        SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();
        List<TextSegment> segments = new ArrayList<>();
        fillSegments(segments);
        for (TextSegment segment : segments) {
            if (TIME_PLACEHOLDER.equals(segment.text)) {
                // The time text takes the placeholder's color, which is R.color.red for a
                // TimePlaceholder.
                StyledTextBuilder stb = new StyledTextBuilder(formatRemaining(context, millisUntilFinished)).setForegroundColor(ContextCompat.getColor(context, segment.colorRes));
                spannedTextBuilder.append(stb);
            } else {
                StyledTextBuilder stb = new StyledTextBuilder(segment.text).setForegroundColor(ContextCompat.getColor(context, segment.colorRes));
                spannedTextBuilder.append(stb);
            }
        }

        return spannedTextBuilder.build();

    }


    /**
     * 返回不需要倒计时时显示的文本。
     */
    @NonNull
    public abstract TextSegment getTimeOutSegment();

    /**
     * 定制显示内容，将内容分成不同片段加入 {@code segments} 中，每个不同片段必须指定其颜色
     */
    public abstract void fillSegments(List<TextSegment> segments);

    /** 定义时间的占位文本，在格式化时以具体时间替换 */
    public class TimePlaceholder extends TextSegment {
        public TimePlaceholder() {
            super(TIME_PLACEHOLDER, R.color.red);
        }
    }

    /**
     * As a non-static inner class it can only be created with an enclosing DisplayBuilder
     * instance, as the subclass methods do; colorRes is a color resource id that is resolved when
     * the text is built.
     */
    public class TextSegment {

        public String text;
        public int colorRes;

        public TextSegment(String text, int colorRes) {
            this.text = text;
            this.colorRes = colorRes;
        }

        /**
         * Used for the time-out text, which is shown as is with no placeholder substitution.
         */
        Spanned toSpanned(@NonNull Context context) {

            SpannedTextBuilder spannedTextBuilder = new SpannedTextBuilder();

            StyledTextBuilder stb = new StyledTextBuilder(text).setForegroundColor(ContextCompat.getColor(context, colorRes));
            spannedTextBuilder.append(stb);

            return spannedTextBuilder.build();
        }

    }

    private String formatRemaining(@NonNull Context context, long remainingMillis) {

        // Builds the text from the days, hours, minutes and seconds parts of the duration, each
        // with its localized unit string, joined in that order.
        final FormattedDuration duration = DateUtils.toFormattedDuration(remainingMillis);
        return
            duration.appendDays(true, context.getString(R.string.days)) +
                duration.appendHours(false, true, context.getString(R.string.hours)) +
                duration.appendMinutes(false, true, context.getString(R.string.minute)) +
                duration.appendSeconds(false, true, context.getString(R.string.second));
    }
}
