/*
 * Handles a tap on a past passenger row. The row becomes the adapter's selected one, and the
 * passenger's name and phone go into the order form's boxes. The static fill step is shared with
 * GetUsedCarPersonTask, which uses it to preset the first passenger.
 */
package com.gartetec.car;

import android.view.View;

import com.gartetec.webservice.carcommonhandler.GetUsedCarPerson;

/**
 * Marks the tapped past passenger as chosen and fills the name and phone boxes with it.
 */
class PassengerItemClickListener implements View.OnClickListener {

    private final CarWriteOrderActivity.PassengerAdapter adapter;
    private final int position;
    private final GetUsedCarPerson.ResBody.UsedPersonList person;

    PassengerItemClickListener(CarWriteOrderActivity.PassengerAdapter adapter, int position,
                               GetUsedCarPerson.ResBody.UsedPersonList person) {
        this.adapter = adapter;
        this.position = position;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // Changing the position and then refreshing the whole adapter redraws every row, so the
        // row chosen before loses its mark.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // The row's context is cast to the order form activity, so the row must be inflated with
        // that activity.
        CarWriteOrderActivity activity = (CarWriteOrderActivity) v.getContext();
        fill(activity, person);
    }

    static void fill(CarWriteOrderActivity activity, GetUsedCarPerson.ResBody.UsedPersonList person) {
        activity.mPassengerNameEdi.setText(person.tUCPUserName);
        // Each box's cursor is moved after the new text, so further typing appends to it.
        activity.mPassengerNameEdi.setSelection(activity.mPassengerNameEdi.getText().length());
        activity.mPassengerPhoneEdi.setText(person.tUCPMobile);
        activity.mPassengerPhoneEdi.setSelection(activity.mPassengerPhoneEdi.getText().length());
    }
}
