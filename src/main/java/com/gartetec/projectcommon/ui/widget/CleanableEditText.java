/*
 * EditText that paints a clear icon at its right end while it holds text, and empties the field
 * when that icon is tapped. The constructor reserves right padding for the icon. onLayout places
 * the icon's square bounds when text is present, draw paints the icon, and onTouchEvent tests
 * touches against those same bounds. As a watcher of its own text, it requests a new layout only
 * when the text switches between empty and non-empty.
 */
package com.gartetec.projectcommon.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gartetec.projectcommon.R;

/**
 * 可以清除数据的edittext
 */
public class CleanableEditText extends EditText implements TextWatcher {
    private Drawable clearIcon;
    private int iconWidth;
    private int iconHeight;
    private boolean clearButtonVisible;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Records whether the last layout saw text; afterTextChanged compares against it to decide
     * when the icon must be placed again.
     */
    private boolean hasText = false;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearButtonVisible = true;
        clearIcon = getResources().getDrawable(R.drawable.ic_text_clear);
        iconWidth = clearIcon.getIntrinsicWidth();
        iconHeight = clearIcon.getIntrinsicHeight();
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Widens the right padding by the icon width so text stops before the icon; this extra
        // padding stays even when the button is hidden.
        setPadding(paddingLeft, paddingTop, paddingRight + iconWidth, paddingBottom);
        // Listens to its own text so afterTextChanged can trigger a relayout.
        addTextChangedListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int drawableWidth = 0;
        int drawableLeft;
        int drawableTop;
        int maxDrawSize;
        Editable editable = getText();
        if (!TextUtils.isEmpty(editable)) {
            // With the button hidden, neither the bounds nor hasText are updated here; draw and
            // onTouchEvent ignore the icon in that state.
            if (clearButtonVisible) {
                drawableWidth = iconWidth;
                int drawableHeight = iconHeight;
                int visibleWidth = (right - left);
                int visibleHeight = (bottom - top);
                // The icon is a square whose side is the smallest of icon width, icon height, view
                // width and view height; for example, a 48x48 icon in a 300x60 view gives 48.
                maxDrawSize = Math.min(Math.min(drawableWidth, visibleWidth), Math.min(drawableHeight, visibleHeight));
                hasText = true;
                drawableLeft = visibleWidth - maxDrawSize;
                if (drawableLeft > 0) {
                    int usedWidth = visibleWidth - drawableLeft;
                    int padding = getPaddingLeft() + getPaddingRight();
                    // Starts at the view width minus the icon size, then moves by half of (icon
                    // size minus both paddings), where the right padding already includes the icon
                    // width.
                    drawableLeft = drawableLeft - (usedWidth - padding) / 2;
                }
                // Centres the icon vertically: with the example above, top is (60-48)/2 = 6.
                drawableTop = (visibleHeight - maxDrawSize) / 2;
                clearIcon.setBounds(drawableLeft, drawableTop, (drawableLeft + maxDrawSize), (drawableTop + maxDrawSize));
            }
        } else {
            hasText = false;
            // With empty text drawableWidth is still 0, so the bounds collapse to nothing at the
            // origin: nothing is drawn and no touch can hit the icon.
            clearIcon.setBounds(0, 0, drawableWidth, drawableWidth);
        }
    }

    /**
     * 设置是否显示清除按钮
     */
    public void setClearButtonVisibility(boolean visible) {
        clearButtonVisible = visible;
        // requestLayout recomputes the bounds for the new state, and invalidate repaints.
        requestLayout();
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Paints the icon after the normal content so it sits on top, using the bounds from
        // onLayout.
        super.draw(canvas);
        if (clearButtonVisible) {
            clearIcon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (!clearButtonVisible) {
            result = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                // A touch ending inside the icon clears the text and consumes the event; the
                // relayout then collapses the bounds because the text is empty.
                case MotionEvent.ACTION_UP:
                    Rect rect = clearIcon.getBounds();
                    int xCoord = (int) event.getX();
                    int yCoord = (int) event.getY();
                    if (rect.contains(xCoord, yCoord)) {
                        setText("");
                        requestLayout();
                    } else {
                        result = super.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A press inside the icon returns true without reaching EditText, so no cursor
                    // move or focus change starts there.
                    if (clearIcon.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    } else {
                        result = super.onTouchEvent(event);
                    }
                    break;
                default:
                    result = super.onTouchEvent(event);
                    break;
            }
        }
        return result;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Relayouts only on an empty/non-empty switch, such as typing the first character or
        // deleting the last; other edits leave the icon where it is.
        if (!hasText && !TextUtils.isEmpty(s)) {
            requestLayout();
        } else if (hasText && TextUtils.isEmpty(s)) {
            requestLayout();
        }
    }
}
