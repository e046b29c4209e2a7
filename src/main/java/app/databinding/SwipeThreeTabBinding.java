/*
 * Provides typed fields for the views of the view_swipe_three_tab layout: three option groups,
 * each with an image and text, plus a second set of tab title, subtitle and container views and a
 * slide indicator. Instances are built by the static inflate() or bind() methods. bind() verifies
 * the root's layout tag before the constructor maps ids to slots and casts each one. The layout
 * has no variables or observables, so the rebind cycle is just one dirty bit set by
 * invalidateAll() and cleared by executeBindings() under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class SwipeThreeTabBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No included layouts are present.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.want_lower_berth, 1);
        sViewsWithIds.put(R.id.train_tab_lower, 2);
        sViewsWithIds.put(R.id.lower_tab_text, 3);
        sViewsWithIds.put(R.id.want_high_iron, 4);
        sViewsWithIds.put(R.id.train_tab_high, 5);
        sViewsWithIds.put(R.id.train_tab_high_text, 6);
        sViewsWithIds.put(R.id.want_window, 7);
        sViewsWithIds.put(R.id.train_tab_window, 8);
        sViewsWithIds.put(R.id.train_tab_window_text, 9);
        sViewsWithIds.put(R.id.tab_index_image, 10);
        sViewsWithIds.put(R.id.layout_tab_one, 11);
        sViewsWithIds.put(R.id.layout_tab_three, 12);
        sViewsWithIds.put(R.id.layout_tab_two, 13);
        sViewsWithIds.put(R.id.slide_indicator, 14);
        sViewsWithIds.put(R.id.tab_one_subtitle, 15);
        sViewsWithIds.put(R.id.tab_one_title, 16);
        sViewsWithIds.put(R.id.tab_three_subtitle, 17);
        sViewsWithIds.put(R.id.tab_three_title, 18);
        sViewsWithIds.put(R.id.tab_two_subtitle, 19);
        sViewsWithIds.put(R.id.tab_two_title, 20);
    }
    /**
     * Fields for slots 1 to 10 are cast from the array. A class mismatch under any of these ids
     * throws ClassCastException in the constructor. tabIndexImage is a LinearLayout here, matching
     * the cast in slot 10.
     */
    public final TextView lowerTabText;
    private final FrameLayout rootLayout;
    public final LinearLayout tabIndexImage;
    public final ImageView trainTabHigh;
    public final TextView trainTabHighText;
    public final ImageView trainTabLower;
    public final ImageView trainTabWindow;
    public final TextView trainTabWindowText;
    public final LinearLayout wantHighIron;
    public final LinearLayout wantLowerBerth;
    public final LinearLayout wantWindow;

    /**
     * Slots 11 to 20 follow the same scheme. Their types are spelled fully qualified but are the
     * same classes.
     */
    public final android.view.View layoutTabOne;
    public final android.view.View layoutTabThree;
    public final android.view.View layoutTabTwo;
    public final android.view.View slideIndicator;
    public final android.widget.TextView tabOneSubtitle;
    public final android.widget.TextView tabOneTitle;
    public final android.widget.TextView tabThreeSubtitle;
    public final android.widget.TextView tabThreeTitle;
    public final android.widget.TextView tabTwoSubtitle;
    public final android.widget.TextView tabTwoTitle;
    /**
     * The 0 passed to super declares no observed fields, consistent with onFieldChange() returning
     * false.
     */
    public SwipeThreeTabBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 21 slots in one tree walk. For example, R.id.train_tab_window_text maps to slot
        // 9 and becomes trainTabWindowText.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.lowerTabText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker from the root's plain tag. Calling bind() on this view again
        // therefore throws.
        this.rootLayout.setTag(null);
        this.tabIndexImage = (LinearLayout) bindings[10];
        this.trainTabHigh = (ImageView) bindings[5];
        this.trainTabHighText = (TextView) bindings[6];
        this.trainTabLower = (ImageView) bindings[2];
        this.trainTabWindow = (ImageView) bindings[8];
        this.trainTabWindowText = (TextView) bindings[9];
        this.wantHighIron = (LinearLayout) bindings[4];
        this.wantLowerBerth = (LinearLayout) bindings[1];
        this.wantWindow = (LinearLayout) bindings[7];
        this.layoutTabOne = (android.view.View) bindings[11];
        this.layoutTabThree = (android.view.View) bindings[12];
        this.layoutTabTwo = (android.view.View) bindings[13];
        this.slideIndicator = (android.view.View) bindings[14];
        this.tabOneSubtitle = (android.widget.TextView) bindings[15];
        this.tabOneTitle = (android.widget.TextView) bindings[16];
        this.tabThreeSubtitle = (android.widget.TextView) bindings[17];
        this.tabThreeTitle = (android.widget.TextView) bindings[18];
        this.tabTwoSubtitle = (android.widget.TextView) bindings[19];
        this.tabTwoTitle = (android.widget.TextView) bindings[20];
        // Registers this binding on the root view, then the next line marks it dirty.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as -1 so that hasPendingBindings() is true before the first invalidateAll().
     */
    private long mDirtyFlags = -1L;
    /**
     * No variables, so each id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Marks bit 0 while holding the lock, then calls requestRebind() after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True whenever any flag bit is set. It starts true and stays true until executeBindings()
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * Nothing is observed, so there is no change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags in one locked step. A concurrent invalidateAll() is either
     * cleared here or left for the next pass. No views are written because there are no
     * expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SwipeThreeTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast depends on view_swipe_three_tab being registered to this binding class.
     */
    public static SwipeThreeTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SwipeThreeTabBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_swipe_three_tab, root, attachToRoot, bindingComponent);
    }
    public static SwipeThreeTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SwipeThreeTabBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind(), so the new root must carry the
        // layout tag.
        return bind(inflater.inflate(com.gartetec.R.layout.view_swipe_three_tab, null, false), bindingComponent);
    }
    public static SwipeThreeTabBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SwipeThreeTabBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only "layout/view_swipe_three_tab_0". Any other tag, null included, raises
        // RuntimeException with the tag shown.
        if (!"layout/view_swipe_three_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwipeThreeTabBinding(bindingComponent, view);
    }
}
