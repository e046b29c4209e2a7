/*
 * Renders each favorite group as one RecyclerView row, whose container is refilled on every bind
 * with a title header and one view per hotel. Each hotel is converted to a hotel-list entity so
 * the hotelItem view's bindData can display it. A long press on any hotel is passed, with its
 * group, to the listener set by the owning fragment. Only the item view type is handled; the item
 * list and getItem come from FreeRecyclerViewAdapter.
 */
package com.gartetec.hotel.favorite;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MyFavoriteBinding;
import app.databinding.MyFavoriteHeaderBinding;
import app.databinding.MyFavoriteHotelBinding;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.gartetec.webservice.hotelhandler.GetMyFavorite;

import java.util.ArrayList;
import java.util.List;

class FavoriteAdapter extends FreeRecyclerViewAdapter {
    /**
     * May be null, in which case long presses are ignored; the fragment replaces it on each load.
     */
    private OnHotelLongClickListener listener;
    /**
     * Event id passed to each hotel item's bindData together with the row position.
     */
    private static final String TRACK_ID = "cbd_185";

    interface OnHotelLongClickListener {
        void onHotelLongClick(FavoriteAdapter adapter, GetMyFavorite.Follow follow, GetMyFavorite.Hotel hotel);
    }

    void setListener(OnHotelLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Exposes the base class's item list, which the fragment reads after clearing.
     */
    public List<?> getItems() {
        return items;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than BaseItem.TYPE_ITEM throws.
        if (viewType == BaseItem.TYPE_ITEM) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_my_favorite, parent, false);
            return new FavoriteViewHolder(layout);
        }
        throw new RuntimeException("unknown viewType: " + viewType);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoriteViewHolder) {
            FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
            final MyFavoriteBinding binding = viewHolder.binding;
            // Rows are recycled, so the previous group's header and hotel views are removed before
            // the new ones are added.
            binding.rootLayout.removeAllViews();
            final GetMyFavorite.Follow follow = (GetMyFavorite.Follow) getItem(position);
            // A group with no hotels leaves the row empty, without a header.
            if (follow.HotelList.size() > 0) {
                MyFavoriteHeaderBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(binding.getRoot().getContext()),
                        R.layout.item_hotel_my_favorite_header, binding.rootLayout, true);
                headerBinding.headerText.setText(follow.title);
                for (final GetMyFavorite.Hotel hotel : follow.HotelList) {
                    MyFavoriteHotelBinding hotelBinding = DataBindingUtil.inflate(LayoutInflater.from(binding.getRoot().getContext()),
                            R.layout.item_hotel_my_favorite_hotel, binding.rootLayout, true);
                    GetHotelList.HotelListEntity hotelListEntity = toHotelListEntity(hotel);
                    // The row position is passed, not the hotel's index within its group, so all
                    // hotels in one group share it.
                    hotelBinding.hotelItem.bindData(hotelListEntity, position, TRACK_ID);
                    hotelBinding.hotelItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onHotelLongClick(FavoriteAdapter.this, follow, hotel);
                            }
                            // Returning false reports the long click as not consumed.
                            return false;
                        }
                    });
                }
            }

        }
    }

    /**
     * Copies the shared fields one by one and turns each theme into a hotel tag with the same
     * colors and type name, in the same order. A new entity and tag list are built on every bind.
     */
    private GetHotelList.HotelListEntity toHotelListEntity(GetMyFavorite.Hotel hotel) {
        GetHotelList.HotelListEntity entity = new GetHotelList.HotelListEntity();
        entity.hotelId = hotel.hotelId;
        entity.hotelName = hotel.hotelName;
        entity.businessName = hotel.businessName;
        entity.lowestPrice = hotel.lowestPrice;
        entity.hotelImage = hotel.hotelImage;
        entity.cmtScore = hotel.cmtScore;
        entity.cmtScorems = hotel.cmtScorems;
        entity.cmtLabel = hotel.cmtLabel;
        entity.cityName = hotel.cityName;
        List<GetHotelList.HotelTag> hotelTags = new ArrayList<>();
        for (GetMyFavorite.Theme theme : hotel.themes) {
            GetHotelList.HotelTag hotelTag = new GetHotelList.HotelTag();
            hotelTag.backgroundColor = theme.backgroundColor;
            hotelTag.fontColor = theme.fontColor;
            hotelTag.frameColor = theme.frameColor;
            hotelTag.typeName = theme.typeName;
            hotelTags.add(hotelTag);
        }
        entity.themes = hotelTags;
        return entity;
    }

    /**
     * Holds the data binding created once per inflated row.
     */
    private static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private MyFavoriteBinding binding;

        private FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
