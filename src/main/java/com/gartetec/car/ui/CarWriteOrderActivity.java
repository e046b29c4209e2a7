/*
 * Collects a passenger name and phone for a chartered-car order and submits it. The route, time
 * and quoted car types arrive as a serialized CarActivityRequest extra, put there by
 * startActivity. onCreate builds the views, then reads that extra and, for a logged-in member,
 * asks for the saved passengers. Results from the contacts picker and the requirement screen come
 * back through onActivityResult into the two text fields and the shared mCarCreateOderReq.
 * Submitting checks the fields, sends the user to login when needed, fills the request, then
 * starts the order creation and the saving of the passenger.
 */
package com.gartetec.car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.contacts.ContactQueryHelper;
import com.gartetec.androidcommon.contacts.ContactResult;
import com.gartetec.androidcommon.ui.widget.NoScrollListView;
import com.gartetec.common.AppSettings;
import com.gartetec.common.CbdApplication;
import com.gartetec.common.ui.LoginActivity;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.carcommonhandler.AddUsedCarPerson;
import com.gartetec.webservice.carcommonhandler.GetUsedCarPerson;
import com.gartetec.webservice.carorderhandler.CarCreateOrder;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车用车客填写订单Activity
 */
public class CarWriteOrderActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_CAR_ACTIVITY_REQUEST = "activityRequest";
    /**
     * These request codes let onActivityResult tell the contacts picker, the login screen and the
     * requirement editor (REQUEST_CODE_REDEMAND) apart; the three values differ, so each switch
     * case can be reached.
     */
    private static final int REQUEST_CODE_CONTACTS = 100;
    private static final int REQUEST_CODE_LOGIN = 101;

    EditText mPassengerNameEdi;
    EditText mPassengerPhoneEdi;
    NoScrollListView mHistoryPassengerListView;
    private RelativeLayout mAddressBookLayout;
    private RelativeLayout mHistoryPassengerLayout;
    HistoryPassengerAdapter mHistoryPassengerAdapter;
    private ImageView mHistoryPassengerArrowsView;
    private TextView mUserDemandText;
    private Button mSubmitBtn;
    private RelativeLayout mCarNeed;

    /**
     * Read once in initData. carCreateOrderRequest does nothing while this is null or holds no car
     * types.
     */
    private CarActivityRequest mActivityReq;

    /** 用车需求，用户手动填写的数据 */
    private String mExtraDemand;
    /**
     * Requirement labels the user ticked, kept so that reopening the requirement editor ticks them
     * again.
     */
    private List<String> mCarDemandList;
    private static final String EVENT_TAG = "cbd_017";

    /**
     * One request object serves the whole screen. msg is filled when requirements come back, and
     * the other fields are overwritten on each submit, so the requirement text carries over
     * between submits.
     */
    private CarCreateOrder.ReqBody mCarCreateOderReq = new CarCreateOrder.ReqBody();
    /**
     * Empty when the user is not logged in; carCreateOrderRequest reads it again before
     * addUsedCarPerson uses it.
     */
    private String memberId;
    /**
     * Starts empty. The history toggle treats an empty list as having no saved passengers and
     * shows a dialog instead of opening the list.
     */
    List<GetUsedCarPerson.ResBody.UsedPersonList> mUserCarList = new ArrayList<>();

    private static final int REQUEST_CODE_REDEMAND = 15; // 用车需求编辑界面的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_write_order);

        // initView runs first so the fields and the adapter exist before any data request starts.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mActivityReq = (CarActivityRequest) intent.getSerializableExtra(EXTRA_CAR_ACTIVITY_REQUEST);
        getUsedCarPersonRequest(); //常用乘车人
    }

    // 加载界面
    private void initView() {
        mPassengerNameEdi = findViewById(R.id.et_car_write_order_name);
        mPassengerNameEdi.setOnClickListener(new PassengerNameClickListener(CarWriteOrderActivity.this));
        mPassengerPhoneEdi = findViewById(R.id.et_car_write_order_phone);
        mPassengerPhoneEdi.setOnClickListener(new PassengerPhoneClickListener(CarWriteOrderActivity.this));
        mAddressBookLayout = findViewById(R.id.rl_car_write_option_contacts);
        mHistoryPassengerLayout = findViewById(R.id.rl_car_write_option_histroy);
        mHistoryPassengerArrowsView = findViewById(R.id.iv_car_write_order_arrows);
        mHistoryPassengerListView = findViewById(R.id.lv_car_write_order_histroy);
        // The adapter starts with no data.
        mHistoryPassengerAdapter = new HistoryPassengerAdapter(CarWriteOrderActivity.this, mContext, null);
        mHistoryPassengerListView.setAdapter(mHistoryPassengerAdapter);
        mCarNeed = findViewById(R.id.rl_car_write_order_carneed);
        mUserDemandText = findViewById(R.id.tv_car_write_order_carneed);
        mSubmitBtn = findViewById(R.id.btn_car_write_order);

        // 历史乘客
        mHistoryPassengerLayout.setOnClickListener(this);
        //用车需求
        mCarNeed.setOnClickListener(this);
        // 提交订单
        mSubmitBtn.setOnClickListener(this);
        // 通讯录
        mAddressBookLayout.setOnClickListener(this);
    }

    //常用乘车人查询接口
    private void getUsedCarPersonRequest() {
        // Without a member id no query is sent and the list is reset to empty, so tapping the
        // history entry shows the no-history dialog.
        memberId = CbdApplication.getMemberId(mContext);
        if (TextUtils.isEmpty(memberId)) { //判断是否登录
            mUserCarList = new ArrayList<>();
            return;
        }
        GetUsedCarPerson.ReqBody req = new GetUsedCarPerson.ReqBody();
        req.memberId = memberId;
        GetUsedCarPersonTask task = new GetUsedCarPersonTask(this, this, new GetUsedCarPerson(mContext), req);
        task.startRequest();
    }

    //添加用户联系人
    private void addUsedCarPerson() {
        // Uses the memberId field, which carCreateOrderRequest refreshes just before calling this,
        // and the current text of both fields, so it saves exactly the name and phone that were
        // submitted.
        AddUsedCarPerson.ReqBody req = new AddUsedCarPerson.ReqBody();
        req.memberId = memberId;
        req.TUCPUserName = mPassengerNameEdi.getText().toString();
        req.TUCPMobile = mPassengerPhoneEdi.getText().toString();
        AddUsedCarPersonTask task = new AddUsedCarPersonTask(this, this, new AddUsedCarPerson(mContext), req);
        task.startRequest();
    }

    /**
     * 创建订单，保存数据的请求
     */
    private void carCreateOrderRequest() {
        // The checks run in a fixed order: screen data, then name, then phone, and only then
        // login, so no user is sent to log in with a form that would fail. Each failed check shows
        // one dialog and stops.
        if (mActivityReq == null || mActivityReq.resBody.carTypeList == null || mActivityReq.resBody.carTypeList.size() < 1) {
            return;
        }
        // 乘客名字
        String name = mPassengerNameEdi.getText().toString();
        if (TextUtils.isEmpty(name)) {
            new EmptyPassengerNameDialog(CarWriteOrderActivity.this, getString(R.string.car_please_input_passenger_name))
                    .show(getSupportFragmentManager());
            return;
        }
        // Names longer than 10 characters are refused; a name of exactly 10 characters passes.
        if (name.length() > 10) {
            new PassengerNameTooLongDialog(CarWriteOrderActivity.this, getString(R.string.car_passenger_name_too_long))
                    .show(getSupportFragmentManager());
            return;
        }
        // 乘客电话
        String phone = mPassengerPhoneEdi.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            new EmptyPassengerPhoneDialog(CarWriteOrderActivity.this, getString(R.string.car_please_input_phone))
                    .show(getSupportFragmentManager());
            return;
        }
        // Accepts exactly 11 characters; a 10- or 12-character value shows the invalid-phone
        // dialog. Only the length is checked, not the characters.
        if (!(phone.length() >= 11 && phone.length() <= 11)) {
            new InvalidPassengerPhoneDialog(CarWriteOrderActivity.this, getString(R.string.car_invalid_phone))
                    .show(getSupportFragmentManager());
            return;
        }
        //先判断是否登录
        if (!AppSettings.isLogin(mContext)) {
            // The login result comes back as REQUEST_CODE_LOGIN, and onActivityResult then calls
            // this method again, which repeats the checks and now passes this one.
            LoginActivity.startActivityForResult(this, REQUEST_CODE_LOGIN);
            return;
        }
        //保存数据
        mCarCreateOderReq.orderType = "0";
        mCarCreateOderReq.type = "1";
        mCarCreateOderReq.isFixedPrice = "0";
        mCarCreateOderReq.rent_time = "1";
        mCarCreateOderReq.isAsap = "0";
        mCarCreateOderReq.isFacePay = "1";
        // Read again here because the member may have logged in only after initData ran.
        memberId = CbdApplication.getMemberId(mContext);
        mCarCreateOderReq.memberId = memberId;
        mCarCreateOderReq.airCode = "";
        mCarCreateOderReq.flightNumber = "";
        mCarCreateOderReq.trainCode = "";
        mCarCreateOderReq.passengerName = name;
        mCarCreateOderReq.passengerPhone = phone;
        GetEstimatedDetail.ReqBody estimatedDetailReq = mActivityReq.reqBody;
        mCarCreateOderReq.expectStartLng = estimatedDetailReq.startLongitude;
        mCarCreateOderReq.expectStartLat = estimatedDetailReq.startLatitude;
        mCarCreateOderReq.expectEndLng = estimatedDetailReq.endLongitude;
        mCarCreateOderReq.expectEndLat = estimatedDetailReq.endLatitude;
        mCarCreateOderReq.city = estimatedDetailReq.startCity;
        mCarCreateOderReq.startCity = estimatedDetailReq.startCity;
        mCarCreateOderReq.endCity = estimatedDetailReq.endCity;
        mCarCreateOderReq.startPosition = mActivityReq.startPosition;
        mCarCreateOderReq.endPosition = mActivityReq.endPosition;
        mCarCreateOderReq.startAddress = mActivityReq.startAddress;
        mCarCreateOderReq.endAddress = mActivityReq.endAddress;
        GetEstimatedDetail.ResBody estimatedDetailRes = mActivityReq.resBody;
        // carTypeIndex picks the car type chosen on the previous screen; the id and the name both
        // come from that same entry.
        int mCarTypeIndex = mActivityReq.carTypeIndex;
        mCarCreateOderReq.carTypeId = estimatedDetailRes.carTypeList.get(mCarTypeIndex).cartypeID;
        mCarCreateOderReq.carTypeName = estimatedDetailRes.carTypeList.get(mCarTypeIndex).carType;
        mCarCreateOderReq.time = mActivityReq.time;

        CreateCarOrderTask task = new CreateCarOrderTask(this, this, new CarCreateOrder(), mCarCreateOderReq);
        // addUsedCarPerson is called as soon as startRequest returns, not from the order's result.
        task.withLoadingDialog()
                .startRequest();
        addUsedCarPerson(); //添加联系人
    }

    /**
     * Entry point for callers. The request travels as an intent extra and is read back with
     * getSerializableExtra in initData.
     */
    public static void startActivity(Activity activity, CarActivityRequest activityRequest) {
        Intent activityIntent = new Intent(activity, CarWriteOrderActivity.class);
        activityIntent.putExtra(EXTRA_CAR_ACTIVITY_REQUEST, activityRequest);
        activity.startActivity(activityIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REDEMAND: //获取用车要求
                    CustomerRequirementResult activityResult = CustomerRequirementActivity.getActivityResult(data);
                    mExtraDemand = activityResult.extraDemand;
                    mCarDemandList = activityResult.carDemandList;
                    // Joins the ticked labels, each followed by a space, then adds the free text.
                    // For example, labels ["A", "B"] with extra "C" give "A B C". The text is
                    // shown on screen and also stored as the order's msg.
                    StringBuffer bufDemand = new StringBuffer();
                    for (int i = 0; i < mCarDemandList.size(); i++) {
                        bufDemand.append(mCarDemandList.get(i) + " ");
                    }
                    String tempDemand = bufDemand.toString();
                    mCarCreateOderReq.msg = tempDemand + mExtraDemand;
                    mUserDemandText.setText(mCarCreateOderReq.msg);
                    break;
                case REQUEST_CODE_CONTACTS: // 获取联系人
                    // A null contact leaves both fields as they were; otherwise the cursor is
                    // moved to the end of each filled field.
                    ContactResult contactResult = ContactQueryHelper.getContact(this, data.getData());
                    if (contactResult != null) {
                        mPassengerPhoneEdi.setText(contactResult.getPhone());
                        mPassengerPhoneEdi.setSelection(contactResult.getPhone().length());
                        mPassengerNameEdi.setText(contactResult.getName());
                        mPassengerNameEdi.setSelection(contactResult.getName().length());
                    }
                    break;
                case REQUEST_CODE_LOGIN: //用户登录后回调方法
                    carCreateOrderRequest();
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.trackEvent(this, EVENT_TAG, "fanhui");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_car_write_order: // 提交订单
                EventTracker.trackEvent(this, EVENT_TAG, "tijiaodingdan");
                carCreateOrderRequest();
                break;
            case R.id.rl_car_write_order_carneed: // 用车需求
                EventTracker.trackEvent(this, EVENT_TAG, "yongchexq");
                CustomerRequirementActivity.startActivityForResult(this, REQUEST_CODE_REDEMAND, mCarDemandList, mExtraDemand);
                break;
            case R.id.rl_car_write_option_contacts: // 通讯录
                EventTracker.trackEvent(mContext, EVENT_TAG, "tongxunlu");
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_CONTACTS);
                break;
            case R.id.rl_car_write_option_histroy: //历史乘客
                EventTracker.trackEvent(mContext, EVENT_TAG, "lishiccr");
                // The keyboard is hidden first so it does not cover the list that opens below.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (mUserCarList.size() <= 0) {
                    new NoHistoryPassengerDialog(CarWriteOrderActivity.this, getString(R.string.car_no_histroy_passenger))
                            .show(getSupportFragmentManager());
                    return;
                }

                // Each tap switches the list between shown and gone and flips the arrow icon to
                // match.
                if (mHistoryPassengerListView.getVisibility() == View.VISIBLE) {
                    mHistoryPassengerListView.setVisibility(View.GONE);
                    mHistoryPassengerArrowsView.setImageResource(R.drawable.home_record_down);
                } else {
                    mHistoryPassengerListView.setVisibility(View.VISIBLE);
                    mHistoryPassengerArrowsView.setImageResource(R.drawable.home_record_up);
                }
                break;
        }
    }

}
