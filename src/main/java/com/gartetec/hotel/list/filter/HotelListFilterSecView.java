/*
 * Shows a horizontal row of second-level filter chips built from a list of HotelRegion and keeps
 * the user's picks in two maps. selectedItems holds the chosen regions that getFilterList returns,
 * and selectedNames maps a chip's code to the text that chip shows while selected. A chip without
 * children toggles its own entry under its code. A chip with children opens a full-screen popup
 * holding a reused brand view, and its BrandFilterListener stores the picked brand under the
 * region name and its label under the chip's code. Each change ends in notifyDataSetChanged, so
 * bindItem redraws highlight and text from selectedNames, and most changes report the current list
 * to FilterSecListener.
 */
package com.gartetec.hotel.list.filter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.track.Tracker;

import app.databinding.HotelListFilterSecBinding;
import app.databinding.ItemHotelListFilterSecBinding;
import app.popup.FilterPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第二层筛选条件
 */
public class HotelListFilterSecView extends FrameLayout {

    /**
     * Replaced by reference in setData; the adapter rows and the brand list both come from it.
     */
    private List<HotelRegion> items = new ArrayList<>();
    private FilterSecAdapter adapter;
    private FilterSecListener listener;
    /**
     * Keyed by region.code for plain chips and by region.name for brand picks; its values, in
     * HashMap order, make up getFilterList.
     */
    private Map<String, HotelRegion> selectedItems = new HashMap<>();
    /**
     * Keyed by the chip code whose text should change; a chip's code being present here is what
     * marks that chip as selected in bindItem.
     */
    private Map<String, String> selectedNames = new HashMap<>();
    private FilterPopupWindow popupWindow;
    private String trackPage;

