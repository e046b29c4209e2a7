/*
 * Provides the city-channel entry card for hotel booking. It inflates its layout and starts
 * hidden. A tap opens the hotel home screen and records a tracking event. Loading makes no
 * request: it reports the hotel section to the listener with a false flag, then shows the card.
 */
package com.gartetec.main.citychannel.hotelbooking;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.databinding.HotelBookingViewBinding;

import com.gartetec.R;
import com.gartetec.hotel.home.HotelHomeActivity;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.projectcommon.track.TrackUtils;

public class HotelBookingView extends LinearLayout {

    public HotelBookingView(Context context) {
        super(context);
        init(context);
    }

    public HotelBookingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        HotelBookingViewBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.view_hotel_booking, this, true);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelHomeActivity.startActivity(context,true);
                TrackUtils.trackEvent(getContext(), "cbd_125", "hotel");
            }
        };

        // The same listener goes on both the entrance view and the root, so a tap anywhere on the
        // card opens hotel home.
        binding.bookingEntrance.setOnClickListener(onClickListener);
        binding.getRoot().setOnClickListener(onClickListener);
        // Stays hidden until loadHotelBooking is called, so the card takes no space before then.
        setVisibility(GONE);
    }

    public void loadHotelBooking(@NonNull CityChannelFragment.DataLoadedListener listener) {
        listener.onDataLoaded(CityChannelFragment.ServiceType.HotelBooking, false);
        setVisibility(VISIBLE);
    }
}
