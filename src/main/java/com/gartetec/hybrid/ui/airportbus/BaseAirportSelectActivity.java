/*
 * An abstract screen that shows an indexed, scrollable list of cities or sites together with a
 * search box whose matches appear in a popup. On the first onStart it takes its arguments from the
 * subclass, builds the popup and starts the list loader. That loader puts in-memory section rows
 * for history and hot cities ahead of every row of the argument's table. Each non-empty edit of
 * the search box restarts a second loader over AirportSiteItem, and its result fills the popup. A
 * pick from either the list or the popup goes to the subclass through onLetterItemChosen.
 */
package com.gartetec.hybrid.ui.airportbus;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import app.util.SimpleTextWatcher;
import app.util.UiUtils;

import com.gartetec.database.entity.AirportSiteItem;

import com.gartetec.R;
import com.gartetec.common.indexedlist.listfragment.IndexBar;
import com.gartetec.core.BaseActivity;
import com.gartetec.hybrid.entity.utils.airportbus.AirportSite;
import com.gartetec.lightdao.loader.SQLiteCursorLoader;
import com.gartetec.track.Tracker;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.google.gson.Gson;

import app.database.CursorQuery;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAirportSelectActivity extends BaseActivity {

    /**
     * Each of these values is sent to Tracker.trackEvent with mEventId, PARAMS_BACK on back press
     * and PARAMS_SEARCH on a click in the search box.
     */
    public static final String PARAMS_BACK = "fanhui";// 返回按钮
    public static final String PARAMS_SEARCH = "sousuo";// 搜索框
    @NonNull
    private Handler mHandler = new Handler();// UI线程 Handler
    /**
     * Filled by the list loader's onCreateLoader with the history and hot section titles, and
     * checked for duplicates so repeated loads add nothing twice. The titles are handed to the
     * index bar as leading sections.
     */
    @NonNull
    private List<String> mPrefix = new ArrayList<String>();// 索引栏 ‘最近访问城市’ ‘A B C ...’ 的字符串前缀
    protected RecyclerView mRecyclerView;
    /**
     * Makes the onStart setup run once. A later onStart, for example on returning from another
     * screen, must not reload the arguments or build a second popup, which would also attach a
     * second text watcher.
     */
    private boolean mInitialized = false;
    protected AirportIndexAdapter mListViewAdapter;
    /**
     * Subclasses switch this off through setNeedIndexBar, which must happen before refreshCityList
     * runs for it to take effect.
     */
    protected boolean mNeedIndexBar = true;
    private AirportQueryCursorAdapter mAirportQueryCursorAdapter;
    protected ListPopupWindow mQueryResultPopupWindow;
    /**
     * 字符索引栏控件
     */
    protected IndexBar mIndexBarView;
    /**
     * 字符索引栏显示的拼音
     */
    private TextView mLetterView;
    /**
     * 字符索引栏的覆盖图层
     */
    private LinearLayout mLetterLayout;
    protected boolean mIsDeparture = false;
    /**
     * Used as the event id for tracking and also passed to the list adapter through setKeyword.
     */
    protected String mEventId;
    private AirportSelectArguments mArguments;
    /**
     * 输入框
     */
    protected EditText mQueryView;

    protected void setNeedIndexBar(boolean needIndexBar) {
        mNeedIndexBar = needIndexBar;
    }

    /**
     * 填充数据，添加数据和重置数据
     */
    @Nullable
    private LoaderManager.LoaderCallbacks<Cursor> mListLoadCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The in-memory header rows use these columns. view_type 0 marks a section title row,
            // while 2 and 3 mark a row whose city_name holds the whole hot or history list as
            // JSON.
            String[] columnNames = new String[]{ "_id", "city_name", "pinyin", "py", "view_type", "section_title" };
            //view_type:2 热门城市  3 历史访问城市
            MatrixCursor historyMatrixCursor = new MatrixCursor(columnNames);
            final int HISTORY_CITY_ID = 0;
            int startId = HISTORY_CITY_ID;
            // The history section is added only when at least one history city is present; an
            // empty list adds no rows and no index prefix.
            if (mArguments.getHistoryCities() != null && mArguments.getHistoryCities().size() > 0) {
                // Header ids count down from Integer.MAX_VALUE. With both sections present the
                // rows get MAX_VALUE, MAX_VALUE-1, MAX_VALUE-2 and MAX_VALUE-3.
                historyMatrixCursor.addRow(new Object[]{ Integer.MAX_VALUE - startId++, "", "", "", 0, getString(R.string.history_city) });
                String json = new Gson().toJson(mArguments.getHistoryCities());
                // The whole history list is serialized into this single row, so the adapter
                // receives every history city as one item.
                historyMatrixCursor.addRow(new Object[]{ Integer.MAX_VALUE - startId++, json, "", "", 3, getString(R.string.history_city) });
                if (!mPrefix.contains(getString(R.string.history_city))) {
                    mPrefix.add(getString(R.string.history_city));
                }
            }
            if (mArguments.getHotCities() != null && mArguments.getHotCities().size() > 0) {
                historyMatrixCursor.addRow(new Object[]{ Integer.MAX_VALUE - startId++, "", "", "", 0, getString(R.string.hot_city) }); // 热门城市

                String json = new Gson().toJson(mArguments.getHotCities());
                historyMatrixCursor.addRow(new Object[]{ Integer.MAX_VALUE - startId++, json, "", "", 2, getString(R.string.hot_city) });
                if (!mPrefix.contains(getString(R.string.hot_city))) {
                    mPrefix.add(getString(R.string.hot_city));
                }
            }
            CursorQuery cursorQuery = new CursorQuery(DatabaseHelper.getInstance(mContext).getDatabase());
            cursorQuery.from(mArguments.getTableClass());
            Cursor cityCursor = cursorQuery.query();//获得全部城市
            // Header rows come first, so table rows start at position 0, 2 or 4, depending on how
            // many sections were added.
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{ historyMatrixCursor, cityCursor });
            // The queries have already run by this point, and the loader is given the finished
            // merged cursor.
            return new SQLiteCursorLoader(mContext, mergeCursor);
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
            deliverListCursor(loader, data);
        }

        public void deliverListCursor(final Loader<Cursor> loader, final Cursor data) {
            // The merged cursor is shown by swapping it into the adapter; onDestroy closes
            // whichever cursor the adapter holds at the end.
            mListViewAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mListViewAdapter.swapCursor(null);
        }

    };
    @NonNull
    private LoaderManager.LoaderCallbacks<Cursor> mQueryLoadCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle extras) {
            // The trimmed keyword is turned into a prefix pattern. For example, "bj" becomes "bj%"
            // for the py column, and the other columns get "%bj%", which matches anywhere in the
            // text.
            String keyword = mQueryView.getText().toString().trim();
            String queryText = keyword + '%';
            String selection;
            Object[] selectionArgs;
            int length = keyword.length();
            // Keywords longer than three characters also prefix-match the pinyin column. For
            // example, "beij" adds pinyin LIKE "beij%", while "bj" is checked only against py and
            // the contains-matches.
            if (length > 3) {
                selection = "py LIKE ? OR pinyin LIKE ? OR site_display_name LIKE ? OR city LIKE ? OR city_name LIKE ?";
                selectionArgs = new Object[]{ queryText, queryText, "%" + queryText, "%" + queryText, "%" + queryText };
            } else {
                selection = "py LIKE ? OR site_display_name LIKE ? OR city LIKE ? OR city_name LIKE ?";
                selectionArgs = new Object[]{ queryText, "%" + queryText, "%" + queryText, "%" + queryText };
            }
            CursorQuery cursorQuery = new CursorQuery(DatabaseHelper.getInstance(mContext).getDatabase());
            cursorQuery.from(AirportSiteItem.class);//设置查询对象
            cursorQuery.where(selection, selectionArgs);//where
            // Results with shorter py values come first, and ties are ordered by py
            // alphabetically.
            cursorQuery.orderBy("length(py ) , py");
            return new SQLiteCursorLoader(mContext, cursorQuery);
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, @NonNull final Cursor data) {
            deliverQueryCursor(loader, data);
        }

        public void deliverQueryCursor(final Loader<Cursor> loader, @NonNull final Cursor data) {
            mAirportQueryCursorAdapter.changeCursor(data);
            // With matches, the popup is shown on the main thread and its list divider is removed.
            // With no matches, the popup is dismissed at once.
            if (data.getCount() > 0) {
                UiUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mQueryResultPopupWindow.show();
                        mQueryResultPopupWindow.getListView().setDivider(null);
                    }
                });
            } else {
                mQueryResultPopupWindow.dismiss();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mAirportQueryCursorAdapter.changeCursor(null);
        }

    };
    /**
     * 索引栏浮动延迟
     */
    @NonNull
    private Runnable mDismissOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the big-letter overlay shown while the user drags along the index bar.
            mLetterLayout.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_indexed_list);
        bindStatefulLayout((StatefulLayout) findViewById(R.id.stateful_layout), null);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));// 设置布局管理器
        mRecyclerView.addItemDecoration(new DividerItemDecoration());// 设置分割线
        mQueryView = findViewById(R.id.et_query);
        mQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, mEventId, PARAMS_SEARCH);
            }
        });// 设置查询按钮
        mIndexBarView = findViewById(R.id.index_bar);
        mIndexBarView.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterSelected(String letter) {
                // Letters with no entry in the position map are ignored, so neither the list nor
                // the overlay changes.
                Integer letterPosition = mIndexBarView.getLetterPositionMap().get(letter);
                if (letterPosition != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(letterPosition, 0);// 滚动到指定位置
                    mLetterView.setText(letter);
                    mLetterLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTouchingChanged(boolean isDown) {
                // Touching down cancels any pending hide. Lifting the finger replaces it with a
                // single hide 500 ms later, and removing the callback first keeps at most one hide
                // pending.
                if (isDown) {
                    mHandler.removeCallbacks(mDismissOverlayRunnable);
                } else {
                    mHandler.removeCallbacks(mDismissOverlayRunnable);
                    mHandler.postDelayed(mDismissOverlayRunnable, 500);
                }
            }
        });

        mLetterLayout = findViewById(R.id.ll_letter);
        mLetterView = findViewById(R.id.tv_letter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mInitialized) {
            mInitialized = true;
            // Arguments are read before the popup and the list are set up, because both of those
            // read loader ids and other settings from them.
            mArguments = onLoadArguments();
            initQueryResultPopupWindow();
            refreshCityList();
            // The default letter is passed on as the selected site name, with an empty string when
            // it is null.
            mListViewAdapter.setSelectedSiteName(
                    mArguments.getDefaultLetter() == null ? "" : mArguments.getDefaultLetter());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the list cursor still held by the adapter so it stays open no longer than the
        // screen.
        Cursor cursor = mListViewAdapter.getCursor();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Called once, on the first onStart. The result must carry the table class and the list loader
     * id, and the query loader id when search is used, because their getters throw when unset.
     */
    @NonNull
    protected abstract AirportSelectArguments onLoadArguments();

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(mContext, mEventId, PARAMS_BACK);
        super.onBackPressed();
    }

    protected void refreshCityList() {
        // The adapter is created only on the first call, so later refreshes reuse it along with
        // its click listener.
        if (mListViewAdapter == null) {
            mListViewAdapter = new AirportIndexAdapter(this, mArguments.getCityListSource());
            mListViewAdapter.setKeyword(mEventId);
            mRecyclerView.setAdapter(mListViewAdapter);
            mListViewAdapter.setSiteClickListener(new AirportIndexAdapter.SiteClickListener() {
                @Override
                public void onSiteSelected(AirportSite airportSite) {
                    onLetterItemChosen(airportSite);
                }
            });
        }
        // An existing loader is restarted so onCreateLoader rebuilds the merged cursor from the
        // current arguments. Calling initLoader again would keep the old data.
        if (getSupportLoaderManager().getLoader(mArguments.getListLoaderId()) != null) {
            getSupportLoaderManager().restartLoader(mArguments.getListLoaderId(), null, mListLoadCallbacks);
        } else {
            getSupportLoaderManager().initLoader(mArguments.getListLoaderId(), null, mListLoadCallbacks);
        }
        if (mNeedIndexBar) {
            //设置索引栏
            String[] prefixs = mPrefix.toArray(new String[mPrefix.size()]);
            mIndexBarView.setSections(mContext, mArguments.getTableClass(), false, "", prefixs);
        }
        if (mArguments.isQueryEnabled()) {
            mQueryView.setVisibility(View.VISIBLE);
            mQueryView.setHint(mArguments.getQueryHint());
        } else {
            mQueryView.setVisibility(View.GONE);
        }

    }

    protected void initQueryResultPopupWindow() {
        mAirportQueryCursorAdapter = new AirportQueryCursorAdapter(this);
        mQueryResultPopupWindow = new ListPopupWindow(this);
        mQueryResultPopupWindow.setAdapter(mAirportQueryCursorAdapter);
        mQueryResultPopupWindow.setAnchorView(findViewById(R.id.et_query));
        mQueryResultPopupWindow
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Moves the popup's cursor to the clicked row and reads the site fields by
                        // column name into a new AirportSite.
                        Cursor cursor = mAirportQueryCursorAdapter.getCursor();
                        cursor.moveToPosition(position);
                        final AirportSite airportSite = new AirportSite();
                        airportSite.siteName = cursor.getString(cursor.getColumnIndex("sit_name"));
                        airportSite.city = cursor.getString(cursor.getColumnIndex("city"));
                        airportSite.siteDisplayName = cursor.getString(cursor.getColumnIndex("site_display_name"));
                        airportSite.siteCode = cursor.getString(cursor.getColumnIndex("sit_code"));
                        onLetterItemChosen(airportSite);
                        // The popup is dismissed after the pick has been handed to the subclass.
                        mQueryResultPopupWindow.dismiss();
                    }
                }
                );
        mQueryView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text only dismisses the popup; the query loader and its last cursor
                // are left in place.
                if (TextUtils.isEmpty(s)) {
                    if (mQueryResultPopupWindow != null && mQueryResultPopupWindow.isShowing()) {
                        mQueryResultPopupWindow.dismiss();
                    }
                } else {
                    // Every non-empty edit restarts the query loader so onCreateLoader reads the
                    // current text. The very first edit initializes it instead.
                    if (getSupportLoaderManager().getLoader(mArguments.getQueryLoaderId()) != null) {
                        getSupportLoaderManager().restartLoader(mArguments.getQueryLoaderId(), null, mQueryLoadCallbacks);
                    } else {
                        getSupportLoaderManager().initLoader(mArguments.getQueryLoaderId(), null, mQueryLoadCallbacks);
                    }

                    if (mQueryResultPopupWindow != null && !mQueryResultPopupWindow.isShowing()) {
                        // Showing is posted to the main thread, and deliverQueryCursor may dismiss
                        // the popup again once the result turns out to be empty.
                        UiUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mQueryResultPopupWindow.show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Receives the site chosen in the indexed list or in the search popup.
     */
    protected abstract void onLetterItemChosen(AirportSite site);
}