    public HotelListFilterSecView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HotelListFilterSecView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelListFilterSecView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private HotelListFilterSecBinding binding;

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.view_hotel_list_filter_sec,this,true);
        // The cast requires this view to be created with an Activity context; the screen size read
        // here sizes the popup to the full display.
        Display defaultDisplay = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        adapter = new FilterSecAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        // Tapping outside the popup goes through dismissPopup, so the chips are rebound and a chip
        // highlighted on opening falls back to its stored state.
        popupWindow = new FilterPopupWindow(getContext()){
            @Override
            public void onOutsideClick() {
                super.onOutsideClick();
                dismissPopup();
            }
        };
        popupWindow.setFocusable(false);
        popupWindow.setWidth(point.x);
        popupWindow.setHeight(point.y);
        popupWindow.setOutsideClickEnabled(true);
        // One brand view is created here and reused for every popup opening, so its selection
        // state carries over between openings.
        brandView = new HotelListFilterBrandView(getContext());
    }

    private HotelListFilterBrandView brandView;

    /**
     * Selects a brand from outside the view: it is stored under its name, and its label goes on
     * the first chip when that chip has children (key = the first item's code), otherwise under
     * the brand name itself. With notNeedCallBack = true only state and display change; otherwise
     * the listener gets position 0. A null region does nothing.
     */
    public void setSelectedItem(HotelRegion hotelRegion, boolean notNeedCallBack) {
        if (hotelRegion != null) {
            brandView.setSelectBrand(hotelRegion);

            selectedItems.put(hotelRegion.name, hotelRegion);
            String key = items.isEmpty() || items.get(0).children.isEmpty() ? hotelRegion.name : items.get(0).code;
            selectedNames.put(key, hotelRegion.subtitle);
            // Recording key and item lets setDeletionItemObj later remove this exact brand entry.
            selected.key = key;
            selected.item = hotelRegion;
            adapter.notifyDataSetChanged();
            if (!notNeedCallBack && listener != null) {
                listener.onFilterChanged(getFilterList(), 0);
            }
        }
    }
    /*数据源
    * trackPage 分别进行透传*/
    public void setData(List<HotelRegion> items, String trackPage) {
        this.items = items;
        this.trackPage = trackPage;
        // Brand data comes only from the first item's children, and that list must not be null.
        // The adapter is notified even when items is empty.
        adapter.notifyDataSetChanged();
        if(!items.isEmpty()){
            List<HotelRegion> children = items.get(0).children;
            if(!children.isEmpty()) { // 加载品牌
                brandView.setListData(children);
            }
        }
    }
    /*设置svListener*/
    public void setFilterSecListener(FilterSecListener listener) {
        this.listener = listener;
    }

    /**
     * Removes one chosen filter after an outside deletion, then redraws without calling the
     * listener. If the category id equals the last brand's name, the brand is removed from
     * selectedItems by name, its label from selectedNames by the stored key, and the brand view is
     * reset; otherwise item.value is used as the chip code under which both maps hold a plain
     * chip.
     */
    public void setDeletionItemObj(@Nullable DeletionItem item) {
        if (item != null && adapter != null) {
            if (selected != null && TextUtils.equals(selected.item.name, item.categoryId)) {
                selectedItems.remove(item.categoryId);
                selectedNames.remove(selected.key);
                brandView.reset();
            } else {
                selectedItems.remove(item.value);
                selectedNames.remove(item.value);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list on each call, so callers may keep it; its order follows HashMap iteration,
     * not the order of selection.
     */
    public List<HotelRegion> getFilterList() {

        ArrayList<HotelRegion> list = new ArrayList<>();
        list.clear();
        if (selectedItems.isEmpty() == false) {
            for (String key : selectedItems.keySet()) {
                list.add(selectedItems.get(key));
            }
        }
        return list;
    }
    /*item点击方法处理*/
    private void onItemClick(HotelRegion region, ItemHotelListFilterSecBinding holder, int position) {
        //有子数据需要管理
        if (region.children != null && !region.children.isEmpty()) {
            // A chip with children opens or closes the brand popup instead of changing the
            // selection; a second tap closes it.
            if (isPopupShowing()) {
                dismissPopup();
            } else {
                // 品牌 以前的筛选条件
                brandView.setTempBrandData(brandView.getTempSelectedMap());
                // A fresh listener per opening captures this chip's position and code, so a brand
                // picked in the popup is labelled on this chip.
                BrandFilterListener filterListener = new BrandFilterListener();
                filterListener.setPosition(position);
                filterListener.setKey(region.code);
                brandView.setFilterCallback(region.name, filterListener);
                popupWindow.setContentView(brandView);
                popupWindow.showAsDropDown(HotelListFilterSecView.this);
                // Highlights the tapped chip while the popup is open; dismissPopup later rebinds
                // it from selectedNames.
                holder.secText.setSelected(true);
                holder.secText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            }
        } else {
            Tracker.trackEvent(getContext(), trackPage, region.subtitle);
            // An open brand popup is closed when a plain chip is tapped; the rebind below then
            // resets the chip that opened it.
            if (isPopupShowing()) {
                popupWindow.dismiss();
            }
            // Plain chips toggle: one already in selectedItems under its code is removed from both
            // maps, otherwise added, and the text view is updated at once before the listener is
            // told and the list is rebound.
            if (selectedItems.containsKey(region.code)) {
                holder.secText.setSelected(false);
                holder.secText.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary));
                selectedItems.remove(region.code);
                selectedNames.remove(region.code);
            } else {
                holder.secText.setSelected(true);
                holder.secText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                selectedItems.put(region.code, region);
                selectedNames.put(region.code, region.subtitle);
            }

            if (listener != null) {
                listener.onFilterChanged(getFilterList(), position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing if the popup is not showing; after closing it, all chips are rebound so the
     * popup-time highlight is replaced by the stored selection.
     */
    public void dismissPopup() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }
    /*品牌选择内部类*/
    private class BrandFilterListener implements HotelListFilterBrandView.BrandSelectListener {

        private int position;
        private String key;

        void setKey(String key) {
            this.key = key;
        }

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onBrandSelected(HotelRegion region) {
            Tracker.trackEvent(getContext(), trackPage, "brand");
            // An empty subtitle means the brand was cleared, and the entry is dropped only if
            // present. Any other subtitle replaces the brand under its name and sets the chip
            // label under key, e.g. subtitle "X" on chip code "c" makes that chip show "X".
            selected.item = region;
            selected.key = key;
            if (TextUtils.isEmpty(region.subtitle)) {
                if (selectedItems.containsKey(region.name)) {
                    selectedItems.remove(region.name);
                    selectedNames.remove(key);
                }
            } else {
                selectedItems.put(region.name, region);
                selectedNames.put(key, region.subtitle);
            }
            // The popup closes and the chips are rebound before the listener sees the updated
            // list.
            dismissPopup();
            if (listener != null) {
                listener.onFilterChanged(getFilterList(), position);
            }
        }
    }
    /*选择状态类内部类*/
    private static class SelectedFilter {
        /**
         * key is the selectedNames key of the last brand pick; item starts as an empty HotelRegion
         * so setDeletionItemObj can read its name before any pick.
         */
        public String key;
        HotelRegion item = new HotelRegion();
    }

    private SelectedFilter selected = new SelectedFilter();
    /*第二层筛选回调接口*/
    public interface FilterSecListener {
        /**
         * position is the tapped chip's adapter position, or 0 when the change came from
         * setSelectedItem.
         */
        void onFilterChanged(List<HotelRegion> filterList, int position);
    }
    /*第二层筛选子项适配器类*/
    private class FilterSecAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            ItemHotelListFilterSecBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.item_hotel_list_filter_sec,parent,false);
            return new RecyclerViewHolder(itemBinding);
        }

        /**
         * The click listener captures the position from this bind; every selection change calls
         * notifyDataSetChanged, so positions are refreshed on the next bind.
         */
        public void bindItem(RecyclerViewHolder holder, final int position) {
            final ItemHotelListFilterSecBinding itemBinding = (ItemHotelListFilterSecBinding) holder.binding;
            final HotelRegion region = items.get(position);
            // A chip counts as selected when its code is a key in selectedNames; it then shows the
            // stored label in blue instead of its own subtitle in the secondary colour.
            boolean containsKey = selectedNames.containsKey(region.code);
            itemBinding.secText.setSelected(containsKey);
            itemBinding.secText.setText(containsKey ? selectedNames.get(region.code) : region.subtitle);
            itemBinding.secText.setTextColor(ContextCompat.getColor(getContext(),containsKey?R.color.blue:R.color.secondary));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(region,itemBinding, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
