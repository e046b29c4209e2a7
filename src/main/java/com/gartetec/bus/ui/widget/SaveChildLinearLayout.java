/*
 * Lays out a horizontal strip of item views with a blank spacer at each end, and converts between
 * item indexes and horizontal offsets. setChildViews fills the strip. Each onMeasure records the
 * measured size of every child, spacers included, in childSizes, and getChildCenterX and
 * getChildIndexAt read from it. Item indexes exclude the left spacer, so item i is child i + 1.
 */
package com.gartetec.bus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外提供接口保存子项大小
 */
public class SaveChildLinearLayout extends LinearLayout {

    /**
     * 准备子布局
     */
    private List<View> childViews;
    private List<ChildViewSize> childSizes = new ArrayList<>();
    private View leftSpacer;
    private View rightSpacer;
    int itemWidth;

    public SaveChildLinearLayout(Context context) {
        this(context, null);
    }

    public SaveChildLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取子布局中心点
     *
     * @param index 第几个item
     * @return 中心点
     */
    public int getChildCenterX(int index) {
        // Subtracting 2 leaves the number of items between the spacers. An index at or past that
        // number returns 0.
        int childTreeSize = childSizes.size() - 2;
        int centerX = 0;
        int itemWidth = 0;
        if (childTreeSize > index) {
            for (int i = 0; i <= childTreeSize; i++) {
                ChildViewSize childViewSize = childSizes.get(i + 1);
                centerX = centerX + childViewSize.width;
                if (i == 0) {
                    itemWidth = childViewSize.width;
                }
                if (i == index) {
                    // The result is the distance from the first item's center to the center of
                    // item index. For example, with items 100 wide and index 2, the widths of
                    // items 0 to 2 sum to 300, and subtracting 50 and 50 leaves 200.
                    centerX = centerX - itemWidth / 2 - childViewSize.width / 2;
                    break;
                }
            }
        }
        return centerX;
    }

    /**
     * 保存子布局数组，并且填充子布局
     *
     * @param childViews 子布局
     */
    public void setChildViews(List<View> childViews) {
        this.childViews = childViews;
        // 灰色空白区域的宽度等于(屏幕的宽度一半 - 子布局的宽度一半)
        int screenWidth = ScreenUtils.getDisplayMetrics(getContext()).widthPixels / 2;
        leftSpacer = new View(getContext());
        rightSpacer = new View(getContext());
        // For example, a 1080-pixel screen gives 540 above, and with items 200 wide each spacer is
        // 440, which lets the first and last items line up with the screen center.
        int leftSpacerWidth = screenWidth - getItemWidth() / 2;
        int rightSpacerWidth = screenWidth - getItemWidth() / 2;
        leftSpacer.setLayoutParams(new LayoutParams(leftSpacerWidth, 1));
        rightSpacer.setLayoutParams(new LayoutParams(rightSpacerWidth, 1));
        // Clearing first makes a repeated call replace the strip instead of adding to it.
        removeAllViews();
        addView(leftSpacer);
        for (View view : this.childViews) {
            addView(view);
        }
        addView(rightSpacer);
    }

    /**
     * 获取指定索引的子布局
     *
     * @param index 指定索引（不包含两边的View）
     * @return 子布局
     */
    public View getChild(int index) {
        // Child 0 is the left spacer, so item indexes shift by one.
        return getChildAt(index + 1);
    }

    /**
     * 根据x点坐标获取子布局索引 x的坐标在子布局宽一半的范围内 都视为合法( 就是 x在子布局坐标中心的左右一半的距离都记为选中 )
     *
     * @param x x点坐标
     * @return 子布局索引（不包含两边的View）
     */
    public int getChildIndexAt(int x) {
        // result stays 0 when fewer than three children have been measured or when no span
        // contains the reference.
        int result = 0, childTreeSize = childSizes.size();
        if (childTreeSize > 2) {
            childTreeSize -= 2;
            // refIndent是参照物
            int refIndent = x + childSizes.get(1).width / 2;

            int lastWidth = 0, width = 0;
            // For example, with items 100 wide, x = 120 gives a reference of 170, which falls in
            // the second item's span of 100 to 200, so the result is 1. Any x from 51 to 150
            // selects item 1.
            for (int i = 0; i <= childTreeSize; i++) {
                lastWidth = (i == 0) ? 0 : width;
                width += childSizes.get(i + 1).width;
                // 用 width/2 转换。是因为超过一半就是滚动到下一个item了
                if (lastWidth <= refIndent && refIndent <= width) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取item的宽度
     *
     * @return item宽
     */
    public int getItemWidth() {
        // The width is measured once from a separately inflated item layout and then cached. A
        // measured width of 0 is not kept, so the inflate runs again on the next call.
        if (itemWidth == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.single_date_picker_item, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemWidth = view.getMeasuredWidth();
        }
        return itemWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childTreeSize = getChildCount();
        // The list is rebuilt on every pass in child order, so after setChildViews the first and
        // last entries are the spacers.
        childSizes.clear();
        for (int i = 0; i < childTreeSize; i++) {
            View child = getChildAt(i);
            ChildViewSize size = new ChildViewSize(this);
            size.width = child.getMeasuredWidth();
            size.height = child.getMeasuredHeight();
            childSizes.add(size);
        }
    }

}
