/*
 * Binds the orders-container layout: a title text, a tab layout and a view pager inside a linear
 * root layout. sViewsWithIds assigns the three views to slots 1 to 3 of a four-slot array that
 * mapBindings fills, with the root at slot 0, and the constructor casts each slot to its field.
 * Unlike the other bindings shown, the root field is public. No variables or observed fields
 * exist, so a binding pass only clears the pending flag. Instances come from the inflate and bind
 * factories after a layout-tag check.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class FragmentOrdersContainerBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDES = null;

    /**
     * The title text takes slot 1, the tab layout slot 2 and the view pager slot 3.
     */
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout rootLayout;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final ViewPager viewPager;

    /**
     * Pending bit 0x1 guarded by synchronized(this); -1 until the constructor resets it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public FragmentOrdersContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three mapped views; a slot outside 0 to 3 would not fit the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so this view cannot be bound a second time through bind.
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        // Starts the binding out as pending so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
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
        // No variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed local fields, so nothing triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the flag under the lock; no view is written.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentOrdersContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrdersContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrdersContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_orders_container, root, attachToRoot, bindingComponent);
    }

    public static FragmentOrdersContainerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so parent layout params are not applied.
        return bind(inflater.inflate(R.layout.fragment_orders_container, null, false), bindingComponent);
    }

    public static FragmentOrdersContainerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOrdersContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's _0 tag, null included, throws.
        if (!"layout/fragment_orders_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrdersContainerBinding(bindingComponent, view);
    }
}
