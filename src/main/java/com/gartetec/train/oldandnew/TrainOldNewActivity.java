/*
 * Shows a passenger's existing ticket beside a chosen replacement train and seat, and submits the
 * change as a TrainChange request when the user confirms. All inputs come from startActivity as
 * intent extras and are saved under the same keys in the saved-state bundle, so onCreate reads
 * them from whichever source exists before initView fills the two halves of the layout. payOrder
 * combines the new train, the old train, the passenger record and the old-ticket ids into one
 * request, and on success opens the order detail screen for the order the server returns. Submit
 * and back presses are each recorded with Tracker under one event tag before they act.
 */
package com.gartetec.train.oldandnew;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.databinding.TrainOldNewBinding;
import date.DateFormatOptions;
import date.DateUtils;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.OrderParams;
import app.servicetype.JsonUtils;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.orderdetail.TrainOrderDetailActivity;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;
import com.gartetec.webservice.train.ticket.TrainChange;
import com.gartetec.webservice.train.trainno.TrainDetail;

import java.util.Date;

@ActivityDesc(pageId = "火车", pageLabel = "改签对比确认页")
public class TrainOldNewActivity extends BaseActivity {
    /**
     * Event tag shared by the submit and back tracking calls.
     */
    private static final String EVENT_TAG = "cbd_134";
    /**
     * These keys serve both as intent extras in startActivity and as saved-state keys, so the two
     * read paths in onCreate stay symmetric.
     */
    private static final String EXTRA_NEW_INFO = "new_info";
    private static final String EXTRA_OLD_INFO = "old_info";
    private static final String EXTRA_PASSENGER_INFO = "passenger_info";
    private static final String EXTRA_TRAIN_OLD_INFO = "train_old_info";
    private static final String EXTRA_NEW_TICKET_PRICE = "new_ticket_price";
    private static final String EXTRA_NEW_SEAT_TYPE_NAME = "new_seat_type_name";
    private static final String EXTRA_NEW_SEAT_TYPE_CODE = "new_seat_type_code";
    private static final String EXTRA_HEAD_NOTE = "head_note";

    private TrainOldNewBinding mBinding;
    /**
     * initView dereferences mNewInfo, mOldInfo and mPassengersInfo without checks, and payOrder
     * also uses mTrainOldInfo, so callers of startActivity must pass non-null values.
     */
    @Nullable
    private TrainDetail.TrainNoInfo mNewInfo;
    @Nullable
    private TrainDetail.TrainNoInfo mOldInfo;
    @Nullable
    private GetTrainOrderInfo.PassengersInfo mPassengersInfo;
    @Nullable
    private TrainOldInfo mTrainOldInfo;
    @Nullable
    private String mNewSeatTypeName;
    @Nullable
    private String mNewSeatTypeCode;
    @Nullable
    private String mHeadNote;
    /**
     * Price of the new ticket; reads as 0 when the extra is absent.
     */
    private float mNewTicketPrice;

