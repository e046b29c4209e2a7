/*
 * Fills in a bus-ticket order for one chosen schedule: passengers, the person who collects the
 * tickets, phone, insurance package, red packet, cash coupon, invoice, speed option, free
 * children, and then payment. The activity is the view half of a presenter pair. onCreate reads
 * the RequestParams from saved state or the launching intent and builds the presenter from them.
 * invoked() then wires every widget so that user changes call back into the presenter, and the
 * presenter calls the view methods here to show prices, dialogs, popups and pages. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, and is kept in sync with the
 * selected passengers. Results from child pages come back through onActivityResult, dispatched by
 * request code.
 */
package com.gartetec.bus.orderwrite;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.LoginInterceptor;
import app.contacts.ContactPicker;
import app.databinding.BusOrderWriteBinding;
import app.servicetype.JsonUtils;
import permission.PermissionCallback;
import app.popup.BottomSlidePopupWindow;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormValidator;
import app.util.SafeClickListener;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.bus.FreeChildTicketDialog;
import com.gartetec.common.cashcoupon.CashCouponListView;
import com.gartetec.common.onepricefree.OnePriceFreeView;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.common.payment.PayCounterActivity;
import com.gartetec.common.payment.PayParams;
import com.gartetec.common.redpacket.RedPacketSelection;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.hybrid.project.airportbus.AirportBusProject;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.busqueryhandler.GetConfigByLine;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建订单
 */
@InterceptWith({LoginInterceptor.class})
@ActivityDesc(pageId = "汽车票",
        pageLabel = "订单填写页")
public class BusOrderWriteActivity extends BaseActivity implements BusOrderWriteContract.OrderWriteView {

    // Request codes passed to child pages and widgets; onActivityResult switches on them, so each
    // must stay distinct.
    private static final int REQUEST_CODE_CONTACTS = 103;
    private static final int REQUEST_CODE_RED_PACKET = 104;
    private static final int REQUEST_CODE_INSURANCE = 107;
    private static final int REQUEST_CODE_POST_ADDRESS = 108;
    private static final int REQUEST_CODE_POST_INVOICE = 109;
    private static final int REQUEST_CODE_ADD_FREE_REAL_NAME_TICKET = 110;
    @Nullable
    private RequestParams mRequestParams = new RequestParams();
    @Nullable
    private BusOrderWriteContract.Presenter mPresenter;
    private BottomSlidePopupWindow mDimPopupWindow;
    private BusOrderWriteBinding mBinding;
    @NonNull
    private BusOrderWriteReceiver mReceiver = new BusOrderWriteReceiver() {
        @Override
        public void onPassengersChanged(ArrayList<Linker> passengers) {
            mBinding.passengerSelectionView.setSelectedPassengers(passengers);
            mReceiver.setPassengers(passengers);
            mPresenter.onPause();
        }

        // A changed ticket-collector passenger goes to the presenter, which decides how to refresh
        // the collector view.
        @Override
        public void onSelectedPassengerChanged(Linker passenger) {
            mPresenter.refreshGetTicketPerson(passenger);
        }
    };

    // Part of the view contract; onCreate also assigns the presenter directly.
    @Override
    public void setPresenter(BusOrderWriteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    // Serializable so it can travel as the "params" intent extra and be stored in the saved-state
    // Bundle under the same key.
    public static class RequestParams implements java.io.Serializable {
        public GetBusSchedule.Schedule schedule;
        public int projectType;
    }

    /**
     * @param busSchedule 班次详情数据
     * @param projectType 订单项目类型
     */
    public static void startActivity(@NonNull Activity activity,
            GetBusSchedule.Schedule busSchedule, int projectType) {
        // A true result from either check returns early, so no activity is started.
        if (FormValidator.checkNotNull(busSchedule, "busSchedule")) {
            return;
        }
        if (FormValidator
                .checkNonNegative(projectType, "projectType")) {
            return;
        }
        RequestParams params = new RequestParams();
        Intent intent = new Intent(activity, BusOrderWriteActivity.class);
        params.schedule = busSchedule;
        params.projectType = projectType;
        // The key "params" must match what onCreate and onSaveInstanceState use.
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_order_write);
        // Keeps the soft keyboard hidden when the form first appears, even though the phone field
        // is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gartetec.Intent.ACTION_PASSENGER_DELETE");
        intentFilter.addAction("com.gartetec.Intent.ACTION_PASSENGER_UPDATE");
        // Listens for the two passenger broadcast actions; the matching unregisterReceiver is in
        // onDestroy.
        registerReceiver(mReceiver, intentFilter);
        // Saved state is preferred, so a recreated activity uses the params written in
        // onSaveInstanceState rather than the original intent.
        if (savedInstanceState != null) {
            mRequestParams = (RequestParams) savedInstanceState.
                    getSerializable("params");
        } else {
            mRequestParams = (RequestParams) getIntent()
                    .getSerializableExtra("params");
        }
        // The receiver callbacks and every listener set in initWidget call this presenter.
        mPresenter = new BusOrderWritePresenter(this, mRequestParams, mBinding);
    }

