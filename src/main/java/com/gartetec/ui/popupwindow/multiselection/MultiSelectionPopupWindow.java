/*
 * Backs a popup selection window with a MultiSelectionListAdapter. initAdapter puts the adapter in
 * the inherited adapter field, and the name and position methods forward to it through
 * getListAdapter. The item-change callback has an empty body here.
 */
package com.gartetec.ui.popupwindow.multiselection;

import android.content.Context;

import app.popup.PopupSelectionWindow;

import java.util.List;

public abstract class MultiSelectionPopupWindow extends PopupSelectionWindow implements MultiSelectionView {

    public MultiSelectionPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initAdapter() {
        adapter = new MultiSelectionListAdapter();
    }

    @Override
    public void setSelectedNames(List<String> selectedNames) {
        getListAdapter().setSelectedNames(selectedNames);
    }

    @Override
    public List<String> getSelectedNames() {
        return getListAdapter().getSelectedNames();
    }

    @Override
    public List<Integer> getSelectedPositions() {
        return getListAdapter().getSelectedPositions();
    }

    @Override
    public void onItemSelectionChanged(int index, String name, boolean isSelected) {

    }

    /**
     * Casts the inherited field, which holds the adapter made in initAdapter.
     */
    public MultiSelectionListAdapter getListAdapter() {
        return (MultiSelectionListAdapter) adapter;
    }
}