    /**
     * The three object arguments are read back with getSerializableExtra and cast to these exact
     * types, so what is put here must match those casts.
     */
    public static void startActivity(@NonNull Activity activity,
                                     TrainDetail.TrainNoInfo newInfo,
                                     TrainDetail.TrainNoInfo oldInfo,
                                     GetTrainOrderInfo.PassengersInfo passengersInfo,
                                     TrainOldInfo trainOldInfo,
                                     float newTicketPrice,
                                     String newSeatTypeName,
                                     String newSeatTypeCode,
                                     String headNote) {
        final Intent intent = new Intent(activity, TrainOldNewActivity.class);
        intent.putExtra(EXTRA_NEW_INFO, newInfo);
        intent.putExtra(EXTRA_OLD_INFO, oldInfo);
        intent.putExtra(EXTRA_PASSENGER_INFO, passengersInfo);
        intent.putExtra(EXTRA_TRAIN_OLD_INFO, trainOldInfo);
        intent.putExtra(EXTRA_NEW_TICKET_PRICE, newTicketPrice);
        intent.putExtra(EXTRA_NEW_SEAT_TYPE_NAME, newSeatTypeName);
        intent.putExtra(EXTRA_NEW_SEAT_TYPE_CODE, newSeatTypeCode);
        intent.putExtra(EXTRA_HEAD_NOTE, headNote);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_old_new);
        // A recreated activity restores from the bundle written by onSaveInstanceState; otherwise
        // the launching intent supplies the same fields.
        if (savedInstanceState != null) {
            mNewInfo = (TrainDetail.TrainNoInfo) savedInstanceState.getSerializable(EXTRA_NEW_INFO);
            mOldInfo = (TrainDetail.TrainNoInfo) savedInstanceState.getSerializable(EXTRA_OLD_INFO);
            mPassengersInfo = (GetTrainOrderInfo.PassengersInfo)
                    savedInstanceState.getSerializable(EXTRA_PASSENGER_INFO);
            mTrainOldInfo = (TrainOldInfo) savedInstanceState.getSerializable(EXTRA_TRAIN_OLD_INFO);
            mNewTicketPrice = savedInstanceState.getFloat(EXTRA_NEW_TICKET_PRICE, 0);
            mNewSeatTypeName = savedInstanceState.getString(EXTRA_NEW_SEAT_TYPE_NAME);
            mNewSeatTypeCode = savedInstanceState.getString(EXTRA_NEW_SEAT_TYPE_CODE);
            mHeadNote = savedInstanceState.getString(EXTRA_HEAD_NOTE);
        } else {
            final Intent intent = getIntent();
            mNewInfo = (TrainDetail.TrainNoInfo) intent.getSerializableExtra(EXTRA_NEW_INFO);
            mOldInfo = (TrainDetail.TrainNoInfo) intent.getSerializableExtra(EXTRA_OLD_INFO);
            mPassengersInfo = (GetTrainOrderInfo.PassengersInfo)
                    intent.getSerializableExtra(EXTRA_PASSENGER_INFO);
            mTrainOldInfo = (TrainOldInfo) intent.getSerializableExtra(EXTRA_TRAIN_OLD_INFO);
            mNewTicketPrice = intent.getFloatExtra(EXTRA_NEW_TICKET_PRICE, 0);
            mNewSeatTypeName = intent.getStringExtra(EXTRA_NEW_SEAT_TYPE_NAME);
            mNewSeatTypeCode = intent.getStringExtra(EXTRA_NEW_SEAT_TYPE_CODE);
            mHeadNote = intent.getStringExtra(EXTRA_HEAD_NOTE);
        }
        initView();
        mBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the submit tap before payOrder builds and sends the request.
                Tracker.trackEvent(TrainOldNewActivity.this, EVENT_TAG, "tijiaogaiqian");
                payOrder();

            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_NEW_INFO, mNewInfo);
        outState.putSerializable(EXTRA_OLD_INFO, mOldInfo);
        outState.putSerializable(EXTRA_PASSENGER_INFO, mPassengersInfo);
        outState.putSerializable(EXTRA_TRAIN_OLD_INFO, mTrainOldInfo);
        // The float and the strings are stored with putSerializable as boxed values; onCreate
        // reads them back with getFloat and getString under the same keys.
        outState.putSerializable(EXTRA_NEW_TICKET_PRICE, mNewTicketPrice);
        outState.putSerializable(EXTRA_NEW_SEAT_TYPE_NAME, mNewSeatTypeName);
        outState.putSerializable(EXTRA_NEW_SEAT_TYPE_CODE, mNewSeatTypeCode);
        outState.putSerializable(EXTRA_HEAD_NOTE, mHeadNote);
    }

    private void payOrder(){
        final TrainChange.ReqBody reqBody = new TrainChange.ReqBody();
        // Passenger type "2" books one child and no adult; any other value, including null, books
        // one adult.
        if ("2".equals(mPassengersInfo.passengerType)) {
            reqBody.adultCount = "0";
            reqBody.childCount = "1";
        } else {
            reqBody.adultCount = "1";
            reqBody.childCount = "0";
        }
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // The query key, seat code, price and ticket item describe the new booking, while the
        // ticket model, no-seat acceptance and account number are carried over from the old train
        // info.
        reqBody.queryKey = mNewInfo.queryKey;
        reqBody.memberPhone = AppPreferences.getPhoneNumber(mContext);
        reqBody.ticketModel = mOldInfo.ticketModel;
        reqBody.acceptNoSeat = mOldInfo.acceptNoSeat;
        reqBody.accountNo = mOldInfo.accountNo;
        reqBody.seatType = mNewSeatTypeCode;
        reqBody.ticketPrice = mNewTicketPrice;
        // The package id and price come from the passenger's existing order record.
        reqBody.packageDetail.packageId = mPassengersInfo.packageId;
        reqBody.packageDetail.packagePrice = mPassengersInfo.packagePrice;
        final TrainChange.TicketItem item = new TrainChange.TicketItem();
        item.fromStationName = mNewInfo.fromStation;
        item.toStationName = mNewInfo.toStation;
        // The train date string is parsed into a Date by DateUtils.parseDate for the ticket item.
        item.trainDate = DateUtils.parseDate(mNewInfo.trainDate);
        item.trainNo = mNewInfo.trainNo;
        item.fromTime = mNewInfo.fromTime;
        reqBody.TicketItem = item;
        // Marks the request as a change of an existing ticket, which the old serial id and old
        // passenger id below identify.
        reqBody.isChangeTicket = "1";
        reqBody.oldTicketSerialId = mTrainOldInfo.oldSerializeId;
        reqBody.oldTicketPassengerId = mTrainOldInfo.passengerId;

        new HttpTask<TrainChange.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<TrainChange.ResBody> result) {
                super.onSuccess(result);
                final TrainChange.ResBody resBody = result.getResponse().getBody();
                // Opens the order detail for the returned orderId and orderSerialId; this screen
                // is not finished, so it stays on the back stack.
                TrainOrderDetailActivity.startActivity(TrainOldNewActivity.this, new OrderParams(true, resBody.orderId, resBody.orderSerialId, false));
            }
        }.appendUIEffect(LoadingDialogListener.createCancelableWithMessage(false,
                getString(R.string.order_create)))
                .startRequest();
    }

    private void initView() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the tip view.
        if (TextUtils.isEmpty(mHeadNote)) {
            mBinding.tvTips.setVisibility(View.GONE);
        } else {
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(mHeadNote);
        }
        // In the new-ticket half, stations, times, train number and dates come from mNewInfo,
        // while name and identity come from the passenger record shared with the old half.
        mBinding.tvFromStation.setText(mNewInfo.fromStation);
        mBinding.tvToStation.setText(mNewInfo.toStation);
        mBinding.tvFromTime.setText(mNewInfo.fromTime);
        mBinding.tvToTime.setText(mNewInfo.toTime);
        mBinding.tvTrainTitle.setText(mNewInfo.trainNo);
        mBinding.tvFromDate.setText(getFormatDate(mNewInfo.trainDate));
        mBinding.tvToDate.setText(getFormatDate(mNewInfo.toDate));
        mBinding.tvName.setText(mPassengersInfo.name);
        if ("2".equals(mPassengersInfo.passengerType)) {
            mBinding.ivPassengerType.setImageResource(R.drawable.ic_train_child_new);
        } else {
            mBinding.ivPassengerType.setImageResource(R.drawable.ic_train_adult_new);
        }
        // The identity line is the certificate type name looked up from the parsed idType, then a
        // space, then the id number.
        mBinding.tvIdentityCard.setText(PassengerCertTypeHelper
                .getCertTypeName(mContext, JsonUtils.parseInt(mPassengersInfo.idType))
                + " "
                + mPassengersInfo.idCard);
        // The new price is a float formatted by formatFloat, whereas the old price below is the
        // passenger's string price passed to formatFloatString.
        mBinding.price.setText(
                getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(mNewTicketPrice)));
        mBinding.tvSeatType.setText(mNewSeatTypeName);


        // The old-ticket half repeats the passenger details with the old-style icons; seat name
        // and number come from the passenger record, and stations, times and dates from mOldInfo.
        mBinding.tvNameOld.setText(mPassengersInfo.name);
        if ("2".equals(mPassengersInfo.passengerType)) {
            mBinding.ivPassengerTypeOld.setImageResource(R.drawable.ic_train_child_old);
        } else {
            mBinding.ivPassengerTypeOld.setImageResource(R.drawable.ic_train_adult_old);
        }
        mBinding.tvIdentityCardOld.setText(PassengerCertTypeHelper
                .getCertTypeName(mContext, JsonUtils.parseInt(mPassengersInfo.idType))
                + " "
                + mPassengersInfo.idCard);
        mBinding.priceOld.setText(getString(R.string.rmb_dynamic_symbol, FormatUtils
                .formatFloatString(mPassengersInfo.ticketPrice)));
        mBinding.tvSeatTypeOld.setText(mPassengersInfo.seatName);
        mBinding.tvSeatNoOld.setText(mPassengersInfo.seatNo);
        mBinding.tvFromStationOld.setText(mOldInfo.fromStation);
        mBinding.tvToStationOld.setText(mOldInfo.toStation);
        mBinding.tvFromTimeOld.setText(mOldInfo.fromTime);
        mBinding.tvToTimeOld.setText(mOldInfo.toTime);
        mBinding.tvTrainTitleOld.setText(mOldInfo.trainNo);
        mBinding.tvFromDateOld.setText(getFormatDate(mOldInfo.trainDate));
        mBinding.tvToDateOld.setText(getFormatDate(mOldInfo.toDate));
    }

    /**
     * The date text is DateUtils' month-and-day output, then a space, then formatDayName's day
     * name for the same date.
     */
    private String getFormatDate(Date date) {
        final DateFormatOptions formatOptions = new DateFormatOptions(getContext());
        formatOptions.setFormatParts(0, R.string.month, R.string.day);
        return DateUtils.formatDate(date, formatOptions) + " "
                + DateUtils.formatDayName(getContext(), date, true);
    }

    /**
     * Parses the string with DateUtils.parseDate, then formats the result through the Date
     * overload.
     */
    private String getFormatDate(String date) {
        return getFormatDate(DateUtils.parseDate(date));
    }

    @Override
    public void onBackPressed() {
        // Records the back tap under the same event tag before the default back handling finishes
        // the screen.
        Tracker.trackEvent(this, EVENT_TAG, "fanhui");
        super.onBackPressed();
    }
}
