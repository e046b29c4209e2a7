/*
 * Shows a list of coupons in a centered dialog with no title and a transparent window background,
 * plus a book button and a close icon that both only dismiss it. initView builds the window and
 * the adapter but does not attach the adapter. setCoupons attaches it, hands it the list,
 * refreshes the rows and wires both buttons, so until setCoupons runs the list is blank and the
 * buttons do nothing. Each row shows a styled amount, the coupon name, a usage-limit line chosen
 * by ruleNo and a formatted expiry date.
 */
package com.gartetec.hotel.list;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.hotel.HotelProject;
import com.gartetec.webservice.redpackethandler.ActivityPackageList;

import app.databinding.RedPackageItemBinding;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import date.DateFormatOptions;
import date.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 红包信息弹窗
 */
public class RedPackageDialog extends Dialog {

    private RecyclerView recyclerView;
    private Button bookButton;
    private ImageView closeButton;
    private RedPackageAdapter adapter;

    public RedPackageDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView, which is called below; called
        // afterwards it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // A transparent window background means only what the inflated layout draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflating with a null root means layout parameters declared on the layout's root view
        // are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_list_red_package_dialog, null);
        setContentView(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        bookButton = view.findViewById(R.id.bookBtn);
        closeButton = view.findViewById(R.id.closeView);

        // Created here but attached only in setCoupons.
        adapter = new RedPackageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setCoupons(List<ActivityPackageList.CouponBean> list) {
        // Attaching here means a repeat call to setCoupons reattaches the same adapter with the
        // new list.
        recyclerView.setAdapter(adapter);
        // The caller's list is stored by reference, not copied, so later changes to it show up on
        // the next refresh.
        adapter.setCoupons(list);
        adapter.notifyDataSetChanged();
        // Both buttons only dismiss, and the isShowing check makes extra taps harmless.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Single-type adapter that splits creation and binding into helpers typed to
     * RecyclerViewHolder.
     */
    private class RedPackageAdapter extends RecyclerView.Adapter {

        private List<ActivityPackageList.CouponBean> coupons;

        public RedPackageAdapter() {
            this.coupons = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns RecyclerViewHolder instances.
            RecyclerViewHolder itemViewHolder = (RecyclerViewHolder) holder;
            onBindItemViewHolder(itemViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemViewHolder(parent, viewType);
        }

        public RecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            RedPackageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_list_red_package, parent, false);
            return new RecyclerViewHolder(binding);
        }

        public void onBindItemViewHolder(RecyclerViewHolder itemViewHolder, int position) {
            // The holder's binding is cast back to the RedPackageItemBinding created in
            // onCreateItemViewHolder.
            RedPackageItemBinding binding = (RedPackageItemBinding) itemViewHolder.binding;
            ActivityPackageList.CouponBean bean = coupons.get(position);

            // Builds the amount as one spanned text: the RMB symbol in hint-red, then couponAmount
            // in large-red.
            SpannedTextBuilder builder = new SpannedTextBuilder();
            StyledTextBuilder rmbTextBuilder = new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol));
            rmbTextBuilder.setTextAppearance(getContext(), R.style.TextView_HintRed);
            builder.append(rmbTextBuilder);

            StyledTextBuilder priceTextBuilder = new StyledTextBuilder(bean.couponAmount);
            priceTextBuilder.setTextAppearance(getContext(), R.style.TextView_LargeRed);
            builder.append(priceTextBuilder);
            binding.couponAmount.setText(builder.build());

            binding.couponName.setText(bean.couponname);
            // The formatted minimum amount is inserted into whichever limit string the branch
            // below selects.
            String minAmount = FormatUtils.formatFloatString(bean.minOrderAmount);
            // ruleNo "0" describes a minimum total price, worded for hotels when projectType is
            // 34. ruleNo "1" describes a minimum unit price. Any other ruleNo clears limitDesc.
            if ("0".equals(bean.ruleNo)) {
                if (bean.projectType == HotelProject.PROJECT_TYPE) {
                    binding.limitDesc.setText(getContext().getString(R.string.red_packet_usage_limit_total_price_for_hotel, minAmount));
                } else {
                    binding.limitDesc.setText(getContext().getString(R.string.red_packet_usage_limit_total_price, minAmount));
                }
            } else if ("1".equals(bean.ruleNo)) {
                binding.limitDesc.setText(getContext().getString(R.string.red_packet_usage_limit_unit_price, minAmount));
            } else {
                binding.limitDesc.setText(null);
            }

            // overdueDate is parsed and then formatted with the year, month and day label strings.
            // The result fills the expiry text.
            Date date = DateUtils.parseDate(bean.overdueDate);
            DateFormatOptions options = new DateFormatOptions(getContext());
            options.setLabels(R.string.year, R.string.month, R.string.day);
            String endDate = DateUtils.formatDate(date, options);
            binding.endDate.setText(getContext().getString(R.string.hotel_list_red_package_over_date, endDate));
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        /**
         * Swaps the list without notifying the RecyclerView; setCoupons calls notifyDataSetChanged
         * right after.
         */
        public void setCoupons(List<ActivityPackageList.CouponBean> coupons) {
            this.coupons = coupons;
        }
    }
}
