/*
 * Shows car-service price estimates for a trip as an expandable list: each group is a car type
 * showing its first supplier's brand and estimated fee, and its single child row shows the car
 * picture with the start, per-hour and per-kilometer fees. A caller opens it through
 * startActivityForResult with an estimate request, an estimate response and a car type id.
 * onCreate reads these extras, builds the views, then sends a service-list query built from the
 * request. The response reaches assignToView, which loads the adapter and opens the group matching
 * the passed car type id. The caller reads the chosen result back with getActivityResult.
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.utils.PriceFormatter;
import com.gartetec.projectcommon.webservice.uieffect.DialogConfig;
import com.gartetec.webservice.carqueryhandler.GetCarServiceList;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;
import com.squareup.picasso.Picasso;

import com.gartetec.androidcommon.ui.BaseExpandableAdapter;
import com.gartetec.androidcommon.ui.ViewFinder;
import com.gartetec.projectcommon.track.EventTracker;

import java.io.Serializable;
import java.util.List;

/**
 * 用车估价列表页
 */
public class CarEstimateListActivity extends BaseActivity {
    /**
     * Intent extra keys: startActivityForResult writes them and initData reads them back.
     */
    public static final String EXTRA_CAR_REQ_BODY = "carReqBody";
    public static final String EXTRA_CAR_RES_BODY = "carResBody";
    public static final String EXTRA_CAR_TYPE_ID = "carTypeId";
    /**
     * Tag passed to EventTracker, for example with the label "fanhui" when the back button is
     * pressed.
     */
    public static final String EVENT_TAG = "cbd_016";

    /**
     * Never null once initData has run, because a missing extra is replaced with an empty ReqBody.
     */
    GetEstimatedDetail.ReqBody mEstimateDetailReq;
    CarEstimateListActivity.EstimateAdapter mEstimateAdapter;
    ExpandableListView mEstimateList;
    private GetEstimatedDetail.ResBody mEstimateDetailRes;
    /**
     * Set from the intent and may become null if the extra is absent; expandCarType checks it with
     * TextUtils.isEmpty before comparing.
     */
    private String mCarTypeId = "";
    /**
     * expandCarType only opens the preselected group while this flag is true.
     */
    boolean mIsFirstLoad = true;

