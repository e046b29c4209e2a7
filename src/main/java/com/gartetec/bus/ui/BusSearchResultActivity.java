/*
 * Lists bus schedules between two cities for a chosen day. The user can change the date, sort,
 * filter and refresh the list, and open an order for a schedule. Every query goes through
 * getScheduleDate, which sends the shared mReqBody in a BusSearchTask. The date view, sort tab,
 * pull to refresh, error states and calendar result each change mReqBody before calling it.
 * Opening an order requires login, and the tapped row position is kept so the login result can
 * resume it.
 */
package com.gartetec.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gartetec.R;
import com.gartetec.bus.ui.widget.BusScreenBottomView;
import com.gartetec.bus.ui.widget.BusScreenFilterPopWindow;
import com.gartetec.bus.ui.widget.ChoseDateView;
import com.gartetec.common.AppSettings;
import com.gartetec.common.ui.CalendarSelectActivity;
import com.gartetec.common.ui.LoginActivity;
import date.DateUtils;
import com.gartetec.projectcommon.pullableview.PullDirection;
import com.gartetec.projectcommon.pullableview.PullToRefreshLayout;
import com.gartetec.projectcommon.pullableview.PullableListView;
import com.gartetec.projectcommon.statefullayout.layout.StatefulLayout;
import com.gartetec.projectcommon.statefullayout.layout.StatefulLinearLayout;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.webservice.threadtask.ListHttpTask;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;

import java.util.Date;
import java.util.List;

/**
 * 汽车票搜索结果
 */
public class BusSearchResultActivity extends BaseActivity {

    /**
     * Extra keys for the two city names and the departure date, written by startActivity and read
     * in onCreate.
     */
    private static final String EXTRA_START_CITY = "intent_start_city";
    private static final String EXTRA_END_CITY = "intent_end_city";
    private static final String EXTRA_TIME = "intent_time";
    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int REQUEST_CODE_TIME = 101;// 时间
    private static final int REQUEST_CODE_LOGIN = 102;// 登录

    public static final String EVENT_TAG = "cbd_004";

    private String mStartCity, mEndCity;// 出发地/目的地
    private Date mCurrentDate;

    private final Date mDateToday = new Date();


    /**
     * Single request body reused by every query. Date, sort and filter changes write into it, so a
     * refresh repeats the last settings.
     */
    GetBusSchedule.ReqBody mReqBody = new GetBusSchedule.ReqBody();// 查询请求体
    GetBusSchedule.ResBody resBody;// 查询结果

    BusSearchResultAdapter mAdapter;

    ChoseDateView mChoseDateView;// 顶部选择日期
    private PullableListView mPullableListView;// 显示汽车票的列表

    List<GetBusSchedule.Category> mPopCategory;

    BusScreenFilterPopWindow busScreenPopWindow;// 筛选项
    BusScreenBottomView mScreenBottomView;// 排序与筛选按钮

    /**
     * Holds the adapter, the pull-to-refresh layout and the stateful layout, and is passed to each
     * BusSearchTask.
     */
    private ListHttpTask.WrapContent<GetBusSchedule.ResBody.Schedule> listTaskUtil = new ListHttpTask.WrapContent<GetBusSchedule.ResBody.Schedule>();// Adapter的wrap类封装

