/*
 * Shows the current city's weather as one of four sub-layouts (loading, weather, load failed,
 * location failed), with exactly one visible at a time through `showState`. `loadWeather` rejects
 * an empty city or location id. Otherwise it shows a response already cached on the
 * `CityChannelState` singleton, or requests one: loading first, then the weather plus caching on
 * success, or the failed layout plus clearing the cache on error. Clicks on the city name, the
 * retry and refresh buttons, the locate button and the weather icon are forwarded to an optional
 * `OnCityClickListener`. Tapping the failed layout itself retries with the last city and id that
 * started a request.
 */
package com.gartetec.main.citychannel.weather;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.common.UrlUtils;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.main.citychannel.CityChannelState;
import com.gartetec.webservice.citychannelhandler.GetCityWeather;
import com.squareup.picasso.Picasso;

import app.databinding.CityWeatherBinding;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;

/**
 * 天气显示控件
 */
public class WeatherView extends LinearLayout {
    /**
     * Generated binding for `view_city_weather`; its four included layouts are what `showState`
     * toggles.
     */
    private CityWeatherBinding mBinding;

    /**
     * Stored only when a network request is started, so the failed-layout retry repeats the last
     * requested city; showing cached weather does not update these fields.
     */
    private String cityName;
    private String locationId;

    /**
     * Each value makes one sub-layout visible; `STATE_LOCATING` and `STATE_LOADING` share the
     * loading layout and differ only in its text.
     */
    public enum WeatherState {
        /**
         * 天气加载中状态
         */
        STATE_LOADING,
        /**
         * 正常状态
         */
        STATE_NORMAL,
        /**
         * 定位中
         */
        STATE_LOCATING,
        /**
         * 定位失败
         */
        STATE_LOCATION_FAILED,
        /**
         * 加载失败
         */
        STATE_FAILED,
    }

    /**
     * Every call site checks for null first, so registering a listener is optional.
     */
    public interface OnCityClickListener {
        /**
         * 城市点击事件
         */
        void onRefreshClicked();

        /**
         * 定位错误点击事件
         */
        void onLocateClicked();

        /**
         * 天气图标点击事件
         */
        void onDetailClicked();
    }

    private OnCityClickListener mOnCityClickListener;

    /**
     * Passing null stops forwarding; clicks are then ignored.
     */
    public void setOnCityClickedListener(OnCityClickListener listener) {
        mOnCityClickListener = listener;
    }

    public WeatherView(Context context) {
        super(context);
        initViews(context);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_city_weather, this, true);
        // Shows the loading layout from construction until `loadWeather` decides the real state.
        showState(WeatherState.STATE_LOADING);

