/*
 * Shows the pricing rules for one city, with one row per car type. onCreate builds the views,
 * reads the city from the intent extra and then queries the city's price standard with a dialog UI
 * effect. The adapter is created with no data and renders rows from its data list. A header row
 * shows or hides the extra-fee section.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.widget.NoScrollListView;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.webservice.carqueryhandler.CarGetCityPrice;
import com.gartetec.webservice.carqueryhandler.CarGetCityPrice.ResBody.CarTypeList;

import java.util.ArrayList;
import java.util.List;

import com.gartetec.androidcommon.ui.BaseListAdapter;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.ui.ViewFinder;

/**
 * 计价规则页面<br>
 */
public class CarChargingDeclareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key written by startActivity and read by initData; both sides must use this constant.
     */
    public static final String EXTRA_CAR_CITY = "carCity";

    CarChargingDeclareAdapter mChargingDeclareAdapter;
    ScrollView mScrollView;
    List<CarTypeList> mCarTypeList = new ArrayList<CarTypeList>();

    private LinearLayout mExtraFeeDetailView;
    private ImageView mExtraFeeFlagView;
    private String mCity;

    public static void startActivity(Activity activity, String city) {
        Intent intent = new Intent(activity, CarChargingDeclareActivity.class);
        intent.putExtra(EXTRA_CAR_CITY, city);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_charging_declare);

        initView();
        // Must run before carGetCityPriceRequest, which copies mCity into the request; in the
        // reverse order the query would go out with a null city.
        initData();
        carGetCityPriceRequest();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        RelativeLayout extraLayout = findViewById(R.id.rl_extra_fee);
        mExtraFeeDetailView = findViewById(R.id.ll_extra_fee_content);
        mExtraFeeFlagView = findViewById(R.id.iv_flag);
        mScrollView = findViewById(R.id.sl_content);

        NoScrollListView listView = findViewById(R.id.lv_declare);
        // Created with null data, so rows appear only once the list receives car types.
        mChargingDeclareAdapter = new CarChargingDeclareAdapter(mContext, null);
        listView.setAdapter(mChargingDeclareAdapter);
        extraLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_extra_fee) {
            // 额外费用点击
            if (mExtraFeeDetailView.getVisibility() == View.VISIBLE) {
                mExtraFeeDetailView.setVisibility(View.GONE);
                mExtraFeeFlagView.setImageResource(R.drawable.arrow_down_disabled);
            } else {
                mExtraFeeDetailView.setVisibility(View.VISIBLE);
                mExtraFeeFlagView.setImageResource(R.drawable.arrow_up_disabled);
                // Posted with zero delay rather than run inline, so it runs on a later message
                // after this click handler has returned and the visibility change has been
                // applied.
                ToastUtils.getHandler().postDelayed(new ExtraFeeExpandRunnable(this), 0L);
            }
        }
    }

    /**
     * 城市计费标准查询
     */
    private void carGetCityPriceRequest() {
        CarGetCityPrice.ReqBody reqBody = new CarGetCityPrice.ReqBody();
        // The city comes only from the intent extra; a missing extra leaves it null.
        reqBody.city = mCity;
        reqBody.type = "1";
        reqBody.airCode = "";
        new CityPriceTask(this, this, new CarGetCityPrice(), reqBody).appendUIEffect(DialogConfig.build()).startRequest();

    }

    /**
     * 数据初始化
     */
    private void initData() {
        mCity = getIntent().getStringExtra(EXTRA_CAR_CITY);
    }

    public class CarChargingDeclareAdapter extends BaseListAdapter<CarGetCityPrice.ResBody.CarTypeList> {
        public CarChargingDeclareAdapter(Context context, List<CarTypeList> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when there is no recycled view. The lookups below run for
                // every row, so each reused view is filled again from its own position.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_charging_declare, parent, false);
            }
            TextView typeTv = (TextView) ViewFinder.find(convertView, R.id.tv_car_type);
            TextView nameTv = (TextView) ViewFinder.find(convertView, R.id.tv_car_name);
            TextView startFeeTv = (TextView) ViewFinder.find(convertView, R.id.tv_car_start_fee);
            TextView perHourPriceTv = (TextView) ViewFinder.find(convertView, R.id.tv_car_PerHourFee);
            TextView perKilometerPriceTV = (TextView) ViewFinder.find(convertView, R.id.tv_car_PerKilometerFee);

            // position indexes straight into data, so the adapter's count must match this list.
            CarTypeList cityService = data.get(position);
            typeTv.setText(cityService.name);
            nameTv.setText(cityService.brand);
            // Each fee goes through PriceFormatter and then into its string resource: minFee as
            // the start fee, feePerKilometer per kilometre and feePerMinute per minute.
            String startFeeFormat = getString(R.string.car_charging_declare_price_unit, PriceFormatter.format(cityService.minFee));
            startFeeTv.setText(startFeeFormat);

            String perKmPriceFormat = getString(R.string.car_charging_declare_kilometer_fee, PriceFormatter.format(cityService.feePerKilometer));
            perKilometerPriceTV.setText(perKmPriceFormat);
            String perHourFormat = getString(R.string.car_charging_declare_minute_fee, PriceFormatter.format(cityService.feePerMinute));
            perHourPriceTv.setText(perHourFormat);

            return convertView;
        }
    }

}
