/*
 * Feeds the left column of a two-column filter picker: rows come from displayEntities, while
 * parentEntities is the full data searched by category id to decide whether a row shows a marker
 * point. The row whose category id matches selectedEntity gets a white background, and the others
 * get the default background. Tapping a row records it as selected and reports its position to an
 * OnPositionSelectListener. The adapter does not redraw itself on a tap, so the highlight moves
 * only when it is rebound.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.webservice.hotelhandler.GetHotelListFilter.FilterEntity;

import app.databinding.ItemHotelListFilterLeftBinding;

import java.util.ArrayList;
import java.util.List;

/**
 *  左侧一级父级筛选项目
 */
public class HotelListMixSelectLeftAdapter extends RecyclerView.Adapter {
    /**
     * Compared by categoryId, not by reference, so an equal entity from a fresh list still
     * matches.
     */
    private FilterEntity selectedEntity;
    /**
     * Both lists are kept by reference; the setters replace them without notifying, so callers
     * refresh the adapter after setting them.
     */
    private List<FilterEntity> parentEntities = new ArrayList<>();
    private List<FilterEntity> displayEntities = new ArrayList<>();
    private Context context;
    private HotelListFilterMixSelectView.OnPositionSelectListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    public HotelListMixSelectLeftAdapter(Context context) {
        this.context = context;
    }
    /*获取选择的item*/
    public FilterEntity getSelectedEntity() {
        return selectedEntity;
    }
    /*设置初始选择的item数据*/
    public void setSelectedEntity(FilterEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }
    /*获取完整数据*/
    public List<FilterEntity> getParentEntities() {
        return parentEntities;
    }
    /*初始化数据*/
    public void setParentEntities(List<FilterEntity> parentEntities) {
        this.parentEntities = parentEntities;
    }
    /*设置显示数据*/
    public void setDisplayEntities(List<FilterEntity> displayEntities) {
        this.displayEntities = displayEntities;
    }
    /*位置选择回调接口*/
    public void setListener(HotelListFilterMixSelectView.OnPositionSelectListener listener) {
        this.listener = listener;
    }
    @NonNull
    public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemHotelListFilterLeftBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_hotel_list_filter_left, parent, false);
        return new RecyclerViewHolder(binding);
    }

    /**
     * 每个item的处理
     *   1.设置item 的数据
     *   2.设置item的背景颜色
     *   3.判断父级item 是否有对应的数据
     *   4.item的点击回调处理
     * @param holder :属于viewHolder对象
     * @param position：数据源对应的索引位置
     */
    public void bindItem(@NonNull RecyclerViewHolder holder, final int position) {
        // Holders with any other binding are left unbound.
        if (holder.binding instanceof ItemHotelListFilterLeftBinding) {
            final ItemHotelListFilterLeftBinding itemBinding = (ItemHotelListFilterLeftBinding) holder.binding;
            final FilterEntity entity = displayEntities.get(position);
            itemBinding.labelText.setText(entity.categoryName);
            holder.itemView.setBackgroundColor(isCategorySelected(entity) ? ContextCompat.getColor(context,R.color.white)
                    : ContextCompat.getColor(context,R.color.bg_default));
            itemBinding.pointImage.setVisibility(hasSelectableFilter(entity) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap changes nothing, not even selectedEntity.
                    if (listener != null) {
                        selectedEntity = entity;
                        listener.onPositionSelected(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return displayEntities.size();
    }

    /**
     * 判断是否有过滤项，用view上的装饰点显示
     *
     * @param entity : 过滤对象
     * @return : 是否有过滤项
     */
    private boolean hasSelectableFilter(@Nullable FilterEntity entity) {
        // Finds the first parent with the same categoryId and a non-empty filterInfoList; the
        // point shows when that list's first element is null or has a value other than "0". For
        // example, a first value of "0" hides the point and "2" shows it. A matching parent with
        // an empty list is passed over and the search goes on, and no match gives false.
        boolean hasFilter = false;
        for (FilterEntity parent : parentEntities) {
            // A null entity makes every pass skip, so the result is false.
            if (entity == null || parent == null || parent.filterInfoList == null) {
                continue;
            }
            if (TextUtils.equals(entity.categoryId, parent.categoryId)) {
                if (parent.filterInfoList.size() > 0) {
                    hasFilter = parent.filterInfoList.get(0) == null || !TextUtils.equals(parent.filterInfoList.get(0).value, "0");
                    return hasFilter;
                }
            }
        }
        return hasFilter;
    }

    /**
     * 判断项目对应的大的标题是否被选中（选中的一行title被标记成白色背景）
     *
     * @param entity 数据对象
     *
     * @return  是否是已经被选择的item
     */
    private boolean isCategorySelected(@Nullable FilterEntity entity) {
        // Null on either side counts as not selected.
        return entity != null && selectedEntity != null && TextUtils.equals(entity.categoryId, selectedEntity.categoryId);
    }
}
