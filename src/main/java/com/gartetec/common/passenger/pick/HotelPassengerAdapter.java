/*
 * Renders hotel booking passengers as selectable rows, using a radio button when info.singleSelect
 * is set and a checkbox otherwise. A row is enabled only when linker.isSupport is a true string.
 * Disabled rows are greyed out and ignore taps on the row and the box, while the edit icon works
 * on every row and passes the enabled flag on. Row and box taps go to onPassengerChecked, which
 * asks passengerListener to toggle the passenger and redraws the whole list when it reports a
 * change.
 */
package com.gartetec.common.passenger.pick;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.PassengerBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.common.passenger.CommonPassengerAdapter;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.linkerhandler.Linker;

/**
 * 酒店预订人Adapter
 */
public class HotelPassengerAdapter extends CommonPassengerAdapter {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        PassengerBinding passengerBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_hotel_passenger, parent, false);
        // The drawable is fixed when the holder is created, so singleSelect must be set first; a
        // later change only reaches new holders.
        if (info.singleSelect) {
            passengerBinding.selectedBox.setButtonDrawable(R.drawable.btn_radio);
        } else {
            passengerBinding.selectedBox.setButtonDrawable(R.drawable.btn_checkbox);
        }
        return new RecyclerViewHolder(passengerBinding);
    }

    @Override
    protected boolean bindItem(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not a RecyclerViewHolder wrapping a PassengerBinding return false,
        // which tells the caller that this method did not bind them.
        if (holder instanceof RecyclerViewHolder
                && ((RecyclerViewHolder) holder).binding instanceof PassengerBinding) {
            PassengerBinding binding = (PassengerBinding) ((RecyclerViewHolder) holder).binding;
            // Every item at a position bound here is cast to Linker, so the position must hold a
            // Linker.
            final Linker linker = (Linker) getItem(position);
            final boolean enabled = JsonUtils.isTrueString(linker.isSupport);
            Context context = holder.itemView.getContext();
            binding.linkerNameText.setText(linker.fullName);
            binding.linkerNameText.setTextColor(ContextCompat.getColor(context, enabled
                    ? R.color.primary
                    : R.color.disabled));
            binding.phoneText.setText(linker.mobile);
            binding.phoneText.setTextColor(ContextCompat.getColor(context, enabled
                    ? R.color.hint
                    : R.color.disabled));
            // isDuplicatePassenger decides the checked state, which is applied to both the row
            // layout and the box so that they agree.
            boolean checked = isDuplicatePassenger(linker);
            binding.getRoot().setEnabled(enabled);
            binding.itemLayout.setChecked(checked);
            binding.itemLayout.setEnabled(enabled);
            binding.selectedBox.setChecked(checked);
            // Both click handlers use this state as captured at bind time. After a change,
            // notifyDataSetChanged rebinds the row and captures the new state.
            final boolean checkedState = binding.itemLayout.getCheckedState();
            binding.selectedBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // The tracking event fires before the enabled check, so it is recorded for
                    // disabled rows too.
                    Tracker.trackEvent(v.getContext(), info.eventId, "xuanzekuang");
                    if (enabled) {
                        onPassengerChecked(checkedState, linker, true);
                    }
                }
            });
            binding.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit taps are not gated on enabled; the flag goes to onPassengerSelected as
                    // its first argument.
                    onPassengerSelected(enabled, linker);
                }
            });
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enabled) {
                        onPassengerChecked(checkedState, linker, enabled);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    @NonNull
    protected String getAddHint(@NonNull Context context) {
        return context.getString(R.string.passenger_hotel_add);
    }

    @Override
    protected void onPassengerChecked(boolean checkedState, @NonNull Linker linker, boolean fromBox) {
        // With no listener set, taps do nothing. A true result means the selection changed, and
        // every row is rebound so that its checked state is current.
        if (passengerListener != null) {
            if (passengerListener.onPassengerChecked(linker, checkedState)) {
                notifyDataSetChanged();
            }
        }
    }
}
