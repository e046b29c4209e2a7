/*
 * Shows the train search results for one route and date, with a date bar, a paged list and a
 * bottom sort and filter bar. The launch parameters come from saved state or the intent extra
 * under "params". initWidget builds the views and listeners, then initData copies the parameters
 * into the shared mReqBody and sends the first request. Each user action (picking a date, sorting,
 * filtering, refreshing, retrying, loading more) changes that one mReqBody and calls
 * getScheduleData. getScheduleData puts the response into the adapter and, on request, rebuilds
 * the filter bar. initWidget must run before initData, because initData reads the chosen date back
 * from the date view.
 */
package com.gartetec.train.searchlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import date.DateUtils;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.ScrollTranslationHelper;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.view.DateSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.oldandnew.TrainOldInfo;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.train.trainno.TrainList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果列表页面
 */
@ActivityDesc(pageId = "火车", pageLabel = "火车票车次搜索页")
public class TrainSearchListActivity extends BaseActivity {


    /**
     * 车次查询请求体
     */
    @NonNull
    private TrainList.ReqBody mReqBody = new TrainList.ReqBody();

    /**
     * Stays null when neither saved state nor the intent supplies it, and then onCreate wires no
     * views and sends no request.
     */
    @Nullable
    private SearchParams mRequestParams;
    private TrainDateSelectionView mDateSelectionView;
    private FreeRecyclerView mRecyclerView;
    /**
     * Event id for Tracker and the date view; TrainSearchPopWindow also reports its clicks under
     * it.
     */
    public static final String EVENT_TAG = "cbd_063";


    private TrainSearchTermsView mScreenBottomView;

