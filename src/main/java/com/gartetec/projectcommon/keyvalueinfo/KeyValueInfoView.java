/*
 * Renders a vertical list of label/value rows by inflating one row layout per entry. Each row is
 * styled either as a divider-backed, full-height item or as a compact white item. One entry point
 * takes plain KeyValue strings; the other takes KeyValueItem data and passes both fields through
 * SpannedTextBuilder. Both clear earlier rows first and hide the whole view when the list is
 * empty. setData is the no-divider shortcut for the plain form.
 */
package com.gartetec.projectcommon.keyvalueinfo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.text.SpannedTextBuilder;
import com.gartetec.ui.utils.KeyValue;
import com.gartetec.projectcommon.R;

import java.util.List;

/**
 * 提供key-value形式的信息展示,左侧key,右侧value
 */
public class KeyValueInfoView extends LinearLayout {

    /**
     * Each constructor forces vertical orientation so the rows stack from top to bottom.
     */
    public KeyValueInfoView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public KeyValueInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public KeyValueInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置数据
     */
    public void setData(List<KeyValue<String>> kvList) {
        showKeyValues(kvList, false);
    }

    /**
     * kvList是key-value的列表
     * divider决定每一项是否使用带分割线的背景
     */
    public void showKeyValues(List<KeyValue<String>> kvList, boolean divider) {
        // Old rows are removed on every call, so repeated calls replace the list instead of
        // appending to it.
        removeAllViews();
        // An empty list sets GONE, so the view takes no layout space at all.
        if (kvList.size() > 0) {
            setVisibility(VISIBLE);

            // 每一项子元素内容都设置好后，根据divider设置背景样式
            int kvSize = kvList.size();
            for (int kvIndex = 0; kvIndex < kvSize; kvIndex++) {

                // Inflated with a null parent; decorateItem supplies the layout params when it
                // adds the row.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key_value_info, null);
                TextView keyView = view.findViewById(R.id.tv_key);
                TextView valueView = view.findViewById(R.id.tv_value);
                KeyValue<String> kv = kvList.get(kvIndex);
                // A row whose value text is empty is dropped: its inflated view is never added to
                // this layout.
                if (!TextUtils.isEmpty(kv.value.toString())) {
                    keyView.setText(kv.key);
                    valueView.setText(kv.value.toString());
                    decorateItem(view, kvSize, kvIndex, divider);
                }

            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Same as showKeyValues, but key and value go through SpannedTextBuilder so they can carry
     * styled text.
     */
    public void showKeyValueItems(List<KeyValueItem> kvList, boolean divider) {
        removeAllViews();
        if (kvList.size() > 0) {
            setVisibility(VISIBLE);

            // 每一项子元素内容都设置好后，根据divider设置背景样式
            int kvSize = kvList.size();
            for (int kvIndex = 0; kvIndex < kvSize; kvIndex++) {

                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_key_value_info, null);
                TextView keyView = view.findViewById(R.id.tv_key);
                TextView valueView = view.findViewById(R.id.tv_value);
                KeyValueItem kv = kvList.get(kvIndex);
                // toString is used here only to test for emptiness. SpannedTextBuilder receives
                // the raw key and value objects.
                if (!TextUtils.isEmpty(kv.value.toString())) {
                    keyView.setText(new SpannedTextBuilder(kv.key).build());
                    valueView.setText(new SpannedTextBuilder(kv.value).build());
                    decorateItem(view, kvSize, kvIndex, divider);
                }

            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Adds the row at full width with wrapped height. With divider, the row at position arraySize
     * - 1 gets the bottom-line background, every other row gets the left-blank one, and each row
     * gets the item_height minimum. Without divider, every row is white with the item_height_small
     * minimum. Example: three items with divider give left-blank, left-blank, down-line.
     */
    private void decorateItem(View v, int arraySize, int position, boolean divider) {
        //两种风格：带分割线的背景，或者白色背景
        if (divider) {
            LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (position == arraySize - 1) {
                v.setBackgroundResource(R.drawable.bg_item_down_line_normal);
            } else {
                v.setBackgroundResource(R.drawable.bg_item_left_blank_normal);
            }
            v.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height));
            addView(v, layoutParams);
        } else {
            LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            v.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height_small));
            addView(v, layoutParams);
        }
    }
}
