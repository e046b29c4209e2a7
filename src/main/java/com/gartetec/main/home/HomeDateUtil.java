/*
 * Builds the colored departure-date label and runs the animation that swaps the two station
 * fields. Both are static helpers with no shared state. formatDateText assembles a styled Spanned
 * from DateUtils output. swapStationsAnimated animates the views with an AnimatorSet and exchanges
 * their texts only once the animation ends.
 */
package com.gartetec.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;

import java.util.Date;

public class HomeDateUtil {
    /**
     * 获取显示的日期
     */
    @Nullable
    public static Spanned formatDateText(@NonNull Context context, @Nullable Date date) {
        // No date means no label: the method returns null before reading any resources.
        if (date == null){
            return null;
        }
        SpannedTextBuilder builder = new SpannedTextBuilder();
        Resources resources = context.getResources();
        final int primaryColor = ContextCompat.getColor(context, R.color.primary);
        final int titleSizePx = resources.getDimensionPixelOffset(R.dimen.text_size_title);
        final int listSizePx = resources.getDimensionPixelOffset(R.dimen.text_size_list);
        String dateText = "";
        // xx月xx日
        DateFormatOptions options = new DateFormatOptions(context);
        // The first unit label is 0, while month and day get string resources; the formatted
        // result becomes the first, primary-colored segment.
        options.setUnitLabels(0, R.string.month, R.string.day);
        dateText = DateUtils.format(date, options);
        builder.append(new StyledTextBuilder(dateText)
                .setColor(primaryColor));
        Date now = new Date();
        // 默认使用较大号字体
        int textSizePx = titleSizePx;
        // Only a difference of 0, 1 or 2 days switches the trailing segment to the smaller list
        // size and inserts the week name; any other value, negatives included, keeps the title
        // size and adds no week name. For example, 1 gives date, two spaces, week name, two
        // spaces, then the description at list size, while 5 gives date, two spaces, then the
        // description at title size.
        switch (DateUtils.daysBetween(now, date)) {
            case 2:// 后天
            case 1:// 明天
            case 0:// 今天
                // 使用较小号字体
                textSizePx = listSizePx;
                dateText = DateUtils.getWeekName(date, false);
                builder.appendText("  ");
                builder.append(new StyledTextBuilder(dateText)
                        .setColor(primaryColor));
                break;
        }
        // The description segment is always appended last, and it is the only segment given an
        // explicit size, the textSizePx chosen by the switch above.
        dateText = DateUtils.getDateDescription(context, date, false);
        builder.appendText("  ");
        StyledTextBuilder dayOfWeekBuilder = new StyledTextBuilder(dateText);
        dayOfWeekBuilder.setColor(primaryColor);
        dayOfWeekBuilder.setTextSize(textSizePx);
        builder.append(dayOfWeekBuilder);
        return builder.build();
    }

    /**
     * 交换两个车站
     *
     * @param reverseImage 车站交换按钮控件
     * @param startStation 出发车站
     * @param arriveStation 到达车站
     * @param animatorListener 动画监听器，可能为null
     */
    public static void swapStationsAnimated(@NonNull final View reverseImage,
                                            @NonNull final TextView startStation,
                                            @NonNull final TextView arriveStation,
                                            @Nullable Animator.AnimatorListener animatorListener) {
        // 禁用并交换按钮，防止过快多次点击，引起问题
        reverseImage.setClickable(false);
        /*
         * 实例化三个属性动画对象用于执行动画
        */
        // 交换按钮动画，旋转180度
        float[] imageAnimValue = new float[]{0, 180};
        // Rotation always animates from 0 to 180 degrees, whatever the button's current rotation
        // is.
        final ObjectAnimator imageAnim = ObjectAnimator.ofFloat(reverseImage, View.ROTATION, imageAnimValue);
        // 出发车站向下平移
        int translationY = arriveStation.getTop() - startStation.getTop();
        // translationY is the vertical gap between the two fields' layout tops. For example, tops
        // of 40 and 120 give 80, so the start field slides from its current offset to offset+80
        // and the arrive field to offset−80, each landing on the other's slot. The current offsets
        // are kept so they can be restored at the end.
        final float startStationOriginY = startStation.getTranslationY();
        float[] startStationAnimValue = new float[]{startStationOriginY, startStationOriginY + translationY};
        final ObjectAnimator startAnim = ObjectAnimator.ofFloat(startStation, View.TRANSLATION_Y, startStationAnimValue);
        // 目的车站向上平移
        final float arriveStationOriginY = arriveStation.getTranslationY();
        float[] endCityAnimValue = new float[]{arriveStationOriginY, arriveStationOriginY - translationY};
        final ObjectAnimator arriveAnimator = ObjectAnimator.ofFloat(arriveStation, View.TRANSLATION_Y, endCityAnimValue);

        final AnimatorSet mAnimSet = new AnimatorSet();
        // 将三个属性动画同时设置并启动
        mAnimSet.playTogether(imageAnim, startAnim, arriveAnimator);
        // The 300 ms duration set on the AnimatorSet applies to all three animators.
        mAnimSet.setDuration(300);
        // 添加对动画的监听事件
        mAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startStation.clearAnimation();
                arriveStation.clearAnimation();
                // Texts are exchanged first and the offsets reset afterwards, so each view jumps
                // back to its own slot already showing the other's text, matching the animation's
                // final frame; the texts are written back trimmed.
                String start = startStation.getText().toString().trim();
                String end = arriveStation.getText().toString().trim();
                startStation.setText(end);
                arriveStation.setText(start);
                startStation.setTranslationY(startStationOriginY);
                arriveStation.setTranslationY(arriveStationOriginY);
                // Clicks come back only here, so a new swap cannot start while one is running.
                reverseImage.setClickable(true);
            }
        });
        // The caller's listener is added after the internal one, so it is registered second.
        if (animatorListener != null) {
            mAnimSet.addListener(animatorListener);
        }
        mAnimSet.start();
    }
}
