/*
 * Invisible activity that reads a scanned code from the "codeScanResult" extra. It opens the code
 * in WebViewActivity when the code starts with an http, https or cbdbusbutler scheme followed by
 * "://", and otherwise shows a warning toast. It finishes right away in both cases.
 */
package com.gartetec.common;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.hybrid.ui.WebViewActivity;

import app.params.CommonStartParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SaveInstanceNotRequired
public class CodeScanHandlerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只处理，其他无界面
        View contentView = new View(this);
        contentView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        setContentView(contentView);
        String codeScanResult = getIntent().getStringExtra("codeScanResult");
        // 二维码扫描，只处理http/https/schema的链接
        Matcher m = Pattern.compile("(http|https|cbdbusbutler)://([^?]*)").matcher(codeScanResult);
        if (m.lookingAt()) {
            CommonStartParams params = new CommonStartParams(codeScanResult);
            WebViewActivity.startActivity(this, params);
        } else {
            UiUtils.showToast(mContext, R.string.code_scan_warning_tips);
        }
        // Called after both branches, so the blank screen never stays open.
        finish();
    }
}
