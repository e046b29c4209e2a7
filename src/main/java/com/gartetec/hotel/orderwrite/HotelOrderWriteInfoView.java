/*
 * Fills the room summary card from the order response and the stay dates. The labels are built
 * from string resources, and the number of nights comes from DateUtils.getDaysBetween. Breakfast
 * shows "无" when the price list is empty; otherwise it uses the first day's breakfast name. The
 * payment text and icon follow the payment type, and the cancel policy row is hidden when it has
 * no text. bindData is the only entry point after the constructors inflate the layout.
 */
package com.gartetec.hotel.orderwrite;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.hotel.DateUtils;
import date.DateFormatter;

import com.gartetec.R;
import com.gartetec.hotel.HotelPayTypes;
import com.gartetec.hotel.detail.OrderCancelHelper;
import com.gartetec.webservice.hotelhandler.GetHotelCreateOrder;

import app.databinding.HotelOrderWriteInfoBinding;

import java.util.Date;

/**
 * 预订入住填写页-房型信息
 */
public class HotelOrderWriteInfoView extends RelativeLayout {

    private HotelOrderWriteInfoBinding binding;

    public HotelOrderWriteInfoView(Context context) {
        super(context);
        initBinding();
    }

    public HotelOrderWriteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public HotelOrderWriteInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        // attachToRoot is true, so the layout becomes a child of this view.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.view_hotel_order_write_info, this, true);
    }

    /**
     * 设置数据
     *
     * @param resBody      下单页数据
     * @param checkInDate  入店日期
     * @param checkOutDate 离店日期
     */
    public void bindData(GetHotelCreateOrder.ResBody resBody, Date checkInDate, Date checkOutDate) {
        // resBody and its priceDetailList are read without null checks, so both must be present.
        binding.roomType.setText(resBody.resourceProductName);
        // 入店时间
        binding.checkInDate.setText(getResources().getString(R.string.hotel_order_write_come_date,
                DateUtils.formatDashDate(checkInDate)));
        // 离店时间
        binding.checkOutDate.setText(getResources().getString(R.string.hotel_order_write_leave_date,
                DateUtils.formatDashDate(checkOutDate)));
        // 入住天数
        binding.checkInDays.setText(getResources().getString(R.string.hotel_home_sum_day,
                DateUtils.getDaysBetween(checkInDate, checkOutDate)));
        // 床型
        binding.bedType.setText(getResources().getString(R.string.hotel_order_write_bed_type,
                resBody.bedTypeName));
        // 早餐
        binding.breakfastType.setText(getResources().getString(R.string.hotel_order_write_breakfast,
                resBody.priceDetailList.isEmpty() ? "无" : resBody.priceDetailList.get(0).breakfastName));
        // 宽带
        binding.broadbandType.setText(getResources().getString(R.string.hotel_order_write_has_net,
                resBody.hasBroadband));

        // 付款方式
        if (resBody.paymentType == HotelPayTypes.PAY_TYPE_CASH) {
            // Text is set only for cash and prepay. For any other payment type, payDesc keeps its
            // earlier text.
            binding.payDesc.setText(getResources().getString(R.string.hotel_order_write_pay_offline_msg));
        } else if (resBody.paymentType == HotelPayTypes.PAY_TYPE_PREPAY) {
            binding.payDesc.setText(getResources().getString(R.string.hotel_order_write_pay_online_msg));
        }
        // The icon is set for every payment type, using getPayTypeIcon.
        Drawable payMode = HotelPayTypes.getPayTypeIcon(getContext(), resBody.paymentType);
        binding.payDesc.setCompoundDrawablesWithIntrinsicBounds(payMode, null, null, null);
        // 取消政策
        binding.cancelDesc.setVisibility(TextUtils.isEmpty(resBody.cancelContent) ? GONE : VISIBLE);
        // The text is set even when the row is hidden.
        binding.cancelDesc.setText(resBody.cancelContent);
        // The icon is picked from cancelType, independently of whether cancelContent is empty.
        Drawable freeMode = OrderCancelHelper.getCancelIcon(getContext(), resBody.cancelType);
        binding.cancelDesc.setCompoundDrawablesWithIntrinsicBounds(freeMode, null, null, null);
    }
}
