/*
 * A detail-page row that shows a hotel's address and region and, when tapped, logs a tracking
 * event and opens HotelMapActivity at the hotel's coordinates. bind fills the texts and installs
 * the click handler from one ResBody; each call replaces the previous handler.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import databinding.HotelDetailAddressBinding;

import com.gartetec.R;
import com.gartetec.hotel.HotelMapActivity;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;

/**
 * 酒店详情中的地址项，点击打开地图
 */
public class HotelDetailAddressView extends RelativeLayout {

    private HotelDetailAddressBinding binding;

    public HotelDetailAddressView(Context context) {
        super(context);
        inflateBinding();
    }

    public HotelDetailAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    public HotelDetailAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
    }

    private void inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_detail_map, this, true);
    }

    public void bind(final GetHotelDetail.ResBody detail, String cityName, final String trackLabel) {
        binding.addressText.setText(detail.address);
        // A non-empty cityName is prefixed with four spaces after it; the province, city and
        // section names follow with no separator.
        String cityText = TextUtils.isEmpty(cityName) ? "" : cityName + "    ";
        binding.regionText.setText(cityText + detail.provinceName + detail.cityName + detail.sectionName);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(v.getContext(), trackLabel, "jiudianditu");
                // The map receives the hotel name as its title, plus the latitude, longitude and
                // address from the same detail object.
                HotelMapActivity.MapParams mapParams = new HotelMapActivity.MapParams();
                mapParams.title = detail.resourceName;

                mapParams.lat = detail.lat;
                mapParams.lon = detail.lon;
                mapParams.address = detail.address;
                HotelMapActivity.startActivity(getContext(), mapParams);
            }
        });
    }
}
