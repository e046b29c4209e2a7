/*
 * Builds the coach ticket home screen once and keeps the root for later onCreateView calls. It
 * loads the advertisement banner, bulletin bar and project entrances, and wires the station, swap,
 * date and search controls to click handlers that receive this fragment. It also fills in a
 * default travel date and the stations. Station values come first from the stored StationRecord
 * and are then overridden by the start command from StartCommandCallback. Results from the date
 * and station pickers return through onActivityResult under request codes 8, 9 and 10, and update
 * the shown date and stations.
 */
package com.gartetec.bus.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.main.homepage.StartCommandCallback;
import com.gartetec.core.BaseFragment;

import java.util.Calendar;
import java.util.Date;

import command.DestinationParams;
import app.database.DbUtils;
import date.DateUtils;
import datetime.MonthDayDateFormat;
import com.gartetec.database.entity.StationRecord;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import app.database.DbManager;

/**
 * 汽车票首页fragment
 */
public class BusHomeFragment extends BaseFragment {
    /** [汽车票]首页 */
    public static final String EVENT_ID_HOME = "cbd_001";
    public static final String EVENT_ID_SEARCH = "cbd_002";
    /**
     * Shared by the rotation and both slide animations, so all three finish together.
     */
    private static final int ANIMATION_DURATION_MS = 300;
    TextView startStationView;
    TextView arriveStationView;
    private BusHomeAdView adView;
    private RotateAnimation reverseAnimation;
    private TranslateAnimation startMoveAnimation;
    private TranslateAnimation endMoveAnimation;
    private ImageView reverseView;
    // 乘车日期
    Date date;
    private TextView timeView;
    private StartCommandCallback startCommandCallback; //用来传递/刷新起点终点信息

    //出发站，到达站
    String startStation = "";
    String arriveStation = "";
    /**
     * Taken from DbManager when the fragment is constructed; refreshStations uses it to read the
     * StationRecord.
     */
    DbUtils stationKey;

    public BusHomeFragment() {
        stationKey = DbManager.getDbUtils();
    }


    /**
     * Must be set before onCreateView first runs, because refreshStations calls getStartCommand on
     * it without a null check.
     */
    public void setStartCommandCallback(StartCommandCallback startCommandCallback) {
        this.startCommandCallback = startCommandCallback;
    }

