/*
 * Runs the first step of a train ticket grab order: the user fixes train numbers, seats,
 * passengers and a contact phone, and the choices go to GrabStepTwoActivity. onCreate reads an
 * optional GrabParams and registers two local broadcast receivers, and initView wires the click
 * listeners. The network load in initData starts only when invoked is called after the login
 * interceptor passes. initData chooses between 12306 and normal ordering, and between a
 * free-choice mode and a fixed-train mode set by the params. Picker results return through
 * onActivityResult, where changing the date or stations clears trains and seats, and each change
 * of seats or passengers recomputes prices from mTicketMaxPrice and the cached adult and child
 * lists. The next button runs checks that depend on the mode, then nextImpl saves preferences and
 * starts step two.
 */
package com.gartetec.train.grab;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import app.auth.LoginInterceptor;
import app.contacts.ContactInfo;
import app.contacts.ContactPicker;
import app.databinding.TrainGrabStepOneBinding;
import date.DateFormatOptions;
import date.DateUtils;
import app.effect.StatefulLayoutListener;
import app.params.CommonStartParams;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import permission.PermissionCallback;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.SimpleTextWatcher;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.common.calendar.CalendarParams;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.passenger.OrderWriterReceiver;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerPreferenceCache;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.home.TrainStationListActivity;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderwriter.TrainSeatChooseView;
import com.gartetec.train.searchlist.TrainAlternateListActivity;
import com.gartetec.train.trainpassenger.TrainPassengersSelectionView;
import com.gartetec.train.widget.TrainGrabHeadViewOne;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.train.grab.GetTranceStatus;
import com.gartetec.webservice.train.grab.GrabTime;
import com.gartetec.webservice.train.order.FullOrder;
import com.gartetec.webservice.train.trainno.GetGrabSeats;
import com.gartetec.webservice.train.trainno.TrainDetail;
import com.gartetec.webservice.train.trainno.TrainList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 抢票第一步 选择车次 乘客信息 金额信息
 */

@ActivityDesc(pageId = "火车", pageLabel = "火车票抢票第一步")
@InterceptWith(interceptors = LoginInterceptor.class)
public class GrabStepOneActivity extends BaseActivity {

    /**
     * Carries an already chosen train into this screen. When it is absent the user picks stations,
     * date and train numbers. When ticket is null the seat must still be chosen; otherwise the
     * ticket's seat becomes the default seat. It is Serializable so it can travel both in the
     * intent extra and in the saved-state bundle under the key "params".
     */
    public static class GrabParams implements Serializable {
        public String eventId = "cbd_195";
        public TrainDetail.TrainNoInfo trainInfo;
        public FullOrder.Ticket ticket;
    }

    /**
     * Each request code selects one branch of onActivityResult; the login entry uses the literal
     * 108 in the same way.
     */
    private static final int REQUEST_CODE_CHOSE_DATE = 8;
    public static final int REQUEST_CODE_CHOSE_START_CITY = 9;
    public static final int REQUEST_CODE_CHOSE_END_CITY = 10;
    public static final int REQUEST_CODE_CHOSE_TRAIN_NO = 11;
    private static final int REQUEST_CODE_CONTACTS = 101;
    private static final int REQUEST_CODE_INSURANCE = 103;
    private static final int REQUEST_CODE_CHILD_TICKET = 106;
    private static final int PROJECT_TYPE = 101;            // 预定项目


    public static final int NORMAL_ORDER = 0;     //非12306订单
    private static final int ORDER_12306 = 1;     //12306订单
    /**
     * Passed to the passenger view as totalLimit, so at most five passengers can be selected
     * together.
     */
    private static final int PASSENGER_NUMBER_LIMIT = 5;  // 乘客数量

    /**
     * Both grab times are filled from the grab time response and forwarded to step two unchanged.
     */
    public String mGrabStartTime;         // 开始抢票时间
    public String mGrabCloseTime;         // 结束抢票时间

    /**
     * Set from the params' train date, from resetDepartureDate, or from the calendar result. It is
     * used for train searches, seat queries, grab tips and step two.
     */
    private Date mDateChosen;
    /**
     * Holds NORMAL_ORDER or ORDER_12306. It stays NORMAL_ORDER (0) until initData or a login
     * result changes it, and it drives the passenger model and the buy model saved by nextImpl.
     */
    private int mOrderType; // 是否12306下单
    /**
     * Per-ticket price applied to every adult and child in the price sums; it is 0 until a seat is
     * chosen.
     */
    private float mTicketMaxPrice = 0;

    /**
     * Kept as a field so the seat callbacks can dismiss the dialog.
     */
    private BottomSheetDialog mDialog;

    @Nullable private GrabParams mGrabParams;

    /**
     * Taken from the params' train or from the train list result, and sent with grab tips and to
     * step two.
     */
    private String mQueryKey;

