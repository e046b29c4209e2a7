/*
 * Collects a bus ticket order for one schedule passed in through the intent and submits it. The
 * user picks passengers, a ticket collector, a contact phone, child tickets and a red packet or
 * coupon. Pick results come back through onActivityResult, keyed by the request codes, and each
 * result that changes the amounts recomputes the total through getTotalPrice and redraws the
 * bottom bar. The shared mReqBody holds the chosen coupon between steps, and payOrder completes it
 * once its checks pass. A lazily built popup shows the price breakdown, with an arrow that rotates
 * as it opens and closes.
 */
package com.gartetec.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.contact.ContactQueryHelper;
import com.gartetec.androidcommon.contact.ContactResult;
import com.gartetec.androidcommon.ui.ToastUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.ui.widget.AnimatedPopupWindow;
import app.util.KeyboardUtils;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.bus.ui.widget.BusOrderStationInformation;
import com.gartetec.bus.ui.widget.PassengerSelectionView;
import com.gartetec.common.CbdApplication;
import app.params.CommonStartParams;
import com.gartetec.common.passenger.PassengerPickHelper;
import com.gartetec.common.passenger.PassengerPickResult;
import com.gartetec.common.passenger.PassengerType;
import com.gartetec.common.redpacket.RedPacketItemView;
import com.gartetec.common.redpacket.RedPacketUtil;
import com.gartetec.common.ui.OrderTipsActivity;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.projectcommon.utils.MoneyFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.orderhandler.CreateBusOrder;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.ArrayList;

/**
 * 汽车票填写订单
 */
