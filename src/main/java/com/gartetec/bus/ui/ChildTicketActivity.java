/*
 * Lets the user pick how many child tickets to buy, starting from a count the caller passes in and
 * returning the choice through an Intent result. A caller opens it with startActivityForResult,
 * which stores the current count in an extra. onCreate inflates the layout, and initData then
 * reads that count, seeds the counter view, attaches the limit-warning and confirm listeners, and
 * builds a two-line tip. getActivityResult reads the chosen count back from the returned Intent.
 */
package com.gartetec.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gartetec.R;
import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;
import com.gartetec.common.widget.CountNumberView;
import com.gartetec.projectcommon.ui.BaseActivity;

/**
 * 儿童票数量购买页面
 */
public class ChildTicketActivity extends BaseActivity {

    /**
     * Key for the caller's current count; initData reads it with a default of 0.
     */
    private static final String EXTRA_INPUT_VALUE = "extra_input_value";// 当前儿童票已选数量
    /**
     * Key that getActivityResult reads for the chosen count; a result Intent without it yields 0.
     */
    private static final String EXTRA_DATA_NUMBER = "extra_data_number";// 儿童票购买数量

    /**
     * Stays 0 when the activity is launched with no extras.
     */
    private int mInputValue = 0;

    private Button mConfirmBtn;
    CountNumberView mCountView;

    /**
     * @param inputValue 当前儿童票已选数量
     */
    public static void startActivityForResult(Activity activity, int inputValue,
                                              int requestCode) {
        Intent intent = new Intent(activity, ChildTicketActivity.class);
        // Stored as an int extra so initData can read it back with getIntExtra.
        intent.putExtra(EXTRA_INPUT_VALUE, inputValue);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ChildTicketResult getActivityResult(Intent intent) {
        ChildTicketResult result = new ChildTicketResult();
        result.number = intent.getIntExtra(EXTRA_DATA_NUMBER, 0);
        return result ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_choose_ticket_number);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The guard keeps mInputValue at 0 for a launch with no Intent or no extras.
        if (intent != null && intent.getExtras() != null) {
            mInputValue = intent.getIntExtra(EXTRA_INPUT_VALUE, 0);
        }
        mCountView = findViewById(R.id.countView);
        // Seeds the counter with the incoming count before any listener is attached.
        mCountView.initValue(mInputValue, 2, 0);
        mCountView.setValueLimitWarningListener(new ValueLimitListener(this));
        mConfirmBtn = findViewById(R.id.btn_child_buy_tip);
        // 设置确认按钮回调事件
        mConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
        TextView textTipView = findViewById(R.id.text_format_tip);
        // Joins two string resources into one styled text, the first at the category-title size
        // and the second at the description size, both read in pixels.
        SpannedTextBuilder richTextBuilder = new SpannedTextBuilder();
        StyledTextBuilder firstLine = new StyledTextBuilder(getString(R.string.bus_child_ticket_tip1));
        richTextBuilder.append(firstLine.setSize(
                getResources().getDimensionPixelSize(R.dimen.text_size_category_title)));
        StyledTextBuilder secondLine = new StyledTextBuilder(getString(R.string.bus_child_ticket_tip2));
        richTextBuilder.append(secondLine.setSize(
                getResources().getDimensionPixelSize(R.dimen.text_size_description)));
        textTipView.setText(richTextBuilder.build());
    }
}
