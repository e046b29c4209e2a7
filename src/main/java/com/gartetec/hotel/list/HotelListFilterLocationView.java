/*
 * Landmark filter panel that turns a POI list into a two-level tree, shows it in a
 * HotelMultiLevelView, and reports the tapped leaf as a HotelSearchItem. setRequestParams and
 * setSelectedItem both clear the tree and then call refreshSelection. That method rebuilds the
 * top-level nodes from items, picks the left selection from the selected item's parentId,
 * recreates the view, expands that node's children and seeds selectedIndexes for both columns.
 * nodeClickListener expands nodes that have deeper levels and reports leaves, adding the left
 * node's id as parentId so a later refresh can restore the same left selection.
 */
package com.gartetec.hotel.list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.databinding.HotelListFilterLocationBinding;
import poi.PoiItemConverter;

import com.gartetec.R;
import com.gartetec.hotel.home.HotelSearchItem;
import com.gartetec.hotel.widget.multiLevel.HotelMultiLevelView;
import com.gartetec.hotel.widget.multiLevel.MultiLevelItem;
import com.gartetec.hotel.widget.multiLevel.MultiLevelNode;
import com.gartetec.webservice.hotelhandler.GetHotelPOI;

import java.util.ArrayList;
import java.util.List;

/*
* 列表筛选中的地标选择;
* */
public class HotelListFilterLocationView extends RelativeLayout {

    private HotelListFilterLocationBinding binding;
    /**
     * Root whose direct children are the left-column entries. refreshSelection only appends
     * children, so every caller clears it first.
     */
    private MultiLevelNode treeRoot = new MultiLevelNode();
    private HotelMultiLevelView multiLevelView;
    private LocationRequestParams requestParams;
    private MultiLevelNode selectedNode;
    private LocationChosenListener chosenListener;
    /**
     * Filled from the POI list in setRequestParams. Until then it is empty, so setSelectedItem
     * builds no nodes and shows nothing.
     */
    private List<MultiLevelItem> items = new ArrayList<>();
    private int selectedIndex;//左边列表选中的位置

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

    public void setSelectedItem(HotelSearchItem selectedItem) {
        // Clearing first stops refreshSelection from adding a second copy of every top-level node.
        treeRoot.clearChildren();
        refreshSelection(selectedItem);
    }

