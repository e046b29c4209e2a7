/*
 * Shows text items as a RecyclerView list with a checkbox per row and records checks in two
 * collections: the names of checked items and the positions of rows tapped into the checked state.
 * Binding reads the name list to set each box. Each row's click listener toggles the box and then
 * writes the result into both collections, so state survives rebinding while the checkbox only
 * mirrors it.
 */
package com.gartetec.ui.popupwindow.multiselection;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import app.popup.TextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 带复选按钮的列表 Adapter
 */
public class MultiSelectionListAdapter extends FreeRecyclerViewAdapter {

    /**
     * Matched against TextItem.text. The adapter keeps the very list it is given, so row taps add
     * to and remove from the caller's list. A null list counts as nothing checked.
     */
    protected List<String> selectedNames = new ArrayList<>();
    /**
     * Filled only by the click listener, so names preset through setSelectedNames add no positions
     * until their rows are tapped.
     */
    protected final CopyOnWriteArrayList<Integer> selectedPositions = new CopyOnWriteArrayList<>();

    /**
     * Stores the reference without refreshing rows, so the boxes show it the next time rows are
     * bound.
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

    private int itemBackgroundRes;
    private int textColorRes;

    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CheckItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_multi_selection_list, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final CheckItemViewHolder checkHolder = (CheckItemViewHolder) holder;
        final TextItem textItem = (TextItem) getItem(position);
        // A value of 0 means unset and skips the call. Otherwise the given drawable replaces the
        // inflated background.
        if (itemBackgroundRes > 0) {
            holder.itemView.setBackgroundResource(itemBackgroundRes);
        }
        if (textColorRes > 0) {
            checkHolder.nameView.setTextColor(ContextCompat.getColorStateList(context, textColorRes));
        } else {
            checkHolder.nameView.setTextColor(ContextCompat.getColorStateList(context,
                    R.color.color_primary_selected_blue));
        }
        checkHolder.nameView.setText(textItem.text);
        // Checks are matched by text, so items with equal text are checked or cleared together. A
        // null or empty list clears the box, which also resets a recycled row.
        if (selectedNames != null && selectedNames.size() > 0) {
            checkHolder.checkBox.setChecked(selectedNames.contains(textItem.text));
        } else {
            checkHolder.checkBox.setChecked(false);
        }
        checkHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list set from outside is replaced here, so the first tap has somewhere to
                // record the name.
                if (selectedNames == null) {
                    selectedNames = new ArrayList<>();
                }
                // The box is toggled first, and its new state decides whether the name is added or
                // removed. The contains check keeps the name list free of duplicates.
                checkHolder.checkBox.toggle();
                if (checkHolder.checkBox.isChecked()) {
                    if (!selectedNames.contains(textItem.text)) {
                        selectedNames.add(textItem.text);
                    }
                } else {
                    selectedNames.remove(textItem.text);
                }

                if (checkHolder.checkBox.isChecked()) {
                    selectedPositions.addIfAbsent(position);
                } else {
                    // The Integer cast selects remove(Object), so the value is removed rather than
                    // an index. For position 3 this drops the entry 3, where remove(3) would drop
                    // the fourth element.
                    selectedPositions.remove((Integer) position);
                }
            }
        });
    }

    private static class CheckItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final CheckBox checkBox;

        public CheckItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

}
