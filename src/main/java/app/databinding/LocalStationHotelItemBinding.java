/*
 * Exposes the one name TextView of a hotel row in the local station list, under a LinearLayout
 * root. The parent-aware inflate overloads defer to DataBindingUtil. The other factories inflate
 * detached or take an existing view, confirm its layout marker tag and call the constructor. The
 * constructor maps the root and one id into two slots and schedules a rebind that, with no
 * variables declared, only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 本地车站，酒店信息列表项对应的Binding
 */
public class LocalStationHotelItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The single id goes to slot 1, after the root at slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gartetec.R.id.nameText, 1);
    }

    // views
    public final android.widget.TextView nameText;
    private final android.widget.LinearLayout root;
    private long dirtyFlags = -1L;

    public LocalStationHotelItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and nameText. Mapping fills them before the casts below read them.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag checked by bind, now that the root is mapped.
        this.root.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Leaves the binding dirty until executeBindings runs.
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
        // No variable id is recognised, so every call returns false and nothing is stored.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag here is what makes hasPendingBindings return false after the first
            // pass.
            this.dirtyFlags = 0;
        }
    }

    public static LocalStationHotelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LocalStationHotelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                       DataBindingComponent bindingComponent) {
        // The parent and attachToRoot are passed straight through, and the result is cast to this
        // binding type.
        return ((LocalStationHotelItemBinding) (DataBindingUtil.<ViewDataBinding> inflate(inflater,
                com.gartetec.R.layout.layout_local_station_hotel_item, root, attachToRoot, bindingComponent)));
    }

    public static LocalStationHotelItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LocalStationHotelItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.gartetec.R.layout.layout_local_station_hotel_item, null, false), bindingComponent);
    }

    public static LocalStationHotelItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocalStationHotelItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The marker must match this layout exactly. A tag from another layout, or a null tag,
        // makes bind throw.
        if (!"layout/layout_local_station_hotel_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalStationHotelItemBinding(bindingComponent, view);
    }
}
