/*
 * Backs a multi-select list in which each row shows an item name with a check box, and clicking
 * anywhere on the row toggles the box. The chosen names are kept in selectedNames and are what
 * decide the checked state each time a row is bound. The positions clicked are recorded separately
 * in selectedPositions, which is updated on click but never read during binding. Background and
 * text color can be overridden by resource ids set before binding.
 */
package com.gartetec.projectcommon.popupwindow.multiselection;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.projectcommon.R;

import selection.SelectableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiSelectionListAdapter
        extends FreeRecyclerViewAdapter<SelectableItem> {

    /**
     * Zero, the default, keeps the layout's own background; any positive id is applied to every
     * bound row.
     */
    private int backgroundResId;
    private int textColorResId;
    /**
     * 已选的资源，添加到此list，并保存
     */
    protected List<String> selectedNames = new ArrayList<>();

    /**
     * 已选的位置
     */
    protected CopyOnWriteArrayList<Integer> selectedPositions = new CopyOnWriteArrayList<>();

    /**
     * Keeps the caller's list itself, so later clicks add to and remove from that same list; null
     * is accepted because the click handler creates a new list on first use.
     */
    public void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames;
    }

    public List<String> getSelectedNames() {
        return selectedNames;
    }

    public CopyOnWriteArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFreeViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_selection_list, parent, false);
        return new MultiSelectionViewHolder(itemView);
    }

    @Override
    protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final MultiSelectionViewHolder viewHolder = (MultiSelectionViewHolder) holder;
        final SelectableItem item = getItem(position);

        if (backgroundResId > 0) {
            holder.itemView.setBackgroundResource(backgroundResId);
        }

        if (textColorResId > 0) {
            viewHolder.nameText.setTextColor(ContextCompat.getColorStateList(context, textColorResId));
        } else {
            viewHolder.nameText.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_white));
        }
        viewHolder.nameText.setText(item.name);

        // The checked state is set on every bind so a recycled row never keeps a stale mark, and
        // every item whose name is in the list shows checked, including items that share a name.
        if (selectedNames != null && selectedNames.size() > 0) {
            viewHolder.checkBox.setChecked(selectedNames.contains(item.name));
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedNames == null) {
                    selectedNames = new ArrayList<>();
                }
                // Toggling first and then reading isChecked lets one handler both select and
                // unselect: an unchecked row becomes checked and its name is added once, while a
                // checked row becomes unchecked and its name is removed.
                viewHolder.checkBox.toggle();
                if (viewHolder.checkBox.isChecked()) {
                    // 选中并且没有重复的资源，则加入
                    if (!selectedNames.contains(item.name)) {
                        selectedNames.add(item.name);
                    }
                } else {
                    selectedNames.remove(item.name);
                }
                if (viewHolder.checkBox.isChecked()) {
                    // 选中并且没有重复的资源，则加入
                    selectedPositions.addIfAbsent(position);
                } else {
                    // Boxing makes remove match the value instead of treating the int as an index;
                    // with [5, 3] and position 3 it removes the element 3 rather than asking for a
                    // fourth element that does not exist.
                    selectedPositions.remove(new Integer(position));
                }
            }
        });
    }

    private static class MultiSelectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public CheckBox checkBox;

        public MultiSelectionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
