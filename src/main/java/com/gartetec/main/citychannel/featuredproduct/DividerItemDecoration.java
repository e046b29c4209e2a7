package com.gartetec.main.citychannel.featuredproduct;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * {@link RecyclerView.ItemDecoration}; can be used to display dividers
 * between items in a {@link LinearLayoutManager}
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Current divider drawable
     */
    private Drawable divider;
    /**
     * Left and right insets, applied to dividers of vertical lists
     */
    private int insetStart;
    private int insetEnd;

    /**
     * Create a new {@link DividerItemDecoration} with the provided {@link Drawable} and no insets.
     *
     * @param divider {@link Drawable} to use for dividers
     */
    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
        this.insetStart = 0;
        this.insetEnd = 0;
    }

    /**
     * Create a new {@link DividerItemDecoration} with the provided {@link Drawable}
     * and left and right insets.
     *
     * @param divider   dividers to use as decoration
     * @param insetStart inset to apply before the start of the divider
     * @param insetEnd   inset to apply after the end of the divider
     */
    public DividerItemDecoration(Drawable divider, int insetStart,
                                 int insetEnd) {
        this.divider = divider;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only items after the first get room for a divider, so nothing appears above position 0.
        // Vertical lists reserve the drawable's height on top, and horizontal lists reserve its
        // width on the left.
        if (divider != null && parent.getChildAdapterPosition(view) >= 1) {
            int orientation = getOrientation(parent);
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = divider.getIntrinsicHeight();
            } else {
                outRect.left = divider.getIntrinsicWidth();
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, RecyclerView.State state) {
        // Without a drawable nothing is drawn.
        if (null == divider) {
            super.onDrawOver(canvas, parent, state);
            return;
        }
        // Initialization needed to avoid compiler warning
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            // Insets shorten the divider only in vertical lists; horizontal dividers span the full
            // padded height.
            left = parent.getPaddingLeft() + insetStart;
            right = parent.getWidth() - parent.getPaddingRight() - insetEnd;
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Children at adapter position 0 get no divider, matching the offsets that skip
        // position 0.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider fills the gap reserved in getItemOffsets, just above the child's top
                // margin.
                bottom = child.getTop() - params.topMargin;
                top = bottom - size;
            } else { //horizontal
                right = child.getLeft() - params.leftMargin;
                left = right - size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Throws IllegalStateException for any other layout manager, and also when none is set. The
     * decoration therefore needs a LinearLayoutManager on the list.
     */
    private int getOrientation(@NonNull RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

}
