/*
 * Holds a grid row whose item view must itself be a GridWrapLayout, set to three columns with row
 * spacing, and keeps the view type so clicks can tell type 2 rows from type 3 rows.
 */
package com.gartetec.common.indexedlist.listfragment.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartetec.R;
import com.gartetec.ui.GridWrapLayout;

public class GridViewHolder extends RecyclerView.ViewHolder {

    public GridWrapLayout gridLayout;
    public int viewType;

    public GridViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        gridLayout = (GridWrapLayout) itemView;
        gridLayout.setColumns(3);
        gridLayout.setDividerMargin(R.dimen.row_spacing);
        this.viewType = viewType;
    }
}
