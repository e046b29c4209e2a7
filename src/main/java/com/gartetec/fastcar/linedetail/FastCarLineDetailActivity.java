/*
 * Shows one fast-car line for a chosen day: a date strip at the top, a three-column grid of
 * departure shifts, and lists of boarding and alighting points, each list holding its own single
 * selection as an id string. onCreate reads the request passed by startActivity, initView wires
 * the views and the date strip, and initData attaches the adapters and sends the first detail
 * request built in mReqBody. Picking another date on the calendar screen comes back in
 * onActivityResult, which rewrites the date in mReqBody, clears every selection and requests
 * again. Both station adapters call addTime to show each point's time, offset from mSelectedDate
 * by the point's interval in minutes.
 */
package com.gartetec.fastcar.linedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.recyclerview.BaseRecyclerAdapter;
import com.gartetec.common.calendar.CalendarSelectActivity;
import com.gartetec.common.view.DateSelectionView;
import com.gartetec.core.BaseActivity;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.JsonUtils;
import com.gartetec.webservice.fastcarhandler.GetLineDetailById;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import date.DateUtils;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.track.EventTracker;

public class FastCarLineDetailActivity extends BaseActivity {
    public static final String EVENT_TAG = "cbd_072";

    /**
     * Request code handed to the date strip for the calendar screen; onActivityResult acts only on
     * results that carry it.
     */
    private static final int REQUEST_CODE_PICK_DATE = 101;

    /**
     * Launches the detail screen only when the body reports valid params; otherwise the call does
     * nothing. The body travels as a Serializable extra under "params", and onCreate reads it back
     * with the same key.
     */
    public static void startActivity(Activity activity, GetLineDetailById.ReqBody reqBody) {
        if (reqBody.isParamsValid()) {
            Intent intent = new Intent(activity, FastCarLineDetailActivity.class);
            intent.putExtra("params", reqBody);
            activity.startActivity(intent);
        }
    }

