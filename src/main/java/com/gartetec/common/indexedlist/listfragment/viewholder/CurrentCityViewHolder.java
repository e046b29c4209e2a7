/*
 * Gives the current-city row its own holder class so bindView can tell it from grid rows while
 * reusing the grid setup.
 */
package com.gartetec.common.indexedlist.listfragment.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

public class CurrentCityViewHolder extends GridViewHolder {

    public CurrentCityViewHolder(@NonNull View itemView, int viewType) {
        super(itemView, viewType);
    }

}
