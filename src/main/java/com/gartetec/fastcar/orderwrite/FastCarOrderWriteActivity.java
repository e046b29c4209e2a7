/*
 * Runs the fast-car order form. It takes the FastCarOrderParams from the launching intent and
 * wires up the passenger-count, ticket-taker, phone, red-packet, refund and price views, then
 * submits a CreateOrder request. When the seat count or the chosen red packet changes,
 * onTotalPriceChanged or refreshOrderPrice recomputes the bottom total as ticketPrice times count
 * minus the selected coupon. Results from the contact picker, the red-packet picker and the
 * ticket-taker list come back through onActivityResult, told apart by the three request codes. A
 * broadcast receiver registered in onCreate and released in onDestroy tracks the current ticket
 * taker, and PassengerStorage saves and reloads the last taker and phone.
 */
package com.gartetec.fastcar.orderwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.CommonUtils;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.common.passenger.PassengerInOrderWriteChangedReceiver;
import com.gartetec.common.passenger.PassengerStorage;
import com.gartetec.common.proxy.ProxyActivity;
import com.gartetec.common.proxy.ProxyAction;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.fastcarhandler.CreateOrder;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import app.popup.BottomSlidePopupWindow;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 快车下单页面
 */
public class FastCarOrderWriteActivity extends ProxyActivity {

    /**
     * Request codes that onActivityResult uses to tell the contact picker, the red-packet picker
     * and the ticket-taker list apart; each is handed to the view that launches the matching
     * screen.
     */
    private static final int REQUEST_CODE_CONTACTS = 101;
    private static final int REQUEST_CODE_RED_PACKET = 102;
    private static final int REQUEST_CODE_GET_TICKET = 103;

    private PassengerNumbersView mPassengerNumbersView;
    private InputPhoneNumberView mInputPhoneNumberView;
    private FastCarTicketTakePersonView mTicketTakeView;
    RotatableArrowView mPriceArrowView;
    private RedPacketSelectionView mRedPacketView;

    /**
     * Order input passed in under the "params" extra; read in onCreate, then saved and restored
     * with the instance state under the same key.
     */
    FastCarOrderParams mRequestParams;
    // 常用乘车人接收者
    private PassengerInOrderWriteChangedReceiver mReceiver =
            new OrderWritePassengerReceiver(this);

