/*
 * Shows a searchable, indexed list of train stations and returns the chosen name to the caller as
 * a String result under the "params" key. The launch passes IndexedParams under "params" plus a
 * project type. When showHistory is set, the page uses the destination title, hint and list type
 * 2; otherwise it uses the departure ones and type 1. Cities load after the location permission
 * request, whatever its outcome. A sync request fetches station changes since the stored version
 * time, merges them into the local StartupTask rows on a background thread, then refreshes the
 * list. Every pick is recorded in city history under the project type before the page finishes.
 */
package com.gartetec.train.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.permission.LocationPermissionHelper;
import app.station.StartupTask;

import app.database.DatabaseHelper;
import app.database.DbUtils;
import com.gartetec.database.entity.CityHistory;

import com.gartetec.R;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.IndexedParams;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.webservice.train.trainno.GetTrainStations;

import java.util.ArrayList;
import java.util.List;

@ActivityDesc(pageId = "火车", pageLabel = "火车票车次选择页")
public class TrainStationListActivity extends BaseIndexedListActivity {

    private static final String EVENT_TAG = "cbd_062";
    private static final String PROJECT_TYPE = "project_type";
    private int mProjectType;

    /**
     * Both overloads build the same Intent; this one delivers the result to the Activity's
     * onActivityResult.
     */
    public static void startActivity(
            @NonNull Activity activity, IndexedParams params, int requestCode, int projectType) {
        Intent intent = new Intent(activity, TrainStationListActivity.class);
        intent.putExtra("params", params);
        intent.putExtra(PROJECT_TYPE, projectType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant, so the result is delivered to the fragment's onActivityResult.
     */
    public static void startActivity(
            @NonNull Fragment fragment, IndexedParams params, int requestCode, int projectType) {
        Intent intent = new Intent(fragment.getContext(), TrainStationListActivity.class);
        intent.putExtra("params", params);
        intent.putExtra(PROJECT_TYPE, projectType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the picked station name, which setResult stores as a String under the same "params"
     * key the launch used for IndexedParams.
     */
    @NonNull
    public static String getActivityResult(@NonNull Intent intent) {
        return intent.getStringExtra("params");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mIndexedParams = (IndexedParams) savedInstanceState.getSerializable("params");
        } else if (getIntent() != null) {
            mIndexedParams = (IndexedParams) getIntent().getSerializableExtra("params");
        }

        // The project type defaults to 7 when the extra is absent, and it keys both history reads
        // and history writes.
        mProjectType = getIntent().getIntExtra(PROJECT_TYPE, 7);


        if (mIndexedParams.showHistory) {
            setTitle(R.string.train_home_destination_station);
        } else {
            setTitle(R.string.train_home_depart_station);
        }

        IndexedListArguments arguments = new IndexedListArguments();
        arguments.tableClass = StartupTask.class;
        arguments.defaultText = mIndexedParams.fromCity;
        if (mIndexedParams.showHistory) {
            arguments.hintText = getString(R.string.train_home_destination_city_search_hint);
        } else {
            arguments.hintText = getString(R.string.train_home_departure_city_search_hint);
        }
        // The params' hint is passed on as departCity, with filterByCity turned off.
        arguments.departCity = mIndexedParams.hint;
        arguments.filterByCity = false;
        setArgument(arguments);

        // The list loads whether the permission is granted or denied, but only once the helper
        // reports an outcome.
        LocationPermissionHelper.requestFineLocation(this, new LocationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                loadCities();
            }

            @Override
            public void onDenied() {
                loadCities();
            }
        });
    }

    @Override
    protected void onPageReload() {
        loadCities();
    }

    @Override
    public int getListType() {
        // List type 2 in the history-showing destination mode, 1 otherwise.
        return mIndexedParams.showHistory ? 2 : 1;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mIndexedParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tracker.trackEvent(this, EVENT_TAG, "fanhui");
    }

    @Override
    public int getNoResultIcon() {
        return R.drawable.ic_train_no_result;
    }

    @Override
    public ArrayList<String> getHotCities() {
        return searchHotCities(StartupTask.class, null);
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        return CityHistory.getCities(mContext, mProjectType, true);
    }

    @Override
    public void onListItemChosen(long id) {
        // The row is looked up by the chosen id; if none is found, nothing is returned and the
        // page stays open.
        StartupTask station = DatabaseHelper.getInstance(mContext)
                .query(StartupTask.class).findById(id);
        if (station != null) {
            setResult(station.cityName);
        }
    }

    @Override
    public void onGridItemChosen(String cityName) {
        setResult(cityName);
    }

    @Override
    public void onLocatedChosen(String cityName) {
        setResult(cityName);
    }

    /**
     * Records the station in history for this project type, returns it with RESULT_OK and closes
     * the page; every pick path ends here.
     */
    private void setResult(String station) {
        CityHistory.save(mContext, new CityHistory(mProjectType, true, station));
        Intent data = new Intent();
        data.putExtra("params", station);
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadCities() {
        GetTrainStations.ReqBody reqBody = new GetTrainStations.ReqBody();
        // The stored version time is sent as lastModifyTime; the reply carries deleted and updated
        // station lists plus a new lastTime.
        reqBody.lastModifyTime = TrainPreferences.getTrainStationVersionTime(mContext);
        HttpTask<GetTrainStations.ResBody> task = new HttpTask<GetTrainStations.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetTrainStations.ResBody> result) {
                final GetTrainStations.ResBody resBody = result.getResponse().getBody();
                // With nothing to delete or update, the list is refreshed straight away and no
                // merge runs.
                if (resBody.deleteStations.size() == 0 && resBody.updateStations.size() == 0) {
                    TrainStationListActivity.this.refreshList();
                    return;
                }
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void[] params) {
                        // Runs off the main thread: loads the local rows with view_type 4 in
                        // pinyin order and merges the deletions and updates into them.
                        final DbUtils dbHelper = DatabaseHelper.getInstance(TrainStationListActivity.this.mContext);
                        List<StartupTask> trainStationList = dbHelper.query(StartupTask.class)
                                .where("view_type=?", new Object[]{4}).orderBy("pinyin ASC").findAll();
                        return TrainStationMerger.mergeStations(TrainStationListActivity.this.mContext, trainStationList,
                                TrainStationMerger.toTrainStations(resBody.deleteStations),
                                TrainStationMerger.toTrainStations(resBody.updateStations));
                    }

                    @Override
                    protected void onPostExecute(Boolean mergeSuccess) {
                        // The version time advances only after a successful merge, so after a
                        // failed merge the next load asks for the same changes again.
                        if (mergeSuccess) {
                            TrainPreferences.setTrainStationVersionTime(TrainStationListActivity.this.mContext, resBody.lastTime);
                        }
                        // The success state is reported once the merge finishes, whatever its
                        // outcome, and then the list refreshes.
                        handlerSuccessManually();
                        TrainStationListActivity.this.refreshList();
                    }
                }.execute();
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // A failed request still refreshes the list, so stations already stored locally
                // are shown.
                TrainStationListActivity.this.refreshList();
            }
        };
        task.appendUIEffect(StatefulLayoutListener.create()).startRequest();
    }
}
