/*
 * The child row of the hotel detail room list, showing one price option for a room type.
 * setChildRequestParams reads a ChildViewParams and decides whether to show the "show more rooms"
 * bar. When a price is present, it also fills the price, window and name texts and sets the button
 * background by payment type. It also wires the book and policy clicks. Booking goes out through
 * RoomBookListener; other room types are revealed through ShowMoreListener.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.databinding.HotelDetailChildBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.hotel.detail.HotelRoomBooking.RoomBookListener;
import com.gartetec.hotel.detail.HotelRoomBooking.RoomBookParams;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;

import java.util.Date;

/**
 * 二级展开列表的View
 */
public class HotelDetailChildView extends RelativeLayout {

    public interface ShowMoreListener {
        void onShowMore();
    }

    private HotelDetailChildBinding binding;

    public HotelDetailChildView(Context context) {
        super(context);
        inflateBinding();
    }

    public HotelDetailChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    public HotelDetailChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
    }

    private void inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_detail_child_view, this, true);
    }

    public void setChildRequestParams(final ChildViewParams params) {
        // The bar appears only when rooms remain hidden, the row is enabled and the group is not
        // expanded. For example, totalRooms 5 and shownRooms 2 show the bar with the count "3".
        if (params.totalRooms > params.shownRooms && params.enabled && !params.expanded) {
            binding.showMoreLayout.setVisibility(View.VISIBLE);
            binding.showMoreText.setText(getResources().getString(R.string.hotel_detail_show_more_room,
                    String.valueOf(params.totalRooms - params.shownRooms)));
        } else {
            // 不显示 "查看其他 × 个房型"
            binding.showMoreLayout.setVisibility(View.GONE);
        }

        binding.showMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar hides itself before calling back, so it does not stay visible while the
                // extra rooms are added.
                binding.showMoreLayout.setVisibility(View.GONE);
                params.showMoreListener.onShowMore();
            }
        });

        // With no price, the texts, background and book and policy handlers are left as they were.
        if (params.price != null) {
            binding.bookButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full room only shows a toast; booking is attempted only when the room is
                    // not full and a listener is set.
                    if (JsonUtils.isTrue(params.price.isFull)) {
                        // "房间满" 提示
                        ToastUtils.show(getContext(), getContext().getString(R.string.hotel_detail_room_full));
                    } else if (params.roomListener != null) {
                        RoomBookParams bookParams = new RoomBookParams();
                        bookParams.paymentType = params.price.paymentType;
                        bookParams.productUniqueId = params.price.productUniqueId;
                        bookParams.hotelId = params.hotelId;
                        bookParams.price = params.price.price;
                        params.roomListener.onBook(bookParams);
                    }
                }
            });
            //价格
            setPriceText(binding.priceText, params.price.price, getResources().getString(R.string.rmb_static_symbol));
            //窗户
            binding.windowText.setText(JsonUtils.parseInt(params.price.hasWindows) > 0
                    ? getResources().getString(R.string.hotel_detail_have_window) : getResources()
                    .getString(R.string.hotel_detail_not_have_window));
            //类型文字
            binding.priceNameText.setText(params.price.productUniquePriceName);
            //按支付方式切换按钮背景
            if (params.price.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
                // Only the prepay and cash types change the background; any other type keeps
                // whatever background the button already had.
                binding.bookButton.setBackgroundResource(R.drawable.ic_hotel_detail_book);
            } else if (params.price.paymentType == HotelPayTypes.PAY_TYPE_CASH) {
                binding.bookButton.setBackgroundResource(R.drawable.ic_daodianfu_detail);
            }

            binding.policyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelPolicyDetailActivity.RequestParams requestParams
                            = new HotelPolicyDetailActivity.RequestParams();
                    requestParams.checkInDate = params.checkInDate;
                    requestParams.checkOutDate = params.checkOutDate;
                    requestParams.resourceId = params.hotelId;
                    requestParams.productId = params.hotelId;
                    requestParams.paymentType = params.price.paymentType;
                    requestParams.productUniqueId = params.price == null ? "" : params.price.productUniqueId;
                    HotelPolicyDetailActivity.startActivity(getContext(), requestParams);
                }
            });
        }

    }

    public static class ChildViewParams {

        /**
         * Starts as an empty PriceEntity, so setChildRequestParams skips its price block only when
         * a caller sets this to null.
         */
        public GetHotelDetailRoomList.PriceEntity price = new GetHotelDetailRoomList.PriceEntity();
        public boolean enabled;
        public boolean expanded; // true:是展开状态，false:合成状态
        public int totalRooms; // 房型总数
        public int shownRooms; // 房型展开的显示数量
        public RoomBookListener roomListener;
        public ShowMoreListener showMoreListener;

        public Date checkInDate;
        public Date checkOutDate;
        public String cityName;
        public String hotelId;
    }

    /**
     * @param textView 需要修改的价格text
     * @param price    该房型的价格
     * @param symbol   货币符号
     */
    private void setPriceText(TextView textView, String price, String symbol) {

        // Clears the text first because both parts are appended; the currency symbol uses the
        // small red style and the amount the large red style.
        textView.setText(null);
        SpannableString span = new SpannableString(symbol);
        span.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_HintRed), 0, span.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(span);

        SpannableString priceSpan = new SpannableString(price);
        priceSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.TextView_LargeRed), 0, priceSpan.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(priceSpan);
    }
}
