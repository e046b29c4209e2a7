/*
 * Draws one calendar day cell, exposing weekend and range-selection flags as custom drawable
 * states so its background and text selectors can style it. Each setter stores its flag and calls
 * refreshDrawableState, which rebuilds the state set through onCreateDrawableState. For the start
 * and end of a range it also paints a strip from a cover drawable at the inner edge of the cell,
 * after the children are drawn.
 */
package com.gartetec.hotel.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.gartetec.R;

public class CalendarItemView extends RelativeLayout {

    private boolean currentMonth = false;
    private int rangeState;

    /**
     * Custom attribute states merged into the view's own state set, one array per condition.
     */
    private static final int[] rangeEdgeStates = new int[] {R.attr.state_range_edge};
    private static final int[] rangeMiddleStates = new int[] {R.attr.state_range_middle};
    private static final int[] weekendStates = new int[] {R.attr.state_weekend};

    private boolean weekend;

    private GradientDrawable coverDrawable;

    private PorterDuffXfermode clearXfermode;

    /**
     * Used both as the saveLayer paint and to punch out the cover strip, coloured with the range
     * middle colour.
     */
    private Paint paint = new Paint();

    public CalendarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(RangeDrawableFactory.MIDDLE_COLOR);
        // With SRC_OUT the rectangle's colour survives only where the cover drawable left pixels
        // transparent, and the cover's own pixels are cleared.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    /**
     * Cells outside the shown month are hidden; binding with true makes a recycled cell visible
     * again.
     */
    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        setVisibility(currentMonth ? VISIBLE : GONE);
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
        refreshDrawableState();
    }

    public void setRangeState(int rangeState) {
        this.rangeState = rangeState;
        refreshDrawableState();
    }

    public void setCoverDrawable(GradientDrawable coverDrawable) {
        this.coverDrawable = coverDrawable;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved because at most two states are merged: weekend and one
        // range state.
        final int[] drawableStates = super.onCreateDrawableState(extraSpace + 2);

        if (weekend) {
            mergeDrawableStates(drawableStates, weekendStates);
        }

        // START, END and SINGLE share the edge state, BETWEEN gets the middle state and NONE adds
        // nothing.
        if (rangeState == BaseCalendarAdapter.STATE_START
            || rangeState == BaseCalendarAdapter.STATE_END
            || rangeState == BaseCalendarAdapter.STATE_SINGLE) {
            mergeDrawableStates(drawableStates, rangeEdgeStates);
        } else if (rangeState == BaseCalendarAdapter.STATE_BETWEEN) {
            mergeDrawableStates(drawableStates, rangeMiddleStates);
        }

        return drawableStates;
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();

        // Only START and END draw a strip; SINGLE draws none here even when a cover drawable is
        // set. With w = 100 the START strip spans x 85 to 100, toward the following days.
        if (rangeState == BaseCalendarAdapter.STATE_START && coverDrawable != null) {
            RectF rectF = new RectF(w - 15, 0, w, h);
            // The offscreen layer confines the SRC_OUT clearing to the strip, so the children
            // already drawn beneath are not erased.
            int count = canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);

            coverDrawable.setBounds(w - 15, 0, w, h);
            coverDrawable.draw(canvas);

            paint.setXfermode(clearXfermode);
            canvas.drawRect(rectF, paint);
            // The shared paint is reset so later draws with it are not affected.
            paint.setXfermode(null);

            canvas.restoreToCount(count);
        } else if (rangeState == BaseCalendarAdapter.STATE_END && coverDrawable != null) {
            RectF rectF = new RectF(0, 0, 15, h);
            int count = canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);

            coverDrawable.setBounds(0, 0, 15, h);
            coverDrawable.draw(canvas);

            paint.setXfermode(clearXfermode);
            canvas.drawRect(rectF, paint);
            paint.setXfermode(null);

            canvas.restoreToCount(count);
        }
    }
}
