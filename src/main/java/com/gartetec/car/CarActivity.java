/*
 * Booking screen where the user picks a start point, an end point and a use time, sees an
 * estimated price, and moves on to car-type selection or order writing. Each choice fills the
 * shared request body mReqBody. Once every field is filled, getCarEstimate sends an estimate
 * request, and the response is kept in mResBody. Address search returns through onActivityResult
 * with codes 12 and 13, the car-type list with 11, and a resubmit with 18. doSubmit saves both
 * places through CityInfoCache, and initCacheCityInfo reads them back on the next onCreate.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.car.addresssearch.AddressSearchActivity;
import com.gartetec.car.widget.ObservableHorizontalScrollView;
import app.params.CommonStartParams;
import com.gartetec.common.AllProject;
import com.gartetec.common.bulletinbar.BulletinBarView;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.webservice.carqueryhandler.GetCarServiceList;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;
import com.gartetec.webservice.locationhandler.GetPlace;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import date.DateFormatOptions;
import date.DateUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.ui.ToastUtils;

/**
 * 叫车页面
 */
public class CarActivity extends BaseActivity {

    /**
     * Passed to the bulletin bar as its event id.
     */
    private static final String EVENT_TAG = "cbd_012";
    /**
     * Minimum lead time for the ride; chooseDate uses it as the earliest selectable moment counted
     * from now.
     */
    private static final int MINUTES_LATER = 30;

    private String mStartAddress;
    private String mEndAddress;
    private String mStartPosition;
    private String mEndPosition;
    private TextView mStartPointText;
    private TextView mEndPointText;
    TextView mUseTimeText;
    private TextView mPriceAboutText;
    /**
     * Created once per activity and changed in place by the cached places, the address results and
     * the rest of the booking flow. doSubmit and jumpToEstimateList hand this same reference to
     * the next pages.
     */
    GetEstimatedDetail.ReqBody mReqBody = new GetEstimatedDetail.ReqBody();
    /**
     * Null until an estimate arrives and reset to null by init(). isParamCorrect treats null as
     * not yet loaded and requests an estimate instead of passing.
     */
    GetEstimatedDetail.ResBody mResBody;
    String mSelectedCity;

