/*
 * Collects the passenger's name and phone number for a priced car trip and submits the
 * create-order request. The launch intent carries a CarWriteOrderRequest holding the estimate
 * request and response, the addresses, the start time, the city positions and the chosen car-type
 * index, and it is saved and restored across recreation. After the login-check step the member's
 * previous passengers are fetched into mUserCarList. The passenger fields can be filled from a
 * picked contact (REQUEST_CODE_CONTACTS), and extra requirements come back from
 * CustomerRequirementActivity under request code 15 and are joined into mCarCreateOderReq.msg. On
 * submit the inputs are validated, the order request is filled from the launch data and sent with
 * a dialog effect, and then the passenger is saved.
 */
package com.gartetec.car;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.widget.NoScrollListView;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.webservice.carcommonhandler.AddUsedCarPerson;
import com.gartetec.webservice.carcommonhandler.GetUsedCarPerson;
import com.gartetec.webservice.carorderhandler.CarCreateOrder;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.contacts.ContactInfo;
import app.contacts.ContactPicker;
import com.gartetec.androidcommon.ui.BaseListAdapter;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.ViewFinder;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 订单填写页
 */
public class CarWriteOrderActivity extends ProxyActivity implements View.OnClickListener {
    /**
     * Tag for every tracking event on this page, told apart by per-action labels.
     */
    private static final String EVENT_TAG = "cbd_017";

    /**
     * Result code matched in onActivityResult to read a contact picked from the address book.
     */
    static final int REQUEST_CODE_CONTACTS = 100;
    /**
     * Key used both for the launch extra and for the saved instance state.
     */
    private static final String EXTRA_CAR_ACTIVITY_REQUEST = "activityRequest";

    /**
     * Stays null if the activity was opened without the extra. carCreateOrderRequest checks for
     * this before using it.
     */
    private CarWriteOrderRequest mActivityReq;

    EditText mPassengerNameEdi;
    EditText mPassengerPhoneEdi;
    NoScrollListView mHistoryPassengerListView;
    PassengerAdapter mHistoryPassengerAdapter;
    /**
     * Arrow image that is flipped between down and up whenever the history list is hidden or
     * shown.
     */
    private ImageView mHistoryPassengerArrowsView;
    // 用车需求数据封装到mCarCreateOderReq中
    private CarCreateOrder.ReqBody mCarCreateOderReq = new CarCreateOrder.ReqBody();
    /**
     * 用戶用车记录詳情
     */
    List<GetUsedCarPerson.ResBody.UsedPersonList> mUserCarList = new ArrayList<GetUsedCarPerson.ResBody.UsedPersonList>();
    /**
     * 用户用车需求列表
     */
    private List<String> mCarDemandList;
    /**
     * Free-text requirement returned by CustomerRequirementActivity. It is passed back to that
     * screen so the text is shown again there.
     */
    private String mExtraDemand;

    /**
     * Shows the combined requirement text stored in mCarCreateOderReq.msg.
     */
    private TextView mUserDemandText;

