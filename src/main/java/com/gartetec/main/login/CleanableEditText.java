/*
 * An EditText that shows a clear icon at its right edge while it holds text, and empties the field
 * when the icon is tapped. afterTextChanged requests a layout only when the text switches between
 * empty and non-empty, onLayout then sizes and places the icon's bounds, draw paints the icon over
 * the text, and onTouchEvent tests touches against those same bounds. hasText records what the
 * last layout saw.
 */
package com.gartetec.main.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gartetec.R;

/**
 * 右侧带有删除按钮的EditText，点击后会清空输入内容
 */
public class CleanableEditText extends EditText implements
        TextWatcher {
    private boolean hasText = false;
    private boolean clearButtonVisible = true;// 控制清空按钮是否显示
    private Drawable clearDrawable; // 删除按钮
    private int clearIconWidth;// 清空按钮宽度
    private int clearIconHeight;// 清空按钮高度
    private int paddingLeft;
    private int paddingTop;
    private int borderPadding;
    private int paddingRightTotal;
    private int paddingBottom;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.ic_login_text_clear);
        clearIconWidth = clearDrawable.getIntrinsicWidth();
        clearIconHeight = clearDrawable.getIntrinsicHeight();
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        borderPadding = getResources().getDimensionPixelOffset(R.dimen.border_padding);
        // Right padding is the icon width plus the border gap so typed text never runs under the
        // icon; it is set only here, so the space stays reserved even when the button is hidden.
        paddingRightTotal = borderPadding + clearIconWidth;
        paddingBottom = getPaddingBottom();
        setPadding(paddingLeft, paddingTop, paddingRightTotal, paddingBottom);

        // 设置输入框里面内容发生改变的监听
        this.addTextChangedListener(this);
    }

    /**
     * 更改clearButtonVisible变量的值，并重新绘制一次
     *
     * @param visible 将要赋的值
     */
    public void setClearButtonVisibility(boolean visible) {
        clearButtonVisible = visible;
        requestLayout();
        invalidate();
    }

    // 处理删除事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clearButtonVisible) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Consuming DOWN inside the icon makes the view receive the matching UP, where
                    // the clear happens.
                    if (clearDrawable.getBounds().contains(
                            (int) event.getX(), (int) event.getY())) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 点击图标时，内容为空
                    if (clearDrawable.getBounds().contains((int) event.getX(),
                            (int) event.getY())) {
                        // Clearing fires afterTextChanged, which sees hasText true and an empty
                        // field and also asks for the layout that empties the bounds.
                        setText("");
                        requestLayout();
                        return true;
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 内容改变时实时改变
        if (!TextUtils.isEmpty(getText())) {
            if (clearButtonVisible) {
                int curIconWidth = clearIconWidth;
                int curIconHeight = clearIconHeight;
                int width = right - left;
                int height = bottom - top;
                // Example: width 300, left padding 10, border 8 and a 24 px icon give right
                // padding 32; height 48 with 6 px top and bottom leaves 36, so iconSize is min(24,
                // 258, 24, 36) = 24, startX is 300-8-24 = 268 and startY is 12.
                int potentialIconWidth = width - paddingLeft - paddingRightTotal;
                int potentialIconHeight = height - paddingTop - paddingBottom;// 内容高度
                int iconSize = curIconWidth;
                iconSize = Math.min(curIconWidth, potentialIconWidth);
                iconSize = Math.min(curIconHeight, iconSize);
                iconSize = Math.min(potentialIconHeight, iconSize);
                hasText = true;
                int startX = width - borderPadding - iconSize;
                startX = startX > 0 ? startX : 0;
                int startY = (int) ((height - iconSize) / 2.f);
                clearDrawable.setBounds(startX, startY, startX + iconSize,
                        startY + iconSize);
            }
        } else {
            // 内容为清空，且没重新布局时
            hasText = false;
            // With empty bounds draw paints nothing and every touch misses the icon, so events
            // fall through to the EditText.
            clearDrawable.setBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // 让EditText的内容先画
        super.draw(canvas);
        // 删除按钮要画在其内容的上面，不然会被覆盖
        if (clearButtonVisible) {
            clearDrawable.draw(canvas);
        }
    }

    /**
     * This public override of TextView's method also fulfils TextWatcher's onTextChanged, which
     * has the same signature.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    // 当EditText输入框中的内容由有变无或者由无变有时，触发layout方法，重新绘制
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ((!hasText && !TextUtils.isEmpty(s))
                || (hasText && TextUtils.isEmpty(s))) {
            requestLayout();
        }
    }
}
