/*
 * Shows one bus station's picture, address and phone numbers, and links to ticket search, a map
 * and the phone dialer. startActivity opens the screen only when BusStationParams passes
 * isParamsValid, and carries the params as a Serializable extra. onCreate reads them from the
 * intent, or from saved state after the activity is recreated. It then sets the title, wires the
 * views and requests the station detail by stationId. A non-null response is copied into a fresh
 * BusStationParams and shown by showInfo, while the launch params keep supplying city data to the
 * buttons.
 */
package com.gartetec.main.citychannel.bus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.CityBusStationDetailBinding;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.params.CommonStartParams;
import app.params.SearchParams;
import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.SystemUtils;

import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.bus.BusProject;
import com.gartetec.common.UrlUtils;
import com.gartetec.core.BaseActivity;
import com.gartetec.main.homepage.MainActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.citychannelhandler.GetBusStationDetail;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 汽车站详情页
 */
@ActivityDesc(pageId = "城市频道", pageLabel = "汽车站详情页")
public class BusStationDetailActivity extends BaseActivity {

    /**
     * Event id shared by every Tracker call on this page; the second argument names the element
     * that was tapped.
     */
    private static final String EVENT_TAG = "cbd_127";
    private CityBusStationDetailBinding mBinding;
    @Nullable
    private BusStationParams mRequestParams;

