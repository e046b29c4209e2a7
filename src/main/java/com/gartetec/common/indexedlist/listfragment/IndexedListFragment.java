/*
 * Shows a list of cities with optional header groups (current location, history, hot cities) above
 * letter-grouped rows, and an IndexBar for jumping to a letter. The activity must implement
 * IndexedListHost, which supplies the arguments, header lists and list cursor and receives every
 * selection. initList builds the adapter once, computes the header names, starts or restarts the
 * cursor loader, and passes the same headers to the index bar. The loader puts hand-made header
 * rows before the host's cursor, the row order the index bar's position map assumes. Touching a
 * letter scrolls the list there and shows an enlarged letter that hides 500 ms after release.
 */
package com.gartetec.common.indexedlist.listfragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.amap.locate.LocationUtils;
import com.gartetec.amap.locate.PermissionCallback;
import com.gartetec.common.indexedlist.IndexedListHost;
import com.gartetec.core.BaseFragment;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.activityresult.ResultCallback;
import com.gartetec.lightdao.loader.SQLiteCursorLoader;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 展示带字母索引的城市列表页面
 */
@SaveInstanceNotRequired
public class IndexedListFragment extends BaseFragment {

    /**
     * The only loader this fragment registers; initList restarts it when it exists so the cursor
     * reflects the current headers.
     */
    private static final int LOADER_ID = 100000;

    protected RecyclerView recyclerView;
    protected IndexBar indexBar;
    /**
     * Kept across view re-creation; initList builds it only when null and re-attaches it to a new
     * RecyclerView.
     */
    protected CityListAdapter adapter;

    /** 展示大写字母提示的布局 */
    private View letterLayout;
    /** 展示大写字母提示的文本 */
    private TextView letterText;

