/*
 * Multi-column filter panel that lays out one RecyclerView per tree depth side by side, each
 * listing the children of a node from the level before it. The constructor creates the columns by
 * walking the tree from the root. selectNode later swaps a column's contents, hides the columns
 * after it and follows the remembered selections downward. selectedIndexes holds the highlighted
 * row of each column: row clicks and selectNode write it, and row binding reads it. adapters
 * caches one FilterAdapter per tree node under a key built from its ancestry, and row clicks only
 * report the node to OnItemSelectListener.
 */
package com.gartetec.hotel.widget.multiLevel;

import android.content.Context;
import android.databinding.DataBindingUtil;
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
import android.widget.LinearLayout;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.hotel.keyword.KeyWordItem;

import app.databinding.ItemHotelListFilterRightBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店筛选面板。用于三层数据嵌套，最上层是一级导航(1个)，其子数据表示一级筛选项，该筛选项的子数据表示二级筛选项
 */
public class HotelMultiLevelView extends LinearLayout {

    /**
     * 记录当前条件选中条目的index索引
     */
    @NonNull
    public               List<Integer>                      selectedIndexes = new ArrayList<>();
    /**
     * Columns in depth order: entry k lists the children of a node at depth k+1.
     */
    @NonNull
    private              List<RecyclerView>                 levelViews      = new ArrayList<>();
    /**
     * Keyed by getNodeKey, so a node's list adapter is built once and reused when that node is
     * selected again.
     */
    @NonNull
    private              HashMap<String, RecyclerView.Adapter> adapters        = new HashMap<>();
    private OnItemSelectListener listener;
    /**
     * Default filter that items are compared with to mark the current choice; null turns off that
     * marking and makes the initial line lookup return 0.
     */
    private KeyWordItem          filter;
    /**
     * Number of columns created; addLevels compares depths with it so each depth gets a single
     * column.
     */
    private int                                                    levelCount;

