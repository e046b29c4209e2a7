/*
 * Shows the signed-in member's bus tickets that depart today as swipeable cards in a dialog-style
 * page. For a logged-in user with a network, loadPendingOrderCount asks the server whether the bus
 * feature is on and whether pending orders exist. loadPendingOrderData then fetches them, writes
 * them into the local ticket cache table keyed by order serial id, and rebuilds the pager from
 * getTicketCache. Without a network, or when either request fails, loadTicketInfoCache reads that
 * same cache instead. Both display paths fill TicketPagerAdapter, rebuild the dots through
 * initDotViews and raise the window brightness, which onDestroy writes back from
 * mScreenBrightness.
 */
package com.gartetec.bus.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.animation.ActivityAnimation;
import date.DateUtils;
import app.database.DatabaseHelper;
import app.database.SqlBatch;
import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.orderdetail.BusPendingTicketView;
import com.gartetec.common.AllProject;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.database.tables.bus.BusTicketInfoCacheTable;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.main.login.LoginActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.busorderhandler.GetPendingOrderList;
import com.gartetec.webservice.busorderhandler.GetPendingOrders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 汽车票摇一摇页面
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "汽车票", pageLabel = "摇一摇待出发车票")
public class BusPendingTicketActivity extends BaseActivity {

    /**
     * Switches between loading, no-result and normal content; its no-result text is rewritten for
     * each case: not logged in, service off, no pending orders or nothing cached.
     */
    private StatefulLayout mStatefulLayout;
    /**
     * Container for the page indicator dots; it is filled and made visible only when there are two
     * or more ticket pages.
     */
    private LinearLayout mDotsLayout;
    /**
     * Mirrors the children of mDotsLayout in order, so index i is the dot for page i; initDotViews
     * clears and refills it and onPageSelected reads it.
     */
    @NonNull
    private List<ImageView> mDotViews = new ArrayList<>();
    private WrapContentHeightViewPager mViewPager;
    /**
     * Brightness recorded by changeScreenBrightness before the window is raised, and applied to
     * the window again in onDestroy.
     */
    private int mScreenBrightness;
    /**
     * Window brightness that changeScreenBrightness applies while tickets are on screen.
     */
    private static final int EXTRA_HIGH_SCREEN_BRIGHTNESS = 230;

    /**
     * Starts the page with no extras; everything it shows comes from the login state, the server
     * and the local cache.
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, BusPendingTicketActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets up a dialog-like window that closes only through the close view and links the dots to
     * page changes. It then picks a data source: the server when logged in and online, the cache
     * when logged in but offline, and a login prompt otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityAnimation(ActivityAnimation.DIALOG);
        // Touches outside the dialog-style window do not close it, so the close view is the way
        // out.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_bus_pending_ticket);
        setTitle("");

        mStatefulLayout = findViewById(R.id.statefulLayout);
        mStatefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_home_shake_no_result);
        mStatefulLayout.getProgressText().setText(R.string.bus_pending_order_loading_desc);
        bindStatefulLayout(mStatefulLayout, null);
        mDotsLayout = findViewById(R.id.dotsLayout);
        findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = findViewById(R.id.pendingOrderViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With no dots (zero or one page) there is nothing to update, and the modulo below
                // would divide by zero.
                if (mDotViews.size() == 0) {
                    return;
                }
                // Wraps the position by the dot count, the same modulo the adapter uses; for
                // example, with 3 dots position 4 lights dot 1.
                position = position % mDotViews.size();
                for (int i = 0; i < mDotViews.size(); i++) {
                    ImageView dotView = mDotViews.get(i);
                    if (i == position) {
                        dotView.setBackgroundResource(R.drawable.ic_pending_ticke_point_select);
                    } else {
                        dotView.setBackgroundResource(R.drawable.ic_pending_ticket_point_default);
                    }
                }
            }
        });
        if (LoginActivity.isLogin(this)) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                loadPendingOrderCount();
            } else {
                loadTicketInfoCache();
            }
        } else { //没有登录
            // Not-logged-in branch: two styled segments (blue, then primary colour) form the
            // prompt, and tapping the prompt text opens login.
            mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
            SpannedTextBuilder builder = new SpannedTextBuilder();
            StyledTextBuilder colorTopText1 = new StyledTextBuilder(getString(R.string.home_shake_not_login_01));
            colorTopText1.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
            colorTopText1.setForegroundColor(ContextCompat.getColor(getContext(), R.color.blue));
            builder.append(colorTopText1);
            StyledTextBuilder colorTopText2 = new StyledTextBuilder(getString(R.string.home_shake_not_login_02));
            colorTopText2.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
            colorTopText2.setForegroundColor(ContextCompat.getColor(getContext(), R.color.primary));
            builder.append(colorTopText2);
            mStatefulLayout.getNoResultText().setText(builder.build());
            mStatefulLayout.getNoResultText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // REQUEST_CODE_LOGIN is the request code onActivityResult checks.
                    LoginActivity.startActivityForResult(BusPendingTicketActivity.this, REQUEST_CODE_LOGIN);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this dialog-style page once a login started with REQUEST_CODE_LOGIN succeeds.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Writes back the brightness saved by changeScreenBrightness.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemUtils.setWindowBrightness(this, mScreenBrightness);
    }

    /**
     * The slide-back gesture is turned off for this dialog-style page.
     */
    @Override
    public boolean supportSlideBack() {
        return false;
    }