    /**
     * Set in onAttach from the activity and used from initList onward.
     */
    private IndexedListHost host;
    @NonNull
    private Handler handler = new Handler();
    /** 当前城市、历史城市、热门城市抬头名称列表 */
    @NonNull
    private List<String> headers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indexed_list, container, false);
        // mStatefulLayout is a BaseFragment field; onLoadFinished switches it between NO_RESULT
        // and NORMAL.
        mStatefulLayout = view.findViewById(R.id.statefulLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        indexBar = view.findViewById(R.id.index_bar);
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onLetterSelected(String letter) {
                // 该字母首次出现的位置
                Map<String, Integer> letterPositionMap = indexBar.getLetterPositionMap();
                // A missing entry or -1 (a section with no rows) does nothing, so empty letters
                // neither scroll nor show the overlay.
                Integer letterPosition = letterPositionMap.get(letter);
                if (letterPosition != null && letterPosition != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Offset 0 puts the section's first row at the top of the list.
                    layoutManager.scrollToPositionWithOffset(letterPositionMap.get(letter), 0);
                    letterText.setText(letter);
                    letterLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTouchingChanged(boolean touching) {
                if (touching) {
                    // A new touch cancels a pending hide, so the overlay stays up while the finger
                    // is on the bar.
                    handler.removeCallbacks(hideLetterTask);
                } else {// 隐藏放大的字母文字
                    // Removing first keeps a single pending hide, so the overlay goes 500 ms after
                    // the last release.
                    handler.removeCallbacks(hideLetterTask);
                    handler.postDelayed(hideLetterTask, 500);
                }
            }
        });
        // Found after the listener is registered; that works because the listener only uses them
        // on touch, after onCreateView returns.
        letterLayout = view.findViewById(R.id.ll_letter);
        letterText = view.findViewById(R.id.tv_letter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the activity does not implement IndexedListHost.
        host = (IndexedListHost) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and indexBar exist when initList uses them.
        initList(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so its current cursor is closed here; when a new view is
        // made, onActivityCreated calls initList again, which restarts the loader and delivers a
        // fresh cursor.
        if (adapter != null) {
            Cursor cursor = adapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * May run more than once for the same fragment; each step either checks or resets what an
     * earlier run left.
     */
    public void initList(@NonNull Context context) {
        // 添加Adapter
        if (adapter == null) {
            // Configured once from the host arguments; later calls reuse it, so new arguments
            // reach the loader and index bar but not these adapter settings.
            adapter = new CityListAdapter(mActivity);
            adapter.setTrackPage(host.getIndexedListArguments().trackPage);
            adapter.setSelectedCity(host.getIndexedListArguments().defaultText);
            adapter.setEndCity(host.getIndexedListArguments().filterByCity);
            // Adapter events are forwarded to the host; the two locate-button callbacks drive the
            // permission flow.
            adapter.setListener(new CityListAdapter.SelectionListener() {
                @Override
                public void onListCitySelected(long cityId) {
                    host.onListItemChosen(cityId);
                }

                @Override
                public void onCitySelected(String cityName) {
                    host.onLocatedChosen(cityName);
                }

                @Override
                public void onGridCitySelected(String cityName) {
                    host.onGridItemChosen(cityName);
                }

                @Override
                public void onLocated(AMapLocation location) { // 定位成功
                    host.onLocateResponse(location);
                }

                @Override
                public void showLocateButton(final LocateButton button) {
                    // onRequest receives an Intent to start, and onResult reports whether location
                    // permission was granted.
                    LocationUtils.requestLocationPermission(
                            mActivity, new PermissionCallback() {
                                @Override
                                public void onRequest(Intent intent) {
                                    // When the started screen returns and the location service is
                                    // enabled, hideLocateButton asks for ACCESS_FINE_LOCATION and
                                    // locates.
                                    startActivityForResult(intent, new ResultCallback() {
                                        @Override
                                        public void onResult(int resultCode, Intent data) {
                                            if (LocationUtils.isLocationServiceEnabled(mActivity)) {
                                                // 返回后如果位置服务已启用，继续申请定位权限
                                                hideLocateButton(button);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onResult(boolean granted) {
                                    if (granted) {
                                        // locate(true) lets the button pass the outcome to its own
                                        // locateListener.
                                        button.locate(true);
                                    }
                                }
                            }
                    );
                }

                @Override
                public void hideLocateButton(final LocateButton button) {
                    // On grant the button locates again with notification on.
                    requestPermissions(new permission.PermissionListener() {
                        @Override
                        public void onGranted(List<String> list) {
                            button.locate(true);
                        }

                        @Override
                        public void onDenied(List<String> list) {

                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });
        }
        // A view made again for this fragment gets the adapter it keeps.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }

        // Headers must be rebuilt before setSections below reads them.
        buildHeaders(context);

        // 创建Loader
        Loader<Cursor> loader = getLoaderManager().getLoader(LOADER_ID);
        // On a repeat call, restartLoader makes onCreateLoader run again with the host's current
        // data, where initLoader would keep the existing loader's cursor.
        if (loader != null) {
            getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
        } else {
            getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks);
        }

        // Same order as the header rows onCreateLoader adds (current, history, hot); the index
        // bar's positions depend on it.
        String[] sectionHeaders = headers.toArray(new String[headers.size()]);
        // filterByCity and departCity become sectionByChinese and startCity, narrowing the letter
        // counts to the chosen start city.
        indexBar.setSections(getContext(), host.getIndexedListArguments().tableClass,
                host.getIndexedListArguments().filterByCity, host.getIndexedListArguments().departCity,
                sectionHeaders);
    }

    private void buildHeaders(@NonNull Context context) {
        // Cleared first because initList can run again.
        headers.clear();
        // These three conditions mirror those in onCreateLoader; changing one without the other
        // shifts every letter position.
        if (host.getIndexedListArguments().enableLocate) {
            headers.add(context.getString(R.string.current_city));
        }
        ArrayList<String> historyNameCitys = host.getHistoryCities();
        if (historyNameCitys != null && historyNameCitys.size() > 0) {
            headers.add(context.getString(R.string.history_city));
        }
        ArrayList<String> hotNameCityList = host.getHotCities();
        if (hotNameCityList != null && hotNameCityList.size() > 0) {
            headers.add(context.getString(R.string.hot_city));
        }
    }

    /** 延时隐藏字母文字 */
    @NonNull
    private Runnable hideLetterTask = new Runnable() {
        @Override
        public void run() {
            // Hides only the enlarged letter; the list keeps its position.
            letterLayout.setVisibility(View.GONE);
        }
    };

    @NonNull
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String[] columns = new String[]{
                    "_id",
                    "city_name",
                    "pinyin",
                    "py",
                    "view_type",
                    "section_title",
            };
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            // Counts header rows added so far and serves as the offset for each row's _id.
            int viewType = 0;
            /** 是否显示当前城市、定位组件 */
            if (host.getIndexedListArguments().enableLocate) {
                // 定位占两个viewType
                matrixCursor.addRow(new Object[]{Integer.MAX_VALUE, "", "", "", 0, getString(R.string.current_city)});
                // Each header adds a title row with view_type 0 and a content row; the location
                // pair takes ids MAX_VALUE and MAX_VALUE - 1, with content type 1.
                matrixCursor.addRow(new Object[]{Integer.MAX_VALUE - 1, "", "", "", 1, getString(R.string.current_city)});
                viewType += 2;
            }
            ArrayList<String> historyNameCitys = host.getHistoryCities();
            if (historyNameCitys != null && historyNameCitys.size() > 0) {
                // History rows take the next two ids: MAX_VALUE - 2 and - 3 when location is on,
                // MAX_VALUE and - 1 when not. The content row carries the names as a JSON array in
                // city_name, with view_type 3.
                matrixCursor.addRow(new Object[]{Integer.MAX_VALUE - viewType++, "", "", "", 0, getString(R.string.history_city)});
                matrixCursor.addRow(new Object[]{Integer.MAX_VALUE - viewType++, new Gson().toJson(historyNameCitys), "", "", 3, getString(R.string.history_city)});
            }
            ArrayList<String> hotNameCitys = host.getHotCities();
            if (hotNameCitys != null && hotNameCitys.size() > 0) {
                matrixCursor.addRow(new Object[]{Integer.MAX_VALUE - viewType++, "", "", "", 0, getString(R.string.hot_city)});
                // Hot cities use view_type 2, with their JSON list in city_name.
                matrixCursor.addRow(new Object[]{Integer.MAX_VALUE - viewType++, new Gson().toJson(hotNameCitys), "", "", 2, getString(R.string.hot_city)});
            }
            Cursor cursor = host.buildListCursor();

            Loader<Cursor> loader;

            // With no host rows the header rows are dropped, so the list is empty and
            // onLoadFinished shows NO_RESULT.
            if (cursor.getCount() == 0) {
                loader = new SQLiteCursorLoader(mActivity, cursor);
            } else {
                Cursor[] cursors = new Cursor[]{matrixCursor, cursor};
                // Header rows come first, which is why IndexBar counts each header as two rows
                // starting at position 0.
                MergeCursor mergeCursor = new MergeCursor(cursors);
                loader = new SQLiteCursorLoader(mActivity, mergeCursor);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            adapter.swapCursor(data);
            // Zero rows (the case where the host cursor is empty) shows the no-result state
            // instead of an empty list.
            if (data.getCount() == 0) {
                mStatefulLayout.setState(StatefulLayoutState.NO_RESULT);
            } else {
                mStatefulLayout.setState(StatefulLayoutState.NORMAL);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The loader is releasing its cursor, so the adapter is told to drop it.
            adapter.swapCursor(null);
        }
    };
}
