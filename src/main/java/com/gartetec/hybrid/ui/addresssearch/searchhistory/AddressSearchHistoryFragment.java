/*
 * Builds the address search start screen: a locate view plus a vertical stack of sections, one for
 * saved history and one for each recommended group, all read from the request parameters of an
 * AddressSearchConfig. The config must be supplied through setSearchConfig before
 * onActivityCreated runs, because that step calls refreshList, which reads it with no null check.
 * onCreateView inflates the root only once and reuses it after that. Each section is a
 * SectionListView whose select and clear events go to an AddressSectionListener built with this
 * fragment.
 */
package com.gartetec.hybrid.ui.addresssearch.searchhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchConfig;
import com.gartetec.hybrid.ui.addresssearch.AddressSelectHelper;
import com.gartetec.core.BaseFragment;
import com.gartetec.projectcommon.locate.CityNameResolver;
import com.gartetec.projectcommon.locate.LocateResult;
import com.gartetec.projectcommon.locate.LocateView;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchHistoryFragment extends BaseFragment {

    private LinearLayout container;
    /**
     * Package-private so helper classes in this package can read the config.
     */
    AddressSearchConfig searchConfig;
    LocateView locateView;

    public static AddressSearchHistoryFragment newInstance() {
        return new AddressSearchHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new MultiPermHelper().setPermListener(new LocatePermListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so the container and locateView fields are looked up only on
        // the first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_hybrid_address_search_history, container, false);
            this.container = mRootView.findViewById(R.id.ll_container);
            locateView = mRootView.findViewById(R.id.locateView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The locate view is configured before its click listener is attached.
        locateView.setup(LocateView.LocateType.ADDRESS,  null);

        locateView.setOnClickListener(new LocateViewClickListener(this));
        
        //添加权限回调
        requestPermission("android.permission.ACCESS_FINE_LOCATION", new LocationPermListener(this));
        
        // The first fill of the sections happens here, once the view and the config are both in
        // place.
        refreshList();
    }

    public void setSearchConfig(AddressSearchConfig config) {
        searchConfig = config;
    }

    /**
     * Rebuilds every section from the config; for example, 2 history entries and 3 recommended
     * groups produce 4 sections, with history first.
     */
    final void refreshList() {
        // section data list
        List<AddressSearchEntity.RecommendAddressData> listData = new ArrayList<>();

        // history address data
        List<AddressSearchEntity.AddressData> addresses = searchConfig.getReqParams().addressHistories;
        // A null or empty history list adds no section at all, so no history title is shown.
        if (addresses != null && addresses.size() > 0) {
            String title = getString(R.string.address_history_records);
            // The history section is marked cleanable, so its clear button is shown; recommended
            // groups use their own cleanable flag.
            AddressSearchEntity.RecommendAddressData addressData =
                    new AddressSearchEntity.RecommendAddressData(title,
                            searchConfig.getReqParams().addressHistories,
                            true);
            listData.add(addressData);
        }

        // recommend address data
        listData.addAll(searchConfig.getReqParams().recommendAddresses);

        // update
        container.removeAllViews();
        // The container was emptied just before this loop, so repeated calls replace the sections
        // instead of appending duplicates.
        for (AddressSearchEntity.RecommendAddressData addressData : listData) {
            SectionListView sectionListView = new SectionListView(mActivity);
            sectionListView.bindSection(addressData.title, addressData.cleanable, addressData.addresses);
            // Setting the listener after bindSection works because SectionListView reads its
            // listener only when a click happens.
            sectionListView.setListener(new AddressSectionListener(this));
            container.addView(sectionListView);
        }
    }

    private void onLocated(LocateResult locateResult) {
        AddressSearchEntity.AddressData addressData = new AddressSearchEntity.AddressData();
        addressData.lat = String.valueOf(locateResult.getLocation().getLatitude());
        addressData.lng = String.valueOf(locateResult.getLocation().getLongitude());
        addressData.addressName = locateResult.getLocation().getPoiName();
        addressData.addressDetail = locateResult.getLocation().getAddress();
        addressData.district = locateResult.getLocation().getDistrict();
        addressData.city = CityNameResolver.resolve(getContext(), locateResult.getLocation().getCity());
        addressData.isLocate = true;
        AddressSelectHelper.selectAddress(mActivity, addressData, searchConfig);
    }
}
