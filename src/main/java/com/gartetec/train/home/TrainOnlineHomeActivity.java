/*
 * Drives the online seat-selection search page, where departure and arrival stations, a travel
 * date and a seat-preference tab feed one search that opens TrainSearchListActivity. Stations
 * start from TrainPreferences or default strings, change through TrainStationListActivity results
 * under request codes 104 and 105, and can be swapped with an animation. The date starts two days
 * ahead and changes through the calendar result under code 8. mOnlineType, set by the tab
 * callback, becomes the search's seat type. A started search saves both stations to
 * TrainPreferences and to city history under project type 7, the same type passed to the station
 * picker.
 */
package com.gartetec.train.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.databinding.TrainOnlineHomeBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.UiUtils;

import date.DateFormatOptions;
import date.DateUtils;
import com.gartetec.database.entity.CityHistory;

import com.gartetec.R;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.searchlist.TrainSearchListActivity;
import com.gartetec.train.widget.ThreeSwipeTabView;

import java.util.Calendar;
import java.util.Date;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "火车", pageLabel = "火车票在线选座首页")
public class TrainOnlineHomeActivity extends BaseActivity {

    private TrainOnlineHomeBinding mBinding;
    private Date mDateChosen;

    /**
     * Event tag shared by every Tracker.trackEvent call on this page.
     */
    private static final String EVENT_TAG = "cbd_190";
    /**
     * Seat preference 1, 2 or 3, mirroring the selected tab index; it holds 1 until a tab callback
     * changes it.
     */
    private int mOnlineType = 1;

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, TrainOnlineHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_online_home);

        // 初始化出发站
        String deptStation = TrainPreferences.getDeptStation(this.getContext());
        // An empty stored station falls back to the default departure string, so the label is
        // never blank.
        if (TextUtils.isEmpty(deptStation)) {
            mBinding.startStationText.setText(this.getContext().getString(R.string.train_home_default_depart_station));
        } else {
            mBinding.startStationText.setText(deptStation);
        }
        String destStation = TrainPreferences.getDestStation(this.getContext());
        if (TextUtils.isEmpty(destStation)) {
            mBinding.arriveStationText.setText(this.getContext().getString(R.string.train_home_default_destination_station));
        } else {
            mBinding.arriveStationText.setText(destStation);
        }
        // 默认选中两天后
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 2);
        mDateChosen = c.getTime();
        mBinding.setTimeText.setText(getDate(mDateChosen));

        // 出发站
        mBinding.positionStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "chufazhan");
                String departStation = mBinding.startStationText.getText().toString().trim();
                // Opens the picker with the current departure text and false as its third
                // argument. Request code 104 routes the result to the start label, and 7 is the
                // project type the picker uses for history.
                IndexedParams params = new IndexedParams(departStation, departStation, false);
                TrainStationListActivity.startActivity(TrainOnlineHomeActivity.this, params
                        , 104, 7);
            }
        });

        mBinding.positionEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "daodazhan");
                String departStation = mBinding.startStationText.getText().toString().trim();
                String destStation = mBinding.arriveStationText.getText().toString().trim();
                // Unlike the departure picker, this one receives the current destination, then the
                // current departure, then true; its result returns under request code 105.
                IndexedParams params = new IndexedParams(destStation, departStation, true);
                TrainStationListActivity.startActivity(TrainOnlineHomeActivity.this, params
                        , 105, 7);
            }
        });

        mBinding.selectDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "chufatime");
                // Opens the calendar on the chosen date with the arguments 7 and an empty string,
                // and with type 3; the pick returns under request code 8.
                CalendarParams params = new CalendarParams(7, mDateChosen, "");
                params.setType(3);
                CalendarSelectActivity.startActivityForResult(TrainOnlineHomeActivity.this, 8, params);
            }
        });

        mBinding.tabView.setCallback(new ThreeSwipeTabView.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                // Each known tab index sets both the tip text and mOnlineType; any other index is
                // ignored and keeps the previous type.
                switch (index) {
                    case 1:
                        Tracker.trackEvent(mContext, EVENT_TAG, "xiapu");
                        mBinding.tipsText.setText(getString(R.string.train_online_lower_tip));
                        mOnlineType = 1;
                        break;
                    case 2:
                        Tracker.trackEvent(mContext, EVENT_TAG, "gaotiexuanzuo");
                        mBinding.tipsText.setText(getString(R.string.train_online_high_tip));
                        mOnlineType = 2;
                        break;
                    case 3:
                        Tracker.trackEvent(mContext, EVENT_TAG, "kaochuang");
                        mBinding.tipsText.setText(getString(R.string.train_online_window_tip));
                        mOnlineType = 3;
                        break;
                    default:
                        break;
                }
            }
        });

        mBinding.reverseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra listener is passed, because startExchangeAnim itself swaps the label
                // texts when it finishes.
                startExchangeAnim(mBinding.reverseImage, mBinding.startStationText, mBinding.arriveStationText, null);
            }
        });

        mBinding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                String departStation = mBinding.startStationText.getText().toString().trim();
                String destStation = mBinding.arriveStationText.getText().toString().trim();
                // Compares the trimmed label texts; identical stations show a warning toast and no
                // search starts.
                if (departStation.equals(destStation)) {
                    UiUtils.showToast(v.getContext(), v.getContext().getString(R.string.train_home_search_warning));
                } else {
                    TrainSearchListActivity.SearchParams searchParams = new TrainSearchListActivity.SearchParams();
                    searchParams.fromStation = departStation;
                    searchParams.toStation = destStation;
                    searchParams.searchDate = mDateChosen;
                    searchParams.sortType = "0";
                    searchParams.isStudentTicket = false;
                    // Seat type is the tab's mOnlineType, and only type 2 sets onlyGD.
                    searchParams.seatType = mOnlineType;
                    searchParams.onlyGD = (2 == mOnlineType);
                    // Stations are stored only when a search actually starts, so the next visit
                    // and the picker's history show the last searched pair.
                    TrainPreferences.setDeptStation(mContext, departStation);
                    TrainPreferences.setDestStation(mContext, destStation);
                    CityHistory.save(getContext(), new CityHistory(7, true, departStation));
                    CityHistory.save(getContext(), new CityHistory(7, true, destStation));
                    TrainSearchListActivity.startActivity(mContext, searchParams);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing; otherwise the request code decides whether the date,
        // departure or arrival label is updated.
        if (resultCode == RESULT_OK) {
            if (8 == requestCode) {
                mDateChosen = CalendarSelectActivity.getActivityResult(data).date;
                mBinding.setTimeText.setText(getDate(mDateChosen));
            }
            if (requestCode == 104) {
                String startStationName = TrainStationListActivity.getActivityResult(data);
                mBinding.startStationText.setText(startStationName);
            }
            if (requestCode == 105) {
                String endStationName = TrainStationListActivity.getActivityResult(data);
                mBinding.arriveStationText.setText(endStationName);
            }
        }
    }

    /**
     * Same layout as the change page's label, but with smaller sizes: the week text uses
     * text_size_list normally and text_size_small when the day text is also shown. For today
     * getDayDiff gives 0, so the label reads month-day, two spaces, the day text, a space, then
     * the smaller week text. A null date yields null.
     */
    @Nullable
    private Spanned getDate(@Nullable Date date) {
        if (date == null) {
            return null;
        } else {
            SpannedTextBuilder builder = new SpannedTextBuilder();
            DateFormatOptions options = new DateFormatOptions(mContext);
            options.setFormat(0, R.string.month, R.string.day);
            String dateToShow = DateUtils.formatDate(date, options);
            builder.append(new StyledTextBuilder(dateToShow)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.primary))
                    .setStyle(1));

            Date dateNow = new Date();
            int textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_list);
            int dayDiff = DateUtils.getDayDiff(dateNow, date);
            if (dayDiff == 0 || dayDiff == 1 || dayDiff == 2) {
                String dateText = DateUtils.getDayText(date, false);
                builder.append("  ");
                builder.append(new StyledTextBuilder(dateText)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.primary))
                        .setStyle(1));
                textSize = getResources().getDimensionPixelOffset(R.dimen.text_size_small);
            }
            builder.append(" ");
            String weekText = DateUtils.getWeekText(this, date, false);
            builder.append(new StyledTextBuilder(weekText)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.primary))
                    .setAbsoluteSize(textSize));
            return builder.build();
        }
    }

    /**
     * 执行交换动画</br>
     * 旋转{@code imageView}动画</br>
     * 交换起始城市动画，并交换起始城市和到达城市文本，避免重新布局
     * <p/>
     *
     * @param startTv 起始城市TextView
     * @param endTv   到达城市TextView
     */
    public void startExchangeAnim(@NonNull View imageView, @NonNull TextView startTv,
                                  @NonNull TextView endTv, @Nullable Animator.AnimatorListener listener) {
        // Blocks further taps until the animation ends, so two swaps never overlap or read
        // half-moved positions.
        imageView.setClickable(false);
        // Both labels move by the gap between their right edges. With startTv's right edge at
        // 300px and endTv's at 900px, distance is 600, so the start label slides 600 right and the
        // end label 600 left, each from its current translation.
        int distance = endTv.getRight() - startTv.getRight();
        // 旋转动画
        ObjectAnimator imageAnim = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 180f);
        // 起始城市平移动画
        float startTvCurX = startTv.getTranslationX();
        ObjectAnimator startAnim = ObjectAnimator.ofFloat(startTv, View.TRANSLATION_X,
                startTvCurX, startTvCurX + distance);
        // 结束城市平移动画
        float endTvCurX = endTv.getTranslationX();
        ObjectAnimator endAnim = ObjectAnimator.ofFloat(endTv, View.TRANSLATION_X,
                endTvCurX, endTvCurX - distance);
        // 动画集合
        AnimatorSet set = new AnimatorSet();
        // All three animators run together for 300 ms; the rotation has explicit 0 and 180 degree
        // ends, so each swap replays the same half turn.
        set.playTogether(imageAnim, startAnim, endAnim);
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startTv.clearAnimation();
                endTv.clearAnimation();
                // 交换城市文本，和动画前保持相同位置
                String startCity = startTv.getText().toString().trim();
                String endCity = endTv.getText().toString().trim();
                // Both texts are read trimmed. Restoring the saved translations right after the
                // texts are exchanged hides the jump back, because each label now shows the city
                // that just slid into its spot.
                startTv.setText(endCity);
                endTv.setText(startCity);
                startTv.setTranslationX(startTvCurX);
                endTv.setTranslationX(endTvCurX);
                // AnimatorSet calls onAnimationEnd after onAnimationCancel, so a cancelled
                // animation also re-enables the icon.
                imageView.setClickable(true);
            }
        });
        // The caller's listener is added after the internal one, so it runs after the texts have
        // been swapped.
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
