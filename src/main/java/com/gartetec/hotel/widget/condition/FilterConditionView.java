/*
 * Single condition label, inflated from view_filter_condition and attached to this layout. It
 * reports the horizontal space it needs (text, padding and a 10dp gap) so FilterConditionLayout
 * can wrap its rows. It can be capped at a maximum width when a label is wider than a row. Clicks
 * on the text view act as the delete action.
 */
package com.gartetec.hotel.widget.condition;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.util.UiUtils;

import com.gartetec.R;

import app.databinding.ViewFilterConditionBinding;

/**
 * 酒店筛选条件
 */
public class FilterConditionView extends LinearLayout {

    private ViewFilterConditionBinding binding;

    /**
     * Width cap in pixels; 0 means no cap.
     */
    private int maxWidth = 0;

    public FilterConditionView(Context context) {
        super(context);
        inflateBinding();
    }

    public FilterConditionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    public FilterConditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding();
    }

    private void inflateBinding() {
        binding = DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.view_filter_condition, this, true);
    }

    /**
     * 设置条件文字
     */
    public void setConditionText(String conditionText) {
        // Null or empty text is ignored, leaving any earlier text in place.
        if (!TextUtils.isEmpty(conditionText)) {
            binding.tvCondition.setText(conditionText);
        }
    }

    /**
     * 获取条件宽度（包括文字、内边距、间隔）
     */
    public float getTextLength() {
        if (binding.tvCondition != null) {
            TextPaint paint = binding.tvCondition.getPaint();
            String text = binding.tvCondition.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                float paddingLeftRight =
                        binding.tvCondition.getPaddingLeft() +
                                binding.tvCondition.getPaddingRight();
                float paddingBetweenItems = UiUtils.dpToPx(getContext(), 10f);
                // Example: 24px of padding + a 30px gap (where 10dp is 30px) + 120px of text gives
                // 174px.
                float width = paddingLeftRight + paddingBetweenItems + paint.measureText(text);
                // Once setWidthMax has set a cap, a wider label reports the cap instead, matching
                // the width forced on the text view.
                if (maxWidth > 0 && width > maxWidth) {
                    return maxWidth;
                } else {
                    return width;
                }
            }
        }
        // Empty text counts as zero width, so on its own it never starts a new row.
        return 0;
    }

    /**
     * 设置点击删除监听器
     */
    public void setDeleteClickListener(OnClickListener listener) {
        binding.tvCondition.setOnClickListener(listener);
    }

    public void setWidthMax(int width) {
        // Widths of 10 or less leave the view uncapped.
        if (width > 10) {
            // 预留10像素
            maxWidth = width - 10;
            // Fixes the text view at the capped width; e.g. a 990px row gives 980px.
            binding.tvCondition.setWidth(maxWidth);
        }
    }
}
