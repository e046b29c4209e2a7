/*
 * Backs a dropdown selection window with a SingleSelectionListAdapter whose listener passes each
 * tap to onItemSelected and then dismisses the window, so making a choice closes the dropdown.
 * setSelectedText forwards a preset choice to the adapter, which redraws its rows.
 */
package com.gartetec.ui.popupwindow.singleselection;

import android.content.Context;

import app.popup.DropdownSelectionWindow;

public abstract class SingleSelectionPopup extends DropdownSelectionWindow implements SingleSelectionView {

    public SingleSelectionPopup(Context context) {
        super(context);
    }

    @Override
    protected void initAdapter() {
        SingleSelectionListAdapter listAdapter = new SingleSelectionListAdapter();
        listAdapter.setListener(
                new SingleSelectionListAdapter.SelectionListener() {
                    @Override
                    public void onSelected(int index, String name) {
                        // The subclass callback runs before dismiss, while the window is still
                        // showing.
                        onItemSelected(index, name);
                        dismiss();
                    }
                });
        adapter = listAdapter;
    }

    @Override
    public void onBackgroundClick() {

    }

    @Override
    public void setSelectedText(String selectedText) {
        getListAdapter().setSelectedText(selectedText);
    }

    /**
     * Casts the inherited field, which holds the adapter made in initAdapter.
     */
    public SingleSelectionListAdapter getListAdapter() {
        return (SingleSelectionListAdapter) adapter;
    }
}
