/*
 * A checkable tab cell. It inflates an indicator layout that holds an icon and a red-dot view, and
 * sets the icon from a styleable attribute. When its checked flag is set, android's state_checked
 * is added to its drawable state so state-list drawables can react. TabLayout sets the flag when a
 * tab is chosen.
 */
package com.gartetec.main.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gartetec.R;
import com.gartetec.push.RedDotView;

import app.databinding.IndicatorViewBinding;

/**
 * 底部TAB
 */
public class TabItemView extends RelativeLayout {

    /**
     * Appended to the drawable state by onCreateDrawableState, but only while the view is checked.
     */
    private static final int[] CHECKED_STATE_SET = new int[]{
            android.R.attr.state_checked
    };

    private boolean mChecked = false;
    private IndicatorViewBinding mBinding;

    public TabItemView(@NonNull Context context) {
        this(context, null);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                       @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout as a child of this RelativeLayout. The binding
        // gives typed access to its icon and redDot views.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_indicator_view, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        // Reads index 0 of the BottomTabView styleable; it falls back to 0 when the attribute is
        // not set in XML.
        int id = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        mBinding.icon.setImageResource(id);
    }

    public RedDotView getRedDotView() {
        return mBinding.redDot;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Only a real change triggers refreshDrawableState, which calls back into
        // onCreateDrawableState to rebuild the state array.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks super for one extra slot so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

}
