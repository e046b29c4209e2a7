/*
 * Runs the online-payment train order form. Creating the view inflates the layout once, wires its
 * listeners and asks OnlineOrderWritePresenter to load the order. The presenter answers through
 * the OrderWriterContract callbacks. onOrderSubmitted picks the flagged ticket into
 * selectedTicket, then sets up passengers, insurance, red packet, mail address and seat views.
 * Each of these reads selectedTicket, so it must be set first. Passenger changes, ticket changes
 * and child-activity results, routed by request code in onActivityResult, call refreshPrice to
 * recompute the shown totals. submitOrder validates the form, builds a CreateTrainOrder.ReqBody,
 * saves the choices for the next visit and hands the body to the presenter.
 */
package com.gartetec.train.orderwriter.online;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.gartetec.R;
import com.gartetec.bus.orderwrite.FeeType;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.common.mailaddress.MailAddressPreferences;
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
import com.gartetec.train.orderwriter.SendTicketHomeView;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.train.orderwriter.TrainSeatAdapter;
import com.gartetec.train.orderwriter.base.BaseTrainOrderWriteFragment;
import com.gartetec.train.orderwriter.base.OrderWriterContract;
import com.gartetec.train.traindetail.StopStationsActivity;
import com.gartetec.train.trainpassenger.TrainPassengersSelectionView;
import com.gartetec.train.widget.CustomScrollView;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.packagehandler.GetPackages;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;
import com.gartetec.webservice.train.order.CreateTrainOrder;
import com.gartetec.webservice.train.order.FullOrder;

import app.databinding.FragmentTrainOrderWriteOnlineBinding;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import app.http.HttpError;
import app.params.CommonStartParams;
import app.contacts.ContactInfo;
import app.contacts.ContactPicker;
import app.servicetype.JsonUtils;
import date.DateUtils;
import permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线支付下单页
 */
