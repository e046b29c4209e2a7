/*
 * Shows a payment countdown or an expired notice, and stays hidden until startCountDown receives
 * both dates. startCountDown compares server time with the deadline. Past the deadline, it cancels
 * any timer and shows the expired message in the hint colour. Otherwise it replaces any running
 * timer with a CountDownTimerTask that ticks every 1000 ms over the remaining milliseconds.
 * buildTipText produces the styled sentence that puts a formatted remaining time between two
 * warning-coloured phrases.
 */
package com.gartetec.projectcommon.countdown;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.projectcommon.R;
import date.DateUtils;

import java.util.Date;

/***
 * 订单支付倒计时
 */
public class CountDownView extends LinearLayout {

    TextView countDownText;
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Builds three spans in order: the leading phrase in tips_warning colour, the remaining time
     * from DateUtils.formatCountDown with orange passed for both colour arguments, and the
     * trailing phrase, again in tips_warning.
     */
    final Spanned buildTipText(final Context context, long leftMills) {
        final String warning = "请在";
        final String hint = "内完成支付，否则系统将取消本次交易";
        Resources resources = context.getResources();
        SpannedTextBuilder orderTitle = new SpannedTextBuilder();
        orderTitle.append(new StyledTextBuilder(warning).setColor(context.getResources().getColor(R.color.tips_warning)));
        orderTitle.append(DateUtils.formatCountDown(context, leftMills, resources.getColor(R.color.orange), resources.getColor(R.color.orange)));
        orderTitle.append(new StyledTextBuilder(hint).setColor(context.getResources().getColor(R.color.tips_warning)));
        return orderTitle.build();
    }

    private void initView(Context context) {
        setVisibility(GONE);
        // The view is inflated without a parent and then added with MATCH_PARENT in both
        // directions, so the layout params given here are the ones that apply.
        View view = LayoutInflater.from(context).inflate(R.layout.view_count_down, null);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countDownText = view.findViewById(R.id.tv_count_down);
    }

    /**
     * 取消倒计时
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开启倒计时
     *
     * @param serviceTime 服务器时间
     * @param deadLine    截止时间
     * @param callback    回调
     */
    public void startCountDown(Date serviceTime, Date deadLine, CountDownCallback callback) {
        // If either date is null the call does nothing, and the view keeps its current visibility,
        // which is GONE after construction.
        if (serviceTime == null || deadLine == null) {
            return;
        }
        setVisibility(VISIBLE);
        if (serviceTime.after(deadLine)) {
            // 支付已过期
            cancelTimer();
            countDownText.setText("支付已过期");
            countDownText.setTextColor(getResources().getColor(R.color.hint));
        } else {
            // 倒计时
            long leftMills = deadLine.getTime() - serviceTime.getTime();
            // The old timer is cancelled first, so a repeated startCountDown does not leave an
            // earlier timer still driving the text.
            cancelTimer();
            timer = new CountDownTimerTask(this, leftMills, 1000, callback).start();
        }
    }

}