    /**
     * Refuses to launch at all when isParamsValid() fails, so the page can rely on complete
     * params; the caller gets no feedback in that case.
     */
    public static void startActivity(Activity activity, FastCarOrderParams params) {
        if (!params.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(activity, FastCarOrderWriteActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastcar_order_write);
        mRequestParams = (FastCarOrderParams) getIntent().getSerializableExtra("params");
        // 监听乘车人
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gartetec.Intent.ACTION_PASSENGER_DELETE");
        intentFilter.addAction("com.gartetec.Intent.ACTION_PASSENGER_UPDATE");
        // Stays registered for the activity's whole life; onDestroy unregisters this same receiver
        // instance.
        registerReceiver(mReceiver, intentFilter);

        addProxy(ProxyAction.LOGIN_CHECK);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mRequestParams);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mRequestParams = (FastCarOrderParams) savedInstanceState.getSerializable("params");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void invoked(ProxyAction step) {
    }

    /**
     * Order matters here: mPassengerNumbersView must be bound before getRedPacketView and
     * onTotalPriceChanged run, because both read the passenger count to price the order.
     */
    private void initView() {
        setTitle(R.string.fastcar_order_write_title);
        FastCarOrderStationInformation busOrderInfoView =
                findViewById(R.id.view_bus_order_info);
        busOrderInfoView.setData(mRequestParams.orderInfo);

        mPassengerNumbersView = findViewById(R.id.view_passenger_number);
        // The seat counter is capped at the tickets left, parsed from text, and starts at 0, so
        // the first total drawn is 0.
        int maxCount = JsonUtils.parseInt(mRequestParams.orderInfo.ticketLeft);
        mPassengerNumbersView.setNumberRange(0, maxCount, 0);
        mPassengerNumbersView.getCountNumberView().setOnNumberChangedListener(new PopWindowClickListener(this));
        mPassengerNumbersView.getCountNumberView().setValueLimitWarningListener(new ValueLimitListener(this));

        mTicketTakeView = findViewById(R.id.view_get_ticket);
        mTicketTakeView.setEventId(getEventId());
        mTicketTakeView.setRequestCode(REQUEST_CODE_GET_TICKET);
        mTicketTakeView.setTicketTakePerson(null);

        mInputPhoneNumberView = findViewById(R.id.view_input_phone_number);
        mInputPhoneNumberView.setContactPickListener(this, REQUEST_CODE_CONTACTS);
        mInputPhoneNumberView.setEventId(getEventId());

        mPriceArrowView = findViewById(R.id.ll_bus_order_edit_price_total);
        mPriceArrowView.setCallback(new PriceArrowCallback(this));

        // 设置红包信息
        getRedPacketView();

        // 设置退款入口
        boolean isBooking = (mRequestParams.type == 1);
        // A type of 1 picks the booking refund link; any other type gets the general refund link.
        String refundTipsUrl = isBooking ? WebLinkTextView.BOOKING_REFUND_LINK : WebLinkTextView.REFUND_LINK;
        FastCarOrderWriteRefundTipsView refundTipsView =
                findViewById(R.id.view_fast_car_refund_tip);
        refundTipsView.setPriceAndTips(mRequestParams.orderInfo.ticketPrice, refundTipsUrl);

        findViewById(R.id.bt_bus_order_edit_pay).setOnClickListener(new PayClickListener(this));

        // 重置订单价格
        onTotalPriceChanged();

        loadLatestPassengers();
    }

    /**
     * 首次调用时初始化红包选择view
     *
     * @return 红包支付view
     */
    private RedPacketSelectionView getRedPacketView() {
        // Binds and initializes the red-packet view only once; later calls just return it. The
        // payable amount passed in is the adult price, which is 0 while the count is still 0. The
        // 9 is the same value this class uses for PassengerStorage and orderType.
        if (mRedPacketView == null) {
            mRedPacketView = findViewById(R.id.ll_red_wallet);
            mRedPacketView.setListener(new RedPacketListener(this));
            mRedPacketView.init(REQUEST_CODE_RED_PACKET, 9,
                    getTotalPrice(FeeType.ADULTS)// 可以为红包支付的金额，只算成人价格
                    , JsonUtils.parseFloat(mRequestParams.orderInfo.ticketPrice),
                    mRequestParams.orderInfo.departure, mRequestParams.lineId, "");
        }
        return mRedPacketView;
    }

    /**
     * 使用缓存中的数据初始化取票人和联系电话
     */
    private void loadLatestPassengers() {
        // Restores the last saved ticket taker. It may be null, which leaves the view in its "add"
        // state. A non-null taker also copies its mobile into the phone field, and the receiver is
        // told which passenger is current.
        Linker linker = PassengerStorage.getTicketTakePerson(mContext, 9);//获取取票人
        setGetTicketPerson(linker);
        mReceiver.setCurrentPassenger(linker);

        // CHILDREN adds nothing in getTotalPrice, so this is the adult price only. The stored
        // phone number is applied after the taker, so it replaces the taker's mobile; a null
        // stored value clears the field.
        float adultAmount = getTotalPrice(FeeType.ADULTS, FeeType.CHILDREN);
        getRedPacketView().setAvailableAmount(adultAmount);

        // 读取最近一次输入的电话
        mInputPhoneNumberView.setPhoneNumber(PassengerStorage.getPhoneNumber(mContext, 9));
    }

    /**
     * Checks, in order, for a nonzero count, a chosen ticket taker, and a non-empty, well-formed
     * phone, showing a toast and stopping at the first failure. The phone is saved only after
     * every check passes, just before the request is built.
     */
    final void payOrder() {

        if (mPassengerNumbersView.getInputValue() == 0) {
            ToastUtils.show(mContext, R.string.bus_order_edit_order_passenger_limit);
            return;
        }

        if (mTicketTakeView.getTicketTakePerson() == null) {
            ToastUtils.show(mContext, R.string.bus_order_edit_order_get_ticket_add);
            return;
        }

        String phoneNumber = mInputPhoneNumberView.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(mContext, R.string.bus_order_edit_order_input_phone);
            return;
        }

        if (!ParamValidator.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(mContext, R.string.invalid_phone_number);
            return;
        }

        // 保存联系电话
        PassengerStorage.savePhoneNumber(mContext, 9, phoneNumber);

        // The ticket taker was checked above, so buildPassenger returns non-null and setting
        // mobileNo cannot hit null. totalAmount is ticketPrice times count without the coupon; the
        // coupon travels separately. Example: price 25, 2 seats and coupon 10 send totalAmount
        // "50.0" and couponAmount "10".
        CreateOrder.ReqBody body = new CreateOrder.ReqBody();
        setRedPacket(body, getRedPacketView().getSelectedRedPacket());
        body.count = String.valueOf(mPassengerNumbersView.getInputValue());
        body.lineid = mRequestParams.lineId;
        body.shiftinfoid = mRequestParams.shiftInfoId;
        body.startpointid = mRequestParams.startPointId;
        body.endpointid = mRequestParams.endPointId;
        body.ScheduleInfoId = mRequestParams.scheduleInfoId;
        body.memberId = AppPreferences.getMemberId(mContext);
        body.orderType = 9;
        body.totalAmount = String.valueOf(getTotalPrice(FeeType.ADULTS, FeeType.CHILDREN));
        body.ticketsInfo = mRequestParams.orderInfo;
        body.contactInfo = mTicketTakeView.buildPassenger();
        body.contactInfo.mobileNo = phoneNumber;
        CreateOrder createOrder = new CreateOrder();
        CreateOrderRequest request =
                new CreateOrderRequest(this, this, createOrder, body);
        request.withLoadingDialog(getString(R.string.order_create), false).startRequest();
    }

