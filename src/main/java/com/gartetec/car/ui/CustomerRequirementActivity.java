/*
 * Lets the user tick any of four preset car requirements and type a free-form one.
 * startActivityForResult puts the current choices into the intent. onCreate runs initData before
 * initView because building the check boxes and filling the text box both need those choices.
 * getActivityResult unpacks the CustomerRequirementResult that the calling screen receives in
 * onActivityResult. The action-bar text button added in onCreateOptionsMenu is handled by
 * ActionBarTextClickListener.
 */
package com.gartetec.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.widget.AutoLinefeedLayout;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车要求  Activity
 */
public class CustomerRequirementActivity extends BaseActivity {

    /** 结果数据：用车要求 */
    public static final String EXTRA_ACTIVITY_RESULT = "activityResult";

    /** 请求参数：用车要求 选择项数据   */
    public static final String EXTRA_CAR_DEMAND_LIST = "carDemandList";
    /** 请求参数：用车要求 其他要求请求数据   */
    public static final String EXTRA_CAR_DEMAND_EXTRA = "carDemandExtra";
    EditText mCarDemandEdi;
    /**
     * Labels that are currently ticked. Never null after initData, which puts an empty list in
     * place of a missing extra.
     */
    List<String> mCarDemandList;
    String mExtraDemand;
    private AutoLinefeedLayout mRequirementsLayout;
    public static final String EVENT_TAG = "cbd_018";

    // 用车要求
    String[] mCarDemand = {"短信联系", "需要充电宝", "准备纸巾", "保持车内干净"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_requirement);
        initData();
        initView();
    }

    // 初始化 控件
    private void initView() {
        mRequirementsLayout = findViewById(R.id.ll_car_requirement_demos);

        // 加载checkBox
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // One box for each of the four entries of mCarDemand; each listener gets that box's index
        // i.
        for (int i = 0; i < 4; i++) {
            CheckBox arrayCheckBox = (CheckBox) inflater.inflate(R.layout.byvehicle_requirement_checkbox, null);
            arrayCheckBox.setText(mCarDemand[i]);
            int k = mCarDemandList.size();
            for (int j = 0; j < k; j++) {
                if (mCarDemandList.get(j).equals(mCarDemand[i])) {
                    arrayCheckBox.setChecked(true);
                }
            }
            arrayCheckBox.setOnCheckedChangeListener(new DemandCheckedChangeListener(this, i));
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Boxes on the first line of the wrapping layout get a 15-pixel top margin and boxes
            // on later lines get none, so rows below the first are spaced by the bottom margin
            // alone.
            int haveLine = mRequirementsLayout.getLineNumber();
            //设置间距
            if (haveLine == 0) {
                layoutParams.setMargins(15, 15, 15, 15);
            } else if (haveLine > 0) {
                layoutParams.setMargins(15, 0, 15, 15);
            }
            mRequirementsLayout.addView(arrayCheckBox, layoutParams);
        }
        mCarDemandEdi = findViewById(R.id.et_car_customer_requirement_edi);
        mCarDemandEdi.setOnClickListener(new DemandEditClickListener(CustomerRequirementActivity.this));

        // 回填用户手动填写的用车需求
        mCarDemandEdi.setText(mExtraDemand);
    }

    private void initData() {

        Intent intent = getIntent();

        ArrayList<String> carDemandList = intent.getStringArrayListExtra(EXTRA_CAR_DEMAND_LIST);
        if (carDemandList != null) {
            mCarDemandList = carDemandList;
        } else {
            mCarDemandList = new ArrayList<String>();
        }

        mExtraDemand = intent.getStringExtra(EXTRA_CAR_DEMAND_EXTRA);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }

    /**
     * 获取 用车需要 的List
     */
    public static CustomerRequirementResult getActivityResult(Intent data) {
        // Returns null when the result intent or its extras are missing.
        if (data == null || data.getExtras() == null) {
            return null;
        } else {
            return (CustomerRequirementResult) data.getSerializableExtra(EXTRA_ACTIVITY_RESULT);
        }
    }

    public static void startActivityForResult(Activity activity, int requestCode, List<String> carDemandList, String extraDemand) {
        Intent intent = new Intent(activity, CustomerRequirementActivity.class);
        // 使用 ArrayList 传递数据
        intent.putStringArrayListExtra(EXTRA_CAR_DEMAND_LIST, (ArrayList<String>) carDemandList);
        intent.putExtra(EXTRA_CAR_DEMAND_EXTRA, extraDemand);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return setTextMenuOnActionBar(R.string.car_carrequirement_ok, new ActionBarTextClickListener(
                CustomerRequirementActivity.this));

    }


}
