/*
 * View holder for one city row of the airport index list, holding the city label and the flow
 * layout into which AirportIndexAdapter adds one button per site.
 */
package com.gartetec.hybrid.ui.airportbus;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.ui.FlowLayout;

public class AirportSiteViewHolder extends RecyclerView.ViewHolder {

    public TextView cityNameText;
    public FlowLayout airportFlowLayout;

    public AirportSiteViewHolder(@NonNull View itemView) {
        super(itemView);
        // Both views are looked up once here, so bindView can reuse them on every recycled row.
        cityNameText = (TextView) UiUtils.findRequiredView(itemView, R.id.cityNameText);
        airportFlowLayout = (FlowLayout) UiUtils.findRequiredView(itemView, R.id.view_airport_name);
    }
}
