/*
 * Shows the no-result screen with a row of removable filter chips and a clickable icon. Each
 * setConditions call rebuilds the chip row from the given DeletionItem list and sends each chip
 * delete to that item's own DeletionManager, whose listener then reacts.
 */
package com.gartetec.hotel.list.deletion;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.hotel.widget.condition.FilterCondition;
import com.gartetec.hotel.widget.condition.FilterConditionLayout;

import app.databinding.HotelListNoResultLayoutBinding;

import java.util.List;

/**
 * 酒店列表搜索条件无结果视图
 */
public class HotelListNoResultView extends FrameLayout {

    private HotelListNoResultLayoutBinding binding;

    public HotelListNoResultView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HotelListNoResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelListNoResultView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(mInflater,R.layout.view_hotel_list_no_result_layout,this,true);
    }

    public void setConditions(List<DeletionItem> conditions, @NonNull final OnClickListener listener) {
        // Drops the previous chip row so repeated calls do not stack rows.
        binding.conditionLayout.removeAllViews();
        FilterConditionLayout conditionLayout = new FilterConditionLayout(getContext());
        conditionLayout.setConditions(conditions, new FilterConditionLayout.OnDeleteListener() {
            @Override
            public void onDelete(@Nullable FilterCondition condition) {
                if (condition == null) {
                    return;
                }
                // The cast holds because the chips are built from the DeletionItem list passed in.
                DeletionItem item = (DeletionItem) condition;
                if (item.manager != null) {
                    item.manager.removeItem(item);
                    // Clearing manager turns a second delete of the same item into a no-op, so
                    // removeItem and its listener run at most once per item.
                    item.manager = null;
                }
            }
        });
        binding.conditionLayout.addView(conditionLayout);
        binding.noResultIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the icon click to the listener captured by this call, so the latest
                // setConditions call decides what happens.
                listener.onClick(v);
            }
        });
    }
}
