/*
 * Exposes the views of the view_swipe_tab layout as typed fields: a tab row with two
 * CheckableRelativeLayout tabs, each holding text and a mark image, plus a tab index image. The
 * static inflate() and bind() methods create instances, and bind() rejects views without the
 * expected layout tag. The constructor maps ids to array slots and casts each slot into its field.
 * With no variables or observables, the rebind state is one dirty bit guarded by the instance
 * lock.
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
import com.gartetec.common.view.CheckableRelativeLayout;

public class SwipeTabBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids mapped to slots 1 to 8, leaving slot 0 for the root. That gives the 9 slots requested in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_projects_tabs, 1);
        sViewsWithIds.put(R.id.bus_layout, 2);
        sViewsWithIds.put(R.id.bus_tab_text, 3);
        sViewsWithIds.put(R.id.bus_tab_mark, 4);
        sViewsWithIds.put(R.id.train_layout, 5);
        sViewsWithIds.put(R.id.train_tab_text, 6);
        sViewsWithIds.put(R.id.train_tab_mark, 7);
        sViewsWithIds.put(R.id.tab_index_image, 8);
    }
    /**
     * Each field comes from a cast of its slot, so a view whose class differs from the declared
     * type throws ClassCastException during construction.
     */
    public final CheckableRelativeLayout busLayout;
    public final ImageView busTabMark;
    public final TextView busTabText;
    public final LinearLayout mainProjectsTabs;
    private final FrameLayout rootLayout;
    public final ImageView tabIndexImage;
    public final CheckableRelativeLayout trainLayout;
    public final ImageView trainTabMark;
    public final TextView trainTabText;

    /**
     * Passes 0 observed local fields to super. onFieldChange() accordingly never reports a change.
     */
    public SwipeTabBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk over the tree fills 9 slots. For example, R.id.train_tab_mark sits in slot 7
        // and becomes trainTabMark.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.busLayout = (CheckableRelativeLayout) bindings[2];
        this.busTabMark = (ImageView) bindings[4];
        this.busTabText = (TextView) bindings[3];
        this.mainProjectsTabs = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker from the root's plain tag, so binding the same view a second
        // time fails the check in bind().
        this.rootLayout.setTag(null);
        this.tabIndexImage = (ImageView) bindings[8];
        this.trainLayout = (CheckableRelativeLayout) bindings[5];
        this.trainTabMark = (ImageView) bindings[7];
        this.trainTabText = (TextView) bindings[6];
        // Links this binding to the root view for later lookup by the library.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Non-zero at the start, so hasPendingBindings() is true even before invalidateAll() is called.
     */
    private long mDirtyFlags = -1L;
    /**
     * No variables are declared, so all ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Sets bit 0 under the lock, then asks for a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any flag bit is set. It reads under the same lock that invalidateAll() and executeBindings() write under.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * No observed fields exist, so this always answers false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 under the lock. The layout has no expressions, so no view is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Same as the four-argument form, using the component that DataBindingUtil.getDefaultComponent() returns.
     */
    public static SwipeTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The returned object is cast, which holds as long as view_swipe_tab is registered to this
     * class.
     */
    public static SwipeTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SwipeTabBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_swipe_tab, root, attachToRoot, bindingComponent);
    }
    public static SwipeTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent means no container layout parameters. bind() then checks the tag of the new
     * root.
     */
    public static SwipeTabBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.gartetec.R.layout.view_swipe_tab, null, false), bindingComponent);
    }
    public static SwipeTabBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must be tagged exactly "layout/view_swipe_tab_0". Otherwise a RuntimeException
     * names the tag it found, null included.
     */
    public static SwipeTabBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_swipe_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwipeTabBinding(bindingComponent, view);
    }
}
