/*
 * Runs the hotel search home screen: it gathers a city or section, check-in and check-out dates, a
 * star/price filter and a keyword, then hands them to HotelListActivity when the query button is
 * pressed. The selection lives in mSelectedParams, whose voucherId is sent as the city id and
 * redPacketId as the section id to the keyword search, recommended keywords and hotel list.
 * onCreate fills that selection from saved state, the launch intent or the city stored in
 * HotelPreferences, then registers a city-saved broadcast, sets up dates and views, and starts the
 * ad, recommended-keyword and discount requests. The city picker, calendar, keyword search and
 * login screens report back through onActivityResult, and the location flow can also replace the
 * city. onResume re-reads the stored dates, so date changes made on other screens show up here.
 */
package com.gartetec.hotel.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.UiUtils;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.AMapLocator;
import com.gartetec.amap.locate.LocateCallback;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.bus.BusProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.HotelProject;
import com.gartetec.hotel.calendar.HotelCalendarActivity;
import com.gartetec.hotel.citylist.HotelCityListActivity;
import com.gartetec.hotel.favorite.HotelFavoriteActivity;
import com.gartetec.hotel.keyword.HotelKeyWordSearchActivity;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.HotelListActivity;
import com.gartetec.hotel.widget.FullWidthBottomDialog;
import com.gartetec.hotel.widget.HotelStarAndPriceView;
import com.gartetec.hotel.widget.RoundedImageView;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.main.citychannel.CityChannelHelper;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.commonhandler.GetAdvPicture;
import com.gartetec.webservice.hotelhandler.GetRecKeyWord;
import com.gartetec.webservice.redpackethandler.GetDiscount;
import com.gartetec.webservice.redpackethandler.GetDiscountList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.databinding.ActivityHotelHomeBinding;
import app.params.CommonStartParams;
import app.hotel.DateUtils;
import permission.PermissionCallback;
import city.CityChannel;
import com.gartetec.database.entity.AppInitializer;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.Date;
import java.util.List;

/**
 * 酒店搜索首页
 */
@ActivityDesc(pageId = "酒店", pageLabel = "酒店首页", idPrefix = "cbd_")
public class HotelHomeActivity extends BaseActivity {

    /**
     * 节点埋点Id
     */
    private static final String EVENT_ID = "cbd_183";
    /**
     * 是否强制回到上一页, 默认{@code false}
     */
    private static final String EXTRA_FORCE_PREVIOUS = "forcePrevious";
    /**
     * Each request code routes a child screen's result in onActivityResult; the two login codes
     * let a favorite or history tap continue to the right tab once login returns RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;
    private static final int REQUEST_CODE_PICK_CITY = 102;
    private static final int REQUEST_CODE_KEY_WORD_LIST = 103;
    private static final int REQUEST_CODE_COLLECT_LOGIN = 104;// 登录后收藏
    private static final int REQUEST_CODE_HISTORY_LOGIN = 105;// 登录后历史
    /**
     * Used both as the intent extra key and as the saved-state key, so onCreate reads the
     * selection the same way from either source.
     */
    public static final String EXTRA_SELECTED_PARAMS = "selectedParams";

    /**
     * Starts with no extras, so onCreate falls back to the city stored in HotelPreferences.
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, HotelHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param selectedParams 设置定位城市和推荐时传进来的城市
     */
    public static void startActivity(@NonNull Context context, HotelCouponInfo selectedParams) {
        // The selection travels as a Serializable extra and onCreate reads it back with
        // getSerializableExtra under the same key.
        Intent intent = new Intent(context, HotelHomeActivity.class);
        intent.putExtra(EXTRA_SELECTED_PARAMS, selectedParams);
        context.startActivity(intent);
    }