    /**
     * The activity launches only if ParamValidator.isNull reports none of these fields as null;
     * otherwise nothing opens. carTypePosition is an int, so it is boxed here and can never be
     * null.
     */
    public static void startActivity(Activity context, CarWriteOrderRequest activityRequest) {
        // 检查参数合法性
        if (!ParamValidator.isNull(activityRequest.reqBody, "reqBody")
                && !ParamValidator.isNull(activityRequest.resBody, "resBody")
                && !ParamValidator.isNull(activityRequest.starDetailAddress, "starDetailAddress")
                && !ParamValidator.isNull(activityRequest.endDetailAddress, "endDetailAddress")
                && !ParamValidator.isNull(activityRequest.startTime, "startTime")
                && !ParamValidator.isNull(activityRequest.startCityPosition, "startCityPosition")
                && !ParamValidator.isNull(activityRequest.endCityPosition, "endCityPosition")
                && !ParamValidator.isNull(activityRequest.carTypePosition, "carTypePosition")
                ) {
            Intent intent = new Intent(context, CarWriteOrderActivity.class);
            intent.putExtra(EXTRA_CAR_ACTIVITY_REQUEST, activityRequest);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_write_order);
        // This is null when the extra is missing. carCreateOrderRequest then returns without
        // sending anything.
        mActivityReq = (CarWriteOrderRequest) getIntent().getSerializableExtra(EXTRA_CAR_ACTIVITY_REQUEST);
        initView();
        // Fetching the passenger history waits for the login check, because it needs the stored
        // member id. invoked calls getUsedCarPersonRequest.
        addProxy(ProxyAction.LOGIN_CHECK);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address_book:
                EventTracker.trackEvent(mContext, EVENT_TAG, "tongxunlu"); //添加联系人;
                // The contacts permission is requested first, and ContactsPermissionCallback
                // receives the outcome.
                requestPermissions(new ContactsPermissionCallback(this), Manifest.permission.READ_CONTACTS);
                break;
            case R.id.rl_history_passenger:
                EventTracker.trackEvent(mContext, EVENT_TAG, "lishiccr"); //历史乘车人
                // Hides the soft keyboard before the history list is toggled, so the list is not
                // hidden under it.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // With no history entries, only a toast is shown and the list is never made
                // visible.
                if (mUserCarList.size() <= 0) { //当没有历史乘车人的时候
                    ToastUtils.showToast(mContext, R.string.car_write_passenger_history);
                } else {
                    // Each tap flips the list between GONE and VISIBLE, and the arrow image
                    // follows: down when hidden, up when shown.
                    if (mHistoryPassengerListView.getVisibility() == View.VISIBLE) {
                        mHistoryPassengerListView.setVisibility(View.GONE);
                        mHistoryPassengerArrowsView.setImageResource(R.drawable.arrow_down_disabled);
                    } else {
                        mHistoryPassengerListView.setVisibility(View.VISIBLE);
                        mHistoryPassengerArrowsView.setImageResource(R.drawable.arrow_up_disabled);
                    }
                }
                break;
            case R.id.rl_car_need:
                EventTracker.trackEvent(this, EVENT_TAG, "yongchexq");//用车需求
                // Request code 15 matches case 15 in onActivityResult. The current choices and
                // text are passed in so the requirement screen opens already filled.
                CustomerRequirementActivity.startActivityForResult(this, 15, mCarDemandList, mExtraDemand);
                break;
            case R.id.bn_submit:
                EventTracker.trackEvent(this, EVENT_TAG, "tijiaodingdan");//提交订单;
                carCreateOrderRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first, and the tracking event is
        // recorded after that.
        super.onBackPressed();
        EventTracker.trackEvent(this, EVENT_TAG, "fanhui");//填写订单;返回
    }

