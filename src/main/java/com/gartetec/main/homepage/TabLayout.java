/*
 * A horizontal tab bar that accepts only TabItemView children, gives them equal widths and keeps
 * the chosen one checked. A click on a child and a call to setCurrentPosition both go through
 * setCurrentItem. It first lets the OnTabSelectedListener veto the switch, then checks the chosen
 * child, unchecks the rest, records its index and asks the TabAdapter to show that index. A
 * separator line is drawn across the top edge. The selected index is carried through
 * instance-state save and restore by SavedState.
 */
package com.gartetec.main.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

public class TabLayout extends LinearLayout {


    /**
     * Optional. When set, its return value decides whether a selection goes ahead.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    /**
     * 监听选中Tab事件
     */
    public interface OnTabSelectedListener {

        /**
         * 当TabItemView单击时被调用
         *
         * @return 返回true拦截，不切换选中项
         */
        boolean onTabItemSelected(TabItemView tabItemView);
    }

    /**
     * Of these methods, this class calls only show, passing the newly selected index.
     */
    public interface TabAdapter {

        Fragment getItem(int position);

        int getCount();

        void show(int position);

        void notifyDataChanged(int position);
    }

    private OnTabSelectedListener mOnTabSelectedListener;

    public TabLayout(Context context) {
        this(context, null);
    }


    private TabAdapter mTabAdapter;


    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * One listener is shared by every child and attached in addView. The cast is valid because
     * addView rejects any other view type.
     */
    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setCurrentItem((TabItemView) v);
        }
    };
    private Paint mLinePaint;
    /**
     * Stays -1 until the first selection. It is written to SavedState and replayed on restore.
     */
    private int mSelectedItemPosition = -1;

    public TabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint = new Paint();
        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_default));
        mLinePaint.setStrokeWidth(2.0F);
    }

    /**
     * ViewGroup routes its other addView overloads, including those used by layout inflation,
     * through this one. That makes this the single place to enforce the child type and attach the
     * click listener.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItemView) {
            super.addView(child, index, params);
            child.setOnClickListener(mOnClickListener);
        } else {
            throw new RuntimeException("The child of TabLayout must be TabItemView");
        }
    }

    public TabItemView findItemView(@IdRes int id) {
        return (TabItemView) findViewById(id);
    }

    public void setCurrentPosition(int position) {
        // Ignores the index that is already selected and any out-of-range value. For example,
        // position 3 with three children returns at once, and so does a restored -1.
        if (mSelectedItemPosition == position || position < 0 || position >= getChildCount()) {
            return;
        }
        TabItemView itemView = (TabItemView) getChildAt(position);
        setCurrentItem(itemView);
    }


    public void setTabAdapter(TabAdapter tabAdapter) {
        mTabAdapter = tabAdapter;
    }

    private void setCurrentItem(@NonNull TabItemView itemView) {
        // A listener that returns true cancels the switch before any checked state or index
        // changes.
        if (mOnTabSelectedListener != null && mOnTabSelectedListener.onTabItemSelected(itemView)) {
            return;
        }
        int selectedItemPosition = -1;
        // The matching child is checked and its index stored; every other child is unchecked. If
        // itemView is not a child, all children end up unchecked and the stored index stays as it
        // was.
        for (int i = 0; i < getChildCount(); i++) {
            TabItemView child = (TabItemView) getChildAt(i);
            child.setChecked(child == itemView);
            if (child == itemView) {
                selectedItemPosition = i;

                child.setChecked(true);
                mSelectedItemPosition = selectedItemPosition;
            } else {
                child.setChecked(false);
            }
        }
        // The adapter is told even when the same tab is clicked again, because only
        // setCurrentPosition filters out repeats.
        if (mTabAdapter != null) {
            mTabAdapter.show(mSelectedItemPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Divides the width from the incoming spec, not the width super measured.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        // With no children there is nothing to share out, and this also avoids dividing by zero.
        if (childCount == 0) {
            return;
        }
        // 平均分配宽度
        int childWidth = measuredWidth / childCount;
        // Each child is re-measured at exactly childWidth, using the parent's height spec. The
        // division is integer, so 1080 px over 7 tabs gives 154 each and leaves 2 px unused.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first, so the separator is painted over them.
        super.dispatchDraw(canvas);
        // The separator is drawn only when at least one tab exists.
        if (getChildCount() == 0) {
            return;
        }
        //drawn separator line
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, mLinePaint);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Replays the saved index through the normal selection path, so the listener and the
        // adapter are also invoked. A -1 or stale index is dropped by the range check.
        setCurrentPosition(savedState.position);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = mSelectedItemPosition;
        return savedState;
    }


    /**
     * Carries the selected index alongside the superclass state. The Parcel constructor must read
     * fields in the same order that writeToParcel writes them.
     */
    private static class SavedState extends BaseSavedState {

        public int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        @Override
        public String toString() {
            return "TabLayout.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " position=" + position + "}";
        }

        /**
         * Parcelable requires this creator to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
