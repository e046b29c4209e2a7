/*
 * Gives typed access to a filter item layout that holds a TextView and a CommentLabelView under a
 * LinearLayout root. The static id table assigns those two views slots 1 and 2. mapBindings fills
 * a three-slot array with the root in slot 0, and the constructor casts each slot into its field.
 * With no variables or observed fields, a rebind only clears a dirty flag. Instances come from
 * inflate or from bind, which requires this layout's tag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.hotel.comment.CommentLabelView;

public class ItemHotelListFilterBrandBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.brandCategory goes to slot 1 and R.id.brandLabelView to slot 2. Slot 0 is the root,
     * which gives the array size of 3 used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.brandCategory, 1);
        sViewsWithIds.put(R.id.brandLabelView, 2);
    }
    // views
    public final TextView brandCategory;
    public final CommentLabelView brandLabelView;
    private final LinearLayout rootLayout;

    public ItemHotelListFilterBrandBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.brandCategory = (TextView) bindings[1];
        // The layout must declare CommentLabelView, or a subclass of it, at this id, or the cast
        // throws.
        this.brandLabelView = (CommentLabelView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag is removed before setRootTag, so a repeat bind() on this root fails its
        // check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Holds the pending-rebind flags. The value stays -1 until the constructor's invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so false is returned for any id.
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
        // Nothing is observed, since the constructor passed 0 fields, so no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resets the flags under the lock. With no variables, there is nothing else to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHotelListFilterBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterBrandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemHotelListFilterBrandBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_hotel_list_filter_brand, root, attachToRoot, bindingComponent);
    }
    public static ItemHotelListFilterBrandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterBrandBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind so the tag is still verified.
        return bind(inflater.inflate(R.layout.item_hotel_list_filter_brand, null, false), bindingComponent);
    }
    public static ItemHotelListFilterBrandBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHotelListFilterBrandBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails here, and the message then ends in "null".
        if (!"layout/item_hotel_list_filter_brand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHotelListFilterBrandBinding(bindingComponent, view);
    }
}
