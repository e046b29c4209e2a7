/*
 * Base screen for picking a city from an indexed list: subclasses supply the list arguments and
 * react to a chosen city, while this class wires up the list, the search box, the letter index bar
 * and the letter overlay. Views are bound in onCreate, but the arguments are loaded, the search
 * popup is built and the list loader is started only on the first onStart. The list loader reports
 * to mListLoadCallbacks, and the results adapter is shown in a popup under the search box. A back
 * press first closes that popup, and onDestroy closes the list adapter's cursor.
 */
package com.gartetec.main.citychannel.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.database.DbUtils;
import app.database.DbManager;
import com.gartetec.projectcommon.track.EventTracker;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.ListDividerDecoration;
import com.gartetec.common.indexedlist.IndexBar;
import com.gartetec.common.indexedlist.IndexedListArguments;
import com.gartetec.common.indexedlist.QueryCursorAdapter;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 带索引的频道页面选择城市页面。
 */
public abstract class BaseIndexedChannelCityListActivity extends BaseActivity {
    /**
     * 返回
     */
    public static final String PARAMS_BACK = "fanhui";

    /**
     * 搜索
     */
    public static final String PARAMS_SEARCH = "sousuo";

    /**
     * 当前城市
     */
    public static final String PARAMS_CURRENT_CITY = "dangqiancity";

    /**
     * 热门城市
     */
    public static final String PARAMS_HOT_CITY = "hotcity";

    /**
     * 历史城市
     */
    public static final String PARAMS_HISTORY_CITY = "lishihistory";

    Handler mHandler = new Handler();

    /**
     * 城市列表
     */
    protected RecyclerView mRecyclerView;

    /**
     * 首字母
     */
    protected IndexBar mIndexBarView;

    /**
     * 弹出首字母的layout
     */
    View mLetterLayout;
    /**
     * 首字母
     */
    TextView mLetterView;

    protected EditText mQueryView;
    QueryCursorAdapter mQueryResultAdapter;
    protected ListPopupWindow mQueryResultPopupWindow;

    protected CityListAdapter mListViewAdapter;

    IndexedListArguments mArguments;

    protected DbUtils mDbUtils = DbManager.getDbUtils();

    /**
     * Guards the one-time setup in onStart, so coming back to the screen does not reload the
     * arguments or rebuild the popup.
     */
    private boolean mInitialized = false;

    /**
     * 是否显示字母索引
     */
    protected boolean mNeedIndexBar = true;

    /**
     * Passed to EventTracker on back press and to the list adapter; it stays null unless a
     * subclass assigns it before these run.
     */
    protected String mEventId;

    /**
     * The listener objects take this activity as a constructor argument; the list callbacks serve
     * the loader started in refreshCityList.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mListLoadCallbacks = new CityListLoaderCallbacks(this);
    LoaderManager.LoaderCallbacks<Cursor> mQueryLoadCallbacks = new CityQueryLoaderCallbacks(this);
    Runnable mDismissOverlayRunnable = new DismissOverlayRunnable(this);
    /**
     * 可以使用的字母
     */
    List<String> mPrefix = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        bindStatefulLayout(statefulLayout);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.addItemDecoration(new ListDividerDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mQueryView = findViewById(R.id.et_query);
        mQueryView.setOnClickListener(new QueryClickListener(this));

        mIndexBarView = findViewById(R.id.index_bar);
        mIndexBarView.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
        mLetterLayout = findViewById(R.id.ll_letter);
        mLetterView = findViewById(R.id.tv_letter);
    }

    /**
     * Read only inside refreshCityList, so it must be set before the first onStart to affect the
     * initial list.
     */
    protected void setNeedIndexBar(boolean needIndexBar) {
        this.mNeedIndexBar = needIndexBar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onLoadArguments runs here exactly once per instance, before anything that reads
        // mArguments.
        if (!mInitialized) {
            mInitialized = true;
            mArguments = onLoadArguments();
            initQueryResultPopupWindow();
            refreshCityList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after refreshCityList has run, so an activity destroyed before
        // its first onStart has no cursor to close.
        if (mListViewAdapter != null) {
            Cursor cursor = mListViewAdapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        EventTracker.track(mContext, mEventId, PARAMS_BACK);
        // A showing search popup consumes the back press: it is dismissed and the activity stays
        // open. The event is tracked in both cases.
        if (dismissPopupWindow()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when no popup was showing, and false when one was just closed.
     */
    private boolean dismissPopupWindow() {
        boolean dismissSuccess = true;
        if (mQueryResultPopupWindow != null
                && mQueryResultPopupWindow.isShowing()) {
            mQueryResultPopupWindow.dismiss();
            dismissSuccess = false;
        }
        return dismissSuccess;
    }

    /**
     * 加载完参数后显示城市列表
     */
    protected void refreshCityList() {
        // Needs mArguments, so this can only run after onLoadArguments; the first onStart ensures
        // that order.
        String hintLetter = mArguments.getQueryHint();
        mQueryView.setHint(hintLetter);
        // The adapter and its settings are created once; later refreshes only reload the data.
        if (mListViewAdapter == null) {
            mListViewAdapter = new CityListAdapter(this);
            mListViewAdapter.setEventId(mEventId);
            mRecyclerView.setAdapter(mListViewAdapter);
            mListViewAdapter.setItemType(mArguments.getItemType());
            mListViewAdapter.setDataSource(mArguments.getDataSource());
            mListViewAdapter.setOnItemClickListener(new CityItemListener(this));
        }
        // An existing loader is restarted so that old results are dropped; otherwise one is
        // created. Calling this again therefore forces a new query.
        if (getSupportLoaderManager().getLoader(mArguments.getLoaderId()) != null) {
            getSupportLoaderManager().restartLoader(mArguments.getLoaderId(), null, mListLoadCallbacks);
        } else {
            getSupportLoaderManager().initLoader(mArguments.getLoaderId(), null, mListLoadCallbacks);
        }
        // 按可用字母设置右侧索引
        if (mNeedIndexBar) {
            String[] prefixArr = mPrefix.toArray(new String[mPrefix.size()]);
            mIndexBarView.setSections(mDbUtils, mArguments.getSectionSource(), prefixArr);
        }
    }

    protected void initQueryResultPopupWindow() {
        mQueryResultAdapter = new QueryCursorAdapter(this);
        mQueryResultPopupWindow = new ListPopupWindow(this);
        mQueryResultPopupWindow.setAdapter(mQueryResultAdapter);
        mQueryResultPopupWindow.setAnchorView(findViewById(R.id.et_query));
        mQueryResultPopupWindow.setOnItemClickListener(new QueryItemClickListener(this));

        // The text watcher is attached only after the popup and its adapter have been built.
        mQueryView.addTextChangedListener(new QueryTextWatcher(this));
    }

    /**
     * 加载索引列表的参数，在首次 onStart 时调用
     *
     * @return 索引列表的参数
     */
    protected abstract IndexedListArguments onLoadArguments();

    /**
     * 选中某个城市时的回调
     *
     * @param letter 首字母
     * @param name   城市名称
     */
    protected abstract void onLetterItemChosen(String letter, String name);

}
