/*
 * Keeps the removable filter items for each category position, built from HotelRegion lists, so a
 * no-result view can drop them one at a time. setCategoryItems fills a category and stamps each
 * item with this manager, getAllItems flattens every category into one new list, and removeItem
 * deletes one match and then tells the registered DeletionListener. The map is a
 * ConcurrentHashMap, but the lists inside it are plain ArrayLists.
 */
package com.gartetec.hotel.list.deletion;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartetec.hotel.list.HotelRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 酒店条件删除逻辑统一管理类
 */
public class DeletionManager {
    /**
     * 酒店筛选条件 map
     * key: 筛选条件位置
     * value: 筛选条目
     */
    @NonNull private ConcurrentHashMap<Integer, List<DeletionItem>> itemsByCategory = new ConcurrentHashMap<>();

    /**
     * 删除通知的监听器
     */
    private DeletionListener listener;
    public void setListener(DeletionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置删除选项
     * @param categoryKey 所属索引
     * @param regionList 索引对应的集合
     */
    public void setCategoryItems(int categoryKey, @Nullable List<HotelRegion> regionList) {
        // A null list leaves the category's current items as they are, while an empty list
        // replaces them with an empty one.
        if (regionList == null) {
            return;
        }
        List<DeletionItem> items = new ArrayList<>();
        for (HotelRegion hotelRegion : regionList) {
            if (hotelRegion == null) {
                continue;
            }
            DeletionItem deletionItem = new DeletionItem();
            deletionItem.categoryKey = categoryKey;
            deletionItem.categoryId = hotelRegion.name;
            deletionItem.content = hotelRegion.subtitle;
            deletionItem.value = hotelRegion.code;
            // Back-reference the delete handler uses to call removeItem on the owning manager.
            deletionItem.manager = this;
            items.add(deletionItem);
        }

        if (!itemsByCategory.containsKey(categoryKey)) {
            itemsByCategory.put(categoryKey, items);
        } else {
            // The previous list is emptied before it is replaced, so any holder of that list also
            // sees it empty.
            itemsByCategory.get(categoryKey).clear();
            itemsByCategory.put(categoryKey, items);
        }
    }

    /**
     * 清除特定index的条件（仅处理索引2）
     * @param categoryKey 所属索引
     */
    public void clearCategory(int categoryKey) {
        if (categoryKey != 2) {
            return;
        }
        // The key stays in the map with an empty list, so getAllItems simply adds nothing for it.
        if (itemsByCategory.containsKey(categoryKey)) {
            itemsByCategory.get(categoryKey).clear();
        }
    }

    /**
     * 输出所有的选项集合
     * @return 选项的集合
     */
    @NonNull
    public List<DeletionItem> getAllItems() {
        List<DeletionItem> allItems = new ArrayList<>();
        // Order follows ConcurrentHashMap key iteration, not the numeric order of the category
        // keys.
        for (Integer key : itemsByCategory.keySet()) {
            allItems.addAll(itemsByCategory.get(key));
        }
        return allItems;
    }

    /**
     * 移除item
     * @param item 移除的选项
     */
    public void removeItem(@Nullable DeletionItem item) {
        if (item == null) {
            return;
        }
        List<DeletionItem> items = itemsByCategory.get(item.categoryKey);
        if (items != null && !items.isEmpty()) {
            for (DeletionItem deletionItem : items) {
                if (deletionItem == null) {
                    continue;
                }
                // Matches on categoryId and value only, not content, and removes only the first
                // match. The break right after removal keeps the ArrayList iterator from throwing
                // ConcurrentModificationException.
                if (TextUtils.equals(deletionItem.categoryId, item.categoryId) && TextUtils.equals(deletionItem.value, item.value)) {
                    items.remove(deletionItem);
                    break;
                }
            }
        }
        // The listener is told even when no item matched or the category had no list.
        listener.onItemRemoved(item);
    }

    /**
     * 删除条件的监听器
     */
    public interface DeletionListener {
        void onItemRemoved(DeletionItem deletedConditionItem);
    }


}
