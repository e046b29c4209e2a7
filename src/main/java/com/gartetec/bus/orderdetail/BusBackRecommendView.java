/*
 * Offers a return trip for a bus order. loadRecommend hides the view and asks the schedule service
 * for trips from the order's destination back to its departure. Only when at least one schedule
 * comes back does it show the view and wire the button to open the bus search list for that
 * reversed route and date.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import date.DateUtils;
import app.http.HttpResult;
import app.http.HttpTask;

import com.gartetec.R;
import com.gartetec.bus.buslist.BusSearchListActivity;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;

import java.util.Calendar;

//返程推荐
public class BusBackRecommendView extends RelativeLayout {
    /**
     * Read when the button is clicked, so it must be set before the tap for the event to carry it.
     */
    private String eventId;
    private TextView backRecommendButton;

    public BusBackRecommendView(Context context) {
        super(context);
        initView();
    }

    public BusBackRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bus_order_detail_back_recommend, this);
        backRecommendButton = findViewById(R.id.btn_back_recommend);
    }

    //加载返程推荐数据
    public void loadRecommend(@NonNull final GetBusOrderDetail.ResBody orderDetail){
        // Hidden until the request proves a return schedule exists; only onSuccess below makes it
        // visible again.
        setVisibility(GONE);
        final Calendar calendar = Calendar.getInstance();
        // From 18:00 on, the suggested date is the next day: at 19:30 the query uses tomorrow, at
        // 17:59 today. Calendar.add carries over month and year ends.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        GetBusSchedule.ReqBody paramBody = new GetBusSchedule.ReqBody();
        // Departure and destination are swapped to describe the way back.
        paramBody.departure = orderDetail.ticketInfo.destination;
        paramBody.destination = orderDetail.ticketInfo.departure;
        paramBody.dptDate = DateUtils.formatDate(calendar.getTime());
        paramBody.orderType = orderDetail.orderType;
        new HttpTask<GetBusSchedule.ResBody>(new DefaultViewHost(getContext()),paramBody){
            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusSchedule.ResBody> result) {
                super.onSuccess(result);
                // An empty schedule list keeps the view hidden.
                if(result.getResponse().getBody().scheduleList.size() > 0){
                    BusBackRecommendView.this.setVisibility(VISIBLE);
                    backRecommendButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.trackEvent(BusBackRecommendView.this.getContext(), eventId, "fanchengtuijian");
                            BusSearchListActivity.SearchParams params = new BusSearchListActivity.SearchParams();
                            params.startCity = orderDetail.ticketInfo.destination;
                            params.endCity = orderDetail.ticketInfo.departure;
                            // Uses the same calendar as the query, so the search opens on the date
                            // that was checked.
                            params.date = calendar.getTime();
                            params.projectType = orderDetail.orderType;
                            BusSearchListActivity.startActivity(BusBackRecommendView.this.getContext(), params);
                        }
                    });
                }else{
                    BusBackRecommendView.this.setVisibility(GONE);
                }
            }
        }.startRequest();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