    /**
     * First request, for the member's pending bus order count and the enableBusPending flag. If
     * the flag is false, a service-off message is shown. A count above 0 chains to
     * loadPendingOrderData, a count of 0 shows the no-pending-order text, and a failed request
     * falls back to the cache.
     */
    public void loadPendingOrderCount() {
        GetPendingOrders.ReqBody reqBody = new GetPendingOrders.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(this);
        reqBody.projectTypes = BusProject.PROJECT_TYPE_BUS;
        HttpTask<GetPendingOrders.ResBody> task = new HttpTask<GetPendingOrders.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetPendingOrders.ResBody> result) {
                super.onSuccess(result);
                GetPendingOrders.ResBody resBody = result.getResponse().getBody();
                // Feature-off branch: a primary-coloured notice and a blue all-orders line are
                // stacked on two lines and centred.
                if (JsonUtils.isFalseString(resBody.enableBusPending)) {
                    SpannedTextBuilder builder = new SpannedTextBuilder();
                    StyledTextBuilder topText = new StyledTextBuilder(getString(R.string.home_shake_no_service));
                    topText.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
                    topText.setForegroundColor(ContextCompat.getColor(getContext(), R.color.primary));
                    builder.append(topText);
                    builder.append("\n");
                    StyledTextBuilder bottomText = new StyledTextBuilder(getString(R.string.orders_type_all));
                    bottomText.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
                    bottomText.setForegroundColor(ContextCompat.getColor(getContext(), R.color.blue));
                    builder.append(bottomText);
                    mStatefulLayout.getNoResultText().setText(builder.build());
                    mStatefulLayout.getNoResultText().setGravity(Gravity.CENTER);
                    // The listener sits on the whole stateful layout, so a tap anywhere on the
                    // no-result screen opens MainActivity with pageIndex 2 and the extra
                    // refresh=1, then closes this page.
                    mStatefulLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AllProject allProject = new AllProject();
                            allProject.pageIndex = 2;
                            allProject.startParams.extras.put("refresh", "1");
                            CommonStartParams commonStartParams = new CommonStartParams(allProject);
                            MainActivity.startActivity(BusPendingTicketActivity.this, commonStartParams);
                            finish();
                        }
                    });
                    mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
                } else {
                    // Only a positive count triggers the second request; zero and negative counts
                    // both show the no-pending-order text.
                    if (resBody.count > 0) {
                        loadPendingOrderData();
                    } else {
                        mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
                        SpannedTextBuilder builder = new SpannedTextBuilder();
                        StyledTextBuilder colorTopText = new StyledTextBuilder(getString(R.string.home_shake_no_pending_order));
                        colorTopText.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
                        colorTopText.setForegroundColor(ContextCompat.getColor(getContext(), R.color.primary));
                        builder.append(colorTopText);
                        mStatefulLayout.getNoResultText().setText(builder.build());
                        mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
                    }
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // 网络请求失败，显示缓存
                loadTicketInfoCache();
            }
        };
        task.appendUIEffect(StatefulLayoutListener.create());
        task.startRequest(true);
    }

    /**
     * Fetches the full pending order list, prunes and updates the local cache, and then renders
     * from getTicketCache rather than from the response. The screen therefore follows the same
     * today-only, ten-row, ordered filter as the offline path.
     */
    public void loadPendingOrderData() {
        GetPendingOrderList.ReqBody reqBody = new GetPendingOrderList.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.projectTypes = BusProject.PROJECT_TYPE_BUS;
        HttpTask<GetPendingOrderList.ResBody> task = new HttpTask<GetPendingOrderList.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetPendingOrderList.ResBody> result) {
                super.onSuccess(result);
                GetPendingOrderList.ResBody resBody = result.getResponse().getBody();
                // 清除数据表中 明天0点以前的订单信息
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1); // 加一天
                calendar.set(Calendar.HOUR_OF_DAY, 0); // 将时间设置为 0点
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                DatabaseHelper.getInstance(mContext).query(BusTicketInfoCacheTable.class)
                        .where("dpt_date_time<?", calendar.getTimeInMillis())
                        .delete();
                // Collects the inserts and updates so that executeBatch runs them together.
                SqlBatch sqlBatch = new SqlBatch();
                for (GetPendingOrderList.PendingOrderList orderInfo : resBody.pendingOrderList) {
                    // dptDateTime is parsed twice: as a date for the dpt_date key that
                    // getTicketCache filters on, and as a date-time whose milliseconds go into
                    // dpt_date_time for ordering and pruning.
                    Date dptDate = DateUtils.parseDate(orderInfo.dptDateTime);
                    BusTicketInfoCacheTable cacheTable = new BusTicketInfoCacheTable();
                    cacheTable.projectType = orderInfo.projectType;
                    cacheTable.orderSerialId = orderInfo.orderSerialId;
                    cacheTable.departure = orderInfo.departure;
                    cacheTable.dptStation = orderInfo.dptStation;
                    cacheTable.destination = orderInfo.destination;
                    cacheTable.arrStation = orderInfo.arrStation;
                    cacheTable.dptDateTime = DateUtils.parseDateTime(orderInfo.dptDateTime).getTime();
                    cacheTable.dptDate = DateUtils.formatDate(dptDate);
                    cacheTable.endDateTime = orderInfo.endDateTime;
                    cacheTable.ticketCheckEntrance = orderInfo.ticketCheck;
                    cacheTable.seatNumber = orderInfo.seatNumber;
                    cacheTable.ticketCodeType = orderInfo.ticketCodeType;
                    // Image values, ticket numbers and passwords are each flattened into
                    // comma-terminated strings by the helpers below.
                    cacheTable.ticketImageFull = getImageFullUrl(orderInfo.ticketImageFull);
                    cacheTable.getTicketCode = getTicketCode(orderInfo.ticketCodeList);
                    cacheTable.getTicketPassword = getTicketPassword(orderInfo.ticketCodeList);
                    cacheTable.scrollCoach = orderInfo.isScrollCoach;
                    cacheTable.memberId = AppPreferences.getMemberId(getContext());

                    // Looks up an existing row by order serial id; reusing its id turns the write
                    // into an update, so repeated loads do not add the same ticket twice.
                    BusTicketInfoCacheTable latestCache = DatabaseHelper.getInstance(mContext).query(BusTicketInfoCacheTable.class)
                            .where("order_serial_id=?", orderInfo.orderSerialId)
                            .findFirst();
                    if (latestCache != null) {
                        cacheTable.id = latestCache.id;
                        sqlBatch.updateEntity(BusTicketInfoCacheTable.class, cacheTable);
                    } else {
                        sqlBatch.add(cacheTable);
                    }
                }
                // Tickets are shown only if the batch reports success and the filtered cache is
                // not empty; otherwise the no-result state is shown.
                if (DatabaseHelper.getInstance(mContext).executeBatch(sqlBatch) && getTicketCache().size() > 0) {
                    List<BusTicketInfoCacheTable> cacheList = getTicketCache();
                    mStatefulLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                    List<BusPendingTicketView> views = new ArrayList<>();
                    for (BusTicketInfoCacheTable cacheTable : cacheList) {
                        // 把查询到的结果显示到View上
                        BusPendingTicketView busPendingTicketView = new BusPendingTicketView(getContext());
                        busPendingTicketView.bind(cacheTable);
                        views.add(busPendingTicketView);
                    }
                    TicketPagerAdapter customPagerAdapter = new TicketPagerAdapter(views);
                    mViewPager.setAdapter(customPagerAdapter);
                    initDotViews(views.size());
                    // Brightness is raised only when tickets are actually shown on this path.
                    changeScreenBrightness();
                } else {
                    mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // As in loadPendingOrderCount, a failed request falls back to the cached tickets.
                loadTicketInfoCache();
            }
        };
        task.appendUIEffect(StatefulLayoutListener.create());
        task.startRequest(true);
    }

    /**
     * 查询缓存的车票信息
     */
    @NonNull
    private List<BusTicketInfoCacheTable> getTicketCache() {
        // Reads at most 10 of the current member's rows whose dpt_date equals today's formatted
        // date, earliest departure first. Rows whose scrollCoach is false are kept only when
        // DateUtils.compare(departure, now) is at most 0. Other rows are kept until one hour after
        // their end time and placed ahead of the first group, in their own order. The result is
        // never null, and it is empty when nothing matches.
        List<BusTicketInfoCacheTable> totalList = new ArrayList<>();
        List<BusTicketInfoCacheTable> outBoundList = new ArrayList<>();
        String memberId = AppPreferences.getMemberId(getContext());
        Date currentDate = Calendar.getInstance().getTime();
        String currentDateTime = DateUtils.formatDate(currentDate);
        List<BusTicketInfoCacheTable> cacheList = DatabaseHelper.getInstance(getContext()).query(BusTicketInfoCacheTable.class)
                .where("member_id=? AND dpt_date=?", memberId, currentDateTime)
                .orderBy("dpt_date_time ASC")
                .limit(0, 10)
                .findAll();
        if (cacheList != null && cacheList.size() > 0) {
            for (BusTicketInfoCacheTable cacheTable : cacheList) {
                // Compares the stored departure milliseconds against the single "now" taken above,
                // so all rows are judged at the same instant.
                boolean isSameDateTime = DateUtils.compare(new Date(cacheTable.dptDateTime), currentDate) <= 0;
                if (JsonUtils.isFalseString(cacheTable.scrollCoach)) { // 普通车票
                    if (isSameDateTime) {
                        totalList.add(cacheTable);
                    }
                } else { // 跟车票
                    Date endDate = DateUtils.parseDateTime(cacheTable.endDateTime);
                    // 结束时间后一小时内仍显示
                    endDate.setHours(endDate.getHours() + 1);
                    boolean isExceed = currentDate.before(endDate);
                    if (isExceed) {
                        outBoundList.add(cacheTable);
                    }
                }
            }
            if (outBoundList.size() > 0) { // 跟车票放前面
                totalList.addAll(0, outBoundList);
            }
        }
        return totalList;
    }

    /**
     * 提供的车票图片信息
     **/
    private String getImageFullUrl(@Nullable List<GetPendingOrderList.TicketImageFullList> imgUrlList) {
        // Appends each cvalue followed by a comma, so values a and b give "a,b,"; a null or empty
        // list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (imgUrlList == null || imgUrlList.size() == 0) {
            return "";
        }
        for (GetPendingOrderList.TicketImageFullList ticketImageFullList : imgUrlList) {
            stringBuilder.append(ticketImageFullList.cvalue).append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * 提供的车票取票码信息
     */
    private String getTicketCode(@Nullable List<GetPendingOrderList.TicketCodeList> ticketCodeList) {
        // Same comma-terminated format, built from getTicketNo; it walks the same list as
        // getTicketPassword, so the i-th entries of both strings come from the same ticket code.
        StringBuilder stringBuilder = new StringBuilder();
        if (ticketCodeList == null || ticketCodeList.size() == 0) {
            return "";
        }
        for (GetPendingOrderList.TicketCodeList ticketCodeInfo : ticketCodeList) {
            stringBuilder.append(ticketCodeInfo.getTicketNo).append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * 提供的车票取票密码信息
     */
    private String getTicketPassword(@Nullable List<GetPendingOrderList.TicketCodeList> ticketCodeList) {
        // Same comma-terminated format, built from getTicketPassWord, in the same order as
        // getTicketCode.
        StringBuilder stringBuilder = new StringBuilder();
        if (ticketCodeList == null || ticketCodeList.size() == 0) {
            return "";
        }
        for (GetPendingOrderList.TicketCodeList ticketCodeInfo : ticketCodeList) {
            stringBuilder.append(ticketCodeInfo.getTicketPassWord).append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * 初始化点的个数
     * @param viewListSize ViewPager 显示页面的大小
     */
    private void initDotViews(int viewListSize) {
        // Always removes the old dots first, so a reload never leaves dots from the previous
        // ticket list.
        mDotsLayout.removeAllViews();
        mDotViews.clear();
        if (viewListSize > 1) { // 点指示器，大于1才显示
            mDotsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < viewListSize; i++) {
                ImageView dotView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each dot gets an 8 px left margin and all but the last also get 8 px on the
                // right, so adjacent dots sit 16 px apart; setMargins takes raw pixels.
                if (i == viewListSize - 1) {
                    params.setMargins(8, 0, 0, 0);
                } else {
                    params.setMargins(8, 0, 8, 0);
                }
                dotView.setLayoutParams(params);
                mDotViews.add(dotView);
                // The first dot starts selected, matching the first pager page.
                if (i == 0) {
                    dotView.setBackgroundResource(R.drawable.ic_pending_ticke_point_select);
                } else {
                    dotView.setBackgroundResource(R.drawable.ic_pending_ticket_point_default);
                }
                mDotsLayout.addView(dotView);
            }
        }
    }

    /**
     * 读取缓存的，车票信息
     */
    private void loadTicketInfoCache() {
        // Offline and error path: renders the same filtered cache as the online path, or shows the
        // no-result text when it is empty.
        List<BusTicketInfoCacheTable> cacheList = getTicketCache();
        if (cacheList.size() > 0) {
            mStatefulLayout.setState(StatefulLayoutState.NORMAL);
            List<BusPendingTicketView> views = new ArrayList<>();

            for (BusTicketInfoCacheTable cacheTable : cacheList) {
                BusPendingTicketView busPendingTicketView = new BusPendingTicketView(getContext());
                busPendingTicketView.bind(cacheTable);
                views.add(busPendingTicketView);
            }
            TicketPagerAdapter customPagerAdapter = new TicketPagerAdapter(views);
            mViewPager.setAdapter(customPagerAdapter);
            initDotViews(views.size());
        } else {
            mStatefulLayout.getNoResultText().setText(getString(R.string.home_shake_no_result));
            mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
        }
        // Runs even when nothing is cached, so the window is also brightened on the no-result
        // screen.
        changeScreenBrightness();
    }

    private void changeScreenBrightness() {
        // Records the value from SystemUtils.getScreenBrightness before overriding the window, so
        // onDestroy has something to write back.
        mScreenBrightness = SystemUtils.getScreenBrightness(this);
        SystemUtils.setWindowBrightness(this, EXTRA_HIGH_SCREEN_BRIGHTNESS);
    }

    /**
     * Pages over a fixed set of prebuilt ticket views, copied into its own list at construction;
     * each view serves as both the page and its key.
     */
    private class TicketPagerAdapter extends PagerAdapter {

        @NonNull
        private List<BusPendingTicketView> views = new ArrayList<>();

        private TicketPagerAdapter(@Nullable List<BusPendingTicketView> views) {
            if (views != null) {
                this.views.addAll(views);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only when it is the same view object, which is what
            // instantiateItem returns.
            return view == object;
        }

        @Override
        //当前的View就是ViewPager里面的布局,index相当于ListView.getItemView()参数里面的position
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            // Wraps the index by the view count, as onPageSelected does; because getCount equals
            // the size, any index below the count stays unchanged.
            index = index % views.size();
            container.addView(views.get(index), 0);
            return views.get(index);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // Removes the same wrapped view that instantiateItem added for this position.
            container.removeView(views.get(position % views.size()));
        }
    }

}