    /**
     * @param root 数据根节点
     * @param provider 条件变化是的回调接口
     * @param filter 默认筛选条件
     */
    public HotelMultiLevelView(Context context,
            TreeNode root,
            OnItemSelectListener provider,
            KeyWordItem filter) {
        // Only the base constructor runs here; the other constructors leave the listener, filter
        // and columns unset.
        this(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        this.filter = filter;
        this.listener = provider;
        addLevels(root);
    }

    public HotelMultiLevelView(Context context) {
        super(context);
    }

    public HotelMultiLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelMultiLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param node 从node节点开始
     */
    private void addLevels(@Nullable TreeNode node) {
        if (node == null) {
            return;
        }
        int childCount = node.getChildren().size();
        for (int i = 0; i < childCount; i++) {
            // 每深入一层添加一个新的标签视图
            if (getDepth(node) > levelCount) {
                // A column is added the first time a node at a new depth is reached; each
                // recursive call goes one depth deeper, so levelCount then equals that depth and
                // later siblings skip this step. E.g. a root whose two children both have children
                // gets columns for the root and its first child only.
                addLevelView(node);
            }

            // Leaves are not visited, so only nodes with children can own a column.
            if (node.getChildren().get(i).getChildren().size() > 0) {
                // 在这里继续递归
                addLevels(node.getChildren().get(i));
            }
        }
    }

    /**
     * 选中节点。点击节点列表中的某一项时调用
     */
    public void selectNode(@NonNull TreeNode node) {
        // Index of the column that will show this node's children; the root uses column 0.
        int index = getDepth(node) - 1;
        //前pos-1项
        //全选恢复默认（都隐藏掉），来满足可能出现的再往小往后树查询的情况
        for (int i = 0; i < levelViews.size(); i++) {
            // Every column from that index on is hidden, emptied and reset to row 0, so deeper
            // lists from an earlier path disappear; the node's own column is shown again below.
            if (i >= index) {
                levelViews.get(i).setVisibility(GONE);
                levelViews.get(i).setAdapter(null);
                selectedIndexes.set(i, 0);
            }
        }
        // 此处说明这一个pos上有节点列表的recycler view了
        if (getLevelView(node) != null) {
            // Reuses the existing column, putting in the cached or a newly created adapter for
            // this node and resizing the column for the node's children.
            RecyclerView view = getLevelView(node);

            RecyclerView.Adapter adapter = getAdapter(node);

            if (adapter == null) {
                adapter = createAdapter(node);
            }
            view.setBackgroundResource(R.drawable.bg_hotel_list_filter_line);

            if (adapter != null) {
                view.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                view.setVisibility(VISIBLE);
            }

            updateLevelLayout(node, view);
        } else {
            // With no column at this depth yet, one is appended; addLevelView also adds the
            // selectedIndexes entry that the set below needs.
            addLevelView(node);
        }

        // 遍历选中节点的子
        if (node.getChildren().size() > 0) {
            // Only a node whose label equals the hotel_list_line_text string and whose data is a
            // FilterItem takes its starting row from the default filter.
            if (TextUtils.equals(getContext().getString(R.string.hotel_list_line_text), node.label)
                    && node.data instanceof FilterItem) {
                // The position found among the FilterItem children is then used as a position
                // among this node's TreeNode children.
                node.selectedIndex = findInitialIndex((FilterItem)node.data);
                selectedIndexes.set(index, node.selectedIndex);
            }

            if (node.getChildren().get(0).getChildren().size() > 0) {
                // Opens the next column on the child at node.selectedIndex (0 unless set), so one
                // call opens a whole path of columns.
                selectNode(node.getChildren().get(node.selectedIndex));
            }
        }
    }

    /**
     * 找到默认选中地铁的index。只支持一条地铁线的情况。
     */
    private int findInitialIndex(@NonNull FilterItem filterItem) {
        // 每条地铁线
        if (!listIsEmpty(filterItem.children)) {
            // Returns the position of the first line holding a station whose title equals
            // filter.resourceId; if the match sits in the third line, 2 is returned.
            for (int i = 0; i < filterItem.children.size(); i++) {
                FilterItem item = filterItem.children.get(i);
                // Null entries and lines without stations are skipped.
                if (item == null || listIsEmpty(item.children)) {
                    continue;
                }
                for (FilterItem station : item.children) {
                    if (station != null && filter != null && TextUtils
                            .equals(filter.resourceId, station.title)) {
                        return i;
                    }
                }
            }
        }
        // Also the result when filter is null or no station matches.
        return 0;
    }

    /**
     * 根节点的深度为1
     */
    private int getDepth(@NonNull TreeNode node) {
        // Counts the node and each ancestor, so a child of the root has depth 2 and its column
        // index is depth minus 1.
        int result = 1;
        while (node.getParent() != null) {
            result++;
            node = node.getParent();
        }
        return result;
    }

    /**
     * 添加新的recyclerView
     */
    private void addLevelView(@NonNull TreeNode node) {
        RecyclerView levelView = new RecyclerView(getContext());
        levelView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Background depends on the column's position: default color, line drawable, then white; a
        // fourth or later column gets none here.
        if (levelViews.size() == 0) {
            levelView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_default));
        } else if (levelViews.size() == 1) {
            levelView.setBackgroundResource(R.drawable.bg_hotel_list_filter_line);
        } else if (levelViews.size() == 2) {
            levelView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        // The adapter keeps node's own children list, not a copy.
        FilterAdapter adapter = new FilterAdapter(node.getChildren());
        levelView.setAdapter(adapter);
        addView(levelView);
        levelViews.add(levelView);
        updateLevelLayout(node, levelView);

        adapters.put(getNodeKey(node), adapter);
        levelCount++;
        // One selection slot per column, starting at row 0.
        selectedIndexes.add(0);
    }

