/*
 * Shows a paged hotel search result list and keeps a single request body in step with several
 * filter panels, a stay date range, a keyword and a map location. The launch parameters arrive as
 * a serialized IntentParams, taken from the intent or from saved state. onCreate builds the views,
 * then initData starts the hotel list request plus the requests that fill the mix-select, location
 * and secondary filter panels and the red packet list. getListReqBody builds the request body
 * once; after that every filter, date and keyword callback changes it in place and calls
 * getListData, which reloads from page 1. A DeletionManager holds the chosen conditions in four
 * numbered categories so they can be listed on the no-result view and the last-page footer, and
 * removing one passes the removal back to the panel that owns it.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityHotelListBinding;
import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.hotel.DateUtils;
import app.hotel.HotelFilterUtils;
import app.servicetype.JsonUtils;
import dateformat.DateFormatUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;

import com.amap.api.maps.model.LatLng;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.convert.CoordinateConverter;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.calendar.HotelCalendarActivity;
import com.gartetec.hotel.favorite.HotelFavoriteActivity;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.hotel.list.deletion.DeletionManager;
import com.gartetec.hotel.list.deletion.HotelListNoResultView;
import com.gartetec.hotel.list.filter.HotelListFilterDistanceView;
import com.gartetec.hotel.list.filter.HotelListFilterLocationView;
import com.gartetec.hotel.list.filter.HotelListFilterMixSelectView;
import com.gartetec.hotel.list.filter.HotelListFilterSecView;
import com.gartetec.hotel.list.filter.HotelListFilterSortView;
import com.gartetec.hotel.widget.ExpandTabFilterView;
import com.gartetec.hotel.widget.HotelStarAndPriceView;
import com.gartetec.hotel.widget.SeenGuideDialog;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;
import com.gartetec.webservice.redpackethandler.ActivityPackageList;
import com.gartetec.webservice.redpackethandler.SendCombinatePackage;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 酒店列表页
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店列表页", idPrefix = "cbd_")
public class HotelListActivity extends BaseActivity {

    /**
     * Request code for the calendar screen; onActivityResult applies the returned range to the
     * displayed dates and the request body, then reloads.
     */
    public static final int REQUEST_CODE_PICK_DATE = 101;
    /**
     * Request code for the keyword list screen; onActivityResult passes the returned KeyWordItem
     * to setKeyWordParams.
     */
    public static final int REQUEST_CODE_KEY_WORD_LIST = 102;

    /**
     * View type set on the condition footer entity that setData appends after the hotels on the
     * last page.
     */
    public static final int VIEW_TYPE_CONDITION = 1;

    /**
     * Tracking event id used by every Tracker call here and handed to the adapter, the secondary
     * filter bar and the tab filter view.
     */
    private static final String EVENT_ID = "cbd_184";

    /**
     * setDistanceFilter copies index 0 into mDefaultFilter.categoryId and index 1 into its
     * filterValue before adding or removing that entry.
     */
    private static final String[] DEFAULT_DISTANCE = {"2", "5000"};

    private ActivityHotelListBinding mBinding;

    private HotelListAdapter mListAdapter;

    /**
     * onCreate replaces this with the deserialized parameters, so the empty instance only exists
     * until then; onSaveInstanceState writes the current object back under "params".
     */
    @NonNull
    private IntentParams mIntentData = new IntentParams();

    /**
     * 记录价格筛选的初始下标
     */
    private int priceLeftIndex;
    /**
     * Together with priceLeftIndex and starIndex, this is the last star and price choice that was
     * committed. It changes only in setPriceAndStarIndex, and resetPriceAndStar restores the view
     * to it when a popup opens or closes without a confirmed pick.
     */
    private int priceRightIndex;
    private String starIndex;
    /**
     * Null until the first getListReqBody call. After that it is the one shared body that every
     * callback changes before it calls getListData.
     */
    private GetHotelList.ReqBody mHotelListReqBody;
    private HotelListFilterLocationView mHotelListFilterLocationView;
    private HotelListFilterMixSelectView mHotelListFilterMixSelectView;
    private HotelListFilterSortView mHotelListFilterSortView;
    private HotelStarAndPriceView mHotelStarAndPriceView;
    /**
     * Created lazily by the first addFilterCondition call. initFilterView always calls
     * addFilterCondition, so the manager exists once initView has run.
     */
    private DeletionManager mDeletionController;
    /**
     * Set by initBrandParams when a keyword's bizTypeId is "9". Applied again as the selected item
     * when the secondary filter data arrives in setMultiSelectFilterView.
     */
    private HotelRegion mBrandSelectParams;
    /**
     * Both flags turn true only in the success callbacks of their requests. The retry click reads
     * them to decide between reloading just the list and rerunning initData.
     */
    private boolean isGetFilterMixData = false;
    private boolean isGetFilterLocationData = false;
    private Date mCheckInDate;
    private Date mCheckOutDate;
    /**
     * A single reused entity. setDistanceFilter overwrites its fields with DEFAULT_DISTANCE on
     * each call and adds it to, or removes it from, the body's filterList.
     */
    private GetHotelList.FilterEntity mDefaultFilter = new GetHotelList.FilterEntity();

    /**
     * Started in setProgressText and cancelled and cleared in onDestroy.
     */
    @Nullable
    private CountDownTimer mCountDownTimer;
    /**
     * The last keyword passed to initKeyWordParams. It goes to the location panel as the current
     * filterInfo and is reapplied when tab 2 is clicked.
     */
    @Nullable
    private KeyWordItem mKeyWordResultParams;

    /**
     * Does nothing when isParamsValid fails, that is, when cityId or starAndPriceParams is empty
     * according to FormValidator. The "params" key is the same one onCreate and
     * onSaveInstanceState use.
     */
    public static void startActivity(@NonNull Context context, @NonNull IntentParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, HotelListActivity.class);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the onEvent(TabClickEvent) subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_list);
        // A fresh launch reads the intent extra. A recreated activity reads the copy that
        // onSaveInstanceState stored, which already holds the keyword replaced by initBrandParams.
        if (savedInstanceState == null) {
            mIntentData = (IntentParams) getIntent().getSerializableExtra("params");
        } else {
            mIntentData = (IntentParams) savedInstanceState.getSerializable("params");
        }
        // Must run before initView. initActionBarView copies keyWordParams.name into the search
        // text, and initExpandTabFilterView uses it as the tab 2 title. A keyword with bizTypeId
        // "9" is swapped for an empty KeyWordItem here, so it appears only as a secondary filter
        // selection and not as search text.
        mIntentData.keyWordParams = initBrandParams(mIntentData.keyWordParams, true);
        initView();
        initData();
    }

    /**
     * For a keyword whose bizTypeId is "9", builds a HotelRegion from it (name from bizTypeId,
     * code from resourceId, subtitle from name), selects it in the secondary filter bar and
     * returns a new empty KeyWordItem. Any other keyword, including null, is returned unchanged.
     * Only on first load does it also add a FilterEntity to mIntentData.filterList, which
     * getListReqBody later copies into the request, and register the region as a category 4
     * condition.
     */
    private KeyWordItem initBrandParams(KeyWordItem keywordParams, boolean isFirstLoad) {
        if (keywordParams != null && TextUtils.equals(keywordParams.bizTypeId, "9")) {
            mBrandSelectParams = new HotelRegion();
            mBrandSelectParams.name = keywordParams.bizTypeId;
            mBrandSelectParams.code = keywordParams.resourceId;
            mBrandSelectParams.subtitle = keywordParams.name;
            mBinding.filterSecView.setSelectedItem(mBrandSelectParams, isFirstLoad);
            if (isFirstLoad) {
                //如果是刚进页面就需要做默认数据初始化
                GetHotelList.FilterEntity defaultFilter = new GetHotelList.FilterEntity();
                defaultFilter.categoryId = keywordParams.bizTypeId;
                defaultFilter.filterValue = keywordParams.resourceId;
                mIntentData.filterList.add(defaultFilter);
                addFilterCondition(4, Collections.singletonList(mBrandSelectParams));
            }
            keywordParams = new KeyWordItem();
        }
        return keywordParams;
    }

    /**
     * getListData runs first because it builds mHotelListReqBody synchronously.
     * setFilterMixSelectView and the sort and star-price callbacks later read that field without a
     * null check. The filter and red packet requests finish asynchronously, after the body exists.
     */
    private void initData() {
        // A fresh load from page 1 with the progress overlay, and the distance filter worked out
        // from the current coordinates.
        getListData(false, true, true);
        getMixFilterData();
        getLocationFilterData();
        getRedPackageList();
    }

    private void initView() {
        initActionBarView();
        mBinding.statefulLayout.getNoResultText()
                .setText(R.string.hotel_no_result);
        mBinding.statefulLayout.getNoResultIcon()
                .setImageResource(R.drawable.ic_hotel_no_result);
        // Retry from the error state. If at least one filter request has already succeeded, only
        // the list is reloaded. Otherwise all of initData runs again, which also repeats the
        // filter, location and red packet requests.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGetFilterMixData || isGetFilterLocationData) {
                    getListData(false, true, true);
                } else {
                    initData();
                }
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads from page 1 without the progress overlay and without
                // working out the distance filter again.
                getListData(false, false, false);
            }
        });
        mListAdapter = new HotelListAdapter(HotelListActivity.this);
        mListAdapter.setTrackPage(EVENT_ID);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(mListAdapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        bindPageRecyclerViewAdapter(mListAdapter);
        mBinding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes isLoadMore true, so getListData keeps the current pageIndex and does not
                // hide the back-to-top icon.
                getListData(true, false, false);
            }
        });
        initFilterView();
        // Starts the timer that rotates the loading text while the screen is open.
        setProgressText();
        mBinding.backTopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is hidden at once instead of waiting for the scroll listener, which
                // only re-evaluates it when scrolling settles.
                mBinding.recyclerView.scrollToPosition(0);
                mBinding.backTopIcon.setVisibility(View.GONE);
            }
        });
        mBinding.seenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), EVENT_ID, "history");
                // Users who are not logged in go to login for a result. On RESULT_OK,
                // onActivityResult opens the same history tab that the logged-in branch opens.
                if (!LoginActivity.isLogin(getContext())) {
                    LoginActivity.startActivityForResult(HotelListActivity.this, REQUEST_CODE_LOGIN);
                } else {
                    HotelFavoriteActivity.FavoriteParams params = new HotelFavoriteActivity.FavoriteParams();
                    params.tabIndex = HotelFavoriteActivity.TAB_HISTORY;
                    HotelFavoriteActivity.startActivity(getContext(), params);
                }
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on the LinearLayoutManager set during initView. If no item
                    // is fully visible, the position is RecyclerView.NO_POSITION (-1), which falls
                    // through to hiding the icon.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView
                            .getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // 滚动停止时首个完全可见项不小于20则显示回到顶部按钮
                    if (firstVisibleItemPosition >= 20) {
                        mBinding.backTopIcon.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.backTopIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initActionBarView() {
        HotelSearchActionBarView.SearchBarData searchBarData = new HotelSearchActionBarView.SearchBarData();
        // Search text is the keyword name, or empty when there is no keyword, for example after
        // initBrandParams turned a "9" keyword into an empty item.
        searchBarData.searchText = mIntentData.keyWordParams != null ? mIntentData.keyWordParams.name : "";
        searchBarData.cityId = mIntentData.cityId;
        searchBarData.cityName = mIntentData.sectionId;
        searchBarData.trackPage = EVENT_ID;
        mBinding.searchActionBarView.bindSearchData(searchBarData);
        mBinding.searchActionBarView.setActionBarListener(new HotelSearchActionBarView.ActionBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onClearClick() {
                // Clearing the search removes every category 2 condition, then applies an empty
                // KeyWordItem through setKeyWordParams. Unless HotelFilterUtils.isChainFilter
                // reports that item, this resets the keyword fields of the body and reloads.
                // Nothing happens before the deletion manager exists.
                if (mDeletionController != null) {
                    mDeletionController.clearCategory(2);
                    setKeyWordParams(new KeyWordItem());
                }
            }
        });
        // Uses the launch dates, or the stored dates when either one is missing.
        setCheckDate(mIntentData.checkInDate, mIntentData.checkOutDate);
    }

    /**
     * If either date is null, both are replaced with the dates DateUtils has stored, which is the
     * same store that saveDates writes. Check-in is clamped first because check-out is clamped
     * against the clamped check-in. Only the fields and the action bar are updated here; callers
     * copy the dates into the request body themselves.
     */
    private void setCheckDate(Date checkInDate, Date checkOutDate) {
        if (checkInDate == null || checkOutDate == null) {
            checkInDate = DateUtils.getCheckInDate(mContext);
            checkOutDate = DateUtils.getCheckOutDate(mContext);
        }
        mCheckInDate = DateUtils.clampToFuture(checkInDate);
        mCheckOutDate = DateUtils.clampCheckOut(mCheckInDate, checkOutDate);
        mBinding.searchActionBarView.setDates(mCheckInDate, mCheckOutDate);
    }

    private void initFilterView() {
        mHotelListFilterSortView = new HotelListFilterSortView(getContext());
        // True when there is no last known location or when the city being viewed differs from
        // localCityId. The result goes in the first argument of the sort panel's setData, the same
        // slot setDistanceFilter later fills with state.visible.
        boolean isCurCityLocal = AMapLocator.getInstance(getContext()).getLastLocation() == null
                || !TextUtils.equals(this.mIntentData.cityId, this.mIntentData.localCityId);
        mHotelListFilterSortView.setData(isCurCityLocal, mIntentData.sort);
        mHotelListFilterSortView.setListener(new HotelListFilterSortView.SortListener() {
            @Override
            public void onSortSelected(HotelRegion hotelRegion) {
                Tracker.trackEvent(getContext(), EVENT_ID, hotelRegion.subtitle);
                // mHotelListReqBody already exists here because initData built it during onCreate.
                // Changing the sort reloads page 1 without working out the distance again and puts
                // the chosen subtitle on tab 0.
                mHotelListReqBody.sort = hotelRegion.name;
                getListData(false, true, false);
                setFilterTitle(hotelRegion.subtitle, 0);
            }
        });
        // A copy of the launch star and price choice. Its indexes are stored and its filter list
        // registered as category 1 before initData runs, because getListReqBody reads
        // priceLeftIndex and priceRightIndex to fill priceMin and priceMax.
        HotelStarAndPriceView.StarAndPriceParams starAndPriceParams =
                new HotelStarAndPriceView.StarAndPriceParams(mIntentData.starAndPriceParams);
        setPriceAndStarIndex(starAndPriceParams);
        addFilterCondition(1, starAndPriceParams.filterList);
        mHotelStarAndPriceView = new HotelStarAndPriceView(getContext());
        mHotelStarAndPriceView.setOnItemClickListener(new HotelStarAndPriceView.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull HotelStarAndPriceView.StarAndPriceParams model) {
                Tracker.trackEvent(getContext(), EVENT_ID, model.title);
                setPriceAndStarIndex(model);
                addFilterCondition(1, model.filterList);
                mHotelListReqBody.classId = model.classId;
                // The chosen slider positions index into hotel_price_code. For example, left index
                // 0 and right index 3 send the array entries at positions 0 and 3 as priceMin and
                // priceMax.
                String[] priceCode = HotelListActivity.this.getResources().getStringArray(R.array.hotel_price_code);
                String priceMin = priceCode[model.priceLeftIndex];
                String priceMax = priceCode[model.priceRightIndex];
                mHotelListReqBody.priceMin = priceMin;
                mHotelListReqBody.priceMax = priceMax;
                getListData(false, true, false);
                setFilterTitle(model.title, 1);
            }
        });
        mHotelStarAndPriceView.setParams(starAndPriceParams);
        mHotelListFilterLocationView = new HotelListFilterLocationView(getContext());
        mHotelListFilterMixSelectView = new HotelListFilterMixSelectView(getContext());

        initExpandTabFilterView();
    }

    private void initExpandTabFilterView() {
        ExpandTabFilterView.FilterData filterData = new ExpandTabFilterView.FilterData();
        List<View> views = new ArrayList<>();
        views.add(mHotelListFilterSortView);
        views.add(mHotelStarAndPriceView);
        views.add(mHotelListFilterLocationView);
        views.add(mHotelListFilterMixSelectView);
        filterData.views = views;
        // The titles and event options arrays line up with the order of the views list: 0 sort, 1
        // star and price, 2 location, 3 mix select. setFilterTitle and the popup positions below
        // use the same indexes.
        filterData.titles = Arrays.asList(getResources().getStringArray(R.array.hotel_filter_title));
        filterData.options = Arrays.asList(getResources().getStringArray(R.array.hotel_filter_event_params));
        // Removes any earlier tabs and data so setData starts from an empty tab bar.
        mBinding.expandTabFilterView.removeAllViews();
        mBinding.expandTabFilterView.clearData();
        mBinding.expandTabFilterView.setEventId(EVENT_ID);
        mBinding.expandTabFilterView.setData(filterData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab bar closes the secondary filter popup so the two popups are not
                // open together.
                mBinding.filterSecView.dismissPopup();
            }
        });
        // An empty or null title makes setFilterTitle fall back to the default tab title.
        setFilterTitle(mHotelListFilterSortView.getNameByCode(mIntentData.sort), 0);
        if (mIntentData.starAndPriceParams != null) {
            setFilterTitle(mIntentData.starAndPriceParams.title, 1);
        }
        if (mIntentData.keyWordParams != null) {
            setFilterTitle(mIntentData.keyWordParams.name, 2);
        }
        // Opening tab 1 resets the mix-select panel, opening tab 3 resets the star and price
        // panel, and opening any other tab resets both. Closing tab 1 puts star and price back to
        // the last committed indexes, and closing tab 3 resets the mix-select panel. For example,
        // a price range dragged in tab 1 but never confirmed is undone when that popup closes.
        mBinding.expandTabFilterView.setHideTabListener(new ExpandTabFilterView.PopupStateListener() {
            @Override
            public void onPopupStateChanged(boolean isOpen, int position) {
                if (isOpen) {
                    if (position == 1) {
                        resetMixSelect();
                    } else if (position == 3) {
                        resetPriceAndStar();
                    } else {
                        resetMixSelect();
                        resetPriceAndStar();
                    }
                } else {
                    if (position == 1) {
                        resetPriceAndStar();
                    }
                    if (position == 3) {
                        resetMixSelect();
                    }
                }
            }
        });
    }

    /**
     * Restores the view from starIndex, priceLeftIndex and priceRightIndex, which change only when
     * a pick is confirmed through setPriceAndStarIndex.
     */
    private void resetPriceAndStar() {
        if (mHotelStarAndPriceView != null) {
            mHotelStarAndPriceView.setStarSelectedIndex(starIndex);
            mHotelStarAndPriceView.setPriceRange(priceLeftIndex, priceRightIndex);
        }
    }

    private void resetMixSelect() {
        if (mHotelListFilterMixSelectView != null) {
            mHotelListFilterMixSelectView.setTempSelectedList(mHotelListFilterMixSelectView.getTempSelectedList());
        }
    }

    /**
     * An empty title shows the default title at that index; for example, setFilterTitle("", 1)
     * shows the second entry of hotel_filter_title. Every call also closes the open tab popup.
     */
    private void setFilterTitle(String title, int index) {
        String[] titles = getResources().getStringArray(R.array.hotel_filter_title);
        if (index <= titles.length) {
            mBinding.expandTabFilterView.setItemTitle(
                    TextUtils.isEmpty(title) ? titles[index] : title,
                    index);
            mBinding.expandTabFilterView.dismissPopup();
        }
    }

    private void setPriceAndStarIndex(@NonNull HotelStarAndPriceView.StarAndPriceParams params) {
        priceLeftIndex = params.priceLeftIndex;
        priceRightIndex = params.priceRightIndex;
        starIndex = params.starIndex;
    }

    /**
     * Builds the body only on the first call and returns the same instance afterwards, so
     * getListData always sends whatever the callbacks last wrote. The build maps the price indexes
     * through hotel_price_code, uses the first hotel_sort_code when the launch sort is empty, and
     * formats and stores the current dates. It then applies the launch keyword and location. It
     * reads starAndPriceParams.classId, which isParamsValid requires at launch.
     */
    private GetHotelList.ReqBody getListReqBody() {
        if (mHotelListReqBody != null) {
            return mHotelListReqBody;
        }
        mHotelListReqBody = new GetHotelList.ReqBody();
        // Copies the elements into the body's own list, so requestMultiFilter clearing that list
        // leaves mIntentData.filterList as it was.
        mHotelListReqBody.filterList.addAll(mIntentData.filterList);
        mHotelListReqBody.removeIds = mIntentData.removeIds;
        mHotelListReqBody.localCityId = mIntentData.localCityId;
        String[] priceCode = HotelListActivity.this.getResources().getStringArray(R.array.hotel_price_code);
        String priceMin = priceCode[priceLeftIndex];
        String priceMax = priceCode[priceRightIndex];
        mHotelListReqBody.priceMin = priceMin;
        mHotelListReqBody.priceMax = priceMax;
        mHotelListReqBody.classId = mIntentData.starAndPriceParams.classId;
        mHotelListReqBody.cityId = mIntentData.cityId;
        // A first value only; initKeyWordParams sets it again from the same helper when the
        // keyword is non-null.
        mHotelListReqBody.sectionId = getSectionId(mIntentData.keyWordParams);
        String[] hotelSortCodeArray = getResources().getStringArray(R.array.hotel_sort_code);
        mHotelListReqBody.sort = TextUtils.isEmpty(mIntentData.sort) ? hotelSortCodeArray[0] : mIntentData.sort;
        mHotelListReqBody.startDate = DateFormatUtils.format(mCheckInDate);
        mHotelListReqBody.sndDate = DateFormatUtils.format(mCheckOutDate);
        // Storing the dates the body was built with makes them the baseline isDateChanged compares
        // against in onResume.
        DateUtils.saveDates(mContext, mCheckInDate, mCheckOutDate);
        initKeyWordParams(mIntentData.keyWordParams);
        return mHotelListReqBody;
    }

    /**
     * Remembers the keyword and registers it as a category 2 condition when it has a name. For a
     * non-null keyword it copies the POI fields into the body. A named keyword gets TYPE_POI and a
     * nameless one TYPE_DESTINATION, and its coordinates are converted. A null keyword leaves the
     * earlier body values. setLocationLatLng then fills in the device location if the body still
     * has no coordinates.
     */
    private void initKeyWordParams(@Nullable KeyWordItem keyWordItem) {
        mKeyWordResultParams = keyWordItem;
        addKeyWordFilterCondition(keyWordItem);
        if (keyWordItem != null) {
            mHotelListReqBody.poiId = keyWordItem.resourceId;
            mHotelListReqBody.poiTypeId = keyWordItem.bizTypeId;
            mHotelListReqBody.sectionId = getSectionId(keyWordItem);
            mHotelListReqBody.keywords = keyWordItem.name;
            String coordinateType = !TextUtils.isEmpty(keyWordItem.name) ? CoordinateTextHelper.TYPE_POI : CoordinateTextHelper.TYPE_DESTINATION;
            gd2bdLatLng(keyWordItem.lat, keyWordItem.lon, coordinateType);
        }
        setLocationLatLng();
    }

    /**
     * Uses the last device location only when localCityId is known, the body's lat and lon are
     * both 0, and a location exists. For example, a keyword with zero coordinates ends up zeroed
     * by gd2bdLatLng, and the device position then replaces it with type TYPE_MY_LOCATION.
     */
    private void setLocationLatLng() {
        Location location = AMapLocator.getInstance(this.mContext).getLastLocation();
        boolean firstLocate = !TextUtils.isEmpty(mIntentData.localCityId)
                && mHotelListReqBody.lat == 0
                && mHotelListReqBody.lon == 0;
        if (location != null && firstLocate) {
            gd2bdLatLng(location.getLatitude(), location.getLongitude(), CoordinateTextHelper.TYPE_MY_LOCATION);
        }
    }

    /**
     * Always sets coordinateType, even when the coordinates are unusable. Zero in either component
     * counts as missing and clears both; for example, lat 31.2 with lon 0 stores lat 0 and lon 0.
     * Otherwise the pair goes through CoordinateConverter.toBd09 before it is stored.
     */
    private void gd2bdLatLng(double lat, double lon, String value) {
        mHotelListReqBody.coordinateType = value;
        if (lat != 0 && lon != 0) {
            LatLng bd = new LatLng(lat, lon);
            bd = CoordinateConverter.toBd09(bd);
            mHotelListReqBody.lat = bd.latitude;
            mHotelListReqBody.lon = bd.longitude;
        } else {
            mHotelListReqBody.lat = 0;
            mHotelListReqBody.lon = 0;
        }
    }

    /**
     * A non-empty launch sectionId always wins. The keyword's sectionId is used only when the
     * launch value is empty and the keyword's is not; otherwise the launch value is returned as it
     * is.
     */
    private String getSectionId(@Nullable KeyWordItem keyWordItem) {
        return TextUtils.isEmpty(mIntentData.sectionId) && keyWordItem != null
                && !TextUtils.isEmpty(keyWordItem.sectionId) ? keyWordItem.sectionId : mIntentData.sectionId;
    }

    /**
     * A call that is not a load-more resets pageIndex to 1 and hides the back-to-top icon. The
     * very first call skips this because the body is still null and is built just below.
     * setDistance is true for the initial load, retries, keyword changes, the no-result retry and
     * a date change found in onResume.
     */
    private void getListData(final boolean isLoadMore, boolean showProgress, boolean setDistance) {
        if (!isLoadMore && mHotelListReqBody != null) {
            mHotelListReqBody.pageIndex = 1;
            mBinding.backTopIcon.setVisibility(View.GONE);
        }
        GetHotelList.ReqBody reqBody = getListReqBody();
        if (setDistance) {
            setDistanceFilter(reqBody);
        }
        // On success the response goes to setData. On error both floating icons are hidden; any
        // network state other than NO_NETWORK shows the condition-listing no-result view, while
        // NO_NETWORK is left to the base handler.
        HttpTask task = new HttpTask<GetHotelList.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelList.ResBody> result) {
                super.onSuccess(result);
                GetHotelList.ResBody resbody = result.getResponse().getBody();
                setData(resbody, isLoadMore);
            }

            @Override
            protected void onError(@NonNull HttpError httpError) {
                mBinding.backTopIcon.setVisibility(View.GONE);
                mBinding.seenIcon.setVisibility(View.GONE);
                if (httpError.getNetworkState() != ResultCode.NO_NETWORK) {
                    setNoResultView();
                } else {
                    super.onError(httpError);
                }
            }
        };
        // The progress overlay appears only when showProgress is set, and the paging effect is
        // told whether this request appends a page. All three effects are attached before
        // startRequest.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress));
        task.appendUIEffect(PagingListener.create(isLoadMore));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.ignoreError();
        task.startRequest(true);
    }

    /**
     * On the first successful load ever, the guide dialog is marked as shown before it is
     * displayed, so later responses skip it. Its dismissal calls getRedPackageList. On that first
     * visit the call from initData found the guide flag empty and sent nothing, so red packets
     * follow the guide.
     */
    private void setData(GetHotelList.ResBody resbody, boolean isLoadMore) {
        mBinding.seenIcon.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(HotelPreferences.getListShareGuide(getContext()))) {
            HotelPreferences.markListShareGuide(getContext());
            SeenGuideDialog guideDialog = new SeenGuideDialog(getContext());
            guideDialog.setGuideImage(R.drawable.ic_hotel_list_seen_guide);
            guideDialog.show();
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getRedPackageList();
                }
            });
        }
        // An empty result on a fresh load shows the no-result view. Otherwise, when pageIndex
        // equals the parsed totalPage, a condition footer holding all current conditions is
        // appended after the hotels. For example, pageIndex 3 with totalPage "3" adds the footer,
        // while page 2 of 3 sets only the hotels.
        if (resbody.HotelList.isEmpty() && mDeletionController != null && !isLoadMore) {
            setNoResultView();
        } else if (mHotelListReqBody.pageIndex == JsonUtils.parseInt(resbody.totalPage)) {
            // A raw list because it mixes hotel entries with the condition entity.
            List itemList = new ArrayList<>();
            itemList.addAll(resbody.HotelList);
            GetHotelList.HotelConditionEntity entity = new GetHotelList.HotelConditionEntity();
            entity.setViewType(VIEW_TYPE_CONDITION);
            if (mDeletionController != null) {
                entity.conditionList = mDeletionController.getAllItems();
            }
            itemList.add(entity);
            mListAdapter.setItems(itemList);
        } else {
            mListAdapter.setItems(resbody.HotelList);
        }
    }

    /**
     * Lists every condition from the deletion manager, which initFilterView always creates.
     * Tapping the view reloads page 1 with the progress overlay and works out the distance filter
     * again.
     */
    private void setNoResultView() {
        HotelListNoResultView view = new HotelListNoResultView(getContext());
        view.setConditions(mDeletionController.getAllItems(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListData(false, true, true);
            }
        });
        mBinding.statefulLayout.setNoResultLayout(view);
        mBinding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
    }

    /**
     * Requests red packets only for a logged-in user who has already been shown the list guide. A
     * non-empty list opens the dialog; closing it sends a tracking event and claims every listed
     * packet through pickCoupon.
     */
    private void getRedPackageList() {
        if (LoginActivity.isLogin(getContext()) && !TextUtils.isEmpty(HotelPreferences.getListShareGuide(getContext()))) {
            ActivityPackageList.ReqBody reqBody = new ActivityPackageList.ReqBody();
            reqBody.memberId = AppPreferences.getMemberId(this.mContext);
            reqBody.projectType = String.valueOf(HotelProject.PROJECT_TYPE);
            reqBody.showPage = "1";
            new HttpTask<ActivityPackageList.ResBody>(this, reqBody) {
                @Override
                protected void onSuccess(HttpResult<ActivityPackageList.ResBody> result) {
                    super.onSuccess(result);
                    final ActivityPackageList.ResBody resBody = result.getResponse().getBody();
                    if (!resBody.redPacketList.isEmpty()) {
                        RedPackageDialog redPackageDialog = new RedPackageDialog(HotelListActivity.this.getContext());
                        redPackageDialog.setCoupons(resBody.redPacketList);
                        redPackageDialog.show();
                        redPackageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Tracker.trackEvent(HotelListActivity.this.getContext(),
                                        HotelListActivity.EVENT_ID,
                                        "hongbaolingqu");
                                pickCoupon(resBody.redPacketList);
                            }
                        });
                    }
                }
            }.startRequest();
        }
    }

    /**
     * Joins the non-empty batch codes, each followed by a comma. For example, codes "A", "" and
     * "B" give "A,B,", and an empty list sends an empty string. The response is not used beyond
     * the base success handling, and errors are ignored.
     */
    private void pickCoupon(List<ActivityPackageList.CouponBean> couponBeans) {
        StringBuilder batchCodes = new StringBuilder();
        for (ActivityPackageList.CouponBean couponBean : couponBeans) {
            if (!TextUtils.isEmpty(couponBean.batchCode)) {
                batchCodes.append(couponBean.batchCode).append(",");
            }
        }
        SendCombinatePackage.ReqBody sendCombinatePackageReq = new SendCombinatePackage.ReqBody();
        sendCombinatePackageReq.batchCodes = batchCodes.toString();
        sendCombinatePackageReq.ifRegister = "false";
        sendCombinatePackageReq.memberId = AppPreferences.getMemberId(this.mContext);
        sendCombinatePackageReq.whetherDicTrans = "1";
        new HttpTask<SendCombinatePackage.ResBody>(this, sendCombinatePackageReq) {
            @Override
            protected void onSuccess(HttpResult<SendCombinatePackage.ResBody> result) {
                super.onSuccess(result);
            }
        }.ignoreError().startRequest();
    }

    /**
     * When either coordinate is 0, the default distance entry is removed and the distance state is
     * hidden. With coordinates it is visible and titled by CoordinateTextHelper. The entry is
     * removed when the type is TYPE_MY_LOCATION with non-empty keywords and added otherwise. For
     * example, keyword "X" with zero coordinates and a known device location gives
     * TYPE_MY_LOCATION with keywords "X", so the entry is removed. The result is then pushed to
     * the sort and mix-select panels and category 3 is synced again.
     */
    private void setDistanceFilter(GetHotelList.ReqBody reqBody) {
        HotelListFilterDistanceView.DistanceFilterState state = new HotelListFilterDistanceView.DistanceFilterState();
        mDefaultFilter.categoryId = DEFAULT_DISTANCE[0];
        mDefaultFilter.filterValue = DEFAULT_DISTANCE[1];
        if (reqBody.lat == 0 || reqBody.lon == 0) {
            HotelFilterUtils.removeCategory(reqBody.filterList, mDefaultFilter);
            state.visible = false;
        } else {
            state.visible = true;
            state.title = CoordinateTextHelper
                    .getCoordinateLabel(this, reqBody.coordinateType, reqBody.keywords);
            if (TextUtils.equals(reqBody.coordinateType, CoordinateTextHelper.TYPE_MY_LOCATION) && !TextUtils.isEmpty(reqBody.keywords)) {
                HotelFilterUtils.removeCategory(reqBody.filterList, mDefaultFilter);
            } else {
                HotelFilterUtils.addCategory(reqBody.filterList, mDefaultFilter);
            }
        }
        // The state shares the body's live filter list rather than a copy.
        state.selectedItems = reqBody.filterList;
        mHotelListFilterSortView.setData(state.visible, reqBody.sort);
        mHotelListFilterMixSelectView.onDistanceSelected(state);
        addFilterCondition(3, mHotelListFilterMixSelectView.getChooseList());
    }

    private void setProgressText() {
        // Ticks every 2000 ms for 50000 ms, about 25 times. Each tick picks a random index from 0
        // to 3 in hotel_list_loading_text. onFinish does nothing, so the last text chosen stays.
        // The timer runs whether or not the progress view is showing.
        mCountDownTimer = new CountDownTimer(50000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int random = new Random().nextInt(4);
                String[] loadingText = getResources().getStringArray(R.array.hotel_list_loading_text);
                getStatefulLayout().getProgressText().setText(loadingText[random]);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Sends gpsCityId only when the local city is known. A successful response fills both the
     * mix-select tab and the secondary filter bar and sets isGetFilterMixData. Without an error
     * override the flag stays false after a failure, so the retry click reruns initData.
     */
    private void getMixFilterData() {
        GetHotelListFilter.ReqBody reqBody = new GetHotelListFilter.ReqBody();
        if (!TextUtils.isEmpty(mIntentData.localCityId)) {
            reqBody.gpsCityId = mIntentData.localCityId;
        }
        reqBody.hotelCityId = mIntentData.cityId;
        new HttpTask<GetHotelListFilter.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelListFilter.ResBody> result) {
                super.onSuccess(result);
                GetHotelListFilter.ResBody resbody = result.getResponse().getBody();
                setFilterMixSelectView(resbody);
                setMultiSelectFilterView(resbody);
                isGetFilterMixData = true;
            }
        }.startRequest();
    }

    /**
     * The secondary bar is shown only when topFilter has entries. The brand selection from
     * initBrandParams is applied again, and that selection may be null. Each change registers
     * category 4 and rebuilds the request through requestMultiFilter.
     */
    private void setMultiSelectFilterView(@NonNull GetHotelListFilter.ResBody resbody) {
        if (resbody.topFilter != null && !resbody.topFilter.filterInfoList.isEmpty()) {
            mBinding.filterSecView.setVisibility(View.VISIBLE);
            List<HotelRegion> filterItems = HotelFilterUtils.buildFilterItems(resbody);
            mBinding.filterSecView.setData(filterItems, HotelListActivity.EVENT_ID);
            mBinding.filterSecView.setSelectedItem(mBrandSelectParams, true);
            mBinding.filterSecView.setFilterSecListener(new HotelListFilterSecView.FilterSecListener() {
                @Override
                public void onFilterChanged(List<HotelRegion> filterList, int chooseCount) {
                    addFilterCondition(4, filterList);
                    requestMultiFilter();
                }
            });
        }
    }

    /**
     * The tab bar becomes visible only when filterList has entries. selectedFilters is the body's
     * live list, so the panel starts from the current request filters, including any distance
     * entry already added. Right after setRequestParams, the panel's chosen list becomes the
     * category 3 conditions. A confirmed choice updates category 3, reloads, shows the chosen
     * count and closes the popup.
     */
    private void setFilterMixSelectView(@NonNull GetHotelListFilter.ResBody resbody) {
        if (resbody.filterList != null && !resbody.filterList.isEmpty()) {
            mBinding.expandTabFilterView.setVisibility(View.VISIBLE);
            HotelListFilterMixSelectView.RequestParams params = new HotelListFilterMixSelectView.RequestParams();
            params.resBody = resbody;
            params.selectedFilters = mHotelListReqBody.filterList;
            params.selectedCategory = HotelListActivity.EVENT_ID;
            params.listener = new HotelListFilterMixSelectView.OnChooseListener() {
                @Override
                public void onChoose(@NonNull List<HotelRegion> chooseList) {
                    addFilterCondition(3, chooseList);
                    requestMultiFilter();
                    mBinding.expandTabFilterView.setSelectedCountText(String.valueOf(chooseList.size()));
                    mBinding.expandTabFilterView.dismissPopup();
                }
            };
            mHotelListFilterMixSelectView.setRequestParams(params);
            addFilterCondition(3, mHotelListFilterMixSelectView.getChooseList());
        }
    }

    /**
     * Maps each region's name to categoryId and its code to filterValue, the reverse of how
     * initBrandParams and addKeyWordFilterCondition build regions from keywords. An empty input
     * gives an empty list.
     */
    @NonNull
    private List<GetHotelList.FilterEntity> convertFilterList(@NonNull List<HotelRegion> filters) {
        List<GetHotelList.FilterEntity> filterEntities = new ArrayList<>();
        for (HotelRegion region : filters) {
            GetHotelList.FilterEntity filterEntity = new GetHotelList.FilterEntity();
            filterEntity.categoryId = region.name;
            filterEntity.filterValue = region.code;
            filterEntities.add(filterEntity);
        }
        return filterEntities;
    }

    /**
     * The location tab is filled only when the POI list is non-empty. A pick goes through
     * setKeyWordParams, just like a result from the keyword screen.
     */
    private void setFilterLocationView(@NonNull GetHotelPOI.ResBody resbody) {
        if (resbody.pOIList != null && !resbody.pOIList.isEmpty()) {
            HotelListFilterLocationView.LocationRequest request = new HotelListFilterLocationView.LocationRequest();
            request.poiList = resbody.pOIList;
            request.filterInfo = mKeyWordResultParams;
            request.listener = new HotelListFilterLocationView.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(@NonNull KeyWordItem chooseFilter) {
                    setKeyWordParams(chooseFilter);
                }
            };
            mHotelListFilterLocationView.setRequestParams(request);
        }
    }

    /**
     * Only a keyword with a name becomes a category 2 condition. A null or nameless keyword makes
     * no call, so category 2 keeps what it held, which is why onClearClick clears it explicitly
     * first.
     */
    private void addKeyWordFilterCondition(@Nullable KeyWordItem keyWordItem) {
        if (keyWordItem != null && !TextUtils.isEmpty(keyWordItem.name)) {
            HotelRegion keyWordRegion = new HotelRegion();
            keyWordRegion.name = keyWordItem.bizTypeId;
            keyWordRegion.code = keyWordItem.resourceId;
            keyWordRegion.subtitle = keyWordItem.name;
            List<HotelRegion> keyWordList = new ArrayList<>(Collections.singletonList(keyWordRegion));
            addFilterCondition(2, keyWordList);
        }
    }

    /**
     * Rebuilds the body's filterList from the mix-select panel and the secondary bar alone, so any
     * entry neither panel reports, such as one copied from mIntentData.filterList, is no longer
     * sent. It then reloads page 1 without working out the distance filter again.
     */
    private void requestMultiFilter() {
        mHotelListReqBody.filterList.clear();
        mHotelListReqBody.filterList.addAll(convertFilterList(mHotelListFilterMixSelectView.getChooseList()));
        mHotelListReqBody.filterList.addAll(convertFilterList(mBinding.filterSecView.getFilterList()));
        getListData(false, true, false);
    }

    /**
     * Puts the location panel into its loading state before the request. On success it goes back
     * to NORMAL, is filled and isGetFilterLocationData is set; on error the base handler runs and
     * the panel shows NO_RESULT.
     */
    public void getLocationFilterData() {
        mHotelListFilterLocationView.setStateListener(StatefulLayoutState.ON_PROGRESS);
        GetHotelPOI.ReqBody reqBody = new GetHotelPOI.ReqBody();
        reqBody.cityId = mIntentData.cityId;
        reqBody.sectionId = mIntentData.sectionId;
        reqBody.queryPage = 2;
        new HttpTask<GetHotelPOI.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetHotelPOI.ResBody> result) {
                super.onSuccess(result);
                mHotelListFilterLocationView.setStateListener(StatefulLayoutState.NORMAL);
                GetHotelPOI.ResBody resbody = result.getResponse().getBody();
                setFilterLocationView(resbody);
                isGetFilterLocationData = true;
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                mHotelListFilterLocationView.setStateListener(StatefulLayoutState.NO_RESULT);
            }
        }.startRequest();
    }

    /**
     * Creates the manager on first use, replaces the items of one category and installs the
     * removal listener again on each call. A removed item goes back to its panel: 1 to star and
     * price, 2 to location, 3 to mix select and 4 to the secondary bar. Only removals from 3 and 4
     * also rebuild the filters and reload.
     */
    private void addFilterCondition(int categoryId, @NonNull List<HotelRegion> hotelRegions) {
        if (mDeletionController == null) {
            mDeletionController = new DeletionManager();
        }
        mDeletionController.setCategoryItems(categoryId, hotelRegions);
        mDeletionController.setListener(new DeletionManager.DeletionListener() {
            @Override
            public void onItemRemoved(@NonNull DeletionItem removeItem) {
                switch (removeItem.categoryKey) {
                    case 1:
                        mHotelStarAndPriceView.setDeletionItemObj(removeItem);
                        break;
                    case 2:
                        mHotelListFilterLocationView.setDeletionItemObj(removeItem);
                        break;
                    case 3:
                        mHotelListFilterMixSelectView.setDeletionItemObj(removeItem);
                        requestMultiFilter();
                        break;
                    case 4:
                        mBinding.filterSecView.setDeletionItemObj(removeItem);
                        requestMultiFilter();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. A date range updates the clamped display dates, puts the
     * returned dates in the body, stores them and reloads page 1 without working out the distance
     * again. A keyword goes through setKeyWordParams, and a login result opens the history tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_DATE) {
                HotelCalendarActivity.SelectedRange range = (HotelCalendarActivity.SelectedRange) data.getSerializableExtra("params");
                if (range != null) {
                    setCheckDate(range.startDate, range.endDate);
                    mHotelListReqBody.startDate = DateFormatUtils.format(range.startDate);
                    mHotelListReqBody.sndDate = DateFormatUtils.format(range.endDate);
                    DateUtils.saveDates(mContext, range.startDate, range.endDate);
                    getListData(false, true, false);
                }
            } else if (requestCode == REQUEST_CODE_KEY_WORD_LIST) {
                KeyWordItem keyWordItem = (KeyWordItem) data.getSerializableExtra("params");
                setKeyWordParams(keyWordItem);
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                HotelFavoriteActivity.FavoriteParams params = new HotelFavoriteActivity.FavoriteParams();
                params.tabIndex = HotelFavoriteActivity.TAB_HISTORY;
                HotelFavoriteActivity.startActivity(getContext(), params);
            }
        }
    }

    /**
     * initBrandParams runs first in non-first-load mode, so a "9" keyword is selected in the
     * secondary bar without adding a launch filter entry. Unless HotelFilterUtils.isChainFilter
     * reports the item, it is applied as the keyword: body fields, search text and tab 2 title are
     * updated. The reload works out the distance filter again because the coordinates may have
     * changed.
     */
    private void setKeyWordParams(@NonNull KeyWordItem keyWordList) {
        initBrandParams(keyWordList, false);
        if (!HotelFilterUtils.isChainFilter(keyWordList)) {
            initKeyWordParams(keyWordList);
            mBinding.searchActionBarView.setSearchText(keyWordList.name);
            setFilterTitle(keyWordList.name, 2);
            getListData(false, true, true);
        }
    }

    /**
     * Compares the body's formatted dates with the dates DateUtils has stored. Before the body
     * exists it returns false. Because getListReqBody stores the dates it formats, the first
     * onResume normally finds no change. When they differ, the stored dates are copied into the
     * body and the display, and it returns true.
     */
    private boolean isDateChanged() {
        if (mIntentData == null || mHotelListReqBody == null) {
            return false;
        }
        Date ci = DateUtils.getCheckInDate(mContext);
        Date co = DateUtils.getCheckOutDate(mContext);
        String reqCi = DateFormatUtils.format(ci);
        String reqCo = DateFormatUtils.format(co);
        boolean dateChanged = !TextUtils.equals(mHotelListReqBody.startDate, reqCi)
                || !TextUtils.equals(mHotelListReqBody.sndDate, reqCo);
        if (dateChanged) {
            mHotelListReqBody.startDate = reqCi;
            mHotelListReqBody.sndDate = reqCo;
            setCheckDate(ci, co);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A date change reloads page 1 with the progress overlay and works out the distance filter
        // again.
        if (isDateChanged()) {
            getListData(false, true, true);
        }
    }

    /**
     * Called through EventBus for tab clicks. Opening tab 2 while a keyword is active makes the
     * location panel apply that keyword again.
     */
    public void onEvent(@NonNull ExpandTabFilterView.TabClickEvent tabClickEvent) {
        if (tabClickEvent.tabIndex == 2 && mKeyWordResultParams != null) {
            mHotelListFilterLocationView.applyFilter(mKeyWordResultParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both popups are closed when the activity pauses.
        mBinding.expandTabFilterView.dismissPopup();
        mBinding.filterSecView.dismissPopup();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and cancels the timer before the base teardown, so no tick
        // touches the layout after destroy.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mIntentData, which after onCreate holds the replaced keyword and any entry added
        // on first load. Choices made later live in mHotelListReqBody and are not part of what is
        // saved.
        outState.putSerializable("params", mIntentData);
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(this.mContext, EVENT_ID, "fanhui");
        mBinding.expandTabFilterView.dismissPopup();
        mBinding.filterSecView.dismissPopup();
        // When returnToHome is set, back opens the hotel home screen and finishes this activity
        // instead of the default back handling.
        if (mIntentData.returnToHome) {
            HotelHomeActivity.startActivity(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Launch parameters, serialized under the "params" key. isParamsValid requires cityId and
     * starAndPriceParams to be non-empty according to FormValidator, and startActivity refuses to
     * launch otherwise.
     */
    public static class IntentParams implements ParamsValidator, Serializable {
        public String cityId;
        public String sectionId;
        public HotelStarAndPriceView.StarAndPriceParams starAndPriceParams;
        @Nullable
        public KeyWordItem keyWordParams;
        @Nullable
        public Date checkInDate;
        @Nullable
        public Date checkOutDate;
        public String sort;
        public String localCityId;
        public String removeIds;
        public boolean returnToHome = false;
        /**
         * Never null as created here. On first load initBrandParams may append to it, and
         * getListReqBody copies its entries into the request body once.
         */
        public List<GetHotelList.FilterEntity> filterList = new ArrayList<>();

        @Override
        public boolean isParamsValid() {
            return !FormValidator.isEmpty(cityId, "cityId")
                    && !FormValidator.isEmpty(starAndPriceParams, "starAndPriceParams");
        }
    }
}
