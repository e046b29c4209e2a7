/*
 * Backs a single-select list in which each row shows an item name and a radio button. The
 * selection is held as a name in selectedValue, and every bind compares the row's name against it.
 * A click stores the row's name, redraws all rows and reports the position and name to the
 * listener. When no value is set, row 0 is shown as selected if defaultSelected is true.
 */
package com.gartetec.projectcommon.popupwindow.singleselection;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartetec.androidcommon.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.projectcommon.R;

import selection.SelectableItem;

public class SingleSelectionListAdapter
        extends FreeRecyclerViewAdapter<SelectableItem> {

    /**
     * Zero, the default, keeps the layout's own background; any positive id is applied to every
     * bound row.
     */
    private int backgroundResId;
    private int textColorResId;
    private OnItemSelectedListener listener;
    /**
     * 选中项的名字
     */
    private String selectedValue;

    /**
     * 默认选中第一个
     */
    private boolean defaultSelected = true;

    /**
     * Refreshes every row so the row matching the new name is redrawn as checked at once.
     */
    @SuppressWarnings("unused")
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * Does not refresh, so the change shows only when rows are next bound.
     */
    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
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
                .inflate(R.layout.item_single_selection_list, parent, false);
        return new SingleSelectionViewHolder(itemView);
    }

    @Override
    protected void onBindFreeViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        final SelectableItem item = getItem(position);
        SingleSelectionViewHolder viewHolder = (SingleSelectionViewHolder) holder;

        if (backgroundResId > 0) {
            viewHolder.itemView.setBackgroundResource(backgroundResId);
        }

        if (textColorResId > 0) {
            viewHolder.nameText.setTextColor(ContextCompat.getColorStateList(context, textColorResId));
        } else {
            viewHolder.nameText.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_white));
        }

        viewHolder.nameText.setText(item.name);
        // Matching is by name, so every item whose name equals selectedValue shows checked, and
        // the text is marked selected as well so a selector color can react.
        if (!TextUtils.isEmpty(selectedValue)) {
            boolean isSelected = item.name.equals(selectedValue);
            viewHolder.radioButton.setChecked(isSelected);
            viewHolder.nameText.setSelected(isSelected);
        } else {
            // 默认的时候第一个设为选中
            boolean isSelected = (position == 0 && defaultSelected);
            // Only row 0 is marked, and only while defaultSelected is true; selectedValue stays
            // empty, so getSelectedValue reports nothing until a row is clicked or a value is set.
            viewHolder.radioButton.setChecked(isSelected);
            viewHolder.nameText.setSelected(isSelected);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the name before the refresh lets the rebind uncheck the previous row and
                // check this one.
                selectedValue = item.name;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position, item.name);
                }
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String name);
    }

    private static class SingleSelectionViewHolder
            extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RadioButton radioButton;

        public SingleSelectionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            radioButton = itemView.findViewById(R.id.radioBtn);
        }
    }
}
