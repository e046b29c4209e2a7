/*
 * Binds the view_container_layout layout, whose only tracked view is its root FrameLayout, exposed
 * as containerLayout. Every factory ends in the constructor. The constructor takes the root from
 * slot 0 of the mapBindings array, clears its binding tag, stores this binding on it with
 * setRootTag and requests a first rebind. That rebind only clears the dirty flag, so no data ever
 * reaches the view from this class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartetec.R;

public class ContainerLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * Both lookup tables are null because the layout has no includes and no id-tracked views
     * besides the root.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    public final FrameLayout containerLayout;

    public ContainerLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding observes no local fields.
        super(bindingComponent, root, 0);
        // The array size of 1 holds just the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind once containerLayout is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses; any nonzero value means a rebind is
            // still pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting under the lock makes hasPendingBindings return false once this runs.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ContainerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ContainerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ContainerLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_container_layout, root, attachToRoot, bindingComponent);
    }
    public static ContainerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ContainerLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attach set to false, the FrameLayout comes back detached and
        // without parent-derived layout params.
        return bind(inflater.inflate(R.layout.view_container_layout, null, false), bindingComponent);
    }
    public static ContainerLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ContainerLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check fails for a view not inflated from this layout and for an untagged view, since
        // the literal is compared first.
        if (!"layout/view_container_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContainerLayoutBinding(bindingComponent, view);
    }

}
