/*
 * Compound LinearLayout that shows an order's price breakdown from a PriceParams: the hotel
 * amount, coupon and voucher deductions, one row per use date, and an optional total. Every
 * constructor calls initBinding, so the bound layout exists before setPriceParams fills it.
 */
package com.gartetec.hotel.orderwrite;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.HotelOrderPriceDetailBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.webservice.commonobject.PriceDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单价格明细view
 */

public class HotelOrderPriceDetailView extends LinearLayout {

    /**
     * Created by initBinding in each constructor; setPriceParams relies on it being set.
     */
    private HotelOrderPriceDetailBinding binding;

    public HotelOrderPriceDetailView(Context context) {
        super(context);
        initBinding();
    }

    public HotelOrderPriceDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public HotelOrderPriceDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        // Inflates the layout straight into this view, since attachToParent is true.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_order_price_detail, this, true);
        // 使用软件层绘制
        binding.roomPriceLayout.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPriceParams(@NonNull PriceParams params) {
        binding.tvPrice.setText(getResources().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(params.hotelAmount)));
        // The coupon and voucher rows appear only for amounts above zero; their text is set either
        // way.
        binding.redPacketLayout.setVisibility(params.couponAmount > 0 ? VISIBLE : GONE);
        binding.tvRedPrice.setText("-" + getResources().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(params.couponAmount)));
        binding.voucherLayout.setVisibility(params.couponCostAmount > 0 ? VISIBLE : GONE);
        binding.voucherPrice.setText("-" + getResources().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloat(params.couponCostAmount)));

        // Old rows are cleared only when the new list has items, so an empty list leaves earlier
        // rows in place.
        if (!params.priceItems.isEmpty()) {
            binding.priceDetailLayout.removeAllViews();
            for (PriceDetailItem priceItem : params.priceItems) {
                View item = View.inflate(getContext(), R.layout.item_hotel_order_write_price_detail, null);
                TextView date = item.findViewById(R.id.tv_date);
                TextView breakfast = item.findViewById(R.id.tv_breakfast);
                TextView room = item.findViewById(R.id.tv_room);
                date.setText(priceItem.useDate);
                breakfast.setText(priceItem.breakfastName);
                // Each row shows the formatted nightly price together with the booked room count.
                room.setText(getResources().getString(R.string.hotel_order_write_price_room_detail, priceItem.price, String.valueOf(params.bookCount)));
                binding.priceDetailLayout.addView(item);
            }
        }

        if (params.showPriceDetail) {
            // Total is the hotel amount minus both deductions, floored at zero: 300 - 20 - 10
            // gives 270, while 50 - 40 - 30 gives -20 and shows 0.
            float totalPrice = params.hotelAmount - params.couponAmount - params.couponCostAmount;
            totalPrice = Math.max(0, totalPrice);
            SpannedTextBuilder spannedBuilder = new SpannedTextBuilder();
            // The currency symbol is drawn at the small text size and the amount at the list text
            // size.
            spannedBuilder.append(new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                    .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_small)))
                    .append(new StyledTextBuilder(FormatUtils.formatFloat(totalPrice))
                            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));
            binding.totalPriceText.setText(spannedBuilder.build());
            binding.totalPriceLayout.setVisibility(VISIBLE);
        } else {
            binding.totalPriceLayout.setVisibility(GONE);
        }
    }

    /**
     * Defaults are an empty item list and showPriceDetail false, so the total row stays hidden
     * unless a caller turns it on.
     */
    public static class PriceParams {
        public List<PriceDetailItem> priceItems = new ArrayList<>();
        public int bookCount;
        public float hotelAmount;
        public float couponAmount;
        public float couponCostAmount;
        public boolean showPriceDetail = false;
    }
}
