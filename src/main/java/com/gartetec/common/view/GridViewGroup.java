/*
 * Lays children out as a grid with childNumInRow equal-width columns, filling rows left to right
 * in child order. onMeasure first lets each child measure itself and takes each row's tallest
 * child as the row height. It then remeasures every child in that row to exactly the column width
 * and that height. onLayout places children from those measured sizes, so it relies on onMeasure
 * having run first.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridViewGroup extends ViewGroup {

    /**
     * Column count. It stays at least 1 because setChildNumInRow ignores zero and negative values,
     * which keeps the divisions below from dividing by zero.
     */
    private int childNumInRow = 1;

    public GridViewGroup(Context context) {
        super(context);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildNumInRow(int childNum) {
        if (childNum > 0) {
            this.childNumInRow = childNum;
        }
    }

    // 管理子view的高度对父视图的影响
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec's size whatever its mode, so the grid takes the full
        // width the parent offers.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 上面一句只能测量出ViewGroup大小
        measureChildren(widthMeasureSpec, heightMeasureSpec); // 使子View自己根据规则测量

        int childCount = getChildCount();
        // 行数
        int rowCount = (int) Math.ceil((double) childCount / childNumInRow);
        // Integer division can leave up to childNumInRow - 1 pixels unused on the right: a width
        // of 1000 in 3 columns gives 333 per column.
        int childWidth = widthSize / childNumInRow;
        int totalHeight = 0;// 总高度
        int rowMaxHeight = 0; // 每一行最高高度
        // 测量每一个子View的宽高 Height
        for (int row = 0; row < rowCount; row++) {
            // Uses the heights from the measureChildren pass above. Forcing every cell to this
            // height makes all cells in a row equally tall.
            rowMaxHeight = getRowMaxHeight(row, childCount);
            for (int col = 0; col < childNumInRow; col++) {
                int index = row * childNumInRow + col;
                if (index >= childCount) {
                    break;
                }
                View view = getChildAt(index);
                view.measure(
                        MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowMaxHeight, MeasureSpec.EXACTLY));
            }
            // The total height is the sum of the row heights, with no padding or spacing added.
            totalHeight += rowMaxHeight;
        }
        setMeasuredDimension(widthSize, totalHeight); // 设置自己的高度、宽度
    }

    /**
     * 获取一行的最高高度
     *
     * @param row        当前行
     * @param childCount 总个数
     * @return 这一行的最高高度
     */
    private int getRowMaxHeight(int row, int childCount) {
        int rowMaxHeight = 0;
        for (int col = 0; col < childNumInRow; col++) {
            // Row-major cell index; the check below stops early on a short last row.
            int index = row * childNumInRow + col;
            if (index >= childCount) {
                break;
            }
            View view = getChildAt(index);
            int viewHeight = view.getMeasuredHeight();
            if (rowMaxHeight <= viewHeight) {
                rowMaxHeight = viewHeight;
            }
        }
        return rowMaxHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view; l, t, r and b are not used, and padding is not
        // applied.
        int childCount = getChildCount();
        int rowCount = (int) Math.ceil((double) childCount / childNumInRow);
        int currentTop = 0;
        int currentLeft = 0;

        for (int row = 0; row < rowCount; row++) {
            currentLeft = 0;
            for (int col = 0; col < childNumInRow; col++) {
                int index = row * childNumInRow + col;
                if (index >= childCount) {
                    break;
                }
                View view = getChildAt(index);
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                view.layout(currentLeft, currentTop, currentLeft + childWidth, currentTop
                        + childHeight);
                // col runs from 0 to childNumInRow - 1, so this holds on the last column. A short
                // last row breaks out of the loop before reaching it, and no row follows it.
                if (col % childNumInRow == childNumInRow - 1) {
                    // 换下一行
                    currentLeft = 0;
                    // Advances by this child's height, which after onMeasure equals the row's
                    // tallest height because every child in the row was measured to it.
                    currentTop += childHeight;
                } else {
                    currentLeft += childWidth;
                }
            }
        }

    }

}
