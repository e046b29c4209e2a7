/*
 * Wraps the view_filter_condition layout in a typed holder that exposes its one text view and
 * declares no data variables or observed fields. Callers get an instance through an inflate or
 * bind overload. The constructor maps the view tree once and keeps the views. It then marks the
 * binding dirty, so the library schedules a single pass through executeBindings, and that pass
 * only resets the dirty flags.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewFilterConditionBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because this layout includes no other layouts for mapBindings to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is always the
     * root, so numbering starts at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_condition, 1);
    }

    // views
    private final RelativeLayout rootLayout;
    public final TextView tvCondition;

    /**
     * Set to -1 (all bits) so hasPendingBindings reports true from construction until the first
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public ViewFilterConditionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 2 is the root at slot 0 plus tv_condition at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root once mapping is done, so the tag string that bind
        // checks no longer sits on this view.
        this.rootLayout.setTag(null);
        // Throws ClassCastException if the view with id tv_condition is not a TextView.
        this.tvCondition = (TextView) bindings[1];
        setRootTag(root);
        // Leaves a rebind pending, so executeBindings runs once after construction.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Reads and zeroes the flags under the same lock as invalidateAll, so a concurrent
     * invalidation is not lost between the read and the reset; there is nothing to write into
     * views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    public static ViewFilterConditionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFilterConditionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewFilterConditionBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_filter_condition, root, attachToRoot, bindingComponent);
    }
    public static ViewFilterConditionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFilterConditionBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.view_filter_condition, null, false), bindingComponent);
    }
    public static ViewFilterConditionBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFilterConditionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or any other string fails equals, and the exception message shows the tag
        // that was found.
        if (!"layout/view_filter_condition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewFilterConditionBinding(bindingComponent, view);
    }
}
