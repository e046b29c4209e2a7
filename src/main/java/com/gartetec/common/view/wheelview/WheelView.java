/*
 * A three-row scrolling picker built on ListView, where the middle row is the selected value.
 * Blank header and footer rows, each one item tall, let the first and last data items reach the
 * middle row. The same list position therefore serves as both the list position scrolled to the
 * top and the data index shown in the middle. When a scroll gesture comes to rest, the scroll
 * listener snaps the list to a whole row, stores that index in currentPosition and reports it to
 * the listener. dispatchDraw paints fading shades over the top and bottom rows and two lines that
 * frame the middle row.
 */
package com.gartetec.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.androidcommon.utils.ScreenUtils;

import java.util.List;

/**
 * 三行高度的滚轮选择器，中间一行为选中项
 */
public class WheelView extends ListView {
    /**
     * Both rows and the widget's measured height come from this one dimension: the widget is
     * exactly three of these tall.
     */
    private final int itemHeight = getResources().getDimensionPixelSize(R.dimen.item_height);
    /**
     * Each text row is one third of the screen width, whatever width the widget itself is given.
     */
    private final int itemWidth = ScreenUtils.getDisplayMetrics(getContext()).widthPixels / 3;
    private TextWheelAdapter adapter;
    private OnValueChangeListener valueChangeListener;
    /**
     * Data index of the item in the middle row, which is also the list position placed at the top,
     * because the header occupies list position 0.
     */
    private int currentPosition;
    private List<String> items;
    private Drawable topShade;
    private Drawable bottomShade;
    private boolean showSelectorWheel = true;
    private int viewWidth = 0;
    private static final int DEFAULT_OVER_SCROLL_MODE = 2;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setShowSelectorWheel(boolean show) {
        showSelectorWheel = show;
    }

    private void init() {
        setDividerHeight(0);
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        // OVER_SCROLL_NEVER(2)
        setOverScrollMode(DEFAULT_OVER_SCROLL_MODE);

        // The header and footer are empty views of one row's height, so list position 0 is the
        // header and data item 0 sits in the middle row when the list is scrolled to the top.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        View header = new View(getContext());
        header.setLayoutParams(params);
        View footer = new View(getContext());
        footer.setLayoutParams(params);
        addHeaderView(header);
        addFooterView(footer);
        adapter = new TextWheelAdapter(getContext());
        setAdapter(adapter);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 处理每次手势最后的滚轮位置问题
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The snap runs in a Runnable posted to the handler from ToastUtils, so it
                    // executes after this callback returns and not inside it.
                    ToastUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            int newPosition = getFirstVisiblePosition();
                            View itemView = getChildAt(0);
                            if (itemView != null) {
                                float y = itemView.getY();
                                // Rounds to the nearest whole row using integer half-height: with
                                // itemHeight 100, a top child at y = -60 gives 60 >= 50, so the
                                // next row is taken; at y = -40 the list stays on the first
                                // visible position.
                                if (Math.abs(y) >= itemHeight / 2) {
                                    newPosition++;
                                }
                            }
                            // Because the header occupies list position 0, list position p at the
                            // top puts data item p in the middle row, so this value is the data
                            // index.
                            currentPosition = newPosition;
                            smoothScrollToPositionFromTop(currentPosition, 0);
                            // 当前值
                            if (valueChangeListener != null) {
                                valueChangeListener.onValueChanged(WheelView.this, currentPosition);
                            }
                        }
                    });
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Keeps the caller's list by reference and hands it to the adapter; returns this so
     * setCurrentPosition can be chained after it.
     */
    public WheelView setItems(List<String> items) {
        this.items = items;
        adapter.setItems(this.items);
        return this;
    }

    public void setCurrentPosition(int currentPosition) {
        // Ignored when no items are set or the index is past the last item; in that case the
        // stored position and the scroll are left unchanged.
        if ((items == null) || items.size() == 0 || currentPosition > (items.size() - 1)) {
            return;
        }
        this.currentPosition = currentPosition;
        // setSelection puts list position n at the top, which by the header offset places data
        // item n in the middle row.
        setSelection(this.currentPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度精确对待
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * 3, MeasureSpec.EXACTLY));
        // Reads the width from the previous layout pass; dispatchDraw reads it again before
        // drawing.
        viewWidth = this.getWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        viewWidth = getWidth();
        // draw shades
        if (topShade == null) {
            // Top shade spans the first row, stopping one pixel above the upper divider line at y
            // = itemHeight.
            int endY = itemHeight - 1;
            // The shade is built only on the first draw, so its bounds stay at the width seen
            // then. It runs from opaque white (-1 is 0xFFFFFFFF) through a partly transparent
            // white to fully transparent.
            topShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{-1, 0x3fffffff, 0x00ffffff});
            topShade.setBounds(0, 0, viewWidth, endY);
        }
        topShade.draw(canvas);
        if (bottomShade == null) {
            bottomShade = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{-1, 0x3fffffff, 0x00ffffff});
            // Bottom shade covers the third row, from one pixel below the lower divider at 2 *
            // itemHeight down to the bottom edge.
            int startY = itemHeight * 2 + 1;
            //noinspection UnnecessaryLocalVariable
            int endY = itemHeight * 3;
            bottomShade.setBounds(0, startY, viewWidth, endY);
        }
        bottomShade.draw(canvas);
        if (showSelectorWheel) {
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(getContext(), R.color.line));
            paint.setStrokeWidth(2F);
            // The two lines at itemHeight and 2 * itemHeight frame the middle, selected row.
            canvas.drawLine(0, itemHeight, viewWidth, itemHeight, paint);
            canvas.drawLine(0, itemHeight * 2, viewWidth, itemHeight * 2, paint);
        }
    }

    public String getValueText() {
        // The adapter turns a missing value into an empty string, so callers get text rather than
        // null.
        return adapter.getItemText(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface OnValueChangeListener {
        void onValueChanged(WheelView picker, int newVal);
    }

    private class TextWheelAdapter extends ArrayWheelAdapter {
        public TextWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public Object getItem(int index) {
            // Items are returned as their text, with null replaced by an empty string.
            return getItemText(index);
        }

        public String getItemText(int index) {
            String text = (String) super.getItem(index);
            if (text == null) {
                text = "";
            }
            return text;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; every row gets the same colour, centred gravity and a
            // fixed itemWidth by itemHeight size.
            if (convertView == null) {
                convertView = new TextView(context);
            }
            TextView textView = (TextView) convertView;
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary));
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            textView.setText(getItemText(position));
            return convertView;
        }
    }

}
