/*
 * Wraps an inflated view whose root is a SwipeRefreshLayout and exposes that root together with a
 * StatefulLayout and a FreeRecyclerView found by id. The inflate overloads reach the constructor
 * either via DataBindingUtil.inflate or via bind, which first checks the root's layout tag. The
 * constructor fills a three-slot array, casts each slot, moves the root's tag over to this binding
 * and requests a rebind. mDirtyFlags is the single mutable field; invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, all under the instance lock.
 */
package app.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

/**
 * Binds R.layout.layout_standard_recycler_view. It declares no variables and only exposes view references.
 */
public class StandardRecyclerViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 2, so mapBindings is given a length of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stateful_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    public final FreeRecyclerView recyclerView;
    public final StatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starting at -1 sets every bit, so the binding counts as pending from the moment it is
     * created.
     */
    private long mDirtyFlags = -1;

    public StandardRecyclerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local fields are registered for observation, in line with onFieldChange returning
        // false for every change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.statefulLayout = (StatefulLayout) bindings[1];
        this.recyclerView = (FreeRecyclerView) bindings[2];
        // Slot 0 holds the root, so swipeRefreshLayout is the very view passed to the constructor;
        // the cast throws ClassCastException if the layout's root is another type.
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        // Removing the layout tag means bind rejects this view if it is called on it a second
        // time.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one flag bit is tracked, so it is assigned rather than OR-ed into earlier
            // values.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and 0x1 are nonzero and read as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never claims a change, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind; none of the three views is touched.
            mDirtyFlags = 0;
        }
    }

    public static StandardRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static StandardRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (StandardRecyclerViewBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_standard_recycler_view, root, attachToRoot, bindingComponent);
    }
    public static StandardRecyclerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static StandardRecyclerViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the XML root's layout params are ignored by LayoutInflater, and the
        // result still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_standard_recycler_view, null, false), bindingComponent);
    }
    public static StandardRecyclerViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static StandardRecyclerViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_standard_recycler_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StandardRecyclerViewBinding(bindingComponent, view);
    }
}
