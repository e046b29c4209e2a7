/*
 * Lets the user pick up to a set number of trains from one route's schedule and hands the picks
 * back to the caller. The caller passes AlternateSearchParams through startActivityForResult;
 * onCreate restores or reads them, sets up the list and loads schedules with GetTrains. The params
 * object holds the live selection: row taps add or remove schedules in selectedTrains, each reload
 * prunes picks no longer listed, and the OK menu item is enabled only while something is picked.
 * OK returns an AlternateSelectionResult that callers read through the static getters.
 */
package com.gartetec.train.searchlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.databinding.TrainAlternateListBinding;
import app.databinding.TrainAlternateResultBinding;
import android.databinding.DataBindingUtil;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.UiUtils;
import date.DateUtils;
import util.input.InputUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.DividerItemDecoration;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.webservice.train.grab.GetTrains;
import com.gartetec.webservice.train.trainno.TrainList;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 火车票备选车次选择列表
 */
@ActivityDesc(pageId = "火车", pageLabel = "火车票备选车次选择页")
public class TrainAlternateListActivity extends BaseActivity {

    /**
     * Values for AlternateSearchParams.listType; they choose the tip and limit-toast strings, and
     * any other value shows neither.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_ALTERNATE = 1;

    private TrainAlternateListBinding mDataBinding;
    private ResultAdapter mAdapter;

    /**
     * Null until onCreate reads it; when no params arrive, the view and data are never
     * initialised.
     */
    @Nullable
    private AlternateSearchParams mParams;
    /**
     * One request body serves the first load, retry and pull-to-refresh, so every reload sends the
     * same query.
     */
    @NonNull
    private GetTrains.ReqBody mReqBody = new GetTrains.ReqBody();

    /**
     * Query key from the latest schedule response, returned to the caller along with the
     * selection.
     */
    private String mQueryKey;