    /**
     * Both bodies travel as Serializable extras; a null body arrives as null and initData replaces
     * it with an empty one.
     */
    public static void startActivityForResult(Activity activity, int requestCode, GetEstimatedDetail.ReqBody reqBody, GetEstimatedDetail.ResBody dataRes, String carTypeId) {
        Intent intent = new Intent(activity, CarEstimateListActivity.class);
        intent.putExtra(EXTRA_CAR_REQ_BODY, reqBody);
        intent.putExtra(EXTRA_CAR_TYPE_ID, carTypeId);
        intent.putExtra(EXTRA_CAR_RES_BODY, dataRes);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when there is no intent or it has no extras; otherwise casts whatever is stored
     * under the "params" key to EstimateResult.
     */
    public static CarEstimateListActivity.EstimateResult getActivityResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        return (EstimateResult) data.getSerializableExtra("params");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_estimate);
        // The order matters: initView reads mEstimateDetailRes, which initData fills, and the
        // request comes last so that mEstimateAdapter already exists when results are assigned.
        initData();
        initView();
        carServiceListRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the toolbar show the fee-declaration item.
        getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.car_estimate_fee_declare, new FeeDeclareMenuListener(this));
        return true;
    }

    @Override
    public void onBackPressed() {
        EventTracker.trackEvent(mContext, CarEstimateListActivity.EVENT_TAG, "fanhui");
        super.onBackPressed();

    }

    private void initView() {
        TextView tvBookSummary = findViewById(R.id.tv_book_summary);
        // The summary uses the distance and time of the first car type only; with an empty or null
        // list, the layout's own text stays.
        if (mEstimateDetailRes.carTypeList != null && mEstimateDetailRes.carTypeList.size() > 0) {
            tvBookSummary.setText(getString(R.string.car_estimate_book_summary, mEstimateDetailRes.carTypeList.get(0).estimateKilo, mEstimateDetailRes.carTypeList.get(0).estimateTime));
        }
        mEstimateList = findViewById(R.id.elv_estimate);
        // The adapter starts with no data; assignToView fills it when the service list arrives.
        mEstimateAdapter = new CarEstimateListActivity.EstimateAdapter(mContext, null);
        mEstimateList.setAdapter(mEstimateAdapter);
        mEstimateList.setOnItemClickListener(new EstimateItemClickListener(this));
        mEstimateList.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    /**
     * 当前页数据初始化
     */
    private void initData() {
        Intent intent = getIntent();
        mEstimateDetailReq = (GetEstimatedDetail.ReqBody) intent.getSerializableExtra(EXTRA_CAR_REQ_BODY);
        mEstimateDetailRes = (GetEstimatedDetail.ResBody) intent.getSerializableExtra(EXTRA_CAR_RES_BODY);
        // Empty fallbacks keep later field reads on the request and response from failing on null.
        if (mEstimateDetailReq == null) {
            mEstimateDetailReq = new GetEstimatedDetail.ReqBody();
        }
        if (mEstimateDetailRes == null) {
            mEstimateDetailRes = new GetEstimatedDetail.ResBody();
        }
        mCarTypeId = intent.getStringExtra(EXTRA_CAR_TYPE_ID);
    }

    /**
     * <p>用车服务查询</p>
     */
    private void carServiceListRequest() {
        // Start and end cities, coordinates and start time are copied from the estimate request;
        // the start city also serves as the query city, and the remaining fields are fixed
        // constants.
        GetCarServiceList.ReqBody reqBody = new GetCarServiceList.ReqBody();
        if (mEstimateDetailReq != null) {
            reqBody.isFixedPrice = mEstimateDetailReq.isFixedPrice;
            reqBody.type = "1";
            reqBody.cityName = mEstimateDetailReq.startCity;
            reqBody.cityType = "1";
            reqBody.startCity = mEstimateDetailReq.startCity;
            reqBody.endCity = mEstimateDetailReq.endCity;
            reqBody.startLat = mEstimateDetailReq.startLatitude;
            reqBody.startLng = mEstimateDetailReq.startLongitude;
            reqBody.beginTime = mEstimateDetailReq.time;
            reqBody.supplierCode = "10001";
            reqBody.mapType = "1";
            reqBody.endLat = mEstimateDetailReq.endLatitude;
            reqBody.endLng = mEstimateDetailReq.endLongitude;

            // The request runs with a dialog UI effect built from DialogConfig.
            new CarServiceListRequest(this, this, new GetCarServiceList(), reqBody)
                    .appendUIEffect(DialogConfig.build())
                    .startRequest();
        }
    }

    /**
     * A null response leaves the list as it was; otherwise the groups are replaced and the
     * preselected car type is opened.
     */
    final void assignToView(GetCarServiceList.ResBody resBody) {
        if (resBody != null) {
            mEstimateAdapter.setData(resBody.carServiceList, true);
            mEstimateAdapter.expandCarType(mCarTypeId);
        }
    }

    /**
     * Maps each car service in the response to one group with exactly one child row.
     */
    public class EstimateAdapter extends BaseExpandableAdapter<GetCarServiceList.ResBody.CarServiceList> {

        public EstimateAdapter(Context context, List<GetCarServiceList.ResBody.CarServiceList> data) {
            super(context, data);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child, so childPosition is 0 and every child lookup reads the group's
            // first supplier.
            return 1;
        }

        /**
         * An out-of-range group position returns null, because areaList is still unset at the
         * final return.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<GetCarServiceList.ResBody.CarServiceList.SupplierList> areaList = null;
            if (groupPosition >= 0 && groupPosition < getGroupCount()) {
                areaList = data.get(groupPosition).supplierList;
                return areaList.get(childPosition);
            }
            return areaList;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
            if (groupView == null) {
                groupView = LayoutInflater.from(context).inflate(R.layout.layout_car_estimate_item_info, parent, false);
            }
            ImageView ivFlag = ViewFinder.find(groupView, R.id.iv_flag);
            TextView tvCarTypeName = ViewFinder.find(groupView, R.id.tv_car_type_name);
            TextView tvCarName = ViewFinder.find(groupView, R.id.tv_car_name);
            TextView tvCarEstimateFee = ViewFinder.find(groupView, R.id.tv_car_estimate_fee);
            Button btSelect = ViewFinder.find(groupView, R.id.bt_select);

            GetCarServiceList.ResBody.CarServiceList data = this.data.get(groupPosition);
            // A group with no suppliers shows only its name, with the brand, price and select
            // listener cleared.
            if (data.supplierList == null || data.supplierList.size() == 0) {
                tvCarTypeName.setText(data.name);
                tvCarName.setText("");
                tvCarEstimateFee.setText("");
                btSelect.setOnClickListener(null);
                return groupView;
            }
            // Only the first supplier is shown on the group row, while the select button receives
            // the whole group's data.
            GetCarServiceList.ResBody.CarServiceList.SupplierList supplierList = data.supplierList.get(0);
            btSelect.setOnClickListener(new SelectCarClickListener(this, data));
            tvCarTypeName.setText(data.name);
            tvCarName.setText(supplierList.brand);
            tvCarEstimateFee.setText(getString(R.string.car_estimate_total_fee, PriceFormatter.format(supplierList.estimateFee)));
            // Set on every bind because group views are recycled, so the arrow matches the current
            // expanded state.
            if (mEstimateList.isGroupExpanded(groupPosition)) {
                ivFlag.setImageResource(R.drawable.btn_estimate_fee_dropdown_list_up);
            } else {
                ivFlag.setImageResource(R.drawable.btn_estimate_fee_dropdown_list_down);
            }
            return groupView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
            if (childView == null) {
                childView = LayoutInflater.from(context).inflate(R.layout.layout_car_estimate_item_info_detail, parent, false);
            }
            ImageView ivCarImage = ViewFinder.find(childView, R.id.iv_car_image);
            TextView tvCarStartFee = ViewFinder.find(childView, R.id.tv_car_start_fee);
            TextView tvCarPerHourFee = ViewFinder.find(childView, R.id.tv_car_PerHourFee);
            TextView tvCarPerKilometerFee = ViewFinder.find(childView, R.id.tv_car_PerKilometerFee);
            GetCarServiceList.ResBody.CarServiceList data = this.data.get(groupPosition);
            // A group without suppliers clears the recycled child view, so values from another
            // group are not left showing.
            if (data.supplierList == null || data.supplierList.size() == 0) {
                ivCarImage.setImageDrawable(null);
                tvCarStartFee.setText("");
                tvCarPerHourFee.setText("");
                tvCarPerKilometerFee.setText("");
                return childView;
            }
            // Picasso loads the group's picture into the image view asynchronously.
            Picasso.with(context).load(data.picture).into(ivCarImage);
            // childPosition is always 0 here, so these are the first supplier's fees.
            tvCarStartFee.setText(PriceFormatter.format(data.supplierList.get(childPosition).minFee));
            tvCarPerHourFee.setText(PriceFormatter.format(data.supplierList.get(childPosition).perHourFee));
            tvCarPerKilometerFee.setText(PriceFormatter.format(data.supplierList.get(childPosition).perKilometerFee));
            return childView;
        }

        /**
         * Scans the groups in order and opens the first one whose first supplier's carTypeId
         * equals typeId. For example, with typeId "7" and groups [no suppliers, first id "3",
         * first id "7"], index 2 is expanded. Groups without suppliers are skipped.
         */
        public void expandCarType(String typeId) {
            if (mIsFirstLoad && !TextUtils.isEmpty(typeId)) {
                List<GetCarServiceList.ResBody.CarServiceList> carServiceList = mEstimateAdapter.getData();
                int count = mEstimateAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    GetCarServiceList.ResBody.CarServiceList data = carServiceList.get(i);
                    if (data.supplierList != null && data.supplierList.size() != 0
                            && data.supplierList.get(0).carTypeId.equals(typeId)) {
                        mEstimateList.expandGroup(i);
                        break;
                    }
                }
            }
            // Runs whether or not a group was opened, so group rows are redrawn and their arrows
            // match the expanded state.
            notifyDataSetChanged();
        }
    }

    /**
     * Serializable so it can be passed back to the caller as an intent extra; it holds one car
     * service group.
     */
    public static class EstimateResult implements Serializable {
        public GetCarServiceList.ResBody.CarServiceList carServiceList;
    }
}
