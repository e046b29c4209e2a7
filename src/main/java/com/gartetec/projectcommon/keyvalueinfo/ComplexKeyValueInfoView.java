/*
 * Renders a list of KeyValueGroup entries as stacked rows inside a vertical LinearLayout.
 * setStyledData clears the old views and inflates one row layout per group. The first key and
 * first value go into fixed TextViews of that layout. Each further key or value becomes a new
 * TextView in the row's key or value column. addItemView gives every added view the same width,
 * height, background and spacing rules, and an empty list hides the whole control.
 */
package com.gartetec.projectcommon.keyvalueinfo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.projectcommon.R;

import java.util.List;

/**
 * 复杂key value展示,以下情形使用此控件
 * a:同类型的[key,value]与另一类型的[key,value]内容存在显示关联
 * b:其它情形
 * key节点与value节点之间中横线对齐
 * <p/>
 * 样式如下:
 * ------|----------------------|
 * title |     不含税运费:55      | diver (此为同类型key跨两行时产生)
 * ------|合计金额:80             |
 */
public class ComplexKeyValueInfoView extends LinearLayout {

    /**
     * Each constructor forces vertical orientation, so the rows added by setStyledData stack top
     * to bottom.
     */
    public ComplexKeyValueInfoView(Context context) {
        super(context);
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

    /**
     * 设置key value数据
     *
     * @param dataList 数据
     */
    public void setStyledData(List<KeyValueGroup> dataList) {
        // Old rows are removed first, so a second call replaces the content rather than appending
        // to it.
        removeAllViews();
        // A null list throws here, while an empty list only hides the view.
        if (dataList.size() > 0) {
            setVisibility(VISIBLE);
            int groupCount = dataList.size();
            for (int ii = 0; ii < groupCount; ii++) {
                // Inflating with a null parent drops the XML root's layout params, so addItemView
                // supplies them.
                final View rootView =
                        LayoutInflater.from(getContext()).inflate(R.layout.item_complex_key_value_info, null);
                LinearLayout keyContainer = rootView.findViewById(R.id.ll_key);
                LinearLayout valuesContainer = rootView.findViewById(R.id.ll_value);
                keyContainer.setOrientation(VERTICAL);
                valuesContainer.setOrientation(VERTICAL);
                KeyValueGroup keyValueGroup = dataList.get(ii);
                // A group with no keys or no values adds no row, and its inflated view is
                // discarded.
                if (keyValueGroup.getKeys().size() == 0 || keyValueGroup.getValues().size() == 0) {
                    continue;
                }
                //处理复杂样式制定
                int subKeyCount = keyValueGroup.getKeys().size();
                for (int jj = 0; jj < subKeyCount; jj++) {
                    // Key 0 fills the title view only for the first group. For example, with
                    // groups [A, B] and [C, D], row one shows title A with B in its key column,
                    // while row two shows only D.
                    if (jj == 0) {
                        if (ii == 0) {
                            //只展示第一行带颜色的key
                            final CharSequence keyString = (CharSequence) keyValueGroup.getKeys().get(jj);
                            TextView title = rootView.findViewById(R.id.tv_complex_key);
                            title.setText(keyString);
                        }
                        continue;
                    }
                    // Keys after the first are cast to Spanned, so they must be Spanned objects,
                    // while the first key only needs to be a CharSequence.
                    Spanned keyString = (Spanned) keyValueGroup.getKeys().get(jj);
                    final TextView tvShowKey = new TextView(getContext());
                    tvShowKey.setText(keyString);
                    tvShowKey.setGravity(Gravity.CENTER_VERTICAL);
                    addItemView(keyContainer, tvShowKey, subKeyCount, jj, false);
                }
                int valuesCount = keyValueGroup.getValues().size();
                CharSequence valuesString;
                for (int jj = 0; jj < valuesCount; jj++) {
                    if (jj == 0) {
                        //只展示第一行带颜色的value
                        valuesString = (CharSequence) keyValueGroup.getValues().get(jj);
                        TextView showValues = rootView.findViewById(R.id.tv_complex_value);
                        showValues.setText(valuesString);
                    } else {
                        valuesString = (Spanned) keyValueGroup.getValues().get(jj);
                        final TextView tvShowValue = new TextView(getContext());
                        tvShowValue.setText(valuesString);
                        tvShowValue.setGravity(Gravity.CENTER_VERTICAL);
                        // totalCount is not read for in-group items, so only the position jj
                        // affects spacing here.
                        addItemView(valuesContainer, tvShowValue, subKeyCount, jj, false);
                    }
                }
                // As a group item, the last row (ii == groupCount - 1) gets the bottom-line
                // divider drawable, and every other row gets a plain white background.
                addItemView(this, rootView, groupCount, ii, true);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 添加显示项目
     *
     * @param addView      父容器
     * @param view         子View
     * @param totalCount   数据总数
     * @param itemPosition 当前项所处的位置
     * @param isGroupItem  属否为一组数据
     */
    private void addItemView(LinearLayout addView, View view, int totalCount, int itemPosition, boolean isGroupItem) {
        // Every view is added full width with wrap-content height and a minimum of
        // item_height_small. Group rows get their background from their position, and column items
        // get a white background.
        if (isGroupItem) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (itemPosition == totalCount - 1) {//最后一条,展示整体分割线
                view.setBackgroundResource(R.drawable.bg_item_down_line_normal);
            } else {
                view.setBackgroundResource(R.color.white);
            }
            view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height_small));
            addView.addView(view, params);
        } else {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only items after index 0 get the row_spacing top margin; from setStyledData, jj is
            // always at least 1 here, so every extra key or value is spaced.
            if (itemPosition != 0) {//组内item设置自己的分割线
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.row_spacing), 0, 0);
            }
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.item_height_small));
            addView.addView(view, params);
        }
    }
}
