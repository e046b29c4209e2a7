/*
 * Base for the tab pages of the order detail screen: each subclass gives a tab name and an integer
 * id, and once its view is created the view is tagged with that id.
 */
package com.gartetec.bus.orderdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;

/**
 * 订单详情子TAB界面
 */
@SaveInstanceNotRequired
public abstract class BaseTabFragment extends BaseFragment {

    /**
     * 获取TAB名
     * @return NonNull
     */
    @NonNull
    public abstract String getTabName();

    /**
     * 获取TAB id,作为界面的tag
     */
    public abstract int getTabId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag is a String, e.g. id 3 becomes "3", so a lookup by tag must use that form.
        view.setTag(String.valueOf(getTabId()));
    }
}
