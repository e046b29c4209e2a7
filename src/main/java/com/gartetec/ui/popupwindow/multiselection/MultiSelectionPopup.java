/*
 * Backs a dropdown selection window with a MultiSelectionListAdapter. initAdapter puts the adapter
 * in the inherited adapter field, and every selection method forwards to it through
 * getListAdapter. The item-change callback has an empty body here.
 */
package com.gartetec.ui.popupwindow.multiselection;

import android.content.Context;

import app.popup.DropdownSelectionWindow;

import java.util.List;

public abstract class MultiSelectionPopup extends DropdownSelectionWindow implements MultiSelectionView {

    public MultiSelectionPopup(Context context) {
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
    public void onItemSelectionChanged(int index, String name, boolean isSelected) {

    }

    @Override
    public List<String> getSelectedNames() {
        return getListAdapter().getSelectedNames();
    }

    @Override
    public List<Integer> getSelectedPositions() {
        return getListAdapter().getSelectedPositions();
    }

    /**
     * Casts the inherited field, which holds the adapter made in initAdapter.
     */
    public MultiSelectionListAdapter getListAdapter() {
        return (MultiSelectionListAdapter) adapter;
    }
}