    @Override
    protected void invoked(ProxyAction proxyStep) {
        if (proxyStep == ProxyAction.LOGIN_CHECK) {
            getUsedCarPersonRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or requirement screen, are
        // ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTACTS:
                    // Reads the contact from the returned Uri, then fills the phone and name
                    // fields. Each cursor is moved to the end of its text.
                    ContactInfo contactInfo = ContactPicker.queryContact(this, data.getData());
                    mPassengerPhoneEdi.setText(contactInfo.getPhoneNumber());
                    mPassengerPhoneEdi.setSelection(mPassengerPhoneEdi.getText().length());
                    mPassengerNameEdi.setText(contactInfo.getDisplayName());
                    mPassengerNameEdi.setSelection(mPassengerNameEdi.getText().length());
                    break;
                case 15:
                    // The requirement screen's result replaces both the stored choices and the
                    // stored free text.
                    CustomerRequirementActivity.CustomerRequirementResult result = CustomerRequirementActivity.getActivityResult(data);
                    mExtraDemand = result.extraDemand;
                    mCarDemandList = result.carDemands;

                    // Each chosen requirement is followed by a space before the free text is
                    // added. For example, choices ["A","B"] with extra "C" give "A B C".
                    StringBuilder strBuilder = new StringBuilder();
                    for (int i = 0; i < mCarDemandList.size(); i++) {
                        strBuilder.append(mCarDemandList.get(i)).append(" ");
                    }
                    String carDemandText = strBuilder.toString();
                    // The same string is both sent as the order message and shown on the page.
                    mCarCreateOderReq.msg = carDemandText + mExtraDemand;
                    mUserDemandText.setText(mCarCreateOderReq.msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the launch data across activity recreation. onRestoreInstanceState reads it back
        // under the same key.
        outState.putSerializable(EXTRA_CAR_ACTIVITY_REQUEST, mActivityReq);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mActivityReq = (CarWriteOrderRequest) savedInstanceState.getSerializable(EXTRA_CAR_ACTIVITY_REQUEST);
    }

    /**
     * 初始化页面布局
     */
    private void initView() {
        mPassengerNameEdi = findViewById(R.id.et_passenger_name);
        // The name and phone fields each get their own click listener object, which holds this
        // activity.
        mPassengerNameEdi.setOnClickListener(new PassengerNameClickListener(this));

        mPassengerPhoneEdi = findViewById(R.id.et_passenger_phone);
        mPassengerPhoneEdi.setOnClickListener(new PassengerPhoneClickListener(this));

        findViewById(R.id.rl_address_book).setOnClickListener(this);
        findViewById(R.id.rl_history_passenger).setOnClickListener(this);

        mHistoryPassengerArrowsView = findViewById(R.id.iv_history_passenger_arrows);
        mHistoryPassengerListView = findViewById(R.id.lv_history_passenger);
        // The adapter is created without data, and getCount reads its data list.
        mHistoryPassengerAdapter = new PassengerAdapter(mContext, null);
        mHistoryPassengerListView.setAdapter(mHistoryPassengerAdapter);

        // 添加用车需求
        findViewById(R.id.rl_car_need).setOnClickListener(this);
        //用车需求
        mUserDemandText = this.findViewById(R.id.tv_user_demand);
        // 提交订单
        findViewById(R.id.bn_submit).setOnClickListener(this);
    }

    /**
     * Serializable, so it can go into an Intent extra and a Bundle. carTypePosition indexes
     * resBody.carTypeList, and the two position strings are copied to the order's startPosition
     * and endPosition.
     */
    public static class CarWriteOrderRequest implements Serializable {
        public GetEstimatedDetail.ReqBody reqBody; //向询价发送的请求
        public GetEstimatedDetail.ResBody resBody; //询价接口返回
        public String starDetailAddress; //出发地点详细信息
        public String endDetailAddress; //目的地点详细信息
        public String startTime; // 起租时间
        public String startCityPosition; // 起始城市位置
        public String endCityPosition; // 目的城市位置
        public int carTypePosition; // 车辆类型位置
    }

    /**
     * 创建订单
     */
    private void carCreateOrderRequest() {
        // Returns without any message when the launch data is missing or the estimate returned no
        // car types.
        if (mActivityReq == null || mActivityReq.resBody.carTypeList == null || mActivityReq.resBody.carTypeList.size() < 1) {
            return;
        }

        String name = mPassengerNameEdi.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, R.string.car_write_no_passenger_name_warning);
            return;
        }
        // Names longer than 10 characters are rejected. An 11-character name shows the warning and
        // sends nothing.
        if (name.length() > 10) {
            ToastUtils.showToast(mContext, R.string.car_write_passenger_name_no_correct_warning);
            return;
        }
        String phone = mPassengerPhoneEdi.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, R.string.car_write_passenger_phone);
            return;
        }

        // The phone format rules come from ParamValidator.isValidPhone, and any failure stops the
        // submit with a toast.
        if (!ParamValidator.isValidPhone(phone)) {
            ToastUtils.showToast(mContext, R.string.car_write_correct_phone);
            return;
        }
        //订单类型：1为拼车，0为独享
        mCarCreateOderReq.orderType = "0";
        //1=接机订单，2=快车订单，3=送机订单
        mCarCreateOderReq.type = "1";
        //是否是一口价。是1，不是0,传
        mCarCreateOderReq.isFixedPrice = "0";
        // These order flags are fixed for every order from this page and do not depend on user
        // input.
        mCarCreateOderReq.rent_time = "1";
        //是否立即预订 是1，否0
        mCarCreateOderReq.isAsap = "0";
        //是否是面付单(面付单是立即支付)。是1，不是0，传
        mCarCreateOderReq.isFacePay = "1";

        // The member id comes from stored preferences. Airport, flight and train codes are sent as
        // empty strings.
        mCarCreateOderReq.memberId = AppPreferences.getMemberId(mContext);
        mCarCreateOderReq.airCode = "";
        mCarCreateOderReq.flightNumber = "";
        mCarCreateOderReq.trainCode = "";
        mCarCreateOderReq.passengerName = name;
        mCarCreateOderReq.passengerPhone = phone;
        // Coordinates and cities are taken from the estimate request. Both city and startCity get
        // the start city.
        GetEstimatedDetail.ReqBody reqBody = mActivityReq.reqBody;
        mCarCreateOderReq.expectStartLng = reqBody.startLongitude;
        mCarCreateOderReq.expectStartLat = reqBody.startLatitude;
        mCarCreateOderReq.expectEndLng = reqBody.endLongitude;
        mCarCreateOderReq.expectEndLat = reqBody.endLatitude;
        mCarCreateOderReq.city = reqBody.startCity;
        mCarCreateOderReq.startCity = reqBody.startCity;
        mCarCreateOderReq.endCity = reqBody.endCity;
        // Position strings and detailed addresses come straight from the launch data.
        mCarCreateOderReq.startPosition = mActivityReq.startCityPosition;
        mCarCreateOderReq.endPosition = mActivityReq.endCityPosition;
        mCarCreateOderReq.startAddress = mActivityReq.starDetailAddress;
        mCarCreateOderReq.endAddress = mActivityReq.endDetailAddress;
        GetEstimatedDetail.ResBody resBody = mActivityReq.resBody;
        int carTypePosition = mActivityReq.carTypePosition;
        // carTypePosition must be a valid index into carTypeList. The guard above only ensures the
        // list is not empty, so for example position 2 with a 2-element list would throw
        // IndexOutOfBoundsException.
        mCarCreateOderReq.carTypeId = resBody.carTypeList.get(carTypePosition).cartypeID;
        mCarCreateOderReq.carTypeName = resBody.carTypeList.get(carTypePosition).carType;
        mCarCreateOderReq.time = mActivityReq.startTime;
        // DialogConfig.build adds a dialog UI effect to the create request. addUsedCarPerson runs
        // right after it starts, without waiting for the order result.
        new CreateOrderTask(this, this, new CarCreateOrder(), mCarCreateOderReq).appendUIEffect(DialogConfig.build()).startRequest();

        //添加乘客信息
        addUsedCarPerson();
    }

    /**
     * 乘客适配器
     */
    public class PassengerAdapter extends BaseListAdapter<GetUsedCarPerson.ResBody.UsedPersonList> {
        /**
         * Index of the highlighted row. It starts at 0, so the first row is shown as selected
         * until the value changes.
         */
        int selectedPosition = 0;

        public PassengerAdapter(Context context, List<GetUsedCarPerson.ResBody.UsedPersonList> datas) {
            super(context, datas);
        }

        @Override
        public int getCount() {
            // At most 4 passengers are listed. For example, 6 history entries show only the first
            // 4.
            return data.size() <= 4 ? data.size() : 4;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only a missing row view is inflated, and recycled rows are reused as they are.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_write_order_passenger, parent, false);
            }
            TextView nameText = ViewFinder.findView(convertView, R.id.tv_name);
            TextView phoneText = ViewFinder.findView(convertView, R.id.tv_phone);
            ImageView selectFlagView = ViewFinder.findView(convertView, R.id.iv_select_flag);
            final GetUsedCarPerson.ResBody.UsedPersonList person = data.get(position);
            // Rows that are not selected are reset on every bind. A recycled view may still carry
            // the flag and selected state from an earlier row.
            if (selectedPosition != position) {
                selectFlagView.setVisibility(View.GONE);
                nameText.setSelected(false);
                phoneText.setSelected(false);
            } else {
                nameText.setSelected(true);
                phoneText.setSelected(true);
                selectFlagView.setVisibility(View.VISIBLE);
            }
            nameText.setText(person.tUCPUserName);
            phoneText.setText(person.tUCPMobile);//手机号码
            // A new listener is attached on each bind with this row's position and person,
            // replacing any listener left on a recycled view.
            convertView.setOnClickListener(new PassengerItemClickListener(this, position, person));
            return convertView;
        }
    }

    /**
     * 保存乘客信息
     */
    private void addUsedCarPerson() {
        // Reads the name and phone from the fields again. These are the same values
        // carCreateOrderRequest has just validated.
        AddUsedCarPerson.ReqBody reqBody = new AddUsedCarPerson.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        reqBody.TUCPUserName = mPassengerNameEdi.getText().toString();
        reqBody.TUCPMobile = mPassengerPhoneEdi.getText().toString();
        new AddUsedCarPersonTask(this, this, new AddUsedCarPerson(mContext), reqBody).startRequest();
    }

    /**
     * 获取用户用车记录
     */
    private void getUsedCarPersonRequest() {
        String memberId = AppPreferences.getMemberId(mContext);
        // Without a member id, no request is sent and the history stays empty, so tapping the
        // history row only shows a toast.
        if (TextUtils.isEmpty(memberId)) {
            mUserCarList = new ArrayList<GetUsedCarPerson.ResBody.UsedPersonList>();
            return;
        }
        GetUsedCarPerson.ReqBody requestBody = new GetUsedCarPerson.ReqBody();
        requestBody.memberId = memberId;
        new GetUsedCarPersonTask(this, this, new GetUsedCarPerson(mContext), requestBody).startRequest();
    }

}
