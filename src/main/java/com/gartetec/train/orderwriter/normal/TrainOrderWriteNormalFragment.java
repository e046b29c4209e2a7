/*
 * Runs the order-filling screen for a train ticket order. It inflates one data-bound layout, wires
 * its child views, asks the presenter to load the order and fills the screen from the response
 * passed back through the view callbacks. The chosen ticket (selectedTicket) is shared state: its
 * price feeds the red packet, insurance, coupon and delivery views and every fee sum, so it must
 * be set before those views are initialised. Seat taps, passenger edits, delivery toggles, login
 * changes and activity results all end in updateTotalPrice, refreshPassengers or a presenter call.
 * submitOrder checks the form, builds a CreateTrainOrder request from every view's state, caches
 * phone, address and passengers, and hands the request to the presenter.
 */
package com.gartetec.train.orderwriter.normal;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.SafeClickListener;
import app.util.UiUtils;

import permission.PermissionCallback;

import date.DateUtils;

import app.contacts.ContactInfo;
import app.contacts.ContactPicker;

import app.params.CommonStartParams;

import app.http.HttpError;

import app.servicetype.JsonUtils;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import app.databinding.TrainOrderWriteBaseBinding;

import com.gartetec.R;
import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.cashcoupon.CashCouponListView;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.common.mailaddress.MailAddressPreferences;
import com.gartetec.common.onepricefree.OnePriceFreeView;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerPreferenceCache;
import com.gartetec.common.redpacket.pick.RedPacketSelectionView;
import com.gartetec.common.servicepackage.ServicePackageSelectionView;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.TrainSeatCodes;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderwriter.SendTicketHomeView;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.train.orderwriter.TrainSeatAdapter;
import com.gartetec.train.orderwriter.base.BaseTrainOrderWriteFragment;
import com.gartetec.train.orderwriter.base.OrderWriterContract;
import com.gartetec.train.traindetail.StopStationsActivity;
import com.gartetec.train.trainpassenger.TrainPassengersSelectionView;
import com.gartetec.train.widget.CustomScrollView;
import com.gartetec.webservice.cashcouponhandler.GetSaleCoupons;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;
import com.gartetec.webservice.train.order.CreateTrainOrder;
import com.gartetec.webservice.train.order.FullOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票普通订单
 */
@SaveInstanceNotRequired
public class TrainOrderWriteNormalFragment extends BaseTrainOrderWriteFragment implements OrderWriterContract.NormalOrderWriterView {

    /**
     * Created in onCreate with this fragment as its view, so it exists before onCreateView calls
     * loadOrder.
     */
    private OrderWriterContract.SeatTicketPresenter presenter;

    /**
     * Inflated once in onCreateView; every callback below reads views through it, so none may run
     * before the first onCreateView.
     */
    public TrainOrderWriteBaseBinding binding;
    /**
     * Copied from the loaded order's show12306 flag at the end of onOrderSubmitted; submitOrder
     * reads it to decide whether to send an empty account number.
     */
    private boolean show12306;
    /**
     * Set to true the first time initSendTicket sees a deliverable ticket and never reset here, so
     * later ticket changes only toggle the delivery view instead of rebuilding it.
     */
    private boolean delivered;

    /**
     * Cached root view; when the fragment's view is created again the same binding is returned and
     * the order is not reloaded.
     */
    private View rootView;

    /**
     * 普票订单构造方法
     */
    @NonNull
    public static TrainOrderWriteNormalFragment newInstance(TrainOrderRequest params) {
        // The request is stored in the arguments bundle under the key "params", which the
        // framework keeps across fragment recreation.
        TrainOrderWriteNormalFragment fragment = new TrainOrderWriteNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives for the whole
        // fragment and can fire while no view exists.
        presenter = new NormalOrderWritePresenter(this);
        // This action string must match the one checked in loginStateReceiver.onReceive, or the
        // broadcast is delivered but ignored.
        IntentFilter filter = new IntentFilter("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginStateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the local broadcast manager would
        // keep a reference to this fragment after it is destroyed.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginStateReceiver);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, view wiring and the first load happen only once; on later calls the existing
        // rootView is returned unchanged.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_train_order_write_base, container, false);
            rootView = binding.getRoot();
            initViews();
            // Starts the order load; the presenter reports back through onOrderSubmitted,
            // showTicketInfo, handleError and the other view methods.
            presenter.loadOrder();
        }
        return rootView;
    }

