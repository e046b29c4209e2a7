/*
 * Runs a paged place search for the query text and selected city held in an AddressSearchConfig,
 * and lists the results in a load-more RecyclerView inside a stateful layout. The adapter is
 * created in onCreate and registered with the base class for paging, then attached to the list in
 * onActivityCreated, which also starts the first load. reload sends a non-refresh request only
 * while the fragment is visible, and it runs again when the network reconnects; pull-to-refresh
 * and load-more go through listener objects built with this fragment. setSearchConfig must be
 * called before reload runs.
 */
package com.gartetec.hybrid.ui.addresssearch.searchresult;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.LoadMoreRecyclerView;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchConfig;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.uieffect.PagingConfig;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

public class AddressSearchResultFragment extends BaseFragment {

    private LoadMoreRecyclerView recyclerView;
    AddressSearchConfig searchConfig;
    ResultAdapter adapter;

    public static AddressSearchResultFragment newInstance() {
        return new AddressSearchResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made once per fragment instance, before any view exists, so the same
        // adapter is reused if the view is inflated again.
        adapter = new ResultAdapter();
        adapter.setOnItemClickListener(new AddressItemClickListener(this));
        bindPageRecyclerViewAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once; later calls return the cached view with its listeners already
        // set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_hybrid_address_search_result, container, false);
            StatefulLayout stateLayout = mRootView.findViewById(R.id.stateful_layout);
            stateLayout.setOnRefreshedListener(new ResultRefreshListener(this));
            bindStatefulLayout(stateLayout);

            recyclerView = mRootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setOnLoadMoreListener(new ResultLoadMoreListener(this));
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);
        reload();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        if (connected) {
            reload();
        }
    }

    public void setSearchConfig(AddressSearchConfig config) {
        searchConfig = config;
    }

    public void reload() {
        // A hidden fragment skips the request; a later reload, for example on reconnect, can fetch
        // it instead.
        if (!isVisible()) {
            return;
        }
        requestPlaces(false, searchConfig.getSelectedCity(), searchConfig.getQueryText());
    }

    final void requestPlaces(boolean refresh, String cityName, String query) {
        // With no city or no query there is nothing to search, so no request is sent.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(query)) {
            return;
        }
        // The unknown-location label is sent as an empty region, so that label is never sent as a
        // city name.
        if (cityName.equals(getString(R.string.locate_unknown))) {
            cityName = "";
        }
        GetPlaceCoordinateList.ReqBody param = new GetPlaceCoordinateList.ReqBody();
        param.region = cityName;
        param.query = query;
        HttpTask task = new PlaceSearchTask(this, this, param, refresh);
        // The paging effect ties the response to this adapter; the refresh flag passed in here is
        // the same one the task receives.
        task.appendUIEffect(PagingConfig.build(adapter, refresh));
        task.ignoreError();
        task.startRequest(true);
    }

}