    public String mSelectedDeptCity = "";    // 出发地
    public String mSelectedDestCity = "";    // 目的地
    private TrainGrabStepOneBinding mBinding;
    /**
     * Replaced, not merged, by each train list result, and emptied through clearTrainNO.
     */
    private List<TrainList.Schedule> mSelectedTrainNoList = new ArrayList<>();
    private List<GetGrabSeats.Seat> mSelectedTrainSeatList = new ArrayList<>();
    private ArrayList<Linker> mSelectedAdults;                        // 成人
    private ArrayList<Linker> mSelectedChildren;                      // 儿童
    /**
     * Stays null until the package view reports a selection; while null, the package price counts
     * as 0.
     */
    private GetPackages.PackageDetail mSelectedPackage;           // 抢票宝
    /**
     * When more than this many trains or seats are selected, the arrow beside their text is
     * hidden; e.g. four seats hide the arrow and three keep it.
     */
    private static final int SHOW_LIMIT = 3;
    /**
     * Only fromTime and trainNo are filled in. They feed the grab tips request and become the main
     * schedule for step two.
     */
    private TrainList.Schedule mFirstSchedule = new TrainList.Schedule();
    /**
     * Static, so a value assigned in onCreate from the params stays in place for any later
     * instance of this screen. Every tracker call and child view here uses it.
     */
    private static String EVENT_ID = "cbd_179";

