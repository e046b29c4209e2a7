/*
 * Connects a view tree inflated from the order-write map dialog layout to a ViewDataBinding. It
 * exposes a back ImageView, a MapView and a station info block with name and address TextViews.
 * bind tests the root's layout tag, and the constructor lets mapBindings fill a six-slot array by
 * id. It casts each slot into a final field before clearing the tag and raising the dirty flag. No
 * view values are set here; executeBindings only clears the flag, leaving the map and texts to the
 * caller.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.gartetec.R;

/**
 * Binds R.layout.dialog_bus_order_write_map. It declares no variables and only exposes view references.
 */
public class BusOrderWriteMapBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 5, so mapBindings is given a length of 6.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 match the indexes the constructor casts; a renumbered id must be renumbered
        // there too.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.map_view, 2);
        sViewsWithIds.put(R.id.station_info_layout, 3);
        sViewsWithIds.put(R.id.station_name_text, 4);
        sViewsWithIds.put(R.id.station_address_text, 5);
    }
    // views
    public final ImageView backButton;
    public final MapView mapView;
    public final TextView stationAddressText;
    public final LinearLayout stationInfoLayout;
    public final TextView stationNameText;
    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set, so the binding reads as pending from creation.
     */
    private long mDirtyFlags = -1;

    public BusOrderWriteMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        // MapView is the AMap SDK view; if the layout used another class here, the cast would
        // throw ClassCastException.
        this.mapView = (MapView) bindings[2];
        this.stationInfoLayout = (LinearLayout) bindings[3];
        this.stationNameText = (TextView) bindings[4];
        this.stationAddressText = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind relied on, so a second bind on the same root fails.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released; it schedules executeBindings instead of running it
        // directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so each id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static BusOrderWriteMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderWriteMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id and attaches the view only
        // if attachToRoot is true.
        return (BusOrderWriteMapBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_bus_order_write_map, root, attachToRoot, bindingComponent);
    }
    public static BusOrderWriteMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderWriteMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_bus_order_write_map, null, false), bindingComponent);
    }
    public static BusOrderWriteMapBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static BusOrderWriteMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged for this dialog layout, or already bound, throws here.
        if (!"layout/dialog_bus_order_write_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderWriteMapBinding(bindingComponent, view);
    }
}
