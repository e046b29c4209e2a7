/*
 * Shows a city's bus stations as a fading-in grid, three per row, and reports to a
 * DataLoadedListener whether anything was found. loadBusStations first reuses a response cached in
 * the CityChannelState singleton. Otherwise it requests stations for that state's cityCode, then
 * caches a non-empty response or clears the cache. showStations splits the list into rows for the
 * images view, sets the count label and wires the "more" link to a map screen. The view starts
 * hidden and stays hidden on an empty list or a failed request.
 */
package com.gartetec.main.citychannel.bus;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.main.citychannel.CityChannelFragment;
import com.gartetec.main.citychannel.CityChannelState;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.citychannelhandler.GetBusStation;

import app.databinding.CityBusStationBinding;
import app.effect.StatefulLayoutListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

import java.util.ArrayList;
import java.util.List;

public class BusStationListView extends LinearLayout {

    /**
     * Binding for the inflated layout; set once in initView and used by both display methods.
     */
    private CityBusStationBinding binding;

    public BusStationListView(Context context) {
        super(context);
        initView(context);
    }

    public BusStationListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates straight into this layout (attachToRoot is true), so the binding's root becomes
        // a child of this view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_city_bus_station, this, true);
        // Hidden until a load finds stations.
        setVisibility(GONE);
    }

    public void loadBusStations(final String cityName, @NonNull ViewHost viewHost,
                                @NonNull final CityChannelFragment.DataLoadedListener listener) {
        // A non-null cached response skips the network; this view caches a response only when its
        // list is non-empty.
        GetBusStation.ResBody response = CityChannelState.getInstance().getBusStation();

        if (response != null) {
            // Fades from fully transparent to opaque over 800 ms as the view becomes visible.
            ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(800).start();
            setVisibility(VISIBLE);
            showStations(cityName, response.busStationList, listener);
        } else {
            CityChannelState cityState = CityChannelState.getInstance();
            GetBusStation.ReqBody reqBody = new GetBusStation.ReqBody();
            // The request is keyed by the state's cityCode; cityName is used only for display and
            // for the map screen.
            reqBody.locationId = cityState.cityCode;
            HttpTask<GetBusStation.ResBody> getBusStation = new HttpTask<GetBusStation.ResBody>(viewHost, reqBody) {
                @Override
                protected void onSuccess(@NonNull HttpResult<GetBusStation.ResBody> result) {
                    super.onSuccess(result);
                    GetBusStation.ResBody response = result.getResponse().getBody();
                    // An empty list is treated like an error: the view is hidden and the listener
                    // is told true. The cache is cleared so the next call fetches again, and the
                    // count label is hidden.
                    if (response.busStationList.size() == 0) {
                        setVisibility(GONE);
                        listener.onDataLoaded(CityChannelFragment.ServiceType.BusStation, true);
                        CityChannelState.getInstance().setBusStation(null);
                        updateStationCount(0);
                    } else {
                        ObjectAnimator.ofFloat(BusStationListView.this, "alpha", 0, 1).setDuration(800).start();
                        setVisibility(VISIBLE);
                        showStations(cityName, response.busStationList, listener);
                        CityChannelState.getInstance().setBusStation(response);
                    }
                }

                @Override
                protected void onError(@NonNull HttpError error) {
                    super.onError(error);
                    setVisibility(GONE);
                    listener.onDataLoaded(CityChannelFragment.ServiceType.BusStation, true);
                    CityChannelState.getInstance().setBusStation(null);
                    updateStationCount(0);
                }
            };
            // Attaches the stateful-layout effect with its progress flag set before the request
            // starts.
            getBusStation.appendUIEffect(StatefulLayoutListener.createWithProgress(true));
            getBusStation.ignoreError().startRequest();
        }
    }

    private void updateStationCount(final int stationCount) {
        // The label is hidden for zero and shows the formatted count otherwise.
        binding.tvDescNumber.setVisibility(stationCount > 0 ? VISIBLE : GONE);
        binding.tvDescNumber.setText(getContext().getString(R.string.city_channel_bus_station_number, stationCount));
    }

    /**
     * 显示车站
     *
     * @param cityName 城市名
     * @param stations 汽车站点
     * @param listener 监听器。
     */
    private void showStations(final String cityName,
                              @NonNull final List<GetBusStation.BusStation> stations, @NonNull final CityChannelFragment.DataLoadedListener listener) {
        // The map screen's parameters are rebuilt from the captured station list on each click.
        binding.tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BusStationListMapActivity.StationListParams params = new BusStationListMapActivity.StationListParams();
                params.cityName = cityName;
                for (GetBusStation.BusStation station : stations) {
                    params.stations.add(new BusStationListMapActivity.MapStation(station));
                }
                // Casts the context to Activity, so this view must be inflated with an Activity
                // context or the click throws ClassCastException.
                BusStationListMapActivity.startActivity((Activity) getContext(), params);
                Tracker.trackEvent(getContext(), "cbd_125", "chezhanditu");
            }
        });

        // 横向显示；每行3个
        List<List<GetBusStation.BusStation>> rows = new ArrayList<>();
        // Ceiling division: for 7 stations, (7 + 2) / 3 = 3 rows holding indexes 0-2, 3-5 and 6;
        // an empty list gives 0 rows.
        int size = (stations.size() + 2) / 3;
        for (int i = 0; i < size; i++) {
            List<GetBusStation.BusStation> row = new ArrayList<>();
            for (int k = i * 3; k <= i * 3 + 2; k++) {
                // Guards the last row, which may hold fewer than three stations.
                if (k < stations.size()) {
                    row.add(stations.get(k));
                }
            }
            rows.add(row);
        }
        binding.imagesView.setStations(cityName, rows);
        updateStationCount(stations.size());
        // Passes false because stations are shown; the empty and error paths pass true.
        listener.onDataLoaded(CityChannelFragment.ServiceType.BusStation, false);
    }

}
