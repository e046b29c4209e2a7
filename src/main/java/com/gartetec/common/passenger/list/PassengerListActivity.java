/*
 * Shows the member's saved passengers in a refreshable list and lets the user add, edit or delete
 * them. Loads start from invoked(), from retry on the stateful layout, from pull-to-refresh, from
 * network recovery and from a successful return from the edit screen. Each of these calls
 * loadPassengers, which requests the list for the stored member id and hands it to the adapter.
 * Add and edit both open PassengerEditActivity with one request code, and deletion calls the
 * server first, then broadcasts the removal and drops the row locally.
 */
package com.gartetec.common.passenger.list;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.auth.LoginInterceptor;
import app.databinding.PassengerListBinding;
import app.effect.LoadingDialogListener;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.BasePassengerAdapter;
import com.gartetec.common.passenger.PassengerBroadcast;
import com.gartetec.common.passenger.PassengerListAdapter;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.edit.PassengerEditActivity;
import com.gartetec.common.passenger.edit.PassengerEditParams;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.interceptor.InterceptWith;
import com.gartetec.httpservice.EmptyBody;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.linkerhandler.DeleteLinker;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.linkerhandler.Linker;

/**
 * Passenger list, allows adding, editing and deleting passengers
 */
@SaveInstanceNotRequired
@InterceptWith(interceptors = LoginInterceptor.class)
@ActivityDesc(pageId = "\u516c\u5171", pageLabel = "\u5e38\u65c5\u5217\u8868\u9875")
public class PassengerListActivity extends BaseActivity {

    /**
     * Tracking event id, also passed to the adapter below as eventId.
     */
    private static final String EVENT_ID = "cbd_028";

    /**
     * The add and edit launches share this code, so one check in onActivityResult covers both.
     */
    private static final int REQUEST_CODE_ADD_OR_EDIT_PASSENGER = 101;

    private PassengerListAdapter mAdapter;
    private PassengerListBinding mBinding;

    public static void startActivity(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, PassengerListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences mBinding, so the binding must exist before it runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_passenger_list);
        initViews();
    }

    @Override
    protected void invoked() {
        // The first load passes true to createWithProgress, as the retry and network paths do,
        // while pull-to-refresh and returns from editing pass false.
        loadPassengers(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled edit, or one that reports no refresh is
        // needed, leaves the list as it is without a request.
        if (requestCode == REQUEST_CODE_ADD_OR_EDIT_PASSENGER
                && resultCode == Activity.RESULT_OK
                && PassengerEditActivity.isNeedRefresh(data)) {
            loadPassengers(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }

    @Override
    protected void onNetworkStateChanged(boolean available) {
        super.onNetworkStateChanged(available);
        // Only a change to available triggers a reload; losing the connection leaves the current
        // rows shown.
        if (available) {
            loadPassengers(true);
        }
    }

    private void initViews() {
        // This text appears in the stateful layout's no-result state, which deletion also sets
        // when the list empties.
        mBinding.statefulLayout.getNoResultText().setText(R.string.passenger_no_result_warning);
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPassengers(true);
            }
        });

        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPassengers(false);
            }
        });

        int spacing = getResources().getDimensionPixelSize(R.dimen.row_spacing);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration().setSize(spacing));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.addPassenger.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "tianjialk");
                // A new passenger is opened with isNew true and no linker. isComplete is true here
                // just as on the edit path.
                PassengerEditParams params = new PassengerEditParams();
                params.isNew = true;
                params.isComplete = true;
                PassengerEditActivity.startActivityForResult(PassengerListActivity.this,
                        params, REQUEST_CODE_ADD_OR_EDIT_PASSENGER);
            }
        });
        mAdapter = new PassengerListAdapter();
        // The adapter's first item is a PassengerSelectParams built from these settings and is
        // added before any passengers load. eventId gives the adapter the same tracking id as this
        // activity.
        PassengerParams params = new PassengerParams();
        params.isMultiCertType = true;
        params.bookingMode = 0;
        params.eventId = EVENT_ID;
        PassengerSelectParams selectParams = new PassengerSelectParams(params);
        mAdapter.addItem(selectParams);
        mAdapter.setStateListener(new BasePassengerAdapter.NoOpListener() {
            @Override
            public void onPassengerSelected(boolean canEdit, Linker linker) {
                PassengerEditParams params = new PassengerEditParams();
                // The adapter's canEdit flag is passed on as isNew, together with the tapped
                // linker.
                params.isNew = canEdit;
                params.linker = linker;
                params.isComplete = true;
                PassengerEditActivity.startActivityForResult(PassengerListActivity.this,
                        params, REQUEST_CODE_ADD_OR_EDIT_PASSENGER);
            }

            @Override
            public void onPassengerDelete(@NonNull Linker linker) {
                deletePassenger(linker);
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * isFirst only changes the stateful-layout effect; the request is the same for every caller.
     */
    private void loadPassengers(boolean isFirst) {
        GetLinkerInfos.ReqBody reqBody = new GetLinkerInfos.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        // Setting isMultCertType to "1" matches isMultiCertType being true on the adapter params.
        reqBody.isMultCertType = "1";
        HttpTask<GetLinkerInfos.ResBody> task =
                new HttpTask<GetLinkerInfos.ResBody>(this, reqBody) {
                    @Override
                    protected void onSuccess(@NonNull HttpResult<GetLinkerInfos.ResBody> result) {
                        super.onSuccess(result);
                        GetLinkerInfos.ResBody resBody = result.getResponse().getBody();
                        // replaceItems runs only for a non-empty list. For an empty one the
                        // adapter's current items stay as they are, and checkEmpty receives the
                        // empty list.
                        if (resBody.linkerList.size() > 0) {
                            mAdapter.replaceItems(resBody.linkerList);
                        }
                        checkEmpty(resBody.linkerList);
                    }
                };
        // Both effects are attached on every load, so the stateful layout and the swipe indicator
        // follow the request whichever path started it.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(isFirst));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest();
    }

    /**
     * linker is final so that the success callback can broadcast and remove that same object after
     * the response arrives.
     */
    private void deletePassenger(@NonNull final Linker linker) {
        DeleteLinker.ReqBody reqBody = new DeleteLinker.ReqBody();
        reqBody.linkerId = linker.linkerId;
        reqBody.memberId = AppPreferences.getMemberId(mContext);
        new HttpTask<EmptyBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<EmptyBody> result) {
                super.onSuccess(result);
                // Other screens learn of the deletion through this broadcast. This list is updated
                // in place below rather than reloaded.
                PassengerBroadcast.sendDeleteBroadcast(mContext, linker);
                // A return of 0 from removeItem switches the layout to NO_RESULT, which shows the
                // text set in initViews.
                if (mAdapter.removeItem(linker) == 0) {
                    mBinding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
                }
            }
        }.appendUIEffect(LoadingDialogListener.createCancelable(false)).startRequest();
    }

}
