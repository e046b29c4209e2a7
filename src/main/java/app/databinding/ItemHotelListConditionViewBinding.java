/*
 * Wraps a layout whose only referenced view is its root FrameLayout, which is exposed publicly as
 * rootLayout. With no id table, mapBindings fills a single-slot array that holds just the root.
 * The binding has no variables or observed fields, so its rebind cycle only sets and clears a
 * dirty flag. Instances come from the inflate overloads or from bind on a view tagged for this
 * layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartetec.R;

public class ItemHotelListConditionViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is referenced. The array size of 1 passed below covers only the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;

    public ItemHotelListConditionViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout tag is cleared before setRootTag attaches the binding, so calling bind() on
        // this view a second time throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero while a rebind is pending. The constructor's invalidateAll replaces this -1 with 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id gets false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets under the lock, so a concurrent invalidateAll is either consumed
            // now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListConditionViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListConditionViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotelListConditionViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_condition_view, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListConditionViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListConditionViewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind validates the tag.
        return bind(inflater.inflate(R.layout.item_hotel_list_condition_view, null, false), bindingComponent);
    }
    public static ItemHotelListConditionViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListConditionViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a null or foreign tag, quoting the tag that was found.
        if (!"layout/item_hotel_list_condition_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListConditionViewBinding(bindingComponent, view);
    }
}