        // 天气加载失败点击事件
        mBinding.failedLayout.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no request has been started yet, both fields are null and `loadWeather` falls
                // straight to the location-failed state.
                loadWeather(cityName, locationId);
            }
        });
        // 已经定位天气,点击天气图标
        mBinding.weatherLayout.weatherIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCityClickListener != null) {
                    mOnCityClickListener.onDetailClicked();
                }
            }
        });
        // 已经定位天气,点击城市名称
        mBinding.weatherLayout.cityNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCityClickListener != null) {
                    mOnCityClickListener.onRefreshClicked();
                }
            }
        });
        // 加载失败时点击城市名称
        mBinding.failedLayout.retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCityClickListener != null) {
                    mOnCityClickListener.onRefreshClicked();
                }
            }
        });
        // 定位失败时点击城市
        mBinding.locationFailedLayout.refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCityClickListener != null) {
                    mOnCityClickListener.onRefreshClicked();
                }
            }
        });
        // 定位失败时的点击事件
        mBinding.locationFailedLayout.locateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCityClickListener != null) {
                    mOnCityClickListener.onLocateClicked();
                }
            }
        });
    }

    /**
     * 加载城市天气
     */
    public void loadWeather(final String cityName, String locationId) {
        // Both values are needed; either one empty shows the location-failed layout without any
        // request.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(locationId)) {
            showState(WeatherState.STATE_LOCATION_FAILED);
            return;
        }
        final CityChannelState cityChannelState = CityChannelState.getInstance();
        // Any cached response is shown without a request and without checking which city it came
        // from; a new fetch only happens after the cache is cleared, as `onError` does.
        if (cityChannelState.getWeather() != null) {
            mBinding.weatherLayout.cityNameText.setText(cityName);
            mBinding.failedLayout.retryButton.setText(cityName);
            showWeather(cityChannelState.getWeather());
            return;
        }
        // Set before the task starts because `onPreExecute` reads them back through
        // `WeatherView.this`.
        this.cityName = cityName;
        this.locationId = locationId;
        //获取城市天气
        GetCityWeather.ReqBody reqBody = new GetCityWeather.ReqBody();
        reqBody.locationId = this.locationId;
        new HttpTask<GetCityWeather.ResBody>(new DefaultViewHost(getContext()), reqBody) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mBinding.weatherLayout.cityNameText.setText(WeatherView.this.cityName);
                mBinding.failedLayout.retryButton.setText(WeatherView.this.cityName);
                showState(WeatherState.STATE_LOADING);
            }

            @Override
            protected void onSuccess(@NonNull HttpResult<GetCityWeather.ResBody> result) {
                super.onSuccess(result);
                GetCityWeather.ResBody resBody = result.getResponse().getBody();
                showWeather(resBody);
                // Cached after display, so the next `loadWeather` call skips the network.
                cityChannelState.setWeather(resBody);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // 加载失败&服务器返回错误信息统一显示
                showState(WeatherState.STATE_FAILED);
                // Clearing the cache on error makes the next `loadWeather` call fetch again
                // instead of reusing an older response.
                cityChannelState.setWeather((GetCityWeather.ResBody) null);
            }
        }
                .ignoreError()
                .startRequest();
    }

    private void showWeather(@NonNull GetCityWeather.ResBody resBody) {
        // The weather layout becomes visible first; any field that arrives empty leaves its view's
        // previous text unchanged rather than clearing it.
        showState(WeatherState.STATE_NORMAL);
        // 天气
        if (!TextUtils.isEmpty(resBody.weatherIcon) && UrlUtils.isHttpUrl(resBody.weatherIcon)) {
            Picasso.with(getContext()).load(resBody.weatherIcon)
                    .placeholder(R.drawable.ic_loading)
                    .into(mBinding.weatherLayout.weatherIcon);
        } else {
            mBinding.weatherLayout.weatherIcon.setImageResource(R.drawable.ic_weather_no_pic);
        }

        // Temperature is written only when both bounds exist, formatted with the minimum before
        // the maximum.
        if (!TextUtils.isEmpty(resBody.miniTemp) && !TextUtils.isEmpty(resBody.maxTemp)) {
            String temperature = getContext().getString(R.string.city_channel_weather_temperature, resBody.miniTemp, resBody.maxTemp);
            mBinding.weatherLayout.temperatureText.setText(temperature);
        }
        if (!TextUtils.isEmpty(resBody.mainInfo)) {
            mBinding.weatherLayout.mainInfoText.setText(resBody.mainInfo);
        }
        if (!TextUtils.isEmpty(resBody.refreshTime)) {
            String updateTime = getContext().getString(R.string.city_channel_weather_update_time, resBody.refreshTime);
            mBinding.weatherLayout.updateTimeText.setText(updateTime);
        }
        if (!TextUtils.isEmpty(resBody.wind)) {
            mBinding.weatherLayout.windText.setText(resBody.wind);
        }
    }

    /**
     * All four layouts are hidden first, so switching never leaves two visible; the `default`
     * branch is never reached with a non-null enum.
     */
    public void showState(@NonNull WeatherView.WeatherState state) {
        // 先隐藏全部状态布局
        mBinding.weatherLayout.getRoot().setVisibility(GONE);
        mBinding.failedLayout.getRoot().setVisibility(GONE);
        mBinding.loadingLayout.getRoot().setVisibility(GONE);
        mBinding.locationFailedLayout.getRoot().setVisibility(GONE);
        switch (state) {
            case STATE_LOCATING:
                mBinding.loadingLayout.loadingText.setText(getContext().getString(R.string.city_channel_weather_locating));
                mBinding.loadingLayout.getRoot().setVisibility(VISIBLE);
                break;

            case STATE_LOADING:
                mBinding.loadingLayout.loadingText.setText(getContext().getString(R.string.city_channel_weather_loading));
                mBinding.loadingLayout.getRoot().setVisibility(VISIBLE);
                break;

            case STATE_NORMAL:
                mBinding.weatherLayout.getRoot().setVisibility(VISIBLE);
                break;

            case STATE_FAILED:
                mBinding.failedLayout.getRoot().setVisibility(VISIBLE);
                break;

            case STATE_LOCATION_FAILED:
                mBinding.locationFailedLayout.getRoot().setVisibility(VISIBLE);
                break;

            default:
                break;

        }
    }
}
