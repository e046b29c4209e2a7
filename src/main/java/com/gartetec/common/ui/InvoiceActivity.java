/*
 * An invoice information screen that shows a styled notice ending in a clickable phone number.
 */
package com.gartetec.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.gartetec.R;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.projectcommon.ui.BaseActivity;

/**
 * 发票介绍页
 */
public class InvoiceActivity extends BaseActivity {

    private TextView mNotSupportTipText;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InvoiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        mNotSupportTipText = findViewById(R.id.text_content_5);
        // A LinkMovementMethod is needed so that the clickable span built below receives taps.
        mNotSupportTipText.setMovementMethod(LinkMovementMethod.getInstance());

        SpannedTextBuilder richTextBuilder = new SpannedTextBuilder();
        richTextBuilder.append(new StyledTextBuilder(getString(R.string.invoice_not_support_tip1))
                .setColor(getResources().getColor(R.color.common_gray_3)));
        // The number is its own span, so only this part reacts to a click, through
        // PhoneCallListener.
        richTextBuilder.append(new StyledTextBuilder("400-555-0100")
                .setClickListener(new PhoneCallListener(this)));
        mNotSupportTipText.setText(richTextBuilder.build());
    }


}