    /**
     * @param forcePrevious 是否强制回到上一页
     */
    public static void startActivity(@NonNull Context context, boolean forcePrevious) {
        // When true, onBackPressed opens MainActivity and finishes instead of doing a normal back.
        Intent intent = new Intent(context, HotelHomeActivity.class);
        intent.putExtra(EXTRA_FORCE_PREVIOUS, forcePrevious);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate; every view access goes through it, so no view method may run before
     * setContentView.
     */
    private ActivityHotelHomeBinding mBinding;
    // 入住日期
    private Date mCheckInDate = new Date();
    // 离店日期
    private Date mCheckOutDate = new Date();
    // 关键字搜索的查询参数
    @Nullable
    private KeyWordItem mKeyWordResultParams;
    // 星级和价格选择的查询bean
    private HotelStarAndPriceView.StarAndPriceParams mStarAndPriceParams;
    // 选中的地区和红包ID
    @NonNull
    private HotelCouponInfo mSelectedParams = new HotelCouponInfo();
    /**
     * A new bottom sheet is built on each open; the field lets the item listener dismiss the sheet
     * it belongs to.
     */
    private BottomSheetDialog mPriceAndStarDialog;
    /**
     * Built in setAdPicture, but only shown from AdPictureTarget once the bitmap has loaded.
     */
    private Dialog mAdDialog;

    /**
     * Holds the located city id only while the located address is visible, "" when it is hidden,
     * and null after a manual city pick; it is passed to the hotel list as localCityId.
     */
    private String mLocalCityId;
    private boolean mForcePrevious = false;
    /**
     * Set to true only when a user-started locate succeeds, and nothing in this class sets it
     * back; setLocateAddress needs it to show the address line.
     */
    private boolean mLocatedByUser = false;// 通过用户主动点击定位城市
    /**
     * Kept in a field because Picasso holds Target objects weakly, so a local target could be
     * collected before the ad bitmap arrives.
     */
    private AdPictureTarget mLoadTarget = new AdPictureTarget();

    // 城市保存后刷新页面
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Registered in onCreate and unregistered in onDestroy, so it only reacts while this
        // screen exists.
        @Override
        public void onReceive(Context context, Intent intent) {
            // This reruns setCityText(true) and sets the click listeners again. The star/price
            // params are created only when missing, so a choice made here is kept when a city
            // is saved elsewhere.
            if ("com.gartetec.intent.ACTION_HOTEL_CITY_SAVED".equals(intent.getAction())) {
                initView();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved state is checked before the intent, so a recreated screen keeps the selection it
        // had rather than the one it was launched with.
        super.onCreate(savedInstanceState);
        // 获取传来的城市参数
        if (savedInstanceState != null) {
            mForcePrevious = savedInstanceState.getBoolean(EXTRA_FORCE_PREVIOUS, false);
            mSelectedParams = (HotelCouponInfo) savedInstanceState.getSerializable(EXTRA_SELECTED_PARAMS);
        } else if (getIntent() != null) {
            mForcePrevious = getIntent().getBooleanExtra(EXTRA_FORCE_PREVIOUS, false);
            mSelectedParams = (HotelCouponInfo) getIntent().getSerializableExtra(EXTRA_SELECTED_PARAMS);
        }

        // Null when neither source had it, for example after startActivity(context) or the boolean
        // overload; the stored city then supplies name as voucherId and code as redPacketId, the
        // reverse of how saveCityHistory writes them.
        if (mSelectedParams == null) {
            mSelectedParams = new HotelCouponInfo();

            DiscountQuery selectedCity = HotelPreferences.getSelectedCity(mContext);
            if (selectedCity != null) {
                mSelectedParams.voucherId = selectedCity.name;
                mSelectedParams.redPacketId = selectedCity.code;
            }
        }

        // Must come before the receiver is registered and initView runs, since both touch
        // mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_home);
        // 添加广播
        IntentFilter intentFilter = new IntentFilter("com.gartetec.intent.ACTION_HOTEL_CITY_SAVED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
        // 初始化住日期离店日期
        initCheckInCheckOut();
        // Dates are fixed before the views, but the date labels are only filled by onResume: their
        // text is still empty then, so setDateText always runs once after creation.
        initView();
        // These three requests do not depend on one another; getRecommendKeyword reads the
        // voucherId resolved above.
        getHangAdPic();
        getRecommendKeyword();
        getDiscountsAmount();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the force-back flag and the current selection, including ids changed by picks or
        // location, across recreation.
        outState.putBoolean(EXTRA_FORCE_PREVIOUS, mForcePrevious);
        outState.putSerializable(EXTRA_SELECTED_PARAMS, mSelectedParams);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver cannot call initView on a
        // destroyed screen.
        super.onDestroy();
        // 清除广播
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * Runs from onCreate and again from the city-saved broadcast. Each run rebuilds the city text
     * in first-time mode and reloads the ads.
     */
    private void initView() {
        // 设置城市/红包
        setCityText(true);
        // 星级和价格
        if (mStarAndPriceParams == null) {
            // Created only when missing, so a rerun from the broadcast keeps the filter the user
            // already chose.
            mStarAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(HotelHomeActivity.this);
        }

        // Each call replaces the listeners on the same views, so calling it again does not stack
        // handlers.
        setViewClickListener();

        // The ad view loads ads for the hotel project type and reports clicks under EVENT_ID.
        mBinding.adView.loadAds(HotelProject.PROJECT_TYPE);
        mBinding.adView.setEventId(EVENT_ID);// 设置广告点击埋点
    }

    private void setViewClickListener() {
        // 红包头部点击
        mBinding.redPacketHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDiscountsListDialog();
            }
        });
        // 我的收藏
        mBinding.myFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(getContext(), EVENT_ID, "collection");
                // When not logged in, isLogin starts the login screen and returns false; the
                // favorites tab is then opened from onActivityResult with
                // REQUEST_CODE_COLLECT_LOGIN.
                if (isLogin(REQUEST_CODE_COLLECT_LOGIN)) {
                    HotelFavoriteActivity.FavoriteParams params = new HotelFavoriteActivity.FavoriteParams();
                    params.tabIndex = HotelFavoriteActivity.TAB_FAVORITE;
                    HotelFavoriteActivity.startActivity(mContext, params);
                }
            }
        });
        // 住店历史
        mBinding.myHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(getContext(), EVENT_ID, "history");
                if (isLogin(REQUEST_CODE_HISTORY_LOGIN)) {
                    HotelFavoriteActivity.FavoriteParams params = new HotelFavoriteActivity.FavoriteParams();
                    params.tabIndex = HotelFavoriteActivity.TAB_HISTORY;
                    HotelFavoriteActivity.startActivity(mContext, params);
                }
            }
        });
        // 选择城市
        mBinding.cityNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "ruzhuchengshi");
                // Uses the displayed text, which may be a combined "red(voucher)" label, a bare
                // city name or the location loading text.
                String areaName = mBinding.cityNameText.getText().toString().trim();
                // 校验地址零值
                if (TextUtils.isEmpty(areaName)) {
                    // An empty label falls back to 苏州 so the city list always gets a city to
                    // preselect.
                    areaName = "苏州";
                }
                //参数是设置默认选中的城市
                IndexedParams params = new IndexedParams(areaName, areaName, false);
                // The result comes back under REQUEST_CODE_PICK_CITY as either an AppInitializer
                // or a KeyWordItem.
                HotelCityListActivity.startActivity(HotelHomeActivity.this, params, REQUEST_CODE_PICK_CITY);
            }
        });
        // 我的位置
        mBinding.myLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "wodeweizhi");
                // Starts the chain service check, then permission, then locate; each failure ends
                // in locateFailed.
                checkLocateEnabled();
            }
        });
        // 入住离店
        mBinding.checkDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "zhudianriqi");
                HotelCalendarActivity.CalendarParams params = new HotelCalendarActivity.CalendarParams();
                // The calendar gets the current dates as its range and the displayed city text as
                // its source; its result comes back as a SelectedRange under "params".
                params.extraDays = 34;
                params.source = mBinding.cityNameText.getText().toString().trim();
                params.startDate = mCheckInDate;
                params.endDate = mCheckOutDate;
                HotelCalendarActivity.startActivity(HotelHomeActivity.this, params, REQUEST_CODE_PICK_DATE);
            }
        });
        // 价格 星级
        mBinding.cityPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "jiagexingji");
                // Opens a fresh bottom sheet seeded from the current filter.
                initStarAndPriceDialog();
            }
        });
        // 关键字
        mBinding.cityKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "guanjianzi");
                openKeyWord();
            }
        });
        // 星级价格清除
        mBinding.cityPriceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the filter to a new default object instead of null.
                clearStarAndPrice();
            }
        });
        //关键字清除
        mBinding.cityKeyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the keyword; the city stays as it is.
                clearKeyWords();
            }
        });
        // 查询按钮
        mBinding.queryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mContext, EVENT_ID, "chazhaojiudian");
                // Checks the inputs, saves the city and dates, then opens the list.
                queryHotel();
            }
        });

    }

    /**
     * 如果未登录就跳登录
     *
     * @param requestCode 登录请求码
     * @return 是否需要登录，true = 已登录 false = 未登录
     */
    public boolean isLogin(int requestCode) {
        // Returns true when already logged in. Otherwise it starts login for a result with the
        // given code and returns false, so the caller does nothing yet and onActivityResult
        // finishes the action.
        boolean isLogin = LoginActivity.isLogin(this);
        if (!isLogin) {
            LoginActivity.startActivityForResult(this, requestCode);
        }
        return isLogin;
    }


    /**
     * 关键字搜索
     */
    private void openKeyWord() {
        // Searches within the current city (voucherId) and section (redPacketId) from page 1,
        // prefilled with the displayed keyword; the chosen KeyWordItem returns under
        // REQUEST_CODE_KEY_WORD_LIST.
        HotelKeyWordSearchActivity.SearchParams params = new HotelKeyWordSearchActivity.SearchParams();
        params.cityId = mSelectedParams.voucherId;
        params.sectionId = mSelectedParams.redPacketId;
        params.queryPage = 1;
        params.keyWord = mBinding.cityKeyText.getText().toString().trim();
        HotelKeyWordSearchActivity.startActivityForResult(this, params, REQUEST_CODE_KEY_WORD_LIST);
    }

    /**
     * 打开列表
     */
    private void queryHotel() {
        // A search needs at least a city label or a keyword label; with both empty it only shows a
        // toast and opens nothing.
        if (TextUtils.isEmpty(mBinding.cityNameText.getText().toString()) &&
                TextUtils.isEmpty(mBinding.cityKeyText.getText().toString())) {
            UiUtils.showToast(mContext, getString(R.string.hotel_home_find_tips));
        } else {
            HotelListActivity.IntentParams params = new HotelListActivity.IntentParams();
            // 定位城市
            params.localCityId = mLocalCityId;
            // 红包
            params.sectionId = mSelectedParams.redPacketId;
            // 日期
            params.checkInDate = mCheckInDate;
            params.checkOutDate = mCheckOutDate;
            // 地区id
            params.cityId = mSelectedParams.voucherId;
            // 星级和价格
            if (mStarAndPriceParams != null) {
                // The list gets a new StarAndPriceParams built from the current one rather than
                // the field itself.
                params.starAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(mStarAndPriceParams);
            }
            // 关键字
            if (mKeyWordResultParams != null) {
                params.keyWordParams = new KeyWordItem(mKeyWordResultParams);
            }
            // 保存选择的城市
            saveCityHistory();
            // 保存日期
            DateUtils.saveDates(mContext, mCheckInDate, mCheckOutDate);
            // The city and dates are saved just before opening the list, so the next visit
            // restores them through HotelPreferences in onCreate and DateUtils in onResume.
            HotelListActivity.startActivity(HotelHomeActivity.this, params);
        }
    }

    /**
     * 设置城市/红包名
     */
    private void setCityText(boolean isFirst) {
        // In first-time mode, a selection named 苏州 or with voucherId "226" is replaced by the last
        // cached location when there is one. Otherwise the label is "red(voucher)" when both names
        // exist, for example "A" and "B" give "A(B)"; it is the voucher name alone when only that
        // exists; and it is left unchanged when neither exists.
        String redName = mSelectedParams.getRedPacketName(mContext);
        String voucherName = mSelectedParams.getVoucherName(mContext);
        // 苏州城市有默认需要跳过
        if (isFirst) {
            if ("苏州".equals(voucherName) || "226".equals(mSelectedParams.voucherId)) {
                // Can be null when no location is cached, in which case the label falls back to
                // 苏州. A cached location goes through queryCityIdByName, which replaces voucherId,
                // clears redPacketId and resets the keyword and filter.
                AMapLocation aMapLocation = AMapLocator.getInstance(mContext).getLastLocation();
                if (aMapLocation != null) {
                    queryCityIdByName(aMapLocation);
                } else {
                    mBinding.cityNameText.setText("苏州");
                }
            } else {
                if (!TextUtils.isEmpty(redName) && !TextUtils.isEmpty(voucherName)) {
                    mBinding.cityNameText.setText(redName + "(" + voucherName + ")");
                } else if (!TextUtils.isEmpty(voucherName)) {
                    mBinding.cityNameText.setText(voucherName);
                }
            }
        } else {
            if (!TextUtils.isEmpty(redName) && !TextUtils.isEmpty(voucherName)) {
                mBinding.cityNameText.setText(redName + "(" + voucherName + ")");
            } else if (!TextUtils.isEmpty(voucherName)) {
                mBinding.cityNameText.setText(voucherName);
            }
        }
    }

    /**
     * 设置日期
     */
    private void setDateText(Date checkInDate, Date checkOutDate) {
        // Stores the dates first, so later queries and onResume comparisons see the values being
        // shown.
        mCheckInDate = checkInDate;
        mCheckOutDate = checkOutDate;

        //入住：String - 翻译成中文日期
        mBinding.cityComeDateText.setText(DateUtils.formatChineseDate(checkInDate));
        // Both date labels use formatChineseDate. In the week labels that follow,
        // isBeforeToday(checkInDate) selects fixed resource strings, and the check-out label wraps
        // its weekday in hotel_check_out_week_day, so it depends on the check-in date too.
        mBinding.cityLeaveDateText.setText(DateUtils.formatChineseDate(checkOutDate));

        //入住：当前日期>=入住日期的话，显示入住，否则就显示显示日期周
        mBinding.cityComeWeekDayText.setText(
                DateUtils.isBeforeToday(checkInDate) ?
                        getString(R.string.hotel_check_in_week_day) :
                        DateUtils.formatDateOfWeek(mContext, checkInDate, true));
        //离店：Text - 显示日期周 | Date  = 离店日期
        mBinding.tvCityLeaveWeekDay.setText(
                DateUtils.isBeforeToday(checkInDate) ?
                        getString(R.string.hotel_check_out_week_day,
                                DateUtils.formatDateOfWeek(mContext, checkOutDate, true)) :
                        DateUtils.formatDateOfWeek(mContext, checkOutDate, true));

        // The night count is whatever DateUtils.daysBetween returns for the pair, put into
        // hotel_home_sum_day.
        mBinding.labelSumDayText.setText(getString(R.string.hotel_home_sum_day, DateUtils.daysBetween(checkInDate, checkOutDate)));
    }

    /**
     * 初始化入住离店日期
     */
    private void initCheckInCheckOut() {

        // Dates carried in the selection (validFrom and validTo) take priority over the dates
        // stored by DateUtils.
        if (mSelectedParams.validFrom != null) {
            mCheckInDate = mSelectedParams.validFrom;
        } else {
            mCheckInDate = DateUtils.getCheckInDate(mContext);
        }

        if (mSelectedParams.validTo != null) {
            mCheckOutDate = mSelectedParams.validTo;
        } else {
            mCheckOutDate = DateUtils.getCheckOutDate(mContext);
        }

        //校正入住和离店
        mCheckInDate = DateUtils.clampToFuture(mCheckInDate);
        // Check-out is corrected against the already corrected check-in, so the order matters. The
        // result is then saved, so onResume reads back the same pair.
        mCheckOutDate = DateUtils.clampCheckOut(mCheckInDate, mCheckOutDate);

        // 保存：选择的入住离店日期
        DateUtils.saveDates(mContext, mCheckInDate, mCheckOutDate);
    }

    /**
     * 点击定位城市（处理流程：系统定位是否开启 -> 是否同意授予定位权限 -> 判断结果）
     */
    private void checkLocateEnabled() {
        // LocationUtils either hands over an intent for the system location settings (onRequest)
        // or reports the service state at once (onResult). Both paths go on to
        // checkLocatePermission when the service is on, and to locateFailed when it is off.
        LocationUtils.requestLocationPermission(getContext(), new com.gartetec.amap.locate.PermissionCallback() {
            @Override
            public void onRequest(Intent intent) {
                // 申请系统定位权限
                startActivityForResult(intent, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        // The settings screen's result code is ignored; the service state is
                        // checked again after returning instead.
                        if (LocationUtils.isLocationServiceEnabled(mContext)) {
                            checkLocatePermission();
                        } else {
                            locateFailed();
                        }
                    }
                });
            }

            @Override
            public void onResult(boolean serviceEnabled) {
                if (serviceEnabled) {
                    checkLocatePermission();
                } else {
                    locateFailed();
                }
            }
        });
    }

    /**
     * 申请定位权限
     */
    private void checkLocatePermission() {
        String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Asks for fine location; granting it starts requestLocate, and denying it restores the
        // previous city label.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                requestLocate();
            }

            @Override
            public void onDenied(List<String> permissions) {
                locateFailed();
            }
        }, locationPermission);
    }

    /**
     * 定位
     */
    private void requestLocate() {
        // Shows the loading text and hides the address before the async locate. Success replaces
        // the text in queryCityIdByName, and an error restores the voucher name in locateFailed.
        mBinding.cityNameText.setText(R.string.hotel_home_location_city_loading);
        setLocateAddress("");
        AMapLocator aMapLocator = AMapLocator.getInstance(getContext());
        aMapLocator.locateWithCache(false, new LocateCallback() {
            @Override
            public void onSuccess(@NonNull AMapLocation aMapLocation) {
                // Must be set before queryCityIdByName, because setLocateAddress inside it needs
                // the flag to show the address.
                mLocatedByUser = true;
                queryCityIdByName(aMapLocation);
            }

            @Override
            public void onError(int errorCode, @NonNull String errorInfo) {
                super.onError(errorCode, errorInfo);
                locateFailed();
            }
        });
    }

    /**
     * 定位失败
     */
    private void locateFailed() {
        // Puts back the current voucher name, which may be empty, and hides the address line.
        String name = mSelectedParams.getVoucherName(getContext());
        mBinding.cityNameText.setText(name);
        setLocateAddress("");
    }

    private void setLocateAddress(String address) {
        // The address shows only with a non-empty city label, a non-empty address and a
        // user-started locate. For example, during requestLocate the address is "" and the line is
        // hidden.
        boolean nameEmpty = TextUtils.isEmpty(mBinding.cityNameText.getText().toString());
        boolean addressEmpty = TextUtils.isEmpty(address);
        mBinding.addressText.setText(address);
        boolean isVisible = !nameEmpty && !addressEmpty && mLocatedByUser;
        mBinding.addressText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据定位内容获取cityId
     *
     * @param aMapLocation 定位内容
     */
    private void queryCityIdByName(@NonNull AMapLocation aMapLocation) {
        // Maps the province and city to a CityChannel; when none matches, the method returns
        // without changing any state.
        String provinceName = aMapLocation.getProvince();
        String cityName = aMapLocation.getCity();
        CityChannel cityChannel = CityChannelHelper.createChannel(mContext, provinceName, cityName);
        if (cityChannel != null) {
            String text = LocationUtils.formatCityName(mContext, aMapLocation.getCity());
            // 保存选择的定位城市隐私传参
            mSelectedParams.voucherId = String.valueOf(cityChannel.cityId);
            mBinding.cityNameText.setText(text);
            // The address shows only if mLocatedByUser is set, so the startup path through
            // setCityText normally keeps it hidden.
            setLocateAddress(aMapLocation.getAddress());
            // 清除酒店关键字。星级价格数据
            clearKeyWords();
            // The old keyword and filter belong to the previous city, so both are reset.
            // Recommended keywords are fetched only after voucherId changes, so the request uses
            // the new city.
            clearStarAndPrice();
            // 先拿到最新城市再调接口
            getRecommendKeyword();
            // 隐藏和显示定位城市
            boolean isShowLocalCity = mBinding.addressText.getVisibility() == View.VISIBLE;
            // Reads the visibility that setLocateAddress has just set, so it must come after that
            // call. For example, a cached location at startup leaves the address hidden, so
            // mLocalCityId becomes "".
            mLocalCityId = isShowLocalCity ? String.valueOf(cityChannel.cityId) : "";
            mSelectedParams.redPacketId = null;

        }
    }

    /**
     * 清楚关键字数据
     */
    private void clearKeyWords() {
        // Drops the stored item as well as the label, so queryHotel no longer sends keyword
        // params.
        mKeyWordResultParams = null;
        mBinding.cityKeyText.setText("");
        mBinding.cityKeyIcon.setVisibility(View.GONE);
    }

    /**
     * 清楚价格星级数据
     */
    private void clearStarAndPrice() {
        // Resets to a default object rather than null, so once created the field stays non-null
        // and queryHotel always sends star/price params.
        mStarAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(HotelHomeActivity.this);
        mBinding.cityPriceText.setText("");
        mBinding.cityPriceIcon.setVisibility(View.GONE);
    }

    /**
     * 价格星级筛选dialog
     */
    private void initStarAndPriceDialog() {

        // The sheet edits a new StarAndPriceParams built from the current one. mStarAndPriceParams
        // is replaced only when an item is clicked, so closing the sheet without a choice keeps
        // the old filter.
        HotelStarAndPriceView.StarAndPriceParams starAndPriceParams = new HotelStarAndPriceView.StarAndPriceParams(mStarAndPriceParams);

        // A new sheet and view are built on each open.
        mPriceAndStarDialog = new BottomSheetDialog(getContext());
        HotelStarAndPriceView view = new HotelStarAndPriceView(getContext());
        mPriceAndStarDialog.setContentView(view);
        view.setParams(starAndPriceParams);
        view.setOnItemClickListener(new HotelStarAndPriceView.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull HotelStarAndPriceView.StarAndPriceParams params) {
                mPriceAndStarDialog.dismiss();
                mStarAndPriceParams = params;
                mBinding.cityPriceText.setText(params.title);
                // The clear icon shows only when the chosen option has a title.
                mBinding.cityPriceIcon.setVisibility(TextUtils.isEmpty(params.title) ? View.GONE : View.VISIBLE);
            }
        });
        mPriceAndStarDialog.show();
    }

    /**
     * 设置推荐关键字列表
     */
    private void setRecommendKeyword(GetRecKeyWord.ResBody resBody) {

        // Fills a row of weight 3 with at most three icons, skipping entries without kwIcon and
        // returning once three children exist. For example, with five entries where the second has
        // no icon, the first, third and fourth are shown.
        if (!resBody.recommendKeyWords.isEmpty()) {
            mBinding.recommendLayout.setVisibility(View.VISIBLE);
            mBinding.recommendLayout.removeAllViews();//add时先清空
            mBinding.recommendLayout.setWeightSum(3);// 等于三张图片的所占的总比例
            for (final GetRecKeyWord.RecommendEntity entity : resBody.recommendKeyWords) {
                if (!TextUtils.isEmpty(entity.kwIcon)) {
                    // 动态创建推荐图片
                    RoundedImageView itemView = new RoundedImageView(getContext());
                    // 设置全部铺满
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Gives each image rounded corners at radius 4 on top of FIT_XY scaling.
                    itemView.setCornerRadius(4);
                    // 等比设置宽高
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (0, UiUtils.dpToPx(getContext(), 44));
                    // 右侧间距
                    params.setMargins(0, 0, UiUtils.dpToPx(getContext(), 10), 0);
                    // 各自占比例
                    params.weight = 1;
                    // Each image is 0 wide with weight 1, 44dp high and has a 10dp right margin,
                    // so three share the row equally.
                    itemView.setLayoutParams(params);
                    Picasso.with(getContext()).load(entity.kwIcon).fit().into(itemView);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tracking label joins the voucher name and the keyword with "_".
                            Tracker.trackEvent(getContext(), EVENT_ID, mSelectedParams.getVoucherName(getContext()) + "_" + entity.keyWord);
                            // Only entries with an app link open a web view; the others are only
                            // tracked.
                            if (!TextUtils.isEmpty(entity.appLinkPar)) {
                                CommonStartParams commonStartParams = new CommonStartParams(entity.appLinkPar);
                                WebViewActivity.startActivity(getContext(), commonStartParams);
                            }
                        }
                    });

                    mBinding.recommendLayout.addView(itemView);
                    // 最多展示三张
                    if (mBinding.recommendLayout.getChildCount() == 3) {
                        return;
                    }
                }
            }
        } else {
            mBinding.recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关键字搜索的内容
     *
     * @param params 传递关键字搜索的类
     */
    private void setKeyWordsText(@NonNull KeyWordItem params) {
        // Stores the whole item for queryHotel; the clear icon follows whether the displayed name
        // is empty.
        mKeyWordResultParams = params;
        mBinding.cityKeyText.setText(mKeyWordResultParams.name);
        mBinding.cityKeyIcon.setVisibility(TextUtils.isEmpty(mBinding.cityKeyText.getText().toString()) ? View.GONE : View.VISIBLE);
    }


    /**
     * Only RESULT_OK results are handled; cancelled child screens leave the current state as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_DATE:
                    // 选择日历
                    HotelCalendarActivity.SelectedRange dateResult = (HotelCalendarActivity.SelectedRange)
                            data.getSerializableExtra("params");
                    // The dates are saved before rendering, so the onResume check that follows
                    // sees no change.
                    if (dateResult != null) {
                        DateUtils.saveDates(mContext, dateResult.startDate, dateResult.endDate);
                        setDateText(dateResult.startDate, dateResult.endDate);
                    }
                    break;
                case REQUEST_CODE_PICK_CITY:
                    // 选择城市
                    // 切换城市要清空当前关键字和星级价格
                    clearKeyWords();
                    // Any city pick first resets the keyword, the filter, the location address and
                    // mLocalCityId. The result type then decides between a list pick
                    // (AppInitializer) and a search pick (KeyWordItem), and recommended keywords
                    // are refetched for the new city.
                    clearStarAndPrice();
                    // 清除定位地址
                    setLocateAddress("");
                    mLocalCityId = null;

                    // 字母表结果处理
                    if (HotelCityListActivity.getActivityResult(data) instanceof AppInitializer) {
                        onResultFromCityList(data);
                        // 搜索结果处理
                    } else if (HotelCityListActivity.getActivityResult(data) instanceof KeyWordItem) {
                        onResultFromCitySearch(data);
                    }
                    // 刷新推荐关键字
                    getRecommendKeyword();
                    break;
                case REQUEST_CODE_KEY_WORD_LIST:
                    // 关键字
                    KeyWordItem keyWordsReturn = (KeyWordItem) data.getSerializableExtra("params");// 关键字搜索选择酒店
                    // A null result leaves the current keyword as it is.
                    if (keyWordsReturn != null) {
                        setKeyWordsText(keyWordsReturn);
                    }
                    break;
                case REQUEST_CODE_COLLECT_LOGIN:
                    // Login succeeded, so the tab the user first tapped is opened now.
                    HotelFavoriteActivity.FavoriteParams params = new HotelFavoriteActivity.FavoriteParams();
                    params.tabIndex = HotelFavoriteActivity.TAB_FAVORITE;
                    HotelFavoriteActivity.startActivity(getContext(), params);
                    break;
                case REQUEST_CODE_HISTORY_LOGIN:
                    HotelFavoriteActivity.FavoriteParams historyParams = new HotelFavoriteActivity.FavoriteParams();
                    historyParams.tabIndex = HotelFavoriteActivity.TAB_HISTORY;
                    HotelFavoriteActivity.startActivity(getContext(), historyParams);
                    break;
            }
        }
    }

    /**
     * 城市搜索页结果处理
     */
    private void onResultFromCityList(Intent data) {
        // Type 3 sets voucherId to id and clears redPacketId. Type 4 sets voucherId to parentId
        // and redPacketId to id. Any other type only changes the label.
        AppInitializer chosenCity = (AppInitializer) HotelCityListActivity.getActivityResult(data);
        // The label is set before saveCityHistory, which stores it as remark; setCityText(false)
        // may then overwrite it with names taken from mSelectedParams.
        mBinding.cityNameText.setText(chosenCity.cityName);
        if (chosenCity.type == 3) {
            // 保存地区Id隐私传参
            mSelectedParams.voucherId = String.valueOf(chosenCity.id);
            // 清空红包Id
            mSelectedParams.redPacketId = null;
        } else if (chosenCity.type == 4) {
            // 点击商圈列表
            // 保存地区Id隐私传参
            mSelectedParams.voucherId = String.valueOf(chosenCity.parentId);
            // 保存商圈Id隐私传参
            mSelectedParams.redPacketId = String.valueOf(chosenCity.id);
        }
        // 保存城市到隐私上，首字母索引列表
        saveCityHistory();
        // 抽离公共的城市名首字母索引列表和关键字搜索
        setCityText(false);
    }

    /**
     * 关键字搜索页结果处理
     */
    private void onResultFromCitySearch(Intent data) {
        // bizType "city" or "section" is a location choice and replaces the city. Any other
        // bizType is a keyword choice, which sets the keyword and voucherId but leaves redPacketId
        // as it was.
        KeyWordItem resultBean = (KeyWordItem) HotelCityListActivity.getActivityResult(data);
        if (TextUtils.equals(resultBean.bizType, "city") || TextUtils.equals(resultBean.bizType, "section")) {
            // 点击搜索结果的列表
            // 保存当前城市
            mBinding.cityNameText.setText(resultBean.name);
            // When JsonUtils.isFalseString(sectionId) holds, redPacketId takes resourceId;
            // otherwise it is cleared.
            if (JsonUtils.isFalseString(resultBean.sectionId)) {
                // 保存地区Id隐私传参
                mSelectedParams.voucherId = resultBean.cityId;
                // 保存红包Id隐私传参
                mSelectedParams.redPacketId = resultBean.resourceId;
            } else {
                // 保存地区Id隐私传参
                mSelectedParams.voucherId = resultBean.cityId;
                // 清空红包Id
                mSelectedParams.redPacketId = null;
            }
            // 抽离公用的按照地区名展示出来
            setCityText(false);
            // 清除关键字搜索的内容
            mKeyWordResultParams = null;
        } else {
            // 点击某一条关键字搜索
            setKeyWordsText(resultBean);
            // 保存当前城市
            mBinding.cityNameText.setText(resultBean.cityName);
            // 保存地区Id隐私传参
            mSelectedParams.voucherId = resultBean.cityId;
        }
    }

    /**
     * 保存当前选中的历史城市列表
     */
    private void saveCityHistory() {
        // Writes voucherId as name, the label as remark and redPacketId as code; onCreate reads
        // name and code back into the selection.
        DiscountQuery city = new DiscountQuery();
        city.name = mSelectedParams.voucherId;
        city.remark = mBinding.cityNameText.getText().toString().trim();
        city.code = mSelectedParams.redPacketId;
        HotelPreferences.saveSelectedCity(mContext, city);
    }

    @Override
    protected void onResume() {
        // Compares the formatDate strings of the shown dates and the stored ones, and also
        // re-renders when either label is empty. Because the labels are empty right after
        // onCreate, the first resume always renders.
        super.onResume();
        // 因为可能在其他activity中修改入住离店日期
        Date checkIn = DateUtils.getCheckInDate(mContext);
        Date checkOut = DateUtils.getCheckOutDate(mContext);
        String oldCheckIn = DateUtils.formatDate(mCheckInDate);
        String newCheckIn = DateUtils.formatDate(checkIn);
        String oldCheckOut = DateUtils.formatDate(mCheckOutDate);
        String newCheckOut = DateUtils.formatDate(checkOut);
        boolean isEmptyLeave = TextUtils.isEmpty(mBinding.cityComeDateText.getText());
        boolean isEmptyCome = TextUtils.isEmpty(mBinding.cityLeaveDateText.getText());

        if (!TextUtils.equals(oldCheckIn, newCheckIn) || !TextUtils.equals(oldCheckOut, newCheckOut)
                || isEmptyLeave || isEmptyCome) {
            // 刷新日期显示
            setDateText(checkIn, checkOut);
        }
    }

    @Override
    public void onBackPressed() {
        // Tracks the back press under the same node id as the other events on this screen.
        Tracker.trackEvent(mContext, "cbd_183", "fanhui");
        // With forcePrevious set, back opens MainActivity with BusProject start params and
        // finishes this screen.
        if (mForcePrevious) {
            CommonStartParams params = new CommonStartParams(new BusProject());
            MainActivity.startActivity(mContext, params);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置广告图
     */
    private void setAdPicture(GetAdvPicture.ResBody resBody) {
        // Only the first picture is used. It is shown only when picPath is non-empty and differs
        // from the path stored by HotelPreferences, so each ad appears once until the server sends
        // a different path.
        if (!resBody.adPictureList.isEmpty()) {
            final GetAdvPicture.AdPicture picture = resBody.adPictureList.get(0);
            // 校验picPath
            boolean isShow = !TextUtils.isEmpty(picture.picPath);
            if (!TextUtils.equals(picture.picPath, HotelPreferences.getHangAdDialog(getContext()))) {
                // 显示广告
                if (isShow) {
                    mAdDialog = new Dialog(getContext());
                    Window window = mAdDialog.getWindow();
                    // Without a window nothing is built, and the target's later show check also
                    // needs a window.
                    if (window != null) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.gravity = Gravity.CENTER;
                        window.setAttributes(lp);
                        // 去掉白色背景
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // requestWindowFeature must come before setContentView, or Android throws
                        // an exception.
                        mAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Touching outside does not close the ad; only the close button or the
                        // image does.
                        mAdDialog.setCanceledOnTouchOutside(false);
                        mAdDialog.setContentView(R.layout.view_hotel_ad_pic);

                        ImageView closeView = mAdDialog.findViewById(R.id.closeView);
                        RoundedImageView adImageView = mAdDialog.findViewById(R.id.adImageView);

                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mAdDialog.isShowing()) {
                                    mAdDialog.dismiss();
                                }
                            }
                        });

                        adImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mAdDialog.isShowing()) {
                                    mAdDialog.dismiss();
                                }

                                // Tapping the image closes the dialog and opens picUrl in a web
                                // view when one is given.
                                if (!TextUtils.isEmpty(picture.picUrl)) {
                                    CommonStartParams commonStartParams = new CommonStartParams(picture.picUrl);
                                    WebViewActivity.startActivity(getContext(), commonStartParams);
                                }
                            }
                        });

                        // The target gets its view and path before the load starts, because
                        // Picasso may call back on the main thread right away.
                        mLoadTarget.setImageView(adImageView);
                        mLoadTarget.setPicPath(picture.picPath);
                        Picasso.with(mContext)
                                .load(picture.picPath)
                                .into(mLoadTarget);
                    }
                }
            }
        }
    }

    /**
     * Loads the ad bitmap outside the dialog, then sizes the image and shows the dialog only after
     * a successful load.
     */
    private class AdPictureTarget implements Target {
        private RoundedImageView imageView;
        private String picPath;

        void setImageView(RoundedImageView imageView) {
            this.imageView = imageView;
        }

        void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Picasso calls back asynchronously; once the activity is finishing, nothing is shown
            // or saved.
            if (!isFinishing()) {
                imageView.setImageBitmap(bitmap);
                // The path is stored only after a successful load, so an ad that fails to load is
                // tried again on the next visit.
                HotelPreferences.saveHangAdDialog(getContext(), picPath);
                Drawable drawable = imageView.getDrawable();

                // For example, a 600×400 bitmap gives a ratio of 1.5; with 300dp being 900px, the
                // height becomes 600px.
                float aspectRatio = (float) drawable.getIntrinsicWidth()
                        / drawable.getIntrinsicHeight();
                int imgWidth = UiUtils.dpToPx(getContext(), 300);
                // 根据宽高比计算实际高度
                int imgHeight = (int) (imgWidth / aspectRatio);
                // 根据计算出的高度设置view的高度
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.
                        LayoutParams(imgWidth, imgHeight);
                imageView.setLayoutParams(layoutParams);
                // The dialog is shown only here, after the image size has been set.
                if (mAdDialog.getWindow() != null) {
                    mAdDialog.show();
                }
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Closes the dialog if it is open; the stored path is left unchanged.
            if (mAdDialog.isShowing()) {
                mAdDialog.dismiss();
            }
        }

        /**
         * No placeholder is used while loading.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * 获取酒店挂角图片
     */
    private void getHangAdPic() {
        // Requests hotel-project pictures of type "7" and passes the body to setAdPicture on
        // success.
        GetAdvPicture.ReqBody body = new GetAdvPicture.ReqBody();
        body.projectType = String.valueOf(HotelProject.PROJECT_TYPE);
        body.adPicType = "7";
        new HttpTask<GetAdvPicture.ResBody>(this, body) {
            @Override
            protected void onSuccess(HttpResult<GetAdvPicture.ResBody> response) {
                super.onSuccess(response);
                GetAdvPicture.ResBody resBody = response.getResponse().getBody();
                setAdPicture(resBody);
            }
        }.ignoreError().startRequest();
    }

    /**
     * 获取推荐关键字列表
     */
    private void getRecommendKeyword() {
        GetRecKeyWord.ReqBody reqBody = new GetRecKeyWord.ReqBody();
        // Uses the current voucherId, so callers invoke it after changing the city, as
        // queryCityIdByName and the city pick do.
        reqBody.cityId = mSelectedParams.voucherId;
        new HttpTask<GetRecKeyWord.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<GetRecKeyWord.ResBody> response) {
                super.onSuccess(response);
                GetRecKeyWord.ResBody resBody = response.getResponse().getBody();
                setRecommendKeyword(resBody);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // On error the row is cleared and hidden, so keywords for a previous city are not
                // left on screen.
                mBinding.recommendLayout.removeAllViews();
                mBinding.recommendLayout.setVisibility(View.GONE);
            }
        }.ignoreError().startRequest();
    }

    /**
     * 获取红包信息
     */
    public void getDiscountsAmount() {
        //判断是否登录，已登录才可以查询红包金额
        boolean isLogin = LoginActivity.isLogin(getContext());
        // Only logged-in members are queried. A couponAmount that parses above 0 shows the banner;
        // for example "0" hides it.
        if (isLogin) {
            GetDiscount.ReqBody getDiscountReqBody = new GetDiscount.ReqBody();
            getDiscountReqBody.memberId = AppPreferences.getMemberId(this);
            getDiscountReqBody.projectType = HotelProject.PROJECT_TYPE;
            new HttpTask<GetDiscount.ResBody>(this, getDiscountReqBody) {
                @Override
                protected void onSuccess(HttpResult<GetDiscount.ResBody> response) {
                    super.onSuccess(response);
                    GetDiscount.ResBody getDiscountResBody = response.getResponse().getBody();
                    //判断是否有红包
                    if (JsonUtils.parseFloat(getDiscountResBody.couponAmount) > 0) {
                        mBinding.redPacketHeadLayout.setVisibility(View.VISIBLE);
                        //TextView样式处理
                        SpannedTextBuilder discountTextView = new SpannedTextBuilder();
                        discountTextView.append(getString(R.string.hotel_red_packet_tips_part_01));
                        // The amount is inserted into rmb_dynamic_word, colored red, and placed
                        // between the two tip strings.
                        StyledTextBuilder styledTextBuilder = new StyledTextBuilder(getString(R.string.rmb_dynamic_word, getDiscountResBody.couponAmount));
                        styledTextBuilder.setForegroundColor(ContextCompat.getColor(mContext, R.color.red));
                        discountTextView.append(styledTextBuilder);
                        discountTextView.append(getString(R.string.hotel_red_packet_tips_part_02));
                        mBinding.hotelDiscountText.setText(discountTextView.build());
                        //弹动动画
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -20, 0);
                        // The icon drops from 20 pixels above to its place with a bounce.
                        translateAnimation.setInterpolator(new BounceInterpolator());
                        // The bounce lasts 1000 ms.
                        translateAnimation.setDuration(1000);
                        mBinding.discountsImageView.startAnimation(translateAnimation);
                    } else {
                        mBinding.redPacketHeadLayout.setVisibility(View.GONE);
                    }
                }
            }.ignoreError().startRequest();
        }
    }

    /**
     * 展示红包列表
     */
    public void showDiscountsListDialog() {
        // Fetches the member's discounts on each tap and opens the bottom dialog only when the
        // list has at least one entry.
        GetDiscountList.ReqBody body = new GetDiscountList.ReqBody();
        body.memberId = AppPreferences.getMemberId(mContext);
        body.projectType = HotelProject.PROJECT_TYPE;
        new HttpTask<GetDiscountList.ResBody>(HotelHomeActivity.this, body) {
            @Override
            protected void onSuccess(HttpResult<GetDiscountList.ResBody> response) {
                super.onSuccess(response);
                GetDiscountList.ResBody body = response.getResponse().getBody();
                if (body.discounts.size() > 0) {
                    HotelDiscountsListView view = new HotelDiscountsListView(mContext);
                    view.showDiscounts(body.discounts);
                    FullWidthBottomDialog dialog = new FullWidthBottomDialog(mContext);
                    // The slide animation style is set on the dialog's window before content is
                    // added and the dialog is shown.
                    dialog.getWindow().setWindowAnimations(R.style.BottomDialog_AnimationStyle);
                    dialog.setContentView(view);
                    dialog.show();
                }
            }
        }.ignoreError()
                .startRequest(true);
    }
}
