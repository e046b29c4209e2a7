/*
 * Screen shown when a train passenger's identity check has not passed. Its one button logs an
 * event and opens the train login screen for a result. When login returns RESULT_OK with the login
 * request code, the train project home opens with an empty parameter map. Presses of the back
 * button are also logged, under the same event tag.
 */
package com.gartetec.train.orderwriter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainProject;
import com.gartetec.train.login.TrainLoginActivity;

import java.util.HashMap;

/**
 * 火车票身份未通过页
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "火车", pageLabel = "火车票身份未通过页")
public class IdentityNotPassActivity extends BaseActivity {

    /**
     * Every event on this page is logged under this one tag, with different labels.
     */
    private static final String EVENT_TAG = "cbd_083";

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, IdentityNotPassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_not_pass);

        findViewById(R.id.btn_buy_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_TAG, "12306gpyd");
                TrainLoginActivity.startActivityForResult(IdentityNotPassActivity.this, TrainLoginActivity.REQUEST_CODE_LOGIN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled login leaves the user on
        // this page.
        if (resultCode == RESULT_OK && requestCode == TrainLoginActivity.REQUEST_CODE_LOGIN) {
            new TrainProject().openProjectHome(IdentityNotPassActivity.this, new HashMap<>());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, so the finish has already been requested when the event is sent.
        Tracker.trackEvent(mContext, EVENT_TAG, "fanhui");
    }

}