    /**
     * Starts the list only for non-null params that pass isParamsValid; otherwise nothing opens
     * and the caller gets no result.
     */
    public static void startActivityForResult(@NonNull Activity activity,
                                              @Nullable AlternateSearchParams params,
                                              int requestCode) {
        if (params != null && params.isParamsValid()) {
            Intent intent = new Intent(activity, TrainAlternateListActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_train_alternate_list);

        // Saved state wins over the intent, so a recreated activity keeps the picks made before it
        // was recycled instead of the original extras.
        if (savedInstanceState != null) { // 长时间后台或者系统回收
            mParams = (AlternateSearchParams) savedInstanceState.getSerializable("params");
        } else {
            if (getIntent() != null) {
                mParams = (AlternateSearchParams) getIntent().getSerializableExtra("params");
            }
        }

        if (mParams != null) {
            // selectedTrains may arrive null; an empty list is put in before any view code runs,
            // because selection, pruning and the menu all call it directly.
            if (mParams.selectedTrains == null) {
                mParams.selectedTrains = new ArrayList<>();
            }
            initView();
            initData();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the whole params object also saves selectedTrains, which is where the current
        // picks live.
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and replaces mParams with another copy read from the same bundle;
        // later selection changes go into that copy.
        mParams = (AlternateSearchParams) savedInstanceState.getSerializable("params");
    }

    private void initView() {
        mDataBinding.statefulLayout.getNoResultText().setText(R.string.train_no_result_tips);
        mDataBinding.statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // Retry from the stateful layout reloads with the progress display, while pull-to-refresh
        // reloads without it.
        bindStatefulLayout(mDataBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScheduleData(mReqBody, true);
            }
        });
        mDataBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScheduleData(mReqBody, false);
            }
        });
        bindSwipeRefreshLayout(mDataBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScheduleData(mReqBody, false);
            }
        });
        // The max count is formatted into the tip text; a listType other than the two constants
        // leaves the tip as the layout set it.
        if (mParams.listType == TYPE_ORDER) {
            mDataBinding.topTips.setText(getString(R.string.train_alternate_list_top_order_tips, mParams.maxSelectCount));
        } else if (TYPE_ALTERNATE == mParams.listType) {
            mDataBinding.topTips.setText(getString(R.string.train_alternate_list_top_tips, mParams.maxSelectCount));
        }
    }

    private void initData() {
        // The whole schedule is asked for in one page of up to 1000 trains; this screen does no
        // paging.
        mReqBody.pageSize = 1000;
        mReqBody.fromStation = mParams.fromStation;
        mReqBody.toStation = mParams.toStation;
        mReqBody.trainDate = DateUtils.formatDate(mParams.searchDate);
        mReqBody.filterTrainNo = mParams.filterTrainNos;
        mAdapter = new ResultAdapter();
        mDataBinding.resultList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.resultList.addItemDecoration(
                new DividerItemDecoration().setSize((int) (getResources().getDimension(R.dimen.calendar_day_headers_paddingbottom))));
        mDataBinding.resultList.setAdapter(mAdapter);

        // The first load shows the progress display; the adapter must already be set, since
        // onSuccess writes to mAdapter.
        getScheduleData(mReqBody, true);
    }

    private void getScheduleData(@NonNull GetTrains.ReqBody reqBody, boolean showProgressBar) {
        HttpTask<GetTrains.ResBody> task
                = new HttpTask<GetTrains.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetTrains.ResBody> result) {
                super.onSuccess(result);
                GetTrains.ResBody resBody = result.getResponse().getBody();
                List<TrainList.Schedule> schedules = resBody.trains;
                // Order matters: the query key is kept, picks are pruned against the new list, and
                // only then are rows replaced, so rebound checkboxes and the OK item both see the
                // pruned selection.
                mQueryKey = resBody.queryKey;
                checkEmpty(schedules);
                dataFilter(schedules);
                mAdapter.replaceItems(schedules);
                invalidateOptionsMenu();
            }
        };
        // These UI effects link the request to the stateful layout and the swipe refresh indicator
        // so both follow the load's start and end.
        task.appendUIEffect(StatefulLayoutListener
                .createWithProgress(showProgressBar));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest(true);
    }

    /**
     * Drops each selected train that the new list doesn't contain, as judged by List.contains and
     * so by Schedule.equals. For example, with picks G1 and G7 and a reload returning G1 and G3,
     * G7 is removed and G1 stays. Removals are gathered first and applied with removeAll after the
     * loop, keeping the loop's index range valid.
     */
    private void dataFilter(@NonNull List<TrainList.Schedule> schedules) {
        if (mParams.selectedTrains.size() > 0) {
            int size = mParams.selectedTrains.size();
            List<TrainList.Schedule> removeList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (!schedules.contains(mParams.selectedTrains.get(i))) {
                    removeList.add(mParams.selectedTrains.get(i));
                }
            }
            mParams.selectedTrains.removeAll(removeList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // The single OK item is item 0, which both menu callbacks enable only when at least one
        // train is picked; that keeps get(0) below from running on an empty list.
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                AlternateSelectionResult result = new AlternateSelectionResult();
                try {
                    // If InputUtils.deepCopy throws IOException or ClassNotFoundException, the
                    // activity finishes with RESULT_CANCELED and no extras. firstTrain is the
                    // earliest pick still selected, since picks are appended in tap order.
                    result.schedules = InputUtils.deepCopy(mParams.selectedTrains);
                    result.queryKey = mQueryKey;
                    result.firstTrain = mParams.selectedTrains.get(0);
                    intent.putExtra("params", result);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                    finish();
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    setResult(RESULT_CANCELED);
                    finish();
                    e.printStackTrace();
                }
            }
        });
        menu.getItem(0).setEnabled(mParams.selectedTrains.size() > 0);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // Runs after each invalidateOptionsMenu from a selection change or reload, keeping OK in
        // step with the selection size.
        menu.getItem(0).setEnabled(mParams.selectedTrains.size() > 0);
        return true;
    }

    /**
     * Activity返回车次信息
     */
    public static class AlternateSelectionResult implements Serializable {
        @NonNull
        private List<TrainList.Schedule> schedules = new ArrayList<>();
        private TrainList.Schedule firstTrain;
        private String queryKey;
    }

    /**
     * 备选车次选择参数
     */
    public static class AlternateSearchParams implements ParamsValidator, Serializable {
        @Nullable
        public String fromStation;//出发站
        @Nullable
        public String toStation;//到达站
        public List<String> filterTrainNos;//过滤车次
        public Date searchDate;//出发日期
        @Nullable
        public List<TrainList.Schedule> selectedTrains;
        /**
         * Upper bound on the selection size; at 0 every attempt to check a row is undone.
         */
        public int maxSelectCount;
        public int listType;

        @Override
        public boolean isParamsValid() {
            // Valid only when none of the three FormValidator calls returns true; searchDate and
            // both stations are checked, while the filter list, selection and limit are not.
            boolean checkFail = FormValidator.checkNotNull(searchDate, "searchDate")
                    || FormValidator.checkNotEmpty(fromStation, "fromStation")
                    || FormValidator.checkNotEmpty(toStation, "toStation");
            return !checkFail;
        }
    }

    /**
     * Each getter returns null when the intent is null or lacks the "params" extra, as after
     * RESULT_CANCELED, so callers must handle null.
     */
    @Nullable
    public static List<TrainList.Schedule> getSelectedTrainNo(@Nullable Intent data) {
        return data == null || data.getSerializableExtra("params") == null ? null
                : ((AlternateSelectionResult) data.getSerializableExtra("params")).schedules;
    }

    @Nullable
    public static TrainList.Schedule getSelectedFirstFromTime(@Nullable Intent data) {
        return data == null || data.getSerializableExtra("params") == null ? null
                : ((AlternateSelectionResult) data.getSerializableExtra("params")).firstTrain;
    }

    @Nullable
    public static String getQueryKey(@Nullable Intent data) {
        return data == null || data.getSerializableExtra("params") == null ? null : ((AlternateSelectionResult) data.getSerializableExtra("params")).queryKey;
    }

    public class ResultAdapter extends FreeRecyclerViewAdapter {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use view type 0 only; any other type throws at creation.
            if (viewType == 0) {
                TrainAlternateResultBinding binding = DataBindingUtil.bind(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_train_alternate_result, parent, false));
                return new AlternateResultHolder(binding.getRoot());
            } else {
                throw new RuntimeException("unknown viewType: " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof AlternateResultHolder) {
                final AlternateResultHolder resultHolder = (AlternateResultHolder) viewHolder;
                final TrainList.Schedule schedule = (TrainList.Schedule) getItem(position);
                resultHolder.binding.trainNumber.setText(schedule.trainNo);
                resultHolder.binding.startTime.setText(schedule.fromTime);
                // An empty crossDate shows the plain arrival time; otherwise a hint-styled suffix
                // is added, e.g. toTime "06:30" and crossDate "1" give "06:30 +1" followed by the
                // days string.
                if (TextUtils.isEmpty(schedule.crossDate)) {
                    resultHolder.binding.endTime.setText(schedule.toTime);
                } else {
                    SpannedTextBuilder builder = new SpannedTextBuilder();
                    builder.append(schedule.toTime);
                    builder.append(new StyledTextBuilder(" +" + schedule.crossDate + getString(R.string.days))
                            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint))
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.hint)));
                    resultHolder.binding.endTime.setText(builder.build());
                }
                resultHolder.binding.timeConsuming.setText(InputUtils.formatDuration(schedule.runTimeSpan));
                resultHolder.binding.startStation.setText(schedule.fromStation);
                resultHolder.binding.endStation.setText(schedule.toStation);
                // The check mark is recomputed from the selection on every bind, so a recycled row
                // never keeps the previous train's state.
                resultHolder.binding.checkBox.setChecked(isTrainNoSelected(schedule));

                // Listeners are reset on each bind to capture this row's schedule. A row tap flips
                // the box itself before syncing; a direct box tap has already flipped it, so only
                // the sync runs.
                resultHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultHolder.binding.checkBox.toggle();
                        toggleTrainSelection(schedule, resultHolder.binding.checkBox);
                    }
                });
                resultHolder.binding.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleTrainSelection(schedule, resultHolder.binding.checkBox);
                    }
                });
            }
        }

        /**
         * Runs after the box has changed and makes the selection match it. Checking at the limit
         * shows the list type's toast and flips the box back: with maxSelectCount 3 and three
         * picks, a fourth tap leaves three picks and that box unchecked. The contains checks keep
         * a schedule from being added twice.
         */
        private void toggleTrainSelection(TrainList.Schedule schedule, @NonNull CheckBox checkBox) {
            if (checkBox.isChecked()) {
                // check max selected
                if (mParams.selectedTrains.size() >= mParams.maxSelectCount) {
                    if (mParams.listType == TYPE_ORDER) {
                        UiUtils.showToast(mContext, getString(R.string.train_alternate_list_order_tips, mParams.maxSelectCount));
                    } else if (TYPE_ALTERNATE == mParams.listType) {
                        UiUtils.showToast(mContext, getString(R.string.train_alternate_list_tips, mParams.maxSelectCount));
                    }
                    checkBox.toggle();
                    return;
                }
                if (!mParams.selectedTrains.contains(schedule)) {
                    mParams.selectedTrains.add(schedule);
                }
            } else {
                if (mParams.selectedTrains.contains(schedule)) {
                    mParams.selectedTrains.remove(schedule);
                }
            }
            invalidateOptionsMenu();
        }
    }

    private class AlternateResultHolder extends RecyclerView.ViewHolder {
        private TrainAlternateResultBinding binding;

        public AlternateResultHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private boolean isTrainNoSelected(TrainList.Schedule result) {
        return mParams.selectedTrains != null && mParams.selectedTrains.contains(result);
    }

}
