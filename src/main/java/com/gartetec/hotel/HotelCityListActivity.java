/*
 * A city picker for hotel search, started with startActivityForResult and returning the chosen
 * CityEntity under the "params" extra. The base indexed-list screen calls back into getHotCities,
 * getHistoryCities and the three "chosen" hooks. Hot cities come from an is_hot_city flag in the
 * local city table. loadCities resets that flag from the server's hot-city list and then refreshes
 * the list. Every way of choosing a city ends in setResult, which records the city in history
 * before the activity finishes.
 */
package com.gartetec.hotel;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.gartetec.R;
import permission.PermissionCallback;
import com.gartetec.common.indexedlist.BaseIndexedListActivity;
import com.gartetec.common.indexedlist.CityFilter;
import com.gartetec.common.indexedlist.IndexedArgument;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.track.TrackUtils;
import com.gartetec.projectcommon.webservice.EmptyBody;
import com.gartetec.projectcommon.webservice.threadtask.ErrorContent;
import com.gartetec.projectcommon.webservice.threadtask.HttpTask;
import com.gartetec.projectcommon.webservice.threadtask.SuccessContent;
import com.gartetec.projectcommon.webservice.uieffect.StatefulLayoutConfig;
import com.gartetec.webservice.hotelhandler.GetHotCityList;

import citystore.HistoryCityStore;
import database.DbUpdate;
import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.database.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店城市列表
 */
@ActivityDesc(pageId = "酒店", pageName = "酒店城市选择")
public class HotelCityListActivity extends BaseIndexedListActivity {

    /**
     * The filter goes in under "params", the same key onCreate reads it back from.
     */
    public static void startActivity(Activity activity, CityFilter filter, int requestCode) {
        Intent intent = new Intent(activity, HotelCityListActivity.class);
        intent.putExtra("params", filter);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the result intent is missing or has no extras, such as when the page was
     * closed with back.
     */
    public static CityEntity getActivityResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            return (CityEntity) intent.getSerializableExtra("params");
        }
        return null;
    }

    private static final String EVENT_TAG = "";
    /**
     * History is read and saved under this fixed project type, not under the projectType carried
     * in the filter.
     */
    private int mProjectType = HotelProject.PROJECT_TYPE;
    private DbUtils mDbUtils;

    public HotelCityListActivity() {
        mDbUtils = DbManager.getDbUtils();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The filter is required here: the next lines dereference it without a null check.
        mIndexedParams = (CityFilter) getIntent().getSerializableExtra("params");
        setTitle(R.string.hotel_city_list_title);

        IndexedArgument argument = new IndexedArgument();
        argument.entityClass = CityEntity.class;
        argument.projectType = mIndexedParams.projectType;
        argument.hint = getString(R.string.hotel_city_list_hint);
        argument.locatedEnabled = mIndexedParams.locatedEnabled;
        argument.searchEnabled = false;
        setArgument(argument);
        // loadCities runs whether or not location permission is granted; the permission only
        // affects the located-city feature configured above.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
               loadCities();
            }

            @Override
            public void onDenied(List<String> permissions) {
                loadCities();
            }
        });
    }

    @Override
    protected void onPageReload() {
        // 获取热门城市
        loadCities();
    }

    @Override
    public void onBackPressed() {
        TrackUtils.trackEvent(mContext, EVENT_TAG, "fanhui");
        super.onBackPressed();
    }

    @Override
    public ArrayList<String> getHotCities() {
        // Reads cities whose is_hot_city column is "1", the flag that loadCities sets from the
        // server response.
        List<CityEntity> cities = mDbUtils
                .query(CityEntity.class, "is_hot_city=?", new String[]{"1"}, null, null, null);
        ArrayList<String> dataList = new ArrayList<>();
        for (CityEntity city : cities) {
            dataList.add(city.cityName);
        }
        return dataList;
    }

    @Override
    public ArrayList<String> getHistoryCities() {
        return HistoryCityStore.getHistory(mDbUtils, mProjectType, true);
    }

    @Override
    public void onListItemChosen(long id) {
        // The id comes from the indexed list and is looked up directly; any city that is found is
        // returned.
        CityEntity city = mDbUtils.findById(CityEntity.class, id);
        setResult(city);
    }

    @Override
    public void onGridItemChosen(String cityName) {
        // Grid entries are matched by name, and the first matching row wins; an unknown name
        // leaves the page open with no result.
        CityEntity city = mDbUtils.queryFirst(CityEntity.class, "city_name=?",
                new String[]{cityName}, null, null, null);
        if (city != null) {
            setResult(city);
        }
    }

    @Override
    public void onLocatedChosen(String cityName) {
        CityEntity city = mDbUtils.queryFirst(CityEntity.class, "city_name=?",
                new String[]{cityName}, null, null, null);
        if (city != null) {
            setResult(city);
        }
    }

    /**
     * 设置城市并关闭页面
     */
    private void setResult(CityEntity city) {
        // Saves the city in history before finishing, so getHistoryCities lists it the next time
        // the picker opens.
        HistoryCityStore.save(mDbUtils, new HistoryCityStore(mProjectType, true, city.cityName));

        Intent data = new Intent();
        data.putExtra("params", city);

        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Keeps the local hot flags in step with the server. All flags are cleared first, then set for
     * each returned city id, so the hot grid shows only the latest list.
     */
    private void loadCities() {
        EmptyBody reqBody = new EmptyBody();
        new HttpTask<GetHotCityList.ResBody>(this, new GetHotCityList(), reqBody) {
            @Override
            protected void onSuccess(SuccessContent<GetHotCityList.ResBody> content) {
                GetHotCityList.ResBody body = content.getResponse().getBody();
                if (body.hotCityList.size() > 0) {
                    DbUpdate clearUpdate = new DbUpdate();
                    ContentValues clearCV = new ContentValues();
                    clearCV.put("is_hot_city", false);
                    // "_id>?" with "0" matches every row that has a positive id, so it serves as a
                    // whole-table reset.
                    clearUpdate.update(CityEntity.class, "_id>?", new String[]{"0"}, clearCV);

                    // If the reset fails, the handler returns before setting new flags or calling
                    // refreshList, and the list keeps what it showed before.
                    if (!mDbUtils.execute(clearUpdate)) {
                        return;
                    }

                    ContentValues values = new ContentValues();
                    values.put("is_hot_city", true);
                    // One DbUpdate collects an update for each returned city id and runs them in a
                    // single execute call.
                    DbUpdate update = new DbUpdate();
                    for (GetHotCityList.HotCityBean bean : body.hotCityList) {
                        update.update(CityEntity.class, "city_id=?",
                                new String[]{bean.cityId}, values);

                    }
                    mDbUtils.execute(update);
                } else {
                    DbUpdate clearUpdate = new DbUpdate();
                    ContentValues clearCV = new ContentValues();
                    clearCV.put("is_hot_city", false);
                    clearUpdate.update(CityEntity.class, "_id>?", new String[]{"0"}, clearCV);

                    mDbUtils.execute(clearUpdate);
                }
                refreshList();
            }

            @Override
            protected void onError(ErrorContent error) {
                super.onError(error);
                // On a failed request the flags are cleared too, so no stale hot cities are shown.
                DbUpdate clearUpdate = new DbUpdate();
                ContentValues clearCV = new ContentValues();
                clearCV.put("is_hot_city", false);
                clearUpdate.update(CityEntity.class, "_id>?", new String[]{"0"}, clearCV);
                mDbUtils.execute(clearUpdate);
                refreshList();
            }
        }.appendUIEffect(StatefulLayoutConfig.build()).ignoreError().startRequest();
    }

}
