/*
 * Binds one search history entry to a list row: the entry's key is the row's title, a tap on the
 * row hands key and value to the history listener as a choice, and a tap on the delete icon hands
 * them over as a deletion.
 */
package com.gartetec.common.searchhistory;

import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseViewHolder;
import com.gartetec.androidcommon.utils.KeyValue;

/**
 * 搜索历史的一行：key 为显示的标题，点击选中，删除按钮删除该条历史
 */
public class HistoryViewHolder<T> extends BaseViewHolder<Object, KeyValue<String, T>> {

    private final TextView titleText;
    private final View deleteView;
    private final SearchHistoryView.HistoryListener<T> listener;

    public HistoryViewHolder(View itemView, SearchHistoryView.HistoryListener<T> listener) {
        super(itemView);
        this.listener = listener;
        // The row layout must contain tv_title and iv_delete; otherwise these are null and bind
        // fails.
        titleText = itemView.findViewById(R.id.tv_title);
        deleteView = itemView.findViewById(R.id.iv_delete);
    }

    @Override
    public void bind(Object adapter, final KeyValue<String, T> data) {
        titleText.setText(data.key);
        // Listeners are set again on every bind because a recycled row shows another entry; each
        // closure captures this bind's data.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data.key, data.value);
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(data.key, data.value);
                }
            }
        });
    }
}
