/*
 * Lets the user tick any of four fixed car requirements and type an extra note, and the choices go
 * back to the caller. The caller opens the screen with startActivityForResult, passing its current
 * choices and note. initData reads these, using an empty list when none were given, and initView
 * then builds one checkbox per option, pre-checking those whose text is in the list. The checkbox
 * listeners, the note field listener and the toolbar confirm item all receive this activity. The
 * caller reads the answer through getActivityResult, which expects a CustomerRequirementResult
 * under "params".
 */
package com.gartetec.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.widget.AutoLinefeedLayout;
import com.gartetec.core.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.gartetec.projectcommon.track.EventTracker;

/**
 * 用车需求
 */
public class CustomerRequirementActivity extends BaseActivity {

    /**
     * Tag for this page's tracking events.
     */
    public static final String EVENT_TAG = "cbd_018";
    /**
     * Intent keys for the incoming choice list and free text.
     */
    public static final String EXTRA_CAR_DEMAND_LIST = "carDemandList";
    public static final String EXTRA_CAR_DEMAND_EXTRA = "carDemandExtra";
    /**
     * 获取备注信息
     */
    EditText mCarDemandEdi;
    /**
     * 用户选择的需求
     */
    List<String> mCarDemandList;
    /**
     * 用户输入额外的需求
     */
    String mExtraDemand;

    /**
     * The label text shown on each checkbox is also the value matched against the incoming list.
     */
    String[] mCarDemand = {"短信联系", "需要充电宝", "准备纸巾", "保持车内干净"};

    public static void startActivityForResult(Activity context, int requestCode, List<String> carDemands, String extraDemand) {
        Intent intent = new Intent(context, CustomerRequirementActivity.class);
        // The cast only works when the caller passes an ArrayList or null. Any other List
        // implementation throws ClassCastException here.
        intent.putStringArrayListExtra(EXTRA_CAR_DEMAND_LIST, (ArrayList<String>) carDemands);
        intent.putExtra(EXTRA_CAR_DEMAND_EXTRA, extraDemand);
        context.startActivityForResult(intent, requestCode);
    }

    public static CustomerRequirementResult getActivityResult(Intent activityResult) {
        // Returns null for a null intent or one without extras. Otherwise the "params" extra is
        // cast to CustomerRequirementResult.
        if (activityResult != null && activityResult.getExtras() != null) {
            return (CustomerRequirementResult) activityResult.getSerializableExtra("params");
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_requirement);
        // initData must run first, because initView reads mCarDemandList and mExtraDemand.
        initData();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a confirm item to the toolbar, whose listener holds this activity. Returning true
        // shows the menu.
        getToolbarMenuHelper().addTitleResMenuItem(menu, R.string.car_demand_confirm, new ConfirmMenuListener(this));
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the back event is tracked.
        super.onBackPressed();
        EventTracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }


    /**
     * 初始化页面布局
     */
    private void initView() {
        AutoLinefeedLayout linearLayout = this.findViewById(R.id.al_requirements);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The bound of 4 matches the length of mCarDemand, so there is one checkbox per option.
        for (int i = 0; i < 4; i++) {
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.layout_car_demand_view, null);
            checkBox.setText(mCarDemand[i]);
            int length = mCarDemandList.size();
            // Matching is by exact text, and a duplicate entry only checks the box again.
            for (int j = 0; j < length; j++) {
                if (mCarDemandList.get(j).equals(mCarDemand[i])) {
                    checkBox.setChecked(true);
                }
            }
            // The option index i lets the listener tell which entry of mCarDemand was toggled.
            checkBox.setOnCheckedChangeListener(new DemandCheckedListener(this, i));
            // A new params object is made for each checkbox, so changing margins does not affect
            // boxes already added.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The line count is read before this box is added. A box on the first line gets a 15
            // top margin and later lines get 0, while left, right and bottom stay 15.
            int lineNumber = linearLayout.getLineNumber();
            if (lineNumber == 0) {
                params.setMargins(15, 15, 15, 15);
            } else if (lineNumber > 0) {
                params.setMargins(15, 0, 15, 15);
            }
            linearLayout.addView(checkBox, params);
        }

        mCarDemandEdi = this.findViewById(R.id.edi_car_demand);
        mCarDemandEdi.setOnClickListener(new DemandEditClickListener(this));
        // Puts back the earlier free text. A null value leaves the field empty.
        mCarDemandEdi.setText(mExtraDemand);
    }

    /**
     * 初始化用户选择的数据
     */
    private void initData() {
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_CAR_DEMAND_LIST);
        // With no incoming list, an empty one is used, so initView can loop over it safely.
        if (list != null) {
            mCarDemandList = list;
        } else {
            mCarDemandList = new ArrayList<String>();
        }
        mExtraDemand = intent.getStringExtra(EXTRA_CAR_DEMAND_EXTRA);
    }

    /**
     * Returned to the caller through the "params" extra. It is Serializable so it can travel in an
     * Intent.
     */
    public static class CustomerRequirementResult implements Serializable {
        public ArrayList<String> carDemands;
        public String extraDemand;
    }

}
