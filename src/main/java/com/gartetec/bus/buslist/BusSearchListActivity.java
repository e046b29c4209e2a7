/*
 * Lists bus schedules for one route and date, and reloads them whenever the date, the filters,
 * pull-to-refresh, the retry button or load-more ask for it. Every trigger edits the single
 * request body mReqBody and passes it to getLineInfo with flags for paging, progress display,
 * whether to send at all, and whether the recommend card reloads. Each response goes through
 * disposalLinesData. On a full reload it shows or hides the filter bar, stores the categories that
 * decide whether the station-map menu item appears, shows the one-time guide dialog, and puts the
 * recommend card and the other-line marker ahead of the schedules. A load-more response yields
 * only that page's schedules. mPopCategory is cleared and the menu is rebuilt before each full
 * reload, and the menu is rebuilt again when the response arrives.
 */
package com.gartetec.bus.buslist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import date.DateUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.StringUtils;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.schoolbus.SchoolBusProject;
import com.gartetec.common.ScrollTranslationHelper;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.view.DateSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.hybrid.project.customcar.CustomCarProject;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.commonhandler.GetAnnounce;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 汽车票搜索列表页面
 */
@ActivityDesc(pageId = "汽车票", pageLabel = "车次列表页")
public class BusSearchListActivity extends BaseActivity {

    /**
     * Handed to the calendar view as its request code; onActivityResult matches on it to read the
     * picked date.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;
    //上车站传值到Dialog
    public static final int REQUEST_CODE_START_STATION = 102;
    /**
     * Category id of the boarding-station filter. It is used to pick the category handed to the
     * station map and to restore a boarding-station selection in the filter bar.
     */
    public static final String CATEGORY_START_STATION = "12";//上车站

    /**
     * Never null once onCreate has run: if neither saved state nor the intent supplies it, an
     * empty SearchParams is used.
     */
    @NonNull
    private SearchParams mRequestParams;
    private FreeRecyclerView mRecyclerView;
    private DateSelectionView mCalendarSelectionView;
    private BusSearchResultAdapter mAdapter;
    private BusSearchTermsView mScreenBottomView;//筛选栏
    private FloatingReturnTicketView mBackRecommendView;
    /**
     * Null while a full reload is pending or when the last response had no usable categories;
     * onCreateOptionsMenu shows the map item only when this is non-empty.
     */
    @Nullable
    private List<GetBusSchedule.Category> mPopCategory;

    /**
     * A single body shared by all reload paths, so the date, category list and stations chosen
     * earlier carry into every later request, including load-more.
     */
    @NonNull
    private GetBusSchedule.ReqBody mReqBody = new GetBusSchedule.ReqBody();


