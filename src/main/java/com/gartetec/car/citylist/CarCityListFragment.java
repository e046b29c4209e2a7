/*
 * Hosts a searchable, letter-indexed city picker. newInstance stores the list settings in the
 * fragment arguments, and onCreate reads them back into state. onCreateView wires the list, search
 * field, index bar and search popup, and onActivityCreated binds the data. Binding starts a loader
 * keyed by the state's loader id, using the host activity's loader manager. Helper objects built
 * with this fragment carry clicks, text changes, loader results and letter touches back to it, and
 * a picked city goes to OnCitySelectedListener. A back press first closes an open search popup.
 */
package com.gartetec.car.citylist;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.indexedlist.CityListParams;
import com.gartetec.common.indexedlist.IndexBar;
import com.gartetec.common.indexedlist.IndexedCityAdapter;
import com.gartetec.common.indexedlist.QueryCursorAdapter;
import com.gartetec.androidcommon.ui.recyclerview.ListDividerDecoration;
import com.gartetec.core.BaseFragment;

import city.CityItem;
import app.database.DbUtils;
import app.database.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表Fragment.
 */
public class CarCityListFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, which writes the settings, and onCreate, which reads them
     * back.
     */
    private static final String ARGUMENTS_KEY = "arguments";

    public interface OnCitySelectedListener {

        /**
         * 城市选中监听.
         */
        void onSelected(CityItem cityItem);
    }

    protected RecyclerView cityList;
    protected IndexedCityAdapter adapter;
    protected EditText searchEditText;
    protected ListPopupWindow searchPopup;
    protected IndexBar indexBar;

    /**
     * Stays null when the fragment has no arguments, but loadCityData and bindCityData dereference
     * it, so the fragment has to be created through newInstance.
     */
    CityListArgs state;
    LinearLayout letterLayout;
    TextView letterView;
    QueryCursorAdapter searchAdapter;
    /**
     * This is the activity's manager, so the loader id from state shares one id space with every
     * other loader of that activity.
     */
    LoaderManager loaderManager;
    Handler handler = new Handler();
    /**
     * Passed to the index bar as an array on every bind. This class never adds to it.
     */
    List<String> letters = new ArrayList<>();
    DbUtils sectionIndex = DbManager.getDbUtils();
    /**
     * initLoader and restartLoader both get this one object, so a restarted loader reports back to
     * the same callbacks.
     */
    private LoaderManager.LoaderCallbacks<Cursor> cityLoaderCallbacks = new CityLoaderCallbacks(this);
    LoaderManager.LoaderCallbacks<Cursor> searchLoaderCallbacks = new SearchLoaderCallbacks(this);

    private TextWatcher searchTextWatcher = new QueryTextWatcher(this);
    Runnable refreshRunnable = new DelayedRefreshRunnable(this);
    OnCitySelectedListener listener;

    /**
     * 创建Fragment.
     *
     * @param params CityListParams
     */
    public static CarCityListFragment newInstance(CityListParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_KEY, params);
        CarCityListFragment instance = new CarCityListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            state = (CityListArgs) bundle.getSerializable(ARGUMENTS_KEY);
        }
        // Fetched once here so every later rebind uses the same manager.
        loaderManager = mActivity.getSupportLoaderManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_city_list, container, false);
        cityList = rootView.findViewById(R.id.recyclerView);
        cityList.setLayoutManager(new LinearLayoutManager(mActivity));
        cityList.addItemDecoration(new ListDividerDecoration());
        searchEditText = rootView.findViewById(R.id.et_query);
        searchEditText.setOnClickListener(new SearchClickListener(this));
        indexBar = rootView.findViewById(R.id.index_bar);
        indexBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        letterLayout = rootView.findViewById(R.id.ll_letter);
        letterView = rootView.findViewById(R.id.tv_letter);
        // This has to run after searchEditText is assigned above, because initSearch attaches the
        // text watcher to it.
        initSearch(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until the views exist, because bindCityData uses cityList and indexBar.
        loadCityData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The cursor the adapter holds is closed along with the views that displayed it.
            Cursor cursor = adapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 处理fragment的返回事件.
     *
     * @return true:执行fragment的返回事件; false:fragment不执行返回事件
     */
    public boolean handleBack() {
        // Returns true when no popup was showing, so the caller goes on with its own back
        // handling. Returns false when this press was used up closing the popup.
        return dismissSearchPopup();
    }

    public void loadCityData() {
        // Rebinds the hot and history lists already held in state, which makes the loader run
        // again.
        bindCityData(state.getHotCities(), state.getHistoryCities());
    }

    /**
     * 加载城市数据.
     *
     * @param hotCities    热门
     * @param historyCitys 历史
     */
    public void bindCityData(ArrayList<CityItem> hotCities, ArrayList<CityItem> historyCitys) {
        // Replaces the lists held in state. A null argument is stored as null.
        state.setHotCities(hotCities);
        state.setHistoryCities(historyCitys);
        // The adapter, its display settings and its click listener are set up on the first bind
        // only; later binds reuse them.
        if (adapter == null) {
            adapter = new IndexedCityAdapter(mActivity);
            cityList.setAdapter(adapter);
            adapter.setDisplayConfig(state.getDisplayConfig());
            adapter.setOnCityClickListener(new CitySelectListener(this));
        }
        Loader loader = loaderManager.getLoader(state.getLoaderId());
        // An existing loader under this id is restarted so that it reloads for the current lists.
        // initLoader on its own would hand back the old result.
        if (loader != null) {
            loaderManager.restartLoader(state.getLoaderId(), null, cityLoaderCallbacks);
        } else {
            loaderManager.initLoader(state.getLoaderId(), null, cityLoaderCallbacks);
        }
        // Sections are pushed again on every bind unless the settings hide the index bar.
        if (!state.isIndexBarHidden()) {
            String[] letterArray = letters.toArray(new String[letters.size()]);
            indexBar.setSections(sectionIndex, state.getIndexSource(), letterArray);
        }
    }

    protected void initSearch(View rootView) {
        // The popup is anchored to the same et_query view that the watcher listens on, so results
        // open under the search field.
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchAdapter = new QueryCursorAdapter(mActivity);
        searchPopup = new ListPopupWindow(mActivity);
        searchPopup.setAdapter(searchAdapter);
        searchPopup.setAnchorView(rootView.findViewById(R.id.et_query));
        searchPopup.setOnItemClickListener(new PopupItemClickListener(this));
    }

    /**
     * 如果搜索要显示，隐藏搜索列表.
     *
     * @return true 没有搜索列表;false 需隐藏搜索列表
     */
    private boolean dismissSearchPopup() {
        // Before onCreateView runs there is no popup, and that counts as nothing to close.
        if (searchPopup == null || !searchPopup.isShowing()) {
            return true;
        } else {
            searchPopup.dismiss();
            return false;
        }
    }
}
