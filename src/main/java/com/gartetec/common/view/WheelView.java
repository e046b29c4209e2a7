/*
 * Turns a ListView into a three-row picker whose middle row is the selection. Blank header and
 * footer rows, each one item tall, let the first and last strings reach the middle, and when
 * scrolling stops the list snaps to whole rows. setItems copies the strings into a private
 * adapter. The scroll listener works out which index sits in the middle, stores it in
 * currentPosition and reports it to the listener. dispatchDraw covers the top and bottom rows with
 * fading overlays and draws two lines around the middle one.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 *      WheelView:构造WheelView实例，传入String集合，即可更新ListView的数据。
 *      setCurrentPosition:设置当前选择的位置，使该位置的String显示在中间
 *      setItems:设置当前集合的数据
 *      void setOnValueChangeListener(OnValueChangeListener onValueChangeListener):设置当item的位置改变时的回调,返回当前WheelView和position
 *      void setShowSelectorWheel(boolean shown):设置是否显示线条
 *
 */
public class WheelView extends ListView {

    /**
     * The view is VISIBLE_ITEMS + 1 rows tall and the selector lines sit at rows 1 and
     * VISIBLE_ITEMS; with 2 that gives three rows with the middle one selected.
     */
    private static final int VISIBLE_ITEMS = 2; // 可见项

    private WheelAdapter adapter;
    /**
     * The caller's list, used only for the bounds check in setCurrentPosition; the adapter shows
     * its own copy.
     */
    private List<String> items;

    private Drawable topShadow; // 顶部阴影
    private Drawable bottomShadow; // 底部阴影
    /**
     * Data index shown in the middle row; because of the header row it equals the list position at
     * the top.
     */
    private int currentPosition;

    private OnValueChangeListener valueChangeListener;
    private boolean showSelector = true; // 是否显示选中的参考线(默认显示)
    /**
     * Set in onMeasure and used for the width of the shadows and lines.
     */
    private int viewWidth = 0;
    private int itemHeight;//列表项目的高度

    public interface OnValueChangeListener {
        void onValueChanged(WheelView wheelView, int newPosition);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Rows are a third of the screen width, whatever width the list itself gets.
        int itemWidth = SystemUtils.getDisplayMetrics(getContext()).widthPixels / 3;//设置每项item宽是屏幕宽的三分之一
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.item_height);

        setDividerHeight(0);
        setDivider(new ColorDrawable(Color.TRANSPARENT));//分割线
        setVerticalScrollBarEnabled(false);//禁止垂直滚动条
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        AbsListView.LayoutParams paddingLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        View headerPaddingView = new View(getContext());
        headerPaddingView.setLayoutParams(paddingLayoutParams);
        View footerPaddingView = new View(getContext());
        footerPaddingView.setLayoutParams(paddingLayoutParams);

        // The one-row header shifts every string down by one row, so whichever list row is at the
        // top puts the data item with that same index in the middle.
        this.addHeaderView(headerPaddingView);
        this.addFooterView(footerPaddingView);

        this.adapter = new WheelAdapter(itemWidth, itemHeight);
        this.setAdapter(adapter);

