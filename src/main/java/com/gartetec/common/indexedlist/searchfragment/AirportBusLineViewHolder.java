/*
 * Holds the text view of one airport bus line row, looked up once when the holder is created so
 * binding need not search the view again.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;

public class AirportBusLineViewHolder extends RecyclerView.ViewHolder {
    public TextView busLineText;

    public AirportBusLineViewHolder(View itemView) {
        super(itemView);
        busLineText = itemView.findViewById(R.id.airportBusText);
    }
}
