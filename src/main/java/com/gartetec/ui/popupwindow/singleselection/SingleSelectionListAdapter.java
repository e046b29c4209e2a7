/*
 * Shows text items as a RecyclerView list with one radio button checked at a time. Each row's
 * check comes from comparing its text with a single stored selectedText. A tap stores that row's
 * text, refreshes every row so the earlier choice clears, and reports the position and text to a
 * SelectionListener. When no text is stored, the first row can be shown checked by default.
 */
package com.gartetec.ui.popupwindow.singleselection;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import app.popup.TextItem;

/**
 * 带单选按钮的列表 Adapter
 */
public class SingleSelectionListAdapter extends FreeRecyclerViewAdapter {

    /**
     * When true and selectedText is null or empty, row 0 shows as checked, though selectedText
     * itself stays unset until a tap.
     */
    private boolean allowDefaultSelection = true;
    private String selectedText;
    private int backgroundRes;
    private int textColorRes;


    /**
     * Refreshes every row at once, so the new choice shows right away.
     */
    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        notifyDataSetChanged();
    }

    private SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 点击后的回调
     */
    public interface SelectionListener {
        void onSelected(int index, String name);
    }

    public String getSelectedText() {
        return selectedText;
    }

    /**
     * 在未指定 selectedText 时，是否第一项默认选中
     */
    public void setAllowDefaultSelection(boolean allowDefaultSelection) {
        this.allowDefaultSelection = allowDefaultSelection;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RadioItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_single_selection_list, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        final TextItem textItem = (TextItem) getItem(position);
        final RadioItemViewHolder radioHolder = (RadioItemViewHolder) holder;
        // A value of 0 means unset and leaves the inflated background in place.
        if (backgroundRes > 0) {
            radioHolder.itemView.setBackgroundResource(backgroundRes);
        }
        if (textColorRes > 0) {
            radioHolder.nameView.setTextColor(ContextCompat.getColorStateList(context, textColorRes));
        } else {
            radioHolder.nameView.setTextColor(ContextCompat.getColorStateList(context,
                    R.color.color_primary_selected_blue));
        }
        radioHolder.nameView.setText(textItem.text);
        // Rows are matched by text, so items with equal text are checked together.
        if (!TextUtils.isEmpty(selectedText)) {
            boolean checked = textItem.text.equals(selectedText);
            radioHolder.radioButton.setChecked(checked);
            // Marking the text view selected lets its color state list switch color together with
            // the radio button.
            radioHolder.nameView.setSelected(checked);
        } else {
            // Example: with no stored text and default selection allowed, position 0 is checked
            // and positions 1 and up are cleared. With it disallowed, every row is cleared.
            boolean checked = position == 0 && allowDefaultSelection;
            radioHolder.radioButton.setChecked(checked);
            radioHolder.nameView.setSelected(checked);
        }
        radioHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored before notifying, so the rebind checks this row and unchecks
                // the one chosen before.
                selectedText = textItem.text;
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener runs with the new selectedText already stored.
                    listener.onSelected(position, textItem.text);
                }
                notifyDataSetChanged();
            }
        });
    }

    private static class RadioItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final RadioButton radioButton;

        public RadioItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            radioButton = itemView.findViewById(R.id.radioBtn);
        }
    }

}