@SaveInstanceNotRequired
public class TrainOrderWriteOnlineFragment extends BaseTrainOrderWriteFragment
        implements OrderWriterContract.OnlineOrderWriterView {

    /**
     * Data-binding object for the inflated layout; every view access in this class goes through
     * it, so it is only usable after onCreateView has run once.
     */
    private FragmentTrainOrderWriteOnlineBinding rootView;

    private OnlineOrderWritePresenter presenter;
    /**
     * Set to true by initMailAddress once the mail address section has been filled.
     */
    private boolean isMailAddressReady;

    @NonNull
    public static TrainOrderWriteOnlineFragment newInstance(TrainOrderRequest params) {
        // The request is stored as a serializable argument, so the framework can rebuild the
        // fragment with the same train and seat data.
        TrainOrderWriteOnlineFragment fragment = new TrainOrderWriteOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, which calls presenter.loadOrder on first
        // inflation.
        presenter = new OnlineOrderWritePresenter(this);
    }

    /**
     * Root view cached across onCreateView calls; it is also the flag that the one-time setup has
     * already happened.
     */
    private View binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates, wires listeners and loads the order only on the first call. A later call, such
        // as after the view is detached and re-attached, returns the same view without reloading
        // or re-registering listeners.
        if (binding == null) {
            rootView = DataBindingUtil.inflate(inflater, R.layout.fragment_train_order_write_online, container, false);
            binding = rootView.getRoot();
            initViews();
            presenter.loadOrder();
        }
        return binding;
    }

    @Override
    public void onOrderSubmitted(@NonNull FullOrder.ResBody resBody) {
        // The pay button was hidden in initViews and only becomes usable once the order data has
        // arrived.
        rootView.payButton.setVisibility(View.VISIBLE);
        // Takes the first ticket whose isSelected is a true string. If none is flagged,
        // selectedTicket keeps whatever value it already had.
        for (FullOrder.Ticket ticket : resBody.tickets) {
            if (JsonUtils.isTrueString(ticket.isSelected)) {
                selectedTicket = ticket;
                updateTicketTips(ticket);
                break;
            }
        }

        initPassengers();
        initInsurance();
        initRedPacket();
        initMailAddress();
        updateSeatView();
        updateHighSeatView();

        // Previous passengers and prices are restored only when the buy mode saved by the last
        // submitOrder matches this page's mode. Otherwise the passenger list starts as the view
        // provides it.
        if (onlineMode == TrainPreferences.getTrainBuyModel(mActivity)) {
            restoreSelectedPassengers();
            refreshPrice();
        }
    }

    @Override
    public void onTicketForwarded(@NonNull FullOrder.Ticket ticket) {
        // Tips come from the forwarded ticket, while the red packet per-amount and insurance unit
        // price below are read from the selectedTicket field.
        updateTicketTips(ticket);

        rootView.redPacketSelectionView.setPerAmount(selectedTicket.price);
        rootView.insuranceView.setUnitPrice(selectedTicket.price);
        refreshPrice();
    }

    private void updateSeatView() {
        // Seat chooser is sized by the current number of selected passengers, so it must be re-run
        // (or updateCount called) whenever that number changes.
        rootView.seatView.bindSeat(params.seatType, rootView.passengersView.getSelectedPassengers().size(), params.isHighSpeed());
    }

    private void updateHighSeatView() {
        rootView.highSeatView.bindSeatInfo(rootView.passengersView.getSelectedPassengers().size(), selectedTicket.seatCode,
                selectedTicket.seatName, params.seatType, params.isHighSpeed());
    }

    @Override
    public void showTicketInfo(@NonNull SendTicketHomeView.SendTicketInfo sendTicketInfo) {
        rootView.sendTicketHomeView.setPostFee(sendTicketInfo);
    }

    /**
     * Returns true when the error was handled here with a dialog, and false so the caller can deal
     * with any other response code.
     */
    @Override
    public boolean handleError(@NonNull HttpError error, GetMailInfos.MailInfo latestMail) {
        // 该邮寄地址不能寄送,要修改邮寄地址
        if (TextUtils.equals(error.getHeader().getRspCode(), "1001229")) {
            // Forces the mail option on and clears the address. Then submitOrder's null-address
            // check blocks ordering until a new address is picked.
            rootView.sendTicketHomeView.setSelectedStatus(true);
            rootView.sendTicketHomeView.setMailAddress(null);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(error.getHeader().getRspDesc());
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.train_order_write_send_ticket_btn_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Tracker.trackEvent(getContext(), "cbd_065", "youjidizhi");
                    MailAddressParams params = new MailAddressParams();
                    params.scene = 7;
                    params.trackingPageId = "cbd_065";
                    params.readOnly = false;
                    // Request code 291 brings the chosen address back to onActivityResult, which
                    // reloads the postage for it.
                    MailAddressListActivity.startActivityForResult(mActivity, 291, params);
                }
            });
            builder.show();
            return true;
        }
        // 其他错误提示
        else if (TextUtils.equals(error.getHeader().getRspCode(), "1001228") || TextUtils.equals(error.getHeader().getRspCode(), "1001226")) {
            // Replaces the postage display with the "price unavailable" text for both title and
            // fee description.
            SendTicketHomeView.SendTicketInfo sendTicketInfo = new SendTicketHomeView.SendTicketInfo();
            sendTicketInfo.title = getString(R.string.train_order_write_buy_price_null);
            sendTicketInfo.feeDescription = getString(R.string.train_order_write_buy_price_null);
            // Keeps latestMail only while the view still holds an address. If the address was
            // already cleared, the info carries null.
            sendTicketInfo.mailInfo = rootView.sendTicketHomeView.getMailAddress() == null ? null : latestMail;
            rootView.sendTicketHomeView.setPostFee(sendTicketInfo);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(error.getHeader().getRspDesc());
            builder.setCancelable(false);
            builder.setNegativeButton(getString(R.string.known), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rootView.sendTicketHomeView.setSelectedStatus(true);
                    rootView.sendTicketHomeView.setMailAddress(null);
                }
            });
            builder.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void forwardLinkers(@NonNull ArrayList linkers) {
        rootView.passengersView.setSelectedPassengers(linkers);
    }

    protected void initViews() {
        rootView.trainInfoView.setOnClickStationsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, "cbd_065", "jingtingxinxi");
                StopStationsActivity.StopStationsRequest request = new StopStationsActivity.StopStationsRequest();
                request.trainNo = params.trainNoInfo.trainNo;
                request.fromStation = params.trainNoInfo.fromStation;
                request.toStation = params.trainNoInfo.toStation;
                // The train date is formatted by DateUtils.formatDate, the same helper used for
                // the ticket item in submitOrder.
                request.trainDate = DateUtils.formatDate(params.trainNoInfo.trainDate);
                StopStationsActivity.startActivity(mActivity, request);
            }
        });
        // Hidden until onOrderSubmitted shows it, so an order cannot be submitted before ticket
        // data exists.
        rootView.payButton.setVisibility(View.GONE);
        rootView.phoneContentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, "cbd_065", "surushoujihao");
            }
        });

        rootView.phoneNumberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mActivity, "cbd_065", "tongxunlu");
                // The contact picker opens only after READ_CONTACTS is granted. Its result returns
                // with request code 101 and fills the phone field, and a denial does nothing.
                TrainOrderWriteOnlineFragment.this.requestPermissions(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> grantedList) {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                                TrainOrderWriteOnlineFragment.this.startActivityForResult(intent, 101);
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {

                            }
                        }, Manifest.permission.READ_CONTACTS
                );

            }
        });

        // Pre-fills the contact phone cached under key 7. submitOrder saves it under the same key,
        // so the last number used reappears.
        String phoneNumber = PassengerPreferenceCache.loadCachedPhoneNumber(getContext(), 7);
        if (!TextUtils.isEmpty(phoneNumber)) {
            rootView.phoneContentEdit.setText(phoneNumber);
            // Puts the cursor after the trimmed text so the user continues typing at the end.
            rootView.phoneContentEdit.setSelection(rootView.phoneContentEdit.getText().toString().trim().length());
        }

        rootView.payButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitOrder();
                Tracker.trackEvent(mActivity, "cbd_065", "lijizhifu");
            }
        });

        // 儿童票提示和跳转
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append(new StyledTextBuilder(getString(R.string.train_order_write_child_take_ticket_tips_normal)));
        StyledTextBuilder styledTextBuilder =
                new StyledTextBuilder(getString(R.string.train_order_write_child_take_ticket_tips_blue));
        // Only the blue part of the child-ticket tip is clickable and opens the explanation page.
        styledTextBuilder.setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Tracker.trackEvent(mActivity, "cbd_065", "etpshuoming");
                WebViewActivity.startActivity(mActivity,
                        new CommonStartParams("https://zhuanti.ticketing.example/zhuanti/train/children.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mActivity, R.color.link));
                ds.setUnderlineText(false);
            }
        });
        builder.append(styledTextBuilder);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        rootView.childTicketTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        rootView.childTicketTipsText.setText(builder.build());

        rootView.bookNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(mActivity,
                        new CommonStartParams("https://zhuanti.ticketing.example/zhuanti/notice/huoche/train_book_notice200.html"));
            }
        });
        rootView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // The scroll distance over which the transparent action bar fades in equals the material
        // action bar height.
        final int actionBarHeight
                = mActivity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        rootView.actionBarLayout.setAlpha(0);
        rootView.customScrollView.setListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                // Alpha rises linearly with scroll. With a 112 px bar height, scrollY 56 gives
                // 0.5, anything past 112 gives 1, and negative overscroll gives 0.
                if (scrollY < 0) {
                    rootView.actionBarLayout.setAlpha(0);
                } else if (scrollY <= actionBarHeight) {
                    rootView.actionBarLayout.setAlpha(scrollY / (float) actionBarHeight);
                } else {
                    rootView.actionBarLayout.setAlpha(1F);
                }
            }
        });

        rootView.bookNoticeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(mActivity,
                        new CommonStartParams("https://zhuanti.ticketing.example/zhuanti/notice/huoche/train_book_notice200.html"));
            }
        });
        rootView.backTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // Seats are listed horizontally. Tapping one hands the ticket to presenter.onTicketAction,
        // which answers through onTicketForwarded.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rootView.recyclerView.setLayoutManager(mLayoutManager);
        seatAdapter = new TrainSeatAdapter();
        seatAdapter.setOnTicketClickListener(new TrainSeatAdapter.OnTicketClickListener() {
            @Override
            public void onTicketClick(@NonNull FullOrder.Ticket ticket) {
                presenter.onTicketAction(ticket);
            }
        });
        rootView.recyclerView.setAdapter(seatAdapter);

        rootView.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);

        // The retry action on the stateful layout reloads the whole order.
        bindStatefulLayout(rootView.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOrder();
            }
        });

        // 进入添加/选择乘车人页面
        PassengerParams passengerParams = new PassengerParams();
        passengerParams.projectType = TrainProject.projectType;
        // Passenger type 2 is used in online mode and 1 otherwise. The selection is capped at 5
        // passengers in total.
        passengerParams.passengerType = (onlineMode == MODE_ONLINE) ? 2 : 1;
        passengerParams.totalLimit = 5;
        passengerParams.adultLimitEnabled = false;
        passengerParams.eventId = "cbd_065";
        passengerParams.isMultiCertType = true;
        passengerParams.projectModel = (params.isStudent) ? 2 : 1; // 学生票为2
        passengerParams.sceneType = (params.isStudent) ? 1 : 0; // 0是非学生，1是学生票
        // Request code 106 is the one onActivityResult forwards to
        // passengersView.handleEditResult.
        rootView.passengersView.setup(passengerParams, 106, new TrainPassengersSelectionView.SelectionListener() {
            @Override
            public void onSelected(ArrayList<Linker> selectedPassengers) {
                onPassengersSelected();
            }

            @Override
            public void onChildDelete(Linker addedPassenger) {
                // 选乘车人后修改联系人
                receiver.setPassengers(rootView.passengersView.getSelectedPassengers());
                refreshPrice();
            }

            @Override
            public void onPassengerDelete(Linker deletePassenger) {
                refreshPrice();
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onEmptyClick() {
            }

            @Override
            public void onDialogShown() {
            }
        });

        rootView.trainInfoView.setTrainInfo(params.trainNoInfo, params.trainNoInfo.trainNo);
    }

    // 根据选择座位是否是动卧提示语
    private void updateTicketTips(@NonNull FullOrder.Ticket ticket) {
        // Twelve seat codes are checked here. For those, sleeperNote wins and nightNote is the
        // fallback. For any other seat only nightNote can show, and with no note the tip is
        // hidden.
        if (TrainSeatCodes.seatCodeE.equals(ticket.seatCode) || TrainSeatCodes.seatCodeF.equals(ticket.seatCode)
                || TrainSeatCodes.seatCodeG.equals(ticket.seatCode) || TrainSeatCodes.seatCodeH.equals(ticket.seatCode)
                || TrainSeatCodes.seatCodeI.equals(ticket.seatCode) || TrainSeatCodes.seatCodeJ.equals(ticket.seatCode)
                || TrainSeatCodes.seatCodeK.equals(ticket.seatCode) || TrainSeatCodes.seatCodeL.equals(ticket.seatCode)
                || TrainSeatCodes.seatCodeM.equals(ticket.seatCode) || TrainSeatCodes.seatCodeN.equals(ticket.seatCode)
                || TrainSeatCodes.seatCodeO.equals(ticket.seatCode) || TrainSeatCodes.seatCodeP.equals(ticket.seatCode)) {
            if (!TextUtils.isEmpty(sleeperNote)) {
                rootView.trainTipsText.setVisibility(View.VISIBLE);
                rootView.trainTipsText.setText(sleeperNote);
            } else if (!TextUtils.isEmpty(nightNote)) {
                rootView.trainTipsText.setVisibility(View.VISIBLE);
                rootView.trainTipsText.setText(nightNote);
            } else {
                rootView.trainTipsText.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(nightNote)) {
            rootView.trainTipsText.setVisibility(View.VISIBLE);
            rootView.trainTipsText.setText(nightNote);
        } else {
            rootView.trainTipsText.setVisibility(View.GONE);
        }
    }

    private void initRedPacket() {
        rootView.redPacketSelectionView.setEventId("cbd_065");
        rootView.redPacketSelectionView.setListener(new RedPacketSelectionView.InitializeListener() {
            @Override
            public void onInitializeResult(boolean success, GetRedPackageList.RedPacketData redPacketData) {
            }
        });
        // The red packet query uses request code 102 (handled in onActivityResult) and the current
        // ticket price. Its last argument is "0" in online mode and "1" otherwise.
        rootView.redPacketSelectionView.initRedPacket(102, 7,
                0, selectedTicket.price, "", "",
                (onlineMode == MODE_ONLINE) ? "0" : "1");
    }

    private void initInsurance() {
        rootView.insuranceView.setEventId("cbd_065");
        rootView.insuranceView.setListener(new ServicePackageSelectionView.SelectionListener() {
            @Override
            public void onPackageSelected(GetPackages.PackageDetail packageDetail) {
            }
        });
        ServicePackageSelectionView.ServiceParam serviceParam = new ServicePackageSelectionView.ServiceParam();
        serviceParam.projectType = TrainProject.projectType;
        serviceParam.cityName = "";
        // Request code 103 matches the case that restores the insurance choice in
        // onActivityResult.
        serviceParam.requestCode = 103;
        // Insurance is priced against the currently selected ticket's price, so this must run
        // after selectedTicket is set.
        serviceParam.ticketAmount = selectedTicket.price;
        rootView.insuranceView.setServiceParam(serviceParam);
    }

    private void initMailAddress() {
        isMailAddressReady = true;
        SendTicketHomeView.SendTicketInfo sendTicketInfo = new SendTicketHomeView.SendTicketInfo();
        sendTicketInfo.trackPage = "cbd_065";
        sendTicketInfo.maxCount = 7;
        // Pre-fills the last address saved under key 7 by submitOrder, with 291 as the request
        // code for changing it.
        sendTicketInfo.mailInfo = MailAddressPreferences.getLatestSelectedAddress(mActivity, 7);
        sendTicketInfo.ticketId = "1";
        sendTicketInfo.requestCode = 291;
        sendTicketInfo.isPickUp = false;
        sendTicketInfo.addressLabel = getString(R.string.train_order_write_send_ticket_des);
        rootView.sendTicketHomeView.showTicketInfo(sendTicketInfo, new SendTicketHomeView.OnCheckedChangeCallback() {
            @Override
            public void onSelectedChanged(boolean isSelected) {
            }
        });
        // Postage is loaded for whatever address the view now holds, which may be null when
        // nothing was saved.
        presenter.loadPostFee(rootView.sendTicketHomeView.getMailAddress());
    }

    private void initPassengers() {
        if (onlineMode == MODE_ONLINE) {
            rootView.passengersView.setTrainModel(2);
        } else {
            rootView.passengersView.setTrainModel(1);
        }
        // The child tip's visibility is synced to the children already selected when the order
        // loads.
        updateChildTips(rootView.passengersView.getSelectedChildren().size());
    }

    /**
     * 恢复上一次乘车人的选择
     */
    private void restoreSelectedPassengers() {
        // Reads the passengers saved by the last non-student submitOrder under key 7.
        ArrayList<Linker> linkers = PassengerPreferenceCache.loadSelectedPassengersForTrain(mActivity, 7);
        rootView.passengersView.setSelectedPassengers(linkers);
        // 把上次选的乘车人传给联系人
        receiver.setPassengers(linkers);
    }

    private void submitOrder() {
        // Passenger ids are read before validation. Their emptiness later decides whether full
        // passenger details are sent.
        ArrayList<String> passengerIds = rootView.passengersView.getSelectedPassengerIds();
        // Checks run in order: at least one adult, a valid phone, then a mail address. Each
        // failure shows feedback and stops before anything is saved.
        if (rootView.passengersView.getSelectedAdults().size() == 0) {
            UiUtils.showToast(mActivity, R.string.train_order_write_no_passengers);
            return;
        }
        if (!FormValidator.validatePhone(rootView.phoneContentEdit)) {
            return;
        }
        if (rootView.sendTicketHomeView.getMailAddress() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(getString(R.string.order_no_mail_address));
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
            return;
        }
        String phoneNumber = rootView.phoneContentEdit.getText().toString().trim();
        // The phone is cached here, before the high-seat check below can still abort, so a number
        // is remembered even if the order is not sent.
        PassengerPreferenceCache.saveCachedPhoneNumber(mActivity, 7, phoneNumber);
        CreateTrainOrder.ContactItem contactItem = new CreateTrainOrder.ContactItem();
        contactItem.mobileNo = phoneNumber;
        CreateTrainOrder.ReqBody createOrderReqBody = new CreateTrainOrder.ReqBody();
        createOrderReqBody.orderType = String.valueOf(7);
        createOrderReqBody.adultCount = String.valueOf(rootView.passengersView.getSelectedAdults().size());
        createOrderReqBody.contactItem = contactItem;
        createOrderReqBody.memberId = AppPreferences.getMemberId(mActivity);
        createOrderReqBody.queryKey = params.trainNoInfo.queryKey;
        createOrderReqBody.seatType = selectedTicket.seatCode;
        createOrderReqBody.ticketPrice = selectedTicket.price;
        createOrderReqBody.memberPhone = AppPreferences.getPhoneNumber(mActivity);
        // 订票助手传登录号，非订票助手不传
        createOrderReqBody.accountNo = (onlineMode == MODE_ONLINE)
                ? TrainPreferences.getLoginNo(mActivity) : "";
        createOrderReqBody.ticketModel = String.valueOf(onlineMode);
        createOrderReqBody.isChangeTicket = "0";
        createOrderReqBody.isPost = "1";
        GetPackages.PackageDetail packageDetail = rootView.insuranceView.getSelectedPackage();
        // No package or the "not_pick" choice sends a null packageDetail. Otherwise packageAmount
        // is insuranceFee(), for example price 20 with 3 passengers gives 60.
        if (packageDetail == null || "not_pick".equals(packageDetail.pId)) {
            createOrderReqBody.packageDetail = null;
        } else {
            createOrderReqBody.packageDetail.packageId = packageDetail.pId;
            createOrderReqBody.packageDetail.packageAmount = FormatUtils.formatFloat(insuranceFee());
            createOrderReqBody.packageDetail.packagePrice = String.valueOf(packageDetail.price);
            createOrderReqBody.packageDetail.packageCount = String.valueOf(rootView.passengersView.getSelectedPassengers().size());
        }
        GetRedPackageList.RedPacketData redPacketData = rootView.redPacketSelectionView.getSelectedRedPacket();
        if (redPacketData != null) {
            createOrderReqBody.couponCode = redPacketData.couponCode;
            createOrderReqBody.couponAmount = redPacketData.couponAmount;
        } else {
            createOrderReqBody.couponCode = "";
            createOrderReqBody.couponAmount = "0";
        }

        CreateTrainOrder.TicketItem ticketItem = new CreateTrainOrder.TicketItem();
        ticketItem.fromStationName = params.trainNoInfo.fromStation;
        ticketItem.toStationName = params.trainNoInfo.toStation;
        ticketItem.trainDate = DateUtils.formatDate(params.trainNoInfo.trainDate);
        ticketItem.trainNo = params.trainNoInfo.trainNo;
        createOrderReqBody.TicketItem = ticketItem;
        createOrderReqBody.passengerArray = passengerIds;
        createOrderReqBody.childCount = String.valueOf(rootView.passengersView.getSelectedChildren().size());

        createOrderReqBody.isStudent = (params.isStudent) ? "1" : "0";
        // 选座
        CreateTrainOrder.CustomizeInfo customizeInfo = new CreateTrainOrder.CustomizeInfo();
        // The ordinary seat chooser takes precedence when both are visible. If neither is visible,
        // an empty CustomizeInfo is sent.
        if (rootView.seatView.getVisibility() == View.VISIBLE) {
            customizeInfo.acceptOtherSeat = rootView.seatView.isSeatChecked() ? "1" : "0";
            customizeInfo.customizeContent = rootView.seatView.getSelectedCount();
        } else if (rootView.highSeatView.getVisibility() == View.VISIBLE) {
            customizeInfo.acceptOtherSeat = rootView.highSeatView.isHighSeatChecked() ? "1" : "0";
            customizeInfo.customizeContent = rootView.highSeatView.getSelectedSeatCode();
            // A visible high-speed seat chooser with no seat picked aborts the order with a toast.
            if (TextUtils.isEmpty(customizeInfo.customizeContent)) {
                UiUtils.showToast(mActivity, R.string.train_online_order_high_seat_empty_tips);
                return;
            }
        }
        createOrderReqBody.customizeInfo = customizeInfo;
        // 乘车人
        List<CreateTrainOrder.Passenger> passengerList = new ArrayList<>();
        // Full passenger records are built only when the view returned no passenger ids but has
        // adults. Otherwise passengersList stays empty and passengerArray carries the ids.
        if (passengerIds.size() == 0 && rootView.passengersView.getSelectedAdults().size() != 0) {
            for (Linker linker : rootView.passengersView.getSelectedAdults()) {
                CreateTrainOrder.Passenger passenger = new CreateTrainOrder.Passenger();
                passenger.birthday = linker.birthday;
                passenger.sex = linker.gender;
                passenger.name = linker.fullName;
                // Adults are type "1" with their own certificate and the member's phone.
                passenger.passengerType = "1";
                passenger.idType = String.valueOf(linker.identityInfo.certTypeId);
                passenger.idCard = linker.identityInfo.certNumberTrue;
                passenger.mobileNo = AppPreferences.getPhoneNumber(mActivity);
                passengerList.add(passenger);
            }
            for (Linker linker : rootView.passengersView.getSelectedChildren()) {
                CreateTrainOrder.Passenger passenger = new CreateTrainOrder.Passenger();
                passenger.birthday = linker.birthday;
                passenger.sex = linker.gender;
                passenger.name = linker.fullName;
                // Children are type "2". They carry the first selected adult's certificate type
                // and number, and the contact phone from the form.
                passenger.passengerType = "2";
                passenger.idType = String.valueOf(rootView.passengersView.getSelectedAdults().get(0).identityInfo.certTypeId);
                passenger.idCard = rootView.passengersView.getSelectedAdults().get(0).identityInfo.certNumberTrue;
                passenger.mobileNo = phoneNumber;
                passengerList.add(passenger);
            }
        }
        // 邮寄信息
        createOrderReqBody.postalInfo = buildPostInfo();
        // 记住上次邮寄选择
        MailAddressPreferences.clearLatestSelectedAddress(mActivity, 7);
        MailAddressPreferences.saveLatestSelectedAddress(mActivity, rootView.sendTicketHomeView.getMailAddress(), 7);
        // 记录上次车票购买模式
        TrainPreferences.setTrainBuyModel(mActivity, onlineMode);
        createOrderReqBody.passengersList = passengerList;
        // 记录上次选乘的乘车人
        if (!params.isStudent) { // 学生票时，不记录选乘的乘车人
            PassengerPreferenceCache.clearSelectedPassengers(mActivity, 7);
            // The same condition as the passenger list above picks what to remember: adults only
            // when ids were empty, otherwise all selected passengers.
            if (passengerIds.size() == 0 && rootView.passengersView.getSelectedAdults().size() != 0) {
                PassengerPreferenceCache.saveSelectedPassengersForTrain(mActivity,
                        rootView.passengersView.getSelectedAdults(),
                        7);
            } else {
                PassengerPreferenceCache.saveSelectedPassengersForTrain(mActivity,
                        rootView.passengersView.getSelectedPassengers(),
                        7);
            }
        }
        // All saving is done before this call, so it happens whether or not the server accepts the
        // order.
        presenter.submitOrder(createOrderReqBody);
    }

    private CreateTrainOrder.PostInfo buildPostInfo() {
        CreateTrainOrder.PostInfo postInfo = new CreateTrainOrder.PostInfo();
        // Returns null when no address is chosen. Otherwise the address, phone, region fields and
        // addressee are copied over.
        GetMailInfos.MailInfo mailAddressInfo = rootView.sendTicketHomeView.getMailAddress();
        if (mailAddressInfo != null) {
            postInfo.address = mailAddressInfo.address;
            postInfo.cellphone = mailAddressInfo.mobile;
            postInfo.city = mailAddressInfo.city;
            postInfo.district = mailAddressInfo.district;
            postInfo.person = mailAddressInfo.addressee;
            postInfo.province = mailAddressInfo.province;
        } else {
            postInfo = null;
        }
        return postInfo;
    }

    @Override
    public float calculateFee(@Nullable FeeType... feeTypes) {
        // A null or empty argument list costs 0.
        if (feeTypes == null || feeTypes.length == 0) {
            return 0;
        }
        float fee = 0;
        // Fee types are applied in the given order. A repeated type is counted again, and
        // RED_PACKET subtracts. For example, price 100, 2 adults, 1 child, insurance 20 per person
        // and a 10 packet give 200 + 100 + 60 - 10 = 350.
        for (FeeType feeType : feeTypes) {
            if (feeType == FeeType.ADULTS) {
                fee += adultsFee();
            } else if (feeType == FeeType.CHILDREN) {
                fee += childrenFee();
            } else if (feeType == FeeType.INSURANCE) {
                fee += insuranceFee();
            } else if (feeType == FeeType.RED_PACKET) {
                fee = fee - redPacketFee();
            }
        }
        return fee;
    }

    /**
     * @return 成人票总价(单张票价*成人票数量)
     */
    private float adultsFee() {
        // Multiplies the selected ticket's price by the number of selected adults.
        return selectedTicket.price * rootView.passengersView.getSelectedAdults().size();
    }

    /**
     * @return 儿童票总价
     */
    private float childrenFee() {
        // Children are charged the same full selected-ticket price as adults.
        return selectedTicket.price * rootView.passengersView.getSelectedChildren().size();
    }

    /**
     * @return 保险费 = 单价 * 乘车人数量
     */
    private float insuranceFee() {
        // No selected package means no insurance cost. Otherwise the package price is multiplied
        // by the count from getSelectedPassengers.
        GetPackages.PackageDetail packageInfo = rootView.insuranceView.getSelectedPackage();
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.price * rootView.passengersView.getSelectedPassengers().size();

    }

    /**
     * @return 所选红包金额；没有成人乘客时重置红包选择并返回0
     */
    private float redPacketFee() {
        float redPacketFee = 0.0F;
        // Reading this fee has a side effect: with no adults selected it clears the red packet
        // selection.
        if (rootView.passengersView.getSelectedAdults().size() > 0) {
            GetRedPackageList.RedPacketData packet = rootView.redPacketSelectionView.getSelectedRedPacket();
            if (packet != null) {
                // The coupon amount is a string parsed as a float.
                redPacketFee = Float.parseFloat(packet.couponAmount);
            }
        } else {
            rootView.redPacketSelectionView.resetSelection();
        }
        return redPacketFee;
    }

    private void onPassengersSelected() {
        // The contact receiver gets only the adult passengers.
        receiver.setPassengers(rootView.passengersView.getSelectedAdults());
        refreshPrice();
    }

    private void refreshPrice() {
        // The order total passed to the red packet and insurance views covers tickets only, adults
        // plus children, without insurance or discount.
        float totalFee = calculateFee(FeeType.ADULTS, FeeType.CHILDREN);
        rootView.redPacketSelectionView.setOrderAmount(totalFee);
        rootView.insuranceView.setTotalPrice(totalFee);
        // Seat choosers are resized to the new passenger count, so a removed passenger cannot
        // leave extra seats chosen.
        rootView.seatView.updateCount(rootView.passengersView.getSelectedPassengers().size());
        updateHighSeatView();

        updateChildTips(rootView.passengersView.getSelectedChildren().size());
    }

    private void updateChildTips(int childCount) {
        // Any selected child shows the tip, and zero hides it.
        if (childCount > 0) {
            rootView.childTicketTipsText.setVisibility(View.VISIBLE);
        } else {
            rootView.childTicketTipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches the request code used when that picker was started. A result other
        // than RESULT_OK leaves the page unchanged.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    ContactInfo contactInfo = ContactPicker.queryContact(mActivity, data.getData());
                    if (contactInfo != null) {
                        rootView.phoneContentEdit.setText(contactInfo.getPhoneNumber());
                        rootView.phoneContentEdit.setSelection(rootView.phoneContentEdit.getText().toString().trim().length());
                    }
                }
                break;
            case 106:
                if (resultCode == Activity.RESULT_OK) {
                    rootView.passengersView.handleEditResult(data);
                    // Passenger edits change the head count, so prices and seat counts are
                    // recomputed.
                    refreshPrice();
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // Red packet and insurance results only update their own views and do not call
                    // refreshPrice here.
                    rootView.redPacketSelectionView.onPickerResult(data);
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    rootView.insuranceView.restoreFromIntent(data);
                }
                break;
            case 291:// 切换邮寄地址返回
                if (resultCode == Activity.RESULT_OK) {
                    MailAddressListActivity.SelectedMailResult result = (MailAddressListActivity.SelectedMailResult) data
                            .getSerializableExtra("params");
                    // The new address comes back in the "params" extra, and postage is reloaded
                    // for it.
                    presenter.loadPostFee(result.mailInfo);
                }
                break;
            default:
                break;
        }
    }
}
