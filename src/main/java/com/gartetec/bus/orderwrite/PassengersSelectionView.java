/*
 * Keeps the passengers chosen for a bus order, draws one row per passenger plus an optional
 * free-child row, and converts the passengers into CreateBusOrder.BusPassenger entries.
 * setupPicker must be called first, because it creates the PassengerSelectParams that every count,
 * render and delete path reads; its bookingMode selects the rules, and mode 2 counts every
 * passenger as an adult. The number of free children is kept in passengerConfig.minSelectCount.
 * setSelectedPassengers, the delete buttons and the free-child setters each adjust that count and
 * then rebuild the rows through renderPassengers, and the first selected passenger becomes the
 * ticket taker.
 */
package com.gartetec.bus.orderwrite;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import date.DateFormatOptions;
import date.DateUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.CreateBusOrder;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;

import app.databinding.ViewPassengersSelectionBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 填写页成客选择View
 */
public class PassengersSelectionView extends LinearLayout {

    /**
     * Set by setupPicker; the row delete handler only edits the selection when it is non-null.
     */
    private PassengersListener listener;
    private PassengerSelectParams passengerConfig;
    /** 是否支持带免票儿童，支持时显示儿童提示行 */
    private boolean showAdultTip;

    private ViewPassengersSelectionBinding binding;

    /**
     * The view's own copy of the free children's details, filled by setFreeChildrenInfo; its size
     * also gates the one-child reductions in adjustFreeChildCount.
     */
    @NonNull
    private List<CreateBusOrder.BusPassenger> freeChildInfo = new ArrayList<>();
    /**
     * After setSelectedPassengers this is the caller's own list, so removals made by the delete
     * buttons change that list too.
     */
    private ArrayList<Linker> selectedPassengers = new ArrayList<>();
    /**
     * The first selected passenger; it keeps its old value when the selection becomes empty.
     */
    private Linker ticketTakePerson;

    public PassengersSelectionView(Context context) {
        super(context);
        initViews(context);
    }

