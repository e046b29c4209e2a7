/*
 * Lists car service types with estimated prices in an expandable list, for a trip given by an
 * estimate request and response passed in through startActivityForResult. onCreate reads those
 * extras, builds a summary from the response, and sets up the list with its click and expand
 * listeners. It then requests the service list, using trip fields copied from the estimate
 * request. assignToView fills the adapter with the returned services and marks the car type id
 * from the intent as expanded. getActivityResult lets a caller read an ActivityResultData from a
 * result intent.
 */
package com.gartetec.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.carqueryhandler.GetCarServiceList;
import com.gartetec.webservice.carqueryhandler.GetEstimatedDetail;

/**
 * 车型价格列表
 */
public class CarEstimateListActivity extends BaseActivity {

    // 传入参数
    public static final String EXTRA_CAR_REQ_BODY = "carReqBody";
    public static final String EXTRA_CAR_TYPE_ID = "carTypeId";
    public static final String EXTRA_CAR_RES_BODY = "carResBody";

    GetEstimatedDetail.ReqBody mEstimateDetailReq;
    private GetEstimatedDetail.ResBody mEstimateDetailRes;
    private String mCarTypeId = "";

    boolean mIsFirstLoad = true;

    private TextView mBookSummaryView;
    ExpandableListView mEstimateList;
    EstimateAdapter mEstimateAdapter;

    public static final String EVENT_TAG = "cbd_016";// 预估价格列表页面打点

    /**
     * 打开 CarEstimateListActivity
     *
     * @param activity activity
     * @param requestCode request码
     * @param carReqBody 费用明细请求入参
     * @param carResBody 费用明细出参
     * @param carTypeId 车型id
     */
    public static void startActivityForResult(Activity activity, int requestCode,
            GetEstimatedDetail.ReqBody carReqBody, GetEstimatedDetail.ResBody carResBody,
            String carTypeId) {
        Intent intent = new Intent(activity, CarEstimateListActivity.class);
        // Both bodies travel as Serializable extras, so their types must stay serializable for the
        // casts in initData to work.
        intent.putExtra(EXTRA_CAR_REQ_BODY, carReqBody);
        intent.putExtra(EXTRA_CAR_TYPE_ID, carTypeId);
        intent.putExtra(EXTRA_CAR_RES_BODY, carResBody);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取上一个 Activity 的返回结果
     *
     * @param intent intent
     * @return ActivityResultData
     */
    public static ActivityResultData getActivityResult(Intent intent) {
        // A null intent, or one with no extras, gives null. If the activityResult extra is
        // missing, the cast also yields null.
        if (intent != null && intent.getExtras() != null) {
            return (ActivityResultData) intent.getSerializableExtra("activityResult");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_estimateprice_activity);
        // initData runs first because initView reads the response body.
        initData();
        initView();
        carServiceListRequest();
    }

    @Override
    public void onBackPressed() {
        // The event is logged before super so it is recorded before the activity starts finishing.
        EventTracker.trackEvent(mContext, EVENT_TAG, "fanhui");
        super.onBackPressed();
    }

    private void initData() {
        Intent intent = this.getIntent();
        mEstimateDetailReq =
                (GetEstimatedDetail.ReqBody) intent.getSerializableExtra(EXTRA_CAR_REQ_BODY);
        mEstimateDetailRes =
                (GetEstimatedDetail.ResBody) intent.getSerializableExtra(EXTRA_CAR_RES_BODY);
        // Missing bodies are replaced with empty ones, so initView and the request can read their
        // fields without a null body.
        if (mEstimateDetailReq == null) {
            mEstimateDetailReq = new GetEstimatedDetail.ReqBody();
        }
        if (mEstimateDetailRes == null) {
            mEstimateDetailRes = new GetEstimatedDetail.ResBody();
        }
        // getStringExtra returns null when the id is absent, which replaces the empty default.
        mCarTypeId = intent.getStringExtra(EXTRA_CAR_TYPE_ID);
    }

    private void initView() {
        mBookSummaryView = findViewById(R.id.tv_bookSummary);
        // The summary uses only the first car type's estimateKilo and estimateTime. With no car
        // types, the view keeps its text from the layout.
        if (mEstimateDetailRes.carTypeList != null && mEstimateDetailRes.carTypeList.size() > 0) {
            String desc = getString(R.string.car_bookSummary, mEstimateDetailRes.carTypeList.get(0).estimateKilo,
                    mEstimateDetailRes.carTypeList.get(0).estimateTime);
            mBookSummaryView.setText(desc);
        }
        mEstimateList = findViewById(R.id.elv_estimateList);
        mEstimateAdapter = new EstimateAdapter(this, mContext, null);
        mEstimateList.setAdapter(mEstimateAdapter);
        // Item clicks and group expansion go to listener objects that hold this activity.
        mEstimateList.setOnItemClickListener(new EstimateItemClickListener(this));
        mEstimateList.setOnGroupExpandListener(new EstimateGroupExpandListener(this));
    }

    /**
     * 加载车辆服务类型（行程价格全部类型）
     */
    private void carServiceListRequest() {
        GetCarServiceList.ReqBody reqBody = new GetCarServiceList.ReqBody();
        // This is always true after initData, since a missing request body was replaced there.
        if (mEstimateDetailReq != null) {
            reqBody.isFixedPrice = mEstimateDetailReq.isFixedPrice;
            reqBody.type = mEstimateDetailReq.type;
            // cityName and startCity both take the start city. The remaining fields are copied one
            // to one, with shorter latitude and longitude names.
            reqBody.cityName = mEstimateDetailReq.startCity;
            reqBody.cityType = mEstimateDetailReq.cityType;
            reqBody.startCity = mEstimateDetailReq.startCity;
            reqBody.endCity = mEstimateDetailReq.endCity;
            reqBody.startLat = mEstimateDetailReq.startLatitude;
            reqBody.startLng = mEstimateDetailReq.startLongitude;
            reqBody.beginTime = mEstimateDetailReq.time;
            reqBody.supplierCode = mEstimateDetailReq.supplierCode;
            reqBody.mapType = mEstimateDetailReq.mapType;
            reqBody.endLat = mEstimateDetailReq.endLatitude;
            reqBody.endLng = mEstimateDetailReq.endLongitude;
            new CarServiceListRequest(this, this, new GetCarServiceList(), reqBody)
                    .withLoadingDialog().startRequest();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return setTextMenuOnActionBar(R.string.title_btn_note, new MenuClickListener(this));
    }

    /**
     * 将车辆服务列表填充到列表中
     */
    final void assignToView(GetCarServiceList.ResBody resBody) {
        // A null response leaves the list as it was.
        if (resBody != null) {
            mEstimateAdapter.setData(resBody.carServiceList, true);
            // 设置展开车型列表
            mEstimateAdapter.setExpandedCarTypeId(mCarTypeId);
        }
    }

}
