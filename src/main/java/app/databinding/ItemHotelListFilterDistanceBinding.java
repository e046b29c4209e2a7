/*
 * Wraps a layout whose root view is itself a TextView, exposed as distanceText, so no child lookup
 * is needed. A null id table and a one-slot array make mapBindings return just that root. The
 * binding has no variables or observed fields, so a rebind only clears a dirty flag. Instances
 * come from the inflate overloads or from bind, which accepts only a view tagged for this layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class ItemHotelListFilterDistanceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because only the root is referenced. The root sits in slot 0 of the size-1 array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView distanceText;

    public ItemHotelListFilterDistanceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The cast requires the layout's root element to be a TextView; any other class throws
        // ClassCastException.
        this.distanceText = (TextView) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches the binding, so bind()
        // cannot be repeated on this view.
        this.distanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Nonzero means a rebind is pending. The -1 becomes 1 once the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is refused.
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
            // Takes and zeroes the flags under the same lock as invalidateAll, so no rebind
            // request is lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListFilterDistanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterDistanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotelListFilterDistanceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_filter_distance, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListFilterDistanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterDistanceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent, then validates through bind.
        return bind(inflater.inflate(R.layout.item_hotel_list_filter_distance, null, false), bindingComponent);
    }
    public static ItemHotelListFilterDistanceBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterDistanceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Null and mismatched tags both fail, and the tag found is quoted in the message.
        if (!"layout/item_hotel_list_filter_distance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListFilterDistanceBinding(bindingComponent, view);
    }
}
