/*
 * Presents the train search form: departure and arrival stations, travel date, a high-speed-only
 * option and search history. onCreate reads the optional TrainHomeParams and back-to-traffic flag,
 * then runs initView before initData, because initData fills the views and history list that
 * initView looks up. Stations come from params if given, else the latest stored route, else
 * default strings. Picker screens report back through onActivityResult by request code. Back can
 * reopen the main screen's first tab.
 */
package com.gartetec.train.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.database.DbUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import app.database.DbManager;
import com.gartetec.database.entity.TrainRouteHistory;
import date.DateFormatOptions;
import date.DateUtils;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.KeyValue;
import com.gartetec.common.AllProject;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.searchhistory.SearchHistoryView;
import com.gartetec.projectcommon.scrollad.AdView;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.train.widget.TrainLoginEntranceView;
import activityparams.CommonParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 主页－火车票－列车搜索表单
 */
public class TrainHomeActivity extends BaseActivity {
    /**
     * Extra key read in onCreate; when absent the flag defaults to true.
     */
    public static final String EXTRA_BACK_TO_TRAFFIC = "backToTraffic";
    /**
     * The three request codes are distinct so onActivityResult can route each picker's result to
     * the right field.
     */
    public static final int REQUEST_CODE_CHOSE_DATE = 8;
    public static final int REQUEST_CODE_CHOSE_START_CITY = 9;
    public static final int REQUEST_CODE_CHOSE_END_CITY = 10;
    /**
     * One event tag shared by the ad view, the bulletin bar and the login entrance view.
     */
    private static final String EVENT_TAG = "cbd_061";
    /**
     * Milliseconds, used by the rotation and both slide animations so they finish together.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Null when started through the boolean overload; stations then come from history or defaults
     * and the date is today.
     */
    private TrainHomeParams mParams;
    String mSelectedDeptCity = "";
    String mSelectedDestCity = "";
    Date mDateChosen;// 选中的日期
    private boolean mBackToTraffic = true;
    private ImageView mReverseIcon;
    /**
     * The three animations are created on the first rotationImage call and reused, so the slide
     * distance is fixed from the layout at that first call.
     */
    private RotateAnimation mChangeCityAnim;
    private TranslateAnimation mStartCityAnim;
    private TranslateAnimation mEndCityAnim;
    TextView mStartStationText;// 车站文字
    TextView mArriveStationText;// 终点文字
    private TextView mSetTimeText;
    CheckBox mHighSpeedRailView;
    private SearchHistoryView mSearchHistoryView;
    private TrainLoginEntranceView mTrainLoginView;
    /**
     * Shared database handle used to read route history.
     */
    DbUtils mDbUtils = DbManager.getDbUtils();

