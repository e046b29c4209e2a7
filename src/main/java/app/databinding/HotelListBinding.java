/*
 * Wraps the hotel list item layout, whose root is itself a HotelListItemView, in a binding that
 * exposes that root as a field. With no child ids to map, the constructor asks the library for
 * just the root view. The binding declares no variables, so invalidateAll and executeBindings only
 * raise and clear a dirty flag and do not change the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.hotel.list.HotelListItemView;

/**
 * ListItem
 */
public class HotelListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child has an id to bind; mapBindings then fills only the root slot.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final HotelListItemView hotelListItem;
    /**
     * -1 sets every bit; it becomes 1 after the constructor's invalidateAll and 0 after a rebind.
     */
    private long mDirtyFlags = -1;

    public HotelListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root, which is why hotelListItem reads os[0].
        final Object[] os = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.hotelListItem = (HotelListItemView) os[0];
        // Clears the layout marker tag that bind checked, freeing the item view's tag.
        this.hotelListItem.setTag(null);
        // Stores the binding on the root so the library can return it for this view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the dirty bit under the lock before scheduling the rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed objects, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resets the flag atomically with respect to invalidateAll; the item view is left as
            // is.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HotelListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the supplied parent through DataBindingUtil.
        return android.databinding.DataBindingUtil.<HotelListBinding>inflate(inflater, R.layout.view_hotel_list, root, attachToRoot, bindingComponent);
    }

    public static HotelListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and sends the result through bind.
        return bind(inflater.inflate(R.layout.view_hotel_list, null, false), bindingComponent);
    }

    public static HotelListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HotelListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not the view_hotel_list root marker, including a null tag.
        if (!"layout/view_hotel_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListBinding(bindingComponent, view);
    }
}
