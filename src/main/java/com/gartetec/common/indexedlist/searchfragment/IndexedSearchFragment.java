/*
 * Shows search results for the indexed list in a RecyclerView, wrapped in a stateful layout for
 * the empty case. The query comes from the params argument or from saved state, and a non-empty
 * one is searched once the adapter is attached in onActivityCreated. search stores the query and
 * starts or restarts the loader; onCreateLoader asks the host for a CursorPosition, sets the
 * adapter's display mode and the result state from it, and wraps its cursor in a
 * SQLiteCursorLoader whose result is swapped into the adapter. The hosting activity must implement
 * IndexedListHost.
 */
package com.gartetec.common.indexedlist.searchfragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.common.indexedlist.IndexedListHost;
import com.gartetec.lightdao.loader.SQLiteCursorLoader;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

/**
 * Fragment中展示查询列表
 * <p/>
 * <p/>
 * 展示查询结果
 */
public class IndexedSearchFragment extends AbsSearchFragment {

    /**
     * A single loader id, reused for every search through restartLoader.
     */
    private static final int LOADER_ID = 1;
    private SearchResultAdapter adapter;
    private IndexedListHost host;
    private FreeRecyclerView recyclerView;
    @Nullable
    private String query;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement IndexedListHost throws
        // ClassCastException here.
        this.host = (IndexedListHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence so the last searched text survives recreation; without it,
        // arguments must have been set, since getArguments returns null otherwise.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("params");
        } else {
            query = getArguments().getString("params");
        }
        adapter = new SearchResultAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indexed_query, container, false);
        StatefulLayout statefulLayout = view.findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultIcon().setImageResource(host.getNoResultIcon());
        bindStatefulLayout(statefulLayout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The selected item and listener are taken from the host once the view exists, before any
        // search runs.
        adapter.setSelectedItem(host.getIndexedParams());
        adapter.setListener(host);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before the first search so the loaded cursor has an adapter to
        // go into.
        recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(query)) {
            search(query);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params", query);
    }

    @Override
    public void search(String query) {
        this.query = query;
        // A later search restarts the loader so onCreateLoader runs again with the new query;
        // initLoader on an existing loader would keep delivering the old cursor.
        Loader<Cursor> indexedListLoader = getLoaderManager().getLoader(LOADER_ID);
        if (indexedListLoader != null) {
            getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
        } else {
            getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks);
        }

    }

    @Override
    @NonNull
    public AbsSearchFragment createInstance() {
        return new IndexedSearchFragment();
    }

    @NonNull
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            updateCursor(loader, data);
        }

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The cursor is built right here when the loader is created, and the display mode and
            // empty state are set from it before loading finishes.
            CursorPosition cursorPosition = host.buildSearchCursor(query);
            adapter.setDisplayMode(cursorPosition.position);
            showResultState(cursorPosition.cursor.getCount() > 0);
            return new SQLiteCursorLoader(mActivity, cursorPosition.cursor);
        }

        // Not part of LoaderCallbacks; only onLoadFinished calls it.
        public void updateCursor(Loader<Cursor> loader, Cursor data) {
            adapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // On reset the adapter drops its cursor so it stops reading from it.
            adapter.swapCursor(null);
        }
    };

    /**
     * With no rows, start-station lists name the query in the message, line lists name the
     * departure city and the query, and every other type keeps the layout's default text.
     */
    private void showResultState(boolean isResult) {
        if (isResult) {
            mStatefulLayout.setState(StatefulLayoutState.NORMAL);
        } else {
            mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
            if (host.getListType() != IndexedListType.TYPE_NONE) {
                if (host.getListType() == IndexedListType.TYPE_START_STATION) {
                    mStatefulLayout.getNoResultText()
                            .setText(getString(R.string.hybrid_address_no_start_station, query));
                } else if (host.getListType() == IndexedListType.TYPE_LINE) {
                    mStatefulLayout.getNoResultText()
                            .setText(getString(R.string.hybrid_address_no_such_line, host.getIndexedListArguments().departCity, query));
                }
            }
        }
    }

}
