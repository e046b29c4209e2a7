/*
 * Compound view used as one cell of the airport-bus hot and history grids, inflating its layout
 * into itself. bind fills in the city and airport short name, and marks the cell selected when the
 * short name equals the currently selected site.
 */
package com.gartetec.hybrid.ui.airportbus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * 机场巴士 热门城市 & 历史城市 条目
 */
public class AirportHotAndHistoryItem extends LinearLayout {

    /**
     * Filled by initView, which both constructors call, so neither field is null after
     * construction.
     */
    private TextView cityText;
    private TextView airportText;

    public AirportHotAndHistoryItem(Context context) {
        super(context);
        initView(context);
    }

    public AirportHotAndHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_airport_hot_and_history_gridview, this);
        cityText = findViewById(R.id.tv_city);
        airportText = findViewById(R.id.tv_airport);
    }

    /**
     * 绑定数据
     *
     * @param selectSite           选择的站点
     * @param airportCity          城市
     * @param airportSiteShortName 站点名
     */
    public void bind(String selectSite, String airportCity, @NonNull String airportSiteShortName) {
        // Selection changes only when both names are non-empty; otherwise the view keeps its
        // current selected state, which is false for a newly created cell.
        if (!TextUtils.isEmpty(selectSite) && !TextUtils.isEmpty(airportSiteShortName)) {
            if (airportSiteShortName.equals(selectSite)) {
                setSelected(true);
            } else {
                setSelected(false);
            }
        }

        // Empty values leave the text from the layout in place rather than clearing it.
        if (!TextUtils.isEmpty(airportSiteShortName)) {
            airportText.setText(airportSiteShortName);
        }

        if (!TextUtils.isEmpty(airportCity)) {
            cityText.setText(airportCity);
        }
    }

}
