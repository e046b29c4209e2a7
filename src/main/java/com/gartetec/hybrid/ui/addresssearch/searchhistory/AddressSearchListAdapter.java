/*
 * Shows a list of address entries in a RecyclerView and turns a tap on a complete entry into an
 * address search. The constructor fills the list from the given items, or clears it when they are
 * null. createItemViewHolder inflates the item layout and bindItemViewHolder fills its texts and
 * attaches a click handler. On a tap the handler checks the entry, asks the host's request params
 * whether the address is supported, records a tracking event, and passes the entry, that flag, the
 * host and the stored current location to AddressSearchHelper.searchAddress.
 */
package com.gartetec.hybrid.ui.addresssearch.searchhistory;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.UiUtils;

import com.amap.api.maps.model.LatLng;
import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchHelper;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchListener;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import app.databinding.HybridAddressSearchItemBinding;

import java.util.List;

/**
 * 历史记录 adapter
 */
public class AddressSearchListAdapter extends FreeRecyclerViewAdapter {

    @NonNull
    private final BaseActivity activity;
    @NonNull
    private final AddressSearchListener searchHost;
    /**
     * Not checked for null here; it is passed unchanged to every searchAddress call made from a
     * click.
     */
    private final LatLng currentLocation;

    public AddressSearchListAdapter(@NonNull BaseActivity activity, @NonNull AddressSearchListener searchHost,
                                    @Nullable List<AddressSearchEntity.AddressData> items, LatLng currentLocation) {
        this.activity = activity;
        this.searchHost = searchHost;
        this.currentLocation = currentLocation;
        // A null list clears the adapter's data instead of replacing it, so the adapter starts
        // empty.
        if (items == null) {
            resetData();
        } else {
            replaceItems(items);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 has a layout; any other value throws.
        switch (viewType) {
            case 0:
                HybridAddressSearchItemBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.layout_hybrid_address_search_item, parent, false);
                return new AddressViewHolder(binding.getRoot());
            default:
                throw new RuntimeException("unknown viewType: " + viewType);
        }

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item at this position is cast to AddressData; entries whose view type is not 0 are
        // left unbound.
        final AddressSearchEntity.AddressData addressData = (AddressSearchEntity.AddressData) getItem(position);
        if (addressData.getViewType() == 0) {
            // item 类型
            AddressViewHolder addressHolder = (AddressViewHolder) holder;
            // Only the first row shows the navigation icon; visibility is set on every bind
            // because rows are recycled.
            int iconNavigationVisibility = position == 0 ? View.VISIBLE
                    : View.GONE;
            addressHolder.binding.iconNavigation.setVisibility(iconNavigationVisibility);
            String addressName = TextUtils.isEmpty(addressData.addressName) ? ""
                    : addressData.addressName;
            addressHolder.binding.addressName.setText(addressName);
            String addressDetail = TextUtils.isEmpty(addressData.addressDetail) ? ""
                    : addressData.addressDetail;
            addressHolder.binding.addressDetail.setText(addressDetail);
            addressHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero latitude or longitude counts as missing, so an entry at exactly 0.0
                    // on either axis is rejected; an empty city or name also falls through to the
                    // toast asking for an address.
                    if (addressData.lat != 0.0 && addressData.lng != 0.0
                            && !TextUtils.isEmpty(addressData.city)
                            && !TextUtils.isEmpty(addressData.addressName)) {
                        boolean isSupported = searchHost.getReqParams().isAddressSupported(activity, addressData);
                        // The event is recorded before the search starts, using the event id from
                        // the host's request params.
                        Tracker.trackEvent(activity, searchHost.getReqParams().eventId, "dizhixuanze");
                        AddressSearchHelper
                                .searchAddress(activity, addressData,
                                        isSupported, searchHost, currentLocation);
                    } else {
                        UiUtils.showToast(activity, R.string.hybrid_address_history_input_address);
                    }
                }
            });
        }
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {
        private HybridAddressSearchItemBinding binding;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds to the already inflated root so the binding fields reach the item's views.
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
