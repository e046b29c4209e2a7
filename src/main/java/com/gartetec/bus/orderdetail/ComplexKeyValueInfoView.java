/*
 * Renders a list of SpannedKeyValueList items as stacked rows in a vertical layout, one inflated
 * item_complex_key_value_info row per non-empty item. setStyledData rebuilds all rows on each
 * call. The first key and first value of an item go into the row's fixed complex key and value
 * texts, further pairs become extra TextViews in the row's key and value columns, and a pair whose
 * key reads "extra_passenger_type" shows a child or adult icon instead. addItemView applies
 * backgrounds, minimum heights and spacing, giving the last shown row its own background and no
 * bottom line, and an empty list hides the whole view.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.ui.keyvalueinfo.SpannedKeyValueList;

import java.util.List;

/**
 * 复杂键值信息View
 */
public class ComplexKeyValueInfoView extends LinearLayout {

    public ComplexKeyValueInfoView(Context context) {
        super(context);
        // Rows are stacked with addView, so each constructor sets vertical orientation.
        setOrientation(VERTICAL);
    }

    public ComplexKeyValueInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ComplexKeyValueInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setStyledData(@NonNull List<SpannedKeyValueList> keyValueList) {
        // Old rows are removed first, so a second call replaces the content instead of appending
        // to it.
        removeAllViews();
        if (keyValueList.size() > 0) {
            setVisibility(VISIBLE);
            int itemSize = keyValueList.size();
            int lastShown = itemSize - 1;
            // Walks back from the end past items with empty keys or values to find the last row
            // that will be shown; it stops at 0, so item 0 counts as last even when it is empty.
            // For example, with three items where item 2 has no values, lastShown is 1.
            while (lastShown > 0 && (keyValueList.get(lastShown).getKeys().size() == 0
                    || keyValueList.get(lastShown).getValues().size() == 0)) {
                lastShown--;
            }
            for (int i = 0; i < itemSize; i++) {

                // Inflated with a null parent, so the row's layout params come from addItemView
                // and not from the row layout's root.
                View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_complex_key_value_info, null);
                View bottomLineView = rowView.findViewById(R.id.view_bottom_line);
                bottomLineView.setVisibility(i == lastShown ? GONE : VISIBLE);
                LinearLayout keyLayout = rowView.findViewById(R.id.ll_key);
                keyLayout.setOrientation(VERTICAL);
                LinearLayout valueLayout = rowView.findViewById(R.id.ll_value);
                valueLayout.setOrientation(VERTICAL);
                SpannedKeyValueList itemKeyValuList = keyValueList.get(i);
                // An item with no keys or no values is skipped after inflation, so its row is
                // never added.
                if (itemKeyValuList.getKeys().size() == 0 || itemKeyValuList.getValues().size() == 0) {
                    continue;
                }
                int keyCount = itemKeyValuList.getKeys().size();
                for (int j = 0; j < keyCount; j++) {
                    //复杂keyValue首行
                    Spanned key = null;
                    if (j == 0) {
                        TextView complexKeyTextView = rowView.findViewById(R.id.tv_complex_key);
                        // Only the first item's row shows its first key; later rows leave the key
                        // cell blank, so that key labels the whole group.
                        if (i == 0) {
                            key = itemKeyValuList.getKeys().get(j);
                            complexKeyTextView.setText(key);
                        } else {//非首行
                            complexKeyTextView.setText("");
                        }
                    } else {// 非首个key
                        // This key marks a flag pair: its value picks the icon and no key text is
                        // added for it.
                        if ("extra_passenger_type".equals(itemKeyValuList.getKeys().get(j).toString())) {
                            ImageView type = rowView.findViewById(R.id.iv_passenger_type);
                            type.setVisibility(VISIBLE);
                            // A value that parses to 1 selects the child icon; any other parsed
                            // value selects the adult icon.
                            if (1 == JsonUtils.parseInt(itemKeyValuList.getValues().get(j).toString())) {
                                type.setImageResource(R.drawable.ic_child_ticket_bus);
                            } else {
                                type.setImageResource(R.drawable.ic_adult_ticket_bus);
                            }
                        } else {
                            key = itemKeyValuList.getKeys().get(j);
                            TextView keyTextView = new TextView(getContext());
                            keyTextView.setText(key);
                            keyTextView.setGravity(Gravity.CENTER_VERTICAL);
                            addItemView(keyLayout, keyTextView, keyCount, j, false);
                        }
                    }
                }
                int valueCount = itemKeyValuList.getValues().size();
                for (int k = 0; k < valueCount; k++) {
                    if (k == 0) {
                        TextView complexValueTextView = rowView.findViewById(R.id.tv_complex_value);
                        complexValueTextView.setText(itemKeyValuList.getValues().get(k));
                    } else {// 非首个value
                        // Keys are read at each value index, so an item needs at least as many
                        // keys as values; this repeats the flag check from the key loop and sets
                        // the same icon.
                        if ("extra_passenger_type".equals(itemKeyValuList.getKeys().get(k).toString())) {
                            ImageView type = rowView.findViewById(R.id.iv_passenger_type);
                            type.setVisibility(VISIBLE);
                            if (1 == JsonUtils.parseInt(itemKeyValuList.getValues().get(k).toString())) {
                                type.setImageResource(R.drawable.ic_child_ticket_bus);
                            } else {
                                type.setImageResource(R.drawable.ic_adult_ticket_bus);
                            }
                        } else {
                            Spanned value = itemKeyValuList.getValues().get(k);
                            TextView valueTextView = new TextView(getContext());
                            valueTextView.setText(value);
                            valueTextView.setGravity(Gravity.CENTER_VERTICAL);
                            // Index k decides the spacing, giving every value after the first a
                            // bottom margin.
                            addItemView(valueLayout, valueTextView, keyCount, k, false);
                        }
                    }
                }
                // Passing lastShown + 1 as the size makes the row at index lastShown the one
                // addItemView treats as last.
                addItemView(this, rowView, lastShown + 1, i, true);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void addItemView(@NonNull LinearLayout parentView, @NonNull View childView, int size, int index, boolean topLevel) {
        if (topLevel) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The last row gets the bg_bus_order_detail_info drawable and other rows the plain
            // bg_expanded color; both get the same minimum height.
            if (index == (size - 1)) {
                childView.setBackgroundResource(R.drawable.bg_bus_order_detail_info);
                childView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.small_icon_padding));
                parentView.addView(childView, layoutParams);
            } else {
                childView.setBackgroundResource(R.color.bg_expanded);
                childView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.small_icon_padding));
                parentView.addView(childView, layoutParams);
            }
        } else {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each key or value line after the first gets a bottom margin of warning_line_space to
            // space lines within a column.
            if (index != 0) {
                layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.warning_line_space));
            }
            childView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_expanded));
            childView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height_small));
            parentView.addView(childView, layoutParams);
        }

    }
}
