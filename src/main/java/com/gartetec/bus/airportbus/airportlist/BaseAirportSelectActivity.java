/*
 * Base screen for choosing an airport: a subclass supplies AirportListArguments through
 * onLoadArguments and receives the pick through onLetterItemChosen. On the first onStart it reads
 * those arguments, builds the search popup, and starts a loader. That loader puts in-memory
 * history and hot rows, each section packed as JSON, ahead of all rows of the airport table and
 * feeds them to AirportIndexAdapter. Typing in the query box restarts a second loader that runs a
 * LIKE search and lists matches in a popup under the box. The index bar scrolls the list to a
 * section and shows a letter overlay that hides half a second after the touch ends.
 */
package com.gartetec.bus.airportbus.airportlist;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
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

import app.database.DbUtils;
import app.database.DbManager;
import model.AirportRecord;

import com.gartetec.R;
import com.gartetec.androidcommon.orm.async.SQLiteCursorLoader;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.freerecyclerview.DividerItemDecoration;
import app.util.SimpleTextWatcher;
import com.gartetec.bus.airportbus.AirportQueryCursorAdapter;
import com.gartetec.common.indexedlist.listfragment.IndexBar;
import com.gartetec.core.BaseActivity;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.track.TrackUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAirportSelectActivity extends BaseActivity {

    // 输入查询
    public static final String PARAMS_SEARCH = "sousuo";
    // 返回
    public static final String PARAMS_BACK = "fanhui";
    /**
     * Passed to TrackUtils on a search-box click and on back, and given to the adapter.
     */
    protected String mEventId;
    /**
     * Bound to the thread that creates the activity; it is used only to delay hiding the letter
     * overlay.
     */
    private Handler mHandler = new Handler();
    /**
     * Titles of the history and hot sections, handed to the index bar as extra entries; each title
     * is added at most once.
     */
    private List<String> mPrefix = new ArrayList<String>();
    protected RecyclerView mRecyclerView;
    protected AirportIndexAdapter mListViewAdapter;
    protected EditText mQueryView;
    protected ListPopupWindow mQueryResultPopupWindow;
    private AirportQueryCursorAdapter mAirportQueryCursorAdapter;
    protected IndexBar mIndexBarView;
    private LinearLayout mLetterLayout;
    private TextView mLetterView;

    private AirportListArguments mArguments;
    /**
     * onStart runs every time the screen becomes visible, so this flag limits argument loading and
     * list setup to the first time.
     */
    private boolean mInitialized = false;

    // DB Utils
    protected DbUtils mDbUtils = DbManager.getDbUtils();

    protected boolean mNeedIndexBar = true;// 是否需要右侧索引条，默认显示

    /**
     * This must be called before the first onStart, because refreshCityList reads the flag there.
     */
    protected void setNeedIndexBar(boolean needIndexBar) {
        this.mNeedIndexBar = needIndexBar;
    }

    // 是否为出发站，默认否
    protected boolean mIsDeparture = false;

    // 加载城市列表
    private LoaderManager.LoaderCallbacks<Cursor> mListLoadCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The adapter reads city_name, view_type and section_title by name, so these column
            // names must match the ones it uses.
            String[] mColumn = new String[]{"_id", "city_name", "pinyin", "py",
                    "view_type", "section_title"};
            MatrixCursor cursor = new MatrixCursor(mColumn);
            // Counts the rows added so far so that _id values count down from Integer.MAX_VALUE
            // without clashing. With history present, history takes MAX and MAX-1, and hot takes
            // MAX-2 and MAX-3; without history, hot takes MAX and MAX-1.
            int count = 0;
            // view_type: 0 标题, 3 历史城市, 2 热门城市
            if (mArguments.getHistoryCities() != null && mArguments.getHistoryCities().size() > 0) {
                // A title row has view_type 0 and carries its heading in section_title.
                Object[] titles = new Object[]{Integer.MAX_VALUE, "", "", "", 0, getString(R.string.history_city)};
                cursor.addRow(titles);
                // The whole history list goes into one city_name cell, so the section is a single
                // type 3 row that the adapter decodes back into items.
                String historyJson = new Gson().toJson(mArguments.getHistoryCities());
                Object[] history = new Object[]{Integer.MAX_VALUE - 1, historyJson, "", "", 3, getString(R.string.history_city)};
                cursor.addRow(history);
                // The loader is recreated on each refresh, and this check keeps the title from
                // being added twice.
                if (!mPrefix.contains(getString(R.string.history_city))) {
                    mPrefix.add(getString(R.string.history_city));
                }
                count = count + 2;

            }
            if (mArguments.getHotCities() != null && mArguments.getHotCities().size() > 0) {
                // 热门城市
                Object[] title = new Object[]{Integer.MAX_VALUE - count, "", "", "", 0, getString(R.string.hot_city)};
                cursor.addRow(title);
                count++;
                String hotJson = new Gson().toJson(mArguments.getHotCities());
                Object[] hots = new Object[]{Integer.MAX_VALUE - count, hotJson, "", "", 2, getString(R.string.hot_city)};
                cursor.addRow(hots);
                if (!mPrefix.contains(getString(R.string.hot_city))) {
                    mPrefix.add(getString(R.string.hot_city));
                }
            }
            // Reads every row of the configured table, with no selection, using the grouping,
            // having and ordering from the arguments.
            Cursor all = mDbUtils.query(mArguments.getTableName(), null, null,
                    mArguments.getGroupBy(), mArguments.getHaving(), mArguments.getOrderBy());
            // The in-memory cursor comes first, so the history and hot sections sit above the
            // table rows.
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{cursor, all});
            return new SQLiteCursorLoader(BaseAirportSelectActivity.this, mergeCursor);
        }

        private void deliverResult(Loader<Cursor> loader, Cursor data) {
            mListViewAdapter.swapCursor(data);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            deliverResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // On reset the adapter drops its cursor so that it no longer reads from one the loader
            // is releasing.
            mListViewAdapter.swapCursor(null);
        }
    };

    // 模糊查询帮助类
    private LoaderManager.LoaderCallbacks<Cursor> mQueryLoadCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            String input = mQueryView.getText().toString().trim();
            int inputLength = input.length();
            // Matching starts at the beginning of the column value; the name columns below get an
            // extra leading % so they match anywhere in the value.
            String match = input + "%";

            String selection;
            String[] selectionArgs;
            // Input longer than three characters is also matched against full pinyin. For example,
            // "bei" searches py with "bei%" and the name columns with "%bei%", while "beij" also
            // adds pinyin with "beij%".
            if (inputLength > 3) {
                selection = "py LIKE ? OR "
                        + "pinyin LIKE ? OR "
                        + "site_display_name LIKE ? OR "
                        + "city LIKE ? OR "
                        + "city_name LIKE ?";
                selectionArgs = new String[]
                        {match, match, "%" + match, "%" + match, "%" + match};
            } else {
                selection = "py LIKE ? OR "
                        + "site_display_name LIKE ? OR "
                        + "city LIKE ? OR "
                        + "city_name LIKE ?";
                selectionArgs = new String[] {match, "%" + match, "%" + match, "%" + match};
            }
            // Shorter py values come first, then alphabetical order, so short abbreviations that
            // match rank above longer ones.
            String sortOrder = "length(py ) , py";
            return new SQLiteCursorLoader(mContext, DbManager.getDbUtils().getDatabase(), AirportRecord.class,
                    selection, selectionArgs, mArguments.getGroupBy(), mArguments.getHaving(), sortOrder);
        }

        private void deliverResult(Loader<Cursor> loader, Cursor data) {
            mAirportQueryCursorAdapter.changeCursor(data);
            // A non-empty result shows the popup in a posted task; an empty one hides it.
            if (data.getCount() > 0) {
                ToastUtils.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mQueryResultPopupWindow.show();
                        // ListPopupWindow creates its list view only when shown, so the divider
                        // can only be removed after show().
                        mQueryResultPopupWindow.getListView().setDivider(null);
                    }
                });
            } else {
                mQueryResultPopupWindow.dismiss();
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            deliverResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mAirportQueryCursorAdapter.changeCursor(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_indexed_list);
        StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        bindStatefulLayout(statefulLayout, null);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration());
        mQueryView = findViewById(R.id.et_query);
        mQueryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.trackEvent(mContext, mEventId,PARAMS_SEARCH);
            }
        });
        mIndexBarView = findViewById(R.id.index_bar);
        mIndexBarView.setOnTouchingLetterChangedListener(
                new IndexBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onLetterSelected(String s) {
                        // Letters without a mapped position are ignored, and the list does not
                        // move for them.
                        Integer position = mIndexBarView.getLetterPositionMap().get(s);
                        if (position != null) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            // An offset of 0 puts the chosen section's first row at the top of the
                            // list.
                            layoutManager.scrollToPositionWithOffset(position, 0);
                            mLetterView.setText(s);
                            mLetterLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTouchingChanged(boolean touching) {
                        // Touching cancels any pending hide, and releasing schedules one after
                        // 500ms. Removing the callback first means only one hide is ever pending.
                        if (touching) {
                            mHandler.removeCallbacks(mDismissOverlayRunnable);
                        } else {
                            // 延迟半秒消失
                            mHandler.removeCallbacks(mDismissOverlayRunnable);
                            mHandler.postDelayed(mDismissOverlayRunnable, 500);
                        }
                    }
                });
        mLetterLayout = findViewById(R.id.ll_letter);
        mLetterView = findViewById(R.id.tv_letter);
    }

    // hold on 半秒消失时运行
    private Runnable mDismissOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            mLetterLayout.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (!mInitialized) {
            mInitialized = true;
            // The arguments are stored before the popup and list are set up, because both read
            // mArguments.
            AirportListArguments args = onLoadArguments();
            mArguments = args;
            initQueryResultPopupWindow();
            refreshCityList();
            // This runs after refreshCityList because the adapter is created there; a null name
            // becomes "", which never matches a site name.
            mListViewAdapter.setSelectedSiteName(args.getSelectedSiteName() == null ? "" : args.getSelectedSiteName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's current cursor is closed here so it does not outlive the screen.
        Cursor cursor = mListViewAdapter.getCursor();
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        TrackUtils.trackEvent(mContext, mEventId,PARAMS_BACK);
        super.onBackPressed();
    }

    protected void refreshCityList() {
        // The adapter and its listener are created only once; later calls reuse them and only
        // reload the data.
        if (mListViewAdapter == null) {
            mListViewAdapter = new AirportIndexAdapter(this, mArguments.getSiteColumnName());
            mListViewAdapter.setEventId(mEventId);
            mRecyclerView.setAdapter(mListViewAdapter);
            mListViewAdapter.setListener(new AirportIndexAdapter.OnSiteSelectedListener() {
                @Override
                public void onSiteSelected(AirportInfo airportInfo) {
                    onLetterItemChosen(airportInfo);
                }
            });
        }
        // An existing loader is restarted so that onCreateLoader runs again with the current
        // arguments; the first call creates it instead.
        if (getSupportLoaderManager().getLoader(mArguments.getListLoaderId()) != null) {
            getSupportLoaderManager().restartLoader(mArguments.getListLoaderId(), null, mListLoadCallbacks);
        } else {
            getSupportLoaderManager().initLoader(mArguments.getListLoaderId(), null, mListLoadCallbacks);
        }
        if (mNeedIndexBar) {
            // mPrefix is filled by the list loader's onCreateLoader.
            String[] titles = mPrefix.toArray(new String[mPrefix.size()]);
            mIndexBarView.init(mDbUtils, mArguments.getTableName(), false, "", titles);
        }
        if (mArguments.isSearchable()) {
            mQueryView.setVisibility(View.VISIBLE);
            mQueryView.setHint(mArguments.getQueryHint());
        } else {
            mQueryView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载参数，子类实现
     */
    protected abstract AirportListArguments onLoadArguments();

    /**
     * Receives the picked airport from both the indexed list and the search popup.
     */
    protected abstract void onLetterItemChosen(AirportInfo airportInfo);

    // 初始化机场搜索结果
    protected void initQueryResultPopupWindow() {
        mAirportQueryCursorAdapter = new AirportQueryCursorAdapter(this);
        mQueryResultPopupWindow = new ListPopupWindow(this);
        mQueryResultPopupWindow.setAdapter(mAirportQueryCursorAdapter);
        // The popup is anchored to the query box so the results drop down beneath it.
        mQueryResultPopupWindow.setAnchorView(findViewById(R.id.et_query));
        mQueryResultPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor is moved to the clicked row, and its sit_name, city,
                // site_display_name and sit_code columns become the AirportInfo.
                Cursor cursor = mAirportQueryCursorAdapter.getCursor();
                cursor.moveToPosition(position);
                AirportInfo airportInfo = new AirportInfo();
                airportInfo.siteName = cursor.getString(cursor.getColumnIndex("sit_name"));
                airportInfo.cityName = cursor.getString(cursor.getColumnIndex("city"));
                airportInfo.siteDisplayName = cursor.getString(cursor.getColumnIndex("site_display_name"));
                airportInfo.siteCode = cursor.getString(cursor.getColumnIndex("sit_code"));
                onLetterItemChosen(airportInfo);
                mQueryResultPopupWindow.dismiss();
            }
        });
        mQueryView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text hides the popup. Any other change restarts the query loader,
                // so onCreateLoader reads the current text.
                if (TextUtils.isEmpty(s)) {
                    if (mQueryResultPopupWindow != null && mQueryResultPopupWindow.isShowing()) {
                        mQueryResultPopupWindow.dismiss();
                    }
                } else {
                    if (getSupportLoaderManager().getLoader(
                            mArguments.getQueryLoaderId()) != null) {
                        getSupportLoaderManager().restartLoader(
                                mArguments.getQueryLoaderId(), null, mQueryLoadCallbacks);
                    } else {
                        getSupportLoaderManager().initLoader(
                                mArguments.getQueryLoaderId(), null, mQueryLoadCallbacks);
                    }
                    // The popup is shown through a posted task only if it is not already showing.
                    if (mQueryResultPopupWindow != null && !mQueryResultPopupWindow.isShowing()) {
                        ToastUtils.getHandler().post(new Runnable() {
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
}