    @Override
    public void onOrderSubmitted(@NonNull FullOrder.ResBody resBody) {
        // The pay button is hidden by initViews and shown only once an order response has arrived.
        binding.llTrainOrderEditPay.setVisibility(View.VISIBLE);
        if (JsonUtils.isTrueString(resBody.show12306)) {
            binding.viewTrainLogin.setVisibility(View.VISIBLE);
            // The sale icon and the login state are refreshed only when a non-empty icon URL came
            // with the response.
            if (!TextUtils.isEmpty(resBody.saleIconUrl)) {
                binding.viewTrainLogin.setSaleIconUrl(resBody.saleIconUrl);
                binding.viewTrainLogin.updateLoginState(mActivity);
            }
        } else {
            binding.viewTrainLogin.setVisibility(View.GONE);
        }
        // Takes the first ticket whose isSelected flag is true; if none is flagged, selectedTicket
        // keeps its earlier value. The init calls below all read selectedTicket, so this loop has
        // to run first.
        for (FullOrder.Ticket ticket : resBody.tickets) {
            if (JsonUtils.isTrueString(ticket.isSelected)) {
                selectedTicket = ticket;
                updateTicketNote(ticket);
                break;
            }
        }

        // Order matters: each init call reads selectedTicket.price, and initSendTicket may set the
        // delivered flag that updateDeliveryVisibility checks later.
        initPassengers();
        initServicePackage();
        initRedPacket();
        initSendTicket();
        if (JsonUtils.isTrueString(resBody.showCoupon)) {
            showCashCoupons();
        } else {
            binding.cashListView.setVisibility(View.GONE);
        }
        showOnePriceFree(resBody);

        // Saved passengers are restored only when the current buy mode equals the saved one and
        // the order is not a student order; otherwise the passenger list stays empty.
        if (onlineMode == TrainPreferences.getTrainBuyModel(mActivity) && !params.isStudent) {
            loadSavedPassengers();
            updateTotalPrice();
        }
        show12306 = JsonUtils.isTrueString(resBody.show12306);
    }

    @Override
    public void onTicketForwarded(@NonNull FullOrder.Ticket ticket) {
        // The ticket argument drives the note and delivery visibility, while the prices pushed
        // below come from selectedTicket.
        updateTicketNote(ticket);
        // Red packet, insurance and coupon views are repriced from the current ticket before the
        // total is recomputed, so their amounts follow the new seat.
        binding.llRedWallet.setPerAmount(selectedTicket.price);
        binding.insuranceView.setUnitPrice(selectedTicket.price);
        binding.cashListView.setPrice(String.valueOf(selectedTicket.price));
        updateTotalPrice();
        // Runs last so delivery setup sees the ticket that was just applied.
        updateDeliveryVisibility(ticket);
    }

    /**
     * Sets the passenger view's door-service and identity-check flags; for student orders it
     * leaves both untouched. With the login view hidden, both flags become false. With it visible,
     * a shown and ticked delivery view also clears both flags. Otherwise identity check is
     * required, and door service is set true only when the delivery view is shown but unticked; if
     * the delivery view is hidden, the door-service flag keeps its old value.
     */
    private void updateIdentityCheck(){
        if(!params.isStudent){
            if(binding.viewTrainLogin.getVisibility() == View.VISIBLE){
                if(binding.sendTicketHomeView != null
                        && binding.sendTicketHomeView.getVisibility() == View.VISIBLE
                        && binding.sendTicketHomeView.getSelectedStatus()){
                    binding.viewPassenger.setNeedDoorServer(false);
                    binding.viewPassenger.setNeedCheckIdentity(false);
                }else{
                    if(binding.sendTicketHomeView != null
                            && binding.sendTicketHomeView.getVisibility() == View.VISIBLE
                            && !binding.sendTicketHomeView.getSelectedStatus()){
                        binding.viewPassenger.setNeedDoorServer(true);
                    }
                    binding.viewPassenger.setNeedCheckIdentity(true);
                }
            }else{
                binding.viewPassenger.setNeedDoorServer(false);
                binding.viewPassenger.setNeedCheckIdentity(false);
            }
        }
    }

    @Override
    public void showTicketInfo(@NonNull SendTicketHomeView.SendTicketInfo sendTicketInfo) {
        // Hands the post fee computed by the presenter to the delivery view.
        binding.sendTicketHomeView.setPostFee(sendTicketInfo);
    }

