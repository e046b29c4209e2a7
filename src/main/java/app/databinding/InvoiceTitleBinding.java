/*
 * Maps the activity_invoice_title layout's views into typed public fields, so callers reach the
 * add row, the stateful container, the swipe refresh layout and the list without searching the
 * view tree. Every static inflate and bind entry point ends in the constructor, which resolves all
 * views in one pass through mapBindings and then marks the binding dirty. The layout declares no
 * variables and no observed fields, so the dirty flag only records whether the first bind is still
 * pending, and executeBindings just clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class InvoiceTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each listed view ID maps to its slot in the bindings array. Slot 0 is kept for the root,
        // so the IDs take slots 1 to 5, and the array size passed to mapBindings is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_layout, 1);
        sViewsWithIds.put(R.id.add_text, 2);
        sViewsWithIds.put(R.id.stateful_layout, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    public final android.widget.LinearLayout addLayout;
    public final android.widget.TextView addText;
    public final com.gartetec.ui.freerecyclerview.FreeRecyclerView recyclerView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    private final android.widget.LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public InvoiceTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk of the tree under root fills all six slots: the root goes in 0 and each listed
        // ID goes in its mapped slot. sIncludes is null because this layout includes no other
        // layouts.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addLayout = (android.widget.LinearLayout) bindings[1];
        this.addText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind() checked, leaving the root's plain tag free for
        // callers. setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.gartetec.ui.freerecyclerview.FreeRecyclerView) bindings[5];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[3];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the same lock that executeBindings uses to read and reset
            // it, so a rebind request made on another thread is not lost.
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
        {
            // No variables exist for this layout, so every variable id is refused with false.
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observed fields, so no local field id ever reaches here
        // and the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags under the lock. With no expressions to evaluate, there is
            // nothing else to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static InvoiceTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The root is attached to the parent only when attachToRoot is true. The parent, if given,
        // still supplies layout params for the inflated root.
        return DataBindingUtil.<InvoiceTitleBinding>inflate(inflater, R.layout.activity_invoice_title, root, attachToRoot, bindingComponent);
    }

    public static InvoiceTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent-based layout params. The result then
        // goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_invoice_title, null, false), bindingComponent);
    }

    public static InvoiceTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static InvoiceTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal tolerates a null tag. Any view other than this layout's
        // root fails and reports its actual tag, for example "view tag isn't correct on
        // view:null".
        if (!"layout/activity_invoice_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvoiceTitleBinding(bindingComponent, view);
    }
}
