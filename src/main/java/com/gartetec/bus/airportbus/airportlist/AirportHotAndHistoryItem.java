/*
 * A list cell that inflates its own layout into itself and shows a city label above or beside an
 * airport label. bindData fills both labels and marks the cell selected when its site name equals
 * the currently selected one, so a selector background or text colour can highlight it.
 */
package com.gartetec.bus.airportbus.airportlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 输入框下方用于显示历史搜索和热门机场的item
 */
public class AirportHotAndHistoryItem extends LinearLayout {

    private TextView cityTextView;
    private TextView airportTextView;

    /**
     * construct method,only initialize layout.
     *
     * @param context 上下文
     */
    public AirportHotAndHistoryItem(Context context) {
        super(context);
        initView(context);
    }

    public AirportHotAndHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout, so the two lookups below find them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_airport_hot_and_history_gridview, this);
        cityTextView = findViewById(R.id.tv_city);
        airportTextView = findViewById(R.id.tv_airport);
    }

    /**
     * 绑定数据
     *
     * @param siteNameSelected  当前选中的航站楼
     * @param siteShortNameItem 城市名称
     * @param siteNameItem      当前的航站楼item
     */
    public void bindData(String siteNameSelected, String siteShortNameItem, String siteNameItem) {
        // The selected state is updated only when both names are non-empty; otherwise it stays as
        // it was.
        if (!TextUtils.isEmpty(siteNameSelected) && !TextUtils.isEmpty(siteNameItem)) {
            setSelected(siteNameItem.equals(siteNameSelected));
        }
        // An empty or null name leaves the label's existing text untouched rather than clearing
        // it.
        if (!TextUtils.isEmpty(siteNameItem)) {
            airportTextView.setText(siteNameItem);
        }
        if (!TextUtils.isEmpty(siteShortNameItem)) {
            cityTextView.setText(siteShortNameItem);
        }
    }
}
