/*
 * Drives the bottom bar of the schedule list, which has a start-time sort tab, a price sort tab
 * and a filter tab. tabStatus holds the last choice. Each click updates it, redraws the tabs
 * through setBottomTabStatus and reports to the ScreenCallBack if one is set. The sort tabs toggle
 * between ascending and descending, while the filter tab only highlights and notifies. Public
 * methods let the list restore the default sort or change the filter highlight without a click.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.track.EventTracker;

/**
 * 班次列表页 筛选底部view
 */

public class BusScreenBottomView extends LinearLayout implements View.OnClickListener {
    
    private LinearLayout startTab;
    private LinearLayout priceTab;
    private LinearLayout screenTab;
    private TextView startTabText;
    private TextView priceTabText;
    private TextView screenTabText;
    private ImageView startIcon;
    private ImageView priceIcon;
    private ImageView screenIcon;

    // /////////////////////底部view//////////////////////////////////
    private BottomTabStatus tabStatus;// 当前选中tab
    /**
     * Optional; every click checks it for null before calling it.
     */
    private ScreenCallBack screenCallBack;

    public BusScreenBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bus_bottom_bar, this);
        startTab = findViewById(R.id.rl_bottom_start);
        priceTab = findViewById(R.id.rl_bottom_price);
        screenTab = findViewById(R.id.rl_bottom_screen);
        startTabText = findViewById(R.id.tv_bottom_start);
        priceTabText = findViewById(R.id.tv_bottom_price);
        screenTabText = findViewById(R.id.tv_bottom_screen);
        startIcon = findViewById(R.id.iv_start_icon);
        priceIcon = findViewById(R.id.iv_price_icon);
        screenIcon = findViewById(R.id.iv_bottom_screen_icon);
        startTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        screenTab.setOnClickListener(this);

        // The visuals are set here and tabStatus becomes START_UP. The first tap on the start tab
        // therefore switches to START_DOWN, even though START_UP is already highlighted.
        selectDefaultTab();
    }

    /**
     * 重置复位
     */
    private void resetTabColors() {
        // Returns both sort tabs to the neutral icon and all three labels to gray; the filter tab
        // uses its own unchosen icon.
        startIcon.setImageResource(R.drawable.bus_bottom_default);
        priceIcon.setImageResource(R.drawable.bus_bottom_default);
        screenIcon.setImageResource(R.drawable.bus_bottom_unchose);
        startTabText.setTextColor(getResources().getColor(R.color.common_gray_3));
        priceTabText.setTextColor(getResources().getColor(R.color.common_gray_3));
        screenTabText.setTextColor(getResources().getColor(R.color.common_gray_3));
    }

    /**
     * 设置底部tab状态
     */
    private void setBottomTabStatus(BottomTabStatus tabStatus) {
        // Choosing the filter keeps the current sort highlight, so a sort and the filter can show
        // together. Any sort choice clears everything first, including the filter highlight.
        if (tabStatus != BottomTabStatus.SCREEN_CHOSE) {
            resetTabColors();
        }
        switch (tabStatus) {
            case START_UP://时间从早到晚
                startIcon.setImageResource(R.drawable.bus_bottom_asc);
                startTabText.setTextColor(getResources().getColor(R.color.common_orange));
                break;
            case START_DOWN://时间从晚到早
                startTabText.setTextColor(getResources().getColor(R.color.common_orange));
                startIcon.setImageResource(R.drawable.bus_bottom_desc);
                break;
            case PRICE_UP://价格从低到高
                priceIcon.setImageResource(R.drawable.bus_bottom_asc);
                priceTabText.setTextColor(getResources().getColor(R.color.common_orange));
                break;
            case PRICE_DOWN://价格从高到低
                priceIcon.setImageResource(R.drawable.bus_bottom_desc);
                priceTabText.setTextColor(getResources().getColor(R.color.common_orange));
                break;
            case SCREEN_CHOSE:
                screenIcon.setImageResource(R.drawable.bus_bottom_chosed);
                screenTabText.setTextColor(getResources().getColor(R.color.common_orange));
                break;
        }
    }

    //默认选中tab 时间从早到晚
    public void selectDefaultTab() {
        // Draws the start-time ascending state without calling the callback.
        tabStatus = BottomTabStatus.START_UP;
        setBottomTabStatus(tabStatus);
    }

    public void resetScreenTab() {
        // Clears only the filter highlight; the sort tab and tabStatus are left as they are.
        screenIcon.setImageResource(R.drawable.bus_bottom_unchose);
        screenTabText.setTextColor(getResources().getColor(R.color.common_gray_3));
    }

    //筛选被选中，icon变色
    public void selectScreenTab() {
        // Highlights the filter without changing tabStatus, unlike a tap on the filter tab.
        setBottomTabStatus(BottomTabStatus.SCREEN_CHOSE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom_start:
                // Logs a tracking event tagged for this tab before the state changes.
                EventTracker.onEvent(getContext(), "cbd_004", "chufa");
                // Only START_DOWN moves to START_UP. START_UP, any price state and SCREEN_CHOSE
                // all move to START_DOWN. The callback receives true for ascending.
                tabStatus =
                        tabStatus == BottomTabStatus.START_DOWN ? BottomTabStatus.START_UP
                                : BottomTabStatus.START_DOWN;
                setBottomTabStatus(tabStatus);
                if (screenCallBack != null) {
                    screenCallBack.onStartSort(tabStatus == BottomTabStatus.START_UP);
                }
                break;
            case R.id.rl_bottom_price:
                EventTracker.onEvent(getContext(), "cbd_004", "jiage");
                // Same toggle for price: only PRICE_DOWN moves to PRICE_UP, and every other state,
                // including a start-time sort, moves to PRICE_DOWN.
                tabStatus =
                        tabStatus == BottomTabStatus.PRICE_DOWN ? BottomTabStatus.PRICE_UP
                                : BottomTabStatus.PRICE_DOWN;
                setBottomTabStatus(tabStatus);
                if (screenCallBack != null) {
                    screenCallBack.onPriceSort(tabStatus == BottomTabStatus.PRICE_UP);
                }
                break;
            case R.id.rl_bottom_screen:
                EventTracker.onEvent(getContext(), "cbd_004", "shuaixuan");
                // With SCREEN_CHOSE stored, the next start or price tap always lands on the
                // descending state.
                tabStatus = BottomTabStatus.SCREEN_CHOSE;
                setBottomTabStatus(tabStatus);
                if (screenCallBack != null) {
                    screenCallBack.onScreenChose();
                }
                break;
        }
    }

    public void setScreenCallBack(ScreenCallBack screenCallBack) {
        this.screenCallBack = screenCallBack;
    }

}
