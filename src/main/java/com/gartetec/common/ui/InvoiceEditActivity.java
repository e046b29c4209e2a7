/*
 * An invoice-editing screen that, as shown, only inflates its layout.
 */
package com.gartetec.common.ui;

import android.os.Bundle;

import com.gartetec.R;
import com.gartetec.projectcommon.ui.BaseActivity;

/**
 * 发票信息编辑页
 */
public class InvoiceEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_edit);
    }

}