    private void updateLevelLayout(@NonNull TreeNode node, @NonNull RecyclerView levelView) {
        // A node without children leaves the column's layout unchanged.
        if (node.getChildren().size() > 0) {
            // Width is chosen from the first child's data: a FilterItem that has children gets
            // 110dp, a FilterItem leaf gets MATCH_PARENT, and any other data gets 100dp.
            Object nodeData = node.getChildren().get(0).data;
            LinearLayout.LayoutParams params = nodeData instanceof FilterItem ?
                    !listIsEmpty(((FilterItem)nodeData).children) ?
                            /*有两层*/ new LayoutParams(UiUtils.dpToPx(getContext(), 110f),
                            LayoutParams.MATCH_PARENT) :
                            /*有三层*/ new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT) :

                    new LayoutParams(UiUtils.dpToPx(getContext(), 100f), LayoutParams.MATCH_PARENT);

            levelView.setLayoutParams(params);
        }
    }

    private <T> boolean listIsEmpty(@Nullable List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 创建一个新的adapter，并与node关联
     */
    private RecyclerView.Adapter createAdapter(@NonNull TreeNode node) {
        FilterAdapter adapter = new FilterAdapter(node.getChildren());
        adapters.put(getNodeKey(node), adapter);
        return adapter;
    }

    /**
     * 获取{@code node}关联的adapter
     */
    public RecyclerView.Adapter getAdapter(TreeNode node) {
        return adapters.get(getNodeKey(node));
    }

    /**
     * 计算 node 的key,用于adapter的存取
     */
    @NonNull
    private String getNodeKey(@Nullable TreeNode node) {
        // The key joins the indexes from the root down as text; e.g. root index 0, its child 2 and
        // that child's child 1 give "021".
        String key = "";
        if (node != null) {
            key += node.index;
            while (node.getParent() != null) {
                key = node.getParent().index + key;
                node = node.getParent();
            }
        }
        return key;
    }

    /**
     * 获取 node 所在的列表界面
     */
    private RecyclerView getLevelView(@NonNull TreeNode node) {
        // Null when no column exists at that depth yet.
        int index = getDepth(node) - 1;
        return levelViews.size() > index && levelViews.get(index) != null ?
                levelViews.get(index) : null;
    }

    /**
     * 动态设置选中条目
     */
    public interface OnItemSelectListener {

        /**
         * Called with the clicked row's node; the click itself only moves the highlight, and
         * deeper columns open through selectNode.
         */
        void onItemSelected(TreeNode node);
    }

    /**
     * 筛选层 Adapter：负责遍历数据
     */
    private class FilterAdapter extends RecyclerView.Adapter {

        /**
         * Same list object as the tree node's children.
         */
        private ArrayList<TreeNode> items       = new ArrayList<>();
        /**
         * Holder being bound; bindItem and updateItemStyle style through it, so they work only
         * right after onBindViewHolder sets it.
         */
        private ViewHolder          currentHolder;
        /**
         * Set by the first click in this list and never cleared; until then updateItemStyle shows
         * no tick on leaf rows.
         */
        private boolean             hasClicked  = false;

        private int selectedPosition = 0;

        public FilterAdapter(ArrayList<TreeNode> items) {
            this.items = items;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHotelListFilterRightBinding bindingTreeList = DataBindingUtil
                    .inflate(LayoutInflater.from(getContext()), R.layout.item_hotel_list_filter_right,
                            parent, false);
            return new ViewHolder(bindingTreeList.getRoot());
        }

        /**
         * 遍历每个Item的样式
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolder) {
                currentHolder = (ViewHolder) holder;
                final TreeNode node = items.get(position);
                // Hidden first because holders are recycled; bindItem shows it again only for a
                // matching leaf.
                currentHolder.binding.filterPointImage.setVisibility(GONE);

                bindItem(items.get(position).label, position, items.get(position));

                currentHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasClicked = true;
                        //去人为的修改选中的Index
                        if (selectedIndexes.size() > getDepth(node) - 2) {
                            // Slot depth minus 2 is the column holding this row (a depth-2 row
                            // sits in column 0); the size check skips rows whose column has no
                            // slot.
                            selectedIndexes.set(getDepth(node) - 2, position);
                        }
                        //选择某一项的回调
                        listener.onItemSelected(node);

                        // Refreshes the adapter stored for the parent, the list this row sits in,
                        // so the highlight moves to the clicked row.
                        if (getAdapter(node.getParent()) != null) {
                            getAdapter(node.getParent()).notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        /**
         * 遍历每个Item的文字显示样式
         */
        private void bindItem(String desc, int pos, @NonNull final TreeNode node) {

            currentHolder.binding.filterDescText.setText(desc);
            if (selectedIndexes.size() > getDepth(node) - 2) {
                // Styling below runs only when this column has a slot.
                selectedPosition = selectedIndexes.get(getDepth(node) - 2);

                //（左侧Tree的）选中状态
                updateItemStyle(node, selectedPosition == pos);
                //处理item的文字展示
                if (node.data instanceof FilterItem) {
                    final FilterItem filterItem = (FilterItem) node.data;

                    // These rules run after updateItemStyle, so with a default filter they
                    // override its text color and tick for leaf rows.
                    if (filter != null) {
                        // 没有子项时显示选中标记
                        if (listIsEmpty(filterItem.children)) {
                            // A leaf counts as chosen only when its title equals filter.resourceId
                            // and its subtitle equals filter.name.
                            boolean isSelected = TextUtils
                                    .equals(((FilterItem) node.data).title, filter.resourceId) &&
                                    TextUtils
                                            .equals(((FilterItem) node.data).subtitle, filter.name);
                            currentHolder.binding.filterDescText.setTextColor(isSelected ?
                                    ContextCompat.getColor(getContext(), R.color.blue) :
                                    ContextCompat.getColor(getContext(), R.color.secondary));

                            currentHolder.binding.filterPointImage
                                    .setImageResource(R.drawable.btn_tick_on);
                            currentHolder.binding.filterPointImage
                                    .setVisibility(isSelected ? VISIBLE : GONE);
                        }

                        // A FilterItem row whose title equals filter.bizTypeId gets a dot at its
                        // end with 8dp padding; other rows have it cleared, which matters for
                        // recycled holders.
                        boolean isNearBy = TextUtils.equals(((FilterItem) node.data).title, filter.bizTypeId);
                        currentHolder.binding.filterDescText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                isNearBy ? ContextCompat.getDrawable(getContext(), R.drawable.ic_filter_round_dot) : null, null);
                        currentHolder.binding.filterDescText.setCompoundDrawablePadding(isNearBy ? UiUtils.dpToPx(getContext(), 8f) : 0);
                    }
                }
            }
        }

        /**
         * 更新(左侧Tree的)状态
         */
        private void updateItemStyle(@NonNull TreeNode node, boolean isSelected) {
            // Rows of the first column (depth 2) switch between a white and the default
            // background.
            if (getDepth(node) == 2) {
                currentHolder.binding.getRoot()
                        .setBackgroundColor(
                                isSelected ? ContextCompat.getColor(getContext(), R.color.white) :
                                        ContextCompat.getColor(getContext(), R.color.bg_default));

                currentHolder.binding.filterDescText
                        .setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.blue) :
                                ContextCompat.getColor(getContext(), R.color.secondary));

            } else if (node.data instanceof FilterItem) {
                final FilterItem filterItem = (FilterItem) node.data;
                // Rows with children of their own get blue text and the selected line background
                // when selected.
                if (!listIsEmpty(filterItem.children)) {
                    currentHolder.binding.filterDescText
                            .setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.blue) :
                                    ContextCompat.getColor(getContext(), R.color.secondary));
                    currentHolder.binding.getRoot()
                            .setBackgroundResource(
                                    isSelected ? R.drawable.bg_hotel_list_filter_line_selected :
                                            R.drawable.bg_hotel_list_filter_line);
                } else {
                    currentHolder.binding.getRoot()
                            .setBackgroundResource(R.drawable.selector_item_down_line_left_blank);

                    // A leaf row shows the tick only when selected and after a click in this list,
                    // so row 0 is not ticked on first display.
                    currentHolder.binding.filterPointImage
                            .setImageResource(isSelected && hasClicked ? R.drawable.btn_tick_on : 0);
                    currentHolder.binding.filterPointImage
                            .setVisibility(!isSelected || !hasClicked ? GONE : VISIBLE);
                }
            } else {
                // Rows deeper than the first column without FilterItem data change only their
                // background.
                currentHolder.binding.getRoot()
                        .setBackgroundResource(
                                !isSelected ? R.drawable.bg_hotel_list_filter_line : R.drawable.bg_hotel_list_filter_line_selected);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemHotelListFilterRightBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }
}