    /**
     * Puts no params extra, so the screen opens in free-choice mode.
     */
    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, GrabStepOneActivity.class));
    }

    /**
     * A null params leaves the extra out, which gives the same mode as the one-argument overload.
     */
    public static void startActivity(@NonNull Context context, @Nullable GrabParams params) {
        Intent intent = new Intent(context, GrabStepOneActivity.class);
        if (params != null) {
            intent.putExtra("params", params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = (TrainGrabStepOneBinding) DataBindingUtil.setContentView(this, R.layout.activity_train_grab_step_one);

        // Passenger delete and update broadcasts go to mReceiver. Both receivers registered here
        // are unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gartetec.Intent.ACTION_PASSENGER_DELETE");
        filter.addAction("com.gartetec.Intent.ACTION_PASSENGER_UPDATE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

        IntentFilter loginFilter = new IntentFilter("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(m12306Receiver, loginFilter);
        // A saved bundle wins over the intent, so a recreated screen keeps the params it had.
        if (savedInstanceState != null) {
            mGrabParams = (GrabParams) savedInstanceState.getSerializable("params");
        } else {
            mGrabParams = (GrabParams) getIntent().getSerializableExtra("params");
        }
        if (mGrabParams != null){
            EVENT_ID = mGrabParams.eventId;
        }
        // Only listeners and local defaults are set here; initData runs later from invoked.
        initView();
    }

    /**
     * 获取一些必要数据
     */
    private void initData() {

        // Status request whose result first decides the order mode and then fills the screen for
        // one of the two modes.
        HttpTask<GetTranceStatus.ResBody> internetTask = new HttpTask<GetTranceStatus.ResBody>(GrabStepOneActivity.this,
                new GetTranceStatus()) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetTranceStatus.ResBody> result) {
                super.onSuccess(result);
                GetTranceStatus.ResBody resBodyData = result.getResponse().getBody();
                // A 12306 login gives ORDER_12306, but a true night flag forces NORMAL_ORDER; e.g.
                // a logged-in user with isNight true gets NORMAL_ORDER and a hidden login entry.
                boolean is12306Success = TrainLoginActivity.isLogin(mContext);
                mOrderType = is12306Success ? ORDER_12306 : NORMAL_ORDER;
                // 夜间禁止下单
                mOrderType = JsonUtils.isTrueString(resBodyData.isNight) ? NORMAL_ORDER : mOrderType;
                mBinding.trainLogin.setVisibility(JsonUtils.isTrueString(resBodyData.isNight) ? View.GONE :
                        View.VISIBLE);
                // Cached passengers are restored only when the mode matches the buy model saved by
                // nextImpl, so passengers chosen in one mode are not restored into the other.
                if (mOrderType == TrainPreferences.getTrainBuyModel(mContext)) {
                    // 12306状态未切换,自动选中上一页用户选定的乘客信息
                    loadLatestPassengers();
                    mSelectedAdults = mBinding.passengersView.getSelectedAdults();
                    mSelectedChildren = mBinding.passengersView.getSelectedChildren();
                }

                if (mOrderType == ORDER_12306) {
                    mBinding.passengersView.setTrainModel(2);
                } else {
                    mBinding.passengersView.setTrainModel(1);
                }

                // Fixed-train mode: the second header shows the given train and ticket and the
                // date row is hidden. The date, first schedule and query key all come from
                // trainInfo.
                if (mGrabParams != null) {
                    mQueryKey = mGrabParams.trainInfo.queryKey;
                    mSelectedDeptCity = mGrabParams.trainInfo.fromStation;
                    mSelectedDestCity = mGrabParams.trainInfo.toStation;
                    mBinding.headViewTwo.setVisibility(View.VISIBLE);
                    mBinding.headViewOne.setVisibility(View.GONE);
                    mBinding.headViewTwo.setTrainInfo(mGrabParams.trainInfo, mGrabParams.ticket);
                    mBinding.trainNoTitle.setText(R.string.train_order_grab_train_no_alternative);
                    mBinding.departureDateLayout.setVisibility(View.GONE);
                    mDateChosen = mGrabParams.trainInfo.trainDate;
                    mFirstSchedule.fromTime = mGrabParams.trainInfo.fromTime;
                    mFirstSchedule.trainNo = mGrabParams.trainInfo.trainNo;
                    // A ticket in the params supplies the default seat and its price, and the
                    // package prices are refreshed. Without a ticket the seat row stays empty for
                    // the user to fill.
                    if (getDefaultSeat() != null) {
                        mSelectedTrainSeatList.add(getDefaultSeat());
                        mBinding.seatText.setText(mSelectedTrainSeatList.get(0).seatName);
                        mBinding.seatArrow.setVisibility(View.VISIBLE);
                        mTicketMaxPrice = mSelectedTrainSeatList.get(0).ticketMaxPrice;
                        resetPackage();
                    }
                    getGrabTips(mFirstSchedule);
                } else {
                    // Free-choice mode: the default city names are replaced by the stations saved
                    // on the last next step, but only where those are non-empty.
                    mSelectedDeptCity = getString(R.string.train_order_grab_start_city_default);
                    mSelectedDestCity = getString(R.string.train_order_grab_end_city_default);
                    String start = TrainPreferences.getDeptStationGrab(mContext);
                    String end = TrainPreferences.getDestStationGrab(mContext);
                    mBinding.headViewTwo.setVisibility(View.GONE);
                    mBinding.headViewOne.setVisibility(View.VISIBLE);
                    mBinding.headViewOne.setEventId(EVENT_ID);
                    mBinding.headViewOne.setProjectType(PROJECT_TYPE);
                    // A swap invalidates the chosen trains and seats, so they are cleared before
                    // the swapped stations are stored.
                    mBinding.headViewOne.setCallback(new TrainGrabHeadViewOne.SwapListener() {
                        @Override
                        public void onStationsSwapped(String deptCity, String destCity) {
                            clearTrainNO();
                            mSelectedDeptCity = deptCity;
                            mSelectedDestCity = destCity;
                        }
                    });
                    if (!TextUtils.isEmpty(start)) {
                        mSelectedDeptCity = start;
                        mBinding.headViewOne.setFromStation(mSelectedDeptCity);
                    }
                    if (!TextUtils.isEmpty(end)) {
                        mSelectedDestCity = end;
                        mBinding.headViewOne.setToStation(mSelectedDestCity);
                    }
                    mBinding.trainNoTitle.setText(R.string.train_order_grab_train_no);
                    mBinding.departureDateLayout.setVisibility(View.VISIBLE);
                    resetDepartureDate();
                }
            }
        };
        internetTask.appendUIEffect(StatefulLayoutListener.create()).startRequest();
    }

    /**
     * Restores passengers saved under key 7 by nextImpl. The same list goes to mReceiver so later
     * update or delete broadcasts apply to it.
     */
    private void loadLatestPassengers() {
        ArrayList<Linker> selectedPassengers =
                PassengerPreferenceCache.loadSelectedPassengersForTrain(mContext, 7);

        mBinding.passengersView.setSelectedPassengers(selectedPassengers);

        mReceiver.setPassengers(selectedPassengers);

    }

    /**
     * 为出发日期选项赋值
     */
    private void resetDepartureDate() {
        // At or after 20:00 the default moves to tomorrow; e.g. 20:15 gives the next day and 19:59
        // gives today.
        Calendar calendar = Calendar.getInstance();
        // 20点以后默认选中明天,用户可修改
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 20) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mDateChosen = calendar.getTime();
        mBinding.departureDateText.setText(getDate(mDateChosen));
    }

    /**
     * 出发日期信息构建
     */
    @Nullable
    private Spanned getDate(@Nullable Date date) {
        // A null date gives null text.
        if (date == null) {
            return null;
        }
        // Builds bold, primary-colored month and day text, then an optional relative-day label,
        // then the weekday.
        SpannedTextBuilder spannableBuilder = new SpannedTextBuilder();
        DateFormatOptions options = new DateFormatOptions(mContext);
        options.setUnits(0, R.string.month, R.string.day);
        StyledTextBuilder textBuilder = new StyledTextBuilder(DateUtils.formatDate(date, options));
        textBuilder.setColor(ContextCompat.getColor(mContext, R.color.primary));
        textBuilder.setStyle(Typeface.BOLD);
        spannableBuilder.append(textBuilder);
        Date currentDate = new Date();
        int relativeTextSize = getResources().getDimensionPixelOffset(R.dimen.text_size_list);
        // Dates 0 to 2 days ahead get the relative-day label and a smaller weekday; e.g. a date 5
        // days ahead shows only the date and the weekday at list text size.
        switch (DateUtils.daysBetween(currentDate, date)) {
            case 0:
            case 1:
            case 2:
                textBuilder = new StyledTextBuilder(DateUtils.formatRelativeDay(date, false));
                textBuilder.setColor(ContextCompat.getColor(mContext, R.color.primary));
                textBuilder.setStyle(Typeface.BOLD);
                spannableBuilder.append("  ");
                spannableBuilder.append(textBuilder);
                relativeTextSize = getResources().getDimensionPixelOffset(R.dimen.text_size_small);
                break;
            default:
                break;
        }
        spannableBuilder.append(" ");
        textBuilder = new StyledTextBuilder(DateUtils.formatWeekday(this, date, false));
        textBuilder.setColor(ContextCompat.getColor(mContext, R.color.primary));
        textBuilder.setTextSize(relativeTextSize);
        spannableBuilder.append(textBuilder);
        return spannableBuilder.build();
    }


    /**
     * 抢票提示
     */
    private void getGrabTips(TrainList.Schedule schedule) {
        // The departure time is the formatted chosen date plus mFirstSchedule.fromTime, while the
        // train number comes from the argument.
        GrabTime.ReqBody reqBody = new GrabTime.ReqBody();
        reqBody.fromTime = DateUtils.formatQueryDate(mDateChosen) + " " + mFirstSchedule.fromTime;
        reqBody.queryKey = mQueryKey;
        reqBody.trainNo = schedule.trainNo;
        HttpTask<GrabTime.ResBody> httpTask = new HttpTask<GrabTime.ResBody>(GrabStepOneActivity.this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<GrabTime.ResBody> result) {
                super.onSuccess(result);
                GrabTime.ResBody resBody = result.getResponse().getBody();
                SpannedTextBuilder builder = new SpannedTextBuilder();
                mGrabCloseTime = resBody.grabCloseTime;
                mGrabStartTime = resBody.grabStartTime;
                // instr is split on "#" and instrTime is placed between the two parts in red; e.g.
                // "A#B" gives A, then instrTime, then B. Any other number of parts leaves the tips
                // text unchanged, though both grab times are still stored.
                String[] tips = resBody.instr.split("#");
                if (tips.length == 2) {
                    builder.append(tips[0]);
                    builder.append(new StyledTextBuilder(resBody.instrTime)
                            .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                            .setColor(ContextCompat.getColor(mContext, R.color.red)));
                    builder.append(tips[1]);
                    mBinding.grabTimeTips.setText(builder.build());
                }
            }
        };
        httpTask.startRequest(true);
    }


    /**
     * UI绑定
     */
    private void initView() {
        mBinding.departureDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext,EVENT_ID,"chufatime");
                Date date = new Date();
                // A missing or past date is moved to now before the calendar opens, so the
                // calendar never starts on a past day.
                if (mDateChosen == null || mDateChosen.before(date)) {
                    mDateChosen = date;
                }
                CalendarParams params = new CalendarParams(
                        7, mDateChosen, "");
                CalendarSelectActivity.startActivityForResult(GrabStepOneActivity.this,
                        REQUEST_CODE_CHOSE_DATE, params);
            }
        });

        mBinding.trainNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext,EVENT_ID,"checi");
                TrainAlternateListActivity.AlternateSearchParams paramsTmp =
                        new TrainAlternateListActivity.AlternateSearchParams();
                paramsTmp.fromStation = mSelectedDeptCity;
                paramsTmp.toStation = mSelectedDestCity;
                paramsTmp.selectedTrains = mSelectedTrainNoList;
                paramsTmp.searchDate = mDateChosen;
                // With params, one train is already fixed and filtered out by number, so the limit
                // is 7 instead of 8 and the list opens in alternate mode instead of order mode.
                paramsTmp.maxSelectCount = mGrabParams == null ? 8 : 7;
                paramsTmp.listType = mGrabParams == null ? TrainAlternateListActivity.TYPE_ORDER : TrainAlternateListActivity.TYPE_ALTERNATE;
                //抢无坐车次隐藏已经选择的车次
                List<String> filterTrains = new ArrayList<>();
                if (mGrabParams != null) {
                    filterTrains.add(mGrabParams.trainInfo.trainNo);
                }
                paramsTmp.filterTrainNos = filterTrains;
                TrainAlternateListActivity.startActivityForResult(GrabStepOneActivity.this,
                        paramsTmp, REQUEST_CODE_CHOSE_TRAIN_NO);
            }
        });

        mBinding.seatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext,EVENT_ID,"zuoxi");
                showSeatDialog();
            }
        });

        // initPassenger runs before initData, so it sees the default mOrderType.
        initPassenger();

        mBinding.servicePackageView.setServiceParam(createServicePackageParam());
        mBinding.servicePackageView.setListener(new ServicePackageSelectionView.SelectionListener() {
            @Override
            public void onPackageSelected(GetPackages.PackageDetail selectedPackage) {
                mSelectedPackage = selectedPackage;
            }
        });
        mBinding.servicePackageView.setEventId(EVENT_ID);
        // The contacts picker opens only once READ_CONTACTS is granted; a denial does nothing.
        mBinding.contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> allPermissions) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_CONTACTS);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });
        // The phone number cached on the last next step is prefilled, with the cursor placed at
        // the end of the trimmed text.
        String phone = PassengerPreferenceCache.loadCachedPhoneNumber(mContext, 7);
        if (!TextUtils.isEmpty(phone)) {
            mBinding.ticketPhoneEdit.setText(phone);
            mBinding.ticketPhoneEdit.setSelection(mBinding.ticketPhoneEdit.getText().toString().trim().length());
        }
        mBinding.ticketPhoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                Tracker.trackEvent(mContext, EVENT_ID, "surushoujihao");
            }
        });
        mBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext,EVENT_ID,"xiayibu");
                // The checks depend on the mode. Free choice checks train, seat, passengers and
                // phone. A fixed train without a ticket skips the train check, and a fixed train
                // with a ticket also skips the seat check because the ticket gives the default
                // seat. && stops at the first failure, so only one toast shows.
                if (mGrabParams == null) {  //抢无票
                    if (checkTrainNo() && checkTrainSeat() && checkPassenger() && checkTicketPhone()) {
                        nextImpl();
                    }
                } else {
                    if (mGrabParams.ticket == null) { //抢无坐
                        if (checkTrainSeat() && checkPassenger() && checkTicketPhone()) {
                            nextImpl();
                        }
                    } else {  // 二刷
                        if (checkPassenger() && checkTicketPhone()) {
                            nextImpl();
                        }
                    }
                }

            }
        });

        // Retry on the stateful layout runs initData again.
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * 12306登录入口与乘客选择初始化
     */
    private void initPassenger() {
        // The login entry starts hidden and only initData shows it; login results come back with
        // request code 108.
        mBinding.trainLogin.setEventTag(EVENT_ID);
        mBinding.trainLogin.setRequestCode(108);
        mBinding.trainLogin.setVisibility(View.GONE);
        PassengerParams passengerParams = new PassengerParams();
        passengerParams.projectType = TrainProject.projectType;
        passengerParams.totalLimit = PASSENGER_NUMBER_LIMIT;
        passengerParams.multiSelect = true;
        // mOrderType is still NORMAL_ORDER at this point, so this gives 1; the model is switched
        // later through setTrainModel.
        passengerParams.passengerType = mOrderType == ORDER_12306 ? 2 : 1;
        passengerParams.eventId = EVENT_ID;
        passengerParams.selectType = 0;
        // Every selection, delete and edit callback goes through onPassengerChanges to refresh the
        // cached lists and prices. A click on the empty list starts the login.
        mBinding.passengersView.setup(passengerParams, REQUEST_CODE_CHILD_TICKET,
                new TrainPassengersSelectionView.SelectionListener() {
                    @Override
                    public void onSelected(ArrayList<Linker> list) {
                        onPassengerChanges();
                    }

                    @Override
                    public void onChildDelete(Linker linker) {
                        onPassengerChanges();
                    }

                    @Override
                    public void onPassengerDelete(Linker linker) {
                        onPassengerChanges();
                    }

                    @Override
                    public void onAddClick() {
                    }

                    @Override
                    public void onEmptyClick() {
                        mBinding.trainLogin.startLogin();
                    }

                    @Override
                    public void onDialogShown() {
                        passengerCheck();
                    }
                });
    }

    /**
     * 点击下一步
     */
    private void nextImpl() {
        // These values are read back on the next visit: the phone, the stations, and the buy model
        // that initData compares with the new mode before restoring passengers.
        PassengerPreferenceCache.saveCachedPhoneNumber(mContext, 7, mBinding.ticketPhoneEdit.getText().toString().trim());
        TrainPreferences.setDeptStationGrab(mContext, mSelectedDeptCity);
        TrainPreferences.setDestStationGrab(mContext, mSelectedDestCity);
        TrainPreferences.setTrainBuyModel(mContext, mOrderType);
        // Cached passengers are cleared first. When the view has no passenger ids only adults are
        // saved; otherwise all selected passengers are saved.
        PassengerPreferenceCache.clearSelectedPassengers(mContext, 7); //重置之前上次的信息
        if (mBinding.passengersView.getSelectedPassengerIds().size() == 0) {     //无账号
            PassengerPreferenceCache.saveSelectedPassengersForTrain(mContext, mBinding.passengersView.getSelectedAdults(), 7);
        } else {
            PassengerPreferenceCache.saveSelectedPassengersForTrain(mContext, mBinding.passengersView.getSelectedPassengers(), 7);
        }

        GrabStepTwoActivity.GrabStepTwoParams paramsTemp = new GrabStepTwoActivity.GrabStepTwoParams();
        paramsTemp.fromStation = mSelectedDeptCity;
        paramsTemp.toStation = mSelectedDestCity;
        paramsTemp.trainDate = mDateChosen;
        paramsTemp.queryKey = mQueryKey;
        paramsTemp.schedules = mSelectedTrainNoList;
        paramsTemp.seats = mSelectedTrainSeatList;
        paramsTemp.closeTime = mGrabCloseTime;
        paramsTemp.startTime = mGrabStartTime;
        paramsTemp.mainSchedule = mFirstSchedule;
        paramsTemp.orderType = mOrderType;
        paramsTemp.adults = mSelectedAdults;
        paramsTemp.children = mSelectedChildren;
        paramsTemp.passengerArray = mBinding.passengersView.getSelectedPassengerIds();
        paramsTemp.packageDetail = mSelectedPackage;
        paramsTemp.phone = mBinding.ticketPhoneEdit.getText().toString();
        // Unlike the on-screen sum, this total also includes the package price; e.g. a price of
        // 100 with two adults, one child and a package of 20 gives 300 + 60 = 360.
        paramsTemp.totalPrice = getTotalPrice(
                FeeType.ADULTS, FeeType.CHILDREN, FeeType.INSURANCE);
        GrabStepTwoActivity.startActivity(this, paramsTemp);
    }

    /**
     * 检查乘客数据
     */
    private void passengerCheck() {
        // Identity checks are needed only while the login entry is visible.
        if (mBinding.trainLogin.getVisibility() == View.VISIBLE) {
            mBinding.passengersView.setNeedCheckIdentity(true);
        } else {
            mBinding.passengersView.setNeedCheckIdentity(false);
        }
    }

    /**
     * 座席底部弹出框生成
     */
    public void showSeatDialog() {

        // With params the train is fixed, so no check runs; otherwise checkTrainNo must pass, and
        // it shows a toast when it fails.
        if (mGrabParams != null || checkTrainNo()) {
            mDialog = new BottomSheetDialog(mContext);
            // Not cancelable, so it closes only through a confirm with at least one seat or
            // through refresh.
            mDialog.setCancelable(false);
            TrainSeatChooseView.SeatChooseParams params = new TrainSeatChooseView.SeatChooseParams();
            params.fromStation = mSelectedDeptCity;
            params.toStation = mSelectedDestCity;
            params.trainDate = DateUtils.formatQueryDate(mDateChosen);
            // The params' train number, a comma, then the chosen trains text. Without params the
            // first part is empty; e.g. ",A, B".
            params.trainNoStr = (mGrabParams != null ? mGrabParams.trainInfo.trainNo : "") + "," + mBinding.trainNoText.getText().toString();
            params.seats = mSelectedTrainSeatList;
            params.seat = getDefaultSeat();
            params.seatCount = 8;
            TrainSeatChooseView seatChooseView = new TrainSeatChooseView(mContext);
            seatChooseView.bind(params, new TrainSeatChooseView.SeatChooseListener() {
                @Override
                public void onConfirm(TrainSeatChooseView.SeatChooseResult result) {
                    // An empty result still replaces the list, but it leaves the dialog open and
                    // the seat text unchanged.
                    mSelectedTrainSeatList = result.seats;
                    if (mSelectedTrainSeatList.size() > 0) {
                        if (mDialog != null) {
                            if (mSelectedTrainSeatList.size() > SHOW_LIMIT) {
                                mBinding.seatArrow.setVisibility(View.GONE);
                            } else {
                                mBinding.seatArrow.setVisibility(View.VISIBLE);
                            }
                            // Names are joined with ", " and the last two characters are cut; e.g.
                            // seats A and B give "A, B".
                            StringBuilder seatName = new StringBuilder();
                            for (GetGrabSeats.Seat mSelectedTrainSeat : mSelectedTrainSeatList) {
                                seatName.append(mSelectedTrainSeat.seatName).append(", ");
                            }
                            seatName = new StringBuilder(seatName.substring(0, seatName.length() - 2));
                            mBinding.seatText.setText(seatName.toString());
                            // The result price becomes the per-ticket price, and the package
                            // prices are refreshed from it.
                            mTicketMaxPrice = result.price;
                            resetPackage();
                            mDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onRefresh() {
                    if (mDialog != null) {
                        resetPackage();
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.setContentView(seatChooseView);
            mDialog.show();
        }
    }

    /**
     * 检查选择的车次
     */
    private boolean checkTrainNo() {
        // An empty text or the suggest-multiple placeholder counts as no train chosen.
        if (!TextUtils.isEmpty(mBinding.trainNoText.getText()) && !mBinding.trainNoText.getText().toString().
                equals(getResources().getString(R.string.train_order_grab_suggest_multiple))) {
            return true;
        } else {
            UiUtils.showToast(mContext, R.string.train_order_grab_tips_no_train_no);
            return false;
        }
    }

    /**
     * 检查坐次
     */
    private boolean checkTrainSeat() {
        // Uses the same rule as checkTrainNo: empty text or the placeholder means no seat.
        if (!TextUtils.isEmpty(mBinding.seatText.getText()) && !mBinding.seatText.getText().toString().equals(getResources().getString(R.string.train_order_grab_suggest_multiple))) {
            return true;
        } else {
            UiUtils.showToast(mContext, R.string.train_order_grab_tips_no_seat);
            return false;
        }
    }

    /**
     * 检查乘客
     */
    private boolean checkPassenger() {
        // Only adults are checked, so children alone fail.
        if (mSelectedAdults == null || mSelectedAdults.size() == 0) {
            //这里只检测了成人
            UiUtils.showToast(mContext, R.string.train_order_grab_tips_no_passenger);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查联系人电话
     */
    private boolean checkTicketPhone() {
        // Any text whose length is not exactly 11 fails; the text is not trimmed, so surrounding
        // spaces count toward the length.
        if (TextUtils.isEmpty(mBinding.ticketPhoneEdit.getText().toString()) || mBinding.ticketPhoneEdit.getText().toString().length() != 11) {
            UiUtils.showToast(mContext, R.string.train_order_grab_tips_no_ticket_phone);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 清除已选车次
     */
    private void clearTrainNO() {
        // Called when the date, a station or the station order changes, since chosen trains belong
        // to the old search. The tips go back to their default text and the seats are cleared too.
        mSelectedTrainNoList.clear();
        mBinding.trainNoText.setText("");
        mBinding.trainNoArrow.setVisibility(View.VISIBLE);
        mBinding.grabTimeTips.setText(R.string.train_order_grab_time_tips);
        clearTrainSeat();
    }

    /**
     * 清除已选车次对应的信息
     */
    private void clearTrainSeat() {
        // In fixed-ticket mode the ticket's seat and price stay in place; otherwise the seat text
        // is blanked and the per-ticket price set to 0.
        mSelectedTrainSeatList.clear();
        if (getDefaultSeat() != null) {
            mSelectedTrainSeatList.add(getDefaultSeat());
            mBinding.seatText.setText(mSelectedTrainSeatList.get(0).seatName);
            mBinding.seatArrow.setVisibility(View.VISIBLE);
            mTicketMaxPrice = mSelectedTrainSeatList.get(0).ticketMaxPrice;
        } else {
            mBinding.seatText.setText("");
            mBinding.seatArrow.setVisibility(View.VISIBLE);
            mTicketMaxPrice = 0.0f;
        }
    }

    /**
     * 选中默认的座次
     */
    private GetGrabSeats.Seat getDefaultSeat() {
        // Builds a new object on each call. Only a ticket in the params gives a seat; otherwise
        // the result is null.
        GetGrabSeats.Seat defaultSeat = null;
        if (mGrabParams != null && mGrabParams.ticket != null) {
            defaultSeat = new GetGrabSeats.Seat();
            defaultSeat.seatCode = mGrabParams.ticket.seatCode;
            defaultSeat.seatName = mGrabParams.ticket.seatName;
            defaultSeat.ticketMaxPrice = mGrabParams.ticket.price;
        }
        return defaultSeat;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the params under the same "params" key that onCreate reads.
        outState.putSerializable("params", mGrabParams);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mGrabParams = (GrabParams) savedInstanceState.getSerializable("params");
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Adds a menu item that opens the grab instructions page in the web view.
        getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.train_grab_tips, new Runnable() {
            @Override
            public void run() {
                Tracker.trackEvent(mContext,EVENT_ID,"qiangpiaoshuoming");
                WebViewActivity.startActivity(GrabStepOneActivity.this,
                        new CommonStartParams("https://zhuanti.example/zhuanti/notice/huoche/grabTicketInstr.html"));
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 拦截器通过后加载数据
     */
    @Override
    protected void invoked() {
        // Runs the first data load; the retry button also calls initData.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(m12306Receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pick that changes the search (date, start station or end station) clears the chosen
        // trains and seats.
        if (REQUEST_CODE_CHOSE_DATE == requestCode && resultCode == Activity.RESULT_OK) {
            CalendarSelectActivity.SelectResult activityResult = CalendarSelectActivity.getActivityResult(data);
            mDateChosen = activityResult.date;
            mBinding.departureDateText.setText(getDate(mDateChosen));
            clearTrainNO();
        } else if (REQUEST_CODE_CHOSE_START_CITY == requestCode && resultCode == Activity.RESULT_OK) {
            mSelectedDeptCity = TrainStationListActivity.getActivityResult(data);
            mBinding.headViewOne.setFromStation(mSelectedDeptCity);
            clearTrainNO();
        } else if (REQUEST_CODE_CHOSE_END_CITY == requestCode && resultCode == Activity.RESULT_OK) {
            mSelectedDestCity = TrainStationListActivity.getActivityResult(data);
            mBinding.headViewOne.setToStation(mSelectedDestCity);
            clearTrainNO();
        } else if (REQUEST_CODE_CHOSE_TRAIN_NO == requestCode && resultCode == Activity.RESULT_OK) {
            // A null result becomes an empty list. The text is rebuilt as the train numbers joined
            // by ", " with the last separator cut; e.g. A and B give "A, B".
            mSelectedTrainNoList = TrainAlternateListActivity.getSelectedTrainNo(data);
            if (mSelectedTrainNoList == null) {
                mSelectedTrainNoList = new ArrayList<>();
            }
            if (mSelectedTrainNoList != null && mSelectedTrainNoList.size() > 0) {
                if (mSelectedTrainNoList.size() > SHOW_LIMIT) {
                    mBinding.trainNoArrow.setVisibility(View.GONE);
                } else {
                    mBinding.trainNoArrow.setVisibility(View.VISIBLE);
                }
                StringBuilder sb = new StringBuilder();
                for (TrainList.Schedule trainNO : mSelectedTrainNoList) {
                    sb.append(trainNO.trainNo).append(", ");
                }
                String result = sb.substring(0, sb.length() - 2);
                mBinding.trainNoText.setText(result);
                // Only free-choice mode takes the first schedule and query key from the result and
                // fetches tips; in fixed-train mode initData took them from trainInfo.
                if (mGrabParams == null) {
                    mFirstSchedule = TrainAlternateListActivity.getSelectedFirstFromTime(data);
                    mQueryKey = TrainAlternateListActivity.getQueryKey(data);
                    getGrabTips(mFirstSchedule);
                }
            }
            // Seats are cleared and the seat dialog reopened on every train result, even an empty
            // one.
            clearTrainSeat();
            showSeatDialog();
        } else if (REQUEST_CODE_INSURANCE == requestCode && resultCode == Activity.RESULT_OK) {
            mBinding.servicePackageView.restoreFromIntent(data);
        } else if (REQUEST_CODE_CONTACTS == requestCode && resultCode == Activity.RESULT_OK) {
            // The chosen contact's phone number goes into the phone field with the cursor at the
            // end; nothing changes when no contact info comes back.
            Uri contactsData = data.getData();
            ContactInfo contactInfo = ContactPicker.queryContact(this, contactsData);
            if (contactInfo != null) {
                mBinding.ticketPhoneEdit.setText(contactInfo.getPhoneNumber());
                mBinding.ticketPhoneEdit.setSelection(mBinding.ticketPhoneEdit.getText().toString().trim().length());
            }
        }
        // 12306登录回调
        if (108 == requestCode && resultCode == Activity.RESULT_OK) {
            mBinding.trainLogin.updateLoginState(mContext);
            // A successful login sets the 12306 mode only while the login entry is shown, which
            // initData hides when the night flag is set.
            mOrderType = mBinding.trainLogin.getVisibility() == View.VISIBLE ? ORDER_12306 : NORMAL_ORDER;
            resetModel();
        } else if (TrainLoginActivity.REQUEST_CODE_CHANGE == requestCode && resultCode == Activity.RESULT_OK) {
            mBinding.trainLogin.updateLoginState(mContext);
            mOrderType = ORDER_12306;
            resetModel();
        } else if (REQUEST_CODE_CHILD_TICKET == requestCode && resultCode == Activity.RESULT_OK) {
            mBinding.passengersView.handleEditResult(data);
            onPassengerChanges();
        }
    }

    /**
     * 乘客变化时为ui刷新
     */
    private void onPassengerChanges() {
        // The cached adult and child lists feed the price sums and step two, so they are refreshed
        // from the view before the prices are recomputed. mReceiver gets the full selection.
        mSelectedAdults = mBinding.passengersView.getSelectedAdults();
        mSelectedChildren = mBinding.passengersView.getSelectedChildren();
        mReceiver.setPassengers(mBinding.passengersView.getSelectedPassengers());
        onTotalPriceChanged();
    }

    /**
     * 乘客登录状态变化时重置乘客ui
     */
    private void resetModel() {
        // The selection is emptied because the passenger list changes with the mode.
        mBinding.passengersView.setSelectedPassengers(new ArrayList<Linker>());
        if (mOrderType == ORDER_12306) {
            mBinding.passengersView.setTrainModel(2);
        } else {
            mBinding.passengersView.setTrainModel(1);
        }
        mSelectedAdults = mBinding.passengersView.getSelectedAdults();
        mSelectedChildren = mBinding.passengersView.getSelectedChildren();
        mReceiver.setPassengers(mBinding.passengersView.getSelectedPassengers());
        onTotalPriceChanged();
    }

    /**
     * 总价改变
     */
    private void onTotalPriceChanged() {
        resetPackageUI();
    }

    /**
     * 总价发生变化时更新保险ui
     */
    private void resetPackageUI() {
        // Ticket sum without the package; e.g. a price of 100 with two adults and one child gives
        // 300.
        float totalPrice = getTotalPrice(FeeType.ADULTS, FeeType.CHILDREN);
        mBinding.servicePackageView.setTotalPrice(totalPrice);
    }

    /**
     * 抢票保险重置
     */
    private void resetPackage() {
        // Sets the same sum as resetPackageUI, and also passes the per-ticket price as the unit
        // price; it is called after seat changes.
        float totalPrice = getTotalPrice(FeeType.ADULTS, FeeType.CHILDREN);
        mBinding.servicePackageView.setTotalPrice(totalPrice);
        mBinding.servicePackageView.setUnitPrice(mTicketMaxPrice);
    }

    /**
     * 求和入口
     */
    private float getTotalPrice(@Nullable FeeType... feeTypes) {
        // Each fee type adds its part once for every time it appears. A null or empty argument
        // list gives 0, and other fee types add nothing.
        float totalPrice = 0;
        if (feeTypes == null || feeTypes.length == 0) {
            return totalPrice;
        }
        for (FeeType feeType : feeTypes) {
            if (feeType == FeeType.ADULTS) {
                totalPrice += getAdultsPrice();
            } else if (feeType == FeeType.CHILDREN) {
                totalPrice += getChildrenPrice();
            } else if (feeType == FeeType.INSURANCE) {
                totalPrice += getPackagePrice();
            }
        }
        return totalPrice;
    }

    /**
     * 获取成人总票价
     */
    private float getAdultsPrice() {
        // The per-ticket price times the adult count; e.g. 100 with three adults gives 300, and a
        // null list gives 0.
        return mSelectedAdults == null
                ? 0
                : mTicketMaxPrice * mSelectedAdults.size();
    }

    /**
     * 获取儿童总票价
     */
    private float getChildrenPrice() {
        return mSelectedChildren == null
                ? 0
                : mTicketMaxPrice * mSelectedChildren.size();
    }

    /**
     * 获取保险金额
     */
    private float getPackagePrice() {
        // 保险（注意：这里已经是多人价格了)
        return mSelectedPackage == null
                ? 0
                : (mSelectedPackage.price * (mSelectedAdults.size() + mSelectedChildren.size()));
    }

    /**
     * 监听乘客改变
     */
    @NonNull private OrderWriterReceiver mReceiver = new OrderWriterReceiver() {
        // Sets the view's selection to the broadcast list. The cached adult and child lists in
        // this class are not updated in this method.
        @Override
        public void onPassengersChanged(ArrayList<Linker> passengers) {
            mBinding.passengersView.setSelectedPassengers(passengers);
        }
    };
    /**
     * 监听登录状态切换
     */
    @NonNull private BroadcastReceiver m12306Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // Other actions are ignored. After the mode is set, the passenger selection is reset
            // for it.
            if ("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED".equals(intent.getAction())) {
                mBinding.trainLogin.updateLoginState(mContext);
                // The mode is taken from preferences here, and stays normal while initData hides
                // the login entry for the night flag.
                mOrderType = TrainPreferences.isMarkFor12306(getContext())
                        && mBinding.trainLogin.getVisibility() == View.VISIBLE ? ORDER_12306 : NORMAL_ORDER;
                resetModel();

            }
        }
    };

    // 保险选择Binder
    private ServicePackageSelectionView.ServiceParam createServicePackageParam() {
        // The ticket amount starts at 0; actual prices arrive later through setTotalPrice and
        // setUnitPrice.
        ServicePackageSelectionView.ServiceParam param = new ServicePackageSelectionView.ServiceParam();
        param.projectType = TrainProject.projectType; // 抢票服务
        param.cityName = "";
        param.ticketAmount = Float.parseFloat("0");
        param.requestCode = REQUEST_CODE_INSURANCE;
        param.isGrabTicket = true; // 是否为抢票保险，固定为true
        return param;
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked after the superclass handles the press.
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }
}
