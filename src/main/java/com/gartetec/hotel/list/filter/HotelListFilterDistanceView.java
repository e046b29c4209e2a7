/*
 * A horizontal single-choice distance filter fed from a filter entity's options. The committed
 * choice is selectedData, a HotelRegion whose name, code and subtitle hold the category id, option
 * value and option text. tempFilterData is a copy made by resetTempData, and clicks leave it
 * untouched. Tapping an option tracks an event and commits it straight to selectedData, while
 * applyState, setSelectList, setDeletionItemObj and clearFilter set it from outside. The adapter
 * highlights the option whose text equals the committed subtitle, or the option valued "0" when
 * nothing is chosen.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.hotel.list.HotelRegion;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.hotelhandler.GetHotelList;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter;

import app.databinding.HotelListDistanceBinding;
import app.databinding.ItemHotelListFilterDistanceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表筛选条件-距离选择
 */
public class HotelListFilterDistanceView extends FrameLayout {
    private DistanceAdapter adapter;

    /**
     * Source of the option list and of the categoryId written into every region this view builds.
     */
    private GetHotelListFilter.FilterEntity filterEntity;//酒店筛选项

    @NonNull
    private HotelRegion selectedData = new HotelRegion();//选项内容
    /**
     * Copy of selectedData taken by resetTempData; clicks and clearFilter leave it unchanged.
     */
    @NonNull
    private HotelRegion tempFilterData = new HotelRegion();//临时选择的酒店条件

