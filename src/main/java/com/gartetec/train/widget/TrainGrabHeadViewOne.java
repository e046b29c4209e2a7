/*
 * Header that shows a departure and an arrival station, opens a station list to change either one,
 * and swaps them with an animation. Clicks on the two station rows log an event with eventId and
 * open the list with the current texts and projectType. A click on the swap icon turns the icon
 * while sliding the two texts past each other. It then exchanges the texts, restores their
 * positions and reports the new pair through the SwapListener.
 */
package com.gartetec.train.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.track.Tracker;
import com.gartetec.train.home.TrainStationListActivity;

import app.databinding.TrainGrabHeadOneBinding;

/**
 * 车次抢票列表的头部-出发地和目的地
 */
public class TrainGrabHeadViewOne extends RelativeLayout{
    private TrainGrabHeadOneBinding binding;

    /**
     * projectType and eventId are read only when a station row is clicked, so they can be set any
     * time after construction.
     */
    private int projectType;
    private String eventId;
    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    // 两地互换回调
    public interface SwapListener {
        void onStationsSwapped(String fromStation, String toStation);
    }

    /**
     * This is not initialised here. setCallback must be called before the first swap ends, because
     * the end handler calls it without a null check.
     */
    @NonNull
    private SwapListener callback;

    // 设置两地互换回调
    public void setCallback(SwapListener listener) {
        this.callback = listener;
    }


    public TrainGrabHeadViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_train_grab_head_one, this, true);
        binding.swapStationsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra listener is passed, so the SwapListener is the only party told about
                // the swap.
                animateSwapStations(binding.swapStationsImage, binding.fromStationText, binding.toStationText, null);
            }
        });

        binding.fromStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(context,eventId, "chufazhan");
                // The context is cast to Activity, so this view must be inflated with an Activity
                // context. This call passes the departure text twice with false. The arrival call
                // below passes the arrival text, the departure text and true, with a different
                // request number.
                TrainStationListActivity.startActivity((Activity) context,new IndexedParams(binding.fromStationText.getText().toString(),
                        binding.fromStationText.getText().toString(), false ),9,projectType);
            }
        });

        binding.toStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(context,eventId, "daodazhan");
                TrainStationListActivity.startActivity((Activity) context,new IndexedParams(binding.toStationText.getText().toString(),
                        binding.fromStationText.getText().toString(), true ),10,projectType);
            }
        });
    }

    public void setStations(@NonNull String fromStation, @NonNull String toStation) {
        binding.fromStationText.setText(fromStation);
        binding.toStationText.setText(toStation);
    }

    public void setFromStation(@NonNull String station){
        binding.fromStationText.setText(station);
    }

    public void setToStation(@NonNull String station){
        binding.toStationText.setText(station);
    }

    /**
     * 交换出发地和目的地
     *
     * @param imageView swap icon
     * @param fromView  fromStation
     * @param toView    toStation
     * @param listener  animation listener
     */
    private void animateSwapStations(@NonNull View imageView, @NonNull TextView fromView, @NonNull TextView toView,
                                     @Nullable final Animator.AnimatorListener listener) {
        // The icon stays disabled until the animation ends, so a second tap cannot start an
        // overlapping swap from shifted positions.
        imageView.setClickable(false);
        // Gap between the two texts' right edges, which each text travels in opposite directions.
        // Example: right edges at 200 and 600 give 400, so the departure text moves +400 and the
        // arrival text -400.
        final int distance = toView.getRight() - fromView.getRight();
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0, 180);
        // Starting translations are saved so both views can be put back exactly once the texts are
        // exchanged.
        final float fromStationX = fromView.getTranslationX();
        ObjectAnimator fromTranslationAnimator = ObjectAnimator.ofFloat(fromView, View.TRANSLATION_X, fromStationX, fromStationX + distance);
        final float toStationX = toView.getTranslationX();
        ObjectAnimator toTranslationAnimator = ObjectAnimator.ofFloat(toView, View.TRANSLATION_X, toStationX, toStationX - distance);
        AnimatorSet ensureOrder = new AnimatorSet();
        ensureOrder.playTogether(rotationAnimator, fromTranslationAnimator, toTranslationAnimator);
        ensureOrder.setDuration(300);
        ensureOrder.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fromView.clearAnimation();
                toView.clearAnimation();
                // Texts are trimmed before being exchanged, so surrounding spaces are dropped.
                String fromStation = fromView.getText().toString().trim();
                String toStation = toView.getText().toString().trim();
                //交换数值
                fromView.setText(toStation);
                toView.setText(fromStation);
                // Moving the views back while their texts are exchanged leaves the stations
                // visually swapped without a lasting layout change.
                fromView.setTranslationX(fromStationX);
                toView.setTranslationX(toStationX);
                imageView.setClickable(true);
                // The texts are read after the exchange, so the listener receives the new
                // departure and arrival.
                callback.onStationsSwapped(binding.fromStationText.getText().toString(), binding.toStationText.getText().toString());
            }
        });
        if (listener != null) {
            ensureOrder.addListener(listener);
        }
        ensureOrder.start();
    }
}