        this.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Posting runs the snap after the current scroll callback has returned.
                    UiUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            int position = getFirstVisiblePosition();
                            View itemView = getChildAt(0);
                            if (itemView != null) {
                                // Example with itemHeight 100: first visible list position 3 with
                                // its top at y=-60 is more than half hidden, so position becomes
                                // 4; scrolling list row 4 to the top brings data item 4 into the
                                // middle.
                                if (Math.abs(itemView.getY()) >= itemHeight / 2) {//判定显示在selector之内的条件
                                    position++;
                                }
                            }
                            currentPosition = position;
                            WheelView.this.smoothScrollToPositionFromTop(position, 0);
                            if (valueChangeListener != null) {
                                valueChangeListener.onValueChanged(WheelView.this, position);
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
     * 设置需要显示的数据
     *
     * @param list
     */
    @NonNull
    public WheelView setItems(List<String> list) {
        // currentPosition is kept, so it may point past the end of a shorter new list.
        this.items = list;
        this.adapter.replaceItems(this.items);
        return this;
    }

    /**
     * 设置默认选中的位置
     *
     * @param position 当前显示在中间的位置
     */
    public void setCurrentPosition(int position) {
        // Ignores an empty list or a position past the last item.
        if (items == null || items.size() == 0 || position > items.size() - 1) {//位置有效性判断
            return;
        }
        this.currentPosition = position;
        // Puts list row position at the top, which through the header offset shows data item
        // position in the middle.
        this.setSelection(currentPosition);
    }

    /**
     * 设置自身的大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * View.MeasureSpec.makeMeasureSpec(SIZE,MODE);
         * EXACTLY:当控件X设置为精确的值时，则X的MODE为EXACTLY. 例如：X=100dp X=10px等等...
         * AT MOST:当控件X为wrap_content时，则X的MODE为AT_MOST.
         * Unspecified:当ViewGroup的onMeasure方法调用其子view的measure方法：比如LinearLayout的child. 无法确定到底大小，此时子view为Unspecified.
         *
         * setMeasuredDimension（int，int）；该方法调用完毕后，才能确定View的真正宽度、高度，否则View的getWidth（）和getHeight（）就等于0.
         */
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                itemHeight * (VISIBLE_ITEMS + 1), MeasureSpec.EXACTLY));
        // getMeasuredWidth() returns the width from this measure. The shadows
        // keep the bounds from their first draw.
        this.viewWidth = getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);

        // Both shadows are built once, so their bounds stay those of the first draw.
        if (topShadow == null) {
            // Example with itemHeight 100: the top shadow covers y 0..99 and the bottom one y
            // 201..300, leaving the middle row clear.
            int height = itemHeight - 1;
            // Gradient runs from opaque white at the outer edge to fully transparent toward the
            // middle row.
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, (1 << 30) - 1, 0x00FFFFFF});
            topShadow.setBounds(0, 0, viewWidth, height);
        }

        topShadow.draw(canvas);

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.WHITE, (1 << 30) - 1, 0x00FFFFFF});
            int top = itemHeight * VISIBLE_ITEMS + 1;
            int bottom = itemHeight * (VISIBLE_ITEMS + 1);
            bottomShadow.setBounds(0, top, viewWidth, bottom);
        }

        bottomShadow.draw(canvas);

        // The two lines at y=itemHeight and y=itemHeight*VISIBLE_ITEMS frame the middle row; the
        // Paint is created anew on each draw.
        if (showSelector) {
            Paint paint = new Paint();//线条画笔
            paint.setColor(ContextCompat.getColor(getContext(), R.color.line));
            paint.setStrokeWidth(2);//线条宽
            //画两条线
            canvas.drawLine(0, itemHeight, viewWidth, itemHeight, paint);
            canvas.drawLine(0, itemHeight * VISIBLE_ITEMS, viewWidth, itemHeight * VISIBLE_ITEMS, paint);
        }
    }

    /**
     * 是否显示选中参考位置的线条
     *
     * @param shown 是否显示(默认显示)
     */
    public void setShowSelectorWheel(boolean shown) {
        // Only stores the flag; it shows on the next redraw.
        this.showSelector = shown;
    }

    @NonNull
    public String getValueText() {
        // setItems does not reset currentPosition, so an empty string is returned if the list now
        // has currentPosition items or fewer, including when it is empty.
        if (currentPosition >= this.adapter.getCount()) {
            return "";
        }
        return this.adapter.getItemText(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.valueChangeListener = onValueChangeListener;
    }

    private static class WheelAdapter extends BaseAdapter {

        private int columnWidth;//每项宽度
        private int itemHeight;//每项高度
        @NonNull
        private List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public WheelAdapter(int itemWith, int itemHeight) {
            this.columnWidth = itemWith;
            this.itemHeight = itemHeight;
        }

        /**
         * A null list clears the wheel; notifyDataSetChanged makes the ListView rebuild its rows.
         */
        public void replaceItems(@NonNull List<String> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            this.notifyDataSetChanged();
        }

        @NonNull
        public String getItemText(int position) {
            String itemText = items.get(position);
            // Null entries show as empty text.
            return itemText == null ? "" : itemText;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused, so colour, gravity, size and text are set again on every
            // call.
            if (view == null) {
                view = new TextView(parent.getContext());
            }
            TextView textView = (TextView) view;
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.primary));
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(columnWidth, itemHeight);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setText(getItemText(position));
            return view;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
