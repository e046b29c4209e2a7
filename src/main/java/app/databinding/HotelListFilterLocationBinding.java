/*
 * Wraps a view tree inflated from R.layout.view_hotel_list_filter_location in a binding object
 * whose final fields give typed access to the root StatefulLayout and two children found by id.
 * Each inflate overload ends in the constructor, either through DataBindingUtil.inflate or through
 * bind, which checks the root tag first. The constructor maps the views, registers itself on the
 * root, then calls invalidateAll, so dirtyFlags stays nonzero until the data binding library runs
 * executeBindings. The layout declares no variables and no observed fields, so a rebind only
 * clears the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class HotelListFilterLocationBinding extends ViewDataBinding {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();

    static {
        // Each id maps to a slot in the array mapBindings returns; slot 0 holds the root, so these
        // ids take slots 1 and 2 and the array size passed in the constructor is 3.
        sViewsWithIds.put(R.id.location_layout, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    // views
    public final LinearLayout locationLayout;
    public final StatefulLayout statefulLayout;

    public final android.widget.LinearLayout container;
    /**
     * Starts at -1 with every bit set, but the constructor's call to invalidateAll narrows it to 1
     * before the constructor returns.
     */
    private long dirtyFlags = -1;

    public HotelListFilterLocationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.locationLayout = (LinearLayout) bindings[1];
        this.statefulLayout = (StatefulLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has read it.
        this.statefulLayout.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[2];
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one bit is used, since no variable or field feeds this layout.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resets the flags to zero under the same lock hasPendingBindings uses, so it turns
            // false; no view is touched because nothing is bound.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HotelListFilterLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListFilterLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HotelListFilterLocationBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_list_filter_location, root, attachToRoot, bindingComponent);
    }
    public static HotelListFilterLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListFilterLocationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_hotel_list_filter_location, null, false), bindingComponent);
    }
    public static HotelListFilterLocationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelListFilterLocationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from this layout carries the tag checked here; a view from another
        // layout fails, and a view with no tag fails with "null" in the message.
        if (!"layout/view_hotel_list_filter_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelListFilterLocationBinding(bindingComponent, view);
    }
}
