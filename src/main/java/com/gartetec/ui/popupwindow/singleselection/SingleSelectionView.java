package com.gartetec.ui.popupwindow.singleselection;

/**
 * 单选
 */
public interface SingleSelectionView {

    /**
     * Selects items by text. A null or empty value falls back to the adapter's default first-item
     * selection.
     */
    void setSelectedText(String text);

    /**
     * 单选回调
     *
     * @param position 选中的位置
     * @param text     选中的名称
     */
    void onItemSelected(int position, String text);
}
