/*
 * Sets gaps between RecyclerView cells. For a grid it splits the horizontal spacing so inner gaps
 * equal one full spacing and the outer edges get a full spacing only when includeEdge is set. With
 * a single column it only adds a bottom gap.
 */
package com.gartetec.hotel.album;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间隔线
 * <p>
 * 两边间距相等
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 列数
     */
    private int spanCount = 1;
    /**
     * 边距
     */
    private int spacing;
    /**
     * First和Last列是否包含
     */
    private boolean includeEdge = false;

    /**
     * 设置只有一列数据时的spacing
     * 当GridLayoutManager的SpanCount只有1时使用
     *
     * @param spacing border spacing
     */
    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * @param includeEdge whether to add spacing between the edge and the item
     * @param spacing     border spacing
     */
    public GridItemDecoration(boolean includeEdge, int spacing) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        // Integer division, so an odd spacing such as 15 gives halves of 7 and inner gaps of 14.
        int spacingHalf = spacing / 2;
        int position = parent.getChildLayoutPosition(view);
        // spanCount is refreshed on every call from a GridLayoutManager; with any other manager it
        // keeps its last value, initially 1.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 仅对GridLayoutManager有用
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // One column has no neighbours, so only the vertical gap below each item is needed.
        if (spanCount == 1) {
            outRect.bottom = spacing;
            return;
        }
        // With spanCount 2 and includeEdge true, position 0 gets left spacing and right half, and
        // position 1 matches the next test and gets left half and right spacing.
        if (position % spanCount == 0) {
            outRect.left = includeEdge ? spacing : 0;
            outRect.right = spacingHalf;
        } else if ((position + 1) % spanCount == 0) {
            outRect.left = spacingHalf;
            outRect.right = includeEdge ? spacing : 0;
        } else {
            outRect.left = spacingHalf;
            outRect.right = spacingHalf;
        }
        // Every grid cell gets a full spacing below it, independent of its column.
        outRect.bottom = spacing;
    }
}