    public String getEventId() {
        return "cbd_056";
    }

    /**
     * With no coupon chosen, sends an empty code and the amount "0", so both fields are always
     * filled.
     */
    private void setRedPacket(CreateOrder.ReqBody body, GetRedPackageList.RedPacketData redPacket) {
        if (redPacket == null) {// 用户没有选红包
            body.couponCode = "";
            body.couponAmount = "0";
        } else {// 用户选择了某个红包
            body.couponCode = redPacket.couponCode;
            body.couponAmount = redPacket.couponAmount;
        }
    }

    // 通知订单因用户动作而导致的总价格变化
    final void onTotalPriceChanged() {
        // Updates how much the red-packet view may cover to the current adult price before
        // redrawing the total, so the coupon limit follows the seat count.
        getRedPacketView().setAvailableAmount(getAdultsPrice());
        refreshOrderPrice();
    }

    // 计算每一项的总和
    final float getTotalPrice(FeeType... priceItemArray) {
        // Sums the given fee types. ADULTS adds ticketPrice × count, RED_PACKET subtracts the
        // selected coupon, and any other type, such as CHILDREN, adds nothing. Null or empty input
        // returns 0. Example: price 25, 2 seats and coupon 10 with (ADULTS, RED_PACKET) give 50 −
        // 10 = 40.
        float totalPrice = 0f;
        if (priceItemArray == null || priceItemArray.length == 0) {
            return totalPrice;
        }
        for (FeeType priceItem : priceItemArray) {
            if (priceItem == FeeType.ADULTS) {
                totalPrice += getAdultsPrice();
            } else if (priceItem == FeeType.RED_PACKET) {
                totalPrice -= getRedPacketPrice();
            }
        }
        return totalPrice;
    }

