/*
 * Builds the hotel information panel that HotelDetailPresenter.showFacilities places in a bottom
 * dialog. The constructor inflates the data-binding layout into this LinearLayout. bindHotel then
 * fills in the name, one section per facility category with a four-column icon grid, the HTML
 * summary, a phone row that dials on tap, and an address row with an optional map link. The inner
 * FacilityAdapter renders one category's services and loads each icon with Picasso from the
 * detail's facilityBaseUrl joined to the item's own path.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.HotelDetailFacilitiesBinding;
import app.databinding.HotelFacilitiesDetailBinding;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情设施view
 */

public class HotelFacilitiesView extends LinearLayout {
    /**
     * Set once by the constructor; bindHotel writes every field through it.
     */
    private HotelFacilitiesDetailBinding binding;

    public HotelFacilitiesView(Context context) {
        super(context);
        inflateBinding(context);
    }

    private void inflateBinding(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_hotel_facilities_detail, this, true);
    }

    /**
     * 酒店信息
     */
    public void bindHotel(@NonNull final GetHotelDetail.ResBody detail) {
        binding.hotelNameText.setText(detail.resourceName);
        // 设施列表
        binding.facilitiesListLayout.removeAllViews();
        // Old rows were removed just above, so a second bindHotel does not stack duplicates.
        // facilityCategorys must be non-null, and an empty list hides the whole section.
        binding.facilitiesListLayout.setVisibility(detail.facilityCategorys.isEmpty() ? GONE : VISIBLE);
        for (GetHotelDetail.FacilityCategorysEntity facility : detail.facilityCategorys) {
            // Each category gets its own inflated row, name label and adapter. Because the parent
            // is null, the row's layout params come from addView rather than the XML root.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hotel_facilities_info, null);
            TextView facilitiesNameText = view.findViewById(R.id.facilitiesNameText);
            RecyclerView icoListView = view.findViewById(R.id.recyclerView);
            facilitiesNameText.setText(facility.CategoryName);
            FacilityAdapter adapter = new FacilityAdapter();
            adapter.setServices(facility.facilityServices);
            adapter.setImageBaseUrl(detail.facilityBaseUrl);
            // Nested scrolling is off so the grid does not scroll on its own inside the panel.
            // With four columns, for example, 6 services give two rows of 4 and 2.
            icoListView.setNestedScrollingEnabled(false);
            icoListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            icoListView.setAdapter(adapter);
            binding.facilitiesListLayout.addView(view);
        }
        // 酒店简介
        if (!TextUtils.isEmpty(detail.shortIntro)) {
            // Html.fromHtml turns the intro's markup into styled text. An empty intro hides the
            // summary view instead.
            binding.hotelSummaryText.setText(Html.fromHtml(detail.shortIntro));
        } else {
            binding.hotelSummaryText.setVisibility(GONE);
        }
        // 酒店电话
        if (!TextUtils.isEmpty(detail.phone)) {
            // With a phone number the row dials it on tap. Without one it shows the no-phone text
            // in the hint color and gets no click listener.
            binding.contactHotelText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtils.dialPhone(getContext(), detail.phone);
                }
            });
        } else {
            binding.contactHotelText.setText(R.string.hotel_detail_no_tel_phone);
            binding.contactHotelText.setTextColor(ContextCompat.getColor(getContext(), R.color.hint));
        }

        if (!TextUtils.isEmpty(detail.address)) {
            binding.hotelAddressLayout.setVisibility(VISIBLE);
            binding.hotelAddressText.setText(detail.address);
            // The map link needs both coordinates above zero. For example, lat 31.2 with lon 121.5
            // shows it, while 0 or any negative value in either one hides it.
            if (detail.lat > 0 && detail.lon > 0) {
                binding.showHotelMapText.setVisibility(VISIBLE);
                binding.showHotelMapText.setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The map screen receives the same coordinates, address and name
                                // that this panel shows.
                                HotelMapActivity.HotelMapParams hotelMapParams =
                                        new HotelMapActivity.HotelMapParams();
                                hotelMapParams.latitude = detail.lat;
                                hotelMapParams.longitude = detail.lon;
                                hotelMapParams.address = detail.address;
                                hotelMapParams.name = detail.resourceName;
                                HotelMapActivity.startActivity(getContext(), hotelMapParams);
                            }
                        });
            } else {
                binding.showHotelMapText.setVisibility(GONE);
            }
        } else {
            binding.hotelAddressLayout.setVisibility(GONE);
        }
    }

    /**
     * Icon grid adapter for one facility category. bindHotel creates one per category and gives it
     * its services and base URL before attaching it.
     */
    private class FacilityAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty, so getItemCount returns 0 until setServices replaces the list reference.
         */
        private List<GetHotelDetail.FacilityServicesEntity> services = new ArrayList<>();
        private String imageBaseUrl;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders always come from createItemHolder, so the cast to RecyclerViewHolder holds.
            bindItem((RecyclerViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void setServices(List<GetHotelDetail.FacilityServicesEntity> services) {
            this.services = services;
        }

        @NonNull
        public RecyclerViewHolder createItemHolder(@NonNull ViewGroup parent, int type) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            HotelDetailFacilitiesBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_hotel_detail_facilities_view, parent, false);
            return new RecyclerViewHolder(binding);
        }

        public void bindItem(@NonNull RecyclerViewHolder holder, int position) {
            HotelDetailFacilitiesBinding binding = (HotelDetailFacilitiesBinding) holder.binding;
            GetHotelDetail.FacilityServicesEntity entity = services.get(position);
            binding.facilitiesText.setText(entity.facilityServicesName);
            // The icon URL is imageBaseUrl and the item's path joined by plain concatenation, and
            // it is loaded only when both are non-empty. fit() sizes the image to the ImageView.
            if (!TextUtils.isEmpty(entity.facilityServicesImageUrl) && !TextUtils.isEmpty(imageBaseUrl)) {
                Picasso.with(getContext()).load(imageBaseUrl + entity.facilityServicesImageUrl)
                        .fit()
                        .placeholder(R.drawable.ic_loading_progress)
                        .into(binding.facilitiesIcon);
            } else {
                // With no URL, the holder's pending Picasso load is cancelled and the image
                // cleared, so a recycled holder cannot show, or later receive, another item's
                // icon.
                Picasso.with(getContext()).cancelRequest(binding.facilitiesIcon);
                binding.facilitiesIcon.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        public void setImageBaseUrl(String baseUrl) {
            imageBaseUrl = baseUrl;
        }
    }

}
