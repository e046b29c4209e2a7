/*
 * Shows a hotel's header picture with its name, grade and image count, and opens the hotel album
 * when tapped. Each constructor inflates the bound layout and sizes the view to half the screen
 * width. bindData must be called afterwards to fill the texts, load the picture and install the
 * click handler, because the binding only exists once inflation has run.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import databinding.HotelDetailPicBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.hotel.album.HotelAlbumActivity;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.webservice.hotelhandler.GetHotelDetail;
import com.squareup.picasso.Picasso;

/**
 * 酒店详情图片部分
 */
public class HotelDetailPicView extends RelativeLayout {

    private HotelDetailPicBinding binding;

    public HotelDetailPicView(Context context) {
        super(context);
        inflateLayout();
    }

    public HotelDetailPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public HotelDetailPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout, and
        // the binding's views live inside it.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_hotel_detail_pic, this, true);
        //设置图片高度
        int height = ScreenUtils.getDisplayMetrics(getContext()).widthPixels / 2;
        // The height is half the screen width in pixels, so a 1080 px wide screen gives a 540 px
        // tall header. The width matches the parent.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void bindData(final GetHotelDetail.ResBody body, final String sourcePage) {
        binding.hotelName.setText(body.resourceName);
        binding.hotelGrade.setText(body.gradeName);
        // The image count and the picture are only set when the URL is non-empty; otherwise both
        // keep what the layout shows, including the default background.
        if (!body.imageUrl.isEmpty()) {
            binding.imageCount.setText(getContext().getString(R.string.hotel_detail_image_count, body.imageCount));
            Picasso.with(getContext())
                    .load(body.imageUrl)
                    .fit()
                    .placeholder(R.drawable.ic_hotel_bg_default)
                    .into(binding.hotelImage);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(v.getContext(), sourcePage, "jiudianxiangce");
                // The tracking event is recorded with the caller's sourcePage before the album
                // opens for this hotel's resourceId, with the string "0" as the second argument.
                HotelAlbumActivity.startActivity(v.getContext(), body.resourceId, "0");
            }
        });
    }

}