    public static BusHomeFragment newInstance() {
        return new BusHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built once; a later call returns the same root and skips all the setup
        // below.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_bus_home, container, false);
            adView = mRootView.findViewById(R.id.ad_view);
            // Passes the single value 0 as the banner's project type.
            adView.requestAdPictures(0);
            adView.setEventId(EVENT_ID_HOME);

            BulletinBarView bulletinBar = mRootView.findViewById(R.id.bulletinBar);
            bulletinBar.load(new int[]{1});
            bulletinBar.setBackgroundResourceId(R.drawable.bg_round_bus_home_bulletinbar);
            bulletinBar.setEventId(EVENT_ID_HOME);

            startStationView = mRootView.findViewById(R.id.tv_start_station);
            arriveStationView = mRootView.findViewById(R.id.tv_arrive_station);
            reverseView = mRootView.findViewById(R.id.iv_reverse);
            // 反转起始点
            reverseView.setOnClickListener(new AirportDestinationTask(this));
            //选择出发站
            mRootView.findViewById(R.id.position_start).setOnClickListener
                    (new AirportDestinationListTask(this));
            // 选择到达站
            mRootView.findViewById(R.id.position_end).setOnClickListener
                    (new AirportStartCityTask(this));
            // 日期选择
            mRootView.findViewById(R.id.ll_select_date)
                    .setOnClickListener(new DateClickListener(this));
            // timeView must be found before setDefaultDate runs below, since that method writes to
            // it.
            timeView = mRootView.findViewById(R.id.tv_set_time);
            // 搜索
            mRootView.findViewById(R.id.bt_search).setOnClickListener
                    (new OrderClickListener(this));
            //请求项目类型
            BusHomeProjectEntranceView entranceView = mRootView.findViewById(R.id
                    .view_bus_home_project_entrance);
            entranceView.requestProjects();
            entranceView.setEventId(EVENT_ID_HOME);
            // Order matters: setDefaultDate needs timeView, and refreshStations needs both station
            // views and the start command callback.
            setDefaultDate();
            refreshStations(); //刷新起点终点信息
        }
        return mRootView;
    }

    //刷新起点，终点信息
    public void refreshStations() {
        // The stored record is read first, so the start command applied next takes precedence.
        // With neither, the fields keep their previous values, which start as empty strings.
        StationRecord bean = StationRecord.query(stationKey);
        if (bean != null) {
            startStation = bean.startStation;
            arriveStation = bean.arriveStation;
        }

        // Only non-empty stations from the command replace the current ones, field by field. For
        // example, a command with only arriveStation keeps the stored start station.
        if ((startCommandCallback.getStartCommand() != null) && (startCommandCallback.getStartCommand().command != null)) {
            DestinationParams bundle = startCommandCallback.getStartCommand().command.startParams;
            if (!TextUtils.isEmpty(bundle.startStation)) {
                startStation = bundle.startStation;
            }
            if (!TextUtils.isEmpty(bundle.arriveStation)) {
                arriveStation = bundle.arriveStation;
            }
        }

        startStationView.setText(startStation);
        arriveStationView.setText(arriveStation);

    }

    /** 默认时间是当前日期 如果过了18:00默认时间是第 2 天 */
    private void setDefaultDate() {
        // At 18:05 the default becomes the next day; at 17:59 it stays today. Calendar.add rolls
        // over month and year ends.
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        date = calendar.getTime();
        timeView.setText(buildDateText(date));
    }

    /** 动画 */
    final void startReverseAnimation() {
        // The rotation pivots at (width/2, width/2) of reverseView as read on the first call. All
        // three animations are created lazily once and then reused.
        int width = reverseView.getWidth();
        if (reverseAnimation == null) {
            reverseAnimation = new RotateAnimation(
                    0,
                    180,
                    width / 2,
                    width / 2
            );
            reverseAnimation.setDuration(ANIMATION_DURATION_MS);
            reverseAnimation.setFillAfter(true);
        }
        // The slide distance is the vertical gap between the two station views. Tops at 40 and 120
        // give 80, so the start view moves down 80 and the arrival view up 80, and they swap
        // places on screen. Because the translations are built once, this value is used only on
        // the first call.
        int yMoveHeight = arriveStationView.getTop() - startStationView.getTop();

        if (startMoveAnimation == null) {
            startMoveAnimation = new TranslateAnimation(0, 0, 0, yMoveHeight);
            startMoveAnimation.setFillEnabled(true);//使其可以控制
            startMoveAnimation.setDuration(ANIMATION_DURATION_MS);
            // fillAfter keeps each view in its end position after the 300 ms run.
            startMoveAnimation.setFillAfter(true);
        }
        if (endMoveAnimation == null) {
            endMoveAnimation = new TranslateAnimation(0, 0, 0, -yMoveHeight);
            endMoveAnimation.setDuration(ANIMATION_DURATION_MS);
            endMoveAnimation.setFillEnabled(true);//使其可以控制
            endMoveAnimation.setFillAfter(true);
        }
        // A new listener is attached before each start, so the latest BusClickListener receives
        // the callbacks for this run.
        reverseAnimation.setAnimationListener(new BusClickListener(this));
        reverseView.startAnimation(reverseAnimation);
        startStationView.startAnimation(startMoveAnimation);
        arriveStationView.startAnimation(endMoveAnimation);
    }

    /** 构造date文本 */
    private Spanned buildDateText(Date date) {
        // A null date yields null text.
        if (date == null) {
            return null;
        }
        SpannedTextBuilder builder = new SpannedTextBuilder();
        MonthDayDateFormat format = new MonthDayDateFormat(getContext());
        format.setUnitRes(0, R.string.month, R.string.day);
        // Month and day are formatted with the month and day unit strings, then the weekday
        // follows after two spaces, all in the blue color.
        String mouthDayStr = DateUtils.format(date, format);
        int blueColor = ContextCompat.getColor(mActivity, R.color.blue);
        builder.append(new StyledTextBuilder(mouthDayStr).textColor(blueColor));
        builder.appendText("  ");
        String weekDayStr = DateUtils.formatWeekDay(mActivity, date, false);
        int orgColor = ContextCompat.getColor(mActivity, R.color.blue);
        builder.append(new StyledTextBuilder(weekDayStr).textColor(orgColor));

        // 相差 0 到 2 天时额外显示日期
        int diff = DateUtils.daysBetween(new Date(), date);
        if (diff == 0 || diff == 1 || diff == 2) {
            String dateText = DateUtils.formatDate(date, false);
            builder.appendText("  ");
            builder.append(new StyledTextBuilder(dateText).textColor(ContextCompat.getColor(mActivity, R.color.blue)));
        }
        return builder.build();
    }

    //处理所有返回数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理日期
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            date = CalendarSelectActivity.getActivityResult(data).selectedDate;
            timeView.setText(buildDateText(date));
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            //处理出发地
            String preStation = BusDepartureIndexedListActivity.getActivityResult(data).station;
            // Choosing a different departure station resets the date to its default, but only when
            // a non-empty station was set before. Going from start "A" to "B" resets the date;
            // picking "A" again, or picking after an empty start, does not.
            if (this.startStation != null
                    && !TextUtils.isEmpty(startStation)
                    && !preStation.equals(startStation)) {
                setDefaultDate();
            }
            startStation = preStation;
            startStationView.setText(startStation);
        } else if (requestCode == 10 & resultCode == Activity.RESULT_OK) {
            //处理目的地
            arriveStation = BusDestinationIndexedListActivity.getActivityResult(data).station;
            arriveStationView.setText(arriveStation);
        }
    }
}