    /**
     * Request as received from the caller; initView and initData only read its fields, copying
     * them into mReqBody.
     */
    GetLineDetailById.ReqBody mRequestParams;
    /**
     * Request actually sent: filled in initData and reused by onActivityResult, which changes only
     * depDate before sending it again.
     */
    GetLineDetailById.ReqBody mReqBody = new GetLineDetailById.ReqBody();
    GetLineDetailById.ResBody mResBody = new GetLineDetailById.ResBody();
    TicketAdapter mTicketInfoAdapter;
    DateSelectionView mCalendarSelectionView;
    ImageView mMapView;
    TextView mTicketPriceTv;
    private RecyclerView mTicketRecycleView;
    private RecyclerView mOffStationRecyclerView;
    OffStationAdapter mOffStationListAdapter;
    private RecyclerView mOnStationRecyclerView;
    OnStationAdapter mOnStationViewAdapter;
    /**
     * Departure time of the chosen shift, joined to the chosen day in addTime; while it is null or
     * empty, station rows show no times.
     */
    String mSelectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_car_line_list);
        // Read before initView and initData, both of which use mRequestParams.
        mRequestParams = (GetLineDetailById.ReqBody) getIntent().getSerializableExtra("params");
        initView();
        // initView must run first: initData reads the chosen date back from mCalendarSelectionView
        // and fills the RecyclerViews that initView looks up.
        initData();
    }

    private void initView() {
        mCalendarSelectionView = findViewById(R.id.calendar_selection);
        mCalendarSelectionView.setEventId(EVENT_TAG);
        mCalendarSelectionView.setup(
                9, mRequestParams.departure, REQUEST_CODE_PICK_DATE,
                new DateSelectionCallback(this));

        // Seeds the strip with the caller's date; initData later formats this chosen date back
        // into mReqBody.depDate, so the date sent is the round trip through parseDate and
        // formatDate.
        mCalendarSelectionView.setChosenDate(DateUtils.parseDate(mRequestParams.depDate));

        bindStatefulLayout(findViewById(R.id.stateful_layout), null);
        mTicketPriceTv = findViewById(R.id.tv_ticket_price);
        mTicketRecycleView = findViewById(R.id.rv_fast_car_tickets);
        mOnStationRecyclerView = findViewById(R.id.rv_fast_car_way_station_on);
        mOffStationRecyclerView = findViewById(R.id.rv_fast_car_way_station_off);
        mMapView = findViewById(R.id.iv_fast_car_map);
        mMapView.setOnClickListener(new MapImageClickListener(this));

        findViewById(R.id.btn_next).setOnClickListener(new NextButtonClickListener(this));
    }

    /**
     * Returns true only when a shift, a boarding point and an alighting point are all chosen.
     * Otherwise it shows a toast for the first missing one, checked in that order, and returns
     * false, so a missing shift hides the other two messages.
     */
    final boolean nextButtonStateTips() {
        boolean showTips = false;
        if (TextUtils.isEmpty(mTicketInfoAdapter.selectedShiftId)) {
            ToastUtils.showToast(mContext, R.string.fast_car_line_detail_no_start_time_tips);
        } else if (TextUtils.isEmpty(mOnStationViewAdapter.selectedPointId)) {
            ToastUtils.showToast(mContext, R.string.fast_car_line_detail_no_on_point_tips);
        } else if (TextUtils.isEmpty(mOffStationListAdapter.selectedPointId)) {
            ToastUtils.showToast(mContext, R.string.fast_car_line_detail_no_off_point_tips);
        } else {
            showTips = true;
        }
        return showTips;
    }

    /**
     * Clears the three selection ids and the shift time, so that after a date change nothing
     * chosen for the old day stays selected or feeds addTime.
     */
    final void resetAllState() {
        mTicketInfoAdapter.selectedShiftId = null;
        mOnStationViewAdapter.selectedPointId = null;
        mOffStationListAdapter.selectedPointId = null;
        mSelectedDate = null;
    }

    /**
     * Builds the time suffix for a station row. The chosen day from DateUtils.formatDate, a space
     * and mSelectedDate are parsed as one date-time, then intervals, parsed as whole minutes, is
     * added. For example, an interval of "45" on a 07:30 shift yields 08:15. Returns "" while
     * mSelectedDate is empty.
     */
    private String addTime(String intervals, int position, boolean isOnPoint) {
        String timeString = "";
        if (!TextUtils.isEmpty(mSelectedDate)) {
            Date date = DateUtils.parseDateTime(
                    DateUtils.formatDate(mCalendarSelectionView.getChosenDate()) + " " + mSelectedDate);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Calendar.add carries across midnight, e.g. 23:50 plus an interval of 20 gives 00:10
            // of the next day.
            instance.add(Calendar.MINUTE, JsonUtils.parseInt(intervals));

            // Only the first boarding row gets the bare time in brackets; every other boarding row
            // and every alighting row gets the fast_car_line_detail_frugal text before the time.
            if ((position == 0) && isOnPoint) {
                timeString = " (" + DateUtils.formatTime(instance.getTime(), false) + ")";
            } else {
                timeString = " (" + getResources().getString(R.string.fast_car_line_detail_frugal)
                        + DateUtils.formatTime(instance.getTime(), false) + ")";
            }
        }
        return timeString;
    }

    /**
     * Attaches empty adapters to the three lists and sends the first request. projectType is set
     * to 9 here whatever the caller passed, while departure, destination and lineId are copied
     * from the caller's request.
     */
    private void initData() {
        setTitle(mRequestParams.departure + "-" + mRequestParams.destination);
        mTicketInfoAdapter = new TicketAdapter();
        mTicketRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mTicketRecycleView.setAdapter(mTicketInfoAdapter);

        mOnStationViewAdapter = new OnStationAdapter();
        mOnStationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mOnStationRecyclerView.setAdapter(mOnStationViewAdapter);
        mOffStationListAdapter = new OffStationAdapter();
        mOffStationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mOffStationRecyclerView.setAdapter(mOffStationListAdapter);

        mReqBody.depDate = DateUtils.formatDate(mCalendarSelectionView.getChosenDate());
        mReqBody.departure = mRequestParams.departure;
        mReqBody.destination = mRequestParams.destination;
        mReqBody.projectType = 9;
        mReqBody.lineId = mRequestParams.lineId;
        getLineDetailInfo(mReqBody);
    }

    /**
     * Each call starts a new GetLineDetailTask over a fresh GetLineDetailById handler with the
     * given body, passing the activity as both of the first two arguments.
     */
    final void getLineDetailInfo(GetLineDetailById.ReqBody reqBody) {
        new GetLineDetailTask(this, this, new GetLineDetailById(), reqBody)
                .ignoreError()
                .withLoadingProgress(true).startRequest();
    }

    /**
     * Builds a two-part styled text: the unit-cost label and a space, then the price run through
     * PriceFormatter and put into the rmb_dynamic_word template, drawn at list text size in
     * orange.
     */
    final Spanned getTicketPrice(String price) {
        final SpannedTextBuilder priceConcat = new SpannedTextBuilder();
        priceConcat.appendSpan(new StyledTextBuilder(getString(R.string.fast_car_unit_cost)));
        priceConcat.appendText(" ");
        final String rmb = PriceFormatter.format(price);
        priceConcat.appendSpan(new StyledTextBuilder(getString(R.string.rmb_dynamic_word, rmb))
                .textSize(getResources().getDimensionPixelSize(R.dimen.text_size_list))
                .textColor(ContextCompat.getColor(mContext, R.color.orange)));
        return priceConcat.build();
    }

    /**
     * Adapter for the shift grid; the selection is held as a shiftInfoId string and each bind
     * compares against it, so a row is highlighted by id, not by position.
     */
    class TicketAdapter extends BaseRecyclerAdapter<GetLineDetailById.TicketInfo, TicketViewHolder> {
        public String selectedShiftId;

        public int position;

        private TicketAdapter() {
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TicketViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_fast_car_line_detail_tickets, parent, false));
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            final GetLineDetailById.TicketInfo ticketInfo = getItem(position);
            // Rows that cannot be booked always get the disabled look, even if their id equals
            // selectedShiftId. Every branch sets all four styles because holders are recycled.
            if (!JsonUtils.isTrue(ticketInfo.isCanBooking)) {
                holder.itemView.setBackgroundResource(R.drawable.bg_round_corner_default);
                holder.leftView.setTextColor(ContextCompat.getColor(mContext, R.color.disabled));
                holder.timeView.setTextColor(ContextCompat.getColor(mContext, R.color.disabled));
                holder.lineView.setBackgroundColor(
                        ContextCompat.getColor(mContext, R.color.disabled));
            } else {
                // shiftInfoId is dereferenced here, so bookable rows need a non-null id; a null
                // selectedShiftId matches no row.
                if (ticketInfo.shiftInfoId.equals(selectedShiftId)) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_round_corner_selected);
                    holder.leftView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.timeView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.lineView.setBackgroundColor(
                            ContextCompat.getColor(mContext, R.color.white));
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.bg_round_corner_default);
                    holder.leftView
                            .setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                    holder.timeView.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
                    holder.lineView
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.line));
                }
            }
            holder.timeView.setText(ticketInfo.dptDateTime);
            holder.leftView.setText(formatTickets(ticketInfo.tickets));
            // A new listener is attached on each bind; it receives the adapter and the holder, not
            // a fixed position.
            holder.itemView.setOnClickListener(new TicketClickListener(this, holder));
        }

        private String formatTickets(String content) {
            String result = "";
            if (!TextUtils.isEmpty(content)) {
                Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]|\\d+");
                Matcher m = p.matcher(content);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    sb.append(m.group()).append("\n");
                }
                // Drops the last separator by cutting at the final newline, which is always the
                // one appended after the last match.
                result = sb.length() == 0 ? "" : sb.substring(0, sb.toString().lastIndexOf("\n"));
            }
            return result;

        }
    }

    class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView leftView;
        private View lineView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            leftView = itemView.findViewById(R.id.tv_ticket_left);
            lineView = itemView.findViewById(R.id.tv_vertical_line);
        }
    }

    /**
     * Adapter for alighting points; the selection is held as selectedPointId and compared with
     * each row's pointId on bind.
     */
    class OffStationAdapter extends BaseRecyclerAdapter<GetLineDetailById.Points, OffStationViewHolder> {
        public String selectedPointId;

        public int position;

        private OffStationAdapter() {
        }

        @Override
        public OffStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OffStationViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_fast_car_line_detail_way_station, parent, false));
        }

        @Override
        public void onBindViewHolder(OffStationViewHolder holder, int position) {
            final GetLineDetailById.Points points = getItem(position);

            // Both connector lines are reset to visible first because holders are recycled. The
            // first row then hides its top line and the last row its bottom line, so a single-row
            // list hides both.
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.VISIBLE);

            if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            }
            if (position == getItemCount() - 1) {
                holder.bottomLineView.setVisibility(View.INVISIBLE);
            }

            // pointId must be non-null here; a null selectedPointId leaves every row unchecked.
            if (points.pointId.equals(selectedPointId)) {
                holder.checkBox.setChecked(true);
                holder.infoView.setTextColor(getResources().getColor(R.color.blue));
                holder.addressView.setTextColor(getResources().getColor(R.color.blue));
            } else {
                holder.checkBox.setChecked(false);
                holder.infoView.setTextColor(getResources().getColor(R.color.primary));
                holder.addressView.setTextColor(getResources().getColor(R.color.hint));
            }
            // Passing isOnPoint false means every alighting row, the first included, carries the
            // frugal prefix whenever a time is shown.
            holder.infoView.setText(points.name + addTime(points.intervals, position, false));
            // The address is hidden with GONE, not INVISIBLE, so rows without one take no space
            // for it.
            if (TextUtils.isEmpty(points.address)) {
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(points.address);
                holder.addressView.setVisibility(View.VISIBLE);
            }
            // Unlike OnStationAdapter, this listener is given the holder rather than the bound
            // position.
            holder.itemView.setOnClickListener(new OffStationClickListener(this, holder));
        }
    }

    class OffStationViewHolder extends RecyclerView.ViewHolder {
        private TextView topLineView;
        private TextView bottomLineView;
        private TextView infoView;
        private TextView addressView;
        private CheckBox checkBox;

        public OffStationViewHolder(View itemView) {
            super(itemView);
            topLineView = itemView.findViewById(R.id.tv_top_line);
            bottomLineView = itemView.findViewById(R.id.tv_bottom_line);
            infoView = itemView.findViewById(R.id.tv_ticket_info);
            addressView = itemView.findViewById(R.id.tv_ticket_address);
            checkBox = itemView.findViewById(R.id.cb_choose);
        }
    }

    /**
     * Same row logic as OffStationAdapter with its own selection, but addTime gets isOnPoint true,
     * so the first boarding point shows its time without the prefix.
     */
    class OnStationAdapter extends BaseRecyclerAdapter<GetLineDetailById.Points, OnStationViewHolder> {
        public String selectedPointId;

        public int position;

        private OnStationAdapter() {
        }

        @Override
        public OnStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OnStationViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_fast_car_line_detail_way_station, parent, false));
        }

        @Override
        public void onBindViewHolder(OnStationViewHolder holder, int position) {
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.VISIBLE);
            final GetLineDetailById.Points points = getItem(position);
            if (position == 0) {
                holder.topLineView.setVisibility(View.INVISIBLE);
            }
            if (position == getItemCount() - 1) {
                holder.bottomLineView.setVisibility(View.INVISIBLE);
            }
            if (points.pointId.equals(selectedPointId)) {
                holder.checkBox.setChecked(true);
                holder.infoView.setTextColor(getResources().getColor(R.color.blue));
                holder.addressView.setTextColor(getResources().getColor(R.color.blue));
            } else {
                holder.checkBox.setChecked(false);
                holder.infoView.setTextColor(getResources().getColor(R.color.primary));
                holder.addressView.setTextColor(getResources().getColor(R.color.hint));
            }
            holder.infoView.setText(points.name + addTime(points.intervals, position, true));
            if (TextUtils.isEmpty(points.address)) {
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(points.address);
                holder.addressView.setVisibility(View.VISIBLE);
            }
            // The listener captures the position at bind time, not the holder.
            holder.itemView.setOnClickListener(new OnStationClickListener(this, position));
        }
    }

    private class OnStationViewHolder extends RecyclerView.ViewHolder {
        private TextView topLineView;
        private TextView bottomLineView;
        private TextView infoView;
        private TextView addressView;
        private CheckBox checkBox;

        public OnStationViewHolder(View itemView) {
            super(itemView);
            topLineView = itemView.findViewById(R.id.tv_top_line);
            bottomLineView = itemView.findViewById(R.id.tv_bottom_line);
            infoView = itemView.findViewById(R.id.tv_ticket_info);
            addressView = itemView.findViewById(R.id.tv_ticket_address);
            checkBox = itemView.findViewById(R.id.cb_choose);
        }
    }

    /**
     * Acts only on a successful result for REQUEST_CODE_PICK_DATE. The new date goes into both
     * mReqBody and the strip. Selections are cleared before the reload so none carry over from the
     * old day, and the same mReqBody is sent again with only depDate changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_DATE) {
            Date date = CalendarSelectActivity.getActivityResult(data).date;
            mReqBody.depDate = DateUtils.formatDate(date);
            mCalendarSelectionView.setChosenDate(date);
            resetAllState();
            getLineDetailInfo(mReqBody);
        }
    }

    /**
     * The back event is tracked after super.onBackPressed has started finishing the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.track(mContext, EVENT_TAG, "fanhui");
    }
}
