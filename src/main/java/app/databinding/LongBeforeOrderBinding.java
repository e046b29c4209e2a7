/*
 * Binds the activity_long_before_order layout: a swipe refresh layout wrapping a list, under the
 * StatefulLayout root. The inflate and bind entry points all construct the binding, which resolves
 * the three views once through mapBindings, clears the root's marker tag and requests a first
 * bind. There are no variables or observed fields, so the dirty flag only says whether that first
 * bind is still pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

/**
 * Binding for activity_long_before_order. The StatefulLayout root is public as statefulLayout, with
 * the refresh layout and list under it.
 */
public class LongBeforeOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, which has no ID entry here. The refresh layout and the list take
        // slots 1 and 2, for an array size of 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    // views
    public final com.gartetec.ui.freerecyclerview.FreeRecyclerView recyclerView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public LongBeforeOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The walk places the root in slot 0 and the two ID-mapped views in slots 1 and 2. No
        // included layouts are involved.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (com.gartetec.ui.freerecyclerview.FreeRecyclerView) bindings[2];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[0];
        // Clears the marker tag that bind() checked on this same root view, before setRootTag
        // links the binding to it.
        this.statefulLayout.setTag(null);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for the single full bind this layout can need.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, reports a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        {
            // This layout declares no variables, so every id returns false.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed zero observed fields, so no case can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset under the lock that invalidateAll also takes. Nothing else is
            // applied.
            mDirtyFlags = 0;
        }
    }

    public static LongBeforeOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LongBeforeOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and the view is attached only when attachToRoot is
        // true.
        return DataBindingUtil.<LongBeforeOrderBinding>inflate(inflater, R.layout.activity_long_before_order, root, attachToRoot, bindingComponent);
    }

    public static LongBeforeOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LongBeforeOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_long_before_order, null, false), bindingComponent);
    }

    public static LongBeforeOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LongBeforeOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, or a null tag, throws with the
        // tag it found in the message.
        if (!"layout/activity_long_before_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LongBeforeOrderBinding(bindingComponent, view);
    }
}
