/*
 * Shows the voucher row of an order page and keeps the chosen coupon number in `couponNo`. The row
 * starts hidden. `setParams` accepts only valid params, wires a click that opens
 * `VouchersListActivity` for a result, and runs a voucher query when the order is paid online. A
 * successful query makes the row visible, sets the default status and tells the listener. The host
 * must hand the returned Intent to `onVouchersResult`, which shows either a status text or the
 * deduction of the picked coupon and tells the listener again.
 */
package com.gartetec.hotel.vouchers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;
import app.util.FormValidator;
import app.util.FormatUtils;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.webservice.cashcouponhandler.GetVouchers;

/**
 * 代金券选择
 */
public class VouchersSelectionView extends LinearLayout {

    /**
     * Shows the status text (no vouchers, or the "UNUSED" state); it is hidden while a picked
     * coupon's deduction is shown.
     */
    private TextView priceView;
    /**
     * Shows the deduction of a picked coupon inside the bordered background built in `initView`;
     * it starts hidden.
     */
    private TextView pickedPriceView;

    /**
     * Null when nothing is available or chosen; the literal "UNUSED" when the first listed coupon
     * can be used; otherwise the coupon number returned by the list activity. It is passed to the
     * list as the current selection.
     */
    @Nullable
    private String couponNo;
    /**
     * Set only by `setParams` with valid params, so `updateOrderInfo` must not be called before
     * that.
     */
    private SelectionParams params;
    public VouchersSelectedListener listener;

    public interface VouchersSelectedListener {
        /** 选择代金券 */
        void onVouchersSelected(@Nullable GetVouchers.VouchersDetail vouchers);
    }

    public void setListener(VouchersSelectedListener listener) {
        this.listener = listener;
    }

    public VouchersSelectionView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VouchersSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Hidden until a voucher query succeeds; `setParams` with `onLinePay` false or
     * `updateOrderInfo` keep it hidden.
     */
    private void initView(@NonNull Context context) {
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.view_vouchers_item, this);
        priceView = findViewById(R.id.tv_voucher_price);
        pickedPriceView = findViewById(R.id.tv_voucher_picked_price);
        pickedPriceView.setVisibility(GONE);

