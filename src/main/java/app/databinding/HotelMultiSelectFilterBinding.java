/*
 * Binds the view tree of R.layout.view_hotel_multi_select_filter, whose root is itself the
 * RecyclerView exposed as a public field. With no id table, mapBindings fills a single slot
 * holding the root, and the constructor clears the root tag, stores the binding on the root and
 * marks it dirty. Rebinds only clear dirtyFlags, because the layout has no variables or observed
 * fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class HotelMultiSelectFilterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Null because no child view is looked up by id; only the root is mapped.
     */
    private static final SparseIntArray sViewsWithIds =
            null;
    // views
    public final RecyclerView recyclerView;

    private long dirtyFlags = -1;

    public HotelMultiSelectFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is enough since the root is the only view kept.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Here the public field is the root, so clearing its tag clears the layout tag checked by
        // bind.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means a rebind is pending.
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
        // Every variable id is refused because none is declared.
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
            dirtyFlags = this.dirtyFlags;
            // Clears the flag so hasPendingBindings turns false after this pass.
            this.dirtyFlags = 0;
        }
    }

    public static HotelMultiSelectFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HotelMultiSelectFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Relies on the library resolving this layout id to this binding class.
        return (HotelMultiSelectFilterBinding)DataBindingUtil.inflate(inflater, R.layout.view_hotel_multi_select_filter, root, attachToRoot, bindingComponent);
    }
    public static HotelMultiSelectFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static HotelMultiSelectFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_hotel_multi_select_filter, null, false), bindingComponent);
    }
    public static HotelMultiSelectFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HotelMultiSelectFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from this layout, showing the tag that was found.
        if (!"layout/view_hotel_multi_select_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelMultiSelectFilterBinding(bindingComponent, view);
    }
}