    /**
     * Returns without launching when params are null or fail isParamsValid, so the page is only
     * started with a checked SearchParams under the "params" key.
     */
    public static void startActivity(@NonNull Context context, @Nullable SearchParams params) {
        if (params == null || !params.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(context, TrainSearchListActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search_list);

        // 数据
        if (savedInstanceState != null) {
            // Saved state is read first, so a recreated page uses the params written in
            // onSaveInstanceState, not the original intent.
            mRequestParams = (SearchParams) savedInstanceState.getSerializable("params");
        } else if (getIntent() != null) {
            mRequestParams = (SearchParams) getIntent().getSerializableExtra("params");
        }
        // 页面
        if (mRequestParams != null) {
            // initWidget has to come first: initData reads mDateSelectionView, which initWidget
            // assigns.
            initWidget();
            initData();
        }
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        // 初始化标题
        if (mRequestParams.isChangeTicket) {
            // For a change-ticket search the change label is added in brackets after "from - to".
            setTitle(mRequestParams.fromStation + " - " + mRequestParams.toStation
                    + "(" + getString(R.string.train_order_detail_change) + ")");
        } else {
            setTitle(mRequestParams.fromStation + " - " + mRequestParams.toStation);
        }

        // 绑定带状态的布局
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultText().setText(R.string.train_no_result_tips);
        statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // The retry click reloads page one with the progress overlay and rebuilds the filter bar.
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击页面重新加载
                getScheduleData(mReqBody, false, true, true);
            }
        });

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipeRefreshLayout);
        bindSwipeRefreshLayout(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page one without the progress overlay and leaves the
                // filter bar as it is.
                getScheduleData(mReqBody, false, false, false);
            }
        });

        // 日期选择
        mDateSelectionView = findViewById(R.id.view_chosen_date);
        if (mRequestParams.isChangeTicket) {
            // In change-ticket mode the selectable range comes from the old ticket's saleDays,
            // parsed to an int.
            mDateSelectionView.showWithDate(JsonUtils.parseInt(mRequestParams.oldAndNewInfo.saleDays), REQUEST_CODE_PICK_DATE, new DateSelectionView.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {
                    // A picked date overwrites trainDate in the shared body, then page one reloads
                    // and the filter bar is rebuilt.
                    mReqBody.trainDate = DateUtils.formatDate(date);
                    getScheduleData(mReqBody, false, true, true);
                }
            });
        } else {
            // Gives 1 for seatType 0 without a student ticket, 2 for seatType 0 with a student
            // ticket, and 3 for any nonzero seatType whatever the student flag; for example
            // seatType 2 with a student ticket gives 3.
            int typeCode = mRequestParams.seatType == 0 ? (mRequestParams.isStudentTicket ? 2 : 1) : 3;
            mDateSelectionView.showWithDateMode(7, "", REQUEST_CODE_PICK_DATE, typeCode, new DateSelectionView.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {
                    mReqBody.trainDate = DateUtils.formatDate(date);
                    getScheduleData(mReqBody, false, true, true);
                }
            });
        }
        mDateSelectionView.setEventId(EVENT_TAG);
        // Sets the starting date; initData later reads it back through getChosenDate to fill
        // trainDate.
        mDateSelectionView.setDate(mRequestParams.searchDate);

        // 车次列表
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration().setSize((int)
                getResources().getDimension(R.dimen.row_spacing)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more sends the same body with isLoadMore true, so the recommend header is
                // left out and the filter bar is not touched.
                getScheduleData(mReqBody, true, false, false);
            }
        });

        // 底部tab
        mScreenBottomView = findViewById(R.id.view_screen_bottom);
        mScreenBottomView.setVisibility(View.GONE);
        mScreenBottomView.setScreenCallback(new TrainSearchTermsView.TermsCallback() {

            @Override
            public void onStartChanged(boolean isEarly) {
                // Departure sort writes "0" or "1", and duration sort below writes "2" or "3",
                // into the same sortType, so the last sort picked replaces the earlier one.
                mReqBody.sortType = isEarly ? "0" : "1";
                getScheduleData(mReqBody, false, true, true);
            }

            @Override
            public void onTimeChanged(boolean isEarly) {
                mReqBody.sortType = isEarly ? "2" : "3";
                getScheduleData(mReqBody, false, true, true);
            }


            @Override
            public void onHaveTicketChanged(boolean isHaveTicket) {
                // The ticket filter is sent as "1" or "0"; the other fields in the body are kept.
                mReqBody.isHaveTicket = isHaveTicket ? "1" : "0";
                getScheduleData(mReqBody, false, true, true);
            }

            @Override
            public void onItemsChanged(@NonNull Map<String, List<TrainList.CategoryItem>> selectedKeyMap) {
                // Makes one Category for each key whose item list is non-empty and skips null or
                // empty lists, so an empty map sends an empty traincategoryList.
                List<TrainList.Category> categories = new ArrayList<>();
                for (Map.Entry<String, List<TrainList.CategoryItem>> entry : selectedKeyMap.entrySet()) {
                    String categoryId = entry.getKey();
                    List<TrainList.CategoryItem> categoryItem = entry.getValue();
                    if (categoryItem != null && categoryItem.size() != 0) {
                        TrainList.Category category = new TrainList.Category();
                        category.categoryId = categoryId;
                        category.traincategoryItems = categoryItem;
                        categories.add(category);
                    }
                }
                mReqBody.traincategoryList = categories;
                // Clearing queryOnly drops the "only" limit from onlyGD once categories are
                // chosen. updateScreen is false so the bar keeps the user's picks and is not
                // rebuilt from the response.
                mReqBody.queryOnly = "";
                getScheduleData(mReqBody, false, true, false);
            }
        });
        // 滚动监听一体化
        ScrollTranslationHelper.attachTranslateOnScroll(mRecyclerView, mScreenBottomView);

        // The guide dialog opens only while TrainPreferences reports it has not been shown.
        if (!TrainPreferences.isListGuideShown(mContext)) {
            new GuideDialog(mContext).show();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the params under the key onCreate reads, so a recreated page can rebuild the same
        // search.
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so it only assigns the field again and does not rebuild views
        // or send a request.
        mRequestParams = (SearchParams) savedInstanceState.getSerializable("params");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // requestBody
        mReqBody.fromStation = mRequestParams.fromStation;
        mReqBody.toStation = mRequestParams.toStation;
        mReqBody.sortType = mRequestParams.sortType;
        // trainDate comes from the date view, not straight from searchDate, so the request uses
        // whatever date the view accepted.
        mReqBody.trainDate = DateUtils.formatDate(mDateSelectionView.getChosenDate());
        // onlyGD maps to "only", otherwise an empty string; getScheduleData tells the filter bar
        // whether this is non-empty.
        mReqBody.queryOnly = mRequestParams.onlyGD ? "only" : "";
        mReqBody.isChangeTicket = mRequestParams.isChangeTicket ? "1" : "0";
        mReqBody.isStudentTicket = mRequestParams.isStudentTicket ? "1" : "0"; //学生票标记
        mReqBody.selectSeatType = String.valueOf(mRequestParams.seatType); // 座席类型

        // 列表
        mAdapter = mRequestParams.createAdapter();
        bindPageRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        getScheduleData(mReqBody, false, true, true);
    }

    /*
     * Adapter
     */

    public static final int VIEW_TYPE_HEAD_RECOMMEND = 1; // 热门推荐

    /**
     * Assigned once in initData and filled by every successful request.
     */
    private NormalSearchResultAdapter mAdapter;


    /*
     * HTTP
     */
    private void getScheduleData(@NonNull final TrainList.ReqBody reqBody, final boolean isLoadMore,
                                 boolean showProgress, final boolean updateScreen) {
        // Every call builds a new task over the shared body. isLoadMore picks page mode,
        // showProgress picks the overlay, and updateScreen decides if the filter bar is rebuilt.
        final HttpTask<TrainList.ResBody> httpTask = new HttpTask<TrainList.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<TrainList.ResBody> result) {
                super.onSuccess(result);
                TrainList.ResBody resBody = result.getResponse().getBody();
                // 放到一个list里面
                List datas = new ArrayList<>();
                // The recommend item is put first, tagged VIEW_TYPE_HEAD_RECOMMEND, on page-one
                // loads only; for example page one with a recommend and 10 trains gives 11 items,
                // and a loaded-more page of 10 trains gives 10.
                if (resBody.busRecommend != null && !isLoadMore) {
                    resBody.busRecommend.setViewType(VIEW_TYPE_HEAD_RECOMMEND);
                    datas.add(resBody.busRecommend);
                }
                datas.addAll(resBody.trains);

                // The filter bar is rebuilt only on page-one loads that ask for it. It gets the
                // response categories, whether queryOnly is set, and the trains.
                if (!isLoadMore && updateScreen) {
                    // 更新底部筛选栏
                    List<TrainList.Category> categories = resBody.traincategoryList;
                    mScreenBottomView.updateCategories(categories, !TextUtils.isEmpty(mReqBody.queryOnly), resBody.trains);
                }
                // On every success the adapter gets the response queryKey, the date shown now and
                // the launch params, before the items are set.
                mAdapter.setSearchParams(resBody.queryKey, mDateSelectionView.getChosenDate(), mRequestParams);
                mAdapter.setItems(datas);
            }
        };
        // Each request gets the stateful-layout, paging and swipe-refresh effects; only the first
        // two depend on the flags.
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        httpTask.appendUIEffect(PagingListener.create(isLoadMore));
        httpTask.appendUIEffect(SwipeRefreshListener.create());
        httpTask.startRequest(true);
    }

    /**
     * Handed to both date-view modes; onActivityResult matches the calendar result against it.
     */
    private static final int REQUEST_CODE_PICK_DATE = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK, such as a cancelled pick, changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_DATE:
                // The calendar date goes into both the request body and the date view, so they
                // agree before page one reloads.
                Date selectedDate = CalendarSelectActivity.getActivityResult(data).date;
                mReqBody.trainDate = DateUtils.formatDate(selectedDate);
                mDateSelectionView.setDate(selectedDate);
                getScheduleData(mReqBody, false, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * Launch parameters for the page. They travel as a Serializable in the intent and in saved
     * state.
     */
    public static class SearchParams implements ParamsValidator, Serializable {

        @Nullable
        public String fromStation, toStation;
        public Date searchDate;
        public TrainOldInfo oldAndNewInfo;
        public String sortType;
        public boolean isChangeTicket = false;
        public boolean isStudentTicket = false;
        // 选择的座席类型
        public int seatType;
        public boolean onlyGD;

        @Override
        public boolean isParamsValid() {
            // Checks searchDate, both stations, onlyGD, isChangeTicket and sortType in that order,
            // and the && chain stops at the first missing one. seatType and isStudentTicket are
            // not checked.
            return !FormValidator.isMissing(searchDate, "searchDate")
                    && !FormValidator.isMissing(fromStation, "fromStation")
                    && !FormValidator.isMissing(toStation, "toStation")
                    && !FormValidator.isMissing(onlyGD, "onlyGD")
                    && !FormValidator.isMissing(isChangeTicket, "isChange")
                    && !FormValidator.isMissing(sortType, "sortType");
        }

        /**
         * 根据类型创建可用的adapter
         */
        @NonNull
        public NormalSearchResultAdapter createAdapter() {
            NormalSearchResultAdapter adapter;
            // The order of checks sets the priority: change-ticket comes before student, and
            // student comes before a nonzero seatType. For example a student ticket with seatType
            // 1 gets StudentSearchResultAdapter.
            if (isChangeTicket) {
                adapter = new ChangeSearchResultAdapter();
            } else if (isStudentTicket) {
                adapter = new StudentSearchResultAdapter();
            } else if (seatType != 0) {
                adapter = new OnlineSearchResultAdapter();
            } else {
                adapter = new NormalSearchResultAdapter();
            }
            return adapter;
        }

    }


    @Override
    public void onBackPressed() {
        // Records the back event before the default back handling closes the page.
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
        super.onBackPressed();
    }
}