    // 保存当前选择的日期，日历中默认选中该日期
    Date mChosenDate;
    /**
     * getCurrentItemPosition is the index into mResBody.carTypeList that jumpToEstimateList and
     * doSubmit use.
     */
    ObservableHorizontalScrollView mCarTypeScrollView;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CarActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_home);

        // load(2) is called before setEventId, so the id is set after loading starts.
        BulletinBarView bulletinBar = findViewById(R.id.bulletinBar);
        bulletinBar.load(2);
        bulletinBar.setEventId(EVENT_TAG);

        // 起点选择
        findViewById(R.id.ll_car_home_start_point).setOnClickListener(new StartPointClickListener(this));
        // 终点选择
        findViewById(R.id.ll_car_home_end_point).setOnClickListener(new EndPointClickListener(this));
        findViewById(R.id.ll_car_home_use_time).setOnClickListener(new UseTimeClickListener(this));
        findViewById(R.id.ll_car_home_price_about).setOnClickListener(new PriceAboutClickListener(this));
        // 确认写单
        findViewById(R.id.bt_car_home_sure).setOnClickListener(new SubmitClickListener(this));

        mStartPointText = findViewById(R.id.tv_car_home_start_point);
        mEndPointText = findViewById(R.id.tv_car_home_end_point);
        mUseTimeText = findViewById(R.id.tv_car_home_use_time);
        mPriceAboutText = findViewById(R.id.tv_car_home_price_about);
        mCarTypeScrollView = findViewById(R.id.hsv_car_home_type);
        // init() clears the car types on this scroll view, so the view must be found and given its
        // callback before init() runs.
        mCarTypeScrollView.setCallback(new CarTypeScrollCallback(this));

        init();
        // Runs after init(), so cached places only fill fields and do not trigger an estimate by
        // themselves.
        initCacheCityInfo();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen: it opens MainActivity with pageIndex 1 and then
        // finishes this activity.
        AllProject params = new AllProject();
        params.pageIndex = 1;
        MainActivity.startActivity(this, new CommonStartParams(params));
        finish();
    }

    /**
     * Drops any previous estimate: clears mResBody, empties the car-type strip and shows a price
     * of 0. It is called whenever start and end become equal.
     */
    private void init() {
        mResBody = null;
        mCarTypeScrollView.bindCarTypes(null);
        setPriceText("0");
    }

    /**
     * 设置预计价格
     */
    final void setPriceText(String orgPrice) {
        // 如果价格是 "" 则设置为"0"
        String price = TextUtils.isEmpty(orgPrice) ? "0" : orgPrice;

        SpannedTextBuilder builder = new SpannedTextBuilder();
        // The formatted amount is added in orange at list text size, followed by the currency word
        // in orange at the smaller size.
        builder.append(new StyledTextBuilder(PriceFormatter.format(price)).setColor(getResources().getColor(R.color.orange))
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));
        builder.append(new StyledTextBuilder(getString(R.string.rmb_static_word)).setColor(getResources().getColor(R.color.orange))
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_small)));
        mPriceAboutText.setText(builder.build());
    }

    /**
     * 初始化本地缓存的城市信息,如果有的话
     */
    private void initCacheCityInfo() {
        CarPlaceInfo fromInfo = CityInfoCache.getStartPlace(mContext);
        CarPlaceInfo toInfo = CityInfoCache.getEndPlace(mContext);
        if (fromInfo != null) {
            // The cached start city fills both city and cityName. A cached start place alone is
            // not enough for an estimate, because getCarEstimate also needs endCity and the time.
            mReqBody.city = fromInfo.city;
            mReqBody.cityName = fromInfo.city;
            mReqBody.startCity = fromInfo.cityCode;
            mReqBody.startLatitude = fromInfo.latitude;
            mReqBody.startLongitude = fromInfo.longitude;
            mStartAddress = fromInfo.address;
            mStartPosition = fromInfo.placeName;
            mStartPointText.setText(mStartPosition);
        }
        if (toInfo != null) {
            // The end place restores only the end city code, the coordinates and the labels.
            mReqBody.endCity = toInfo.cityCode;
            mReqBody.endLatitude = toInfo.latitude;
            mReqBody.endLongitude = toInfo.longitude;
            mEndAddress = toInfo.address;
            mEndPosition = toInfo.placeName;
            mEndPointText.setText(mEndPosition);
        }
    }

    /**
     * 坐标定位获取地点信息
     *
     * @param isStarting true为始发地，false为终到点
     * @param latitude string 纬度
     * @param longitude string 经度
     */
    private void getCityInfoByCoordinate(boolean isStarting, String latitude, String longitude) {
        GetPlace.ReqBody reqBody = new GetPlace.ReqBody();
        reqBody.lat = latitude;
        reqBody.lng = longitude;
        // The city codes in mReqBody are not set here; they depend on how GetPlaceTask handles the
        // reply for the given isStarting flag.
        new GetPlaceTask(this, this, new GetPlace(mContext), reqBody, isStarting).startRequest();
    }

    /**
     * 可以获取估价,获取当前的车型,获取当前的估价
     *
     * @param showLoading 是否显示loading
     */
    final void getCarEstimate(boolean showLoading) {
        // The request is sent only when all city fields, all four coordinates, the time and both
        // place names are present. Otherwise the call does nothing, with no toast.
        if (!TextUtils.isEmpty(mReqBody.city) && !TextUtils.isEmpty(mReqBody.cityName)
                && !TextUtils.isEmpty(mReqBody.startCity) && !TextUtils.isEmpty(mReqBody.endCity)
                && !TextUtils.isEmpty(mReqBody.startLongitude) && !TextUtils.isEmpty(mReqBody.startLatitude)
                && !TextUtils.isEmpty(mReqBody.endLongitude) && !TextUtils.isEmpty(mReqBody.endLatitude)
                && !TextUtils.isEmpty(mReqBody.time) && mStartPosition != null && mEndPosition != null) {
            // A start equal to the end clears the old estimate through init() instead of sending a
            // request.
            if (mEndPosition.equals(mStartPosition)) {
                ToastUtils.showToast(mContext, R.string.car_home_same_station_warning);
                init();
                return;
            }

            HttpTask task = new EstimatedDetailTask(this, this, new GetEstimatedDetail(), mReqBody, showLoading);
            if (showLoading) {
                // With showLoading the task gets a dialog UI effect before it starts; without it
                // the request runs with no UI effect.
                task.appendUIEffect(DialogConfig.build(true)).startRequest();
            } else {
                task.startRequest();
            }
        }
    }

    /**
     * 拼接日期、星期和时分组成的时间文本
     */
    final String getParamTime(Date selectDate) {
        StringBuilder time = new StringBuilder();
        DateFormatOptions dateOption = new DateFormatOptions(mContext);
        // The date part uses month and day units with no year unit, then a space and the weekday.
        // The hour and minute units follow, with an empty unit after the minutes.
        dateOption.setDateUnits(0, R.string.month, R.string.day);
        time.append(DateUtils.format(selectDate, dateOption));
        time.append(" ").append(DateUtils.formatWeekday(selectDate, true));

        DateFormatOptions hourMinuteOption = new DateFormatOptions(mContext);
        hourMinuteOption.setTimeUnits(R.string.hour, R.string.minute, R.string.empty);
        time.append(" ").append(DateUtils.format(selectDate, hourMinuteOption));
        return time.toString();
    }

    /**
     * 跳转到选择车辆页面
     */
    final void jumpToEstimateList() {
        // With no usable estimate, isParamCorrect either shows a toast or, when mResBody is null,
        // starts an estimate request. In both cases it returns false when mResBody is null, so the
        // code below runs only when mResBody is not null.
        if ((mResBody == null || mResBody.carTypeList == null || mResBody.carTypeList.size() == 0)) {
            if (!isParamCorrect()) {
                return;
            }
        }

        // Only opens the list when the scroll view's current index is inside the list; it is -1
        // while no car type is selected. Request code 11 is handled in onActivityResult.
        if (mResBody.carTypeList != null && mCarTypeScrollView.getCurrentItemPosition() >= 0
                && mResBody.carTypeList.size() > mCarTypeScrollView.getCurrentItemPosition()) {
            CarEstimateListActivity.startActivityForResult(this, 11, mReqBody, mResBody,
                    mResBody.carTypeList.get(mCarTypeScrollView.getCurrentItemPosition()).cartypeID);
        }
    }

    /**
     * 选择日期弹出框.
     */
    final void chooseDate() {
        // 如果已经超了使用时间,初始时间设置为30分钟后
        Calendar cal = Calendar.getInstance();
        // Example: at 14:00 the minimum is 14:30. An earlier choice of 14:20 is replaced by 14:30,
        // while 15:00 is kept as the preselected date.
        cal.add(Calendar.MINUTE, MINUTES_LATER);
        Date minDate = cal.getTime();
        Date selectedDate = minDate;

        if (mChosenDate != null && mChosenDate.after(minDate)) {
            selectedDate = mChosenDate;
        }
        // Upper bound is DateUtils.offsetDate applied to minDate with an offset of 10.
        new UseTimeDialog(this, this, getString(R.string.car_home_use_time), minDate, DateUtils.offsetDate(minDate, 10), selectedDate,
                getString(R.string.car_home_immediate)).show();
    }

    // 跳转到写单页面
    final void doSubmit() {
        if (isParamCorrect()) {
            // FIXME 重复的判断
            if (mStartPosition.equals(mEndPosition)) {
                // 起点和终点相同情况
                ToastUtils.showToast(mContext, R.string.car_home_same_station_warning);
            } else {
                CarWriteOrderActivity.CarWriteOrderRequest request = new CarWriteOrderActivity.CarWriteOrderRequest();

                request.reqBody = mReqBody;
                request.resBody = mResBody;
                request.starDetailAddress = mStartAddress;
                request.endDetailAddress = mEndAddress;
                // 这里用于获得当前设置的时间
                request.startTime = DateUtils.formatDateTime(mChosenDate, true, true);
                request.startCityPosition = mStartPosition;
                request.endCityPosition = mEndPosition;

                // Passes the index of the selected car type, not its id, so the order page reads
                // it against the same carTypeList given in resBody.
                request.carTypePosition = mCarTypeScrollView.getCurrentItemPosition();

                // The places are cached only after the order page has been started, and only on
                // this successful path.
                CarWriteOrderActivity.startActivity(this, request);

                // 保存当前选择的地点信息到本地,页面再次进来时，默认使用保存的信息
                CarPlaceInfo from = new CarPlaceInfo(mReqBody.cityName, mReqBody.startCity, mReqBody.startLongitude, mReqBody.startLatitude,
                        mStartAddress, mStartPosition);
                CityInfoCache.saveStartPlace(mContext, from);
                CarPlaceInfo to = new CarPlaceInfo(mReqBody.endCity, mReqBody.endCity, mReqBody.endLongitude, mReqBody.endLatitude,
                        mEndAddress, mEndPosition);
                CityInfoCache.saveEndPlace(mContext, to);
            }
        }
    }

    /**
     * 校验起点、终点和用车时间,估价数据未获取时重新请求
     *
     * @return 参数是否正确,true 为正确
     */
    private boolean isParamCorrect() {
        boolean result = false;

        String fromCode = mReqBody.startCity;
        String toCode = mReqBody.endCity;
        String startTime = mReqBody.time;

        // 叫车地点和目的地点不能相同
        if (mStartPosition != null && mStartPosition.equals(mEndPosition)) {
            ToastUtils.showToast(mContext, R.string.car_home_same_station_warning);
        } else if (mEndPosition != null && mEndPosition.equals(mStartPosition)) {
            ToastUtils.showToast(mContext, R.string.car_home_same_station_warning);
        } else if (TextUtils.isEmpty(fromCode)) {
            ToastUtils.showToast(mContext, R.string.car_home_start_point_hint);
        } else if (TextUtils.isEmpty(toCode)) {
            ToastUtils.showToast(mContext, R.string.car_home_end_point_hint);
        } else if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showToast(mContext, R.string.car_home_time_hint);
        } else if (mResBody == null) {
            // 数据未获取到
            getCarEstimate(true);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 选择车型返回的处理
            if (requestCode == 11) {
                // Code 11 comes from jumpToEstimateList. Only the first supplier's car type is
                // selected; an empty or null supplier list leaves the selection unchanged.
                GetCarServiceList.ResBody.CarServiceList carServiceList = CarEstimateListActivity.getActivityResult(data).carServiceList;
                if (carServiceList.supplierList != null && carServiceList.supplierList.size() > 0) {
                    // 默认选中第一个车型
                    String carTypeID = carServiceList.supplierList.get(0).carTypeId;
                    mCarTypeScrollView.selectCarType(carTypeID);
                }
            } else if (requestCode == 12) {
                // 设置始发地位置
                AddressSearchActivity.AddressResult result = AddressSearchActivity.getActivityResult(data);
                // Coordinates and labels are replaced before the equality check, so a start equal
                // to the end still shows the new name while init() clears the estimate.
                mReqBody.startLongitude = result.address.placeCoord.lng;
                mReqBody.startLatitude = result.address.placeCoord.lat;
                mStartAddress = result.address.placeAddress;
                mStartPosition = result.address.placeName;
                mStartPointText.setText(mStartPosition);
                if (mStartPosition.equals(mEndPosition)) {
                    ToastUtils.showToast(mContext, R.string.car_home_same_station_warning);
                    init();
                } else {
                    // Reverse lookup of the new point runs only when the start differs from the
                    // end; otherwise the start city code keeps its old value.
                    getCityInfoByCoordinate(true, mReqBody.startLatitude, mReqBody.startLongitude);
                }
            } else if (requestCode == 13) {
                // 设置终到点位置
                AddressSearchActivity.AddressResult result = AddressSearchActivity.getActivityResult(data);
                mReqBody.endLongitude = result.address.placeCoord.lng;
                mReqBody.endLatitude = result.address.placeCoord.lat;
                mEndAddress = result.address.placeAddress;
                mEndPosition = result.address.placeName;
                mEndPointText.setText(mEndPosition);
                // Mirrors the start-point case: on a match the estimate is cleared and the end
                // city code is not looked up again.
                if (mEndPosition.equals(mStartPosition)) {
                    ToastUtils.showToast(mContext, R.string.car_home_same_station_warning);
                    init();
                } else {
                    getCityInfoByCoordinate(false, mReqBody.endLatitude, mReqBody.endLongitude);
                }
            } else if (requestCode == 18) {
                // Code 18 retries the submit with the current state.
                doSubmit();
            }
        }
    }

    /**
     * 保存的上下车点信息
     */
    public static class CarPlaceInfo implements Serializable {
        /**
         * Holds one picked place as strings so it can be saved by CityInfoCache and restored into
         * mReqBody by initCacheCityInfo.
         */
        public String city;
        public String cityCode;
        public String longitude;
        public String latitude;
        public String address;
        public String placeName;

        public CarPlaceInfo(String city, String cityCode, String longitude, String latitude, String address, String placeName) {
            this.city = city;
            this.cityCode = cityCode;
            this.longitude = longitude;
            this.latitude = latitude;
            this.address = address;
            this.placeName = placeName;
        }

        @Override
        public String toString() {
            // Serialises the object to JSON, so logging or string use shows every field.
            return JsonUtils.toJson(this);
        }
    }
}
