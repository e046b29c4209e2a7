/*
 * Shows the about screen. onCreate inflates the layout and writes the formatted version name into
 * a label. It gives four rows click listener objects that each hold this activity, and lets
 * OrderRecorder set up one more row from the order record kept in AppSettings. Back presses are
 * reported to EventTracker under this screen's event id.
 */
package com.gartetec.common.ui.usercenter.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartetec.androidcommon.utils.ScreenUtils;
import com.gartetec.common.AppSettings;
import com.gartetec.common.OrderRecorder;
import com.gartetec.projectcommon.track.EventTracker;
import com.gartetec.projectcommon.ui.BaseActivity;

/**
 * 关于页面
 */
public class AboutAppActivity extends BaseActivity {

    private static final String EVENT_ID = "cbd_030";
    TextView mCheckStatusText;
    View mProgressBar;
    boolean mCheckOnProgress = false;

    /**
     * Static helper for callers; it starts this screen from the given activity with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutAppActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the event is tracked for every back press that
        // reaches this method.
        EventTracker.trackEvent(mContext, EVENT_ID, "fanhui");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968601);
        mCheckStatusText = findViewById(2131558481);
        mProgressBar = findViewById(2131558482);

        TextView versionView = findViewById(2131558479);
        versionView.setText(getString(2131099669, ScreenUtils.getVersionName(mContext)));

        findViewById(2131558480).setOnClickListener(new CheckUpdateClickListener(this));
        findViewById(2131558484).setOnClickListener(new InstructionClickListener(this));
        findViewById(2131558485).setOnClickListener(new OfficialWebClickListener(this));
        findViewById(2131558486).setOnClickListener(new PublicAccountClickListener(this));

        View checkOrders = findViewById(2131558487);
        OrderRecorder.showRecord(this, checkOrders, AppSettings.getOrderRecord(this));

    }

}