    private void initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_list_filter_location, this,
                true);
    }

    public void setRequestParams(LocationRequestParams requestParams) {
        // A null or empty POI list is ignored, and the previous parameters, listener and tree are
        // kept.
        if (requestParams.poiList == null || requestParams.poiList.isEmpty()) {
            return;
        }
        this.requestParams = requestParams;
        chosenListener = requestParams.chosenListener;
        items = PoiItemConverter.toMultiLevelItems(this.requestParams.poiList);
        treeRoot.clearChildren();
        refreshSelection(requestParams.selectedItem);
    }

    private void refreshSelection(HotelSearchItem selectedItem) {
        // parentId is matched against item ids. A null selection or an id with no match selects
        // the first entry; for example, ids A, B, C with parentId "B" give index 1.
        selectedIndex = selectedItem == null ? 0 : indexOfName(selectedItem.parentId);
        for (int i = 0; i < items.size(); i++) {
            MultiLevelNode node = new MultiLevelNode();
            node.title = items.get(i).name;
            node.data = items.get(i);
            treeRoot.addChild(node);
        }
        // With no top-level nodes, the method stops before any view is created or any index is
        // set.
        if (treeRoot.getChildren().isEmpty()) {
            return;
        }
        selectedNode = (MultiLevelNode) treeRoot.getChildren().get(selectedIndex);
        if (multiLevelView != null) {
            // The old view is removed before its replacement is added, so the container holds only
            // one multi-level view.
            binding.container.removeAllViews();
            multiLevelView = new HotelMultiLevelView(getContext(),
                    treeRoot, nodeClickListener, selectedItem);
        } else {
            multiLevelView = new HotelMultiLevelView(getContext(),
                    treeRoot, nodeClickListener, selectedItem);
        }
        binding.container.addView(multiLevelView);
        //默认设置两侧列表选中的索引;
        if (multiLevelView.selectedIndexes.size() == 0) {
            multiLevelView.selectedIndexes.add(selectedIndex);
        } else {
            multiLevelView.selectedIndexes.set(0, selectedIndex);
        }
        if (selectedNode != null) {
            //加载子节点的数据;
            loadChildren(selectedNode);
            // 展开子节点;
            multiLevelView.expand(selectedNode);
            int secondListSleectIndex = 0;
            // The second-column index is computed only for the top node whose title equals
            // hotel_list_line_text and that has children. It is the first child that has a
            // grandchild whose id equals the selected resourceId, and 0 if none does; for example,
            // a match under child 2 gives 2.
            if (TextUtils.equals(getContext().getString(R.string.hotel_list_line_text),
                    selectedNode.title) && !selectedNode.getChildren().isEmpty()) {
                for (int i = 0; i < selectedNode.getChildren().size(); i++) {
                    boolean isSelected = false;
                    if (((MultiLevelNode) selectedNode.getChildren().get(i)).data instanceof MultiLevelItem) {
                        MultiLevelItem multiLevelItem =
                                (MultiLevelItem) ((MultiLevelNode) selectedNode.getChildren().get(i)).data;
                        if (!multiLevelItem.children.isEmpty()) {
                            for (MultiLevelItem item : multiLevelItem.children) {
                                 if (selectedItem != null && TextUtils
                                        .equals(selectedItem.resourceId, item.id)) {
                                     isSelected = true;
                                     break;
                                 }
                             }
                         }
                     }
                     if (isSelected) {
                         secondListSleectIndex = i;
                        break;
                    }
                }
                // This keeps selectedIndexes[1] in step, adding it when only the left index exists
                // and overwriting it otherwise.
                if (multiLevelView.selectedIndexes.size() == 1) {
                    multiLevelView.selectedIndexes.add(secondListSleectIndex);
                } else if (multiLevelView.selectedIndexes.size() > 1) {
                    multiLevelView.selectedIndexes.set(1, secondListSleectIndex);
                }
            }
        }
    }

    /*
    *加载选中的地标下的子节点数据; 用于右侧的列表显示;
    * */
    private MultiLevelNode loadChildren(MultiLevelNode parent) {
        // Builds the node subtree from the item tree, depth first. Nodes with no data, with data
        // that is not a MultiLevelItem, or with no item children are returned unchanged. Existing
        // children are cleared first, so repeated calls do not duplicate them.
        if (null == parent || null == parent.data) {
            return parent;
        }
        if (!(parent.data instanceof MultiLevelItem)) {
            return parent;
        }
        MultiLevelItem item = (MultiLevelItem) parent.data;
        if (item.children.isEmpty()) {
            return parent;
        }
        if (!parent.getChildren().isEmpty()) {
            parent.getChildren().clear();
        }
        for (MultiLevelItem child : item.children) {
            MultiLevelNode node = new MultiLevelNode();
            node.title = child.name;
            node.data = child;
            node = loadChildren(node);
            parent.addChild(node);
        }
        return parent;
    }

    /**
     * Returns the position of the first item whose id equals the given text, skipping null
     * entries. It returns 0 when items is empty or nothing matches, which cannot be told apart
     * from a match at position 0.
     */
    private int indexOfName(String selectedText) {
        if (null == items || items.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            MultiLevelItem item = items.get(i);
            if (null == item || !TextUtils.equals(selectedText, item.id)) {
                continue;
            }
            return i;
        }
        return 0;
    }

    /**
     * 删除筛选标签时; 将空的定位条件告诉外面;
     */
    public void setDeletionItemObj(DeletionItem deletionItemObj) {
        // Any non-null deletion clears the location filter by sending an empty HotelSearchItem.
        // Its content is not read, and the tree's selection is left as it is.
        if (null != deletionItemObj) {
            if (null != chosenListener) {
                chosenListener.onLocationChosen(new HotelSearchItem());
            }
        }
    }

    public static class LocationRequestParams {
        public List<GetHotelPOI.POIList> poiList = new ArrayList<>();
        public HotelSearchItem selectedItem;
        public LocationChosenListener chosenListener;
    }

    public interface LocationChosenListener {
        /**
         * @param item 返回封装的定位item;
         */
        void onLocationChosen(HotelSearchItem item);
    }


    /*
     * 这里监听listItem的点击时间;
     */
    HotelMultiLevelView.OnNodeClickListener nodeClickListener = new HotelMultiLevelView.OnNodeClickListener() {
        @Override
        public void onNodeClick(MultiLevelNode node) {
            // Nodes with a further level in the view are only expanded. Otherwise, a node whose
            // item has children gets those children loaded and expanded, and a node without
            // children is reported as the chosen location.
            selectedNode = node;
            if (null == selectedNode) {
                return;
            }
            //如果还有下一级;需要展开;
            if ((multiLevelView.getNextLevel(selectedNode)) != null) {
                multiLevelView.expand(selectedNode);//展开node节点;
            } else {
                // Node data is set only to MultiLevelItem instances in this class, so the cast
                // holds for nodes built here.
                MultiLevelItem multiLevelItem = (MultiLevelItem) selectedNode.data;
                if (null != multiLevelItem) {
                    if (!(multiLevelItem.children.isEmpty())
                            && null != multiLevelItem.children) {
                        //选中的节点有子节点;将数据显示在第二层级上;
                        loadChildren(selectedNode);
                        // 展开子节点;
                        multiLevelView.expand(selectedNode);
                    } else {
                        //没有下一级时;告诉外面查询的结果;作为筛选条件
                        HotelSearchItem item = new HotelSearchItem();
                        item.resourceId = multiLevelItem.id;
                        item.name = multiLevelItem.name;
                        item.lat = multiLevelItem.lat;
                        item.lon = multiLevelItem.lon;
                        item.provinceId = multiLevelItem.provinceId;
                        item.provinceName = multiLevelItem.provinceName;
                        item.sectionId = multiLevelItem.sectionId;
                        item.sectionName = multiLevelItem.sectionName;
                        item.cityId = multiLevelItem.cityId;
                        item.cityName = multiLevelItem.cityName;
                        // When at least two column indexes are recorded, parentId is taken from
                        // the left node at selectedIndexes[0]. refreshSelection later uses this id
                        // through indexOfName to restore the left selection.
                        if (multiLevelView.selectedIndexes
                                .size() >= 2) {
                            //找到左侧列表中选中的父节点
                            Object object = ((MultiLevelNode) treeRoot.getChildren()
                                    .get(multiLevelView.selectedIndexes
                                            .get(0)))
                                    .data;
                            if (object instanceof MultiLevelItem) {
                                item.parentId = ((MultiLevelItem) object).id;
                            }
                        }
                        // The listener is set only by setRequestParams, so before that call the
                        // choice is not reported.
                        if (null != chosenListener) {
                            chosenListener.onLocationChosen(item);
                        }
                    }
                }
            }
        }
    };
}
