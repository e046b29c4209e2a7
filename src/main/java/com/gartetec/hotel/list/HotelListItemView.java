/*
 * Renders one hotel as a list row: name, styled price, theme tags, image, comment score, hotel
 * type, and a city, distance and business line. bindData reassigns or hides each of these views
 * from the entity, so it can be called again on a recycled row without old values showing through.
 * It also replaces the click listener, which tracks two events and opens the hotel detail screen
 * for that entity. bindPrice builds the price text by appending three separately styled spans in a
 * fixed order.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.squareup.picasso.Picasso;

import app.databinding.ItemHotelListBinding;

import app.hotel.HotelTagFiller;

import app.hotel.ImageUrlHelper;

import app.servicetype.JsonUtils;

/**
 * 酒店列表item
 */
public class HotelListItemView extends FrameLayout {

    /**
     * Binding for item_hotel_list, created by whichever constructor runs.
     */
    private ItemHotelListBinding binding;

    public HotelListItemView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public HotelListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public HotelListItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this view as parent with attach set to true makes the inflated layout its child,
        // so no addView is needed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_list, this, true);
    }

    /** 绑定数据 */
    public void bindData(final GetHotelList.HotelListEntity entity, final int position, final String trackPage) {
        binding.hotelNameText.setText(entity.hotelName);
        bindPrice(binding.hotelPrice, entity.lowestPrice, getContext().getString(R.string.rmb_static_symbol), getContext().getString(R.string.hotel_detail_suffix));
        HotelTagFiller.fillTags(binding.hotelTagLayout, entity.themes);
        // Only non-empty http URLs are loaded, through the webp address ImageUrlHelper returns.
        // Anything else shows the default bed drawable, which is also the error image for failed
        // loads.
        if (!TextUtils.isEmpty(entity.hotelImage) && UrlUtils.isHttpUrl(entity.hotelImage)) {
            Picasso.with(getContext())
                    .load(ImageUrlHelper.getWebpUrl(entity.hotelImage, "_250x250_00"))
                    .fit()
                    .placeholder(R.drawable.ic_hotel_loading_small)
                    .error(R.drawable.ic_hotel_preview_beds_default)
                    .into(binding.hotelImage);
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.ic_hotel_preview_beds_default)
                    .fit()
                    .placeholder(R.drawable.ic_hotel_preview_beds_default)
                    .into(binding.hotelImage);
        }

        // The score is built with append, so it is cleared first; otherwise a recycled row would
        // show its old score followed by the new one.
        binding.cmtScoreText.setText(null);
        if (!TextUtils.isEmpty(entity.cmtScore)) {
            SpannableString ss = new SpannableString(entity.cmtScore);
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_ListRed), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.cmtScoreText.append(ss);

            ss = new SpannableString(getContext().getString(R.string.hotel_list_score));
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_HintRed), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.cmtScoreText.append(ss);
        }

        binding.cmtScoreDesText.setText(entity.cmtScorems);
        binding.cmtLabelText.setText(entity.cmtLabel);

        // The count text is set even when cmtNum is empty, but the next line hides it in that
        // case.
        binding.cmtNumText.setText(getContext().getString(R.string.hotel_list_comment_numbers, entity.cmtNum));
        binding.cmtNumText.setVisibility(TextUtils.isEmpty(entity.cmtNum)
                ? View.GONE : View.VISIBLE);
        // The whole comment block shows only when cmtScore parses to more than zero. For example,
        // "4.6" shows it and "0" hides it.
        binding.cmtLayout.setVisibility(JsonUtils.parseFloat(entity.cmtScore) > 0f
                ? View.VISIBLE : View.GONE);

        binding.hotelTypeText.setText(entity.className);
        binding.hotelTypeText.setVisibility(TextUtils.isEmpty(entity.className)
                ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(entity.cityName)) {
            String cityText;
            binding.hotelCityText.setVisibility(View.VISIBLE);
            // The " | " separator is added only when a distance or business name follows. For
            // example, city "Suzhou" with distance "2km" shows "Suzhou | ", and a city alone shows
            // just "Suzhou".
            if (TextUtils.isEmpty(entity.distance) && TextUtils.isEmpty(entity.businessName)) {
                cityText = entity.cityName;
            } else {
                cityText = entity.cityName + " | ";
            }
            binding.hotelCityText.setText(cityText);
        } else {
            binding.hotelCityText.setVisibility(View.GONE);
        }

        String distanceText;
        // With both present, distance and business name are joined as "2km | Park". Otherwise
        // whichever one exists is used, so distanceText may be empty or null when neither does.
        if (!TextUtils.isEmpty(entity.distance) && !TextUtils.isEmpty(entity.businessName)) {
            distanceText = entity.distance + " | " + entity.businessName;
        } else if (!TextUtils.isEmpty(entity.businessName)) {
            distanceText = entity.businessName;
        } else {
            distanceText = entity.distance;
        }
        binding.hotelDistanceText.setText(distanceText);
        // The distance layout is hidden only when there is neither distance text nor a city name.
        boolean hide = TextUtils.isEmpty(distanceText) && TextUtils.isEmpty(entity.cityName);
        binding.hotelDistanceLayout.setVisibility(hide ? View.GONE : View.VISIBLE);

        // The listener captures this entity and position, and each bind replaces it, so a tap
        // always refers to the hotel currently shown. The second event records the one-based rank,
        // e.g. position 0 is tracked as "1".
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), trackPage, "jiudianxuanze");
                Tracker.trackEvent(getContext(), trackPage, String.valueOf(position + 1));
                HotelDetailActivity.HotelDetailParams params = new HotelDetailActivity.HotelDetailParams();
                params.resourceId = entity.hotelId;
                params.distanceText = entity.distance;
                HotelDetailActivity.startActivity(getContext(), params);
            }
        });
    }

    /**
     * Appends the symbol, then the price, then the suffix. The symbol and price are bold with
     * hint-red and large-red appearances, and the suffix uses the hint appearance without bold.
     * Clearing the text first stops repeated binds from piling up.
     */
    private void bindPrice(@NonNull TextView view, String price, String symbol, String suffix) {
        view.setText(null);

        SpannableString ss = new SpannableString(symbol);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_HintRed), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(ss);

        ss = new SpannableString(price);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_LargeRed), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(ss);

        ss = new SpannableString(suffix);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_HintHint), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.append(ss);
    }
}
