/*
 * Shows map POI search results for the host activity's query text and selected city, one page at a
 * time, in a paged list. The host is the attached activity, cast to AddressSearchListener in
 * onAttach, and it supplies the query text, the city and the request parameters. refresh clears
 * the adapter and starts a page-0 search; scrolling to the end asks for the next page with
 * isPaging set. searchPoi builds an AMap PoiSearch query limited to the city and records it in
 * currentQuery, so its asynchronous callback can drop any answer that a newer search has
 * superseded. Accepted POIs become AddressData items handed to the adapter, and tapping one tracks
 * an event and passes the address to AddressSearchHelper.
 */
package com.gartetec.hybrid.ui.addresssearch.searchresult;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gartetec.R;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.entity.locate.AddressSearchEntity;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchHelper;
import com.gartetec.hybrid.ui.addresssearch.AddressSearchListener;
import com.gartetec.hybrid.ui.addresssearch.AddressSelectListener;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import java.util.ArrayList;
import java.util.List;

@SaveInstanceNotRequired
public class AddressSearchFragment extends BaseFragment {

    /**
     * The attached activity, cast in onAttach; it must implement AddressSearchListener or
     * attaching throws ClassCastException. refresh, load-more and item selection all read from it.
     */
    private AddressSearchListener host;
    private SearchResultAddressAdapter adapter;
    private FreeRecyclerView recyclerView;
    // The query whose results the adapter currently expects; answers to any other query are dropped.
    private PoiSearch.Query currentQuery;

    @NonNull
    public static AddressSearchFragment newInstance() {
        return new AddressSearchFragment();
    }

    /**
     * Does nothing until onCreate has built the adapter. With empty query text the list is only
     * cleared and no search runs.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.resetData();
            // Clearing the query makes the callback of any search still in flight fail the
            // identity check in onPoiSearched, so its results cannot land in the cleared list.
            currentQuery = null;
            adapter.setPageIndex(0);
            if (!TextUtils.isEmpty(host.getQueryText())) {
                searchPoi(mActivity, host.getSelectedCity(), host.getQueryText(), false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchResultAddressAdapter();
        adapter.setPageIndex(0);
        // addItem registers the row-click listener rather than adding a row. A selection records a
        // tracking event, asks the request parameters whether this address is supported, and
        // passes both to AddressSearchHelper.searchAddress.
        adapter.addItem(new AddressSelectListener() {
            @Override
            public void onAddressSelected(@NonNull AddressSearchEntity.AddressData data) {
                Tracker.trackEvent(mActivity, host.getReqParams().eventId, "chengshixz");
                final boolean supportAddress = host.getReqParams().isAddressSupported(mActivity, data);
                AddressSearchHelper.searchAddress(mActivity, data, supportAddress, host, null);
            }
        });
        bindPageAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (AddressSearchListener) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hybrid_address_search_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry action of the stateful layout reruns the first-page search.
        bindStatefulLayout((StatefulLayout) view.findViewById(R.id.stateful_layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Load-more reuses the current city and text with isPaging true, so the list stays visible
        // instead of switching to the progress state.
        recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchPoi(mActivity, host.getSelectedCity(), host.getQueryText(), true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);
        // Runs the first search once the activity exists, because refresh needs the host.
        refresh();
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // Only a reconnect triggers a new search; losing the connection leaves the list as it is.
        if (connected) {
            refresh();
        }
    }

    /**
     * 搜索地址
     *
     * @param context       context
     * @param city          当前城市
     * @param searchContent 搜索内容
     * @param isPaging      是否是加载更多
     */
    protected void searchPoi(Context context, @NonNull final String city, String searchContent, boolean isPaging) {

        // An empty city or query returns before currentQuery, the load-more flag or the progress
        // state are touched.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(searchContent)) {
            return;
        }

        // 第一个参数表示搜索字符串，第二个表示poi搜索类型，第三个表示poi搜索区域（空字符串代表全国）
        final PoiSearch.Query query = new PoiSearch.Query(searchContent, "", city);
        // Recorded before the request starts, so only the latest query's answer is accepted. For
        // example, typing "a" and then "ab" means a late answer for "a" is ignored.
        currentQuery = query;
        query.setPageSize(10);// 设置每页最多返回多少条poi item
        // The page number comes from the adapter's page index, which refresh resets to 0.
        query.setPageNum(adapter.getPageIndex());// 设置查询的页码
        // Restricts results to the given city instead of letting the search spill into other
        // regions.
        query.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(@Nullable PoiResult poiResult, int rCode) {
                // Reference comparison: only the Query object of the most recent searchPoi call
                // passes.
                if (query != currentQuery) {
                    return;
                }

                List<AddressSearchEntity.AddressData> addressList = new ArrayList<>();
                // Only rCode 1000 is treated as success. Any other code, a null result, a city
                // mismatch or an empty page leaves addressList empty, and that empty list is still
                // passed to setItems.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        // Keeps results whose query city contains the selected city, so a city of
                        // "北京市" passes for the selection "北京".
                        if (poiResult.getQuery().getCity().contains(city)) {//返回结果和选择城市一致
                            List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                            if (poiItems != null && poiItems.size() != 0) {

                                for (PoiItem poiItem : poiItems) {
                                    AddressSearchEntity.AddressData address = new AddressSearchEntity.AddressData();
                                    address.addressName = poiItem.getTitle();
                                    address.addressDetail = poiItem.getSnippet();
                                    address.city = poiItem.getCityName();
                                    address.lat = poiItem.getLatLonPoint().getLatitude();
                                    address.lng = poiItem.getLatLonPoint().getLongitude();
                                    address.district = poiItem.getAdName();
                                    address.province = poiItem.getProvinceName();
                                    addressList.add(address);
                                }

                            }
                        }
                    }
                }
                // Called on every accepted answer, including empty ones, so the adapter always
                // learns the outcome of the current query.
                adapter.setItems(addressList);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // The search runs asynchronously, and the load-more flag and progress state below are set
        // right after the request starts.
        poiSearch.searchPOIAsyn();
        adapter.setLoadMore(isPaging);
        if (!isPaging) {
            // Only a first-page search shows the progress state.
            mStatefulLayout.setState(StatefulLayoutState.ON_PROGRESS);
        }

    }
}
