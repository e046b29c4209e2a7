/*
 * Runs one page request for places and applies the response to the search fragment's adapter,
 * state layout and refresh indicator. autoLoadMore is the step to call before the task runs: it
 * tells the fragment the load mode and copies the fragment's page index into the request body the
 * task was built with. On success, the fragment's own autoLoadMore() flag decides between
 * appending and replacing rows. The empty state is then judged on the adapter's total row count.
 */
package com.gartetec.car.addresssearch;

import android.support.v4.widget.SwipeRefreshLayout;

import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.locationhandler.GetPlaceCoordinateList;

import java.util.List;

import com.gartetec.httpservice.ViewHost;
import com.gartetec.projectcommon.webservice.ViewHostCallback;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;

/**
 * One page of places for the search fragment: a refresh replaces the rows, a load-more appends
 * them; a failure goes to the fragment's paging rules (page stepped back, state shown).
 */
class AddressSearchTask extends HttpTask<GetPlaceCoordinateList.ResBody> {

    private final AddressSearchFragment fragment;
    private final GetPlaceCoordinateList.ReqBody reqBody;

    AddressSearchTask(AddressSearchFragment fragment, ViewHost viewHost, GetPlaceCoordinateList webService,
                      GetPlaceCoordinateList.ReqBody reqBody) {
        super(new ViewHostCallback(viewHost), webService, reqBody);
        this.fragment = fragment;
        this.reqBody = reqBody;
    }

    /**
     * onLoadChanged runs before the page index is read, so whatever that call does to the index is
     * what the request carries. Returning this lets the call chain onto the constructor.
     */
    AddressSearchTask autoLoadMore(boolean loadMore) {
        fragment.onLoadChanged(loadMore);
        reqBody.pageIndex = fragment.getPageIndex();
        return this;
    }

    @Override
    protected void onSuccess(SuccessContent<GetPlaceCoordinateList.ResBody> result) {
        super.onSuccess(result);
        List<GetPlaceCoordinateList.Address> places = result.getResponse().getBody().placeList;
        AddressAdapter adapter = (AddressAdapter) fragment.getDataAdapter();
        // The flag is read from the fragment when the response arrives, not stored in this task,
        // so it reflects the fragment's state at that moment.
        if (fragment.autoLoadMore()) {
            adapter.addData(places);
        } else {
            adapter.setData(places);
        }
        // Either view is checked for null before use, so a missing view skips only its own update.
        StatefulLayout statefulLayout = fragment.getStatefulLayout();
        if (statefulLayout != null) {
            // The count is taken after adding or setting, so an empty load-more page after 20 rows
            // leaves 20 items and shows NORMAL; only an adapter with no rows at all shows
            // NO_RESULT.
            statefulLayout.setState(adapter.getItemCount() == 0 ? StatefulLayoutState.NO_RESULT : StatefulLayoutState.NORMAL);
        }
        SwipeRefreshLayout refreshLayout = fragment.getSwipeRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onError(ErrorContent error) {
        // The base handling runs first, then the fragment's failure handling.
        super.onError(error);
        fragment.onLoadFailed();
    }
}