    /**
     * Starts nothing when isParamsValid is false; the caller gets no error.
     */
    public static void startActivity(@NonNull Context context, @NonNull SearchParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, BusSearchListActivity.class);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_schedule_list);

        // Saved state wins over the intent, so a recreated activity keeps the params it had.
        if (savedInstanceState != null) {
            mRequestParams = (SearchParams) savedInstanceState.getSerializable("params");
        } else {
            mRequestParams = (SearchParams) getIntent().getSerializableExtra("params");
        }

        if (mRequestParams == null) {
            mRequestParams = new SearchParams();
        }

        // initWidget must run first: initData reads the calendar view's chosen date and sets the
        // adapter on the recycler view, both created in initWidget.
        initWidget();
        initData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        //只有汽车票且有筛选分类时才显示车站地图
        if (BusProject.PROJECT_TYPE_BUS == mRequestParams.projectType && mPopCategory != null
                && mPopCategory.size() > 0) {
            // Rebuilt on each invalidateOptionsMenu call from getLineInfo, so the map item appears
            // only after a bus response has filled mPopCategory.
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.bus_stations_map, new Runnable() {
                @Override
                public void run() {
                    Tracker.trackEvent(mContext, getEventId(), "chezhanditu");

                    BusStationMapActivity.BusStationMapParams params
                            = new BusStationMapActivity.BusStationMapParams();
                    params.cityName = mRequestParams.startCity;

                    // Whole list is scanned, so if several categories match, the last one wins; if
                    // none match, params.category stays unset.
                    for (GetBusSchedule.Category category : mPopCategory) {
                        /**
                         * categoryId == 12 是上车站点
                         * */
                        if (CATEGORY_START_STATION.equals(category.categoryId)) {
                            //车站地图只有上车站点
                            params.category = category;
                        }
                    }
                    BusStationMapActivity.startActivityForResult(BusSearchListActivity.this, params);
                }
            });
        }
        return true;
    }

    private void initWidget() {
        // Bus searches show both cities in the title; other project types get the generic schedule
        // title.
        if (BusProject.PROJECT_TYPE_BUS == mRequestParams.projectType) {
            setTitle(getString(R.string.bus_home_sail_info, mRequestParams.startCity,
                    mRequestParams.endCity));
        } else {
            setTitle(R.string.schedule_title);
        }

        mCalendarSelectionView = findViewById(R.id.calendar_selection);
        // Picking a date in the bar reformats it into mReqBody.dptDate, scrolls to the top and
        // runs a full reload with progress shown and the recommend card reloaded.
        mCalendarSelectionView.init(mRequestParams.projectType, mRequestParams.startCity,
                REQUEST_CODE_PICK_DATE, new DateSelectionView.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date selectedDate) {
                        mReqBody.dptDate = DateUtils.formatDate(selectedDate);
                        mRecyclerView.scrollToPosition(0);// 滚动到第一个
                        getLineInfo(mReqBody, false, true, true, true);
                    }
                });
        mCalendarSelectionView.setEventId(getEventId());
        mCalendarSelectionView.setDate(mRequestParams.date);

        final TextView bulletinBar = findViewById(R.id.tv_bulletinBar);
        bulletinBar.setVisibility(View.GONE);
        // School bus and airport bus skip the announcement request, so their bar stays hidden.
        if (mRequestParams.projectType != SchoolBusProject.PROJECT_TYPE
                && mRequestParams.projectType != AirportBusProject.PROJECT_TYPE) {
            GetAnnounce.ReqBody reqBody = new GetAnnounce.ReqBody();
            reqBody.projectType = StringUtils.joinInts(new int[]{29});
            if (!TextUtils.isEmpty(mRequestParams.startCity)) {
                // City is sent only when present; with no start city the request goes without it.
                reqBody.cityName = mRequestParams.startCity;
            }

            new HttpTask<GetAnnounce.ResBody>(this, reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetAnnounce.ResBody> result) {
                    super.onSuccess(result);
                    GetAnnounce.ResBody body = result.getResponse().getBody();
                    // Only the first announcement is shown, and only when it is non-null;
                    // otherwise the bar stays hidden as set above.
                    if (body.announceList.size() > 0 && body.announceList.get(0) != null) {
                        //取第一条公告
                        bulletinBar.setVisibility(View.VISIBLE);
                        bulletinBar.setText(body.announceList.get(0).announce);
                    }
                }
            }.ignoreError().startRequest();

        }

        final StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultText().setText(R.string.text_search_result_no_result);
        statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_no_traffic_line);

        // Retry on the error or empty state behaves like a date change: scroll to top, then a full
        // reload with progress.
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);// 滚动到第一个
                getLineInfo(mReqBody, false, true, true, true);
            }
        });

        SwipeRefreshLayout swipeRefreshLayout
                = findViewById(R.id.swipeRefreshLayout);
        bindSwipeRefreshLayout(swipeRefreshLayout,
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh runs a full reload without the progress state, since the
                        // swipe indicator already shows loading.
                        getLineInfo(mReqBody, false, false, true, true);
                    }
                });

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is the only caller that passes loadMore true; it shows no progress and
                // does not reload the recommend card.
                getLineInfo(mReqBody, true, false, true, false);
            }
        });

        mScreenBottomView = findViewById(R.id.anchor_view);
        mScreenBottomView.setEventId(getEventId());
        mScreenBottomView.setVisibility(View.GONE);
        mScreenBottomView.setOnSearchConditionSelectedCallback(
                new BusSearchTermsView.SearchConditionCallback() {
                    @Override
                    public void onSearchConditionSelected(List<GetBusSchedule.Category> categories,
                                                          boolean needReload) {
                        // Selected categories go into the shared body, so later date changes and
                        // refreshes keep the filter.
                        mReqBody.categoryList = categories;
                        //滚动到第一个
                        mRecyclerView.scrollToPosition(0);
                        // needReload is passed as shouldRequest as well, so when the filter bar
                        // reports false, getLineInfo returns at once and only
                        // mReqBody.categoryList changes until the next reload.
                        getLineInfo(mReqBody, false, true, needReload, true);
                    }
                });

        mScreenBottomView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Runs after layout, by which time mBackRecommendView has been
                                // created further down; it keeps the floating button above the
                                // filter bar, whose height is 0 until it has been laid out.
                                mBackRecommendView.setMarginBottom(mScreenBottomView.getHeight());
                                // The listener removes itself only once a non-zero height has been
                                // applied; while the bar measures 0 it stays attached and tries
                                // again on the next layout.
                                if (mScreenBottomView.getHeight() != 0) {
                                    // removeOnGlobalLayoutListener exists from API 16; older
                                    // versions use the older method name.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        mScreenBottomView.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    } else {
                                        mScreenBottomView.getViewTreeObserver()
                                                .removeGlobalOnLayoutListener(this);
                                    }
                                }
                            }
                        });

        //返程推荐按钮
        mBackRecommendView = new FloatingReturnTicketView(mContext);
        // Stays hidden until a schedule response has isReturn true; each response sets it to
        // visible or gone again.
        mBackRecommendView.setVisibility(View.GONE);
        mBackRecommendView.setIcon(R.drawable.ic_bus_search_list_back_recommend);
        mBackRecommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking removes the floating view from the window instead of only hiding it;
                // onDestroy removes it as well.
                if (mBackRecommendView != null) {
                    mBackRecommendView.removeFromWindow();
                }
                Tracker.trackEvent(mContext, getEventId(), "kedingfancheng");
            }
        });

        //动画效果
        ScrollTranslationHelper.attachTranslateOnScroll(mRecyclerView, mScreenBottomView);
    }

    private void initData() {
        // Incoming stations go into the body; dptStation is cleared after the first response
        // restores it as a filter selection.
        mReqBody.dptStation = mRequestParams.startStation;
        mReqBody.arrStation = mRequestParams.endStation;

        mAdapter = new BusSearchResultAdapter(mRequestParams, mCalendarSelectionView,
                getEventId(),buildLoadingDialog());
        bindPageRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mReqBody.departure = mRequestParams.startCity;
        mReqBody.destination = mRequestParams.endCity;
        // The date comes from the calendar view, which initWidget set from params.date, so it is
        // the view's chosen date that gets sent.
        mReqBody.dptDate = DateUtils.formatDate(mCalendarSelectionView.getChosenDate());
        mReqBody.orderType = mRequestParams.projectType;

        // First load: full reload with progress, but needReload false for the recommend card.
        getLineInfo(mReqBody, false, true, true, false);
    }

    @NonNull
    public String getEventId() {
        // Custom car gets "cbd_055"; bus and every other type get "cbd_004".
        return BusProject.PROJECT_TYPE_BUS == mRequestParams.projectType ? "cbd_004" : CustomCarProject.PROJECT_TYPE == mRequestParams.projectType ?
                "cbd_055" : "cbd_004";
    }

    /**
     * 请求车次列表
     *
     * @param showProgress 显示正在加载的效果
     * @param shouldRequest 是否现在 立即请求
     * @param needReload 传给推荐卡片的重新加载标记
     */
    private void getLineInfo(@NonNull final GetBusSchedule.ReqBody reqBody,
                             final boolean loadMore,
                             final boolean showProgress,
                             final boolean shouldRequest,
                             final boolean needReload) {
        // Returns before clearing categories or sending anything, so a request that is not sent
        // leaves the menu and list as they were.
        if (!shouldRequest) {
            return;
        }
        // A full reload drops the categories and rebuilds the menu, so the map item disappears
        // until the new response arrives; load-more keeps them.
        if (!loadMore) {
            mPopCategory = null;
            invalidateOptionsMenu();
        }
        HttpTask<GetBusSchedule.ResBody> httpTask =
                new HttpTask<GetBusSchedule.ResBody>(this, reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetBusSchedule.ResBody> result) {
                        super.onSuccess(result);
                        GetBusSchedule.ResBody body = result.getResponse().getBody();

                        // Visibility follows each response, including load-more pages.
                        mBackRecommendView.setVisibility(JsonUtils.isTrueString(body.isReturn)
                                ? View.VISIBLE : View.GONE);
                        List<BaseItem> list = disposalLinesData(loadMore, body,
                                reqBody, showProgress, needReload);
                        mAdapter.setItems(list);
                        // Rebuilt after disposalLinesData may have set mPopCategory, so the map
                        // item comes back when categories exist.
                        invalidateOptionsMenu();
                    }
                };
        // The progress state depends on showProgress, and the paging effect is told whether this
        // is a load-more page.
        httpTask.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        httpTask.appendUIEffect(PagingListener.create(loadMore));
        httpTask.appendUIEffect(SwipeRefreshListener.create());
        httpTask.startRequest(true);
    }

    /**
     * 数据分离处理
     */
    @NonNull
    public List<BaseItem> disposalLinesData(final boolean loadMore,
                                            @NonNull final GetBusSchedule.ResBody body,
                                            @NonNull final GetBusSchedule.ReqBody reqBody,
                                            final boolean showProgress,
                                            final boolean needReload) {
        List<BaseItem> list = new ArrayList<>();
        // Categories, guide, recommend card and marker are handled only on full reloads; a
        // load-more result holds only the new schedules.
        if (!loadMore) {
            if (body.categoryList.size() > 0) {
                // The bar is shown only when the first category has items; otherwise it is hidden
                // and mPopCategory stays as getLineInfo left it (null).
                if (body.categoryList.get(0).categoryItems.size() > 0) {
                    mScreenBottomView.setVisibility(View.VISIBLE);
                    mPopCategory = body.categoryList;
                    mScreenBottomView.setCategories(mPopCategory);
                    /**
                     * 恢复传入的上车站选中状态
                     * */
                    if (!TextUtils.isEmpty(mReqBody.dptStation) && reqBody.orderType == 1) {
                        // Only the first category's items are compared with the incoming station,
                        // and only for orderType 1, the bus project type.
                        for (GetBusSchedule.CategoryItem item : mPopCategory.get(0).categoryItems) {
                            /*
                             * 匹配传入的上车站
                             * */
                            if (!TextUtils.isEmpty(item.itemName)
                                    && item.itemName.equals(mReqBody.dptStation)) {
                                // Passes false here, while the station-dialog result in
                                // onActivityResult passes true for the same kind of restore.
                                mScreenBottomView.restoreSelection(CATEGORY_START_STATION, item, false);
                            }
                        }
                        // Cleared even if no item matched, so the incoming station is applied at
                        // most once and later requests stop sending it.
                        mReqBody.dptStation = null;
                    }
                } else {
                    mScreenBottomView.setVisibility(View.GONE);
                }
            } else {
                mScreenBottomView.setVisibility(View.GONE);
            }

            //显示排序筛选引导
            String show = BusGuidePreferences.getSearchListGuideShown(this);
            // The guide shows once: only for the bus project, with at least one schedule, and
            // while the flag still reads "0". The flag is saved before the dialog opens, so an
            // empty result does not use up the guide.
            if (body.scheduleList.size() > 0 && JsonUtils.isFalseString(show)
                    && BusProject.PROJECT_TYPE_BUS == mRequestParams.projectType) {
                //当有数据时才保存
                BusGuidePreferences.setSearchListGuideShown(this);
                new BusGuideDialog(this).show();
            }

            //汽车票显示推荐卡片
            if (mRequestParams.projectType == BusProject.PROJECT_TYPE_BUS) {
                // Bus-only header card. ticketCount is the number of schedules on this page, e.g.
                // 12 returned gives 12; hasReturn comes from recOtherLine, not isReturn; view type
                // 1 tells it apart from schedule rows.
                TopRecommendView.RecommendParams params = new TopRecommendView.RecommendParams();
                params.date = mCalendarSelectionView.getChosenDate();
                params.startCity = mRequestParams.startCity;
                params.endCity = mRequestParams.endCity;
                params.extraParam = getEventId();
                params.showProgress = showProgress;
                params.statefulLayout = getStatefulLayout();
                params.ticketCount = body.scheduleList.size();
                params.hasReturn = JsonUtils.isTrueString(body.recOtherLine);
                params.needsReload = needReload;
                params.setViewType(1);
                list.add(params);
            }
            //推荐其他线路时添加推荐条目
            if (JsonUtils.isTrueString(body.recOtherLine)) {
                // A Schedule built with 99 is inserted before the real schedules. For a bus search
                // with recOtherLine true and 3 schedules, the list is header, this entry, then the
                // 3 schedules: 5 items.
                GetBusSchedule.Schedule schedule = new GetBusSchedule.Schedule(99);
                list.add(schedule);
            }

        }
        // The schedules always come last, after any header entries.
        list.addAll(body.scheduleList);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored: no reload and no selection change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_DATE:
                    // 选择日期
                    CalendarSelectActivity.SelectResult result =
                            CalendarSelectActivity.getActivityResult(data);
                    // If the calendar returned no result, the old date is kept, but the list still
                    // scrolls to the top and reloads.
                    if (result != null) {
                        mReqBody.dptDate = DateUtils.formatDate(result.date);
                        mCalendarSelectionView.setDate(result.date);
                    }
                    //滚动到第一个
                    mRecyclerView.scrollToPosition(0);
                    getLineInfo(mReqBody, false, true, true, true);
                    break;
                case REQUEST_CODE_START_STATION:
                    //从上车站弹框返回，传值进来
                    GetBusSchedule.CategoryItem item = (GetBusSchedule.CategoryItem) data
                            .getSerializableExtra("params");
                    // Restores the station picked in the dialog, passing true; this does not call
                    // getLineInfo itself.
                    mScreenBottomView.restoreSelection(CATEGORY_START_STATION, item, true);
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, getEventId(), "fanhui");
        super.onBackPressed();
    }

    /**
     * 搜索车次List参数类
     */
    public static class SearchParams implements ParamsValidator, Serializable {

        /**
         * Compared with BusProject.PROJECT_TYPE_BUS, SchoolBusProject, AirportBusProject and
         * CustomCarProject types across this activity.
         */
        public int projectType;//项目类型
        public String startCity;
        public String endCity;
        /**
         * Seeds mReqBody.dptStation and is restored as a filter selection on the first bus
         * response.
         */
        public String startStation;
        public String endStation;
        /**
         * Shown in the calendar bar at start; later date changes update mReqBody and the view, not
         * this field.
         */
        public Date date;
        public String source;
        public String remark;

        @Override
        public boolean isParamsValid() {
            // Valid only when every FormValidator check returns false for projectType, startCity,
            // endCity and date; the stations, source and remark are not checked.
            return !FormValidator.checkNonNegative(projectType, "projectType")
                    && !FormValidator.checkNotEmpty(startCity, "startCity")
                    && !FormValidator.checkNotEmpty(endCity, "endCity")
                    && !FormValidator.checkNotNull(date, "date");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating view is attached to the window rather than this layout, so it is removed
        // here.
        if (mBackRecommendView != null) {
            mBackRecommendView.removeFromWindow();
        }
    }

}
