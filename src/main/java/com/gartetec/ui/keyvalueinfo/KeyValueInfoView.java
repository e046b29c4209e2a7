/*
 * Shows a vertical list of key/value rows, one inflated row per entry whose value is non-empty,
 * filled from either plain strings or Spanned text. setData and both bind methods clear the old
 * rows first, hide the view when the list has no entries, and pass each filled row to addItemView.
 * addItemView picks the row's background and minimum height from the divider flag. Each bind
 * rebuilds every row from scratch, so a later call replaces the earlier rows rather than appending
 * to them.
 */
package com.gartetec.ui.keyvalueinfo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.SpannedTextBuilder;
import com.gartetec.R;
import com.gartetec.ui.utils.KeyValue;

import java.util.List;

/**
 * 详情数据View
 */
public class KeyValueInfoView extends LinearLayout {

    public KeyValueInfoView(Context context) {
        super(context);
        // Each constructor sets vertical orientation after super has read the XML attributes, so
        // rows always stack top to bottom whatever orientation the layout declares.
        setOrientation(LinearLayout.VERTICAL);
    }

    public KeyValueInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public KeyValueInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(List<KeyValue<String>> keyValues) {
        // Plain string pairs bound this way never get dividers, so every row has the white
        // background and the small item height.
        bindKeyValues(keyValues, false);
    }

    /**
     * 绑定数据，数据为空自动隐藏
     */
    public void bindKeyValues(List<KeyValue<String>> keyValues, boolean needDivider) {
        // Old rows are removed before the size check, so an empty list also leaves no stale rows
        // behind the hidden view; the list itself must not be null.
        removeAllViews();
        if (keyValues.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        final int size = keyValues.size();
        for (int index = 0; index < size; index++) {
            // The row is inflated without a parent, so its layout params come from addItemView
            // rather than from the root of the row layout.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_key_value_info, null);
            TextView tv_key = root.findViewById(R.id.tv_key);
            TextView tvValue = root.findViewById(R.id.tv_value);
            KeyValue<String> keyValue = keyValues.get(index);
            // An entry whose value is null or empty is skipped along with its key, and no row is
            // added for it.
            if (!TextUtils.isEmpty(keyValue.value)) {
                tv_key.setText(keyValue.key);
                tvValue.setText(keyValue.value);
                // The full list size and the entry's own index are passed so addItemView can tell
                // whether this entry is the last one in the list.
                addItemView(root, size, index, needDivider);
            }
        }
    }

    /**
     * 绑定数据，数据为空自动隐藏
     */
    public void bindSpannedKeyValues(List<SpannedKeyValue> keyValues, boolean needDivider) {
        removeAllViews();
        if (keyValues.size() > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }

        final int size = keyValues.size();
        for (int index = 0; index < size; index++) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_key_value_info, null);
            TextView tv_key = root.findViewById(R.id.tv_key);
            TextView tvValue = root.findViewById(R.id.tv_value);
            SpannedKeyValue keyValue = keyValues.get(index);
            // The value is tested through toString(), so a Spanned holding no characters counts as
            // empty and its row is skipped.
            if (!TextUtils.isEmpty(keyValue.value.toString())) {
                // Unlike the plain-string path, both key and value go through SpannedTextBuilder
                // before being shown.
                tv_key.setText(new SpannedTextBuilder(keyValue.key).build());
                tvValue.setText(new SpannedTextBuilder(keyValue.value).build());
                addItemView(root, size, index, needDivider);
            }
        }
    }

    /**
     * 添加子view
     */
    private void addItemView(View view, int size, int index, boolean needDivider) {
        // With dividers, the last index gets the down-line background and every other index the
        // left-blank background, all at the regular item height; for example size 3 gives
        // left-blank to indexes 0 and 1 and down-line to 2. Without dividers each row is white at
        // the smaller item height.
        if (needDivider) {
            // Rows span the full width and wrap their content; the minimum height set below keeps
            // short rows from shrinking under the item height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (index == size - 1) {
                view.setBackgroundResource(R.drawable.bg_item_down_line_normal);
            } else {
                view.setBackgroundResource(R.drawable.bg_item_left_blank_normal);
            }
            view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height));
            addView(view, lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height_small));
            addView(view, lp);
        }
    }

}