    /**
     * Invalid params make this call do nothing: no intent is sent and nothing is reported to the
     * caller.
     */
    public static void startActivity(@NonNull Context context, @NonNull BusStationParams requestParams) {
        if (requestParams.isParamsValid()) {
            Intent intent = new Intent(context, BusStationDetailActivity.class);
            intent.putExtra("params", requestParams);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_city_bus_station_detail);
        // After recreation the params come from the bundle written in onSaveInstanceState, under
        // the same "params" key as the intent extra.
        if (savedInstanceState != null) {
            mRequestParams = (BusStationParams) savedInstanceState.getSerializable("params");
        } else {
            mRequestParams = (BusStationParams) getIntent().getSerializableExtra("params");
        }
        setTitle(mRequestParams.stationName);
        initViews();
        getData(true);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mRequestParams);
    }

    private void initViews() {
        bindStatefulLayout(mBinding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry here and the pull-to-refresh below both clear the swipe spinner first
                // and then reload with progress set to false.
                getSwipeRefreshLayout().setRefreshing(false);
                getData(false);
            }
        });
        bindSwipeRefreshLayout(mBinding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSwipeRefreshLayout().setRefreshing(false);
                getData(false);
            }
        });
        // 购票按钮
        mBinding.buyTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button needs a city name. The bus search opens on page 0 with the city as
                // the first SearchParams value and an empty second value.
                if (!TextUtils.isEmpty(mRequestParams.cityName)) {
                    BusProject project = new BusProject();
                    project.pageIndex = 0;
                    project.startParams = new SearchParams(mRequestParams.cityName, "");
                    MainActivity.startActivity(BusStationDetailActivity.this, new CommonStartParams(project));
                    Tracker.trackEvent(BusStationDetailActivity.this, EVENT_TAG, "buyticket");
                }
            }
        });
        // 根据屏幕宽度，设置 ImageView 的高度，宽高的绘制为 450 x 250
        int width = SystemUtils.getDisplayMetrics(getContext()).widthPixels;
        ViewGroup.LayoutParams layoutParams = mBinding.stationImage.getLayoutParams();
        layoutParams.width = width;
        // The height keeps a 450:250 ratio to the screen width. For a width of 1080 px, 1080 * 250
        // / 450 = 600 px; multiplying before dividing avoids losing precision in integer math.
        layoutParams.height = layoutParams.width * 250 / 450;
        mBinding.stationImage.setLayoutParams(layoutParams);
    }

    private void getData(boolean progress) {
        GetBusStationDetail.ReqBody reqBody = new GetBusStationDetail.ReqBody();
        reqBody.stationId = mRequestParams.stationId;
        HttpTask<GetBusStationDetail.ResBody> task = new HttpTask<GetBusStationDetail.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetBusStationDetail.ResBody> result) {
                super.onSuccess(result);
                GetBusStationDetail.ResBody body = result.getResponse().getBody();
                // A null body shows the no-result state; otherwise the layout returns to normal
                // before the fields are filled.
                if (body == null) {
                    getStatefulLayout().setState(StatefulLayoutState.NO_RESULT);
                } else {
                    getStatefulLayout().setState(StatefulLayoutState.NORMAL);
                    showInfo(body);
                }
            }
        };
        // progress is true only for the first load from onCreate.
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(progress));
        task.appendUIEffect(SwipeRefreshListener.create());
        task.startRequest();
    }

    private void showInfo(@NonNull GetBusStationDetail.ResBody body) {
        // Only display fields are copied from the response. City name, city id and station id stay
        // in mRequestParams, which the map click reads.
        BusStationParams params = new BusStationParams();
        params.stationName = body.stationName;
        params.address = body.address;
        params.picPath = body.picPath;
        params.url = body.url;
        params.lng = body.lng;
        params.lat = body.lat;
        params.phone = body.phone;
        showInfo(params);
    }

    private void showInfo(@Nullable final BusStationParams params) {
        if (params != null) {
            // 站点图片
            if (!TextUtils.isEmpty(params.picPath) && UrlUtils.isHttpUrl(params.picPath)) {
                Picasso.with(this).load(params.picPath).placeholder(R.drawable.ic_city_station_list_default).into(mBinding.stationImage);
            } else {
                mBinding.stationImage.setImageResource(R.drawable.ic_city_station_list_default);
            }
            // 站点地址
            if (TextUtils.isEmpty(params.address)) {
                mBinding.addressText.setVisibility(View.GONE);
            } else {
                mBinding.addressText.setVisibility(View.VISIBLE);
                mBinding.addressText.setText(params.address);
            }
            // Opens the map with a single station built from the response's coordinates, address
            // and name, plus the city and station name from the launch params.
            mBinding.addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<BusStationDetailMapActivity.MapStation> stationList = new ArrayList<>();
                    BusStationDetailMapActivity.MapStation stationItem = new BusStationDetailMapActivity.MapStation();
                    stationItem.latitude = params.lat;
                    stationItem.longitude = params.lng;
                    stationItem.address = params.address;
                    stationItem.name = params.stationName;
                    stationList.add(stationItem);

                    BusStationDetailMapActivity.RequestParams requestParams = new BusStationDetailMapActivity.RequestParams();
                    requestParams.stations = stationList;
                    requestParams.cityId = mRequestParams.cityId;
                    requestParams.cityName = mRequestParams.cityName;
                    requestParams.stationName = mRequestParams.stationName;
                    requestParams.hideBackButton = false;
                    BusStationDetailMapActivity.startActivity(BusStationDetailActivity.this, requestParams);
                    Tracker.trackEvent(BusStationDetailActivity.this, EVENT_TAG, "chezhandizhi");
                }
            });
            // 拨打电话
            final List<String> phoneList = getPhoneList(params.phone);
            String showPhoneString = getLimitedPhoneString(phoneList);
            if (TextUtils.isEmpty(showPhoneString)) {
                mBinding.phoneText.setVisibility(View.GONE);
            } else {
                mBinding.phoneText.setVisibility(View.VISIBLE);
                mBinding.phoneText.setText(showPhoneString);
            }
            mBinding.phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check covers a null list, which getPhoneList returns when the split
                    // fails.
                    if (phoneList != null && phoneList.size() != 0) {
                        final String[] phoneArray = phoneList.toArray(new String[phoneList.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(BusStationDetailActivity.this);
                        builder.setTitle(R.string.city_channel_dial_phonenumber).setIcon(R.drawable.ic_bus_detail_dialog_tel);
                        // The first number is preselected. Tapping a number requests CALL_PHONE,
                        // dials that number if the permission is granted, and dismisses the dialog
                        // whether it is granted or denied.
                        builder.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull final DialogInterface dialog, final int which) {
                                requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions) {
                                        SystemUtils.dialPhone(mContext, phoneArray[which]);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        dialog.dismiss();
                                    }
                                }, "android.permission.CALL_PHONE");
                            }
                        });
                        builder.show();
                        Tracker.trackEvent(BusStationDetailActivity.this, EVENT_TAG, "chezhandianhua");
                    }
                }
            });
        }
    }

    @Nullable
    private List<String> getPhoneList(@NonNull String phones) {
        // Any exception from the split, such as one caused by a null string, is swallowed and null
        // is returned. An empty string gives a list with one empty entry.
        List<String> phoneList = null;
        try {
            phoneList = Arrays.asList(phones.split(","));
        } catch (Exception e) {
        }
        return phoneList;
    }

    /**
     * Returns "" for a null or empty list, the only number when there is one entry, and otherwise
     * the first two numbers joined by the resource separator.
     */
    private String getLimitedPhoneString(@Nullable List<String> phoneList) {
        String showPhoneString = "";
        if (phoneList != null && phoneList.size() != 0) {
            if (phoneList.size() == 1) {
                showPhoneString = phoneList.get(0);
            } else {
                String splitStr = getString(R.string.city_channel_bus_detail_split_phone_number);
                showPhoneString = phoneList.get(0) + splitStr + phoneList.get(1);
            }
        }
        return showPhoneString;
    }

    /**
     * 活动跳转入参封装
     */
    public static class BusStationParams implements ParamsValidator, Serializable {
        public int type;
        public String cityName;
        public String cityId;
        public String stationId;
        public String stationName;
        public String picPath;
        public String address;
        public String phone;
        public double lat;
        public double lng;
        public String url;

        @Override
        public boolean isParamsValid() {
            // Valid only when all four checks return false, for cityName, cityId, stationId and
            // stationName; no other field is checked.
            return !FormValidator.checkNotEmpty(cityName, "cityName")
                    && !FormValidator.checkNotEmpty(cityId, "cityId")
                    && !FormValidator.checkNotEmpty(stationId, "stationId")
                    && !FormValidator.checkNotEmpty(stationName, "stationName");
        }
    }
}
