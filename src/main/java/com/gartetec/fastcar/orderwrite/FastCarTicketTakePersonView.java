/*
 * Shows the chosen ticket taker's name and certificate, with a button that opens
 * FastCarTicketTakePersonListActivity to pick or change one. The host must call setRequestCode for
 * the button to work. When the result arrives, the host passes the returned intent to
 * setPersonFromIntent. ticketTakePerson is the only state, and each setter ends in refreshView.
 * buildPassenger turns that state into the order's contact record.
 */
package com.gartetec.fastcar.orderwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerListParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.webservice.fastcarhandler.CreateOrder;
import com.gartetec.webservice.linkerhandler.Linker;

import com.gartetec.projectcommon.track.EventTracker;

/**
 * 快车取票人
 */
public class FastCarTicketTakePersonView extends LinearLayout {

    private TextView nameView;
    private LinearLayout certTypeLayout;
    private TextView certTypeView;
    private TextView certNumView;
    private Button modifyButton;

    /**
     * Analytics id for the button's tracking events; it is null until setEventId is called.
     */
    String eventId;
    Linker ticketTakePerson;

    public FastCarTicketTakePersonView(Context context) {
        super(context);
        initViews(context);
    }

    public FastCarTicketTakePersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FastCarTicketTakePersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ticket_take_persion_selection, this);
        //信息部分
        nameView = findViewById(R.id.tv_select_name);
        //修改/添加按钮
        modifyButton = findViewById(R.id.iv_modify_take_person);
        certTypeLayout = findViewById(R.id.ll_passenger_certificate_type);
        certTypeView = findViewById(R.id.passenger_certificate_type);
        certNumView = findViewById(R.id.tv_selected_certificate_num);
    }

    /**
     * Until this is called, the button has no listener. The context must be a BaseActivity, since
     * it is cast both for tracking and to start the list for a result. The result therefore lands
     * in that activity's onActivityResult under requestCode.
     */
    public void setRequestCode(final int requestCode) {
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动作埋点
                if (modifyButton.getText().equals(getContext().
                        getString(R.string.bus_order_edit_take_ticket_modify))) {
                    EventTracker.onEvent((BaseActivity) getContext(), eventId, "xiugai");
                } else {
                    EventTracker.onEvent((BaseActivity) getContext(), eventId, "xuanze");
                }
                Intent intent = new Intent(getContext(), FastCarTicketTakePersonListActivity.class);
                // The current taker, possibly null, is sent to the list wrapped in
                // PassengerListParams under "params".
                intent.putExtra("params", new PassengerListParams(ticketTakePerson));
                ((Activity) getContext()).startActivityForResult(intent, requestCode);
            }
        });
    }

    private void refreshView() {
        // With no taker, the "add" text shows and the certificate row is hidden. With a taker but
        // no identityInfo, the row stays visible with empty text.
        if (ticketTakePerson == null) {
            modifyButton.setText(R.string.bus_order_edit_take_ticket_add);
            nameView.setText("");
            certTypeLayout.setVisibility(GONE);
            certTypeView.setText("");
            certNumView.setText("");
        } else {
            modifyButton.setText(R.string.bus_order_edit_take_ticket_modify);
            nameView.setText(ticketTakePerson.fullName);
            certTypeLayout.setVisibility(VISIBLE);
            if (ticketTakePerson.identityInfo == null) {
                certTypeView.setText("");
                certNumView.setText("");
            } else {
                certTypeView.setText(ticketTakePerson.identityInfo.certTypeName);
                certNumView.setText(ticketTakePerson.identityInfo.certNumber);
            }
        }
    }

    public void setTicketTakePerson(Linker linker) {
        ticketTakePerson = linker;
        refreshView();
    }

    public Linker getTicketTakePerson() {
        return ticketTakePerson;
    }

    /**
     * Expects a PassengerListParams under "params" and takes only the first passenger. A null or
     * empty list keeps the previous taker, and the view is still refreshed.
     */
    public void setPersonFromIntent(Intent data) {
        PassengerListParams params = (PassengerListParams) data.getSerializableExtra("params");
        if (params.passengers != null && params.passengers.size() > 0) {
            ticketTakePerson = params.passengers.get(0);
        }
        refreshView();
    }

    public CreateOrder.FastCarPassenger buildPassenger() {
        // Returns null when there is no taker. idCard comes from certNumberTrue, not the
        // certNumber shown on screen, and is empty when identityInfo is null.
        CreateOrder.FastCarPassenger passenger;
        if (ticketTakePerson == null) {
            passenger = null;
        } else {
            passenger = new CreateOrder.FastCarPassenger();
            passenger.name = ticketTakePerson.fullName;
            passenger.idCard = ticketTakePerson.identityInfo == null ? "" : ticketTakePerson.identityInfo.certNumberTrue;
            passenger.mobileNo = ticketTakePerson.mobile;
        }
        return passenger;
    }

}
