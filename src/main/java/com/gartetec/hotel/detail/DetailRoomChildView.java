/*
 * Renders one priced room offer in the hotel detail room list from a RoomRequestParams bundle
 * passed to setChildRequestParams. That method computes a sold-out flag from priceInfo.isSellOut
 * once. It then fills the price, tag, breakfast, window, cancel and payment views. It also
 * attaches three click handlers that capture the same params: a more row that forwards to
 * moreListener, a book button that forwards to bookingCallback, and an info row that sends a
 * policy request to bookingCallback. The more row visibility and all three listeners are set again
 * on each call, so rebinding with new params replaces them.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.webservice.hotelhandler.GetHotelDetailRoomList;

import app.databinding.HotelDetailChildBinding;
import app.hotel.HotelTagFiller;
import app.servicetype.JsonUtils;
import app.util.UiUtils;

import java.util.Date;

/**
 * 具体的房型
 */
public class DetailRoomChildView extends RelativeLayout {

    private HotelDetailChildBinding binding;

    public DetailRoomChildView(Context context) {
        super(context);
        initView();
    }

    public DetailRoomChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailRoomChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_detail_child_view, this, true);
    }

    public void setChildRequestParams(@NonNull final RoomRequestParams params) {

        // The sold-out flag is captured by the book and policy handlers. It also chooses the grey
        // price styles and the selected state of the book button.
        final boolean soldOut = JsonUtils.isTrueString(params.priceInfo.isSellOut);

        // The more row appears only when rooms remain hidden, showing more is allowed and the
        // group is not already expanded. For example, a total of 5 with 2 shown produces the text
        // with a count of 3.
        if (params.totalRoomCount > params.shownRoomCount && params.canShowMore && !params.expanded) {
            binding.hotelChildMoreLayout.setVisibility(VISIBLE);
            binding.showMoreText.setText(getResources().getString(R.string.hotel_detail_show_more_room, String.valueOf(params.totalRoomCount - params.shownRoomCount)));
        } else {
            binding.hotelChildMoreLayout.setVisibility(GONE);
        }

        //查看更多房型
        binding.hotelChildMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row hides itself before notifying, so it disappears at once, before any
                // rebind.
                binding.hotelChildMoreLayout.setVisibility(GONE);
                params.moreListener.onMoreClick();
            }
        });

        //预订
        binding.childBookText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sold-out offer ignores taps silently, while a full offer shows a toast. Only
                // in other cases is a booking sent, and only if a callback is set.
                if (soldOut) {
                    return;
                }
                if (JsonUtils.isTrueString(params.priceInfo.isFull)) {
                    UiUtils.showToast(getContext(), getContext().getString(R.string.hotel_detail_room_full));
                    return;
                }
                if (params.bookingCallback != null) {
                    HotelRoomListAdapter.RoomBookParams bookParams = new HotelRoomListAdapter.RoomBookParams();
                    bookParams.paymentType = params.priceInfo.paymentType;
                    bookParams.productUniqueId = params.priceInfo.productUniqueId;
                    bookParams.productId = params.roomName;
                    bookParams.productName = params.priceInfo.price;
                    bookParams.resourceId = params.cancelTitle;
                    bookParams.startDate = params.checkInDate;
                    bookParams.endDate = params.checkOutDate;
                    // The booking params go to the callback together with the login request code.
                    params.bookingCallback.bookRoomForResult(bookParams, BaseActivity.REQUEST_CODE_LOGIN);
                }
            }
        });

        //价格
        setPriceText(binding.childPriceText, params.priceInfo.price,
                getResources().getString(R.string.rmb_static_symbol),
                soldOut);

        //tag显示
        HotelTagFiller.fillTags(binding.childTagLayout, params.priceInfo.labels);

        //早餐
        binding.breakfastText.setText(params.priceInfo.breakfast);

        //窗户说明
        int hasWindows = JsonUtils.parseInt(params.priceInfo.hasWindows);
        // hasWindows is parsed from text. The values 0, 1 and 2 pick the no-window, have-window
        // and section-window strings, and any other value leaves the previous text in place.
        if (hasWindows == 0) {
            binding.hotelIfHasWindowText.setText(R.string.hotel_detail_not_have_window);
        } else if (hasWindows == 1) {
            binding.hotelIfHasWindowText.setText(R.string.hotel_detail_have_window);
        } else if (hasWindows == 2) {
            binding.hotelIfHasWindowText.setText(R.string.hotel_detail_have_section_window);
        }

        binding.hotelChildBreakfast.setText(params.priceInfo.productUniquePriceName);
        //取消规则
        binding.cancelText.setText(params.priceInfo.cancelTitle);
        // Cancel type 3 is shown in the primary colour, and every other type is shown in blue.
        binding.cancelText.setTextColor(params.priceInfo.cancelType == 3 ? ContextCompat.getColor(getContext(),R.color.primary)
                : ContextCompat.getColor(getContext(), R.color.blue));
        //支付方式
        if (params.priceInfo.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
            // Only the prepay and cash types change the button background; other types keep
            // whatever background was set before.
            binding.childBookText.setBackgroundResource(R.drawable.selector_hotel_pre_pay);
        } else if (params.priceInfo.paymentType == HotelPayTypes.PAY_TYPE_CASH) {
            binding.childBookText.setBackgroundResource(R.drawable.selector_hotel_cash_pay);
        }
        // The selected flag marks the button as sold out for the background selectors.
        binding.childBookText.setSelected(soldOut);

        //点击了房型政策，展示相关页面
        binding.hotelChildInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy request reuses the same room fields as a booking, plus the sold-out
                // flag, the pay button text and a no-result message.
                HotelPolicyDetailView.PolicyDetailParams policyRequest = new HotelPolicyDetailView.PolicyDetailParams();
                policyRequest.checkInDate = params.checkInDate;
                policyRequest.checkOutDate = params.checkOutDate;
                policyRequest.resourceId = params.cancelTitle;
                policyRequest.productId = params.roomName;
                policyRequest.paymentType = params.priceInfo.paymentType;
                policyRequest.productUniqueId =  params.priceInfo == null ? "" : params.priceInfo.productUniqueId;
                policyRequest.soldOut = soldOut;
                policyRequest.policyName = params.payButtonText;
                policyRequest.noResultText = getContext().getString(R.string.hotel_policy_no_result_tips);
                params.bookingCallback.showPolicy(policyRequest);
            }
        });

    }

    private void setPriceText(@NonNull TextView targetView, String price, String symbol, boolean soldOut) {
        // The text must be cleared first because the price is built by appending; without this,
        // each rebind would add another symbol and price.
        targetView.setText(null);
        SpannableString spannableString = new SpannableString(symbol);
        // Each part gets its own text appearance, grey when sold out and red otherwise. The span
        // covers the whole part; for example, a one-character symbol spans 0 to 1.
        spannableString.setSpan(
                new TextAppearanceSpan(getContext(), soldOut ? R.style.TextView_HintDisable : R.style.TextView_HintRed),
                0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        targetView.append(spannableString);
        SpannableString priceTextSpan = new SpannableString(price);
        priceTextSpan.setSpan(
                new TextAppearanceSpan(getContext(), soldOut ? R.style.TextView_LargeDisabled : R.style.TextView_LargeRed),
                0, priceTextSpan.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        targetView.append(priceTextSpan);
    }

    /**
     * Notified when the more row of a child view is tapped.
     */
    public interface MoreClickListener {
        void onMoreClick();
    }

    /**
     * 数据请求参数
     */
    static class RoomRequestParams {
        /**
         * totalRoomCount minus shownRoomCount is the number printed in the more row when that row
         * is shown.
         */
        public int totalRoomCount;
        public int shownRoomCount;
        public boolean canShowMore;
        public String roomName;
        public boolean expanded;
        /**
         * priceInfo starts as an empty entity, so its fields can be read before a caller replaces
         * it.
         */
        public GetHotelDetailRoomList.PriceEntity priceInfo = new GetHotelDetailRoomList.PriceEntity();
        public HotelDetailContract.DetailListener bookingCallback;
        public MoreClickListener moreListener;
        public Date checkInDate;
        public Date checkOutDate;
        public String cancelTitle;
        public String payButtonText;
    }


}
