/*
 * Renders one cash coupon row with a checkbox and reports checkbox changes to the listener given
 * to bindCoupon. Tapping the title toggles the checkbox, which goes through the same change
 * listener. Tapping the description area opens a dialog listing the coupon rules. eventId is read
 * only when a tap is tracked, so it may be set after binding.
 */
package com.gartetec.common.cashcoupon;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.databinding.ItemCashCouponBinding;
import app.servicetype.JsonUtils;
import app.util.FormatUtils;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.cashcouponhandler.GetSaleCoupons;

/**
 * 现金券列表项
 */
public class CashCouponItemView extends FrameLayout {

    private ItemCashCouponBinding binding;
    private String eventId;

    public CashCouponItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CashCouponItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the layout attached to this FrameLayout, so the binding's views become the
        // item's children.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_cash_coupon, this, true);
    }

    public void bindCoupon(@NonNull final GetSaleCoupons.CashCouponList coupon, @NonNull final CheckedListener checkedListener) {
        binding.couponTitleText.setText(coupon.ccName);
        binding.couponTitleText.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventId, "youhuiquan");
                // toggle fires the checkbox's change listener, so title taps update the selection
                // the same way as direct checkbox taps.
                binding.checkBox.toggle();
            }
        });
        binding.couponPriceText.setText(getContext().getString(R.string.rmb_dynamic_symbol, FormatUtils.formatFloatString(coupon.ccPrice)));
        binding.deductiblePriceText.setText(getContext().getString(R.string.cash_coupon_deductible, FormatUtils.formatFloatString(coupon.deductibleAmount)));
        binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedListener.onChecked(isChecked);
            }
        });
        binding.descText.setText(getContext().getString(R.string.cash_coupon_need_amount, FormatUtils.formatFloatString(coupon.needAmount)));
        binding.couponDescLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Tracker.trackEvent(getContext(), eventId, "quanshuoming");
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_cash_coupon_desc);
                DisplayMetrics dm = SystemUtils.getDisplayMetrics(getContext());
                // The dialog takes 90% of each screen dimension; for example, a width of 1080 px
                // gives 972.
                int width = (int) (dm.widthPixels * 0.9);
                int height = (int) (dm.heightPixels * 0.9);
                dialog.getWindow().setLayout(width, height);

                TextView couponDescText = dialog.findViewById(R.id.cashCouponDescText);
                ImageView couponDescCloseView = dialog.findViewById(R.id.cashCouponDescCloseView);
                // 优惠券规则
                StringBuilder descBuilder = new StringBuilder();
                // Each rule line is followed by a newline; an empty list leaves the text empty.
                if (coupon.ruleDesc.size() > 0) {
                    for (String text : coupon.ruleDesc) {
                        descBuilder.append(text).append("\n");
                    }
                }
                couponDescText.setText(descBuilder.toString());
                couponDescCloseView.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Kept after the listeners are attached: setChecked calls the change listener only when
        // the state changes. A fresh, unchecked item whose coupon is marked selected therefore
        // triggers onChecked(true), and the owner records it.
        binding.checkBox.setChecked(JsonUtils.isTrueString(coupon.isSelected));
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Package-private; the list view implements it to keep its selection list in step with the
     * checkboxes.
     */
    interface CheckedListener {
        void onChecked(boolean isChecked);
    }
}
