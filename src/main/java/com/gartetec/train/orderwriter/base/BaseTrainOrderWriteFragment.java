/*
 * Shared base for the train order-writing fragments, acting as the view side of
 * OrderWriterContract. It restores its TrainOrderRequest from arguments or saved state, and
 * listens for passenger broadcasts while it exists. It passes presenter results to the seat
 * adapter and tracks the chosen ticket. When an order loads, it stores the notes and query key and
 * decides between normal and online mode. Ticket taps go either to the grab-ticket flow or back
 * through the presenter, so the subclass can react in onTicketForwarded.
 */
package com.gartetec.train.orderwriter.base;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.servicetype.JsonUtils;

import com.gartetec.common.passenger.OrderWriterReceiver;
import com.gartetec.core.BaseFragment;
import com.gartetec.track.Tracker;
import com.gartetec.train.grab.GrabStepOneActivity;
import com.gartetec.train.login.TrainLoginActivity;
import com.gartetec.train.orderwriter.TrainOrderRequest;
import com.gartetec.train.orderwriter.TrainSeatAdapter;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.mailhandler.GetMailInfos;
import com.gartetec.webservice.train.order.FullOrder;

import java.util.ArrayList;

public abstract class BaseTrainOrderWriteFragment extends BaseFragment implements
        OrderWriterContract.OrderWriterView {
    public static final String EVENT_TAG = "cbd_065";
    /**
     * Request codes for startActivityForResult; the hosting activity passes results back to this
     * fragment.
     */
    public static final int REQUEST_SEAT_CHOOSE = 101;
    public static final int REQUEST_LOGIN = 102;
    public static final int REQUEST_ADD_PASSENGER = 103;
    public static final int REQUEST_MAIL_ADDRESS = 106;
    public static final int REQUEST_SELECT_TICKET = 108;
    public static final int REQUEST_ORDER_SUBMIT = 291;
    public static final int MAX_TICKET_COUNT = 5;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ONLINE = 1;
    public static final String ERROR_CODE_SEAT_LOCKED = "1001229";
    public static final String ERROR_CODE_ORDER_LOCKED = "1001226";
    public static final String ERROR_CODE_ORDER_FAILED = "1001228";

    /**
     * Saved to and restored from the "params" key in both arguments and instance state, so the key
     * must stay the same in all three places.
     */
    @Nullable
    public TrainOrderRequest params;
    /**
     * Must be set by the subclass before onOrderLoaded or forwardTicket run, since both use it
     * without a null check.
     */
    public TrainSeatAdapter seatAdapter;
    public String sleeperNote;
    public String nightNote;
    public int onlineMode = MODE_NORMAL;
    /**
     * Starts as an empty ticket rather than null and is replaced whenever a bookable ticket is
     * chosen.
     */
    public FullOrder.Ticket selectedTicket = new FullOrder.Ticket();
    public boolean isSubmitting = false;

    private OrderWriterContract.Presenter presenter;
    @NonNull
    public OrderWriterReceiver receiver = new OrderWriterReceiver() {
        @Override
        public void onPassengersChanged(ArrayList<Linker> linkers) {
            presenter.forwardLinkers(linkers);
        }

        @Override
        public void onMailAddressChanged(GetMailInfos.MailInfo mailInfo) {
            // Do nothing
        }
    };

    @Override
    @NonNull
    public BaseFragment getViewHost() {
        return this;
    }

    @Override
    @Nullable
    public TrainOrderRequest getParams() {
        return this.params;
    }

    public void attachPresenter(OrderWriterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(OrderWriterContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the request comes from the fragment arguments; after recreation it
        // comes from the saved bundle.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                this.params = (TrainOrderRequest) getArguments().getSerializable("params");
            }
        } else {
            this.params = (TrainOrderRequest) savedInstanceState.getSerializable("params");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered against the activity here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gartetec.Intent.ACTION_PASSENGER_DELETE");
        filter.addAction("com.gartetec.Intent.ACTION_PASSENGER_UPDATE");
        mActivity.registerReceiver(receiver, filter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", this.params);
    }

    @Override
    public void showMessage(String message, int buttonId) {
        // The dialog cannot be dismissed by back or an outside tap; only its single button closes
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(buttonId, null);
        builder.show();
    }

    @Override
    public void onOrderLoaded(@NonNull FullOrder.ResBody body) {
        checkEmpty(body.tickets);
        // With no tickets, nothing after this is updated, so notes, query key and mode keep their
        // earlier values.
        if (body.tickets == null || body.tickets.size() == 0) {
            return;
        }

        seatAdapter.setTickets(body.tickets);
        seatAdapter.notifyDataSetChanged();
        sleeperNote = body.sleeperNote;
        nightNote = body.nightNote;
        // Copied into the request so the next loadOrder sends the key from this response.
        params.trainNoInfo.queryKey = body.queryKey;
        boolean login = TrainLoginActivity.isLogin(mActivity);
        // Online mode needs both a true show12306 flag and a logged-in user; either missing gives
        // normal mode.
        this.onlineMode = JsonUtils.isTrueString(body.show12306) && login ? MODE_ONLINE : MODE_NORMAL;
        onOrderSubmitted(body);
    }

    @Override
    public void forwardTicket(@NonNull FullOrder.Ticket ticket) {
        // A seat state of "0" sends the user to the grab-ticket flow, and the selection is left
        // unchanged; any other state selects the ticket here.
        if ("0".equals(ticket.seatState)) {
            Tracker.trackEvent(mActivity, EVENT_TAG, "zuoxi_qp");
            // 座位状态为0时进入抢票
            GrabStepOneActivity.GrabParams grabParams = new GrabStepOneActivity.GrabParams();
            grabParams.trainInfo = params.trainNoInfo;
            grabParams.ticket = ticket;
            GrabStepOneActivity.startActivity(mActivity, grabParams);
        } else {
            Tracker.trackEvent(mActivity, EVENT_TAG, "zuoxi");
            seatAdapter.selectTicket(ticket);
            selectedTicket = ticket;
            presenter.forwardTicket(ticket);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(receiver);
    }
}