    @Override
    public boolean handleError(@NonNull HttpError error, GetMailInfos.MailInfo mailInfo) {
        // Returns true when this method has already shown a dialog for the error code, and false
        // so the caller can handle any other code itself.
        boolean handled;
        if (TextUtils.equals(error.getHeader().getRspCode(), "1001229")) {
            // 有纸车票可邮寄，无地址
            binding.sendTicketHomeView.setSelectedStatus(true);
            binding.sendTicketHomeView.setMailAddress(null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
            dialog.setMessage(error.getHeader().getRspDesc());
            dialog.setCancelable(false);
            dialog.setNegativeButton(R.string.train_order_write_send_ticket_btn_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    binding.sendTicketHomeView.setSelectedStatus(false);
                }
            });
            dialog.setPositiveButton(R.string.train_order_write_send_ticket_btn_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Tracker.trackEvent(getContext(), "cbd_065", "youjidizhi");
                    MailAddressParams params = new MailAddressParams();
                    params.scene = 7;
                    params.trackingPageId = "cbd_065";
                    params.readOnly = false;
                    // Request code 291 is handled in onActivityResult, where the chosen address is
                    // sent to presenter.loadPostFee.
                    MailAddressListActivity.startActivityForResult(mActivity, 291, params);
                }
            });
            dialog.show();
            handled = true;
        } else if (TextUtils.equals(error.getHeader().getRspCode(), "1001228") ||
                TextUtils.equals(error.getHeader().getRspCode(), "1001226")) {
            //1001228 区县价格有空，1001226 有纸有邮寄价格的区县价格有空
            SendTicketHomeView.SendTicketInfo sendTicketInfo = new SendTicketHomeView.SendTicketInfo();
            sendTicketInfo.title = getString(R.string.train_order_write_buy_price_null);
            sendTicketInfo.feeDescription = getString(R.string.train_order_write_buy_price_null);
            // The mail info passed in is kept only if the delivery view still holds an address;
            // otherwise the fee info carries null.
            sendTicketInfo.mailInfo = binding.sendTicketHomeView.getMailAddress() == null ?
                    null : mailInfo;
            // Both the title and the fee text are set to the same placeholder string, so the
            // delivery view shows that no price is available.
            binding.sendTicketHomeView.setPostFee(sendTicketInfo);
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
            dialog.setMessage(error.getHeader().getRspDesc());
            dialog.setCancelable(false);
            // The only button re-ticks delivery and clears its address, so the user must pick an
            // address again before submitting.
            dialog.setNegativeButton(getString(R.string.known), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    binding.sendTicketHomeView.setSelectedStatus(true);
                    binding.sendTicketHomeView.setMailAddress(null);
                }
            });
            dialog.show();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private void showOnePriceFree(@NonNull FullOrder.ResBody resBody) {
        // 1元夺宝
        binding.onePriceFreeView.bind(7, "cbd_065",
                JsonUtils.isTrueString(resBody.showlottery),
                new OnePriceFreeView.OnCountChangedListener() {
                    @Override
                    public void onCountChanged(int count) {
                        Tracker.trackEvent(mActivity, "cbd_065", "1yuanmiandan");
                    }
                });
        // Whether the one-yuan offer is open comes from a separate response flag than whether the
        // view is shown.
        binding.onePriceFreeView.setActivityOpen(JsonUtils.isTrueString(resBody.oneYuanFreeActivity));
    }

    private void showCashCoupons() {
        binding.cashListView.setVisibility(View.VISIBLE);
        CashCouponListView.CouponQuery couponQuery = new CashCouponListView.CouponQuery();
        couponQuery.projectEntry = 1;
        // City and station fields both take the station names, since this screen has no separate
        // city value for the train.
        couponQuery.dptCity = params.trainNoInfo.fromStation;
        couponQuery.dptStation = params.trainNoInfo.fromStation;
        couponQuery.arrCity = params.trainNoInfo.toStation;
        couponQuery.arrStation = params.trainNoInfo.toStation;
        // The coupon query is priced from selectedTicket, so onOrderSubmitted must set it before
        // calling this.
        couponQuery.price = String.valueOf(selectedTicket.price);
        couponQuery.eventId = "cbd_065";
        binding.cashListView.setQuery(couponQuery);
    }

    /**
     * 更新乘客信息选择
     */
    @Override
    public void forwardLinkers(@NonNull ArrayList<Linker> linkers) {
        // Replaces the passenger view's selection with the linkers supplied by the presenter.
        binding.viewPassenger.setSelectedPassengers(linkers);
    }

    /**
     * Wires every static view once, right after inflation; data-dependent setup happens later in
     * onOrderSubmitted.
     */
    protected void initViews() {
        //init train info
        binding.viewTrainInfo.setOnClickStationsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击"经停信息"
                Tracker.trackEvent(mActivity, "cbd_065", "jingtingxinxi");
                StopStationsActivity.StopStationsRequest stationsRequest = new StopStationsActivity.StopStationsRequest();
                stationsRequest.trainNo = params.trainNoInfo.trainNo;
                stationsRequest.fromStation = params.trainNoInfo.fromStation;
                stationsRequest.toStation = params.trainNoInfo.toStation;
                // The train date is formatted with DateUtils.formatDate, the same call submitOrder
                // uses for the ticket item.
                stationsRequest.trainDate = DateUtils.formatDate(params.trainNoInfo.trainDate);
                StopStationsActivity.startActivity(mActivity, stationsRequest);
            }
        });

        // Hidden until onOrderSubmitted shows it, so an order cannot be submitted before data has
        // loaded.
        binding.llTrainOrderEditPay.setVisibility(View.GONE);

        // 点击【请输入手机号码】
        binding.edPhoneContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackEvent(mActivity, "cbd_065", "surushoujihao");
            }
        });

        // 点击通讯录按钮
        binding.ivPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, "cbd_065", "tongxunlu");
                // The contact picker starts only after READ_CONTACTS is granted; a denial is
                // silently ignored.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permission) {
                        //从手机通讯录选取联系人，返回后自动填入。
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        // The chosen contact comes back in onActivityResult under request code
                        // 101.
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void onDenied(List<String> permission) {
                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });

        //load cached phone Number
        String phoneNumber = PassengerPreferenceCache.loadCachedPhoneNumber(getContext(), 7);
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.edPhoneContent.setText(phoneNumber);
            binding.edPhoneContent.setSelection(binding.edPhoneContent.getText().toString().trim().length());
        }

        // 点击【立即支付】
        binding.llTrainOrderEditPay.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitOrder();
                Tracker.trackEvent(mActivity, "cbd_065", "lijizhifu");
            }
        });

        // 儿童取票提示，含可点击的说明链接
        StyledTextBuilder textBuilder = new StyledTextBuilder(getString(R.string.train_order_write_child_take_ticket_tips_normal));

        // The tip text and the blue link text are appended into one spanned string, so only the
        // link part is clickable.
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(textBuilder);

        StyledTextBuilder linkBuilder = new StyledTextBuilder(getString(R.string.train_order_write_child_take_ticket_tips_blue));
        linkBuilder.setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Tracker.trackEvent(mActivity, "cbd_065", "etpshuoming");
                CommonStartParams params = new CommonStartParams("https://topics.example/zhuanti/train/children.html");
                WebViewActivity.startActivity(mActivity, params);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link takes the app's link color with no underline, so it reads as coloured
                // text inside the tip.
                ds.setColor(ContextCompat.getColor(mActivity, R.color.link));
                ds.setUnderlineText(false);    //去掉下划线
            }
        });
        builder.append(linkBuilder);

        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // link text would not respond.
        binding.tvChildTicketTips.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvChildTicketTips.setText(builder.build());

        binding.viewTrainLogin.setEventTag("cbd_065");
        // Request code 108 is handled in onActivityResult, where a successful login refreshes the
        // login view and passenger list.
        binding.viewTrainLogin.setRequestCode(108);
        binding.bookNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonStartParams params = new CommonStartParams("https://topics.example/zhuanti/notice/huoche/train_book_notice200.html");
                WebViewActivity.startActivity(mActivity, params);
            }
        });
        binding.naviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // The action bar fades in over a scroll distance equal to the standard action bar height.
        final int actionBarHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        binding.rlActionBar.setAlpha(0f);
        //滚动控制actionBar alpha值
        binding.customScrollView.setListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScrolled(int x) {
                // Alpha is clamped to 0..1; for example with a 112 px height, x = 56 gives 56 /
                // 112 = 0.5, and any x above 112 gives 1.
                if (x < 0) {
                    binding.rlActionBar.setAlpha(0f);
                } else if (x <= actionBarHeight) {
                    binding.rlActionBar.setAlpha(x / (float) actionBarHeight);
                } else {
                    binding.rlActionBar.setAlpha(1f);
                }
            }
        });

        binding.bookNoticeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonStartParams params = new CommonStartParams("https://topics.example/zhuanti/notice/huoche/train_book_notice200.html");
                WebViewActivity.startActivity(mActivity, params);
            }
        });
        binding.naviBackTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // Tapping anywhere on the row toggles the accept-no-seat checkbox that submitOrder reads.
        binding.rlAcceptSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.acceptCheckout.toggle();
            }
        });
        // 席别列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        seatAdapter = new TrainSeatAdapter();
        seatAdapter.setOnTicketClickListener(new TrainSeatAdapter.OnTicketClickListener() {
            @Override
            public void onTicketClick(@NonNull FullOrder.Ticket item) {
                // A seat with state "0" is passed to the presenter together with the current buy
                // mode; any other state is applied as the new ticket through forwardTicket.
                if ("0".equals(item.seatState)) {
                    presenter.onSeatAction(item, onlineMode);
                } else {
                    forwardTicket(item);
                }
            }
        });
        binding.recyclerView.setAdapter(seatAdapter);

        // bind stateful layout
        binding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // The retry action of the stateful layout reloads the whole order.
        bindStatefulLayout(binding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOrder();
            }
        });

        // passengers select
        PassengerParams passengerParams = new PassengerParams();
        passengerParams.projectType = TrainProject.projectType;
        // Passenger type is 2 in online mode and 1 otherwise; at most 5 passengers may be chosen.
        passengerParams.passengerType = onlineMode == MODE_ONLINE ? 2 : 1;
        passengerParams.totalLimit = 5;
        passengerParams.adultLimitEnabled = false;
        passengerParams.eventId = "cbd_065";
        passengerParams.isMultiCertType = true;
        // Student orders use project model 2 and scene type 1; all other orders use 1 and 0.
        passengerParams.projectModel = !params.isStudent ? 1 : 2;
        passengerParams.sceneType = !params.isStudent ? 0 : 1;
        binding.viewPassenger.setup(
                passengerParams,
                106,
                new TrainPassengersSelectionView.SelectionListener() {
                    @Override
                    public void onSelected(ArrayList<Linker> passengers) {
                        // After a selection the receiver gets only the adults, while onChildDelete
                        // below passes every selected passenger.
                        onPassengersSelected();
                    }

                    @Override
                    public void onChildDelete(Linker passenger) {
                        receiver.setPassengers(binding.viewPassenger.getSelectedPassengers());
                        updateTotalPrice();
                    }

                    @Override
                    public void onPassengerDelete(Linker passenger) {
                        updateTotalPrice();
                    }

                    @Override
                    public void onAddClick() {
                        // Before passengers are added, the delivery view is asked to check its
                        // default state.
                        binding.sendTicketHomeView.checkDefault();
                    }

                    @Override
                    public void onEmptyClick() {
                        binding.viewTrainLogin.updateLoginState(mActivity);
                    }

                    @Override
                    public void onDialogShown() {
                        // Identity and door-service flags are recomputed each time the passenger
                        // dialog opens, so they reflect the current login and delivery views.
                        updateIdentityCheck();
                    }
                });

        binding.viewTrainInfo.setTrainInfo(params.trainNoInfo, params.trainNoInfo.trainNo);
    }

    /**
     * Once delivery has been set up, only visibility changes with the ticket's delivered flag;
     * before that, initSendTicket is tried again, and it uses selectedTicket rather than the
     * ticket passed here.
     */
    private void updateDeliveryVisibility(@NonNull FullOrder.Ticket ticket) {
        if (delivered) {
            binding.sendTicketHomeView.setVisibility(JsonUtils.isTrueString(ticket.delivered) ? View.VISIBLE : View.GONE);
        } else {
            initSendTicket();
        }
    }

    /**
     * For the twelve seat codes listed, the sleeper note wins over the night note; other seats can
     * only show the night note. The tip is hidden when the applicable notes are empty.
     */
    private void updateTicketNote(@NonNull FullOrder.Ticket ticket) {
        if (TrainSeatCodes.seatCodeE.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeF.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeG.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeH.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeI.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeJ.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeK.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeL.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeM.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeN.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeO.equals(ticket.seatCode) ||
                TrainSeatCodes.seatCodeP.equals(ticket.seatCode)) {
            if (!TextUtils.isEmpty(sleeperNote)) {
                binding.trainTips.setVisibility(View.VISIBLE);
                binding.trainTips.setText(sleeperNote);
            } else if (!TextUtils.isEmpty(nightNote)) {
                binding.trainTips.setVisibility(View.VISIBLE);
                binding.trainTips.setText(nightNote);
            } else {
                binding.trainTips.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(nightNote)) {
                binding.trainTips.setVisibility(View.VISIBLE);
                binding.trainTips.setText(nightNote);
            } else {
                binding.trainTips.setVisibility(View.GONE);
            }
        }
    }

    private void initRedPacket() {
        binding.llRedWallet.setEventId("cbd_065");
        // The listener deliberately does nothing, because the initialisation result needs no
        // response here.
        RedPacketSelectionView.InitializeListener listener = new RedPacketSelectionView.InitializeListener() {
            @Override
            public void onInitializeResult(boolean hasAvailableCoupons, GetRedPackageList.RedPacketData redPacketData) {
            //正常交互，不需要做响应
            }
        };
        binding.llRedWallet.setListener(listener);
        // The same arguments are used again in refreshPassengers; the last one is "0" in online
        // mode and "1" otherwise.
        binding.llRedWallet.initRedPacket(102,
                7,
                0,
                selectedTicket.price,
                "",
                "",
                onlineMode == MODE_ONLINE ? "0" : "1");
    }

    private void initServicePackage() {
        binding.insuranceView.setEventId("cbd_065");
        ServicePackageSelectionView.SelectionListener listener = new ServicePackageSelectionView.SelectionListener() {

            @Override
            public void onPackageSelected(GetPackages.PackageDetail packageDetail) {
            }
        };
        binding.insuranceView.setListener(listener);

        ServicePackageSelectionView.ServiceParam serviceParam = new ServicePackageSelectionView.ServiceParam();
        serviceParam.projectType = TrainProject.projectType;
        serviceParam.cityName = "";
        // Results for request code 103 are restored into the insurance view in onActivityResult.
        serviceParam.requestCode = 103;
        // The unit ticket price is passed here; updateTotalPrice later supplies the
        // passenger-based total.
        serviceParam.ticketAmount = selectedTicket.price;
        binding.insuranceView.setServiceParam(serviceParam);
    }

    private void initSendTicket() {
        // Does nothing unless the selected ticket's delivered flag is true; in that case it
        // records the delivered flag and builds the delivery view.
        if (JsonUtils.isTrueString(selectedTicket.delivered)) {
            delivered = true;
            // 邮寄车票、配送到家
            SendTicketHomeView.SendTicketInfo sendTicketInfo = new SendTicketHomeView.SendTicketInfo();
            sendTicketInfo.trackPage = "cbd_065";
            sendTicketInfo.maxCount = 7;
            // Pre-fills the address that submitOrder last saved as the latest selected one.
            sendTicketInfo.mailInfo = MailAddressPreferences.getLatestSelectedAddress(mActivity, 7);
            // The ticket id is filled from the same delivered field that enabled delivery.
            sendTicketInfo.ticketId = selectedTicket.delivered;
            sendTicketInfo.requestCode = 291;
            sendTicketInfo.isPickUp = true;
            sendTicketInfo.addressLabel = getString(R.string.train_order_write_send_ticket_des);
            binding.sendTicketHomeView.showTicketInfo(sendTicketInfo, new SendTicketHomeView.OnCheckedChangeCallback() {
                @Override
                public void onSelectedChanged(boolean checked) {
                    // The post fee is requested only when delivery is ticked; unticking leaves the
                    // last fee shown.
                    if (checked) {
                        presenter.loadPostFee(binding.sendTicketHomeView.getMailAddress());
                    }
                }
            });
        }

    }

    /**
     * 按购票模式设置乘客选择
     */
    private void initPassengers() {
        if (onlineMode == MODE_ONLINE) {
            // Train model 2 in online mode and 1 otherwise, the same mapping refreshPassengers
            // uses.
            binding.viewPassenger.setTrainModel(2);
        } else {
            binding.viewPassenger.setTrainModel(1);
        }
        // Shows the child-ticket tip only when at least one child is already selected.
        updateChildNoteVisibility(binding.viewPassenger.getSelectedChildren().size());
    }

    private void loadSavedPassengers() {
        ArrayList<Linker> passengers = PassengerPreferenceCache.loadSelectedPassengersForTrain(mActivity, 7);
        binding.viewPassenger.setSelectedPassengers(passengers);
        // The receiver is given the same restored list so it stays in step with the passenger
        // view.
        receiver.setPassengers(passengers);
    }

    private void submitOrder() {
        // 已选乘客 id 集合
        ArrayList<String> linkerIDs = binding.viewPassenger.getSelectedPassengerIds();

        // Checks run in order and stop at the first failure: no adult, then an invalid phone, then
        // delivery ticked without an address. Only when all pass is a request built.
        if (binding.viewPassenger.getSelectedAdults().size() == 0) {
            UiUtils.showToast(mActivity, R.string.train_order_write_no_passengers);
        } else if (!FormValidator.validatePhone(binding.edPhoneContent)) {
            // 验证手机号
        } else if (isPostSelected() && binding.sendTicketHomeView.getMailAddress() == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
            dialog.setMessage(getString(R.string.order_no_mail_address));
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        } else {
            String mobileNo = binding.edPhoneContent.getText().toString().trim();
            // The phone number is cached before the request is sent, so it is pre-filled next time
            // even if the order then fails.
            PassengerPreferenceCache.saveCachedPhoneNumber(mActivity, 7, mobileNo);

            // 联系人
            CreateTrainOrder.ContactItem contactItem = new CreateTrainOrder.ContactItem();
            contactItem.mobileNo = mobileNo;

            // 整合数据，调用service
            CreateTrainOrder.ReqBody reqBody = new CreateTrainOrder.ReqBody();
            reqBody.orderType = String.valueOf(7);

            // 成人数量
            reqBody.adultCount = String.valueOf(binding.viewPassenger.getSelectedAdults().size());
            reqBody.contactItem = contactItem;
            // The member id and member phone come from app preferences, not from the form.
            reqBody.memberId = AppPreferences.getMemberId(mActivity);
            reqBody.queryKey = params.trainNoInfo.queryKey;

            reqBody.seatType = selectedTicket.seatCode;
            reqBody.ticketPrice = selectedTicket.price;

            // 登录用户手机号
            reqBody.memberPhone = AppPreferences.getPhoneNumber(mActivity);

            // 接受无座
            reqBody.acceptNoSeat = binding.acceptCheckout.isChecked() ? "1" : "0";

            // 12306 账号
            if (show12306 && !TrainLoginActivity.isLogin(mActivity)) {
                reqBody.accountNo = "";
            } else {
                reqBody.accountNo = TrainPreferences.getLoginNo(mActivity);
            }
            reqBody.ticketModel = String.valueOf(onlineMode);

            reqBody.isChangeTicket = "0";

            CreateTrainOrder.OneYuanFree oneYuanFree = new CreateTrainOrder.OneYuanFree();
            oneYuanFree.count = String.valueOf(binding.onePriceFreeView.getCount());
            reqBody.oneYuanFree = oneYuanFree;

            // 配送服务
            reqBody.isPost = isPostSelected() ? "1" : "0";
            // Called as the request is built, before the insurance, red packet and coupon fields
            // are filled.
            binding.onePriceFreeView.submit();
            // 保险
            GetPackages.PackageDetail insurance = binding.insuranceView.getSelectedPackage();
            // No package, or the "not_pick" id, sends no package detail at all.
            if (insurance == null || "not_pick".equals(insurance.pId)) {
                reqBody.packageDetail = null;
            } else {
                reqBody.packageDetail.packageId = insurance.pId;
                // The amount is the unit price times all selected passengers, for example 3.0 × 3
                // passengers = 9.0.
                reqBody.packageDetail.packageAmount = FormatUtils.formatFloat(insuranceFee());
                reqBody.packageDetail.packagePrice = String.valueOf(insurance.price);
                reqBody.packageDetail.packageCount = String.valueOf(binding.viewPassenger.getSelectedPassengers().size());
            }
            // 红包选择
            GetRedPackageList.RedPacketData redPacketData = binding.llRedWallet.getSelectedRedPacket();
            if (redPacketData != null) {
                reqBody.couponCode = redPacketData.couponCode;
                reqBody.couponAmount = redPacketData.couponAmount;
            } else {
                reqBody.couponCode = "";
                reqBody.couponAmount = "0";
            }

            // 订票信息 车票信息
            CreateTrainOrder.TicketItem ticketItem = new CreateTrainOrder.TicketItem();
            ticketItem.fromStationName = params.trainNoInfo.fromStation;
            ticketItem.toStationName = params.trainNoInfo.toStation;
            ticketItem.trainDate = DateUtils.formatDate(params.trainNoInfo.trainDate);
            ticketItem.trainNo = params.trainNoInfo.trainNo;
            reqBody.TicketItem = ticketItem;

            // Linker 选项
            reqBody.passengerArray = linkerIDs;
            reqBody.childCount = String.valueOf(binding.viewPassenger.getSelectedChildren().size());

            // 是否学生票
            reqBody.isStudent = params.isStudent ? "1" : "0";

            // Each selected cash coupon is added as its own coupon entry carrying only its code.
            for (GetSaleCoupons.CashCouponList data : binding.cashListView.getSelectedCashCouponList()) {
                CreateTrainOrder.HotelCoupon hotelCoupon = new CreateTrainOrder.HotelCoupon();
                hotelCoupon.couponCode = data.couponCode;
                reqBody.hotelCoupons.add(hotelCoupon);
            }

            List<CreateTrainOrder.Passenger> passenger = new ArrayList<>();
            // 乘客信息, PassengerArray 和 passengersList 二者满足其一
            if (linkerIDs.size() == 0 && binding.viewPassenger.getSelectedAdults().size() != 0) {
                // 成人
                for (Linker linker : binding.viewPassenger.getSelectedAdults()) {
                    CreateTrainOrder.Passenger passengerInfo = new CreateTrainOrder.Passenger();
                    passengerInfo.birthday = linker.birthday;
                    passengerInfo.sex = linker.gender;
                    passengerInfo.name = linker.fullName;
                    passengerInfo.passengerType = "1";
                    passengerInfo.idType = String.valueOf(linker.identityInfo.certTypeId);
                    passengerInfo.idCard = linker.identityInfo.certNumberTrue;
                    //成人部分使用登录手机号
                    passengerInfo.mobileNo = AppPreferences.getPhoneNumber(mActivity);
                    passenger.add(passengerInfo);
                }
                // 儿童
                for (Linker linker : binding.viewPassenger.getSelectedChildren()) {
                    CreateTrainOrder.Passenger passengerInfo = new CreateTrainOrder.Passenger();
                    passengerInfo.birthday = linker.birthday;
                    passengerInfo.sex = linker.gender;
                    passengerInfo.name = linker.fullName;
                    passengerInfo.passengerType = "2";
                    //使用第一个乘车人
                    passengerInfo.idType = String.valueOf(binding.viewPassenger.getSelectedAdults().get(0).identityInfo.certTypeId);
                    passengerInfo.idCard = binding.viewPassenger.getSelectedAdults().get(0).identityInfo.certNumberTrue;
                    //儿童部分使用购票人手机号
                    passengerInfo.mobileNo = mobileNo;
                    passenger.add(passengerInfo);
                }
            }

            // 配送数据
            if (isPostSelected()) {
                reqBody.postalInfo = buildPostInfo();
                // 更新默认邮寄地址
                MailAddressPreferences.clearLatestSelectedAddress(mActivity, 7);
                MailAddressPreferences.saveLatestSelectedAddress(mActivity, binding.sendTicketHomeView.getMailAddress(), 7);
            }

            // 购票模式
            TrainPreferences.setTrainBuyModel(mActivity, onlineMode);

            reqBody.passengersList = passenger;

            // 非学生证，存储联系人（乘车人信息）
            if (!params.isStudent) {
                PassengerPreferenceCache.clearSelectedPassengers(mActivity, 7);
                if (linkerIDs.size() == 0 && binding.viewPassenger.getSelectedAdults().size() != 0) {
                    PassengerPreferenceCache.saveSelectedPassengersForTrain(mActivity, binding.viewPassenger.getSelectedAdults(), 7);
                } else {
                    PassengerPreferenceCache.saveSelectedPassengersForTrain(mActivity, binding.viewPassenger.getSelectedPassengers(), 7);
                }
            }

            presenter.submitOrder(reqBody);
        }

    }

    private boolean isPostSelected() {
        // Delivery counts as chosen only when the view exists, is visible and is ticked; a hidden
        // but ticked view is ignored.
        return binding.sendTicketHomeView != null && binding.sendTicketHomeView.getVisibility() == View.VISIBLE && binding.sendTicketHomeView.getSelectedStatus();
    }

    private CreateTrainOrder.PostInfo buildPostInfo() {
        CreateTrainOrder.PostInfo postInfo = new CreateTrainOrder.PostInfo();
        GetMailInfos.MailInfo mailInfo = binding.sendTicketHomeView.getMailAddress();
        // Returns null when no address is set; submitOrder calls this only after checking that an
        // address exists.
        if (mailInfo != null) {
            postInfo.address = mailInfo.address;
            postInfo.cellphone = mailInfo.mobile;
            postInfo.city = mailInfo.city;
            postInfo.district = mailInfo.district;
            postInfo.person = mailInfo.addressee;
            postInfo.province = mailInfo.province;
        } else {
            postInfo = null;
        }
        return postInfo;
    }

    @Override
    public float calculateFee(@Nullable FeeType... types) {
        if (types == null || types.length == 0) {
            return 0f;
        }
        float total = 0f;
        for (FeeType type : types) {
            if (type == FeeType.ADULTS) {
                total += adultFee();
            } else if (type == FeeType.CHILDREN) {
                total += childFee();
            } else if (type == FeeType.INSURANCE) {
                total += insuranceFee();
            } else if (type == FeeType.RED_PACKET) {
                total -= redPacketFee();
            }

        }
        return total;
    }

    private float adultFee() {
        // Every adult pays the full ticket price of the selected seat.
        return selectedTicket.price * binding.viewPassenger.getSelectedAdults().size();
    }

    private float childFee() {
        // Children are also charged the full ticket price here.
        return selectedTicket.price * binding.viewPassenger.getSelectedChildren().size();
    }

    private float insuranceFee() {
        GetPackages.PackageDetail insurance = binding.insuranceView.getSelectedPackage();
        if (insurance == null) {
            return 0f;
        } else {
            // Insurance is charged for every selected passenger, adults and children alike.
            return insurance.price * binding.viewPassenger.getSelectedPassengers().size();
        }
    }

    private float redPacketFee() {
        float amount = 0f;
        // With no adults the selection is reset and 0 is returned, so a red packet never applies
        // to an order with no adult.
        if (binding.viewPassenger.getSelectedAdults().size() > 0) {//注意此处处理没有成人情形
            GetRedPackageList.RedPacketData data = binding.llRedWallet.getSelectedRedPacket();
            if (data != null) {
                // Float.parseFloat requires couponAmount to be a decimal string.
                amount = Float.parseFloat(data.couponAmount);
            }
        } else {
            // reset red packet selection when no passengers
            binding.llRedWallet.resetSelection();
        }
        return amount;
    }

    private void refreshPassengers() {
        // Returns early while the binding's views are not there, since the receiver can fire
        // before onCreateView.
        if (binding.viewPassenger == null || binding.llRedWallet == null) {
            return;
        }
        if (onlineMode == MODE_ONLINE) {
            binding.viewPassenger.setTrainModel(2);
        } else {
            binding.viewPassenger.setTrainModel(1);
        }
        // The selection is cleared because the train model may have changed, and the red packet is
        // initialised again against the new mode.
        binding.viewPassenger.setSelectedPassengers(new ArrayList<Linker>());
        binding.llRedWallet.initRedPacket(102,
                7,
                0,
                selectedTicket.price,
                "",
                "",
                onlineMode == MODE_ONLINE ? "0" : "1");
        // The receiver is told about the now-empty list before the total is recomputed.
        receiver.setPassengers(binding.viewPassenger.getSelectedPassengers());
        updateTotalPrice();
    }

    private void onPassengersSelected() {
        // Only adults are passed to the receiver here.
        receiver.setPassengers(binding.viewPassenger.getSelectedAdults());
        updateTotalPrice();
    }

    private void updateTotalPrice() {
        // The total is the fare only, adults plus children, with no insurance or red packet; for
        // example 2 adults and 1 child at 100 give 300, which is passed to both views.
        final float total = calculateFee(FeeType.ADULTS, FeeType.CHILDREN);
        binding.llRedWallet.setOrderAmount(total);
        binding.insuranceView.setTotalPrice(total);//使乘客数量变更时联动
        // The child-ticket tip follows the current child count on every price update.
        updateChildNoteVisibility(binding.viewPassenger.getSelectedChildren().size());
    }

    private void updateChildNoteVisibility(int count) {
        if (count > 0) {
            binding.tvChildTicketTips.setVisibility(View.VISIBLE);
        } else {
            binding.tvChildTicketTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 106:
                // 乘车人列表
                if (resultCode == Activity.RESULT_OK) {
                    // A passenger-list edit is applied to the view and the total is recomputed.
                    binding.viewPassenger.handleEditResult(data);
                    updateTotalPrice();
                }
                break;
            case 102:
                // 红包
                if (resultCode == Activity.RESULT_OK) {
                    binding.llRedWallet.onPickerResult(data);
                }
                break;
            case 291:
                // 邮寄地址
                if (resultCode == Activity.RESULT_OK) {
                    // The extra "params" must hold a SelectedMailResult; its mailInfo goes straight
                    // to the post-fee request.
                    MailAddressListActivity.SelectedMailResult result = (MailAddressListActivity.SelectedMailResult) data.getSerializableExtra("params");
                    // Only the fee request is made here; the presenter's reply reaches the
                    // delivery view through showTicketInfo or handleError.
                    presenter.loadPostFee(result.mailInfo);
                }
                break;
            case 103:
                // 保险（服务包）
                if (resultCode == Activity.RESULT_OK) {
                    binding.insuranceView.restoreFromIntent(data);
                }
                break;
            case 108:
            //登录成功或者已登录，更新乘车人列表
                if (resultCode == Activity.RESULT_OK) {
                    binding.viewTrainLogin.updateLoginState(mActivity);
                    onlineMode = MODE_ONLINE;
                    refreshPassengers();
                }

            // After a login change the screen also switches to online mode and clears the
            // passenger selection.
            case TrainLoginActivity.REQUEST_CODE_CHANGE:
                if (resultCode == Activity.RESULT_OK) {
                    binding.viewTrainLogin.updateLoginState(mActivity);
                    onlineMode = MODE_ONLINE;
                    refreshPassengers();
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked contact is looked up from the returned URI; a null result leaves
                    // the phone field unchanged.
                    ContactInfo contactInfo = ContactPicker.queryContact(mActivity, data.getData());
                    if (contactInfo != null) {
                        binding.edPhoneContent.setText(contactInfo.getPhoneNumber());
                        binding.edPhoneContent.setSelection(binding.edPhoneContent.getText().toString().trim().length());
                    }
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            if ("com.gartetec.train.ACTION_LOGIN_STATE_CHANGED".equals(intent.getAction())) {
                binding.viewTrainLogin.updateLoginState(mActivity);
                // Unlike the activity results, which always set online mode, the broadcast takes
                // the mode from the stored preference, so it can also switch back to normal mode.
                onlineMode = TrainPreferences.isMarkFor12306(getContext()) ? MODE_ONLINE : MODE_NORMAL;
                refreshPassengers();
            }
        }
    };

}
