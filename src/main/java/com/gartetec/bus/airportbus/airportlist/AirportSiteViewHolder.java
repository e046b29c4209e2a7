/*
 * Holds the two views of one city row, the city-name label and the wrapping layout that the
 * adapter fills with site buttons, looking both up once when created.
 */
package com.gartetec.bus.airportbus.airportlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.widget.AutoLinefeedLayout;

public class AirportSiteViewHolder extends RecyclerView.ViewHolder {

    public TextView cityNameView;

    public AutoLinefeedLayout airportNamesLayout;

    public AirportSiteViewHolder(View itemView) {
        super(itemView);
        cityNameView = (TextView) ToastUtils.findView(itemView, R.id.tv_city_name);
        airportNamesLayout = (AutoLinefeedLayout) ToastUtils.findView(itemView, R.id.view_airport_name);
    }
}
