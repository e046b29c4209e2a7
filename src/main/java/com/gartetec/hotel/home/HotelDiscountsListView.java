/*
 * Vertical list of hotel discounts built on data binding. The view inflates its own layout and
 * attaches it to itself. showDiscounts then installs a fresh adapter fed with
 * GetDiscountList.Discount items. Each row shows the amount with the currency symbol, the name,
 * the minimum spend, the validity range, and a type label that differs for vouchers and red
 * packets.
 */
package com.gartetec.hotel.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.redpackethandler.GetDiscountList;

import app.databinding.HotelDiscountsListBinding;
import app.databinding.ViewHotelDiscountsListBinding;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import java.util.List;

/**
 * 酒店首页优惠列表
 */
public class HotelDiscountsListView extends LinearLayout {
    /**
     * Binding for the inflated view_hotel_discounts_list layout; both constructors set it, so it
     * is non-null once construction ends.
     */
    private ViewHotelDiscountsListBinding binding;

    public HotelDiscountsListView(Context context) {
        super(context);
        initBinding(context);
    }

    public HotelDiscountsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        // Passing this with attachToRoot true makes the inflated layout a child of this
        // LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_hotel_discounts_list, this, true);
    }

    /**
     * Each call creates and installs a new adapter and layout manager, so earlier items are
     * dropped rather than merged.
     */
    public void showDiscounts(List<GetDiscountList.Discount> discounts) {
        DiscountAdapter adapter = new DiscountAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.replaceItems(discounts);
    }

    /**
     * Holder that keeps the row's data binding, obtained from the already-inflated item view.
     */
    private class DiscountViewHolder extends RecyclerView.ViewHolder {
        public HotelDiscountsListBinding itemBinding;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            itemBinding = DataBindingUtil.bind(itemView);
        }
    }

    private class DiscountAdapter extends FreeRecyclerViewAdapter {

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new DiscountViewHolder(inflater.inflate(R.layout.item_hotel_discounts_list, parent, false));
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            // Holders of other types are left unbound.
            if (holder instanceof DiscountViewHolder) {
                DiscountViewHolder discountViewHolder = (DiscountViewHolder) holder;
                GetDiscountList.Discount discount = (GetDiscountList.Discount) getItem(position);

                // The price text is the currency symbol at default size, followed by the formatted
                // deductible amount at the text_size_xlarge pixel size. For example, the symbol
                // plus "20" with the number drawn larger.
                SpannedTextBuilder priceBuilder = new SpannedTextBuilder();
                priceBuilder.append(context.getString(R.string.rmb_static_symbol));
                StyledTextBuilder textBuilder = new StyledTextBuilder(FormatUtils.formatFloatString(discount.deductibleAmount));
                textBuilder.setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_xlarge));
                priceBuilder.append(textBuilder);
                discountViewHolder.itemBinding.priceText.setText(priceBuilder.build());

                discountViewHolder.itemBinding.nameText.setText(discount.name);
                // Fills the need-amount format string with discount.needAmount.
                discountViewHolder.itemBinding.discountsDescText.setText(context.getString(R.string.hotel_discounts_list_need_amount, discount.needAmount));

                // Label text followed by "startDate-endDate", for example the label then "2-5"
                // when startDate is "2" and endDate is "5".
                String availableDate = context.getString(R.string.hotel_home_discounts_available_date) + discount.startDate + "-" + discount.endDate;
                discountViewHolder.itemBinding.availableDateText.setText(availableDate);

                // Visibility is set in both branches because holders are recycled. A row that once
                // hid the campaign text must show it again when it is rebound to a non-voucher
                // discount.
                if (discount.discountType == GetDiscountList.EXTRA_TYPE_VOUCHER) {
                    discountViewHolder.itemBinding.campaignsText.setVisibility(View.GONE);
                    discountViewHolder.itemBinding.discountsTypeText.setText(context.getString(R.string.hotel_home_discounts_type_voucher));
                } else {
                    discountViewHolder.itemBinding.campaignsText.setVisibility(View.VISIBLE);
                    discountViewHolder.itemBinding.campaignsText.setText(discount.batchLabel);
                    discountViewHolder.itemBinding.discountsTypeText.setText(context.getString(R.string.hotel_home_discounts_type_red_packet));
                }
            }
        }
    }
}
