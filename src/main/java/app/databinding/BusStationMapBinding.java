/*
 * Connects a view tree inflated from the station map layout to a ViewDataBinding. It exposes back
 * and locate ImageViews, a MapView and a nested binding for an included station info layout.
 * mapBindings fills slots 1 to 3 by id and puts the included layout's own binding in slot 4, which
 * setContainedBinding then ties to this one. invalidateAll, hasPendingBindings and executeBindings
 * each pass on to that child. The parent therefore counts as pending while either side is dirty,
 * and a rebind also runs the child's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;

/**
 * Binds R.layout.activity_bus_station_map. It declares no variables; each included layout gets its own child
 * binding.
 */
public class BusStationMapBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the binding count of 5, the same length later given to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits under the view at index 0, the root, and its binding goes to slot 4.
        sIncludes.setIncludes(0,
            new String[] {"view_map_station_info"},
            new int[] {4},
            new int[] {R.layout.view_map_station_info});
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.map_view, 2);
        sViewsWithIds.put(R.id.locate_button, 3);
    }
    // views
    public final ImageView backButton;
    public final ImageView locateButton;
    public final MapView mapView;
    public final ViewMapStationInfoBinding viewMapStationInfo;
    private final LinearLayout rootLayout;

    /**
     * Tracks only this binding; the child keeps its own dirty state.
     */
    private long mDirtyFlags = -1;

    public BusStationMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.mapView = (MapView) bindings[2];
        this.locateButton = (ImageView) bindings[3];
        // Slot 4 holds the child binding, not a View, which is why it is cast to
        // ViewMapStationInfoBinding.
        this.viewMapStationInfo = (ViewMapStationInfoBinding) bindings[4];
        // Makes this binding the child's container, so the child rebinds through this binding
        // rather than on its own.
        setContainedBinding(this.viewMapStationInfo);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidates the child too, so a full refresh also reaches the included layout.
        viewMapStationInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child still counts as pending even when this binding's own flag is clear.
        if (viewMapStationInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's own flag is cleared.
        executeBindingsOn(viewMapStationInfo);
    }

    public static BusStationMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusStationMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the activity layout id; attachToRoot
        // decides whether the view joins root.
        return (BusStationMapBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_bus_station_map, root, attachToRoot, bindingComponent);
    }
    public static BusStationMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusStationMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and sends the view to bind, which builds the child binding along
        // with this one.
        return bind(inflater.inflate(R.layout.activity_bus_station_map, null, false), bindingComponent);
    }
    public static BusStationMapBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static BusStationMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; an untagged or already bound root throws.
        if (!"layout/activity_bus_station_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusStationMapBinding(bindingComponent, view);
    }
}
