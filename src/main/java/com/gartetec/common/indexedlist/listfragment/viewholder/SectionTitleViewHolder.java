/*
 * Keeps the title text of a section header row and hides its clear button once, so headers in this
 * list only ever show their title.
 */
package com.gartetec.common.indexedlist.listfragment.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;

public class SectionTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public SectionTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_title);
        View clearBtn = UiUtils.findRequiredView(itemView, R.id.btn_clear);
        clearBtn.setVisibility(View.GONE);
    }
}
