/*
 * Lists the red packets a member can use for a given project type and prices, so one can be
 * picked. startActivityForResult packs the current selection, project type, total and unit price
 * into the intent. onCreate unpacks them, attaches a RedPacketAdapter and an item click listener
 * to the list, then loads the packets through RedPacketPickTask behind a loading dialog. A submit
 * text item on the action bar is handled by RedPacketMenuClickListener.
 */
package com.gartetec.common.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.gartetec.R;
import com.gartetec.common.CbdApplication;
import com.gartetec.projectcommon.ui.BaseActivity;
import com.gartetec.webservice.redpackethandler.GetRedPackageList;

/**
 * 展示可用的红包列表
 */
public class RedPacketPickActivity extends BaseActivity {

    private static final String RED_PACKET_NOT_PICK = "not_pick";
    private static final String EXTRA_PROJECT_TYPE = "projectType";
    private static final String EXTRA_TOTAL_PRICE = "totalPrice";
    private static final String EXTRA_UNIT_PRICE = "unitPrice";
    private static final String EXTRA_PICKED_RED_PACKET = "pickedRedPacket";

    private String mProjectType;
    private float mTotalPrice;
    private float mUnitPrice;
    RedPacketAdapter mAdapter;
    /**
     * Holds the selection passed in by the caller, and is null when the caller passed none.
     */
    GetRedPackageList.RedPacketData mPickedRedPacket;

    private ListView mListView;

    private void loadRedPackets() {
        GetRedPackageList.ReqBody reqBody = new GetRedPackageList.ReqBody();
        reqBody.memberId = CbdApplication
                .getMemberId(this);
        reqBody.projectType = mProjectType;
        reqBody.isActive = "1";
        reqBody.batchType = "0";
        // Unlike RedPacketItemView, this request always sends the total, so a zero total goes out
        // as "0.0".
        reqBody.orderAmount = String.valueOf(mTotalPrice);
        reqBody.perAmount = String.valueOf(mUnitPrice);

        RedPacketPickTask task =
                new RedPacketPickTask(this, this, new GetRedPackageList(
                        this), reqBody);
        task.withLoadingDialog().startRequest();
    }

    public static void startActivityForResult(Activity activity, int requestCode,
            GetRedPackageList.RedPacketData pickedRedPacket,
            String projectType, float totalPrice, float unitPrice) {
        Intent intent = new Intent(activity, RedPacketPickActivity.class);
        // pickedRedPacket may be null. It is stored as a Serializable extra.
        intent.putExtra(EXTRA_PICKED_RED_PACKET, pickedRedPacket);
        intent.putExtra(EXTRA_PROJECT_TYPE, projectType);
        intent.putExtra(EXTRA_TOTAL_PRICE, totalPrice);
        intent.putExtra(EXTRA_UNIT_PRICE, unitPrice);
        // The result returns to the caller's onActivityResult under the given requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_pick);
        Intent intent = getIntent();

        // Without extras nothing is set up and no request is made, which leaves the list empty.
        if (intent != null && intent.getExtras() != null) {
            mPickedRedPacket =
                    (GetRedPackageList.RedPacketData) intent.getSerializableExtra(EXTRA_PICKED_RED_PACKET);
            mProjectType = intent.getStringExtra(EXTRA_PROJECT_TYPE);
            // Prices missing from the intent default to 0.
            mTotalPrice = intent.getFloatExtra(EXTRA_TOTAL_PRICE, 0);
            mUnitPrice = intent.getFloatExtra(EXTRA_UNIT_PRICE, 0);

            // The adapter and the item click listener both receive this activity.
            mAdapter = new RedPacketAdapter(this, mContext);
            mListView = findViewById(R.id.lvList);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new RedPacketItemClickListener(this));

            // 加载数据
            loadRedPackets();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item is created by BaseActivity's text-menu helper, and that helper's return
        // value becomes this method's result.
        return this.setTextMenuOnActionBar(R.string.submitBtnTitle, new RedPacketMenuClickListener(this));
    }

}
