/*
 * Runs a paged place search for the city and query supplied by its SearchInput and shows the
 * results with pull-to-refresh and load-more. newInstance stores the event id. onCreate builds the
 * adapter, and onCreateView binds the swipe, stateful-layout and load-more listeners. A search is
 * attempted once the activity is created and again on each reconnect. Every search goes through
 * searchPlaces, which sends a GetPlaceCoordinateList request through AddressSearchTask only when
 * both city and query are non-empty.
 */
package com.gartetec.car.addresssearch;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.database.DbUtils;
import app.database.DbManager;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.pagingtask.PagingFragment;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

public class AddressSearchFragment extends PagingFragment {

    private AddressAdapter mAdapter;
    private FreeRecyclerView mResultList;
    final DbUtils mDbUtils = DbManager.getDbUtils();
    SearchInput mSearchInput;

    public static AddressSearchFragment newInstance(String eventId) {
        AddressSearchFragment fragment = new AddressSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AddressSearchActivity.EXTRA_EVENT_ID, eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getDataAdapter() {
        // Hands PagingFragment the adapter it pages into.
        return mAdapter;
    }

    public void refreshSearch() {
        // Requests run only while isVisible() reports true, so nothing is sent while the fragment
        // is hidden, detached or out of the placeholder.
        if (isVisible()) {
            // Passes false as isLoadMore, together with the current city and query read from the
            // host.
            searchPlaces(false, mSearchInput.getSelectedCity(), mSearchInput.getQueryText());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new AddressAdapter();
        mAdapter.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and cached, so the listeners are bound a single time per fragment
        // instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_car_address_search, container, false);

            SwipeRefreshLayout swipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
            bindSwipeRefreshLayout(swipeRefreshLayout, new SearchSwipeRefreshListener(this));

            StatefulLayout statefulLayout = mRootView.findViewById(R.id.stateful_layout);
            bindStatefulLayout(statefulLayout, new SearchStateRefreshListener(this));

            mResultList = mRootView.findViewById(R.id.recyclerView);
            mResultList.setLayoutManager(new LinearLayoutManager(mActivity));
            mResultList.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshSearch();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        if (connected) {
            refreshSearch();
        }
    }

    public void setSearchInput(SearchInput searchInput) {
        mSearchInput = searchInput;
    }

    final void searchPlaces(boolean isLoadMore, final String cityName, String query) {
        // An empty city or query returns before any request, leaving the list as it was. For
        // example, city "Beijing" with query "" stops here.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(query)) {
            return;
        }
        // The adapter is attached only when a real search starts, so the list has no adapter until
        // both values are present.
        mResultList.setAdapter(mAdapter);

        GetPlaceCoordinateList.ReqBody reqBody = new GetPlaceCoordinateList.ReqBody();
        // The city becomes the request region and the trimmed input becomes the query text.
        reqBody.region = cityName;
        reqBody.query = query;
        new AddressSearchTask(this, this, new GetPlaceCoordinateList(), reqBody)
                .autoLoadMore(isLoadMore)
                .startRequest(true);
    }
}
