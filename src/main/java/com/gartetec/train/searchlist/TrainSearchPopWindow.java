/*
 * A bottom-sliding popup that lists train categories, each with checkbox items in a two-column
 * grid, so the user can tick items and then confirm, cancel or reset. setData loads a deep copy of
 * the caller's selection and a copy of the category list. Ticks change only the popup's own map,
 * keyed by categoryId, and no key is left with an empty list. Confirm sends that map to the
 * listener along with whether it holds anything. Cancel sends back the hasSelection flag set by
 * setData, setHasSelection or the last confirm. Reset clears the working map and tells the
 * listener nothing until confirm.
 */
package com.gartetec.train.searchlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.popup.BottomSlidePopupWindow;
import app.util.UiUtils;
import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.ui.GridWrapLayout;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.train.trainno.TrainList;

import util.input.InputUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainSearchPopWindow extends BottomSlidePopupWindow{

    private Context mContext;

    /**
     * May be null; confirm and cancel then only close the popup.
     */
    private FilterListener listener;
    // 车次属性列表
    @NonNull
    private List<TrainList.Category> categories = new ArrayList<>();
    // 保存选中的车次属性
    @NonNull
    private Map<String, List<TrainList.CategoryItem>> selectedItems = new HashMap<>();
    private CategoryAdapter categoryAdapter;

    /**
     * Tells whether a selection was in force when the popup was loaded or last confirmed; cancel
     * reports it unchanged.
     */
    private boolean hasSelection = false;

    public TrainSearchPopWindow(Context context) {
        super(context);
        initView(context);
        // Assigned after initView, but the initView listeners read mContext only on a click or
        // when rows are bound, so it is set by then.
        mContext = context;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_train_search_list_pop, null);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        Button btReset = view.findViewById(R.id.bt_reset);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the popup's copy. The caller's map is kept because setData
                // deep-copies it, and the listener hears of the change only on confirm.
                selectedItems.clear();
                categoryAdapter.notifyDataSetChanged();
                Tracker.trackEvent(mContext, TrainSearchListActivity.EVENT_TAG,"chongzhi");
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, TrainSearchListActivity.EVENT_TAG,"queding");
                if (listener != null) {
                    // Recomputed from the working map at confirm time, so after a reset with no
                    // ticks the listener gets false.
                    if (!selectedItems.isEmpty()) {
                        hasSelection = true;
                    } else {
                        hasSelection = false;
                    }
                    // Passes the working map itself together with whether any category is in it.
                    listener.onConfirm(selectedItems, hasSelection);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the selection state from before this popup's edits, so the caller
                    // can keep its previous filters.
                    listener.onCancel(hasSelection);
                }
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setData(@NonNull List<TrainList.Category> categories,@NonNull Map<String, List<TrainList.CategoryItem>> selectedItems){
        // The empty map is set first so that if deepCopy throws, the popup opens with no ticks.
        // hasSelection still reflects the caller's map in that case.
        this.selectedItems = new HashMap<>();
        hasSelection = !selectedItems.isEmpty();

        try {
            // Working on a copy keeps ticks made here out of the caller's map until confirm hands
            // the copy over.
            this.selectedItems = InputUtils.deepCopy(selectedItems);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        this.categories.clear();
        // The list is copied, so later changes to the caller's list do not reach the adapter; the
        // clear above only empties the previous copy.
        this.categories = new ArrayList<>(categories);

        this.categoryAdapter.replaceItems(this.categories);
        this.categoryAdapter.notifyDataSetChanged();
    }

    public interface FilterListener{
        //取消
        void onCancel(boolean selected);

        //确定
        void onConfirm(Map<String, List<TrainList.CategoryItem>> selectItemMap, boolean selected);
    }

    class CategoryAdapter extends FreeRecyclerViewAdapter {

        @Override
        @NonNull
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Only view type 0 is built, as a category row; any other type throws.
            switch (viewType) {
                case 0:
                    return new CategoryViewHolder(LayoutInflater.from(mContext)
                            .inflate(R.layout.item_train_category, parent, false));
            }
            throw new RuntimeException("unknown viewType " + viewType);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof CategoryViewHolder) {
                final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
                final TrainList.Category category = (TrainList.Category) getItem(position);
                List<TrainList.CategoryItem> items = category.traincategoryItems;
                holder.titleView.setText(category.categoryName);
                // Recycled holders still hold the previous category's checkbox rows, so they are
                // removed before one row is added for each item.
                holder.itemContainer.removeAllViews();
                for (final TrainList.CategoryItem item : items) {
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_train_checkbox, null);
                    final CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                    TextView itemNameView = itemView.findViewById(R.id.tv_value);
                    itemNameView.setText(item.itemName);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row click toggles the checkbox first, then brings the map in line
                            // with its new state.
                            checkBox.toggle();
                            List<TrainList.CategoryItem> selectedItemList = selectedItems.get(category.categoryId);
                            if (checkBox.isChecked()) {
                                // contains depends on CategoryItem equality, so an item already in
                                // the list is not added twice; a new list is made when the
                                // category has none yet.
                                if (selectedItemList == null || !selectedItemList.contains(item)) {
                                    if (selectedItemList != null) {
                                        selectedItemList.add(item);
                                    } else {
                                        selectedItemList = new ArrayList<>();
                                        selectedItemList.add(item);
                                    }
                                }
                            } else {
                                if (selectedItemList != null && selectedItemList.contains(item)) {
                                    selectedItemList.remove(item);
                                }
                            }
                            // The put and then the remove keep the rule that each key maps to a
                            // non-empty list, so an empty map means nothing is ticked; for example
                            // unticking the last item of a category removes its key.
                            selectedItems.put(category.categoryId, selectedItemList);
                            if (selectedItemList == null || selectedItemList.size() == 0) {
                                //移除keyset
                                selectedItems.remove(category.categoryId);
                            }
                        }
                    });
                    // The starting tick comes from the working map each time the row is bound, so
                    // a reset followed by notifyDataSetChanged shows every box unticked.
                    checkBox.setChecked(isItemSelected(category.categoryId, item));
                    holder.itemContainer.addView(itemView);
                }
            }
        }

        private boolean isItemSelected(String categoryId, TrainList.CategoryItem item) {
            List<TrainList.CategoryItem> items = selectedItems.get(categoryId);
            return items != null && items.contains(item);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        GridWrapLayout itemContainer;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_title);
            itemContainer = (GridWrapLayout) UiUtils.findRequiredView(itemView, R.id.customContainer);
            // Category items are laid out two per row.
            itemContainer.setColumns(2);
        }
    }
}
