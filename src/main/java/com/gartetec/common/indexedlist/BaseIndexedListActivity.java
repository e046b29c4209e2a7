/*
 * Activity with a search box above a placeholder that holds either the indexed city list fragment
 * or a search fragment. A subclass must call setArgument after onCreate and then refreshList,
 * which adds the list fragment and marks which fragment is current; until then switchFragment
 * ignores every request. Each text change routes through switchFragment: empty text shows the
 * list, non-empty text shows or creates the search fragment with the trimmed query. The fragments
 * call back through the IndexedListHost methods, and buildListCursor and buildSearchCursor query
 * the database using mArguments. Search results can be merged with airport bus line rows placed
 * ahead of the city rows.
 */
package com.gartetec.common.indexedlist;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.util.KeyboardUtils;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SimpleTextWatcher;

import com.amap.api.location.AMapLocation;
import com.gartetec.R;
import com.gartetec.common.indexedlist.listfragment.IndexedListFragment;
import com.gartetec.common.indexedlist.searchfragment.AbsSearchFragment;
import com.gartetec.common.indexedlist.searchfragment.CityQueryHelper;
import com.gartetec.common.indexedlist.searchfragment.CursorPosition;
import com.gartetec.common.indexedlist.searchfragment.IndexedSearchFragment;
import com.gartetec.core.BaseActivity;
import com.gartetec.database.tables.bus.AirportBusLine;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import app.database.DbEntity;
import app.servicetype.JsonUtils;
import app.database.DatabaseHelper;
import com.gartetec.database.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带字母索引的城市列表
 * {@link IndexedListFragment} 进行城市列表展示和选择
 * {@link AbsSearchFragment} 进行输入关键字后的搜索和匹配
 */
public abstract class BaseIndexedListActivity extends BaseActivity implements IndexedListHost {

    /**
     * Defaults to an empty departure city, an empty hint and no history, and is returned as-is by
     * getIndexedParams.
     */
    @NonNull
    protected IndexedParams mIndexedParams = new IndexedParams("", "", false);

    protected EditText mQueryView;
    protected Button mCancelBtn;

    /**
     * Reassigned when a fresh list fragment is added or one is attached, so it refers to the
     * instance the fragment manager holds.
     */
    @NonNull
    protected IndexedListFragment mListFragment = new IndexedListFragment();
    /**
     * Set by setArgument; checkArguments throws while this or its tableClass is null.
     */
    private IndexedListArguments mArguments;
    /**
     * Replaced by the one-argument getSearchFragment, by switchFragment and by onAttachFragment.
     */
    private AbsSearchFragment mSearchFragment;
    // Record temporary fragment(list or search) while activity was alive
    private Fragment mTempFragment;

    /** 是否同时搜索机场巴士线路 */
    protected boolean mEnableAirportBusSearch = false;
    /**
     * Set on the first text change and never cleared; onBackPressed uses it to log an extra event
     * when nothing was ever typed.
     */
    private boolean mSearched = false;

    /**
     * 选中机场巴士线路的回调：由具体的branch实现
     */
    @Override
    public void onAirportBusLineChosen(AirportBusLine airportBusLine) {

    }

    /**
     * 点击“重新加载”
     */
    protected abstract void onPageReload();

    /**
     * 输入框焦点改变
     */
    protected void onQueryViewFocusChanged(boolean hasFocus) {

    }

