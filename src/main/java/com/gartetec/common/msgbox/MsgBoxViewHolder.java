/*
 * Holds the data binding bound to one message-box list row, so the adapter can set row views
 * through binding instead of view lookups.
 */
package com.gartetec.common.msgbox;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.ItemMsgBoxListBinding;

class MsgBoxViewHolder extends RecyclerView.ViewHolder {
    public final ItemMsgBoxListBinding binding;

    MsgBoxViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
