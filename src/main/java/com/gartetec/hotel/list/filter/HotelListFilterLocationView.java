/*
 * Builds a drill-down location filter from POI data and reports the chosen location to a listener.
 * setRequestParams turns the POI list into a list of FilterItem via HotelFilterUtils and stores
 * the listener; showSelection then wraps each item in a first-level TreeNode under rootItem, picks
 * the first-level index whose title matches the keyword's bizTypeId, and puts a new
 * HotelMultiLevelView in the layout. Deeper levels are built from FilterItem.children when a node
 * is preselected or tapped. Tapping a node without children packs its fields into a KeyWordItem
 * for the listener. applyFilter reuses the stored list, so it shows nothing until setRequestParams
 * has supplied a non-empty POI list.
 */
package com.gartetec.hotel.list.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.hotel.keyword.KeyWordItem;
import com.gartetec.hotel.list.deletion.DeletionItem;
import com.gartetec.hotel.widget.multiLevel.FilterItem;
import com.gartetec.hotel.widget.multiLevel.HotelMultiLevelView;
import com.gartetec.hotel.widget.multiLevel.TreeNode;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import app.databinding.HotelListFilterLocationBinding;
import app.hotel.HotelFilterUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelListFilterLocationView extends RelativeLayout {

    private HotelListFilterLocationBinding binding;
    /**
     * Node whose children are on display: showSelection sets it to the preselected first-level
     * node, and selectListener sets it to each tapped node.
     */
    private TreeNode selectedItem;

    /**
     * 首级筛选条目集合
     */
    @NonNull
    private TreeNode rootItem = new TreeNode();

    /**
     * Null until the first showSelection that has at least one location; after that, each
     * showSelection swaps in a new instance.
     */
    @Nullable
    private HotelMultiLevelView multiLevelView;

    public interface OnFilterSelectedListener {

        void onFilterSelected(KeyWordItem item);
    }

    public HotelListFilterLocationView(Context context) {
        super(context);
        initBinding();
    }

    public HotelListFilterLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public HotelListFilterLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    /**
     * setRequestParams ignores the whole request when poiList is empty, so in that case the
     * listener is not stored either.
     */
    public static class LocationRequest {

        @Nullable
        public KeyWordItem filterInfo;
        @NonNull
        public List<GetHotelPOI.POIList> poiList = new ArrayList<>();
        public OnFilterSelectedListener listener;

    }

    /**
     * The first level is cleared so that showSelection rebuilds it from the stored location list
     * rather than adding to the old nodes.
     */
    public void applyFilter(KeyWordItem keyword) {
        rootItem.clearChildren();
        showSelection(keyword);
    }

    public void setRequestParams(@NonNull LocationRequest params) {
        // With a null or empty list, nothing changes: the previous listener, location list and
        // view stay as they were.
        if (params.poiList != null && !params.poiList.isEmpty()) {
            callback = params.listener;
            locationList = HotelFilterUtils.buildPoiTree(params.poiList);
            rootItem.clearChildren();
            showSelection(params.filterInfo);
        }
    }

    private void initBinding() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_hotel_list_filter_location,
                this,
                true);
    }

    /**
     * The index of the first-level entry to preselect comes from bizTypeId. For example, with
     * location titles [A, B, C] and bizTypeId "B" the index is 1. A null keyword, or no match,
     * gives 0.
     */
    private void showSelection(@Nullable KeyWordItem filterInfo) {
        int locationIndex = 0;
        if (filterInfo != null) {
            locationIndex = indexOfLocation(filterInfo.bizTypeId);
        }
        for (int i = 0; i < locationList.size(); i++) {
            TreeNode node = new TreeNode();
            node.label = locationList.get(i).subtitle;
            node.data = locationList.get(i);
            rootItem.addChild(node);
        }
        if (!rootItem.getChildren().isEmpty()) {
            // Both callers clear rootItem first, so its children line up with locationList.
            // indexOfLocation returns only 0 or a valid index of that list, so this lookup stays
            // in range.
            selectedItem = rootItem.getChildren().get(locationIndex);
            // The old level view is taken out of the layout before the new one is added, so two
            // views never stack.
            if (multiLevelView != null) {
                binding.locationLayout.removeAllViews();
            }
            multiLevelView = new HotelMultiLevelView(getContext(),
                    rootItem, selectListener, filterInfo);
            binding.locationLayout.addView(multiLevelView);
            // Slot 0 of selectedIndexes holds the first-level index. The slot is appended when the
            // list is empty and overwritten otherwise.
            if (multiLevelView.selectedIndexes.size() == 0) {
                multiLevelView.selectedIndexes.add(locationIndex);
            } else {
                multiLevelView.selectedIndexes.set(0, locationIndex);
            }
            if (selectedItem != null) {
                // The subtree is built before selectNode, so that the level view has children to
                // show for the preselected node.
                loadChildren(selectedItem);
                multiLevelView.selectNode(selectedItem);
                // 2级列表中存在3级列表时, 若选中了3级列表中任意一个选项, 默认选中当前2级列表
                if (TextUtils.equals(getContext().getString(R.string.hotel_list_line_text), selectedItem.label)
                        && !selectedItem.getChildren().isEmpty()) {
                    // Finds the second-level entry to preselect. It is the first second-level item
                    // that has a third-level child whose title equals the keyword's resourceId.
                    // For example, with entries [X with no children, Y with children t1 and t2]
                    // and resourceId "t2", the value is 1. With no match it stays 0.
                    int selectSecond = 0;
                    for (int i = 0; i < selectedItem.getChildren().size(); i++) {
                        if (selectedItem.getChildren().get(i).data instanceof FilterItem) {
                            FilterItem secondLevelItem = (FilterItem) selectedItem.getChildren().get(i).data;
                            if (!secondLevelItem.children.isEmpty()) {
                                boolean stopLoop = false;
                                for (FilterItem thirdLevelItem : secondLevelItem.children) {
                                    if (filterInfo != null && TextUtils.equals(filterInfo.resourceId, thirdLevelItem.title)) {
                                        stopLoop = true;
                                        selectSecond = i;
                                        break;
                                    }
                                }
                                if (stopLoop) {
                                    break;
                                }
                            }
                        }
                    }
                    // Slot 1 holds the second-level index. Slot 0 was filled just above, so the
                    // size is at least 1 here.
                    if (multiLevelView.selectedIndexes.size() == 1) {
                        multiLevelView.selectedIndexes.add(selectSecond);
                    } else if (multiLevelView.selectedIndexes.size() > 1) {
                        multiLevelView.selectedIndexes.set(1, selectSecond);
                    }
                }
            }
        }
    }

    /**
     * 加载下级子条目
     *
     * @param item 父级筛选条目
     */
    @Nullable
    private TreeNode loadChildren(@Nullable TreeNode item) {
        // Recursive: every FilterItem descendant becomes a TreeNode. Existing children are cleared
        // first, so selecting the same node again does not duplicate its subtree. Nodes that carry
        // no FilterItem or have no children are left untouched. Callers ignore the returned node.
        if (item != null && item.data != null && item.data instanceof FilterItem) {
            FilterItem filterItem = (FilterItem) item.data;
            if (!filterItem.children.isEmpty()) {
                if (!item.getChildren().isEmpty()) {
                    item.getChildren().clear();
                }
                for (FilterItem child : filterItem.children) {
                    TreeNode branch = new TreeNode();
                    branch.label = child.subtitle;
                    branch.data = child;
                    loadChildren(branch);
                    item.addChild(branch);
                }
            }
        }
        return item;
    }

    @NonNull
    private List<FilterItem> locationList = new ArrayList<>();

    private OnFilterSelectedListener callback;

    /**
     * Handles each tap. If the level view already has an adapter for the node, the node is just
     * selected. A node whose FilterItem has children gets its subtree built and is then selected.
     * Any other node counts as a final choice.
     */
    @Nullable
    HotelMultiLevelView.OnItemSelectListener selectListener = new HotelMultiLevelView.OnItemSelectListener() {

        @Override
        public void onItemSelected(TreeNode node) {
            selectedItem = node;
            if (selectedItem != null) {
                if (multiLevelView.getAdapter(selectedItem) != null) {
                    multiLevelView.selectNode(selectedItem);
                } else {
                    FilterItem filterItem = (FilterItem) selectedItem.data;
                    if (filterItem != null) {
                        if (!filterItem.children.isEmpty() && filterItem.children != null) {
                            loadChildren(selectedItem);
                            multiLevelView.selectNode(selectedItem);
                        } else {
                            // 点击最后一级列表时, 通过回调通知外部刷新数据
                            KeyWordItem keyWordItem = new KeyWordItem();
                            // The leaf's title becomes resourceId. That is the value showSelection
                            // later compares against third-level titles when it preselects a
                            // second-level entry.
                            keyWordItem.resourceId = filterItem.title;
                            keyWordItem.name = filterItem.subtitle;
                            keyWordItem.lat = filterItem.latitude;
                            keyWordItem.lon = filterItem.longitude;
                            keyWordItem.provinceId = filterItem.extraOne;
                            keyWordItem.provinceName = filterItem.extraTwo;
                            keyWordItem.sectionId = filterItem.extraThree;
                            keyWordItem.sectionName = filterItem.extraFour;
                            keyWordItem.cityId = filterItem.value;
                            keyWordItem.cityName = filterItem.key;
                            // bizTypeId is only set when at least two levels are selected. It is
                            // the title of the chosen first-level entry, which indexOfLocation
                            // matches on the next showSelection.
                            if (multiLevelView.selectedIndexes.size() >= 2) {
                                // 记录所选一级列表项的标识
                                TreeNode treeNode = rootItem.getChildren().get(multiLevelView.selectedIndexes.get(0));
                                Object firstLevelItemData = treeNode.data;
                                if (firstLevelItemData instanceof FilterItem) {
                                    FilterItem item = (FilterItem) firstLevelItemData;
                                    keyWordItem.bizTypeId = item.title;
                                }
                            }
                            if (callback != null) {
                                callback.onFilterSelected(keyWordItem);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Any non-null item sends a fresh, empty KeyWordItem to the listener. Nothing about the item
     * itself is passed on.
     */
    public void setDeletionItemObj(@Nullable DeletionItem item) {
        if (item != null && callback != null) {
            callback.onFilterSelected(new KeyWordItem());
        }
    }

    /**
     * Linear search by title. Both "not found" and an empty list return 0, so an unknown bizTypeId
     * preselects the first location.
     */
    private int indexOfLocation(String bizTypeName) {
        if (locationList != null && !locationList.isEmpty()) {
            for (int i = 0; i < locationList.size(); i++) {
                FilterItem item = locationList.get(i);
                if (item != null && TextUtils.equals(bizTypeName, item.title)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void setStateListener(StatefulLayoutState listener) {
        binding.statefulLayout.setState(listener);
    }

}
