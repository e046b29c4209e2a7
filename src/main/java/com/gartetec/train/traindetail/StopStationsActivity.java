/*
 * Shows the stops of one train, fetched from the TrainStopStation service and drawn as
 * RecyclerView rows. Callers go through startActivity, which passes a validated
 * StopStationsRequest as the "params" extra. onCreate reads that request back, from saved state
 * when the activity is recreated, then builds the views and requests the stops. The response loop
 * flags each stop from the departure station through the arrival station and remembers the
 * departure index to scroll to. The adapter turns that flag and the station-name matches into text
 * colours, and the same request is re-sent on retry taps and when the network reconnects.
 */
package com.gartetec.train.traindetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.UiUtils;
import app.http.HttpResult;
import app.http.HttpTask;
import app.effect.StatefulLayoutListener;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.webservice.train.trainno.TrainStopStation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 列车经停车站列表.
 */
@ActivityDesc(pageId = "火车", pageLabel = "火车票站点信息页")
public class StopStationsActivity extends BaseActivity {

    /**
     * Read by initView and loadStopStations without a null check, so it must be set before either
     * runs; it is persisted under the same "params" key used for the Intent extra.
     */
    @Nullable
    private StopStationsRequest mActivityRequest;

    private RecyclerView mRecyclerView;
    private StopStationAdapter mAdapter;
    /**
     * Index of the row matching fromStation in the last loaded list, used as the scroll target; it
     * keeps its earlier value (0 at start) when no row matches.
     */
    private int mSelectedPosition;// 出发站位置

    /**
     * Serializable so the same object can travel as an Intent extra and through the saved-state
     * Bundle.
     */
    public static class StopStationsRequest implements ParamsValidator, Serializable {
        public String trainNo;// 车次号
        public String fromStation;// 出发站
        public String toStation;// 到达站
        public String trainDate;

        @Override
        public boolean isParamsValid() {
            // Valid only when all four FormValidator.checkNotEmpty calls return false; the ||
            // chain stops at the first call that returns true, so later fields are not checked.
            return FormValidator.checkNotEmpty(trainNo, "trainNo")
                    || FormValidator.checkNotEmpty(fromStation, "fromStationPY")
                    || FormValidator.checkNotEmpty(trainDate, "trainDate")
                    || FormValidator.checkNotEmpty(toStation, "toStationPY") ? false : true;
        }
    }

    /**
     * 跳转到车站经停界面.
     * 
     * @param activity 跳转的Activity
     * @param request 请求参数
     */
    public static void startActivity(@NonNull Activity activity, @NonNull StopStationsRequest request) {
        // An invalid request starts nothing and gives the caller no signal.
        if (request.isParamsValid()) {
            Intent intent = new Intent(activity, StopStationsActivity.class);
            intent.putExtra("params", request);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_stop_stations);
        // Saved state wins over the intent, so a recreated activity keeps the request it was
        // already showing.
        if (savedInstanceState != null) {
            mActivityRequest = (StopStationsRequest) savedInstanceState.getSerializable("params");
        } else {
            if (getIntent() != null) {
                mActivityRequest = (StopStationsRequest) getIntent().getSerializableExtra("params");
            }
        }
        // initView must come first, because the load callback writes into mAdapter and
        // mRecyclerView.
        initView();
        loadStopStations();
    }

    @Override
    protected void onNetworkStateChanged(boolean isConnected) {
        super.onNetworkStateChanged(isConnected);
        // Only a reconnect triggers a reload; losing the network leaves the current list as it is.
        if (isConnected) {
            loadStopStations();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mActivityRequest);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mActivityRequest = (StopStationsRequest) savedInstanceState.getSerializable("params");
    }