    public static void startActivity(Activity activity, TrainHomeParams params) {
        // Invalid params start nothing, without any feedback to the caller.
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, TrainHomeActivity.class);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }

    /**
     * @param activity         启动这个Activity的父Activity
     * @param backToTrafficTab true or false
     */
    public static void startActivity(Activity activity, boolean backToTrafficTab) {
        Intent intent = new Intent(activity, TrainHomeActivity.class);
        intent.putExtra(EXTRA_BACK_TO_TRAFFIC, backToTrafficTab);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_home);
        Intent intent = getIntent();
        // With no extras at all, mParams stays null and mBackToTraffic keeps its true default.
        if (intent.getExtras() != null) {
            if (intent.getSerializableExtra("params") != null) {
                mParams = (TrainHomeParams) intent.getSerializableExtra("params");
            }
            mBackToTraffic = intent.getBooleanExtra(EXTRA_BACK_TO_TRAFFIC, true);
        }
        // The order matters: initData writes to the station text views and history view found
        // here, and this call also sets mDateChosen.
        initView();
        initData();
    }

    private void initData() {
// 初始化搜索记录数据
        initHistory();
        // The most recent stored route becomes the default pair; an empty history falls back to
        // the string resources.
        TrainRouteHistory lastHistory = TrainRouteHistory.getLatest(mDbUtils);
        if (lastHistory != null) {
            mSelectedDeptCity = lastHistory.departStation;
            mSelectedDestCity = lastHistory.arriveStation;
        } else {
            mSelectedDeptCity = getString(R.string.train_home_default_depart_station);
            mSelectedDestCity = getString(R.string.train_home_default_destination_station);
        }
// 根据参数设置默认起终点站
        if (mParams != null) {
            mSelectedDeptCity = mParams.fromStationName;
            mSelectedDestCity = mParams.toStationName;
        }
        mStartStationText.setText(mSelectedDeptCity);
        mArriveStationText.setText(mSelectedDestCity);
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
// 底部广告
        AdView adView = findViewById(R.id.ad_view);
        adView.loadAds(7);
        adView.setEventId(EVENT_TAG);
// 公告栏
        BulletinBarView bulletinBarView = findViewById(R.id.bulletinBar);
        bulletinBarView.load(new int[] { 7 });
        bulletinBarView.setEventId(EVENT_TAG);

        mStartStationText = findViewById(R.id.tv_start_station);// 始发站
        mArriveStationText = findViewById(R.id.tv_arrive_station);// 终点站
        mReverseIcon = findViewById(R.id.iv_reverse);
        mReverseIcon.setOnClickListener(new ReverseCityClickListener(this));
        findViewById(R.id.position_start).setOnClickListener(new StartCityClickListener(this));
        findViewById(R.id.position_end).setOnClickListener(new EndCityClickListener(this));
        findViewById(R.id.ll_select_date).setOnClickListener(new SelectDateClickListener(this));
        mHighSpeedRailView = findViewById(R.id.cbx_high_speed_rail_only);
        findViewById(R.id.high_speed_rail_only_choose).setOnClickListener(new HighSpeedRailClickListener(this));
        findViewById(R.id.bt_search).setOnClickListener(new SearchClickListener(this));

        mSearchHistoryView = findViewById(R.id.view_history);
        mSearchHistoryView.setHistoryListListener(new HistoryListListener(this));
        mSetTimeText = findViewById(R.id.tv_set_time);
        // No params or an empty travelDate falls back to the current time.
        if (mParams != null && !TextUtils.isEmpty(mParams.travelDate)) {
            mDateChosen = DateUtils.parse(mParams.travelDate);
        } else {
            mDateChosen = Calendar.getInstance().getTime();
        }
        mSetTimeText.setText(getDate(mDateChosen));

        mTrainLoginView = findViewById(R.id.view_train_login);
        mTrainLoginView.setEventTag(EVENT_TAG);
    }

    /**
     * Turns every stored route into one entry keyed by its departure station. The entry's
     * HistoryItem carries the full route and the arrival station, and an empty table yields an
     * empty list. The scroll reset afterwards keeps the form at the top after the history view
     * changes height.
     */
    final void initHistory() {
        final ScrollView sv = findViewById(R.id.sv_train_home);
        ArrayList<KeyValue<String, HistoryItem>> historyList = new ArrayList<>();
        List<TrainRouteHistory> histories = TrainRouteHistory.getAll(mDbUtils);
        for (TrainRouteHistory item : histories) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.route = item;
            historyItem.destination = item.arriveStation;
            historyList.add(new KeyValue<>(item.departStation, historyItem));
        }
        mSearchHistoryView.updateHistory(historyList);
        sv.scrollTo(0, 0);
    }

    /**
     * 图片选择转换动画
     */
    final void rotationImage() {
// 重写动画，从而把ImageView的动画变为两个TextView的动画
        int centerWidth = mReverseIcon.getWidth();
        if (mChangeCityAnim == null) {
            // The pivot uses half the icon width for both x and y, so the icon spins in place by
            // 180 degrees.
            mChangeCityAnim = new RotateAnimation(
                    0, 180, centerWidth / 2, centerWidth / 2);
            mChangeCityAnim.setDuration(ANIMATION_DURATION);
            mChangeCityAnim.setFillAfter(true);
        }
        // Horizontal gap between the two station labels. For example, lefts of 40 and 400 give dx
        // = 360: the start label slides right 360 and the arrival label slides left 360, so they
        // appear to swap.
        int dx = mArriveStationText.getLeft() - mStartStationText.getLeft();
// 始发站往右移
        if (mStartCityAnim == null) {
            mStartCityAnim = new TranslateAnimation(0, dx, 0, 0);
            mStartCityAnim.setFillEnabled(true);
            mStartCityAnim.setDuration(ANIMATION_DURATION);
            // Fill-after keeps both labels at their end offsets once the animation ends.
            mStartCityAnim.setFillAfter(true);
        }

        if (mEndCityAnim == null) {
            mEndCityAnim = new TranslateAnimation(0, -dx, 0, 0);
            mEndCityAnim.setDuration(ANIMATION_DURATION);
            mEndCityAnim.setFillEnabled(true);
            mEndCityAnim.setFillAfter(true);
        }
        // The listener is attached only to the icon's rotation, so one end callback covers all
        // three animations that start together.
        mChangeCityAnim.setAnimationListener(new RotationAnimationListener(this));
        mReverseIcon.startAnimation(mChangeCityAnim);
        mStartStationText.startAnimation(mStartCityAnim);
        mArriveStationText.startAnimation(mEndCityAnim);
    }

    /** 转换日期格式为"月日 + 日期说明" */
    private Spanned getDate(Date date) {
        // A null date yields null text rather than a formatted string.
        if (date == null) {
            return null;
        }
        SpannedTextBuilder spanBuilder = new SpannedTextBuilder();
        DateFormatOptions dateTextFormat = new DateFormatOptions(mContext);
        dateTextFormat.setFormat(0, R.string.month, R.string.day);
        String dateFormatShort = DateUtils.format(date, dateTextFormat);
        // Builds the month/day text and the day description, joined by a space, both in the
        // primary color.
        spanBuilder.appendSpan(new StyledTextBuilder(dateFormatShort)
                .setColor(ContextCompat.getColor(mContext, R.color.primary)));
        spanBuilder.appendText(" ");
        String dateFormatLong = DateUtils.getDayDescription(this, date, true);
        spanBuilder.appendSpan(new StyledTextBuilder(dateFormatLong)
                .setColor(ContextCompat.getColor(mContext, R.color.primary)));
        return spanBuilder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker leaves the previous selection
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOSE_DATE && resultCode == RESULT_OK) {
            mDateChosen = CalendarSelectActivity.getActivityResult(data).date;
            mSetTimeText.setText(getDate(mDateChosen));
        } else if (requestCode == REQUEST_CODE_CHOSE_START_CITY && resultCode == RESULT_OK) {
            mSelectedDeptCity = TrainStationListActivity.getActivityResult(data);
            mStartStationText.setText(mSelectedDeptCity);
        } else if (requestCode == REQUEST_CODE_CHOSE_END_CITY && resultCode == RESULT_OK) {
            mSelectedDestCity = TrainStationListActivity.getActivityResult(data);
            mArriveStationText.setText(mSelectedDestCity);
        } else if (requestCode == TrainLoginActivity.REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            mTrainLoginView.setLoginName(TrainPreferences.getLoginName(mContext));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the login name whenever the screen comes back into view, even if the login did
        // not arrive through onActivityResult.
        mTrainLoginView.setLoginName(TrainPreferences.getLoginName(mContext));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reopens the main screen at tab 0 without a transition animation; finish runs whether or
        // not this branch is taken.
        if (mBackToTraffic) {// 返回交通标签
            AllProject request = new AllProject();
            request.pageIndex = 0;
            CommonParams params = new CommonParams(request);
            params.showAnimation = false;
            MainActivity.startActivity(this, params);
        }
        finish();
    }
}
