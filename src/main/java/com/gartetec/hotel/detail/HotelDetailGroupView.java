/*
 * The group header row of the hotel detail room list, showing one room type. setParams sets the
 * expand or collapse arrow. When a product is present, it also fills the minimum price, name, size
 * and bed type, and loads the room image with Picasso. The price is built as three styled parts:
 * symbol, amount and unit suffix.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.databinding.HotelDetailGroupBinding;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;
import com.squareup.picasso.Picasso;

/**
 * 一级展开列表的View
 */
public class HotelDetailGroupView extends RelativeLayout {

    private HotelDetailGroupBinding binding;

    public HotelDetailGroupView(Context context) {
        super(context);
        inflateBinding();
    }

    public HotelDetailGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    public HotelDetailGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
    }

    private void inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_detail_group_view, this, true);
    }

    public void setParams(GroupViewParams params) {
        // The arrow is set on every call, even when no product is given.
        binding.arrowImage.setImageResource(params.expanded ? R.drawable.ic_hotel_close_detail :
                R.drawable.ic_hotel_open_detail);
        //产品
        if (params.product != null) {
            //最小价格
            setPriceText(binding.priceText, params.product.minPrice,
                    getResources().getString(R.string.rmb_static_symbol),
                    getResources().getString(R.string.hotel_detail_suffix));
            //房型名称
            binding.productNameText.setText(params.product.resourceProductName);
            //房型面积
            binding.roomSizeText.setVisibility(TextUtils.isEmpty(params.product.roomSize) ? View.GONE : View.VISIBLE);
            // The size text is filled even when empty; the visibility set just before is what
            // hides it.
            binding.roomSizeText.setText(getContext().getString(R.string.hotel_detail_room_size, params.product.roomSize));

            //床型
            binding.bedTypeText.setText(params.product.bedTypeName);
            //大图
            if (!TextUtils.isEmpty(params.product.resourceProductImage) &&
                    UrlUtils.isHttpUrl(params.product.resourceProductImage)) {
                // The network image is loaded only for a non-empty value that UrlUtils accepts as
                // an HTTP URL; fit() scales it to the image view's bounds.
                Picasso.with(getContext()).load(params.product.resourceProductImage).fit()
                        .placeholder(R.drawable.ic_hotel_preview_beds_default).into(binding.productImage);
            } else {
                // Otherwise the default bed drawable is loaded through Picasso as well, which
                // replaces any image left in this view from an earlier bind.
                Picasso.with(getContext()).load(R.drawable.ic_hotel_preview_beds_default).fit()
                        .placeholder(R.drawable.ic_hotel_preview_beds_default).into(binding.productImage);
            }
        }

    }

    public static class GroupViewParams {
        public GetHotelDetailRoomList.ProductEntity product;
        public boolean expanded;
    }

    /**
     * @param textView       需要修改的价格Text
     * @param price          该房型的价格
     * @param symbol         货币符号
     * @param priceNameTexts 价格的单位
     */
    public void setPriceText(TextView textView, String price, String symbol, String priceNameTexts) {
        // Clears the text, then appends the symbol in hint red, the amount in large red and the
        // unit in the hint style, each span covering exactly its own text.
        textView.setText(null);
        SpannableString span = new SpannableString(symbol);
        span.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_HintRed), 0, span.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(span);

        SpannableString priceSpan = new SpannableString(price);
        priceSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_LargeRed), 0, priceSpan.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(priceSpan);

        SpannableString priceNameSpan = new SpannableString(priceNameTexts);
        priceNameSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_HintHint), 0, priceNameSpan
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(priceNameSpan);
    }
}
