/*
 * Lays item views out in a row between two invisible spacers. Each spacer is half the screen less
 * half a template item wide, so the first and last items can be scrolled to the screen's middle.
 * Each measure pass records every child's size, with the spacers in the first and last slots.
 * getScrollOffset and getPositionAtOffset use those sizes to turn item positions into scroll
 * offsets and back.
 */
package com.gartetec.car.widget;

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
 * 滑动容器.
 */
public class ScrollContainerLayout extends LinearLayout {

    private List<ItemSize> itemSizes = new ArrayList<>();

    public ScrollContainerLayout(Context context) {
        this(context, null);
    }

    public ScrollContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children are measured again with the parent's specs and their sizes cached. The cache is
        // rebuilt on every pass, so it matches the current children only after a measure that
        // follows setItems.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        itemSizes.clear();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ItemSize itemSize = new ItemSize();
            itemSize.width = child.getMeasuredWidth();
            itemSize.height = child.getMeasuredHeight();
            itemSizes.add(itemSize);
        }
    }

    /**
     * 0 means not measured yet, so a template that measures 0 wide is measured again on each call.
     */
    int cachedItemWidth;

    public void setItems(List<View> itemViews) {
        int width = ScreenUtils.getDisplayMetrics(getContext()).widthPixels;

        View head = new View(getContext());
        View tail = new View(getContext());
        // Example: a 1080 px screen and 200 px items give 440 px spacers, so item 0 starts at 440
        // and its centre is at 540.
        int headWidth = width / 2 - getItemWidth() / 2;
        int tailWith = width / 2 - getItemWidth() / 2;
        head.setLayoutParams(new LinearLayout.LayoutParams(headWidth, 1));
        tail.setLayoutParams(new LinearLayout.LayoutParams(tailWith, 1));
        // Replaces any earlier items and spacers.
        removeAllViews();
        addView(head);
        for (View itemView : itemViews) {
            addView(itemView);
        }
        addView(tail);
    }

    public int getItemWidth() {
        if (cachedItemWidth == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.item_car_home_image, null);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            cachedItemWidth = view.getMeasuredWidth();
        }
        return cachedItemWidth;
    }

    public int getScrollOffset(int index) {
        int offset = 0;
        // Number of real items, not counting the two spacers. An index at or past it, or an empty
        // cache, gives 0.
        int size = itemSizes.size() - 2;
        if (size > index) {
            int widthSum = 0;
            int focusWidth = 0;
            for (int i = 0; i <= size; i++) {
                ItemSize itemSize = itemSizes.get(i + 1);
                int itemWidth = itemSize.width;
                widthSum += itemWidth;
                if (i == 0) {
                    focusWidth = itemWidth;
                }
                if (i == index) {
                    // Sum of the widths up to and including this item, less half the first item
                    // and half this one. With 200 px items, index 3 gives 800 − 100 − 100 = 600,
                    // which moves item 3 to where item 0 sits at scroll 0.
                    offset = widthSum - focusWidth / 2 - itemWidth / 2;
                    return offset;
                }
            }
            offset = widthSum;
        }
        return offset;
    }

    public View getItemView(int position) {
        // The +1 skips the head spacer. The tail spacer is no item: past the items this gives null.
        return position < getChildCount() - 2 ? getChildAt(position + 1) : null;
    }

    public int getPositionAtOffset(int offset) {
        int ret = 0;
        if (itemSizes.size() > 2) {
            int size = itemSizes.size() - 2;
            // Shifting by half the first item's width turns "item i is centred" into "the offset
            // falls inside item i's span". Example: with 200 px items, offset 610 becomes 710,
            // which is inside [600, 800], so the result is 3. A value on a boundary goes to the
            // lower index, and with no items the result is 0.
            offset += itemSizes.get(1).width / 2;
            int minOffset = 0;
            int maxOffset = 0;
            for (int i = 0; i <= size; i++) {
                if (i == 0) {
                    minOffset = 0;
                }
                ItemSize itemSize = itemSizes.get(i + 1);
                int itemWidth = itemSize.width;
                maxOffset = minOffset + itemWidth;
                if (minOffset <= offset && offset <= maxOffset) {
                    ret = i;
                    break;
                } else {
                    minOffset = maxOffset;
                }
            }
        }
        return ret;
    }

    class ItemSize {
        public int width;
        public int height;
    }
}
