/*
 * Wraps an inflated map-detail screen and exposes its back button and map view as final fields,
 * each looked up once when the binding is built. Every static inflate and bind entry point ends in
 * the constructor. The constructor walks the view tree with the id-to-slot table and then marks
 * the binding dirty. No variables or observable fields are bound, so the dirty flag only records
 * whether a rebind pass is still pending, and executeBindings just resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;

public class ActivityCityBusStationDetailMapBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Shared by every instance and filled once in the static block before any constructor runs.
     * Each slot number here must match the index that the constructor casts, or the wrong view
     * lands in a field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.view_gd_map, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
    }

    public final ImageButton btnBack;
    private final RelativeLayout rootLayout;

    public final MapView viewGdMap;
    /**
     * Starts with every bit set (-1), so hasPendingBindings would report true even before the
     * constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    public ActivityCityBusStationDetailMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The length of 3 is the root plus the two mapped ids. Slot 0 holds the root and slots 1
        // and 2 follow the table, so the map view is bindings[1] and the back button is
        // bindings[2]. A cast fails at construction if the layout holds a different view class
        // under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnBack = (ImageButton) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once the view tree has been mapped.
        this.rootLayout.setTag(null);
        this.viewGdMap = (MapView) bindings[1];

        // Records this binding on the root view so the base class can find the binding from the
        // view later.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the instance lock, then requests a rebind outside the lock. The
     * same lock guards the flag in hasPendingBindings and executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or from any invalidateAll, until executeBindings zeroes the
     * flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Rejects every variable id by returning false, because this binding declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * No observable is ever registered, so no field change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Copies the flags to a local and zeroes the field in a single locked step. An invalidateAll
     * that arrives after the lock sets the field again and asks for another pass.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Delegates with the library's default binding component.
     */
    public static ActivityCityBusStationDetailMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which creates the binding for this layout resource with
     * the given component. The cast assumes that resource maps to this class.
     */
    public static ActivityCityBusStationDetailMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityCityBusStationDetailMapBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_city_bus_station_detail_map, root, attachToRoot, bindingComponent);
    }
    public static ActivityCityBusStationDetailMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then validates the result through bind.
     */
    public static ActivityCityBusStationDetailMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_city_bus_station_detail_map, null, false), bindingComponent);
    }
    public static ActivityCityBusStationDetailMapBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals this layout's marker string. Any other view, such as
     * one inflated from a different layout, raises a RuntimeException that reports the tag it
     * found.
     */
    public static ActivityCityBusStationDetailMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_city_bus_station_detail_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCityBusStationDetailMapBinding(bindingComponent, view);
    }
}