    /**
     * 构建 {@link AbsSearchFragment}实例
     */
    @NonNull
    protected AbsSearchFragment getSearchFragment() {
        return new IndexedSearchFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexed_list);
        // Only created here; it is not added to the fragment manager until text is entered.
        mSearchFragment = this.getSearchFragment();
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);

        // 设置异常页显示的图标
        statefulLayout.getNoResultIcon().setImageResource(getNoResultIcon());
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPageReload();
            }
        });
        mQueryView = findViewById(R.id.et_query);
        mQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the box before setArgument throws here, because the tracking call reads
                // mArguments.trackPage.
                checkArguments();
                Tracker.trackEvent(mContext, mArguments.trackPage, "sousuo");
            }
        });
        mQueryView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onQueryViewFocusChanged(hasFocus);
            }
        });
        mQueryView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                mSearched = true;
                // Clearing the text switches back to the list fragment.
                if (TextUtils.isEmpty(s)) { // 搜索为空
                    onQueryEditCleared();
                } else { // 有搜索输入
                    if (mSearchFragment.isAdded()) {
                        // The search fragment already in the manager is shown and reused.
                        switchFragment(mSearchFragment);
                        // If the search fragment is already current, switchFragment does nothing
                        // and only the new query is run; if it was hidden after a clear, it is
                        // shown again first.
                        mSearchFragment.search(s.toString().trim());
                    } else if (mSearchFragment == mTempFragment) {
                        // commitAllowingStateLoss runs later, so a fragment added by an earlier
                        // keystroke is not added yet. It relies on its "params" argument instead.
                        mSearchFragment.getArguments().putString("params", s.toString().trim());
                    } else {
                        // First keystroke, for example "s": a new search fragment is made, and
                        // because it is not added yet, switchFragment adds a fresh copy of it that
                        // reads the query box text, then marks it current.
                        switchFragment(getSearchFragment(s.toString()));
                    }
                }
            }

        });
        mQueryView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed; returning true keeps it from reaching
                // the text field.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 回车，隐藏键盘
                    KeyboardUtils.hideSoftInput(mContext, mQueryView);
                    return true;
                }
                return false;
            }
        });
        mCancelBtn = findViewById(R.id.cancelBtn);

        // 没网时显示无网络状态
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            getStatefulLayout().showState(StatefulLayoutState.NO_NETWORK);
        }
    }

    @Override
    protected void onNetworkStateChanged(boolean connected) {
        super.onNetworkStateChanged(connected);
        // 网络改变后的提示
        if (!connected) {
            // Losing the connection shows the no-network state, but this method does nothing on
            // reconnect.
            getStatefulLayout().showState(StatefulLayoutState.NO_NETWORK);
        }
    }

    /**
     * 用户手动输入搜索字段：由具体的branch实现
     */
    @NonNull
    @Override
    public CursorPosition buildSearchCursor(@NonNull String query) {
        CursorPosition results;
        // matches needs the whole string to be letters, so "shang" or an empty query take the
        // first branch, while "上海" or "sh1" search by name.
        if (query.matches("^[a-zA-Z]*")) { // 全英文字母
            results = CityQueryHelper.queryCities(mContext, mArguments, query);
        } else { // 非纯字母，按照城市名字搜索
            results = CityQueryHelper.queryCitiesByName(mContext, mArguments, query);
        }
        if (mEnableAirportBusSearch) {
            // 按照机场巴士进行搜索
            Cursor airportBusList = buildAirportBusLineCursor(query);
            // getColumnCount counts the MatrixCursor's columns, not its rows, so the merge happens
            // whenever CityQueryHelper.columns is non-empty, even if no bus line matched.
            if (airportBusList.getColumnCount() > 0) {
                // Bus line rows come first in the merged cursor; the position from the city result
                // is passed on unchanged.
                MergeCursor mergeCursor = new MergeCursor(new Cursor[]{airportBusList, results.cursor});
                results = new CursorPosition(mergeCursor, results.position);
            }
        }
        return results;
    }

    private Cursor buildAirportBusLineCursor(String query) {
        // Each row must have as many values as CityQueryHelper.columns, or addRow throws. Each row
        // holds the bus line as JSON in the second value, fixed filler values, and the departure
        // city last.
        MatrixCursor mc = new MatrixCursor(CityQueryHelper.columns);
        String selection = "depart_city=? AND (city_name_pinyin LIKE ? OR city_name_py LIKE ? OR airport_name LIKE ? OR city_name LIKE ? OR airport_display_name LIKE ?)";
        // One "%query%" pattern fills all five LIKE placeholders. For example, "pu" becomes "%pu%"
        // and matches anywhere in any of the five fields, limited to rows whose depart_city equals
        // mArguments.departCity.
        Object[] args = new Object[]{mArguments.departCity, "%" + query + "%", "%" + query + "%", "%" + query + "%", "%" + query + "%", "%" + query + "%"};
        List<AirportBusLine> busLineList = DatabaseHelper.getInstance(mContext).query(AirportBusLine.class)
                .where(selection, args)
                .findAll();
        for (AirportBusLine busLine : busLineList) {
            Object[] columnValues = new Object[]{0, JsonUtils.toJson(busLine), "", "", 5,
                    "", "", 0, 0,
                    mArguments.departCity};
            mc.addRow(columnValues);
        }
        return mc;
    }

    @NonNull
    @Override
    public String getQueryText() {
        // Returns an empty string while the view is not yet bound.
        return mQueryView == null ? "" : mQueryView.getText().toString().trim();
    }

    @Override
    public int getNoResultIcon() {
        return R.drawable.ic_no_traffic_line;
    }

    /**
     * 获取列表信息：由具体的branch实现
     */
    @Override
    public Cursor buildListCursor() {
        String selection;
        Object[] selectionArgs;
        // Filtering needs both the flag and a non-empty departure city. With filterByCity true but
        // departCity "", all rows with is_station "0" are returned.
        if (mArguments.filterByCity && !TextUtils.isEmpty(mArguments.departCity)) {
            selection = "is_station=? AND start_city=?";
            selectionArgs = new Object[]{"0", mArguments.departCity};
        } else {
            selection = "is_station=?";
            selectionArgs = new Object[]{"0"};
        }
        return DatabaseHelper.getInstance(mContext).query(mArguments.tableClass)
                .where(selection, selectionArgs)
                .query();
    }

    /**
     * 获取定位回调：由具体的branch实现
     */
    @Override
    public void onLocateResponse(AMapLocation location) {
    }

    /**
     * 列表类型：由具体的branch实现
     * @see ListTypes
     */
    @Override
    public int getListType() {
        return ListTypes.LIST_TYPE_NORMAL;
    }

    protected void onQueryEditCleared() { // 搜索为空
        switchFragment(mListFragment);
    }

    /**
     * 用于处理{@link #mSearchFragment}跟{@link #mListFragment}的切换
     * 第一次切换：通过{@link #mTempFragment}判断是不是为空
     * 之后的操作：{@link #mTempFragment}持有一个Fragment，如果跟newFragment不是同一个，则切换
     */
    protected synchronized void switchFragment(@NonNull Fragment newFragment) {
        // Until refreshList has set mTempFragment, every switch request is ignored.
        if (mTempFragment == null)
            return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Asking for the fragment that is already current does nothing.
        if (newFragment != mTempFragment) {
            if (newFragment.isAdded()) {
                // Already added, then hide old view, show new one!
                transaction.hide(mTempFragment).show(newFragment).commitAllowingStateLoss();
            } else {
                // Have not added yet, then hide old one, remove the new one, and add a fresh instance.
                transaction.hide(mTempFragment).remove(newFragment);

                // A search fragment that is not yet added is never added itself. A copy from
                // mSearchFragment.createInstance is added instead, with "params" read again from
                // the query box, which replaces any arguments the passed fragment had.
                if (newFragment instanceof AbsSearchFragment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("params", mQueryView.getText().toString().trim());
                    newFragment = mSearchFragment.createInstance();
                    mSearchFragment = (AbsSearchFragment) newFragment;
                    mSearchFragment.setArguments(bundle);

                    transaction.add(R.id.placeHolder, mSearchFragment).commitAllowingStateLoss();
                } else if (newFragment instanceof IndexedListFragment) {
                    // The passed list fragment is dropped and a new one is added; mListFragment
                    // points to the new one.
                    newFragment = new IndexedListFragment();
                    mListFragment = (IndexedListFragment) newFragment;

                    transaction.add(R.id.placeHolder, mListFragment).commitAllowingStateLoss();
                }
            }
            // Marks the fragment now shown, or about to be added, as current, even though the
            // commit has not run yet.
            mTempFragment = newFragment;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The fragment manager also attaches fragments it restores after the activity is
        // recreated, so both fields follow the restored instances instead of the ones made at
        // construction.
        if (fragment instanceof IndexedListFragment) {
            mListFragment = (IndexedListFragment) fragment;
        } else if (fragment instanceof AbsSearchFragment) {
            mSearchFragment = (AbsSearchFragment) fragment;
        }
    }

    /**
     * 统计返回事件并隐藏键盘
     */
    @Override
    public void onBackPressed() {
        // Throws if setArgument has not run, because the tracking call needs mArguments.trackPage.
        checkArguments();
        Tracker.trackEvent(mContext, mArguments.trackPage, "fanhui");
        if (!mSearched) {
            Tracker.trackEvent(mContext, mArguments.trackPage, "sbox_DoNothing");
        }

        // The keyboard is hidden before super.onBackPressed, which may finish the activity.
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    private AbsSearchFragment getSearchFragment(String searchKey) {
        // Replaces mSearchFragment with a new instance that is not yet added and carries the
        // untrimmed key; switchFragment then adds a copy with fresh arguments.
        mSearchFragment = this.getSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("params", searchKey);
        mSearchFragment.setArguments(bundle);
        return mSearchFragment;
    }

    /**
     * 刷新城市列表，必要时候可以根据需要进行调用。
     */
    protected void refreshList() {
        // 未联网时，直接返回
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Activity 已结束或已销毁时不再刷新
            if (isFinishing() || isDestroyed())
                return;
        } else {
            if (isFinishing())
                return;
        }

        checkArguments();
        mQueryView.setHint(mArguments.hintText);

        // Counts the station rows, for example 3 rows gives hasStations true and 0 gives false;
        // list queries exclude these rows with is_station "0".
        int stations = DatabaseHelper.getInstance(mContext).query(mArguments.tableClass)
                .where("is_station=?", new Object[]{"1"})
                .count();
        mArguments.hasStations = stations > 0;

        FragmentManager manager = getSupportFragmentManager();
        // After the activity is recreated, the placeholder may already hold a fragment, which is
        // reused rather than adding a second one.
        mTempFragment = manager.findFragmentById(R.id.placeHolder);
        if (mTempFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Both fields are set together so the next switchFragment call has a current fragment
            // to hide.
            mTempFragment = mListFragment = new IndexedListFragment();
            transaction.add(R.id.placeHolder, mListFragment).commitAllowingStateLoss();
        } else if (mTempFragment instanceof IndexedListFragment) {
            // If a search fragment holds the placeholder, the list is not reloaded here.
            mListFragment.initList(mContext);
        }
        getStatefulLayout().showState(StatefulLayoutState.NORMAL);
    }

    /**
     * 设置构造ListFragment需要的参数类
     */
    protected void setArgument(IndexedListArguments arguments) {
        mArguments = arguments;
        // mQueryView is bound in onCreate, so this must be called after it, and a null argument
        // throws here.
        mQueryView.setHint(mArguments.hintText);
    }

    /**
     * 查询热门城市列表
     * @param clazz entity类型
     * @param departCity 出发城市
     * @return 热门城市名字列表
     */
    @NonNull
    protected ArrayList<String> searchHotCities(@Nullable Class<? extends DbEntity> clazz, @Nullable String departCity) {
        // A null class gives an empty list without querying.
        if (clazz == null) {
            return new ArrayList<>();
        }
        ArrayList<String> cityList = new ArrayList<>();
        // A null departure city becomes "", so only rows with an empty start_city match.
        if (departCity == null)
            departCity = "";
        // Sorts shorter pinyin first, then alphabetically. For example, "xian" (4 letters) comes
        // before "beijing" (7), and "beijing" before "nanjing", which has the same length.
        List<? extends DbEntity> entities = DatabaseHelper.getInstance(mContext).query(clazz)
                .where("start_city=? AND is_hot_city=? AND is_station=?", new Object[]{departCity, "1", "0"})
                .orderBy("LENGTH(pinyin) , pinyin")
                .findAll();
        for (DbEntity entity : entities) {
            // Rows must be CityEntity instances; any other DbEntity class makes this cast throw.
            CityEntity cityEntity = (CityEntity) entity;
            cityList.add(cityEntity.cityName);
        }
        return cityList;
    }

    @Override
    public IndexedListArguments getIndexedListArguments() {
        return mArguments;
    }

    @Nullable
    @Override
    public IndexedParams getIndexedParams() {
        return mIndexedParams;
    }

    @Nullable
    @Override
    public ArrayList<String> getHotCities() {
        // Returns null unless a subclass overrides it; the interface allows null.
        return null;
    }

    @Nullable
    @Override
    public ArrayList<String> getHistoryCities() {
        return null;
    }

    private void checkArguments() {
        // Called before any use of trackPage, tableClass or hintText in click, back and refresh
        // handling.
        if (mArguments == null)
            throw new RuntimeException("mArguments was not initialized.");
        if (mArguments.tableClass == null)
            throw new RuntimeException("table class was not initialize.");
    }
}