    private void initData() {
        // Needs mPullableListView and mChoseDateView from initWidget, so it runs after it.
        mAdapter = new BusSearchResultAdapter(this, this);
        mAdapter.setAdapterListener(new BusSearchAdapterListener(this));
        mPullableListView.setAdapter(mAdapter);

        mReqBody.departure = mStartCity;// 设置出发地
        mReqBody.destination = mEndCity;// 设置目的地
        // The first query uses the date set on the date view in initWidget, formatted by
        // DateUtils.
        mReqBody.dptDate = DateUtils.formatDate(mChoseDateView.getCurrentDateChosen());
        listTaskUtil.setAdapter(mAdapter);

        // Initial load shows the loading dialog and resets sort and filters.
        getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH, true, true);// 初始设置
    }

    /**
     * 获取汽车票查询结果
     *
     * @param isShowLoadingDialog 查询汽车票时是否显示loadingDialog
     * @param isSortOrderReset    是否将排序方式重置为‘综合排序’
     */
    void getScheduleDate(GetBusSchedule.ReqBody reqBody, PullDirection type,
                         boolean isShowLoadingDialog, boolean isSortOrderReset) {
        // When isSortOrderReset is set, the default tab is selected and sortType, sortWay and
        // categoryList are cleared on mReqBody before the task is built.
        listTaskUtil.setPullType(type);
        if (isSortOrderReset) {
            mScreenBottomView.selectDefaultTab();// 恢复为默认排序
            mReqBody.sortType = null;// 重置排序方式
            mReqBody.sortWay = null;
            mReqBody.categoryList = null;
        }
        // Besides listTaskUtil, the task also gets the pull direction and the reset flag. The
        // loading dialog is added only when asked for.
        BusSearchTask task = new BusSearchTask(this, this, reqBody, listTaskUtil, type, isSortOrderReset);
        if (isShowLoadingDialog) {
            task.withLoadingDialog();
        }
        task.startRequest(true);
    }


    /**
     * Row tapped last, kept so a successful login can open that row's order.
     */
    int mOrderPosition;

    /**
     * 进入订单填写页面
     */
    void goToOrder(int position) {
        // Without a login the user is sent to log in, and the order opens from onActivityResult.
        // Otherwise the schedule at that position is passed to the order screen.
        if (!AppSettings.isLogin(this)) {
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN);
        } else {
            GetBusSchedule.ResBody.Schedule schedule = mAdapter.getItem(position);
            BusOrderWriteActivity.startActivity(this, schedule);
        }
    }

    private void initWidget() {
        setTitle(getString(R.string.search_result_title, mStartCity, mEndCity));
        mChoseDateView = findViewById(R.id.chose_date_view);
        mChoseDateView.setDateCallBack(new ChoseDateView.DateCallBack() {
            @Override
            public void prevOnClick(Date currentDate) {// 左侧的箭头选择前一天日期
                // Stepping a day back or forward rewrites the date and reloads with sort and
                // filters reset.
                mReqBody.dptDate = DateUtils.formatDate(currentDate);
                getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH, true, true);// 初始设置
            }

            @Override
            public void nextOnClick(Date currentDate) {// 右侧的箭头选择下一天日期
                mReqBody.dptDate = DateUtils.formatDate(currentDate);
                getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH, true, true);// 初始设置
            }

            @Override
            public void dateOnClick(Date currentDate) {
                EventTracker.trackEvent(mContext, EVENT_TAG, "riqi");// 日期
                // The picked date comes back under REQUEST_CODE_TIME.
                CalendarSelectActivity.startActivityForResult(BusSearchResultActivity.this,
                        REQUEST_CODE_TIME, currentDate, false);
            }
        });
        mChoseDateView.setCurrentDateChosen(mCurrentDate);// 初始日期
        mChoseDateView.setCity(mStartCity);// 设置出发地

        StatefulLinearLayout statefulLinearLayout = findViewById(R.id.stateful_container);
        PullToRefreshLayout pullToRefreshLayout = findViewById(R.id.refresh_up_down);
        listTaskUtil.setPullToRefreshLayout(pullToRefreshLayout);
        listTaskUtil.setStatefulLayout(statefulLinearLayout);
        pullToRefreshLayout.setPullUpEnabled(true);

        mPullableListView = findViewById(R.id.lv_result);
        mPullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EventTracker.trackEvent(mContext, EVENT_TAG, "xiangqing");// 详情
                mOrderPosition = i;
                goToOrder(i);
            }
        });

        mScreenBottomView = findViewById(R.id.screen_bottom_view);
        // 设置回调
        mScreenBottomView.setScreenCallBack(new BusScreenBottomView.ScreenCallBack() {
            @Override
            public void sortTabOnClick() {// 点击排序tab
                // Toggles the direction: null or "asc" becomes "desc", and "desc" becomes "asc".
                // The first tap therefore sorts descending and the next ascending. The reset flag
                // is false, so this sort survives the reload.
                mReqBody.sortWay = ("asc".equals(mReqBody.sortWay) || mReqBody.sortWay == null) ? "desc" : "asc";
                mReqBody.sortType = "11";
                getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH,
                        true, false);
            }

            @Override
            public void screenTabOnClick() {// 点击筛选tab
                busScreenPopWindow.show(findViewById(R.id.content), "");
            }
        });
        // 刷新
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullDirection pullDirection) {
                // Pull refresh passes its own direction, shows no dialog, and keeps the current
                // sort and filters.
                getScheduleDate(mReqBody, pullDirection, false, false);
            }
        });
        // StatefulLinearLayout刷新
        statefulLinearLayout.setStateChangeListener(new StatefulLayout.StateChangeListener() {
            @Override
            public void onStateChangeToServerError(View view) {// 服务器出错
                // Retrying from an error state reloads from scratch with sort and filters reset.
                getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH, true, true);
            }

            @Override
            public void onStateChangeToNetworkError(View view) {//网络出错
                getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH, true, true);
            }
        });

        // 筛选
        busScreenPopWindow = new BusScreenFilterPopWindow(this);
        // Filter results go to a ScreenResultListener, which is given this activity.
        busScreenPopWindow.setScreenResultListener(new ScreenResultListener(this));
    }

    /**
     * 重设数据
     */
    void resetPopWindow(List<GetBusSchedule.Category> screenData) {
        // Hands the category list to the filter window.
        busScreenPopWindow.setScreenData(screenData);
    }

    public static void startActivity(Activity context, String cityStart, String cityEnd, Date date) {
        Intent it = new Intent(context, BusSearchResultActivity.class);
        it.putExtra(EXTRA_START_CITY, cityStart);
        it.putExtra(EXTRA_END_CITY, cityEnd);
        it.putExtra(EXTRA_TIME, date);
        context.startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled login or date pick leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TIME: {
                    Date selectedDate = CalendarSelectActivity.getActivityResult(data).selectedDate;
                    mReqBody.dptDate = DateUtils.formatDate(selectedDate);
                    mChoseDateView.setCurrentDateChosen(selectedDate);
                    getScheduleDate(mReqBody, PullDirection.PULL_DOWN_TO_REFRESH, true, true);
                    break;
                }
                case REQUEST_CODE_LOGIN: {
                    // 登录成功后进入订单填写页面
                    goToOrder(mOrderPosition);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter window first. Only when the window is closed does it leave the
        // screen.
        if (busScreenPopWindow.isShowing()) {
            busScreenPopWindow.dismiss();
        } else {
            EventTracker.trackEvent(mContext, BusSearchResultActivity.EVENT_TAG, "fanhui");// 返回
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_search_result_activity);

        mStartCity = getIntent().getStringExtra(EXTRA_START_CITY);
        mEndCity = getIntent().getStringExtra(EXTRA_END_CITY);
        // Extras are read before initWidget, which uses the cities for the title and the date for
        // the date view.
        mCurrentDate = (Date) getIntent().getSerializableExtra(EXTRA_TIME);

        initWidget();
        initData();
    }
}
