/*
 * Binds the activity_local_scenery_list layout, whose root is a StatefulLayout that holds a list
 * and a "more" text view. The root is exposed publicly as rootLayout beside the other two views.
 * The static entry points all reach the constructor, which maps the three views in one mapBindings
 * pass and marks a first bind as pending. There are no variables or observed fields, so the only
 * state is the dirty flag, which executeBindings clears.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class LocalSceneryListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and the two ID-bearing views take slots 1 and 2, which gives the
        // array size of 3 used in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.moreText, 2);
    }

    // views
    public final android.widget.TextView moreText;
    public final com.gartetec.ui.freerecyclerview.FreeRecyclerView recyclerView;
    /**
     * Unlike the other layouts with a private root, this root view is public, so callers can drive
     * the StatefulLayout directly.
     */
    public final com.gartetec.ui.statefullayout.StatefulLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public LocalSceneryListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slot 0 with the root and slots 1 and 2 with the list and the text view. There are
        // no included layouts.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.moreText = (android.widget.TextView) bindings[2];
        this.recyclerView = (com.gartetec.ui.freerecyclerview.FreeRecyclerView) bindings[1];
        this.rootLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[0];
        // Clears the marker tag that bind() compared against, before setRootTag links this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because the only work pending is the first, full bind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        {
            // No variables belong to this layout, so every id is refused with false.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The lock pairs the reset with invalidateAll's write. With no expressions bound,
            // clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    public static LocalSceneryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LocalSceneryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and the view is added to it only when attachToRoot is
        // true.
        return DataBindingUtil.<LocalSceneryListBinding>inflate(inflater, R.layout.activity_local_scenery_list, root, attachToRoot, bindingComponent);
    }

    public static LocalSceneryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LocalSceneryListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the root is inflated detached and then checked in bind.
        return bind(inflater.inflate(R.layout.activity_local_scenery_list, null, false), bindingComponent);
    }

    public static LocalSceneryListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocalSceneryListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes. A null or different tag throws, and the message
        // includes the tag found.
        if (!"layout/activity_local_scenery_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalSceneryListBinding(bindingComponent, view);
    }
}
