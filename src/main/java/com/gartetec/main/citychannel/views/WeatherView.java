/*
 * Shows a city's weather in one of four panels, and reuses the loading panel for the locating
 * message. The constructor inflates the layout, starts in the loading state and wires five tap
 * targets to listener objects that receive this view. loadWeather checks the id and city name,
 * writes the name to both the normal and failed panels, stores both values, shows loading and
 * sends a WeatherTask. renderWeather fills the normal panel from a response. Every state change
 * goes through showState, which hides all panels before showing one.
 */
package com.gartetec.main.citychannel.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.webservice.citychannelhandler.GetCityWeather;
import com.squareup.picasso.Picasso;

/**
 * 城市频道的天气展示控件
 */
public class WeatherView extends LinearLayout {

    /**
     * Lets the host react to taps on the city name and to a request to locate again; the field
     * stays null until setOnCityClickedListener is called.
     */
    public interface CityClickListener {
        void onCityClick();

        void onRedoLocation();
    }

    CityClickListener cityClickListener;

    public void setOnCityClickedListener(CityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_city_weather, this, true);
        // Shows the loading panel before any weather has been requested.
        showLoading();// view默认加载
        findViewById(R.id.ly_failed).setOnClickListener(new WeatherFailedClickListener(this));
        findViewById(R.id.tv_city).setOnClickListener(new WeatherCityClickListener(this));
        findViewById(R.id.tv_failed_city).setOnClickListener(new WeatherFailedCityClickListener(this));
        findViewById(R.id.tv_city_2).setOnClickListener(new WeatherCityTwoClickListener(this));
        findViewById(R.id.tv_location_failed_redo).setOnClickListener(new WeatherLocationRedoClickListener(this));
    }

    private enum WeatherState {
        STATE_LOADING, STATE_NORMAL, STATE_LOCATING, STATE_LOCATION_FAILED, STATE_FAILED
    }

    /**
     * Both start empty and change only when loadWeather gets a non-empty id and name, so they hold
     * the last valid city requested.
     */
    String locationId = "";
    String cityName = "";

    /** 加载城市天气 */
    public void loadWeather(String locationId, String cityName) {
        // If either value is empty, the location-failed panel is shown, nothing is sent, and the
        // stored id and name stay unchanged.
        if (TextUtils.isEmpty(locationId) || TextUtils.isEmpty(cityName)) {
            showLocationFailed();
            return;
        }
        TextView textView = findViewById(R.id.tv_city);
        textView.setText(cityName);
        // The failed panel also names the city, so a failed request still shows which city it was
        // for.
        TextView failedCity = findViewById(R.id.tv_failed_city);
        failedCity.setText(cityName);
        this.locationId = locationId;
        this.cityName = cityName;
        showLoading();// 默认为加载样式，返回后刷新成功或显示失败
        GetCityWeather.ReqBody reqBody = new GetCityWeather.ReqBody();
        reqBody.locationId = locationId;
        new WeatherTask(this, new HttpTaskCallbackAdapter(getContext()), reqBody)
                .ignoreError().startRequest();
    }

    /** 刷新天气数据 */
    private void renderWeather(GetCityWeather.ResBody data) {
        ImageView icon = findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(data.weatherIcon)
                && UrlUtils.isHttpUrl(data.weatherIcon)) {
            Picasso.with(getContext())
                    .load(data.weatherIcon)
                    .placeholder(R.drawable.ic_loading)
                    .into(icon);
        } else {
            icon.setImageResource(R.drawable.ic_weather_no_pic);
        }
        // Both temperatures must be present, and they fill the string's first and second format
        // arguments.
        if (!TextUtils.isEmpty(data.miniTemp) && !TextUtils.isEmpty(data.maxTemp)) {
            String temperature = getContext().getString(R.string.city_channel_weather_temperature
                    , data.miniTemp, data.maxTemp);
            TextView textView = findViewById(R.id.tv_temperature);
            textView.setText(temperature);
        }
        if (!TextUtils.isEmpty(data.mainInfo)) {
            TextView mainInfo = findViewById(R.id.tv_weather_desc);
            mainInfo.setText(data.mainInfo);
        }
        if (!TextUtils.isEmpty(data.refreshTime)) {
            String updateTime = getContext().getString(R.string.city_channel_weather_update_time
                    , data.refreshTime);
            TextView updateTimeView = findViewById(R.id.tv_update_time);
            updateTimeView.setText(updateTime);
        }
        if (!TextUtils.isEmpty(data.wind)) {
            TextView windLevel = findViewById(R.id.tv_wind_level);
            windLevel.setText(data.wind);
        }
    }

    final void showNormal() {
        showState(WeatherState.STATE_NORMAL);
    }

    public void showLoading() {
        showState(WeatherState.STATE_LOADING);
    }

    public void showLocating() {
        showState(WeatherState.STATE_LOCATING);
    }

    public void showFailed() {
        showState(WeatherState.STATE_FAILED);
    }

    /**
     * Shows the same failed panel as showFailed.
     */
    public void showFailedRetry() {
        showState(WeatherState.STATE_FAILED);
    }

    public void showLocationFailed() {
        showState(WeatherState.STATE_LOCATION_FAILED);
    }

    /**
     * Exactly one panel is visible after each call.
     */
    private void showState(WeatherState state) {
        findViewById(R.id.ly_normal).setVisibility(GONE);
        findViewById(R.id.ly_failed).setVisibility(GONE);
        findViewById(R.id.ly_loading).setVisibility(GONE);
        findViewById(R.id.ly_location_failed).setVisibility(GONE);
        switch (state) {
            case STATE_LOADING:
                TextView textView = findViewById(R.id.tv_loading);
                textView.setText(getContext().getString(R.string.city_channel_weather_loading));
                findViewById(R.id.ly_loading).setVisibility(VISIBLE);
                break;
            case STATE_LOCATING:
                // The textView declared in the loading case is in scope for the whole switch
                // block, so here it is assigned again rather than declared.
                textView = findViewById(R.id.tv_loading);
                textView.setText(getContext().getString(R.string.city_channel_weather_locating));
                findViewById(R.id.ly_loading).setVisibility(VISIBLE);
                break;
            case STATE_NORMAL:
                findViewById(R.id.ly_normal).setVisibility(VISIBLE);
                break;
            case STATE_FAILED:
                findViewById(R.id.ly_failed).setVisibility(VISIBLE);
                break;
            case STATE_LOCATION_FAILED:
                findViewById(R.id.ly_location_failed).setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

}