    // 刷新订单底部费用
    final void refreshOrderPrice() {
        // Builds the title, amount and currency-word spans into one styled text, with the amount
        // in the accent colour.
        float totalPrice = getTotalPrice(FeeType.ADULTS, FeeType.RED_PACKET);
        SpannedTextBuilder totalSpan = new SpannedTextBuilder();
        StyledTextBuilder priceTitleSpan = new StyledTextBuilder(getString(R.string.bus_order_edit_order_price_title) + " ");
        priceTitleSpan.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        priceTitleSpan.setTextColor(getResources().getColor(R.color.primary));
        totalSpan.append(priceTitleSpan);

        StyledTextBuilder priceSpan = new StyledTextBuilder(PriceFormatter.format(totalPrice));
        priceSpan.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        priceSpan.setTextColor(getResources().getColor(R.color.label_deep_orange));
        totalSpan.append(priceSpan);

        StyledTextBuilder priceYuanSpan = new StyledTextBuilder(getString(R.string.rmb_static_word));
        priceYuanSpan.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_small));
        priceYuanSpan.setTextColor(getResources().getColor(R.color.label_deep_orange));
        totalSpan.append(priceYuanSpan);
        // A zero total, for example with no seats chosen, hides the arrow and disables the row, so
        // the price-detail popup cannot be opened.
        mPriceArrowView.setArrowVisible(totalPrice != 0);

        mPriceArrowView.setText(totalSpan.build());
    }

    /**
     * With at least one seat, returns the chosen coupon's amount parsed as a float; a non-numeric
     * couponAmount throws NumberFormatException. With zero seats it returns 0 and also clears any
     * chosen coupon, so pricing at count 0 drops the selection.
     */
    private float getRedPacketPrice() {
        float redPacketAmount = 0f;
        if (mPassengerNumbersView.getInputValue() > 0) { // 用户输入订票数目
            GetRedPackageList.RedPacketData selectedRedPacket = getRedPacketView().getSelectedRedPacket();
            if (selectedRedPacket != null) {
                redPacketAmount = Float.parseFloat(selectedRedPacket.couponAmount);
            }
        } else {// 用户没有正确输入订票数目
            getRedPacketView().clearSelectedRedPacket();
        }
        return redPacketAmount;
    }

    /**
     * ticketPrice is parsed from text on every call; the count comes straight from the counter.
     */
    private float getAdultsPrice() {
        int adults = mPassengerNumbersView.getInputValue();
        return JsonUtils.parseFloat(mRequestParams.orderInfo.ticketPrice) * adults;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled picker leaves the form unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS:
                if (resultCode == RESULT_OK) {
                    mInputPhoneNumberView.setPhoneNumberData(data);
                }
                break;
            case REQUEST_CODE_RED_PACKET:
                // 设置红包
                if (resultCode == RESULT_OK) {
                    // Only the total is redrawn; the red-packet view's available amount stays as
                    // it was, because the count did not change.
                    getRedPacketView().setRedPacketData(data);
                    refreshOrderPrice();
                }
                break;
            case REQUEST_CODE_GET_TICKET: {//取票人
                if (resultCode == RESULT_OK) {
                    // The chosen taker is re-applied through setGetTicketPerson so its mobile also
                    // fills the phone field. It is then handed to the receiver and saved for the
                    // next visit.
                    mTicketTakeView.setPersonFromIntent(data);
                    // 保存取票人数据信息
                    Linker linker = mTicketTakeView.getTicketTakePerson();
                    setGetTicketPerson(linker);
                    mReceiver.setCurrentPassenger(mTicketTakeView.getTicketTakePerson());
                    PassengerStorage.saveTicketTakePerson(mContext, linker, 9);
                }
                break;
            }
        }
    }

    /**
     * A null linker resets the taker view to its empty "add" state but leaves the phone field as
     * it was.
     */
    final void setGetTicketPerson(Linker linker) {
        mTicketTakeView.setTicketTakePerson(linker);

        if (linker != null) {
            // 顺便将取票人手机号码填写到购票人手机号码处
            mInputPhoneNumberView.setPhoneNumber(linker.mobile);
        }
    }

    /**
     * Created lazily by getDimPopupWindow and then reused; disMissPopWindow checks it for null
     * because it may never have been created.
     */
    private BottomSlidePopupWindow mDimPopupWindow;

    /**
     * Each call inflates fresh content from the current count and coupon, so the details always
     * match the form; only the window itself is reused. Example: price 25 with 3 seats shows the
     * price and count 3, and a coupon of 10 adds a row reading "- " plus 10 with the currency
     * word.
     */
    public BottomSlidePopupWindow getDimPopupWindow() {
        if (mDimPopupWindow == null) {
            mDimPopupWindow = new BottomSlidePopupWindow(this);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_order_edit_pop, null);
        contentView.setOnClickListener(new PopViewClickListener(this));

        //设置购票张数
        TextView adultPriceView = contentView.findViewById(R.id.tv_bus_order_edit_pop_adult_price);
        int adultCount = mPassengerNumbersView.getInputValue();
        adultPriceView.setText(getString(R.string.bus_order_edit_pop_price_bus_content,
                PriceFormatter.format(mRequestParams.orderInfo.ticketPrice), adultCount));

        // 快车只有成人价
        LinearLayout childPassengerLayout = contentView.findViewById(R.id.ll_children_passenger);
        childPassengerLayout.setVisibility(View.GONE);

        LinearLayout redPacketLayout = contentView.findViewById(R.id.ll_red_packet);
        GetRedPackageList.RedPacketData selectedRedPacket = getRedPacketView().getSelectedRedPacket();
        if (selectedRedPacket == null) {
            redPacketLayout.setVisibility(View.GONE);
        } else {
            TextView redPacketView = contentView.findViewById(R.id.tv_red_packet_price);
            redPacketView.setText("- " + getString(R.string.rmb_dynamic_word,
                    PriceFormatter.format(selectedRedPacket.couponAmount)));
            redPacketLayout.setVisibility(View.VISIBLE);
        }

        // 快车不显示保险
        LinearLayout mInsuranceLayout = contentView.findViewById(R.id.ll_insurance);
        mInsuranceLayout.setVisibility(View.GONE);
        mDimPopupWindow.setContentView(contentView);
        mDimPopupWindow.setOnDismissListener(new PopDismissListener(this));

        return mDimPopupWindow;
    }

    final void showPopWindow() {
        // Anchored below the bottom bar, and shown only when it is not already showing.
        if (!getDimPopupWindow().isShowing()) {
            getDimPopupWindow().showBelow(this, findViewById(R.id.ll_bus_order_edit_bottom));
        }
    }

    final void disMissPopWindow() {
        // The null check covers the case where the popup was never opened.
        if (mDimPopupWindow != null && mDimPopupWindow.isShowing()) {
            mDimPopupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is tracked after super.onBackPressed(), which normally finishes the
        // activity.
        EventTracker.onEvent(mContext, getEventId(), "fanhui");
    }
}
