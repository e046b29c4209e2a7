/*
 * Gives typed access to the views of the bus station list screen. The static inflate and bind
 * helpers produce or accept a view tree whose root carries this layout's tag. The constructor
 * walks that tree once through mapBindings and casts each filled slot into a final field. No
 * binding variables exist, so the dirty flag only records that a rebind was asked for, and
 * executeBindings writes nothing to the views. A root can be bound only once, because the
 * constructor clears the tag that bind checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class CityBusStationListBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers start at 1 because slot 0 holds the root, which mapBindings finds by its
        // layout tag rather than by ID.
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.gartetec.ui.statefullayout.StatefulLayout statefulLayout;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    public CityBusStationListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the stateful layout root, 1 the swipe-refresh layout and 2 the
        // recycler view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.statefulLayout = (com.gartetec.ui.statefullayout.StatefulLayout) bindings[0];
        // Clearing the root's tag means a second bind on this same view fails the tag check and
        // throws.
        this.statefulLayout.setTag(null);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set, so pending bindings are reported from construction until the first
     * executeBindings pass.
     */
    private long dirtyFlags = -1;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag used, and hasPendingBindings reports true until the scheduled
            // executeBindings resets it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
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
            // Copies and resets the flags under the lock, so an invalidateAll that races with this
            // pass stays pending for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static CityBusStationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CityBusStationListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_city_bus_station_list, root, attachToRoot, bindingComponent);
    }
    public static CityBusStationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_city_bus_station_list, null, false), bindingComponent);
    }
    public static CityBusStationListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_city_bus_station_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityBusStationListBinding(bindingComponent, view);
    }
}
