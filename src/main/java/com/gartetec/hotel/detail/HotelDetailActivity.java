/*
 * Hosts the hotel detail screen: it reads a HotelDetailParams from the launching intent or saved
 * state, shows the hotel header, a date picker row, room filters and an expandable room list, and
 * forwards user actions to a HotelDetailContract.DetailListener presenter. The presenter calls
 * back into the view methods such as setDetailData, setRoomListSuccess and checkInventory.
 * setDetailData first stores the detail body, and it then either starts a room search or shows
 * nearby hotels. The room list in mGroupListData is tagged with filter codes and handed to the
 * adapter, and the filter view later re-filters that same list. Login, date picking and collecting
 * come back through onActivityResult, keyed by request code.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.calendar.HotelCalendarActivity;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.hotel.widget.HotelMultiSelectFilterView;
import com.gartetec.hotel.widget.SeenGuideDialog;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.share.ShareHelper;
import com.gartetec.share.ShareParams;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;
import com.gartetec.webservice.hotelhandler.GetInventoryCheck;

import app.common.DateCalculator;
import app.databinding.ActivityHotelDetailBinding;
import app.hotel.DateUtils;
import app.hotel.HotelFilterUtils;
import app.hotel.ImageUrlHelper;
import app.servicetype.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 酒店详情页，包含酒店信息、房间列表
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店详情页", idPrefix = "cbd_")
public class HotelDetailActivity extends BaseActivity implements HotelDetailContract.DetailView {
    /**
     * Tracking event id used for page events, the share click and the back press, and returned by
     * getEventId.
     */
    private static final String EVENT_ID = "cbd_185";
    /**
     * Request code for the calendar page; onActivityResult then reads a
     * HotelCalendarActivity.SelectedRange from the "params" extra.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;
    /**
     * Request code used when collecting needs a login first; after a successful login
     * onActivityResult sends the collect request.
     */
    private static final int REQUEST_CODE_COLLECT_LOGIN = 102;

    private ActivityHotelDetailBinding mBinding;
    /**
     * Created in onCreate before initView, because initExpandListView hands this presenter to the
     * adapter as its callback.
     */
    private HotelDetailContract.DetailListener mPresenter;
    /**
     * Current check-in date as clamped by setDateText; it is used for every room search and for
     * nearby hotels.
     */
    @Nullable
    private Date mCheckInDate;
    @Nullable
    private Date mCheckOutDate;
    /**
     * Launch parameters; they are read from the intent on first creation and from the saved bundle
     * after recreation, both under the "params" key.
     */
    @Nullable
    private HotelDetailParams mIntentData;
    /**
     * Booking parameters stored by setBookParams so that a booking can be resubmitted after the
     * REQUEST_CODE_LOGIN result.
     */
    private HotelRoomListAdapter.RoomBookParams mBookRequestParams;

    /** 父列表 */
    @NonNull
    private List<GetHotelDetailRoomList.ProductEntity> mGroupListData =
            new ArrayList<GetHotelDetailRoomList.ProductEntity>();
    /**
     * Adapter for the expandable room list; it is fed either the full list (setRoomListData) or a
     * filtered view of it (filterRoomData).
     */
    private HotelRoomListAdapter mExpandAdapter;
    /**
     * Set in setDetailData; the share and collect handlers and the no-result view read it, so they
     * rely on detail data having arrived.
     */
    private GetHotelDetail.ResBody mDetailResBody;//详情数据
    /**
     * Minimum price of the first returned room, or empty when there are no rooms; it feeds the
     * booking part of the share text.
     */
    private String mLowPrice;// 最低价

    /**
     * Opens the page only when isParamsValid returns true; otherwise the call does nothing.
     */
    public static void startActivity(@NonNull Context context, @NonNull HotelDetailParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(context, HotelDetailActivity.class);
            intent.putExtra("params", params);
            context.startActivity(intent);
        }
    }

    @Override
    public void setPresenter(HotelDetailContract.DetailListener presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_detail);
        if (null == savedInstanceState) {
            // The same "params" key is written in onSaveInstanceState, so the restored value
            // matches what was launched.
            mIntentData = (HotelDetailParams) getIntent().getSerializableExtra("params");
        } else {
            mIntentData = (HotelDetailParams) savedInstanceState.getSerializable("params");
        }
        mPresenter = new HotelDetailPresenter(this);
        initView();
        // Initial detail request; the retry button repeats it with true and pull-to-refresh
        // repeats it with false.
        mPresenter.setCollected(mIntentData.resourceId, true);
    }

    private void initView() {
        mBinding.navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 设置头部视图，监听滑动改变 title 样式
        mBinding.scrollView.setHeaderViews(mBinding.headerView.getHeaderPicView(),
                mBinding.actionBarLayout, mBinding.actionBarTitle);
        // 页面错误
        mBinding.statefulLayout.getNoResultText().setText(R.string.hotel_no_result);
        // The page-level error state uses the hotel-specific empty text and icon instead of the
        // defaults.
        mBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_hotel_no_result);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setCollected(mIntentData.resourceId, true);
            }
        });
        // Nested scrolling is disabled on the refresh layout, which leaves scrolling to the inner
        // scroll view that drives the header title style.
        mBinding.swipeRefreshLayout.setNestedScrollingEnabled(false);
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-runs the date clamp on the current dates, clears any room filter
                // and then reloads the detail data.
                setDateText(mCheckInDate, mCheckOutDate);
                mBinding.filterView.clearSelection();
                mPresenter.setCollected(mIntentData.resourceId, false);
            }
        });
        initExpandListView();
        initFilterView();
        // 点击选择入离日期
        mBinding.chooseDateBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View v) {
                // 调转到选择入离日期页面
                mPresenter.setDatesAndRooms(mCheckInDate, mCheckOutDate, REQUEST_CODE_PICK_DATE);
            }
        });
        // Seeds the date row from the launch dates; when either one is null, setDateText falls
        // back to the stored dates.
        setDateText(mIntentData.checkInDate, mIntentData.checkOutDate);

    }

    /**
     * 拼接分享文案：类型、评分、价格、标签
     */
    private String getShareContent() {
        StringBuilder builder = new StringBuilder();
        // Each part of the share text becomes an empty string when its data is missing, so the
        // final text may hold only the closing guide line.
        String typeName = !TextUtils.isEmpty(mDetailResBody.gradeName)
                ? getContext().getString(R.string.hotel_detail_share_content_type,
                mDetailResBody.gradeName) : "";
        // The score is included only when it parses to a value above zero, so "0" or an unparsable
        // score adds nothing.
        String score = !TextUtils.isEmpty(mDetailResBody.cmtScore) && JsonUtils.parseFloat(mDetailResBody.cmtScore) > 0
                ? getContext().getString(R.string.hotel_detail_share_content_score,
                mDetailResBody.cmtScore) : "";
        String book = !TextUtils.isEmpty(mLowPrice) ? getContext().getString(R.string.hotel_detail_share_content_book, mLowPrice) : "";
        // Only the first comma-separated label is used; for example "clean,quiet" contributes
        // "clean".
        String label = !TextUtils.isEmpty(mDetailResBody.cmtLabel) ?
                getContext().getString(R.string.hotel_detail_share_content_label,
                        mDetailResBody.cmtLabel.split(",")[0]) : "";
        String writeGuide = getContext().getString(R.string.hotel_detail_share_content_write);
        builder.append(typeName).append(score).append(book).append(label).append(writeGuide);
        return builder.toString();
    }

    private void initExpandListView() {
        mExpandAdapter = new HotelRoomListAdapter();
        mBinding.expandableListView.setAdapter(mExpandAdapter);
        mExpandAdapter.setCallback(mPresenter);
    }

    /**
     * 初始化筛选视图
     */
    private void initFilterView() {
        // Names and codes are paired by index, so the code array must have at least as many
        // entries as the name array.
        String[] roomNames = getResources().getStringArray(R.array.hotel_detail_filter_name);
        String[] roomCodes = getResources().getStringArray(R.array.hotel_detail_filter_code);
        List<HotelRegion> ibsRefRulesEntityList = new ArrayList<HotelRegion>();
        for (int index = 0; index < roomNames.length; index++) {
            HotelRegion hotelRegion = new HotelRegion();
            hotelRegion.subtitle = roomNames[index];
            // The code goes into name and the display text into subtitle; filter matching later
            // compares these codes with the codes added in setRoomListData.
            hotelRegion.name = roomCodes[index];
            ibsRefRulesEntityList.add(hotelRegion);
        }
        mBinding.filterView.setFilterData(ibsRefRulesEntityList, new HotelMultiSelectFilterView.FilterSelectListener() {
            @Override
            public void onFilterSelected(@NonNull List<HotelRegion> selectList, int position) {
                String[] param = getResources().getStringArray(R.array.hotel_detail_filter_event_params);
                // Uses the tracking parameter at the tapped position, or an empty string when the
                // position is past the end of the array.
                Tracker.trackEvent(mContext, EVENT_ID, position < param.length ? param[position] : "");
                // 重新编辑过滤条件，重新计算
                filterRoomData(selectList);
            }
        });
    }

    /**
     * Normalizes and displays a date range: if either input is null, both dates come from
     * DateUtils storage, then check-in is clamped and check-out is clamped against it.
     */
    private void setDateText(@Nullable Date checkInDate, @Nullable Date checkOutDate) {
        if (checkInDate == null || checkOutDate == null) {
            checkInDate = DateUtils.getCheckInDate(mContext);
            checkOutDate = DateUtils.getCheckOutDate(mContext);
        }
        // The clamped values are stored in the fields, so every later search uses them rather than
        // the raw arguments.
        mCheckInDate = DateUtils.clampToFuture(checkInDate);
        mCheckOutDate = DateUtils.clampCheckOut(mCheckInDate, checkOutDate);
        mBinding.chooseDateBinding.checkInText.setText(DateUtils.formatDashDate(mCheckInDate));
        mBinding.chooseDateBinding.checkOutText.setText(DateUtils.formatDashDate(mCheckOutDate));
        // The nights label is the day count from DateCalculator.getDaysBetween on the clamped
        // dates.
        int night = DateCalculator.getDaysBetween(mCheckInDate, mCheckOutDate);// 间隔天数
        mBinding.chooseDateBinding.nightsText.setText(getString(R.string.hotel_home_sum_day, night));
    }

    @Override
    public void setDetailData(@NonNull GetHotelDetail.ResBody detailResBody) {
        // Stored first because the share, collect and room-list code read mDetailResBody.
        mDetailResBody = detailResBody;
        // 首次引导分享
        if (TextUtils.isEmpty(HotelPreferences.getDetailShareGuide(getContext()))) {
            // The marker is written before the dialog is shown, so the share guide appears only
            // while the preference is still empty.
            HotelPreferences.markDetailShareGuide(getContext());
            SeenGuideDialog dialog = new SeenGuideDialog(getContext());
            dialog.setGuideImage(R.drawable.ic_hotel_detail_share_guide);
            dialog.show();
        }
        setCollectClick();
        // The collect icon's selected state mirrors isFollow from the response and serves as the
        // current-state input on the next tap.
        mBinding.collectIcon.setSelected(JsonUtils.isTrueString(detailResBody.isFollow));
        mBinding.actionBarTitle.setText(detailResBody.resourceName);
        mBinding.headerView.bindData(detailResBody, mIntentData.distanceText, mPresenter);
        mBinding.noticeView.bind(detailResBody, mPresenter);
        // 酒店是否处于下架状态
        if (JsonUtils.isFalseString(detailResBody.isActive)) {
            //下架状态
            mBinding.bottomLayout.setVisibility(View.GONE);
            // An inactive hotel hides the booking area and loads nearby hotels; an active one
            // loads rooms for the current clamped dates.
            mBinding.nearByHotelView.setVisibility(View.VISIBLE);
            // 获取附近酒店
            mPresenter.showNearbyHotels(mCheckInDate, mCheckOutDate, detailResBody, mBinding.nearByHotelView);
        } else {
            // 隐藏附近酒店相关模块
            mBinding.nearByHotelView.setVisibility(View.GONE);
            // Room search uses the resourceId from the response, while other searches use the one
            // from mIntentData.
            mBinding.bottomLayout.setVisibility(View.VISIBLE);
            // 查询酒店房间信息
            mPresenter.searchRooms(detailResBody.resourceId,mCheckInDate,mCheckOutDate);
        }
    }

    private void setCollectClick() {
        mBinding.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击收藏事件，判断是否登录，未登录直接登录
                if (isLogin(REQUEST_CODE_COLLECT_LOGIN)) {
                    // Passes the current selected state to the presenter; setCollectStatus later
                    // updates the icon with the result.
                    boolean selected = mBinding.collectIcon.isSelected();
                    mPresenter.setNotice(mIntentData.resourceId, selected);
                }
            }
        });
        // 分享
        mBinding.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), EVENT_ID, "share");
                ShareParams params = new ShareParams();
                params.eventId = EVENT_ID;
                // The share image is a 150x150 variant built by ImageUrlHelper from the hotel
                // image URL.
                params.imagePath = ImageUrlHelper.getWebpUrl(mDetailResBody.imageUrl, "_150x150_00");
                params.shareUrl = mDetailResBody.share.shLink;
                // Uses the server share title when it is present and falls back to a title built
                // from the hotel name.
                params.title = TextUtils.isEmpty(mDetailResBody.share.shTitle) ? getContext().getString(R.string.hotel_detail_share_title,
                        mDetailResBody.resourceName) : mDetailResBody.share.shTitle;
                params.shareContent = getShareContent();
                ShareHelper.share(getContext(), params);
            }
        });
    }

    @Override
    public void setRoomListSuccess(@NonNull GetHotelDetailRoomList.ResBody roomListResBody) {
        // Clears the progress state set by setLayoutStateProgress before the list is rebuilt.
        mBinding.roomStatefulLayout.setState(StatefulLayoutState.NORMAL);
        mGroupListData.clear();
        mGroupListData.addAll(roomListResBody.roomList);
        if (mGroupListData.isEmpty()) {
            mLowPrice="";
            mBinding.roomNoResultView.setVisibility(View.VISIBLE);
            mBinding.roomNoResultView.bindSearchClick(mCheckInDate, mCheckOutDate, mDetailResBody);
        } else {
            // The first room's minPrice becomes mLowPrice, so share text uses the price of
            // whichever room the server lists first.
            mLowPrice = roomListResBody.roomList.get(0).minPrice;
            mBinding.roomNoResultView.setVisibility(View.GONE);
        }
        // Both branches rebuild the adapter, so an empty result also clears the previous rows.
        setRoomListData();
    }

    @Override
    public void setRoomListError() {
        // 页面错误
        mBinding.roomStatefulLayout.setState(StatefulLayoutState.NORMAL);
        // The no-result view gets the current dates and detail body so that its search action can
        // use them.
        mBinding.roomNoResultView.setVisibility(View.VISIBLE);
        mBinding.roomNoResultView.bindSearchClick(mCheckInDate, mCheckOutDate, mDetailResBody);
        // Clearing before setRoomListData leaves the adapter with no groups, so no group is
        // expanded.
        mGroupListData.clear();
        setRoomListData();
    }

    @Override
    public void setLayoutStateProgress() {
        mBinding.roomStatefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
    }

    /**
     * 查询房型库存
     */
    @Override
    public void checkInventory(@NonNull final HotelRoomListAdapter.RoomBookParams params, @NonNull GetInventoryCheck.ResBody inventory) {
        // Any value that JsonUtils does not treat as true counts as sold out.
        if (!JsonUtils.isTrueString(inventory.sale)) {
            //提示房间卖光了
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.hotel_detail_book_room_full));
            builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing the sold-out dialog re-queries rooms for the same hotel and
                    // dates; setCancelable(false) ensures this button is the only way out.
                    mPresenter.searchRooms(mIntentData.resourceId, mCheckInDate, mCheckOutDate);
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else {
            // 检查价格是否变动
            if (!TextUtils.equals(FormatUtils.formatFloatString(params.productName), FormatUtils.formatFloatString(inventory.price))) {
                //价格变动，提示是否仍要预订
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Both values are formatted with FormatUtils.formatFloatString before comparison,
                // so strings such as "100" and "100.0" may match depending on that formatting.
                builder.setMessage(getString(R.string.hotel_detail_book_room_change_price, FormatUtils.formatFloatString(params.productName),
                        FormatUtils.formatFloatString(inventory.price)));
                builder.setCancelable(false);
                // The negative button only closes the dialog, and no booking is sent.
                builder.setNegativeButton(getString(R.string.hotel_detail_book_dialog_think), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 不预订
                    }
                });
                builder.setPositiveButton(getString(R.string.orders_btn_book_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 重新预订
                        mPresenter.submitBook(params);
                    }
                });
                builder.show();
            } else {
                // When the formatted values match, the booking is submitted without a dialog.
                mPresenter.submitBook(params);
            }
        }
    }

    @Override
    public boolean isLogin(int requestCode) {
        // Returns the login status at call time; when logged out it also starts the login page,
        // and the result returns in onActivityResult under the given request code.
        boolean isLogin = LoginActivity.isLogin(this);
        if (!isLogin) {
            LoginActivity.startActivityForResult(this, requestCode);
        }
        return isLogin;
    }

    @Override
    public void setBookParams(HotelRoomListAdapter.RoomBookParams bookParams) {
        // Kept until a login result with REQUEST_CODE_LOGIN arrives, which resubmits these
        // parameters.
        mBookRequestParams = bookParams;
    }

    /**
     * 设置收藏状态
     */
    @Override
    public void setCollectStatus(boolean followSuccess) {
        mBinding.collectIcon.setSelected(followSuccess);
    }

    private void filterRoomData(@NonNull List<HotelRegion> hotelRegions) {
        // Filtering always starts from the full mGroupListData, so removing a filter restores
        // rooms without a new request.
        GetHotelDetailRoomList.FilterRoomObject filterRoomObject = HotelFilterUtils.buildRoomFilter(hotelRegions, mGroupListData);
        mExpandAdapter.setData(filterRoomObject.roomGroupList, filterRoomObject.roomChildMap);
        mExpandAdapter.notifyDataSetChanged();
        // Zero groups after filtering shows the no-result view with the active filters; otherwise
        // the first group is opened.
        if (mExpandAdapter.getGroupCount() == 0) {
            showNoResultView(hotelRegions);
        } else {
            mBinding.expandableListView.expandGroup(0, true);
            mBinding.roomNoResultView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示自定义的筛选结果为空的界面
     *
     * @param hotelRegions 筛选结果为空的列表
     */
    private void showNoResultView(List<HotelRegion> hotelRegions) {
        // The listener's actions change the filter view and then call filterRoomData again, so the
        // list and the filter bar stay in step.
        mBinding.roomNoResultView.setVisibility(View.VISIBLE);
        mBinding.roomNoResultView.showResult(hotelRegions, new DetailRoomNoResultView.NoResultListener() {
            @Override
            public void onFilterSelected(DeletionItem deletionItem) {
                // Removes one filter item from the filter view, then re-filters with whatever
                // selection remains.
                mBinding.filterView.setDeletionItemObj(deletionItem);
                filterRoomData(mBinding.filterView.getFilterList());
            }

            @Override
            public void onSearchAgain() {
                // "Search again" clears all filters, which restores the full room list.
                mBinding.filterView.clearSelection();
                filterRoomData(mBinding.filterView.getFilterList());
            }
        });
    }

    private void setRoomListData() {
        // Maps each product to its price list; products with a null or empty price list are left
        // out of the map but stay in the group list.
        ConcurrentHashMap<GetHotelDetailRoomList.ProductEntity, List<GetHotelDetailRoomList.PriceEntity>> hashMap =
                new ConcurrentHashMap<GetHotelDetailRoomList.ProductEntity, List<GetHotelDetailRoomList.PriceEntity>>();
        // Codes 0, 1 and 2 stand for prepay, window and breakfast; the array must hold at least
        // three codes.
        String[] codes = getResources().getStringArray(R.array.hotel_detail_filter_code);
        // 设置过滤标记
        for (GetHotelDetailRoomList.ProductEntity productEntity : mGroupListData) {
            if (productEntity == null || productEntity.priceList == null || productEntity.priceList.isEmpty()) {
                continue;
            }
            for (GetHotelDetailRoomList.PriceEntity priceEntity : productEntity.priceList) {
                // Only prices whose paymentType equals PAY_TYPE_PREPAY get the prepay code.
                if (priceEntity.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
                    priceEntity.filterIds.add(codes[0]);
                }
                // Window and breakfast tags are added unless the value is an explicit false
                // string, so a missing value still gets the tag.
                if (!JsonUtils.isFalseString(priceEntity.hasWindows)) {
                    priceEntity.filterIds.add(codes[1]);
                }
                if (!JsonUtils.isFalseString(priceEntity.breakfastCount)) {
                    priceEntity.filterIds.add(codes[2]);
                }
                // The put sits inside the price loop and writes the same key and list each time;
                // one product ends up as one entry.
                hashMap.put(productEntity, productEntity.priceList);
            }

        }
        mExpandAdapter.setData(mGroupListData, hashMap);
        // The adapter gets the current dates and hotel id, which it can use when building booking
        // parameters.
        mExpandAdapter.setDates(mCheckInDate, mCheckOutDate, mIntentData.resourceId);
        mExpandAdapter.notifyDataSetChanged();
        // The first group is expanded only when there is at least one group, which avoids
        // expanding an empty list.
        if (mExpandAdapter.getGroupCount() > 0) {
            mBinding.expandableListView.expandGroup(0, true);
        }
    }

    @Override
    @NonNull
    public String getEventId() {
        return EVENT_ID;
    }

    @Override
    @NonNull
    public ViewHost getHttpTaskCallback() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_DATE) {
                // 选择的入离日期
                HotelCalendarActivity.SelectedRange range = (HotelCalendarActivity.SelectedRange) data
                        .getSerializableExtra("params");
                // Applies the picked range through setDateText, so the clamped values are what get
                // saved and searched.
                setDateText(range.startDate, range.endDate);
                // 保存日期
                DateUtils.saveDates(mContext, range.startDate, range.endDate);
                // The filter is cleared because the room list is about to be replaced by a new
                // search.
                mBinding.filterView.clearSelection();
                // 重新查询房间列表
                mPresenter.searchRooms(mIntentData.resourceId, mCheckInDate, mCheckOutDate);
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                // 预订的登录回调
                mPresenter.submitBook(mBookRequestParams);
            } else if (requestCode == REQUEST_CODE_COLLECT_LOGIN) {
                // 收藏的登录回调，请求收藏
                mPresenter.setNotice(mDetailResBody.resourceId, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is recorded both for the nav-back button and for the system back key,
        // since the button calls onBackPressed.
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the launch parameters under the key that onCreate reads after recreation.
        outState.putSerializable("params", mIntentData);
    }


    /**
     * 跳转至此页面所需参数
     */
    public static class HotelDetailParams implements ParamsValidator, Serializable {
        /**
         * The hotel id; it is the field checked by isParamsValid and the key for detail, room and
         * collect requests.
         */
        public String resourceId;// 酒店Id
        /**
         * Optional launch dates; setDateText replaces a pair with stored dates when either is
         * null.
         */
        public Date checkInDate; // 入住日期
        public Date checkOutDate;// 离开日期
        /**
         * Distance text shown in front of the city and section in the header.
         */
        public String distanceText;// 距离

        @Override
        public boolean isParamsValid() {
            // Result of FormValidator.checkNotEmpty on resourceId, inverted; startActivity
            // launches only when this returns true.
            return !FormValidator.checkNotEmpty(resourceId, "resourceId");
        }
    }
}