public class BusOrderWriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Event tag passed to EventTracker for every tracked tap on this screen.
     */
    public static final String EVENT_TAG = "cbd_005";
    private static final String EXTRA_BUS_INFO = "extra_bus_info";
    /**
     * Request codes for the child screens. onActivityResult switches on these values to tell
     * results apart, so they must stay distinct.
     */
    private static final int REQUEST_CODE_ADD_PASSENGER = 101;// 乘车人
    private static final int REQUEST_CODE_GET_TICKET = 102;// 取票人
    private static final int REQUEST_CODE_CONTACTS = 103;// 联系人
    private static final int REQUEST_CODE_RED_PACKET = 104;// 红包
    private static final int REQUEST_CODE_CHILD_TICKET = 106;// 儿童票

    /**
     * Limits handed to the two PassengerSelectionView instances through setConfig: up to three
     * passengers and a single ticket collector.
     */
    private static final int PASSENGER_NUMBER_LIMIT = 3;// 乘车人个数
    private static final int GET_TICKET_PERSON_LIMIT = 1;// 取票人人数

    private ImageView mGetPhoneIv;
    private LinearLayout mInsuranceLayout;
    private TextView mInsuranceTipsTv;
    private TextView mInsuranceTitleTv;

    private LinearLayout mMoreTipsLayout;// 退票或者其它

    private Button mPayBt;

    private TextView mBusNumTv;
    private TextView mBusPriceTv;
    private BusOrderStationInformation busOrderStationInformationView;

    PassengerSelectionView mPassengerView;
    PassengerSelectionView mGetTicketView;
    private ImageView mPriceTotalArrowIv;
    private TextView mPriceTotalTv;

    private EditText mPhoneContentEt;// 手机号码

    /**
     * Schedule read from the intent in onCreate. Prices, station text and the order's ticketsInfo
     * all come from it.
     */
    private GetBusSchedule.ResBody.Schedule mBusInfo;

    /**
     * Request body kept for the whole screen. setRedPacket writes the coupon fields here,
     * getTotalPrice and the price popup read them, and payOrder fills in the rest just before
     * submitting.
     */
    CreateBusOrder.ReqBody mReqBody = new CreateBusOrder.ReqBody();
    private LinearLayout mPriceTotalLayout;
    RedPacketItemView mWalletLayout;// 红包
    /**
     * Price breakdown popup, created on first use by getDimPopupWindow and reused afterwards.
     */
    private AnimatedPopupWindow mDimPopupWindow;

    /**
     * Dismisses only when the popup exists and is showing, so it does nothing before the first
     * open. Dismissal fires the listener that rotates the arrow back.
     */
    void disMissPopWindow() {
        if (mDimPopupWindow != null && mDimPopupWindow.isShowing()) {
            mDimPopupWindow.dismiss();
        }
    }

    /**
     * Charges the adult fare for every counted passenger and adds the child fare times the child
     * count. With includeCouponAmount the coupon is subtracted and the result floored at zero.
     * Example: a fare of 50 with two passengers and one child at 25 gives 100 + 25 = 125, and a
     * coupon of 10 leaves 115, while a coupon of 200 leaves 0. The pre-coupon value goes to the
     * order request and the red packet view, and the post-coupon value goes to the bottom bar.
     */
    float getTotalPrice(boolean includeCouponAmount) {
        float totalAmount = 0;
        float price = mBusInfo != null ? JsonUtils.parseFloat(mBusInfo.ticketPrice) : 0;
        int count = mPassengerView.getCount();// 乘车人数量（包括儿童票）

        totalAmount += price * count;// 总金额
        totalAmount += JsonUtils.parseFloat(mBusInfo.childPrice) * mPassengerView.getChildNumber();// 包含儿童票

        if (!includeCouponAmount) {
            return totalAmount;
        }

        if (totalAmount != 0) {
            /** 减除优惠券金额 */
            float couponAmount = JsonUtils.parseFloat(mReqBody.couponAmount);
            totalAmount -= couponAmount;
            if (totalAmount < 0) {
                totalAmount = 0;
            }
        }
        return totalAmount;
    }

    /**
     * Runs after initWidget in onCreate because it writes into views found there. Without a
     * schedule it skips the header and price and only wires the red packet click.
     */
    private void initData() {
        if (mBusInfo != null) {
            initView(mBusInfo);
            float totalPrice = getTotalPrice(true);
            setBottomTotalPrice(totalPrice);
        }

        mWalletLayout.setListener(new RedPacketItemView.ItemViewListener() {
            @Override
            public void onItemClick() {
                // Opens the red packet chooser with the business type, ride point, freight, order
                // amount and current coupon code held by the wallet view. The choice returns under
                // REQUEST_CODE_RED_PACKET.
                ChoseRedPacketActivity.startActivity(BusOrderWriteActivity.this, REQUEST_CODE_RED_PACKET,
                        mWalletLayout.getBusinessType(), mWalletLayout.getRidePointId(), mWalletLayout.getTotalFreight(),
                        mWalletLayout.getOerderAmount(), mWalletLayout.getCouponCode());
                EventTracker.trackEvent(mContext, EVENT_TAG, "hongbao");// 红包
            }
        });
    }

    /**
     * Fills the header from the schedule. Coach number and ticket price are made INVISIBLE,
     * keeping their space, when empty or zero. The child ticket entry is removed with GONE when
     * the child price is empty or exactly "0".
     */
    private void initView(GetBusSchedule.ResBody.Schedule busInfo) {
        if (TextUtils.isEmpty(busInfo.coachNo)) {
            mBusNumTv.setVisibility(View.INVISIBLE);
        } else {
            mBusNumTv.setVisibility(View.VISIBLE);
            mBusNumTv.setText(String.format(getString(R.string.bus_number), busInfo.coachNo));
        }
        float priceFloat = JsonUtils.parseFloat(busInfo.ticketPrice);
        if (priceFloat == 0) {
            mBusPriceTv.setVisibility(View.INVISIBLE);
        } else {
            mBusPriceTv.setVisibility(View.VISIBLE);
            String priceString = "" + MoneyFormatter.format(busInfo.ticketPrice);
            mBusPriceTv.setText(String.format(getString(R.string.bus_price), priceString));
        }
        busOrderStationInformationView.setStationInfo(busInfo.departure, busInfo.dptStation, busInfo.dptDateTime,
                busInfo.destination, busInfo.arrStation);

        // 儿童票
        if (TextUtils.isEmpty(busInfo.childPrice) || "0".equals(busInfo.childPrice)) {
            mChildTicketTv.setVisibility(View.GONE);
        } else {
            mChildTicketTv.setVisibility(View.VISIBLE);
        }
    }

    private TextView mChildTicketTv;// 儿童票

    /**
     * Looks up the views and wires their listeners. onCreate calls it after reading mBusInfo,
     * which the wallet setup below reads for the ticket price.
     */
    private void initWidget() {
        mBusNumTv = findViewById(R.id.tv_bus_num);
        mBusPriceTv = findViewById(R.id.tv_price_bus);
        busOrderStationInformationView = findViewById(R.id.station_informatiom_view);

        mPassengerView = findViewById(R.id.passenger_view);
        // The passenger list is configured with REQUEST_CODE_ADD_PASSENGER and a limit of
        // PASSENGER_NUMBER_LIMIT. The collector list below uses REQUEST_CODE_GET_TICKET with room
        // for one.
        mPassengerView.setConfig(PassengerType.Passenger, REQUEST_CODE_ADD_PASSENGER, PASSENGER_NUMBER_LIMIT);
        mPassengerView.setOnItemClickListener(new PassengerSelectionView.OnItemClickListener() {
            @Override
            public void onAccessibleItemClick() {// 选择乘车人
                EventTracker.trackEvent(mContext, EVENT_TAG, "chengcheren");// 乘车人
            }

            @Override
            public void onAddItemClick() {// 添加乘车人
                EventTracker.trackEvent(mContext, EVENT_TAG, "tianjiacc");// 添加乘车人
            }
        });

        mGetTicketView = findViewById(R.id.get_ticket_view);
        mGetTicketView.setConfig(PassengerType.GetTicket, REQUEST_CODE_GET_TICKET, GET_TICKET_PERSON_LIMIT);
        mGetTicketView.setOnItemClickListener(new PassengerSelectionView.OnItemClickListener() {
            @Override
            public void onAccessibleItemClick() {// 选择取票人
                EventTracker.trackEvent(mContext, EVENT_TAG, "qupiaoren");// 取票人
            }

            @Override
            public void onAddItemClick() {// 添加取票人
                EventTracker.trackEvent(mContext, EVENT_TAG, "tianjianqp");// 取票人
            }
        });
        mChildTicketTv = findViewById(R.id.tv_child_ticket);
        // Child ticket taps go to this activity's onClick, which checks the passenger count and
        // the child limit first.
        mChildTicketTv.setOnClickListener(this);

        mPhoneContentEt = findViewById(R.id.et_phone_content);
        mPhoneContentEt.setOnClickListener(new View.OnClickListener() {// 联系人手机号码输入框
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, EVENT_TAG, "lianxiren");// 联系人
            }
        });
        mGetPhoneIv = findViewById(R.id.iv_get_phone);

        mInsuranceLayout = findViewById(R.id.auto_insurance_layout);
        mInsuranceTipsTv = findViewById(R.id.auto_insurance_tips);
        mInsuranceTitleTv = findViewById(R.id.auto_insurance_title);

        mWalletLayout = findViewById(R.id.selected_pay_indicator_view);
        // The wallet view starts with the single ticket price as its order amount.
        // onActivityResult updates it through setOrderAmount whenever passengers or children
        // change.
        mWalletLayout.init(this, REQUEST_CODE_RED_PACKET, "1",
                0, JsonUtils.parseFloat(mBusInfo.ticketPrice));

        mMoreTipsLayout = findViewById(R.id.ll_more_message);

        mPriceTotalLayout = findViewById(R.id.price_total_layout);
        mPriceTotalTv = findViewById(R.id.price_total);
        mPriceTotalArrowIv = findViewById(R.id.iv_price_total_arrow);
        mPayBt = findViewById(R.id.pay_bt);

        // These views share this activity's onClick, which dispatches on the view id.
        mGetPhoneIv.setOnClickListener(this);
        mInsuranceLayout.setOnClickListener(this);

        mPriceTotalLayout.setOnClickListener(this);
        mPayBt.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          EventTracker.trackEvent(mContext, EVENT_TAG, "zhifu");// 支付
                                          payOrder();
                                      }
                                  }
        );
        mMoreTipsLayout.setOnClickListener(this);// 购买须知
        /**
         * 开始的状态是 选择乘车人详情，并没有收起时的“乘车人＊人张三，...”
         * 因此，“∨”需要隐藏
         */
        mPriceTotalArrowIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 做一些验证操作
     */
    void payOrder() {

        /** 判断乘车人人数 */
        int no = mPassengerView.getCount();
        // Checks run in order: at least one passenger, then a ticket collector, then a non-empty
        // phone, then a phone of exactly 11 characters. The first failure shows its dialog and
        // returns, so no request is sent.
        if (no == 0) {
            new NoPassengerTipDialog(this, getString(R.string.no_passenger)).show(getSupportFragmentManager());
            return;
        }

        /** 判断取票人人数 */
        int getTicketCount = mGetTicketView.getCount();
        if (getTicketCount == 0) {
            new NoGetTicketTipDialog(this, getString(R.string.no_get_ticket_person)).show(getSupportFragmentManager());
            return;
        }

        String phoneNo = mPhoneContentEt.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            new NoPhoneTipDialog(this, getString(R.string.no_contact_phone)).show(getSupportFragmentManager());
            return;
        }

        if (phoneNo.length() != 11) {
            new InvalidPhoneTipDialog(this, getString(R.string.valid_phone)).show(getSupportFragmentManager());
            return;
        }

        /** 全部ok，提交订单 */
        String memberId = CbdApplication.getMemberId(mContext);
        // The request is completed only after every check passes. totalAmount is the pre-coupon
        // sum. Coupon fields still null, because no red packet result ever arrived, default to ""
        // and "0".
        mReqBody.memberId = memberId;
        mReqBody.count = mPassengerView.getCount();
        /** 订单总价(不减优惠金额) */
        mReqBody.totalAmount = String.valueOf(getTotalPrice(false));
        /** 优惠码 */
        mReqBody.couponCode = mReqBody.couponCode == null ? "" : mReqBody.couponCode;
        /** 优惠金额 */
        mReqBody.couponAmount = mReqBody.couponAmount == null ? "0" : mReqBody.couponAmount;
        /** 车票信息 */
        mReqBody.ticketsInfo = mBusInfo;
        // The contact is built from the first ticket collector, with its mobile replaced by the
        // text in the phone field, so an edited number wins over the stored one.
        GetLinkerInfos.Linker linker = mGetTicketView.getLinkerAt(0);
        mReqBody.contactInfo = mGetTicketView.toBusPassenger(linker);
        mReqBody.contactInfo.mobileNo = phoneNo;
        mReqBody.passengersInfo = mPassengerView.getChosenPassenger();
        /** 儿童票 */
        mReqBody.childCount = String.valueOf(mPassengerView.getChildNumber());
        // 去下单
        new CreateBusOrderTask(this, this, new CreateBusOrder(), mReqBody)
                .withLoadingDialog(false)
                .startRequest();
    }

    /**
     * 动画
     */
    void rotateArrow(boolean isOpen) {
        // Rotates the total-price arrow about its centre over 500 ms: from 0 to 180 degrees when
        // opening, and from 180 back to 0 when closing. setFillAfter keeps the final angle instead
        // of snapping back. showPopWindow triggers the opening turn and the popup's dismiss
        // listener triggers the closing one.
        float pivotX = mPriceTotalArrowIv.getWidth() / 2f;
        float pivotY = mPriceTotalArrowIv.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 180f;
        if (!isOpen) {
            fromDegrees = 180f;
            toDegrees = 0f;
        }
        Animation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mPriceTotalArrowIv.startAnimation(rotateAnimation);
    }

    /**
     * 底部布局设置金额
     */
    void setBottomTotalPrice(float ticketPrice) {
        // Builds the bottom total from three styled pieces: the label plus a trailing space in
        // dark text, the formatted amount in red, and the currency unit in red at a slightly
        // larger size.
        SpannedTextBuilder richTextBuilder = new SpannedTextBuilder();
        StyledTextBuilder coloredTitle = new StyledTextBuilder(getString(R.string.total_price) + " ");
        coloredTitle.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15));
        coloredTitle.setColor(getResources().getColor(R.color.base_text_dark));
        richTextBuilder.append(coloredTitle);

        StyledTextBuilder coloredNum = new StyledTextBuilder(MoneyFormatter.format(ticketPrice));
        coloredNum.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_15));
        coloredNum.setColor(getResources().getColor(R.color.base_text_red));
        richTextBuilder.append(coloredNum);

        StyledTextBuilder coloredYuan = new StyledTextBuilder(getString(R.string.yuan));
        coloredYuan.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_16));
        coloredYuan.setColor(getResources().getColor(R.color.base_text_red));
        richTextBuilder.append(coloredYuan);

        mPriceTotalTv.setText(richTextBuilder.build());


        /**
         * 有乘车人时才显示箭头
         */
        if (mPassengerView.getCount() == 0) {
            // The arrow shows only when there are passengers, matching onClick, which ignores taps
            // on the total when there are none.
            mPriceTotalArrowIv.setVisibility(View.INVISIBLE);
        } else {
            mPriceTotalArrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the first ticket collector's mobile into the phone field and moves the cursor to its
     * end. An empty or null mobile clears the field, and with no collector the field is left
     * untouched.
     */
    private void setContactPhone() {
        if (mGetTicketView.getCount() > 0) {
            String mobile = mGetTicketView.getLinkerAt(0).mobile;
            if (TextUtils.isEmpty(mobile)) {
                mobile = "";
            }
            mPhoneContentEt.setText(mobile);
            mPhoneContentEt.setSelection(mobile.length());
        }
    }

    /**
     * 设置取票人(仅可以设置一个)
     *
     * @param linker 新的取票人
     */
    void setGetTicketPerson(GetLinkerInfos.Linker linker) {
        // Replaces the collector list with this single linker, then refills the phone field from
        // it.
        ArrayList<GetLinkerInfos.Linker> linkers = new ArrayList<>();
        linkers.add(linker);
        mGetTicketView.setAdapterData(linkers);
        setContactPhone();

        /** 默认选择第一个取票人 */
        if (linkers.size() > 0) {
            // The list always holds the one linker added above. Its id is stored as
            // selectedLinkerId on the passenger adapter, which is then refreshed.
            mPassengerView.getAdapter().selectedLinkerId = linkers.get(0).linkerId;// 标记取票人
            mPassengerView.getAdapter().notifyDataSetChanged();// 刷新适配器
        }
    }

    /**
     * 设置优惠券或者红包
     */
    void setRedPacket(GetRedPackageList.RedPacketData data) {
        // A null choice resets the coupon to "" and "0". Either way the bottom total is recomputed
        // with the coupon applied.
        if (null == data) {// 不用红包
            mReqBody.couponCode = "";
            mReqBody.couponAmount = "0";
        } else {
            mReqBody.couponCode = data.couponCode;// 可选 优惠券code，如果没选则填""
            mReqBody.couponAmount = data.couponAmount;// 可选，优惠券金额，没选填默认值为0
            EventTracker.trackEvent(mContext, BusOrderWriteActivity.EVENT_TAG, "shiyonghongbao");// 使用 红包
        }
        setBottomTotalPrice(getTotalPrice(true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on an OK result. Branches that change passengers or children
        // update the wallet with the pre-coupon amount and the bottom bar with the post-coupon
        // one.
        switch (requestCode) {
            case REQUEST_CODE_ADD_PASSENGER: {
                if (resultCode == Activity.RESULT_OK) {// 乘车人
                    PassengerPickResult pickResult = PassengerPickHelper.getResult(data);
                    mPassengerView.setAdapterData(pickResult.passengers);
                    mWalletLayout.setOrderAmount(getTotalPrice(false));
                    setBottomTotalPrice(getTotalPrice(true));// 订单总额
                    if (pickResult.passengers != null && pickResult.passengers.size() > 0) {
                        GetLinkerInfos.Linker linker = mPassengerView.getLinkerAt(0);
                        // After a passenger pick, the first passenger becomes the ticket
                        // collector, replacing any earlier choice.
                        setGetTicketPerson(linker);// 设置取票人
                    }
                }
                break;
            }
            case REQUEST_CODE_CHILD_TICKET: {// 儿童票
                if (resultCode == Activity.RESULT_OK) {
                    ChildTicketResult activityResult = ChildTicketActivity.getActivityResult(data);
                    mPassengerView.setChildNumber(activityResult.childNumber);
                    mWalletLayout.setOrderAmount(getTotalPrice(false));
                    setBottomTotalPrice(getTotalPrice(true));// 订单总额
                }
                break;
            }
            case REQUEST_CODE_GET_TICKET: {// 取票人
                if (resultCode == Activity.RESULT_OK) {
                    PassengerPickResult pickResult = PassengerPickHelper.getResult(data);
                    if (pickResult.passengers != null && pickResult.passengers.size() > 0) {
                        // Only the first picked person is used, since the collector slot holds
                        // one.
                        setGetTicketPerson(pickResult.passengers.get(0));
                    }
                }
                break;
            }
            case REQUEST_CODE_CONTACTS: {// 选择联系人的结果
                if (resultCode == RESULT_OK) {
                    //获取联系人信息
                    ContactResult contactResult = ContactQueryHelper.query(this, data.getData());
                    if (contactResult != null) {
                        mPhoneContentEt.setText(contactResult.getPhone());
                        mPhoneContentEt.setSelection(contactResult.getPhone().length());
                    }
                }
                break;
            }
            case REQUEST_CODE_RED_PACKET: {// 设置优惠券或者红包
                if (resultCode == RESULT_OK) {
                    // The wallet view decodes the result. setRedPacket accepts null and treats it
                    // as no coupon.
                    GetRedPackageList.RedPacketData redPacket = mWalletLayout.onPickResult(data);
                    setRedPacket(redPacket);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the price popup if it is open. Only when it is closed does the screen
        // run the default back handling and then clear RedPacketUtil.
        if (null != mDimPopupWindow && mDimPopupWindow.isShowing()) {
            disMissPopWindow();
        } else {
            EventTracker.trackEvent(mContext, BusOrderWriteActivity.EVENT_TAG, "fanhui");// 返回
            super.onBackPressed();
            RedPacketUtil.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_child_ticket: {// 儿童票
                int no = mPassengerView.getCount();
                if (no == 0) {
                    ToastUtils.show(this, R.string.no_passenger);
                } else {
                    // At most two child tickets are allowed. With two already set the tap is
                    // refused. Otherwise the child ticket screen opens with the current count and
                    // returns the new one under REQUEST_CODE_CHILD_TICKET.
                    if (mPassengerView.getChildNumber() == 2) {
                        ToastUtils.show(this, R.string.child_ticket_limit_2);
                    } else {
                        ChildTicketActivity.startActivityForResult(this, mPassengerView.getChildNumber(), REQUEST_CODE_CHILD_TICKET);
                    }
                }

                break;
            }

            case R.id.iv_get_phone: {
                EventTracker.trackEvent(mContext, EVENT_TAG, "tongxunlu");// 通讯录
                // Opens the system phone picker. The chosen row comes back under
                // REQUEST_CODE_CONTACTS.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_CONTACTS);
                break;
            }

            case R.id.price_total_layout: {// 订单总费用
                // There is no breakdown without passengers. The keyboard is hidden before the
                // popup opens so it does not cover it.
                if (mPassengerView.getCount() == 0) {
                    return;
                }
                EventTracker.trackEvent(mContext, EVENT_TAG, "dingdanfee");// 订单账单
                KeyboardUtils.hideKeyboard(this);
                showPopWindow();
                break;
            }
            case R.id.ll_more_message: {
                EventTracker.trackEvent(mContext, BusOrderWriteActivity.EVENT_TAG, "tuipiaoshuoming");// 退票说明
                String url = "http://zhuanti.gartetec.com/zhuanti/notice/booknotice.html";
                // The notice page address is wrapped in CommonStartParams and its command is
                // handed to OrderTipsActivity.
                OrderTipsActivity.startActivity(this, new CommonStartParams(url).command);
                break;
            }
            default:
        }
    }

    /**
     * Opening spins the arrow and drops the popup below the bottom layout, and a call while it is
     * showing does nothing. getDimPopupWindow rebuilds the content on every call, so the breakdown
     * reflects the current counts and coupon.
     */
    private void showPopWindow() {
        if (!getDimPopupWindow().isShowing()) {
            rotateArrow(true);
            getDimPopupWindow().showAsDropDown(findViewById(R.id.bottom_layout));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_order_activity);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before initWidget and initData, both of which use the schedule.
        mBusInfo = (GetBusSchedule.ResBody.Schedule) getIntent().getSerializableExtra(EXTRA_BUS_INFO);
        initWidget();
        initData();
    }

    public static void startActivity(Activity context, GetBusSchedule.ResBody.Schedule busInfo) {
        // The schedule travels as a Serializable extra and is cast back in onCreate.
        Intent it = new Intent(context, BusOrderWriteActivity.class);
        it.putExtra(EXTRA_BUS_INFO, busInfo);
        context.startActivity(it);
    }

    /**
     * 价格明细弹窗
     */
    public AnimatedPopupWindow getDimPopupWindow() {
        // Window settings are applied once, on creation: bottom gravity, full width, and a height
        // of the screen minus the title bar. For example, a 1920 px screen with a 144 px bar gives
        // 1776. The content below is inflated afresh on every call.
        if (null == mDimPopupWindow) {
            mDimPopupWindow = new AnimatedPopupWindow(this);
            mDimPopupWindow.setGravity(Gravity.BOTTOM);

            int height = (int) getResources().getDimension(R.dimen.top_title_bar_height);
            height = ScreenUtils.getScreenSize(this).heightPixels - height;
            mDimPopupWindow.setHeight(height);
            mDimPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_bus_order_write_dim, null);
        // The click listener makes the content clickable, so taps on the panel are consumed there
        // and do nothing.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        /** 汽车价格 */
        TextView busTicketPriceTv = contentView.findViewById(R.id.bus_ticket_price);
        /** 儿童票 */
        LinearLayout childLayout = contentView.findViewById(R.id.child_layout);
        TextView busTicketChildPriceTv = contentView.findViewById(R.id.bus_ticket_price_child);
        /** 优惠卷 layout */
        View couponLayout = contentView.findViewById(R.id.coupon_layout);
        TextView busTicketCouponPriceTv = contentView.findViewById(R.id.bus_ticket_price_coupon);

        String priceFormat = getString(R.string.number_multi_price);
        // Each line shows a unit price and a count filled into the number_multi_price format, for
        // example the ticket price with the passenger count.
        busTicketPriceTv.setText(String.format(priceFormat, "" + MoneyFormatter.format(mBusInfo.ticketPrice), "" + mPassengerView.getCount()));
        String couponAmount = mReqBody.couponAmount;

        /**
         * 儿童票
         */
        if (mPassengerView.getChildNumber() > 0) {
            childLayout.setVisibility(View.VISIBLE);
            busTicketChildPriceTv.setText(String.format(priceFormat, "" + MoneyFormatter.format(mBusInfo.childPrice), "" + mPassengerView.getChildNumber()));
        } else {
            childLayout.setVisibility(View.GONE);
        }

        /**
         * 优惠卷
         */
        if (TextUtils.isEmpty(couponAmount) || "0".equals(couponAmount)) {
            // The coupon line is hidden for an empty amount or the exact string "0". Otherwise it
            // shows the formatted amount prefixed with a minus sign.
            couponLayout.setVisibility(View.GONE);
        } else {
            busTicketCouponPriceTv.setText("- " + getString(R.string.yuan_number,
                    MoneyFormatter.format(couponAmount)));
            couponLayout.setVisibility(View.VISIBLE);
        }
        mDimPopupWindow.setContentView(contentView);
        // Every dismissal, by back press or otherwise, rotates the arrow back to closed.
        mDimPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrow(false);
            }
        });
        return mDimPopupWindow;
    }

}
