/*
 * A compound LinearLayout that inflates view_history_list into itself and lists search history in
 * a vertical RecyclerView through the inner HistoryAdapter. updateHistory shows or hides the whole
 * container and passes non-empty data to the adapter. The listener set with setHistoryListListener
 * is handed to each view holder when the holder is created. Holders made before the listener is
 * set keep whatever value the field held at their creation.
 */
package com.gartetec.common.searchhistory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.androidcommon.ui.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * 搜索历史列表
 */
public class SearchHistoryView<T> extends LinearLayout {

    private LinearLayout historyContainer;
    private HistoryAdapter adapter;

    public SearchHistoryView(Context context) {
        super(context);
        init();
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_history_list, this);
        historyContainer = findViewById(R.id.view_search_history);
        adapter = new HistoryAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // SpaceItemDecoration adds spacing between history rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        recyclerView.setAdapter(adapter);
    }

    public void updateHistory(ArrayList historys) {
        // For null or empty input only the container is hidden; the adapter keeps its previous
        // data.
        if (historys == null || historys.size() == 0) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            // The raw ArrayList goes to the adapter without a type check against T.
            adapter.setData(historys);
        }
    }

    public void setHistoryListListener(HistoryListener<T> historyListener) {
        this.historyListener = historyListener;
    }

    private HistoryListener<T> historyListener;

    public interface HistoryListener<T> {
        void onItemClick(String title, T object);

        void onItemDelete(String historyKey, T object);
    }

    public class HistoryAdapter extends BaseRecyclerAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates to createItemHolder, which returns the concrete HistoryViewHolder type.
            return createItemHolder(parent, viewType);
        }

        public HistoryViewHolder createItemHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches item views itself. The
            // listener is read from the outer view's field at this moment.
            return new HistoryViewHolder<>(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.item_search_history, parent, false), historyListener);
        }

    }

}
