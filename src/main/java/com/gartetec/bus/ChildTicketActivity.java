/*
 * Lets the user pick a number of child tickets and, when the caller enables it, a number of free
 * child tickets, each on a CountNumberView. Callers launch it with startActivityForResult, which
 * packs the current counts and the free-ticket limits into intent extras that onCreate reads back.
 * getActivityResult later unpacks the returned intent into a ChildTicketResult. The free-ticket
 * views are shown and configured only when the support flag is true. Limit warnings and the
 * confirm button are handled by listener objects that receive this activity.
 */
package com.gartetec.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.widget.CountNumberView;
import com.gartetec.core.BaseActivity;

import java.io.Serializable;

import app.text.StyledTextBuilder;
import app.text.SpannedTextBuilder;

/**
 * 儿童票购票界面
 */
public class ChildTicketActivity extends BaseActivity {

    CountNumberView mCountView;
    CountNumberView mFreeCountView;
    /**
     * Initial child-ticket count from the caller; it stays 0 when the launch intent carries no
     * extras.
     */
    private int mInputValue = 0;
    // 是否支持免费儿童业务，如果是则展示儿童票跟免费儿童票
    private static final String EXTRA_DATA_FREE_CHILD_SUPPORT = "extra_data_free_child_support";
    private static final String EXTRA_DATA_FREE_CHILD_LEFT_NUMBER = "extra_data_free_child_left_number";
    private static final String EXTRA_DATA_FREE_CHILD_MAX_NUMBER = "extra_data_free_child_max_number";
    private static final String EXTRA_DATA_FREE_CHILD_CURRENT_NUMBER = "extra_data_free_child_number";
    private static final String EXTRA_DATA_NUMBER = "extra_data_number";
    private static final String EXTRA_INPUT_VALUE = "extra_input_value";

    /**
     * 开启
     *
     * @param inputValue           输入的儿童票值
     * @param isSupportFreeChild   是否支持免费儿童
     * @param leftShouldRemoveNums 剩余的儿童免票张数
     * @param maxChildNumber       最大的儿童免票购买张数
     * @param freeChildNumber      已选择的免费儿童票数
     */
    public static void startActivityForResult(Activity activity, int inputValue, boolean isSupportFreeChild,
                                              int leftShouldRemoveNums, int maxChildNumber, int freeChildNumber, int requestCode) {
        // Every value travels as an extra under the keys above, and onCreate must read them back
        // with the same keys.
        Intent starter = new Intent(activity, ChildTicketActivity.class);
        starter.putExtra(EXTRA_INPUT_VALUE, inputValue);
        starter.putExtra(EXTRA_DATA_FREE_CHILD_SUPPORT, isSupportFreeChild);
        starter.putExtra(EXTRA_DATA_FREE_CHILD_LEFT_NUMBER, leftShouldRemoveNums);
        starter.putExtra(EXTRA_DATA_FREE_CHILD_MAX_NUMBER, maxChildNumber);
        starter.putExtra(EXTRA_DATA_FREE_CHILD_CURRENT_NUMBER, freeChildNumber);
        activity.startActivityForResult(starter, requestCode);
    }

