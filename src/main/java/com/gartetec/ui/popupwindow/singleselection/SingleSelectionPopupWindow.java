/*
 * Backs a popup selection window with a SingleSelectionListAdapter whose listener passes each tap
 * to onItemSelected and then dismisses the window, so making a choice closes the popup.
 * setSelectedText forwards a preset choice to the adapter, which redraws its rows at once.
 */
package com.gartetec.ui.popupwindow.singleselection;

import android.content.Context;

import app.popup.PopupSelectionWindow;

public abstract class SingleSelectionPopupWindow extends PopupSelectionWindow implements SingleSelectionView {

    public SingleSelectionPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setSelectedText(String selectedNames) {
        getListAdapter().setSelectedText(selectedNames);
    }

    @Override
    protected void initAdapter() {
        SingleSelectionListAdapter singleSelectionListAdapter = new SingleSelectionListAdapter();
        singleSelectionListAdapter.setListener(
                new SingleSelectionListAdapter.SelectionListener() {
                    @Override
                    public void onSelected(int position, String name) {
                        // The subclass callback runs before dismiss, while the popup is still
                        // showing.
                        onItemSelected(position, name);
                        dismiss();
                    }
                });
        adapter = singleSelectionListAdapter;
    }

    /**
     * Casts the inherited field, which holds the adapter made in initAdapter.
     */
    public SingleSelectionListAdapter getListAdapter() {
        return (SingleSelectionListAdapter) adapter;
    }
}
