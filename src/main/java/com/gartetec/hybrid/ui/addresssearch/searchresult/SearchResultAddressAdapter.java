/*
 * Paged list adapter that shows address search results as rows with one view type. Each row shows
 * the address name and a detail line that is prefixed with the district when the detail does not
 * already start with it. A row click writes that same prefix into the item's data, so the listener
 * receives the detail text the user saw.
 */
package com.gartetec.hybrid.ui.addresssearch.searchresult;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.httpservice.paging.FreePagerAdapter;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.ui.addresssearch.AddressSelectListener;

import app.databinding.IndexedListDataItemBinding;

public class SearchResultAddressAdapter extends FreePagerAdapter {

    /**
     * The single selection callback, replaced by each addItem call and possibly null, in which
     * case clicks do nothing.
     */
    public AddressSelectListener clickListener;

    public void addItem(AddressSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 is built; any other type reaching this point throws.
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_indexed_list_data, parent, false);
                return new SearchResultAddressViewHolder(itemView);
            default:
                throw new RuntimeException("unknown viewType: " + viewType);
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchResultAddressViewHolder) {
            SearchResultAddressViewHolder viewHolder = (SearchResultAddressViewHolder) holder;
            final AddressSearchEntity.AddressData addressData = (AddressSearchEntity.AddressData) getItem(position);
            // The shared row layout has a selection icon that search results never show.
            viewHolder.binding.selectedIcon.setVisibility(View.GONE);
            viewHolder.binding.contentText.setText(addressData.addressName);
            if (TextUtils.isEmpty(addressData.addressDetail)) {
                viewHolder.binding.subContentText.setVisibility(View.GONE);
            } else {
                viewHolder.binding.subContentText.setVisibility(View.VISIBLE);
                // For example, district "海淀区" and detail "中关村大街1号" display as "海淀区中关村大街1号"; a
                // detail that already starts with "海淀区" is shown unchanged.
                if (!addressData.addressDetail.startsWith(addressData.district)) {
                    viewHolder.binding.subContentText.setText(addressData.district + addressData.addressDetail);
                } else {
                    viewHolder.binding.subContentText.setText(addressData.addressDetail);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The data object itself is modified, so after the first click the detail
                        // starts with the district, and later binds or clicks do not prefix it
                        // twice. A null detail is passed on as it is.
                        if (addressData.addressDetail != null
                                && !addressData.addressDetail.startsWith(addressData.district)) {
                            addressData.addressDetail = addressData.district + addressData.addressDetail;
                        }
                        clickListener.onAddressSelected(addressData);
                    }
                }
            });
        }
    }

    /**
     * Holds the data binding of item_indexed_list_data, created once per inflated row view.
     */
    public class SearchResultAddressViewHolder extends RecyclerView.ViewHolder {
        public IndexedListDataItemBinding binding;

        public SearchResultAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = (IndexedListDataItemBinding) DataBindingUtil.bind(itemView);
        }
    }
}