    @Override
    @NonNull
    public BaseActivity getActivity() {
        return this;
    }

    @NonNull
    @Override
    public String getEventId() {
        // Picks the tracking event id from the project type. For example, a projectType equal to
        // AirportBusProject.PROJECT_TYPE gives "cbd_077", while the bus type or any other value
        // gives "cbd_005". Null params give an empty string. The id is also handed to several
        // child views.
        if (mRequestParams == null) {
            return "";
        } else if (BusProject.PROJECT_TYPE_BUS == mRequestParams.projectType) {
            return "cbd_005";
        } else if (AirportBusProject.PROJECT_TYPE == mRequestParams.projectType) {
            return "cbd_077";
        } else {
            return "cbd_005";
        }
    }

    // Toggling send-ticket-home tells the presenter to recalculate through onSubmit. It then swaps
    // the refund tip: sending the ticket home shows the no-refund tip, and turning it off restores
    // the schedule's own refund flag and refund time.
    @Override
    public void showRefundTipsView(@NonNull BusSendTicketHomeView.SendTicketParams params) {
        mBinding.sendTicketHomeView.bind(
                params, new BusSendTicketHomeView.OnSelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(boolean isSendTicket) {
                        mPresenter.onSubmit();
                        if (isSendTicket) {
                            mBinding.refundTipsView.showNoRefundTip();
                        } else {
                            mBinding.refundTipsView.setRefundTips(mRequestParams.schedule.isRefundTicket,
                                    mRequestParams.schedule.refundTicketTime);
                        }
                    }
                }
        );
    }

    @Override
    public void openPayPage(@NonNull PayParams params) {
        PayCounterActivity.startActivity(BusOrderWriteActivity.this, params);
    }

    // The popup is created lazily and reused. Clicking its content dismisses it, and dismissal
    // rotates the price arrow back. The arrow is rotated and the popup shown only when it is not
    // already showing, so a second call while open only replaces the content and listeners.
    @Override
    public void showPopWindow(@NonNull View view) {
        if (mDimPopupWindow == null) {
            mDimPopupWindow = new BottomSlidePopupWindow(BusOrderWriteActivity.this);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissPopWindow();
            }
        });
        mDimPopupWindow.setContentView(view);
        mDimPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrow(false);
            }
        });
        if (!mDimPopupWindow.isShowing()) {
            rotateArrow(true);
            mDimPopupWindow.showBelow(BusOrderWriteActivity.this, mBinding.editBottomLayout);
        }
    }

    @Override
    public void showOrderPrice(Spanned spanned, float totalPrice) {
        // Any arrow rotation is cleared before visibility is decided. A total of 0 hides the
        // arrow, and any other total, such as 12.5, shows it.
        mBinding.priceTotalText.setText(spanned);
        mBinding.priceTotalArrowImage.clearAnimation();
        mBinding.priceTotalArrowImage.invalidate();
        if (totalPrice == 0) {
            mBinding.priceTotalArrowImage.setVisibility(View.GONE);
        } else {
            mBinding.priceTotalArrowImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTipsDialog(String tips, int buttonId,
                               DialogInterface.OnClickListener onClickListener) {
        // buttonId is a string resource used as the label of the single positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(BusOrderWriteActivity.this);
        builder.setMessage(tips);
        builder.setPositiveButton(buttonId, onClickListener);
        builder.show();
    }

    @Override
    public void refreshPassengerSelectionView(ArrayList<Linker> passengers) {
        // The receiver is given the list read back from the view, not the argument, so it holds
        // exactly what the view accepted.
        mBinding.passengerSelectionView.setSelectedPassengers(passengers);
        mReceiver.setPassengers(mBinding.passengerSelectionView.getSelectedPassengers());
    }

    @Override
    public void refreshGetTicketView(Linker passenger) {
        mBinding.ticketTakePersonView.setTicketTakePerson(passenger);
        // As with passengers, the receiver stores the collector the view actually holds.
        mReceiver.setSelectedPassenger(mBinding.ticketTakePersonView.getTicketTakePerson());
    }

    @Override
    public void refreshPhoneView(String content) {
        // A non-empty value is shown with the cursor placed after the trimmed text length; an
        // empty or null value clears the field.
        if (!TextUtils.isEmpty(content)) {
            mBinding.phoneContentText.setText(content);
            mBinding.phoneContentText.setSelection(
                    mBinding.phoneContentText.getText().toString().trim().length());
        } else {
            mBinding.phoneContentText.setText("");
        }
    }

    @Override
    public void resetInsuranceView(boolean isResume, float totalPrice) {
        // When isResume is true, the insurance view is restored from a fresh Intent with no extras
        // and the presenter's onResume follows. Otherwise only the view's total price is updated.
        if (isResume) {
            Intent oldIntent = new Intent();
            mBinding.insuranceView.restoreFromIntent(oldIntent);
            mPresenter.onResume();
        } else {
            mBinding.insuranceView.setTotalPrice(totalPrice);
        }
    }

    @Override
    public void resetSendTicketHomeView() {
        mBinding.sendTicketHomeView.disableSelection();
    }

    @Override
    public void resetRedPacketView(boolean isEnable, float totalPrice) {
        // An enabled red packet only receives the new order amount; a disabled one has its
        // selection reset.
        if (isEnable) {
            mBinding.redPacketView.setOrderAmount(totalPrice);
        } else {
            mBinding.redPacketView.resetSelection();
        }
    }

    @Override
    public void showFreeChildTicket(FreeChildTicketDialog.ChildTicketParams params) {
        FreeChildTicketDialog.show(BusOrderWriteActivity.this, params,
                new FreeChildTicketDialog.OnCountConfirmListener() {
                    @Override
                    public void onCountConfirmed(int childCount) {
                        // The confirmed child count goes to the passenger view before the
                        // presenter's onPause runs, so the presenter sees the new count.
                        mBinding.passengerSelectionView.setFreeChildrenCount(childCount);
                        mPresenter.onPause();
                    }
                }
        );
    }

    @Override
    public void refreshTotalPriceChange(float totalPrice) {
        // The new total feeds the red packet and insurance views. The collector and phone rows are
        // shown only while the total is above zero, so a total of 0 hides both. onSubmit follows.
        mBinding.redPacketView.setOrderAmount(totalPrice);
        mBinding.insuranceView.setTotalPrice(totalPrice);
        mBinding.ticketTakePersonView.setVisibility(totalPrice > 0 ? View.VISIBLE : View.GONE);
        mBinding.phoneLayout.setVisibility(totalPrice > 0 ? View.VISIBLE : View.GONE);
        mPresenter.onSubmit();
    }

    @Override
    public void showDoubleSpeedView(@NonNull GetConfigByLine.ResBody body) {
        // Toggling the speed option only triggers the presenter's onSubmit; the checked state is
        // read elsewhere.
        mBinding.doubleSpeedView.bindSpeedFee(body.showSpeed, body.speedFee);
        mBinding.doubleSpeedView.setEventId(getEventId());
        mBinding.doubleSpeedView.setListener(new DoubleSpeedView.SpeedCheckListener() {
            @Override
            public void onSpeedChecked(boolean isChecked) {
                mPresenter.onSubmit();
            }
        });
    }

    @Override
    public void showPostInvoiceView(String isInvoice) {
        // The invoice flag arrives as a string interpreted by JsonUtils.isTrueString. The request
        // code is handed over so the invoice result returns to onActivityResult under
        // REQUEST_CODE_POST_INVOICE.
        mBinding.postInvoiceView.configure(mRequestParams.projectType,
                JsonUtils.isTrueString(isInvoice), REQUEST_CODE_POST_INVOICE);
        mBinding.postInvoiceView.setEventId(getEventId());
        mBinding.postInvoiceView.setListener(
                new BusOrderWritePostInvoiceView.OnInvoiceChangeListener() {
                    @Override
                    public void onInvoiceChanged() {
                        mPresenter.onSubmit();
                    }
                }
        );
    }

    @Override
    public void showCouponListView(String cashCoupon) {
        // The coupon list is shown only when the flag string is true. The coupon query is filled
        // from the schedule's cities, stations and ticket price, with projectEntry fixed at 0. Any
        // coupon change calls onSubmit; otherwise the list is hidden.
        if (JsonUtils.isTrueString(cashCoupon)) {
            CashCouponListView.CouponQuery query = new CashCouponListView.CouponQuery();
            query.projectEntry = 0;
            query.dptCity = mRequestParams.schedule.departure;
            query.dptStation = mRequestParams.schedule.dptStation;
            query.arrCity = mRequestParams.schedule.destination;
            query.arrStation = mRequestParams.schedule.arrStation;
            query.price = mRequestParams.schedule.ticketPrice;
            query.eventId = getEventId();
            mBinding.cashCouponListView.setQuery(query);
            mBinding.cashCouponListView.setCashCouponCallback(
                    new CashCouponListView.SelectionListener() {
                        @Override
                        public void onSelectionChanged() {
                            mPresenter.onSubmit();
                        }
                    }
            );
        } else {
            mBinding.cashCouponListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPassengersSelectionView(int totalMaxPassenger) {
        // A limit of 0 leaves the passenger view's current limit untouched.
        if (totalMaxPassenger != 0) {
            mBinding.passengerSelectionView.setPassengerLimit(totalMaxPassenger);
        }
    }

    @Override
    public void jumpEditFreeChildPage(@NonNull BusAddFreeChildActivity.FreeChildParams freeChildParams) {
        // The entered children come back through onActivityResult under
        // REQUEST_CODE_ADD_FREE_REAL_NAME_TICKET.
        BusAddFreeChildActivity
                .startActivityForResult(BusOrderWriteActivity.this, freeChildParams,
                        REQUEST_CODE_ADD_FREE_REAL_NAME_TICKET);
    }

    @Override
    public void showTicketFeeDesc(List<String> feeDescList) {
        // Each line gets a trailing newline, so ["a", "b"] becomes "a\nb\n". An empty list gives
        // empty text, but the tip view is still made visible.
        StringBuilder feeDesc = new StringBuilder();
        if (feeDescList.size() > 0) {
            for (String line : feeDescList) {
                feeDesc.append(line).append("\n");
            }
        }
        mBinding.serviceFeeTipText.setVisibility(View.VISIBLE);
        mBinding.serviceFeeTipText.setText(feeDesc.toString());
    }

    @Override
    public void showStationMapEntrance(@NonNull GetConfigByLine.ResBody body) {
        // The departure station name comes from the schedule, and the map details come from the
        // line config.
        mBinding.stationInfoView.bindStartStation(mRequestParams.schedule.dptStation, body);
    }

    @Override
    public void setFreeChildEntrance(@NonNull final GetConfigByLine.ResBody body) {
        // The add-child entry is visible only when the schedule's free-child flag is a true
        // string. The click listener is attached either way and passes the config's isFreeRealname
        // to the presenter.
        if (JsonUtils.isTrueString(mRequestParams.schedule.isSupportFreeChild)) {
            mBinding.addChildText.setVisibility(View.VISIBLE);
        } else {
            mBinding.addChildText.setVisibility(View.GONE);
        }
        mBinding.addChildText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddFreeChild(body.isFreeRealname);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "params" so onCreate can restore it after recreation.
        outState.putSerializable("params", mRequestParams);
    }

    // Configures every widget from mRequestParams.schedule and routes their change callbacks to
    // the presenter. It dereferences the schedule throughout and uses mPresenter.
    private void initWidget() {
        // Both callbacks refresh the ticket collector from the passenger view's current choice.
        // They also resync the receiver and call the presenter's onPause.
        PassengersListener passengerListener = new PassengersListener() {
            @Override
            public void onSelected(ArrayList<Linker> passengers) {
                mBinding.passengerSelectionView.setSelectedPassengers(passengers);
                mPresenter.refreshGetTicketPerson(mBinding.passengerSelectionView.getTicketTakePerson());
                mReceiver.setPassengers(mBinding.passengerSelectionView.getSelectedPassengers());
                mPresenter.onPause();
            }

            @Override
            public void onLinkerPicked(Linker selectTicket) {
                mPresenter.refreshGetTicketPerson(mBinding.passengerSelectionView.getTicketTakePerson());
                mReceiver.setPassengers(mBinding.passengerSelectionView.getSelectedPassengers());
                mPresenter.onPause();
            }
        };
        PassengerParams params = new PassengerParams();
        params.isMultiCertType = JsonUtils.isTrueString(mRequestParams.schedule.isMultCertType);
        params.projectType = mRequestParams.projectType;
        params.adultLimitEnabled = true;
        params.eventId = getEventId();
        // Chooses the booking mode from the schedule. A real-name schedule with a child price
        // above 0 gives mode 0, with at most 5 passengers and 2 children. A child price above 0
        // without real-name gives mode 1 with the same limits. No child price gives mode 2, with 3
        // passengers and no children. For example, isRealName false and childPrice "15" yields
        // mode 1.
        if (JsonUtils.isTrueString(mRequestParams.schedule.isRealName)
                && JsonUtils.parseFloat(mRequestParams.schedule.childPrice) > 0) {
            //实名制并且配置了儿童价格
            params.bookingMode = 0;
            params.totalLimit = 5;
            params.childLimit = 2;
        } else if (JsonUtils.parseFloat(mRequestParams.schedule.childPrice) > 0) {
            //非实名制并且配置了儿童价格
            params.bookingMode = 1;
            params.totalLimit = 5;
            params.childLimit = 2;
        } else {
            //没有配置儿童价格
            params.bookingMode = 2;
            params.totalLimit = 3;
            params.childLimit = 0;
        }
        mBinding.passengerSelectionView.setupPicker(
                params, passengerListener);
        // The receiver uses the same booking mode as the passenger picker.
        mReceiver.setMode(params.bookingMode);

        // The collector picker shares project type, certificate setting, booking mode and event id
        // with the passenger picker, but no passenger or child limits are set on it.
        PassengerParams paramsTake = new PassengerParams();
        paramsTake.projectType = mRequestParams.projectType;
        paramsTake.isMultiCertType = JsonUtils.isTrueString(mRequestParams.schedule.isMultCertType);
        paramsTake.adultLimitEnabled = true;
        paramsTake.bookingMode = params.bookingMode;
        paramsTake.eventId = getEventId();
        mBinding.ticketTakePersonView.setupPicker(paramsTake, new PassengerSelectListener() {
            @Override
            public void onSelected(ArrayList<Linker> passengers) {
                // The collector is chosen from the picked list, then passed back through the
                // presenter.
                mBinding.ticketTakePersonView.setTicketTakePersonFromList(passengers);
                mPresenter.refreshGetTicketPerson(mBinding.ticketTakePersonView.getTicketTakePerson());
            }
        });
        if (mRequestParams.schedule != null) {
            // The free-child flag is parsed as an int here, and only the value 1 enables free
            // children in the passenger view.
            int isFreeChild = JsonUtils.parseInt(mRequestParams.schedule.isSupportFreeChild);
            mBinding.passengerSelectionView.setIsSupportFreeChild(isFreeChild == 1);
        }
        mBinding.phoneContentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, getEventId(), "surushoujihao");
            }
        });
        mBinding.getPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, getEventId(), "tongxunlu");
                // The contact picker opens only after READ_CONTACTS is granted, and its result
                // returns under REQUEST_CODE_CONTACTS. A denial does nothing.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_CONTACTS);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });
        mBinding.insuranceView.setEventId(getEventId());
        // Choosing a package only triggers onSubmit; the selection is restored from results in
        // onActivityResult.
        mBinding.insuranceView.setListener(new ServicePackageSelectionView.SelectionListener() {
            @Override
            public void onPackageSelected(GetPackages.PackageDetail detail) {
                mPresenter.onSubmit();
            }
        });
        ServicePackageSelectionView.ServiceParam serviceParams = new ServicePackageSelectionView.ServiceParam();
        serviceParams.projectType = mRequestParams.projectType;
        serviceParams.cityName = mRequestParams.schedule.departure;
        // Float.parseFloat throws if ticketPrice is null or not a number, unlike the
        // JsonUtils.parseFloat calls used elsewhere for the same field.
        serviceParams.ticketAmount = Float.parseFloat(mRequestParams.schedule.ticketPrice);
        serviceParams.requestCode = REQUEST_CODE_INSURANCE;
        serviceParams.departureDateTime = mRequestParams.schedule.dptDateTime;
        mBinding.insuranceView.setServiceParam(serviceParams);
        // onSubmit runs when red-packet loading finishes, whether or not it succeeded.
        mBinding.redPacketView
                .setListener(new RedPacketSelectionView.InitializeListener() {
                    @Override
                    public void onInitializeResult(
                            boolean success, GetRedPackageList.RedPacketData data) {
                        mPresenter.onSubmit();
                    }
                });
        // Red-packet picks come back through onActivityResult under REQUEST_CODE_RED_PACKET, and
        // the schedule's ticket price is the base amount.
        mBinding.redPacketView.initRedPacket(REQUEST_CODE_RED_PACKET,
                1, 0,
                JsonUtils.parseFloat(mRequestParams.schedule.ticketPrice),
                mRequestParams.schedule.departure, "", "");

        // Tapping the total-price row calls the presenter's onStart; the presenter can answer with
        // showPopWindow.
        mBinding.priceTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onStart();
            }
        });
        // The pay button calls the presenter's onResume before recording the tracking event.
        mBinding.payBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                mPresenter.onResume();
                Tracker.trackEvent(mContext, getEventId(), "tijiaodingdan");
            }
        });
        mBinding.refundTipsView
                .setRefundTips(mRequestParams.schedule.isRefundTicket, mRequestParams.schedule.refundTicketTime);
        mBinding.refundTipsView.setEventId(getEventId());
        mBinding.dashLineView.setOrientation(LinearLayout.HORIZONTAL);
        mBinding.dashLineView.setLineColor(R.color.line);
        mBinding.stationInfoView.setData(mRequestParams.schedule);
        mBinding.stationInfoView.setEvent(getEventId());
        // When the one-price-free activity is on, the spacer is hidden; the same flag and the
        // event id go to the free view. A count change calls onSubmit.
        boolean isFreeActive = JsonUtils.isTrueString(mRequestParams.schedule.isFreeActive);
        mBinding.spaceView.setVisibility(isFreeActive ? View.GONE : View.VISIBLE);
        mBinding.onePriceFreeView
                .bind(1, getEventId(), isFreeActive, new OnePriceFreeView.OnCountChangedListener() {
                    @Override
                    public void onCountChanged(int count) {
                        mPresenter.onSubmit();
                    }
                });
        mPresenter.onPause();
        mPresenter.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // The passing-station menu item is added only when params exist and the schedule lists
        // passing stations. Returning true keeps the menu shown either way.
        if (null != mRequestParams && !TextUtils.isEmpty(mRequestParams.schedule.passingStation)) {
            getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.bus_order_edit_passing_station,
                    new Runnable() {
                        @Override
                        public void run() {
                            loadPassingStation();
                        }
                    });
        }
        return true;
    }

    private void loadPassingStation() {
        //经过站点的标题
        SpannedTextBuilder titleText = new SpannedTextBuilder();
        titleText.append(new StyledTextBuilder(
                getString(R.string.text_search_result_passing) + ":")
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.secondary)));

        //经过站点的名称
        titleText.append(new StyledTextBuilder(mRequestParams.schedule.passingStation)
                .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.blue)));

        RelativeLayout root = (RelativeLayout) LayoutInflater
                .from(BusOrderWriteActivity.this)
                .inflate(R.layout.dialog_passing_station, null);
        final AlertDialog dialog = new AlertDialog.Builder(BusOrderWriteActivity.this)
                .create();
        // The content is set after show() because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier; a null window leaves the default
        // dialog.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(root);
        }
        TextView messageText = root.findViewById(R.id.tv_message);
        messageText.setText(titleText.build());
        // The neutral button only dismisses the dialog.
        root.findViewById(R.id.btn_neutral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open price popup. Only otherwise does it track, leave the page and
        // clear the shared red-packet selection.
        if (mDimPopupWindow != null && mDimPopupWindow.isShowing()) {
            disMissPopWindow();
        } else {
            Tracker.trackEvent(mContext, getEventId(), "fanhui");
            super.onBackPressed();
            RedPacketSelection.clearSelected();
        }
    }

    @Override
    protected void onDestroy() {
        // Any pending station tip is cancelled, and the receiver registered in onCreate is
        // released before the base teardown.
        if (mBinding.stationInfoView != null) {
            mBinding.stationInfoView.cancelTip();
        }
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    // Safe to call when the popup was never created or is already closed.
    public void disMissPopWindow() {
        if (mDimPopupWindow != null && mDimPopupWindow.isShowing()) {
            mDimPopupWindow.dismiss();
        }
    }

    @Override
    protected void invoked() {
        // initWidget runs before the presenter's onRefresh, so the widgets are configured first.
        // The extra onPause call happens only when a schedule is present.
        initWidget();
        mPresenter.onRefresh();
        if (mRequestParams.schedule != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK; any other result code and any unknown request code
        // are ignored.
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS:
                if (resultCode == RESULT_OK) {
                    // The picked contact's number fills the phone field, with the cursor placed
                    // after its trimmed length.
                    String phoneNumber = ContactPicker.queryContact(this, data.getData()).getPhoneNumber();
                    //将联系人电话显示到手机号码控件
                    mBinding.phoneContentText.setText(phoneNumber);
                    mBinding.phoneContentText.setSelection(
                            mBinding.phoneContentText.getText().toString().trim().length());
                }
                break;
            case REQUEST_CODE_RED_PACKET:
                if (resultCode == RESULT_OK) {
                    mBinding.redPacketView.onPickerResult(data);
                    // After the red-packet view applies the pick, onSubmit recalculates the order.
                    mPresenter.onSubmit();
                }
                break;
            case REQUEST_CODE_INSURANCE:
                if (resultCode == RESULT_OK) {
                    mBinding.insuranceView.restoreFromIntent(data);
                }
                break;
            case REQUEST_CODE_POST_ADDRESS:
                if (resultCode == RESULT_OK) {
                    mBinding.sendTicketHomeView.onMailAddressResult(data);
                }
                break;
            case REQUEST_CODE_POST_INVOICE:
                if (resultCode == Activity.RESULT_OK) {
                    mBinding.postInvoiceView.applyResult(data);
                }
                break;
            case REQUEST_CODE_ADD_FREE_REAL_NAME_TICKET:
                if (RESULT_OK == resultCode) {
                    // Each returned child becomes a BusPassenger carrying name, ID card and the
                    // FREECHILD type. An empty list clears the free children in the passenger view
                    // to an empty list.
                    ArrayList<BusAddFreeChildActivity.FreeChildItem> freeChildItems
                            = data.getParcelableArrayListExtra("params");
                    List<CreateBusOrder.BusPassenger> freeChildTickets = new ArrayList<>();
                    for (BusAddFreeChildActivity.FreeChildItem item : freeChildItems) {
                        CreateBusOrder.BusPassenger pt = new CreateBusOrder.BusPassenger();
                        pt.name = item.name;
                        pt.idCard = item.idCard;
                        pt.passengerType = PassengerType.FREECHILD;
                        freeChildTickets.add(pt);
                    }
                    mBinding.passengerSelectionView.setFreeChildrenInfo(freeChildTickets);
                }
                break;
            default:
                break;
        }
    }

    // Opening turns the price arrow from 0 to 180 degrees and closing turns it from 180 back to 0,
    // around its centre over 500 ms. setFillAfter keeps the final angle until showOrderPrice
    // clears the animation.
    private void rotateArrow(boolean isOpen) {
        int end = 180;
        int start = 0;
        float pivotX = mBinding.priceTotalArrowImage.getWidth() / 2f;
        float pivotY = mBinding.priceTotalArrowImage.getHeight() / 2f;

        if (!isOpen) {
            start = 180;
            end = 0;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(start, end, pivotX, pivotY);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        mBinding.priceTotalArrowImage.startAnimation(rotateAnimation);
    }
}
