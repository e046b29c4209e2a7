/*
 * Wraps a layout whose root is a single TextView, exposed as secText. Without an id table,
 * mapBindings returns a one-slot array that holds only that root. There are no variables or
 * observed fields, so the rebind cycle consists of setting and clearing a dirty flag. Instances
 * come from the inflate overloads or from bind, which throws unless the view carries this layout's
 * tag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class ItemHotelListFilterSecBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because only the root is referenced. The size of 1 below is its slot.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView secText;

    public ItemHotelListFilterSecBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The layout's root element must be a TextView for this cast to succeed.
        this.secText = (TextView) bindings[0];
        // The layout tag is removed before setRootTag attaches the binding, so bind() on this view
        // cannot succeed a second time.
        this.secText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero while a rebind is pending. The constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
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
            // Reads and resets the flags under the lock, so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListFilterSecBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterSecBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true.
        return (ItemHotelListFilterSecBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_filter_sec, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListFilterSecBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterSecBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind verifies the tag.
        return bind(inflater.inflate(R.layout.item_hotel_list_filter_sec, null, false), bindingComponent);
    }
    public static ItemHotelListFilterSecBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterSecBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Null or wrong tags throw, with the tag found included in the message.
        if (!"layout/item_hotel_list_filter_sec_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListFilterSecBinding(bindingComponent, view);
    }
}
