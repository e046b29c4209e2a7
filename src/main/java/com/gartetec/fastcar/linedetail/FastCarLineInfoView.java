/*
 * Card for one line in a list: it inflates view_fast_car_line_info, and bindLine fills in the line
 * name, the price, an optional map link and the station strip from a GetLineList.Lines entry. The
 * station strip and the arrow get click listeners built with the line and the caller's request
 * params. openLineDetail turns those params plus a line id into a GetLineDetailById request and
 * opens FastCarLineDetailActivity.
 */
package com.gartetec.fastcar.linedetail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.webservice.fastcarhandler.GetLineDetailById;
import com.gartetec.webservice.fastcarhandler.GetLineList;

import com.gartetec.projectcommon.track.EventTracker;

public class FastCarLineInfoView extends LinearLayout {

    /**
     * Values of startOrStop that mark the departure and arrival stations; any other value is
     * treated as an intermediate stop.
     */
    private static final String TYPE_START = "1";
    private static final String TYPE_END = "2";

    private TextView lineNumView;
    private TextView priceView;

    WebLinkTextView mapView;

    private LinearLayout stationContainer;
    private TextView startStationView;
    private TextView endStationView;

    /**
     * Tracking id used by openLineDetail; it stays null until setEventId is called.
     */
    private String eventId;

    public FastCarLineInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public FastCarLineInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_fast_car_line_info, this);
        lineNumView = findViewById(R.id.iv_line_num);
        priceView = findViewById(R.id.tv_line_price);
        mapView = findViewById(R.id.tv_line_map);
        stationContainer = findViewById(R.id.ll_line_detail);
        startStationView = findViewById(R.id.tv_line_start_station);
        endStationView = findViewById(R.id.tv_line_end_station);
    }

    public void bindLine(GetLineList.Lines lineInfo, final FastCarLineActivity.LineRequestParams lineRequestParam) {
        // An empty name or price is shown as "" rather than the raw field; the price is always
        // wrapped in the fast_car_line_money template.
        lineNumView.setText(TextUtils.isEmpty(lineInfo.lineName) ? "" : lineInfo.lineName);
        priceView.setText(getContext().getString(R.string.fast_car_line_money, TextUtils.isEmpty(lineInfo.price) ? "" : lineInfo.price));
        // The map link is shown only when a URL is present.
        if (TextUtils.isEmpty(lineInfo.mapUrl)) {
            mapView.setVisibility(GONE);
        } else {
            mapView.setVisibility(VISIBLE);
            mapView.setLink(lineInfo.mapUrl);
        }
        // Stations are placed by startOrStop, not by their order in the list; if several entries
        // claim start or end, the last one wins.
        for (GetLineList.Points station : lineInfo.points) {
            if (TYPE_START.equals(station.startOrStop)) {//出发站
                startStationView.setText(station.name);
            } else if (TYPE_END.equals(station.startOrStop)) {//到达站
                endStationView.setText(station.name);
            } else {
                //中间站点按权重均分宽度
                View stationView = LayoutInflater.from(getContext()).inflate(R.layout.item_fast_car_line_station_info, stationContainer, false);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam.weight = 1;
                stationView.setLayoutParams(layoutParam);
                ((TextView) stationView.findViewById(R.id.tv_line_station_name)).setText(station.name);
                stationContainer.addView(stationView);
            }
        }
        // With exactly two points, an image is added and the container is centred; this checks the
        // point count, not how many stops were inflated.
        if (lineInfo.points.size() == 2) {//两站
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setImageResource(R.drawable.ic_two_station_line_list);
            stationContainer.setGravity(Gravity.CENTER);
            stationContainer.addView(imageView, layoutParams);
        }

        // Both tap targets get the same params and line, so they lead to the same detail request.
        stationContainer.setOnClickListener(new StationsClickListener(this, lineRequestParam, lineInfo));
        findViewById(R.id.iv_arrow).setOnClickListener(new ArrowClickListener(this, lineRequestParam, lineInfo));
    }

    public void setEventId(String id) {
        this.eventId = id;
    }

    /**
     * Logs the "xianlu" event under eventId, then copies departure, destination, date and
     * projectType from the list request and adds lineId. getContext() must be an Activity for the
     * cast, and FastCarLineDetailActivity.startActivity still does nothing if the body reports
     * invalid params.
     */
    void openLineDetail(FastCarLineActivity.LineRequestParams lineRequestParam, String lineId) {
        EventTracker.track(getContext(), eventId, "xianlu");
        final GetLineDetailById.ReqBody reqBody = new GetLineDetailById.ReqBody();
        reqBody.departure = lineRequestParam.departure;
        reqBody.destination = lineRequestParam.destination;
        reqBody.depDate = lineRequestParam.depDate;
        reqBody.projectType = lineRequestParam.projectType;
        reqBody.lineId = lineId;
        FastCarLineDetailActivity.startActivity((Activity) getContext(), reqBody);
    }

}
