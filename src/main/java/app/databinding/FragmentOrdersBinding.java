/*
 * Exposes the orders-list layout: a stateful layout root holding a swipe-refresh layout that wraps
 * a recycler view. mapBindings fills a three-slot array, with slot 0 the root and slots 1 and 2
 * taken from sViewsWithIds, and the constructor casts each slot to its field. There are no
 * variables or observed fields, so a binding pass just clears the pending flag. The inflate and
 * bind factories create instances after checking the root's layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class FragmentOrdersBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;

    /**
     * The swipe-refresh layout goes to slot 1 and the recycler view to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    public final FreeRecyclerView recyclerView;

    public final StatefulLayout statefulLayout;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Pending bit 0x1 under synchronized(this); -1 until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentOrdersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds);
        this.recyclerView = (FreeRecyclerView) bindings[2];
        // Slot 0 is the root, so this field is the same view passed to the constructor.
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Removing the layout tag means a later bind on this view fails its tag check.
        this.statefulLayout.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requests a pass; hasPendingBindings stays true until executeBindings clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is acted on.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is all the pass does, since nothing in the layout is bound to
            // data.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentOrdersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrdersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrdersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_orders, root, attachToRoot, bindingComponent);
    }

    public static FragmentOrdersBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent before binding.
        return bind(inflater.inflate(R.layout.fragment_orders, null, false), bindingComponent);
    }

    public static FragmentOrdersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrdersBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's _0 tag is accepted; anything else throws.
        if (!"layout/fragment_orders_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrdersBinding(bindingComponent, view);
    }
}