    private HotelListDistanceBinding binding;
    /**
     * Event id sent to Tracker with each option click.
     */
    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }




    public HotelListFilterDistanceView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HotelListFilterDistanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelListFilterDistanceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @NonNull
    public HotelRegion getTempFilterData() {
        return tempFilterData;
    }

    private void initView() {

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(mInflater,R.layout.view_hotel_list_distance, this, true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new DistanceAdapter();
        binding.recyclerView.setAdapter(adapter);

        //设置点击事件，仅仅为消耗点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 设置数据
     */
    public void setListData(@NonNull GetHotelListFilter.FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
        //设置Adapter和 设置列表的数据
        if (filterEntity.filterInfoList == null || filterEntity.filterInfoList.isEmpty()) {
            // When the view is hidden for lack of options, the adapter keeps whatever items it
            // had, and a later applyState with visible set shows the view again.
            this.setVisibility(GONE);//没有数据则直接隐藏
            return;
        }
        // The adapter holds the entity's list by reference and is not redrawn here; the next
        // setFilterData call redraws it.
        adapter.setItems(filterEntity.filterInfoList);
    }

    /**
     * 设置对象显示状态信息
     * @param state 对应的状态信息
     */
    public void applyState(@NonNull DistanceFilterState state) {
        //根据状态显示或隐藏
        this.setVisibility(state.visible ? VISIBLE : GONE);
        //设置标题文字
        binding.locationText.setText(state.title);
        //设置选中的数据
        setSelectList(state.selectedItems);
    }

    /**
     * 设置选中的列表的选项
     * @param selectList 选中列表
     */
    public void setSelectList(@NonNull List<GetHotelList.FilterEntity> selectList) {
        //判断选中的内容
        setFilterData(findMatchingFilter(filterEntity, selectList));
        //将选中的数据复制给临时数据
        resetTempData();
    }

    public void resetTempData(){
        // Builds a new HotelRegion from selectedData each time instead of sharing the same object.
        tempFilterData = new HotelRegion(selectedData);
    }

    /**
     * 查找选中的列表和筛选项匹配的选项
     * @param filterEntity 筛选项对象
     * @param selectList 选中的对象
     * @return 匹配之后的对象
     */
    @NonNull
    private HotelRegion findMatchingFilter(@NonNull GetHotelListFilter.FilterEntity filterEntity, @NonNull List<GetHotelList.FilterEntity> selectList) {
        // Takes the first selected entry whose categoryId matches this filter and whose
        // filterValue equals an option value; e.g. a selected value "3" against options
        // "0","3","5" yields the "3" option, with its text as subtitle. No match, a null entity or
        // a null option list gives an empty region.
        if (filterEntity != null) {
            for (GetHotelList.FilterEntity selectItem : selectList) {
                if (TextUtils.equals(filterEntity.categoryId, selectItem.categoryId) && filterEntity.filterInfoList != null) {
                    for (GetHotelListFilter.FilterInfoEntity option : filterEntity.filterInfoList) {
                        //满足选择的内容
                        if (TextUtils.equals(option.value, selectItem.filterValue)) {
                            HotelRegion region = new HotelRegion();
                            region.name = filterEntity.categoryId;
                            region.code = option.value;
                            region.subtitle = option.content;
                            return region;
                        }
                    }
                }
            }
        }



        return new HotelRegion();
    }

    /**
     * 返回当前选中的对象
     * @return 选项集合
     */
    @NonNull
    public HotelRegion getFilterData() {
        return selectedData;
    }

    /**
     * 设置需要显示的数据
     * @param region 显示的数据
     */
    public void setFilterData(@NonNull HotelRegion region) {
        // Highlighting compares option text with region.subtitle, so an empty region highlights
        // the "0" option instead, and options that share the same text are highlighted together.
        this.selectedData = region;
        adapter.setSelectedContent(region.subtitle);
        //刷新数据
        adapter.notifyDataSetChanged();
    }

    /**
     * 条件删除时候，如果条件和当前选中内容一致，则删除
     * @param item 删除的条件item
     */
    public void setDeletionItemObj(@Nullable DeletionItem item) {
        //当可以查询的对象和删除的条件的categoryId和content一致时候，清除选项
        if (selectedData != null && item != null && TextUtils.equals(item.categoryId, selectedData.name)
                && TextUtils.equals(item.content, selectedData.subtitle) && TextUtils.equals(item.value, selectedData.code)) {
            // Clears only on a full match of categoryId, content and value, and resets both the
            // committed and the temp data.
            setFilterData(new HotelRegion());
            resetTempData();
        }
    }

    /**
     * 清除已选择选项
     */
    public void clearFilter() {
        // Unlike setDeletionItemObj, this leaves tempFilterData holding the previous choice.
        setFilterData(new HotelRegion());
    }

    /**
     * 距离选择器的显示状态
     */
    public static class DistanceFilterState {
        /**
         * Text shown in the locationText header.
         */
        public String title;
        /**
         * The defaults keep the view hidden with no selection until a caller fills them in.
         */
        public boolean visible = false;
        public List<GetHotelList.FilterEntity> selectedItems = new ArrayList<>();
    }

    private class DistanceAdapter extends RecyclerView.Adapter {
        private List<GetHotelListFilter.FilterInfoEntity> items = new ArrayList<>();
        private String selectedContent;
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((RecyclerViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        void setItems(List<GetHotelListFilter.FilterInfoEntity> items) {
            // Held by reference, so getItemCount follows the caller's list directly.
            this.items = items;
        }

        void setSelectedContent(String content) {
            selectedContent = content;
        }

        @NonNull
        public RecyclerViewHolder createItemHolder(@NonNull ViewGroup parent, int position) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            ItemHotelListFilterDistanceBinding itemBinding = DataBindingUtil.inflate(mInflater,R.layout.item_hotel_list_filter_distance, parent, false);
            return new RecyclerViewHolder(itemBinding);
        }

        public void bindItem(@NonNull RecyclerViewHolder holder, int position) {
            ItemHotelListFilterDistanceBinding binding = (ItemHotelListFilterDistanceBinding) holder.binding;
            final GetHotelListFilter.FilterInfoEntity info = items.get(position);
            binding.distanceText.setText(info.content);
            //如果选中则设置背景的变化
            binding.distanceText.setTextColor(TextUtils.equals(selectedContent, info.content) ?
                    ContextCompat.getColor(getContext(), R.color.blue) : ContextCompat.getColor(getContext(), R.color.secondary));
            holder.itemView.setBackgroundResource(TextUtils.equals(selectedContent, info.content) ?
                    R.drawable.shap_hotel_price_star_select : R.drawable.shape_hotel_filter_bg);
            //值为"0"且没有选中内容时 设置选中
            if (TextUtils.equals(info.value, "0") && TextUtils.isEmpty(selectedContent)) {
               // Shows the "0" option as chosen when no option text is committed; this only
               // changes the display and does not set selectedData.
               holder.itemView.setBackgroundResource(R.drawable.shap_hotel_price_star_select);
               binding.distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            }
            //设置点击事件
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event label is the distance title, a dash, then the option text.
                    Tracker.trackEvent(getContext(), eventId,getContext().getString(R.string.hotel_list_filter_distance_text) +
                            "-" + info.content);
                    HotelRegion region = new HotelRegion();
                    region.subtitle = info.content;
                    region.code = info.value;
                    // categoryId comes from the entity set by setListData, which is the same value
                    // findMatchingFilter and setDeletionItemObj compare against.
                    region.name = filterEntity.categoryId;
                    // Commits at once and redraws; tempFilterData is not updated here.
                    setFilterData(region);
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
