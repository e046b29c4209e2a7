/*
 * Shows the booked room of a hotel order: product name, room count, breakfast, a stay line and an
 * optional attention note. bindOrder fills these from the order response. It builds the stay line
 * from the check-in date, night count and check-out date joined by dashes in the hint colour. It
 * also makes the room block open the policy detail through the presenter.
 */
package com.gartetec.hotel.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hotel.detail.HotelPolicyDetailView;
import com.gartetec.webservice.hotelhandler.HotelApiOrderDetail;

import app.databinding.HotelOrderDetailRoomBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import date.DateFormatOptions;
import date.DateUtils;

import java.util.Date;

/**
 * 酒店订单详情--房间信息
 */
public class RoomInfoView extends RelativeLayout {

    private HotelOrderDetailRoomBinding binding;

    public RoomInfoView(Context context) {
        super(context);
        initBinding();
    }

    public RoomInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public RoomInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        binding =
                DataBindingUtil
                        .inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_order_detail_room,
                                this, true);
    }

    /**
     * @param presenter 全面负责
     */
    public void bindOrder(@NonNull final HotelOrderDetailContract.OrderDetailPresenter presenter,
            @NonNull final HotelApiOrderDetail.ResBody order) {

        binding.roomNameText.setText(order.resourceProductName);
        // The room count and breakfast name are inserted into format strings, so their wording
        // comes from the string resources.
        binding.roomCountText.setText(
                getResources().getString(R.string.hotel_order_detail_room_type, order.bookCount));
        binding.breakfastCountText.setText(getResources()
                .getString(R.string.hotel_order_detail_breakfast, order.breakfastName));

        // Both dates are parsed from the order's strings and formatted with the same options,
        // built from R.string.month and R.string.day.
        Date checkInDate = DateUtils.parseDate(order.checkInDate);
        DateFormatOptions options = new DateFormatOptions(getContext());
        options.setFormat(0, R.string.month, R.string.day);

        String inDate = DateUtils.formatDate(checkInDate, options);
        String outDate = DateUtils.formatDate(DateUtils.parseDate(order.checkOutDate), options);
        String inDateStr = getResources().getString(R.string.hotel_order_detail_check_in, inDate);
        String outDateStr = getResources().getString(R.string.hotel_order_detail_check_out, outDate);
        // The night count is the number of entries in resourceUseDateDetail, not the gap between
        // the two dates; for example, a list of 3 entries gives 3 nights. The list must be
        // non-null, or this throws NullPointerException.
        String nightCountStr = getResources()
                .getString(R.string.hotel_order_detail_total_night, order.resourceUseDateDetail.size());

        // The line reads inDateStr, " ------ ", nightCountStr, " ------ ", outDateStr, and only
        // the two dash segments take the hint colour.
        SpannedTextBuilder checkInBuilder = new SpannedTextBuilder();
        checkInBuilder.append(new StyledTextBuilder(inDateStr));
        checkInBuilder.append(new StyledTextBuilder(" ------ ")
                .setTextColor(ContextCompat.getColor(getContext(), R.color.hint)));
        checkInBuilder.append(new StyledTextBuilder(nightCountStr));
        checkInBuilder.append(new StyledTextBuilder(" ------ ")
                .setTextColor(ContextCompat.getColor(getContext(), R.color.hint)));
        checkInBuilder.append(new StyledTextBuilder(outDateStr));
        binding.checkInfoText.setText(checkInBuilder.build());
        // Hidden for an empty or null attentiondes, and the text is set either way.
        binding.attentionText.setVisibility(TextUtils.isEmpty(order.attentiondes) ? GONE : VISIBLE);
        binding.attentionText.setText(order.attentiondes);

        // Each click builds a fresh request from the order captured at bind time, parsing the
        // dates again rather than reusing the ones formatted above.
        binding.roomInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelPolicyDetailView.PolicyDetailParams policyRequest
                        = new HotelPolicyDetailView.PolicyDetailParams();
                policyRequest.checkInDate = DateUtils.parseDate(order.checkInDate);
                policyRequest.checkOutDate = DateUtils.parseDate(order.checkOutDate);
                policyRequest.resourceId = order.resourceId;
                policyRequest.productId = order.productId;
                policyRequest.productUniqueId = order.productUniqueId;
                policyRequest.paymentType = order.paymentType;
                // The policy name is the room product name, the same text shown in roomNameText.
                policyRequest.policyName = order.resourceProductName;
                policyRequest.noResultText = v.getContext()
                        .getString(R.string.hotel_policy_no_result_invalid);
                presenter.showPolicyDetail(policyRequest);
            }
        });
    }
}
