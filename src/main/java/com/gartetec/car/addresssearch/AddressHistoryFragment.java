/*
 * Lists addresses saved in the local database and lets the host finish with the device's current
 * location instead. The event id travels in the fragment arguments set by newInstance, and
 * onCreate builds the adapter before onCreateView attaches it to the list. History is reloaded
 * when the activity is created and whenever the network comes back. Each load switches the
 * stateful layout between the no-history tip and the normal list. returnLocatedAddress reads the
 * city from the SearchInput given through setSearchInput, so that must be set before a location
 * result arrives.
 */
package com.gartetec.car.addresssearch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.database.entity.AddressHistoryDao;

import com.gartetec.R;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.locate.LocateResult;
import com.gartetec.projectcommon.locate.LocateView;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

import java.util.ArrayList;

public class AddressHistoryFragment extends BaseFragment {

    private AddressAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Obtained once when the fragment is constructed and passed to AddressHistoryDao on every
     * load.
     */
    final DbUtils mDbUtils = DbManager.getDbUtils();
    String mEventId;
    /**
     * Supplies the currently selected city for returnLocatedAddress; it stays null until the host
     * calls setSearchInput.
     */
    SearchInput mSearchInput;
    LocateView mLocateView;

    public static AddressHistoryFragment newInstance(String eventId) {
        AddressHistoryFragment fragment = new AddressHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AddressSearchActivity.EXTRA_EVENT_ID, eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment.getArguments returns null when the fragment was not built through newInstance,
        // and this line would then throw.
        mEventId = getArguments().getString(AddressSearchActivity.EXTRA_EVENT_ID);

        mAdapter = new AddressAdapter();
        mAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated only once and cached in mRootView, so a recreated view reuses
        // the same list, adapter binding and layout listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_car_address_history, container, false);

            mRecyclerView = mRootView.findViewById(R.id.recyclerView);
            mRecyclerView.setAdapter(mAdapter);

            StatefulLayout statefulLayout = mRootView.findViewById(R.id.stateful_layout);
            statefulLayout.setNoResultTip(R.string.address_history_no_history_hint);
            bindStatefulLayout(statefulLayout, new HistoryStateRefreshListener(this));

            mLocateView = mRootView.findViewById(R.id.location_view);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 检测定位权限
         */
        requestPermissions(new LocationPermissionCallback(this), Manifest.permission.ACCESS_FINE_LOCATION);
        // Runs straight after the permission request, without waiting for its callback, because
        // reading history needs no location.
        loadHistory();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // Only a reconnect reloads; a disconnect leaves the shown list as it is.
        if (connected) {
            loadHistory();
        }
    }

    public void setSearchInput(SearchInput searchInput) {
        mSearchInput = searchInput;
    }

    final void loadHistory() {
        ArrayList<GetPlaceCoordinateList.Address> addressHistoryList = AddressHistoryDao.getAddressHistory(mDbUtils);
        // The list is handed to the adapter before the null check below, so a null result reaches
        // the adapter too.
        mAdapter.setData(addressHistoryList);

        // Null and empty both show the no-history tip that was set in onCreateView.
        if (addressHistoryList == null || addressHistoryList.size() == 0) {
            getStatefulLayout().setState(StatefulLayoutState.NO_RESULT);
        } else {
            getStatefulLayout().setState(StatefulLayoutState.NORMAL);
        }
    }

    /**
     * Latitude and longitude are stored as strings, so 31.23 becomes "31.23". placeName and
     * placeAddress both receive the same located address text.
     */
    void returnLocatedAddress(LocateResult locatedInfo) {
        GetPlaceCoordinateList.Address address = new GetPlaceCoordinateList.Address();
        GetPlaceCoordinateList.Coordinate coordinate = new GetPlaceCoordinateList.Coordinate();
        coordinate.lat = String.valueOf(locatedInfo.getLocation().getLatitude());
        coordinate.lng = String.valueOf(locatedInfo.getLocation().getLongitude());
        address.placeCoord = coordinate;
        address.placeName = locatedInfo.getLocation().getAddress();
        address.placeAddress = locatedInfo.getLocation().getAddress();

        AddressSearchActivity.AddressResult result = new AddressSearchActivity.AddressResult();
        result.address = address;
        result.selectedCity = mSearchInput.getSelectedCity();

        // The "params" key matches the one AddressSearchActivity.getActivityResult reads back.
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("params", result));
        mActivity.finish();
    }
}
