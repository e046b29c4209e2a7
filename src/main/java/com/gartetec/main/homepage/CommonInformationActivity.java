/*
 * Shows a page of three entries for the user's saved data: frequent passengers, mail addresses and
 * invoice titles. Each tap records an event under the page's shared event id and then opens the
 * matching list page. Back presses are recorded the same way before the normal back handling runs.
 */
package com.gartetec.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.invoicetitle.InvoiceTitleListActivity;
import com.gartetec.common.mailaddress.MailAddressListActivity;
import com.gartetec.common.mailaddress.MailAddressParams;
import com.gartetec.common.passenger.list.PassengerListActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;

import app.databinding.CommonInfoBinding;

@ActivityDesc(pageId = "公共", pageLabel = "常用信息页")
@SaveInstanceNotRequired
public class CommonInformationActivity extends BaseActivity {

    /**
     * Shared event id for every tracking call on this page; each call adds its own label.
     */
    private static final String EVENT_ID = "cbd_089";

    private CommonInfoBinding mBinding;

    /**
     * Opens this page with a plain intent and no extras, so the page has no arguments to read.
     */
    public static void startActivity(@NonNull Context context) {
        Intent intent = new Intent(context, CommonInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView, which attaches listeners to its layouts.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_common_info);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Tracked before super.onBackPressed, so the event is recorded before the activity
        // finishes.
        Tracker.trackEvent(mContext, EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    private void initView() {
        mBinding.passengerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "changyonglvke");
                PassengerListActivity.startActivity(CommonInformationActivity.this);
            }
        });
        mBinding.mailAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "changyongyoujixinxi");
                MailAddressParams mailAddressParams = new MailAddressParams();
                // The address list is opened with readOnly set and its own tracking page id; both
                // reach MailAddressListActivity inside the params object.
                mailAddressParams.trackingPageId = "cbd_166";
                mailAddressParams.readOnly = true;
                MailAddressListActivity.startActivity(CommonInformationActivity.this, mailAddressParams);
            }
        });
        mBinding.invoiceTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(mContext, EVENT_ID, "chanyongfapiaotaitou");
                InvoiceTitleListActivity.startActivity(CommonInformationActivity.this);
            }
        });
    }
}
