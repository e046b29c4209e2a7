/*
 * Looks up a list row's title text and selection icon once, so bindView can restyle them directly
 * on every bind.
 */
package com.gartetec.common.indexedlist.listfragment.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;

public class ListViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView selectedIcon;

    public ListViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_content);
        selectedIcon = (ImageView) UiUtils.findRequiredView(itemView, R.id.iv_selected);
        // The sub-content text is hidden once here, because city rows never fill it.
        UiUtils.findRequiredView(itemView, R.id.tv_sub_content).setVisibility(View.GONE);
    }
}
