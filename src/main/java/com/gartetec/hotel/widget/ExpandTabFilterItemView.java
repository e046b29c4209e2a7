/*
 * Supplies one filter tab by inflating its data-binding layout into itself and exposing the title
 * image, title text and selected-count views. `ExpandTabFilterView` styles those views and tracks
 * the tab's open state.
 */
package com.gartetec.hotel.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.databinding.ExpandTabFilterItemViewBinding;

import com.gartetec.R;

/**
 * 列表+图标样式的选择视图
 */
public class ExpandTabFilterItemView extends RelativeLayout {

    private ExpandTabFilterItemViewBinding binding;

    public ExpandTabFilterItemView(Context context) {
        super(context);
        bindViews();
    }

    public ExpandTabFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public ExpandTabFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        // Attaches the inflated layout to this view. Every constructor calls it, so `binding` and
        // the three getters work right after construction.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_expand_tab_filter_item_view,
                this,
                true);
    }

    public ImageView getTitleImageView() {
        return binding.filterTitleImage;
    }

    public TextView getTitleView() {
        return binding.tvFilterTitle;
    }

    public TextView getTitleCountView() {
        return binding.tvSelectedCount;
    }
}
