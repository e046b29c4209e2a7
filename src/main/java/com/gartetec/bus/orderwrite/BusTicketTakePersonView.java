/*
 * Shows and picks the single passenger who collects the tickets. setupPicker builds a one-person
 * PassengerSelectParams and wires the modify button to open PassengerListDialog, and the caller
 * hands the picked result back through setTicketTakePerson or setTicketTakePersonFromList. Each
 * setter goes through refreshViews, which either shows the person's name and certificate or resets
 * the row to its empty add state. toBusPassenger then turns the stored Linker into a
 * CreateBusOrder.BusPassenger.
 */
package com.gartetec.bus.orderwrite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;

/**
 * 取票人View
 */
public class BusTicketTakePersonView extends LinearLayout {
    private TextView nameText;
    private LinearLayout certTypeLayout;
    private TextView certTypeText;
    private TextView certNumberText;
    private Button modifyButton;

    /**
     * Null means no ticket taker; refreshViews also forces it back to null when the chosen person
     * has no certificate number.
     */
    @Nullable
    private Linker ticketTakePerson;

    /**
     * Built by setupPicker and reused, with its changes, by every dialog opened from the modify
     * button.
     */
    private PassengerSelectParams passengerConfig;

    public BusTicketTakePersonView(Context context) {
        super(context);
        initViews(context);
    }

    public BusTicketTakePersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BusTicketTakePersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors funnel here, so the layout and child views are bound however the view
     * is created.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ticket_take_persion_selection, this);
        nameText = findViewById(R.id.select_name_text);
        modifyButton = findViewById(R.id.iv_modify_take_person);
        certTypeLayout = findViewById(R.id.ll_passenger_certificate_type);
        certTypeText = findViewById(R.id.passenger_certificate_type);
        certNumberText = findViewById(R.id.tv_selected_certificate_num);
    }

    /**
     * totalLimit 1 keeps the dialog to a single pick. The listener is not stored in this view; it
     * is handed straight to each dialog instance, so the result reaches the caller's
     * PassengerSelectListener and must be passed back through a setter.
     */
    public void setupPicker(@NonNull PassengerParams passengerParams, final PassengerSelectListener listener) {
        this.passengerConfig = new PassengerSelectParams(passengerParams);
        this.passengerConfig.title = getContext().getString(R.string.passenger_chose_get_ticket);
        this.passengerConfig.enabled = true;
        this.passengerConfig.totalLimit = 1;
        this.passengerConfig.showCertSupportTip = false;
        // The bus certificate tip text is only set when the params do not allow several
        // certificate types, and the tip itself stays hidden because showCertSupportTip is false.
        if (!this.passengerConfig.isMultiCertType) {
            this.passengerConfig.certSupportTip = getContext().getString(R.string.passenger_bus_cert_support_tip);
        }
        this.passengerConfig.showCertSupportTip = false;
        modifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), passengerConfig.eventId, "tianjiaqpr");
                // Preselects the current taker in the dialog, or passes an empty list so nothing
                // stays checked from an earlier opening.
                if (ticketTakePerson != null) {
                    final ArrayList<Linker> linkers = new ArrayList<>();
                    linkers.add(ticketTakePerson);
                    passengerConfig.linkers = linkers;
                } else {
                    passengerConfig.linkers = new ArrayList<>();
                }
                // Booking mode 1 is switched to 0 on the shared config before opening, and the
                // change stays for later openings.
                if (passengerConfig.bookingMode == 1) {
                    passengerConfig.bookingMode = 0;
                }
                PassengerListDialog.newInstance(BusTicketTakePersonView.this.passengerConfig, listener)
                        .showIn(getContext());
            }
        });
    }

    private void refreshViews() {
        // Empty state: the button reads add, the certificate row is hidden and the texts are
        // blanked.
        if (ticketTakePerson == null) {
            modifyButton.setText(R.string.add);
            certTypeLayout.setVisibility(View.GONE);
            nameText.setText("");
            certTypeText.setText(getContext().getString(R.string.passenger_certificate_type));
            certNumberText.setText("");
        } else {
            modifyButton.setText(R.string.edit);
            //证件号非空校验
            if (TextUtils.isEmpty(ticketTakePerson.identityInfo.certNumber)) {
                ticketTakePerson = null;
                modifyButton.setText(R.string.add);
                certTypeLayout.setVisibility(View.GONE);
                certTypeText.setText(getContext().getString(R.string.passenger_certificate_type));
                nameText.setText("");
                certNumberText.setText("");
            } else {
                nameText.setText(ticketTakePerson.fullName);
                certNumberText.setText(ticketTakePerson.identityInfo.certNumber);
                certTypeText.setText(ticketTakePerson.identityInfo.certTypeName);
                certTypeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTicketTakePerson(Linker linker) {
        this.ticketTakePerson = linker;
        refreshViews();
    }

    @Nullable
    public Linker getTicketTakePerson() {
        return ticketTakePerson;
    }

    /**
     * Takes only the first linker; a null or empty list keeps the current taker but still
     * refreshes the row.
     */
    public void setTicketTakePersonFromList(@Nullable ArrayList<Linker> linkers) {
        if (linkers != null && linkers.size() > 0) {
            ticketTakePerson = linkers.get(0);
        }
        refreshViews();
    }

    /**
     * Returns null when no taker is set. The id card uses certNumberTrue, while the row displays
     * certNumber.
     */
    @Nullable
    public CreateBusOrder.BusPassenger toBusPassenger() {
        CreateBusOrder.BusPassenger takePassenger = null;
        if (ticketTakePerson == null) {
            return takePassenger;
        }
        takePassenger = new CreateBusOrder.BusPassenger();
        takePassenger.name = ticketTakePerson.fullName;
        takePassenger.idCard = ticketTakePerson.identityInfo == null ? "" : ticketTakePerson.identityInfo.certNumberTrue;
        takePassenger.mobileNo = ticketTakePerson.mobile;
        takePassenger.idType = ticketTakePerson.identityInfo.certTypeId;
        return takePassenger;
    }
}
