/*
 * Shows vehicle charging rules for one city, which startActivity passes in through the intent.
 * onCreate binds the views and an adapter created with null data, reads the city, then starts a
 * city price request with a loading dialog. A tap on the extra-fee row toggles the detail section
 * and swaps the arrow icon.
 */
package com.gartetec.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.widget.NoScrollListView;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.carqueryhandler.CarGetCityPrice;

import java.util.ArrayList;
import java.util.List;

public class CarChargingDeclare extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key written by startActivity and read back in initData.
     */
    public static final String EXTRA_CAR_CITY = "carCity";

    private String mCity;

    List<CarGetCityPrice.ResBody.CarTypeList> mCarTypeList = new ArrayList<>();

    private NoScrollListView mChargingDeclareView;
    ChargingDeclareAdapter mChargingDeclareAdapter;

    private ImageView mExtraFeeFlagView;
    private LinearLayout mExtraFeeDetailView;
    private RelativeLayout mExtraFeeView;

    ScrollView mScrollView;

    public static void startActivity(Activity activity, String city) {
        Intent intent = new Intent(activity, CarChargingDeclare.class);
        intent.putExtra(EXTRA_CAR_CITY, city);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_charging_declare_activity);
        initView();
        initData();
        // This runs after initData because the request body sends the mCity value read there.
        carGetCityPriceRequest();
    }

    private void initData() {
        Intent intent = getIntent();
        // This is null when the intent has no city extra, and it is sent as is.
        mCity = intent.getStringExtra(EXTRA_CAR_CITY);
    }

    private void initView() {
        mExtraFeeView = findViewById(R.id.rl_extra_fee);
        mExtraFeeDetailView = findViewById(R.id.ll_extra_fee_detail);
        mExtraFeeFlagView = findViewById(R.id.image_extra_flag);
        mScrollView = findViewById(R.id.scroll_view);
        mChargingDeclareView = findViewById(R.id.lv_charging_declare);
        mChargingDeclareAdapter = new ChargingDeclareAdapter(this, mContext, null);
        mChargingDeclareView.setAdapter(mChargingDeclareAdapter);
        mExtraFeeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_extra_fee:
                // The current visibility decides the direction, so the row works as a toggle
                // starting from whatever state the layout sets.
                if (mExtraFeeDetailView.getVisibility() == View.VISIBLE) {
                    mExtraFeeDetailView.setVisibility(View.GONE);
                    mExtraFeeFlagView.setImageResource(R.drawable.icon_shouqi_arrow);
                } else {
                    mExtraFeeDetailView.setVisibility(View.VISIBLE);
                    mExtraFeeFlagView.setImageResource(R.drawable.icon_zhankai_arrow);
                    // The scroll runnable is handed to a handler with zero delay instead of being
                    // run inline, so it runs after the detail section has been made visible.
                    ToastUtils.getHandler().postDelayed(new ScrollToBottomRunnable(this), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取城市车辆收费情况
     */
    private void carGetCityPriceRequest() {
        CarGetCityPrice.ReqBody reqBody = new CarGetCityPrice.ReqBody();
        reqBody.city = mCity;
        // Only the city changes between calls; the other request fields are constants.
        reqBody.type = "1";
        reqBody.airCode = "";
        new CarPriceRequest(this,  this, new CarGetCityPrice(), reqBody)
                .withLoadingDialog().startRequest();
    }

}
