/*
 * Shows a list of nearby hotels on the hotel detail page, using an inflated data-binding layout
 * that holds a title, a stateful container and a recycler view. Each constructor inflates the
 * layout and wires one adapter a single time. Callers then pass the container state through
 * setStateChangeListener and push each hotel list response through setListData, which replaces the
 * adapter items and hides the title when the list is empty.
 */
package com.gartetec.hotel.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelListAdapter;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetHotelList;

import app.databinding.ViewHotelDetailContentBinding;

/**
 * 附近酒店View
 */
public class DetailNearByHotelView extends FrameLayout {

    private ViewHotelDetailContentBinding mBinding;
    private HotelListAdapter adapter;

    public DetailNearByHotelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DetailNearByHotelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailNearByHotelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_detail_content, this, true);
        // Nested scrolling is turned off so the list does not start nested scrolls of its own
        // inside the enclosing page.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HotelListAdapter(getContext());
        mBinding.recyclerView.setAdapter(adapter);
    }

    public void setStateChangeListener(StatefulLayoutState listener) {
        mBinding.statefulLayout.setState(listener);
    }

    public void setListData(@NonNull GetHotelList.ResBody resBody) {
        // An empty HotelList hides the title, but the adapter still receives the empty list, so
        // earlier rows are cleared.
        if (resBody.HotelList.isEmpty()) {
            mBinding.nearByTitle.setVisibility(GONE);
        } else {
            mBinding.nearByTitle.setVisibility(VISIBLE);
        }
        adapter.setItems(resBody.HotelList);
        adapter.notifyDataSetChanged();
    }

}
