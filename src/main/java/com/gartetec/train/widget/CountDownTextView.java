/*
 * Shows a message followed by a row of dots whose count cycles on a CountDownTimer, and passes
 * tick, finish and cancel events to an optional CountDownListener. startTimer or startCycle only
 * builds the timer, replacing any earlier one. startDotAnimation must come after one of them,
 * since it starts that stored timer and makes the dot view visible. stopCountDown cancels the
 * timer and clears the dots but keeps the timer, so startDotAnimation can run it again from its
 * full duration.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 显示一条message，后面跟随按计时器循环增减的点.
 * 通过 {@link CountDownListener} 获取tick、结束与取消的回调.
 */
public class CountDownTextView extends LinearLayout {

    private CountDownListener listener;

    public interface CountDownListener{

        void onTick();
        void onFinish();
        void onCancel();
    }

    /**
     * True from startDotAnimation until the timer finishes or is replaced, or stopCountDown runs; it keeps the
     * same timer from being started twice.
     */
    private boolean counting = false;

    /**
     * Built by startTimer and started only by startDotAnimation; it stays null until the first
     * startTimer call with a positive dot count.
     */
    private @Nullable
    CountDownTimer timer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so tv_message and tv_dot are found by
        // findViewById on this view itself.
        inflater.inflate(R.layout.widget_countdown_textview, this, true);
    }

    public @NonNull
    TextView getMessageTextView() {
        return findViewById(R.id.tv_message);
    }

    public @NonNull
    TextView getDotTextView() {
        return findViewById(R.id.tv_dot);
    }

    /**
     * 设置该控件的message.
     * @param message 该控件显示的text，为null时显示空字符串
     * @return this
     */
    public @NonNull
    CountDownTextView setMessage(@Nullable String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message == null ? "" : message);
        return this;
    }

    public void setMessageVisible(boolean showMessage) {
        findViewById(R.id.tv_message).setVisibility(showMessage ? VISIBLE : GONE);
    }

    public @NonNull
    CountDownTextView setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 动画是无限个循环
     * @param intervalMillis 步进频率
     * @param dotMaxDisplayCount 最多显示点的数量
     * @return this
     */
    public @NonNull
    CountDownTextView startCycle(long intervalMillis, int dotMaxDisplayCount) {
        // A dot count of zero or less does nothing and leaves any existing timer in place.
        if(dotMaxDisplayCount > 0) {
            final int Infinity = Integer.MAX_VALUE;
            // Rounds Integer.MAX_VALUE down to a multiple of the dot count so the run ends on a
            // whole cycle; for 3 dots, 2147483647 % 3 is 1, giving 2147483646 intervals.
            long interval = Infinity % dotMaxDisplayCount; // make sure remainder is 0
            interval = Infinity - interval;
            // The interval count times the step length gives the duration in milliseconds; the
            // variable is a long, so 2147483646 × 500 still fits.
            interval *= intervalMillis;
            startTimer(interval, intervalMillis, dotMaxDisplayCount);
            return this;
        }
        return this;
    }

    public @NonNull
    CountDownTextView startTimer(long millisInFuture, final long intervalMillis, final int dotMaxDisplayCount) {
        if(dotMaxDisplayCount > 0) {
            final TextView dotTextView = getDotTextView();

            // 取消之前的timer，避免多个timer同时更新点
            if(timer != null) {
                timer.cancel();
                timer = null;
                counting = false;
            }

            timer = new CountDownTimer(millisInFuture, intervalMillis) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Counts the remaining whole intervals modulo the dot count, then mirrors the
                    // result into 1..dotMaxDisplayCount. With 3 dots and 500 ms steps, 2000, 1500
                    // and 1000 ms left give 2, 3 and 1 dots, so the row grows to full and then
                    // restarts as time runs down.
                    int index = (int)(millisUntilFinished / intervalMillis) % dotMaxDisplayCount;
                    index = dotMaxDisplayCount - index; // mirror.

                    String dotText = "";
                    for (; index > 0; index--) dotText += ".";
                    dotTextView.setText(dotText);

                    if (listener != null) listener.onTick();
                }

                @Override
                public void onFinish() {
                    // Clears the dots and resets counting so startDotAnimation may start the same
                    // timer again.
                    dotTextView.setText("");
                    counting = false;
                    if (listener != null) listener.onFinish();
                }
            };
        }
        return this;
    }

    public void startDotAnimation() {
        if (!counting) {
            TextView tvDot = findViewById(R.id.tv_dot);
            tvDot.setVisibility(VISIBLE);
            counting = true;
            timer.start();
        }
    }

    /**
     * Reports onCancel only when a timer exists; the timer is cancelled but kept, and the dot view
     * stays visible with empty text.
     */
    public void stopCountDown() {
        if (timer == null) { // not start
            counting = false;
        } else {
            timer.cancel();
            counting = false;

            ((TextView) findViewById(R.id.tv_dot)).setText("");

            if (this.listener != null) {
                listener.onCancel();
            }
        }
    }
}
