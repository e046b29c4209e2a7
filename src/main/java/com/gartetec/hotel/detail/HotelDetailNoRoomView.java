/*
 * A detail-page panel shown when a hotel has no rooms to offer. With no active filters, it shows a
 * plain no-room message. With filters, it lists them as removable conditions and offers a
 * search-again button, and reports each removal or retry through NoRoomListener.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.ViewHotelDetailNoRoomBinding;

import com.gartetec.R;
import com.gartetec.hotel.list.DeletionItem;
import com.gartetec.hotel.list.FilterSelection;
import com.gartetec.hotel.widget.condition.ConditionItem;
import com.gartetec.hotel.widget.condition.FilterConditionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情页的没有房间的View
 */
public class HotelDetailNoRoomView extends RelativeLayout {

    public interface NoRoomListener {
        void onSearchAgain();

        void onConditionChanged(DeletionItem item);
    }

    private ViewHotelDetailNoRoomBinding binding;

    public HotelDetailNoRoomView(Context context) {
        super(context);
        inflateBinding();
    }

    public HotelDetailNoRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    public HotelDetailNoRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
    }

    private void inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_detail_no_room, this, true);
    }

    /* 显示条件 */
    public void showConditions(List<FilterSelection> conditions,final NoRoomListener listener) {
        // Null and empty lists are treated alike: only the plain message is shown.
        if (conditions == null || conditions.isEmpty()) {
            binding.noRoomLayout.setVisibility(VISIBLE);
            binding.conditionLayout.setVisibility(GONE);
        } else {
            binding.noRoomLayout.setVisibility(GONE);
            binding.conditionLayout.setVisibility(VISIBLE);
            // Each FilterSelection is copied field by field into a DeletionItem with the same
            // title, subtitle and id.
            List<DeletionItem> hotelConditions = new ArrayList<>();
            for (FilterSelection selection : conditions) {
                DeletionItem item = new DeletionItem();
                item.title = selection.title;
                item.subtitle = selection.subtitle;
                item.id = selection.id;
                hotelConditions.add(item);
            }
            //条件选择
            binding.conditionContainer.removeAllViews();
            FilterConditionLayout conditionLayout = new FilterConditionLayout(getContext());
            conditionLayout.setConditions(hotelConditions, new FilterConditionLayout.ConditionListener() {
                @Override
                public void onConditionChanged(ConditionItem item) {
                    // The cast assumes the item handed back is one of the DeletionItems passed to
                    // setConditions.
                    DeletionItem deletionItem = (DeletionItem) item;
                    if (listener != null) {
                        listener.onConditionChanged(deletionItem);
                    }
                }
            });
            binding.conditionContainer.addView(conditionLayout);

            // The retry button is wired only in this branch; with no conditions it keeps whatever
            // listener it had before.
            binding.searchAgainButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSearchAgain();
                    }
                }
            });
        }
    }

}