    public static ChildTicketResult getActivityResult(Intent result) {
        ChildTicketResult ticketResult = new ChildTicketResult();
        // Extras that are absent from the result intent come back as 0.
        ticketResult.number = result.getIntExtra(EXTRA_DATA_NUMBER, 0);
        ticketResult.freeChildNumber = result.getIntExtra(EXTRA_DATA_FREE_CHILD_CURRENT_NUMBER, 0);
        return ticketResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_ticket);
        {//初始化界面
            final Intent intent = getIntent();
            // Without extras neither branch runs, so the free-child views keep their layout
            // visibility and mFreeCountView stays null.
            if (intent != null && intent.getExtras() != null) {
                mInputValue = intent.getIntExtra(EXTRA_INPUT_VALUE, 0);
                boolean isSupportFree = intent.getBooleanExtra(EXTRA_DATA_FREE_CHILD_SUPPORT, false);
                // Free mode shows the three free-child views and sets up a second counter next to
                // the regular one.
                if (isSupportFree) {//免费儿童业务提示
                    setTitle(R.string.free_child_and_child_ticket_title);
                    findViewById(R.id.tv_free_child_ticket_info).setVisibility(View.VISIBLE);
                    findViewById(R.id.ly_free_child_add_ticket).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_free_child_tickets_tips).setVisibility(View.VISIBLE);

                    // 最大可购买的免费儿童票张数
                    int max = intent.getIntExtra(EXTRA_DATA_FREE_CHILD_MAX_NUMBER, 0);
                    int currentMeFreeNumber = intent.getIntExtra(EXTRA_DATA_FREE_CHILD_CURRENT_NUMBER, 0);
                    int left = intent.getIntExtra(EXTRA_DATA_FREE_CHILD_LEFT_NUMBER, 0);
                    mFreeCountView = findViewById(R.id.view_free_child_count_number);
                    // Passes the chosen free count, max and 0 to the counter; the limit listener
                    // also receives max and the remaining count left.
                    mFreeCountView.setup(currentMeFreeNumber, max, 0);
                    mFreeCountView.setValueLimitWarningListener(new ChildTicketLimitListener(this, max, left));

                    // Reads the same left-count extra as left above, this time to fill in the tip
                    // text.
                    int freeChildLeftNumber = intent.getIntExtra(EXTRA_DATA_FREE_CHILD_LEFT_NUMBER, 0);
                    TextView freeChildTicketTips = findViewById(R.id.tv_free_child_ticket_info);
                    String content = getString(R.string.free_child_ticket_tips, freeChildLeftNumber);
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    // Colors a single character, the second-to-last one, red: for a 20-character
                    // tip the span runs from index 18 up to but not including 19.
                    builder.setSpan(new ForegroundColorSpan(Color.RED), content.length() - 2, content.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    freeChildTicketTips.setText(builder);

                    TextView freeTitle = findViewById(R.id.tv_free_child_item_title);
                    SpannedTextBuilder freeStr = new SpannedTextBuilder();
                    // The title joins two styled strings: the heading at list text size and the
                    // description at hint text size.
                    freeStr.append(new StyledTextBuilder(getString(R.string.free_child_ticket_title)).textSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));

                    freeStr.append(new StyledTextBuilder(getString(R.string.free_child_ticket_item_content)).textSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint)));
                    freeTitle.setText(freeStr.build());
                } else {//普通儿童票业务提示
                    // Hides the three free-child views so that only the regular counter remains.
                    setTitle(R.string.child_ticket_title);
                    findViewById(R.id.tv_free_child_ticket_info).setVisibility(View.GONE);
                    findViewById(R.id.ly_free_child_add_ticket).setVisibility(View.GONE);
                    findViewById(R.id.tv_free_child_tickets_tips).setVisibility(View.GONE);
                }
            }
            // Runs in both modes and even without extras, so the regular counter is always set up.
            mCountView = findViewById(R.id.view_count_number);
            // Uses the same setup argument order as the free counter, with 2 in the position where
            // that counter receives max.
            mCountView.setup(mInputValue, 2, 0);
            mCountView.setValueLimitWarningListener(new CountLimitListener(this));
            findViewById(R.id.bt_confirm).setOnClickListener(new ConfirmClickListener(this));

            TextView baseTitle = findViewById(R.id.tv_item_title);
            SpannedTextBuilder baseStr = new SpannedTextBuilder();
            baseStr.append(new StyledTextBuilder(getString(R.string.child_ticket_title)).textSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));

            baseStr.append(new StyledTextBuilder(getString(R.string.child_ticket_item_content)).textSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint)));
            baseTitle.setText(baseStr.build());
        }
    }

    /** 儿童票购票结果 */
    public static class ChildTicketResult implements Serializable {
        /** 儿童票数 */
        public int number;
        /** 免费儿童票数 */
        public int freeChildNumber;
    }
}
