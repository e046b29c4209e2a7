/*
 * Flow layout that places visible children left to right and starts a new row whenever the next
 * child, with its margins, would pass the content width. onMeasure measures every child and sums
 * the row heights to size the view when it is not given an exact size. onLayout repeats the same
 * wrapping pass on the measured sizes, stores the rows and their heights in the two list fields,
 * then positions each child row by row. Children carry MarginLayoutParams, and the casts in both
 * passes depend on the layout-params overrides.
 */
package com.gartetec.androidcommon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行流式布局
 */


public class AutoLinefeedLayout extends ViewGroup {

    /** 保存所有的View */
    private List<List<View>> lineViews = new ArrayList<>();
    /** 保存每一行的最大高度 */
    private List<Integer> lineHeights = new ArrayList<>();

    /**
     * Only the two-argument constructor is provided, so creating this view in code needs an
     * AttributeSet argument.
     */
    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 使用MarginLayoutParams，才能使用leftmargin等属性
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for any other params type makes ViewGroup convert a child's params
        // through generateLayoutParams(p) when the child is added, which keeps the
        // MarginLayoutParams casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    /**
     * 表示能显示多少行
     *
     * @return 行数
     */
    public int getLineNumber() {
        // Counts the rows built by the most recent onLayout pass, including the final row, and is
        // 0 before the first layout.
        return lineViews.size();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on every layout, so the lists never carry rows from an
        // earlier pass.
        lineViews.clear();
        lineHeights.clear();
        // ViewGroup的宽度，子View的宽度超过时换行
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 用来存储当前行所有View对象
        List<View> lineViewsList = new ArrayList<>();
        int childCount = getChildCount();
        // 当前行View的宽度
        int lineWidth = 0;
        // 当前行的高度
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // GONE children take no space and are left out of every row.
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // 因为每个宽度都有leftMargin和rightMargin，所以也需要加入
            if (childWidth + layoutParams.leftMargin + layoutParams.rightMargin + lineWidth > width) {
                // 放不下了，那么就表示需要换行
                lineHeights.add(lineHeight);// 将当前行的高度加入lineHeights中
                // The full row is stored and the current child opens a new one. For example, with
                // 300 px of content width and three 120 px children without margins, 120+120=240
                // fits but 240+120=360 does not, so the third child starts row two.
                lineViews.add(lineViewsList);
                // 重置行宽和行高
                lineWidth = 0;
                lineHeight = 0;
                lineViewsList = new ArrayList<>();
            }
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            // Row height is the tallest child footprint including vertical margins, so shorter
            // children sit at the row's top.
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);// 获取最大的高度
            lineViewsList.add(childView);
        }
        // The last row never reaches the wrap branch, so it is added after the loop; this also
        // gives at least one row even with no visible children.
        lineHeights.add(lineHeight);// 最后一行的高度
        lineViews.add(lineViewsList);// 最后一行的View

        // 上面就已经完成了将所有子View，按行存储在lineViews、记录每一行的最大高度存储在lineHeights中
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // 得到总行数
        int lineCount = lineViews.size();
        for (int i = 0; i < lineCount; i++) {
            // 当前行的所有View
            lineViewsList = lineViews.get(i);
            // 当前行的最大高度
            lineHeight = lineHeights.get(i);
            // 遍历当前行的所有View
            for (int j = 0; j < lineViewsList.size(); j++) {
                View childView = lineViewsList.get(j);
                // 跳过GONE的子View
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
                // left and top track the next free slot, and the margins offset the child's box
                // inside that slot.
                int cLeft = left + layoutParams.leftMargin;
                int cTop = top + layoutParams.topMargin;
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                childView.layout(cLeft, cTop, cLeft + childWidth, cTop + childHeight);
                // Advances by the child's full horizontal footprint, the same amount summed while
                // building rows.
                left += childView.getMeasuredWidth() + layoutParams.rightMargin + layoutParams.leftMargin;
            }
            // Each new row restarts at the left padding, and top moves down by the previous row's
            // tallest footprint.
            left = getPaddingLeft();
            top += lineHeight;// 计算下行的top
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass call sets a provisional size that the setMeasuredDimension call at the
        // end replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 父容器给出的宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 父容器给出的高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY mode uses the parent's size as given; AT_MOST and UNSPECIFIED both fall
        // back to the widest row and the summed row heights plus padding, which is how
        // wrap_content is handled.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // ViewGroup的最大宽度
        int width = 0;
        // ViewGroup的最大高度
        int height = 0;
        // 记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        // 每一行的高度，累加值height
        int lineHeight = 0;

        // 获取子View数量
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                // A GONE child in the last position skips the final-row accounting at the end of
                // the loop, so the pending row is closed here instead.
                if (i == childCount - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }
            // 测量子View的宽和高
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // 得到Layoutparams
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            // 子View占的宽度
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;// 获取子View占的宽度
            // Footprints include margins and wrap on the same comparison onLayout uses, so both
            // passes split rows at the same children.
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;// 获取子View占的高度
            // 换行：
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 取最大的
                width = Math.max(width, Math.max(lineWidth, childWidth));
                // 重置lineWidth
                lineWidth = childWidth;
                // 叠加行高
                height += lineHeight;
                // 开启新的行
                lineHeight = childHeight;
            } else {
                // 不换行情况
                // 叠加行宽
                lineWidth += childWidth;
                // 取最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 最后一个控件
            if (i == childCount - 1) {
                // The last row is never closed by a wrap, so its width and height are folded in
                // here.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }
        // wrap_content
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }
}
