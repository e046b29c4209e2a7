/*
 * Order-detail section showing an extra HTML banner text, a free-price text and a list of coupon
 * rows. showOrderInfo and setData both hand off to renderCoupons. showOrderInfo keeps the banner
 * row and may give it a link. setData hides the banner row and puts a title on the first coupon.
 * Whenever coupons are present, the root layout is rebuilt from scratch with the banner row
 * re-added first, so it stays on top.
 */
package com.gartetec.train.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.train.order.GetTrainOrderInfo;

import app.databinding.ViewTrainOrderDetailOtherBinding;

import java.util.List;

public class TrainOrderDetailOtherView extends LinearLayout {

    private ViewTrainOrderDetailOtherBinding binding;

    public TrainOrderDetailOtherView(Context context) {
        super(context);
        initView();
    }

    public TrainOrderDetailOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainOrderDetailOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout straight into this LinearLayout, so the
        // binding's views are this view's children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_train_order_detail_other, this, true);
    }

    public void showOrderInfo(String extralHtml, String free, boolean showBanner, List<GetTrainOrderInfo.Coupon> coupons) {
        binding.tvOneYuanFree.setText(extralHtml);
        binding.tvFreePrice.setText(free);
        // When showBanner is false the link is not cleared, so a link set by an earlier call stays
        // on the text view.
        if (showBanner) {
            binding.tvOneYuanFree.setLink("https://zhuanti.example/zhuanti/release/app/orderfree_20170123/index.html?projectType=7");
        }
        renderCoupons(coupons, false, showBanner);
    }

    /**
     * Called with isPost true and isOneDollarWin false, so the banner row is hidden and its click
     * listener does nothing.
     */
    public void setData(List<GetTrainOrderInfo.Coupon> coupons) {
        renderCoupons(coupons, true, false);
    }

    private void renderCoupons(@Nullable List<GetTrainOrderInfo.Coupon> coupons, final boolean isPost, final boolean isOneDollarWin) {
        // The listener is replaced on every render. Only the showOrderInfo path with showBanner
        // true makes a click log the event and open the link.
        binding.llOneFree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOneDollarWin) {
                    Tracker.trackEvent(getContext(), "cbd_068", "1yuanmiandan");
                    binding.tvOneYuanFree.openLinkWithTracking();
                }
            }
        });

        // With a null or empty list nothing below runs, so rows from an earlier render stay on
        // screen.
        if (coupons != null && coupons.size() > 0) {
            // removeAllViews also detaches llOne, which is what lets it be added back without an
            // "already has a parent" error.
            binding.rootLayout.removeAllViews();
            binding.rootLayout.addView(binding.llOne);
            if (!isPost) {
                binding.llOneFree.setBackgroundResource(R.drawable.selector_item_down_line_left_blank);
            } else {
                binding.llOne.setVisibility(GONE);
            }
            for (int i = 0; i < coupons.size(); i++) {
                // Inflated with no parent, so each row takes default layout params when addView
                // attaches it.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_train_order_detail_other, null, false);
                TextView key = view.findViewById(R.id.key);
                TextView value = view.findViewById(R.id.value);
                LinearLayout content = view.findViewById(R.id.ll_content);
                GetTrainOrderInfo.Coupon passengersInfo = coupons.get(i);

                // In post mode only the first row shows the title. INVISIBLE rather than GONE
                // keeps the title's space, so the rows stay aligned.
                if (isPost && i == 0) {
                    view.findViewById(R.id.title).setVisibility(VISIBLE);
                } else {
                    view.findViewById(R.id.title).setVisibility(INVISIBLE);
                }

                content.setBackgroundResource(R.drawable.bg_item_left_blank_normal);

                // The last row gets a plain white background. For example, with 3 coupons, rows 0
                // and 1 keep the left-blank background and row 2 turns white.
                if (i == coupons.size() - 1) {
                    content.setBackgroundResource(R.color.white);
                }

                key.setText(passengersInfo.couponName);

                // The format string receives the coupon price and then the coupon count.
                value.setText(getContext().getString(R.string.train_order_detail_coupon_price, passengersInfo.couponPrice, passengersInfo.couponCount));

                binding.rootLayout.addView(view);
            }
        }
    }

}