        int primary = ContextCompat.getColor(context, R.color.red);
        int priceBg = ContextCompat.getColor(context, R.color.white);
        // White fill with a 2-pixel red stroke and 2-pixel corner radius, used only behind the
        // picked-price text.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(priceBg);
        drawable.setCornerRadius(2);
        drawable.setStroke(2, primary);
        pickedPriceView.setBackgroundDrawable(drawable);
    }

    /** 设置初始化参数 */
    public void setParams(@NonNull SelectionParams params) {
        // Invalid params are ignored entirely: no click handler is set, no query runs and the
        // field keeps its previous value.
        if (params.isParamsValid()) {
            this.params = params;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local `params` shadows the field, so the view's own params are reached
                    // through `VouchersSelectionView.this`; the values are read at click time and
                    // so include any `updateOrderInfo` changes.
                    VouchersListActivity.VouchersParams params = new VouchersListActivity.VouchersParams();
                    params.selectedCouponNo = couponNo;
                    params.trackPageId = VouchersSelectionView.this.params.orderNo;
                    params.requestCode = VouchersSelectionView.this.params.requestCode;
                    params.useRedPacket = VouchersSelectionView.this.params.useRedPacket;
                    params.orderAmount = VouchersSelectionView.this.params.orderAmount;
                    params.projectType = VouchersSelectionView.this.params.projectType;
                    // Requires the view's context to be an Activity; the result comes back to the
                    // host, which must forward it to `onVouchersResult`.
                    VouchersListActivity.startActivityForResult((Activity) getContext(), params);
                }
            });
            if (this.params.onLinePay) {
                loadVouchers(this.params);
            } else {
                setVisibility(GONE);
            }
        }
    }

    /** 更新订单信息 */
    public void updateOrderInfo(String useRedPacket, String orderAmount) {
        // Overwrites the stored params in place, so later clicks on the row also send the new
        // amount and red-packet flag to the list activity.
        params.useRedPacket = useRedPacket;
        params.orderAmount = orderAmount;
        if (params.onLinePay) {
            loadVouchers(params);
        } else {
            setVisibility(GONE);
        }
    }

    /** 代金券查询接口 */
    private void loadVouchers(@NonNull SelectionParams params) {
        GetVouchers.ReqBody reqBody = new GetVouchers.ReqBody();
        reqBody.isUseRedPgt = params.useRedPacket;
        // The member id comes from app preferences, not from the params.
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.orderAmount = params.orderAmount;
        reqBody.projectType = params.projectType;
        new HttpTask<GetVouchers.ResBody>(new DefaultViewHost(getContext()), reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetVouchers.ResBody> result) {
                super.onSuccess(result);
                // Every successful response resets the row to the status text and drops any
                // earlier picked-price display.
                setVisibility(VISIBLE);
                priceView.setVisibility(VISIBLE);
                pickedPriceView.setVisibility(GONE);
                GetVouchers.ResBody body = result.getResponse().getBody();
                // Only the first coupon's `canUse` is checked. For example, a list whose first
                // entry is usable gives "UNUSED"; an empty list or an unusable first entry gives
                // null.
                if (body.cashCouponList.size() == 0) {
                    couponNo = null;
                    priceView.setText(R.string.hotel_vouchers_none);
                } else if (JsonUtils.isTrueString(body.cashCouponList.get(0).canUse)) {
                    couponNo = "UNUSED";
                    priceView.setText(R.string.hotel_vouchers_unused);
                } else {
                    couponNo = null;
                    priceView.setText(R.string.hotel_vouchers_none);
                }
                if (listener != null) {
                    // The listener always gets a new detail object here, with only `couponNo`
                    // filled in (possibly null). `onVouchersResult` instead passes null when no
                    // data came back.
                    GetVouchers.VouchersDetail vouchers = new GetVouchers.VouchersDetail();
                    vouchers.couponNo = couponNo;
                    listener.onVouchersSelected(vouchers);
                }
            }
        }.startRequest();
    }

    public void onVouchersResult(@Nullable Intent data) {
        GetVouchers.VouchersDetail vouchers = null;
        if (data != null && data.getExtras() != null) {
            // The list activity returns its choice as a serialized `VouchersDetail` under the
            // extra key "params".
            vouchers = (GetVouchers.VouchersDetail) data.getSerializableExtra("params");
            couponNo = vouchers.couponNo;
            // "UNUSED" shows the status text; any other coupon number shows its
            // `deductibleAmount`, formatted, in the picked-price view.
            if ("UNUSED".equals(couponNo)) {
                priceView.setVisibility(VISIBLE);
                pickedPriceView.setVisibility(GONE);
                priceView.setText(R.string.hotel_vouchers_unused);
            } else {
                priceView.setVisibility(GONE);
                pickedPriceView.setVisibility(VISIBLE);
                pickedPriceView.setText(
                        getContext().getString(R.string.hotel_vouchers_des, FormatUtils.formatFloatString(vouchers.deductibleAmount)));
            }
        } else {
            // A missing Intent or one with no extras clears the selection and shows the
            // no-vouchers text.
            couponNo = null;
            priceView.setVisibility(VISIBLE);
            pickedPriceView.setVisibility(GONE);
            priceView.setText(R.string.hotel_vouchers_none);
        }
        if (listener != null) {
            listener.onVouchersSelected(vouchers);
        }
    }

    public static class SelectionParams implements ParamsValidator {
        public int requestCode;
        public String orderNo;
        public String useRedPacket;
        public String orderAmount;
        public String projectType;
        public boolean onLinePay;

        @Override
        public boolean isParamsValid() {
            // Only the order amount, red-packet flag, request code and `onLinePay` are checked;
            // `orderNo` and `projectType` are not.
            return !FormValidator.isInvalid(orderAmount, "totalPrice")
                    && !FormValidator.isInvalid(useRedPacket, "isUseRedPgt")
                    && !FormValidator.isInvalid(requestCode, "requestCode")
                    && !FormValidator.isInvalid(Boolean.valueOf(onLinePay), "onLinePay");
        }
    }
}
