/*
 * Restyles the inherited DateSelectionView for the train detail screen, right after the base
 * constructor has set up its children. Left and right labels get a text colour that follows their
 * enabled state, with arrows pointing outward. The middle view gets a white selector background
 * with its horizontal padding kept.
 */
package com.gartetec.train.traindetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.gartetec.R;
import com.gartetec.common.view.DateSelectionView;

/**
 * 自定义日期选择控件
 */
public class TrainDetailDateSelectionView extends DateSelectionView {

    public TrainDetailDateSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    private void applyStyle() {
        // Background selector for the whole control.
        setBackgroundResource(R.drawable.selector_item_two_line);
        // text color
        int colorPrimary = ContextCompat.getColor(getContext(), R.color.primary);
        int colorDisabled = ContextCompat.getColor(getContext(), R.color.disabled);
        // States are checked in order: enabled views use the primary colour and disabled ones the
        // disabled colour.
        ColorStateList textColorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}},
                new int[]{colorPrimary, colorDisabled});
        // compound drawable
        Drawable arrowLeftDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_arrow_date_choose_left);
        Drawable arrowRightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_arrow_date_choose_right);
        // 绑定样式 left text
        leftText.setTextColor(textColorStateList);
        // The left arrow goes before the left label, and the right arrow after the right label.
        leftText.setCompoundDrawablesWithIntrinsicBounds(arrowLeftDrawable, null, null, null);
        // right text
        rightText.setTextColor(textColorStateList);
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRightDrawable, null);
        // middle
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_calendar_disabled);
        // Padding is read before the background changes, because setting a drawable background can
        // replace the view's padding with the drawable's own.
        int paddingLeft = middleView.getPaddingLeft();
        int paddingRight = middleView.getPaddingRight();
        middleView.setBackgroundResource(R.drawable.selector_btn_white);
        // Restores the horizontal padding and sets the vertical padding to zero.
        middleView.setPadding(paddingLeft, 0, paddingRight, 0);
    }

}
