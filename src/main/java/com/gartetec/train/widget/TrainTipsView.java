/*
 * Displays one tip text in a view that starts hidden and becomes visible when setTips receives
 * non-empty text.
 */
package com.gartetec.train.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainTipsView extends LinearLayout {

    private TextView tipsText;

    public TrainTipsView(Context context) {
        super(context);
        initView(context);
    }

    public TrainTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setVisibility(GONE);
        // inflate attaches the layout to this view and returns this view, so findViewById searches
        // the inflated tip layout.
        tipsText = (TextView) LayoutInflater.from(context).inflate(R.layout.view_train_tips, this).findViewById(R.id.tv_tips);
    }

    /**
     * Null or empty tips are ignored and the current text and visibility are kept. No method hides
     * the view again, so once it is shown it stays visible.
     */
    public void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            setVisibility(VISIBLE);
            tipsText.setText(tips);
        }
    }
}
