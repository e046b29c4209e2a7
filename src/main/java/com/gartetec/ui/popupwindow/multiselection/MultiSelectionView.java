package com.gartetec.ui.popupwindow.multiselection;

import java.util.List;

/**
 * 多选
 */
public interface MultiSelectionView {

    /**
     * 外部设置已选择项
     */
    void setSelectedNames(List<String> names);

    /**
     * 多选回调
     *
     * @param index    选中的位置
     * @param name     选中的名称
     * @param selected 是否是选中状态
     */
    void onItemSelectionChanged(int index, String name, boolean selected);

    /**
     * These are the names now checked, in the same list the adapter updates on each click.
     */
    List<String> getSelectedNames();

    /**
     * 获得所有选择项的位置列表
     *
     * @return 所有的位置列表
     */
    List<Integer> getSelectedPositions();
}
