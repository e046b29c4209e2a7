/*
 * Binds a list item whose only view is its root TextView, exposed as text. There are no includes,
 * no views found by id and no variables. The class keeps only the dirty-flag bookkeeping the base
 * class needs to schedule a rebind and to report whether one is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class ItemMoreOrderBinding extends android.databinding.ViewDataBinding {

    /**
     * Both are null because the layout has no includes and no views reached by id; the only view
     * is the tagged root.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView text;

    /**
     * Starts with every bit set, so the object counts as dirty until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1;

    public ItemMoreOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local field observers, since nothing here is observed.
        super(bindingComponent, root, 0);
        // Returns a one-slot array whose slot 0 is the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.text = (TextView) bindings[0];
        // Removes the layout tag from the view once mapped; setRootTag then ties the view to this
        // binding.
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with the single full-rebind bit, then calls requestRebind().
     */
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj_, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock. There are no expressions to apply, so the only
     * effect is that hasPendingBindings() returns false afterwards.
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
     * Uses the default binding component and inflates through DataBindingUtil with the given
     * parent and attach choice.
     */
    public static ItemMoreOrderBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMoreOrderBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMoreOrderBinding)android.databinding.DataBindingUtil
        .inflate(inflater, R.layout.item_more_order, root, attachToRoot, bindingComponent);
}
    public static ItemMoreOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMoreOrderBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflate routed through bind(), which checks the layout tag.
        return bind(inflater.inflate(R.layout.item_more_order, null, false), bindingComponent);
    }
    public static ItemMoreOrderBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMoreOrderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag, null included, throws a RuntimeException that names the tag
        // found.
        if (!"layout/item_more_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMoreOrderBinding(bindingComponent, view);
    }
}
