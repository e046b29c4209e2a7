/*
 * Binds the layout_city_bus_image_views layout, whose only view is the RecyclerView at its root.
 * With no child ids the id table is null, and mapBindings fills a one-slot array holding just the
 * root. The binding has no expressions, so executeBindings only clears the flag that invalidateAll
 * set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class LayoutCityBusImageViewsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because no child view needs an id lookup; the root still lands in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RecyclerView recyclerView;
    /**
     * Starts with every bit set, so the binding counts as pending until the flags are first
     * cleared.
     */
    private long mDirtyFlags = -1L;

    public LayoutCityBusImageViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The single slot is the root RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // The RecyclerView is the root, so clearing its tag removes the layout marker that bind
        // checks, and a later bind on the same view would throw.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and any nonzero value means pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or invalidateAll until executeBindings resets the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // no bound expressions; only the dirty flags are cleared
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags under the same lock as invalidateAll, so the two never interleave.
            mDirtyFlags = 0;
        }
    }

    public static LayoutCityBusImageViewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCityBusImageViewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, attaching it only when attachToRoot
        // is true.
        return android.databinding.DataBindingUtil.<LayoutCityBusImageViewsBinding>inflate(inflater, R.layout.layout_city_bus_image_views, root, attachToRoot, bindingComponent);
    }

    public static LayoutCityBusImageViewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCityBusImageViewsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.layout_city_bus_image_views, null, false), bindingComponent);
    }

    public static LayoutCityBusImageViewsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCityBusImageViewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or any other layout's tag, throws a RuntimeException that names the tag it
        // found.
        if (!"layout/layout_city_bus_image_views_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCityBusImageViewsBinding(bindingComponent, view);
    }
}