    private void initView() {
        setTitle(mActivityRequest.trainNo);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 初始化adapter
        mAdapter = new StopStationAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // 初始化状态页
        final StatefulLayout statefulLayout = findViewById(R.id.stateful_layout);
        statefulLayout.getNoResultIcon().setImageResource(R.drawable.ic_train_no_result);
        // The retry click re-sends the same request built from mActivityRequest.
        bindStatefulLayout(statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStopStations();
            }
        });
    }

    private void loadStopStations() {
        TrainStopStation.ReqBody reqBody = new TrainStopStation.ReqBody();
        reqBody.trainNo = mActivityRequest.trainNo;
        reqBody.fromStation = mActivityRequest.fromStation;
        reqBody.toStation = mActivityRequest.toStation;
        reqBody.trainDate = mActivityRequest.trainDate;
        new HttpTask<TrainStopStation.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<TrainStopStation.ResBody> result) {
                super.onSuccess(result);
                TrainStopStation.ResBody resBody = result.getResponse().getBody();
                // A null or empty station list skips the rebuild, so the adapter keeps whatever
                // rows it already had.
                if (null != resBody.stations && resBody.stations.size() != 0) {
                    List<BaseItem> items = new ArrayList<>(resBody.stations.size());
                    boolean highlight = false;
                    // Example: stops A,B,C,D,E with from=B and to=D give A off, B on
                    // (mSelectedPosition 1), C on, D on (it takes the flag before clearing it), E
                    // off. If the arrival stop comes before the departure stop, that stop stays
                    // off and highlighting runs from the departure stop to the end.
                    for (int i = 0; i < resBody.stations.size(); i++) {
                        StopStationItem item = new StopStationItem();
                        item.stopStation = resBody.stations.get(i);
                        item.sequence = (i + 1);
                        if (mActivityRequest.fromStation.equals(item.stopStation.station)) {
                            highlight = true;
                            item.highlighted = true;
                            mSelectedPosition = i;
                        } else if (mActivityRequest.toStation.equals(item.stopStation.station)) {
                            item.highlighted = highlight;
                            highlight = false;
                        } else {
                            item.highlighted = highlight;
                        }
                        items.add(item);
                    }
                    // Items are replaced before scrolling so the departure row exists when it is
                    // brought into view.
                    mAdapter.replaceItems(items);
                    mRecyclerView.getLayoutManager().scrollToPosition(mSelectedPosition);
                }
                // Called on every successful response, including a null or empty list.
                checkEmpty(resBody.stations);
            }
        }.appendUIEffect(StatefulLayoutListener.create()).startRequest();
    }

    class StopStationAdapter extends FreeRecyclerViewAdapter {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
            // Only view type 0 is handled; any other type throws.
            switch (viewType) {
                case 0:
                    return new StopStationViewHolder(LayoutInflater.from(mContext).inflate(
                            R.layout.item_train_stop_station, viewGroup, false));
                default:
                    throw new RuntimeException("unknown viewType " + viewType);
            }
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
            if (holder instanceof StopStationViewHolder) {
                StopStationViewHolder item = (StopStationViewHolder) holder;
                StopStationItem stopStationItem = (StopStationItem) getItem(dataPosition);
                TrainStopStation.StopStation stopStation = stopStationItem.stopStation;
                boolean highlight = stopStationItem.highlighted;
                // The name comparisons are repeated here, so the colours depend on both the stored
                // flag and these matches.
                boolean isStart = mActivityRequest.fromStation.equals(stopStation.station);
                boolean isEnd = mActivityRequest.toStation.equals(stopStation.station);
                int normalColor = ContextCompat.getColor(mContext, R.color.disabled);
                int startColor = normalColor;
                int endColor = normalColor;
                // Unhighlighted rows use the disabled colour for every text. On a highlighted
                // departure row the departure time is red; on a highlighted arrival row the
                // arrival time is red. Other highlighted rows use the primary colour for both
                // times.
                if (highlight) {
                    normalColor = ContextCompat.getColor(mContext, R.color.primary);
                    if (isStart) {
                        startColor = ContextCompat.getColor(mContext, R.color.primary);
                        endColor = ContextCompat.getColor(mContext, R.color.red);
                    } else if (isEnd) {
                        startColor = ContextCompat.getColor(mContext, R.color.red);
                        endColor = ContextCompat.getColor(mContext, R.color.primary);
                    } else {
                        startColor = ContextCompat.getColor(mContext, R.color.primary);
                        endColor = ContextCompat.getColor(mContext, R.color.primary);
                    }
                }
                item.sequenceText.setTextColor(normalColor);
                item.sequenceText.setText(stopStation.serialNumber);
                item.nameText.setTextColor(normalColor);
                item.nameText.setText(stopStation.station);
                item.arriveTimeText.setTextColor(startColor);
                item.arriveTimeText.setText(stopStation.arrivalTime);
                item.departTimeText.setTextColor(endColor);
                item.departTimeText.setText(stopStation.departureTime);
                item.stayTimeText.setTextColor(normalColor);
                // A digits-only stay such as "3" is formatted through train_detail_minute; any
                // other value is shown exactly as received.
                if (isNumeric(stopStation.stayTimeSpan)) {
                    item.stayTimeText.setText(getString(R.string.train_detail_minute, stopStation.stayTimeSpan));
                } else {
                    item.stayTimeText.setText(stopStation.stayTimeSpan);
                }
            }
        }

        private boolean isNumeric(@NonNull CharSequence str) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            // The anchored pattern with * would also match empty text, so the isEmpty check rules
            // that case out first.
            return TextUtils.isEmpty(str) ? false : pattern.matcher(str).find();
        }
    }

    private class StopStationViewHolder extends RecyclerView.ViewHolder {

        TextView sequenceText;
        TextView nameText;
        TextView arriveTimeText;
        TextView departTimeText;
        TextView stayTimeText;

        public StopStationViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets text and colours.
            sequenceText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_station_sequence);
            nameText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_station_name);
            arriveTimeText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_arrive_time);
            departTimeText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_depart_time);
            stayTimeText = (TextView) UiUtils.findRequiredView(itemView, R.id.tv_stay_time);
        }
    }

    /**
     * Row model, built one per stop in loadStopStations.
     */
    static class StopStationItem extends BaseItem {
        public TrainStopStation.StopStation stopStation;// 站点信息
        /**
         * 1-based position of the stop in the response list.
         */
        public int sequence;// 经停序列
        /**
         * When the departure stop precedes the arrival stop, this is true for both of those stops
         * themselves.
         */
        public boolean highlighted;// 是否在出发站与到达站之间
    }

}