    public PassengersSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PassengersSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_passengers_selection,this,true);
    }

    /**
     * Builds a fresh config from passengerParams and sets the dialog title; the certificate tip
     * text is set only for single-certificate-type params and stays hidden.
     */
    public void setupPicker(@NonNull PassengerParams passengerParams,final PassengersListener listener) {
        this.passengerConfig = new PassengerSelectParams(passengerParams);
        this.passengerConfig.enabled = false;
        this.passengerConfig.title = getContext().getString(R.string.passenger_chose_passenger);
        this.passengerConfig.enabled = false;
        if (!this.passengerConfig.isMultiCertType) {
            this.passengerConfig.certSupportTip = getContext().getString(R.string.passenger_bus_cert_support_tip);
        }
        this.passengerConfig.showCertSupportTip = false;
        this.listener = listener;
        // Each opening copies the current selection into the dialog's linkers, so those passengers
        // appear already chosen; results come back through listener.
        binding.addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), PassengersSelectionView.this.passengerConfig.eventId, "tjchengke");
                PassengersSelectionView.this.passengerConfig.linkers.clear();
                PassengersSelectionView.this.passengerConfig.linkers.addAll(selectedPassengers);
                PassengerListDialog.newInstance(PassengersSelectionView.this.passengerConfig, listener).showIn(getContext());
            }
        });
        // INVISIBLE rather than GONE keeps the label's space when not in single mode.
        binding.selectNameText.setVisibility(this.passengerConfig.isSingleMode() ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置已选成客
     * @param selectedPassengers 已选成客
     */
    public void setSelectedPassengers(ArrayList<Linker> selectedPassengers) {
        // The order matters: the free-child count is trimmed against the new selection before the
        // taker is picked and the rows are drawn, so the rows show the adjusted count.
        this.selectedPassengers = selectedPassengers;
        adjustFreeChildCount();
        updateTicketTakePerson();
        renderPassengers();
    }

    /**
     * 设置是否支持带儿童乘车
     * @param isSupported 是否支持
     */
    public void setIsSupportFreeChild(boolean isSupported) {
        showAdultTip = isSupported;
    }

    /**
     * Trims the free-child count to the selection. Outside mode 2, a selection with no adults is
     * cleared entirely. An empty selection resets the count to 0. When one adult remains, or one
     * passenger in mode 2, a count of 2 with no stored child details drops to 1. For example, one
     * adult and count 2 with freeChildInfo empty gives 1, while count 2 with two stored details
     * stays 2.
     */
    public void adjustFreeChildCount(){
        if (getAdultCount() <= 0 && passengerConfig.bookingMode != 2) {
            selectedPassengers.clear();
        }
        if (selectedPassengers == null || selectedPassengers.size() == 0) {
            passengerConfig.minSelectCount = 0;
        }
        if (passengerConfig.bookingMode == 2) {
            if (selectedPassengers.size() == 1
                    && passengerConfig.minSelectCount == 2
                    && freeChildInfo.size() == 0) {
                passengerConfig.minSelectCount = 1;
            }
        } else if (getAdultCount() == 1
                && passengerConfig.minSelectCount == 2
                && freeChildInfo.size() == 0){
            passengerConfig.minSelectCount = 1;
        }
    }

    /**
     * Rebuilds every row from scratch, so it can be called after any change to the selection or to
     * the free-child count.
     */
    private void renderPassengers() {
        binding.passengersContainer.removeAllViews();
        if (selectedPassengers == null || selectedPassengers.size() == 0) {
            binding.passengersContainer.setVisibility(View.GONE);
            // An empty selection also zeroes the free-child count.
            passengerConfig.minSelectCount = 0;
        } else {
            int size = selectedPassengers.size();
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            int index = 0;
            for (final Linker linker : selectedPassengers) {
                View itemView = inflater.inflate(R.layout.item_passengers_selections,binding.passengersContainer,false);
                // The last passenger row gets the plain background unless the free-child row is
                // enabled and the count is non-zero; in that case it keeps the divider above that
                // row.
                if (index == size - 1) {
                    if (!showAdultTip || getFreeChildCount() == 0) {
                        UiUtils.setBackgroundResourcePreservePadding(itemView, R.drawable.selector_item_white);
                    } else {
                        UiUtils.setBackgroundResourcePreservePadding(itemView, R.drawable.selector_item_down_line_left_blank);
                    }
                } else {
                    UiUtils.setBackgroundResourcePreservePadding(itemView, R.drawable.selector_item_down_line_left_blank);
                }
                // 删除按钮
                ImageView deleteButton = itemView.findViewById(R.id.iv_delete);
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped passenger, then applies rules like those in
                        // adjustFreeChildCount. Outside mode 2, having no adults clears the whole
                        // selection. An empty list also drops the stored child details. One adult
                        // with count 2 and no details drops the count to 1. The taker is then
                        // re-picked before the listener hears of the removal.
                        Tracker.trackEvent(getContext(), passengerConfig.eventId, "scchengke");
                        if (listener != null) {
                            selectedPassengers.remove(linker);
                            if (getAdultCount() <= 0 && passengerConfig.bookingMode != 2) {
                                selectedPassengers.clear();
                            }
                            if (selectedPassengers == null || selectedPassengers.size() == 0) {
                                passengerConfig.minSelectCount = 0;
                                freeChildInfo.clear();
                            }
                            if (passengerConfig.bookingMode != 2) {
                                selectedPassengers.remove(linker);
                            }
                            if (getAdultCount() == 1
                                    && passengerConfig.minSelectCount == 2
                                    && freeChildInfo.size() == 0){
                                passengerConfig.minSelectCount = 1;
                            }
                            updateTicketTakePerson();
                            // Passes the removed linker to onLinkerPicked after the selection and
                            // the taker have been updated.
                            listener.onLinkerPicked(linker);
                        }
                        renderPassengers();
                    }
                });

                TextView nameText = itemView.findViewById(R.id.tv_passenger_name);
                nameText.setText(linker.fullName);
                nameText.setVisibility(View.VISIBLE);
                TextView idCardText = itemView.findViewById(R.id.tv_identity_card);
                idCardText.setVisibility(View.VISIBLE);
                // Mode 0 always shows certificate type and number. Other modes fall back to the
                // formatted birthday when the certificate number is empty, and to blank text when
                // the birthday is missing too.
                if (passengerConfig.bookingMode == 0) {
                    idCardText.setText(linker.identityInfo.certTypeName + "   " + linker.identityInfo.certNumber);
                } else {
                    if (TextUtils.isEmpty(linker.identityInfo.certNumber)) {//无证件号取生日
                        if (!TextUtils.isEmpty(linker.birthday)) {
                            Date linkerDate = DateUtils.parse(linker.birthday);
                            DateFormatOptions options = new DateFormatOptions(getContext());
                            options.setUnits(R.string.year,R.string.month,R.string.day);
                            idCardText.setText(getResources().getString(R.string.passenger_birthday) + "   " + DateUtils.format(linkerDate, options));
                        } else {
                            idCardText.setText("");
                        }
                    } else {
                        idCardText.setText(linker.identityInfo.certTypeName + "   " + linker.identityInfo.certNumber);
                    }
                }

                //显示成客类型（成人或儿童）图标
                ImageView itemTypeIcon = itemView.findViewById(R.id.iv_passenger_type);
                // Mode 2 always shows the adult icon, matching toBusPassengers, which sends
                // children as adults in that mode.
                if (passengerConfig.bookingMode != 2) {
                    if (PassengerType.CHILD == linker.passengerType) {
                        itemTypeIcon.setImageResource(R.drawable.ic_child_ticket_bus);
                    } else {
                        itemTypeIcon.setImageResource(R.drawable.ic_adult_ticket_bus);
                    }
                } else {
                    itemTypeIcon.setImageResource(R.drawable.ic_adult_ticket_bus);
                }
                binding.passengersContainer.addView(itemView);
                index ++;
            }
            // The free-child row reuses the passenger item layout with the icon and id text
            // hidden; it is added even when the count is 0 but then kept GONE.
            if (showAdultTip) {
                final View itemFreeChildTip = LayoutInflater.from(getContext()).inflate(R.layout.item_passengers_selections,binding.passengersContainer, false);

                final TextView nameText = itemFreeChildTip.findViewById(R.id.tv_passenger_name);
                nameText.setTextAppearance(getContext(),R.style.TextView_HintPrimary);
                nameText.setText(getContext().getString(R.string.free_child_ticket_number, getFreeChildCount() + ""));
                ImageView itemTypeIcon = itemFreeChildTip.findViewById(R.id.iv_passenger_type);
                itemTypeIcon.setVisibility(View.GONE);
                TextView idCardText = itemFreeChildTip.findViewById(R.id.tv_identity_card);
                idCardText.setVisibility(View.GONE);
                // 删除按钮
                ImageView deleteButton = itemFreeChildTip.findViewById(R.id.iv_delete);
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the child details sets the count to 0 and re-renders the list.
                        setFreeChildrenInfo(null);
                        nameText.setText(getContext().getString(R.string.free_child_ticket_number, "0"));
                    }
                });
                if (getFreeChildCount() == 0) {
                    itemFreeChildTip.setVisibility(View.GONE);
                } else {
                    UiUtils.setBackgroundResourcePreservePadding(itemFreeChildTip, R.drawable.selector_item_white);
                    itemFreeChildTip.setVisibility(View.VISIBLE);
                }
                binding.passengersContainer.addView(itemFreeChildTip);
            }
            binding.passengersContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateTicketTakePerson(){
        // An empty or null selection leaves the previous taker in place.
        if (selectedPassengers != null && selectedPassengers.size() > 0){
            ticketTakePerson = selectedPassengers.get(0);
        }
    }

    public ArrayList<Linker> getSelectedPassengers() {
        // Replaces a null list with an empty one so callers always get a list.
        if (selectedPassengers == null) {
            selectedPassengers = new ArrayList<>();
        }
        return selectedPassengers;
    }

    /**
     * 返回免费儿童乘车数量
     */
    public int getFreeChildCount(){
        // The free-child count lives in passengerConfig.minSelectCount, so this returns whatever
        // setFreeChildrenCount, setFreeChildrenInfo or the trimming rules last stored there.
        return passengerConfig.minSelectCount;
    }

    /**
     * 返回成人乘车数量
     */
    public int getAdultCount(){
        // Mode 2 counts every passenger as an adult; other modes count only the ADULT type and
        // leave out anything else.
        int adultCount = 0;
        if (passengerConfig.bookingMode == 2) {
            adultCount = selectedPassengers.size();
        } else {
            for (Linker linker : selectedPassengers) {
                if (linker.passengerType == PassengerType.ADULT) {
                    adultCount ++;
                }
            }
        }
        return adultCount;
    }

    /**
     * 返回儿童乘车数量
     */
    public int getChildrenCount(){
        int childrenCount = 0;
        // Always 0 in mode 2, since children count as adults there.
        if (passengerConfig.bookingMode != 2) {
            for (Linker linker : selectedPassengers) {
                if (linker.passengerType == PassengerType.CHILD) {
                    childrenCount ++;
                }
            }
        }
        return childrenCount;
    }

    public int getPassengerCount(){
        return selectedPassengers.size();
    }

    /**
     * Sets the count without touching freeChildInfo, so the count and the stored details can
     * differ.
     */
    public void setFreeChildrenCount(int freeChildrenCount){
        passengerConfig.minSelectCount = freeChildrenCount;
        renderPassengers();
    }

    /**
     * 设置儿童免费乘车信息，在选择乘车人界面显示儿童票提示
     */
    public void setFreeChildrenInfo(@Nullable List<CreateBusOrder.BusPassenger> freeChildInfo) {
        // Copies the given details instead of keeping the caller's list. Null or empty clears them
        // and sets the count to 0; otherwise the count equals the list size.
        this.freeChildInfo.clear();
        if (freeChildInfo != null && freeChildInfo.size() > 0) {
            passengerConfig.minSelectCount = freeChildInfo.size();
            this.freeChildInfo.addAll(freeChildInfo);
        } else {
            passengerConfig.minSelectCount = 0;
        }
        renderPassengers();
    }

    /**
     * 返回输入的免费儿童免费乘车信息
     */
    @NonNull
    public List<CreateBusOrder.BusPassenger> getFreeChildInfo() {
        return freeChildInfo;
    }

    /**
     * 返回所有成人乘客
     */
    public ArrayList<Linker> getAdultPassengers(){
        // Mode 2 returns the live selection list itself; other modes return a new filtered list.
        if (passengerConfig.bookingMode == 2) {
            return selectedPassengers;
        } else {
            ArrayList<Linker> adultPassengers = new ArrayList<>();
            for (Linker linker : selectedPassengers) {
                if (linker.passengerType == PassengerType.ADULT) {
                    adultPassengers.add(linker);
                }
            }
                return adultPassengers;
        }
    }

    public Linker getTicketTakePerson(){
        return ticketTakePerson;
    }

    @Nullable
    public ArrayList<CreateBusOrder.BusPassenger> toBusPassengers() {
        // Returns null, not an empty list, when nothing is selected.
        if (selectedPassengers == null || selectedPassengers.size() == 0) {
            return null;
        }
        ArrayList<CreateBusOrder.BusPassenger> busPassengers = new ArrayList<>();
        for (Linker linker : selectedPassengers) {
            CreateBusOrder.BusPassenger passenger = new CreateBusOrder.BusPassenger();
            passenger.name = linker.fullName;
            // The id card uses certNumberTrue while the rows display certNumber; idType is left
            // unset when identityInfo is null.
            passenger.idCard = linker.identityInfo == null ? "" : linker.identityInfo.certNumberTrue;
            if (linker.identityInfo != null) {
                passenger.idType = linker.identityInfo.certTypeId;
            }
            passenger.mobileNo = linker.mobile;
            passenger.birthday = linker.birthday;
            // In mode 2 a CHILD linker is sent as ADULT; every other type passes through
            // unchanged.
            if (passengerConfig.bookingMode == 2
                    && linker.passengerType == PassengerType.CHILD) {
                passenger.passengerType = PassengerType.ADULT;
            } else {
                passenger.passengerType = linker.passengerType;
            }
            busPassengers.add(passenger);
        }
        return busPassengers;
    }

    /**
     * 设置成客人数上限
     */
    public void setPassengerLimit(int limit){
        // The child limit is added on top of the given limit; for example, childLimit 2 and limit
        // 5 give totalLimit 7.
        passengerConfig.totalLimit = passengerConfig.childLimit + limit;
    }
}
