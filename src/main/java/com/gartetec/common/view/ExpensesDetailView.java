/*
 * Compound LinearLayout that inflates a data-bound expenses layout into itself, then fills it with
 * one row per price entry and a styled total line. All three constructors lead to the
 * three-argument one, which inflates the layout. This lets the view be created from code or from
 * XML. Callers then call setPriceItems each time the list changes, and each call rebuilds the rows
 * from scratch.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.databinding.ExpensesDetailBinding;
import app.databinding.PriceInfoItemBinding;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.ui.utils.KeyValue;

import java.util.List;

public class ExpensesDetailView extends LinearLayout {

    /**
     * Set once in the constructor; setPriceItems uses it to reach the rows container and the total
     * text.
     */
    private ExpensesDetailBinding binding;

    public ExpensesDetailView(Context context) {
        this(context, null);
    }

    public ExpensesDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpensesDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout's root becomes a child of this
        // LinearLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_expenses_detail, this, true);
    }

    /**
     * 格式：
     *
     * Key | Value
     * Key | Value
     *
     * 费用总计 | ¥ 120
     */
    public void setPriceItems(@NonNull List<KeyValue<String>> items, float totalPriceFloat) {
        // Clears rows left by an earlier call, so repeated calls replace the entries instead of
        // appending to them.
        binding.priceInfoLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int i = 0;
        int count = items.size();
        for (KeyValue<String> item : items) {
            // attachToRoot is false, so this view only supplies layout params; the row is added to
            // priceInfoLayout further down.
            PriceInfoItemBinding priceInfo = DataBindingUtil.inflate(inflater, R.layout.item_price_info, this, false);

            priceInfo.nameText.setText(item.key);
            priceInfo.priceText.setText(item.value);

            // Only the last row gets the divider background. With three items, i equals count - 1
            // when i is 2, on the third row. An empty list adds no rows and only sets the total.
            if (i == count - 1) {
                // Padding is read before setBackgroundResource because setting a background can
                // replace the view's padding with the drawable's padding; it is restored right
                // after.
                int paddingLeft = priceInfo.getRoot().getPaddingLeft();
                int paddingTop = priceInfo.getRoot().getPaddingTop();
                int paddingRight = priceInfo.getRoot().getPaddingRight();
                int paddingBottom = priceInfo.getRoot().getPaddingBottom();

                // 最后一项底部有割线
                priceInfo.getRoot().setBackgroundResource(R.drawable.bg_item_down_line_normal);
                // 重新设置一下 padding
                priceInfo.getRoot().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

            binding.priceInfoLayout.addView(priceInfo.getRoot());
            i++;
        }

        // 设置总费用
        SpannedTextBuilder totalPriceSpanBuilder = new SpannedTextBuilder();
        // The total is the currency symbol at the small text size followed by the formatFloat text
        // of the amount at the larger list text size.
        totalPriceSpanBuilder.append(
                new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                        .setAbsoluteSize(
                                getResources().getDimensionPixelSize(R.dimen.text_size_small)))
                .append(
                        new StyledTextBuilder(FormatUtils.formatFloat(totalPriceFloat))
                                .setAbsoluteSize(
                                        getResources()
                                                .getDimensionPixelSize(R.dimen.text_size_list)));

        binding.totalPriceText.setText(totalPriceSpanBuilder.build());
    }


}
