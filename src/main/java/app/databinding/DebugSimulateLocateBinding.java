/*
 * Gives the simulate-locate debug screen typed access to its map view, a locate layout and the
 * text showing the current coordinates. All of these sit inside a private frame layout root. Views
 * are located once, when the constructor runs mapBindings over the tree handed to bind, and are
 * stored in final fields. No variables or observables are declared, so the rebind cycle only flips
 * one dirty bit and changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.gartetec.R;

public class DebugSimulateLocateBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.locateLayout, 2);
        // currentLatLngText sits at slot 3, after the map view at 1 and the locate layout at 2.
        sViewsWithIds.put(R.id.currentLatLngText, 3);
    }
    // views
    public final TextView currentLatLngText;
    public final LinearLayout locateLayout;
    public final MapView mapView;

    public DebugSimulateLocateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array size of 4 covers the frame layout root at index 0 plus the three views with
        // IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.currentLatLngText = (TextView) bindings[3];
        this.locateLayout = (LinearLayout) bindings[2];
        this.mapView = (MapView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the root tag after mapping stops a second binding from being created for this
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1;
    /**
     * Kept private, so callers reach the root through getRoot on the base class.
     */
    private final FrameLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, and because bit 0 is set first, hasPendingBindings answers
        // true until that pass.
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
        // No field IDs are observed, so false is returned for any change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static DebugSimulateLocateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugSimulateLocateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DebugSimulateLocateBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_debug_simulate_locate, root, attachToRoot, bindingComponent);
    }
    public static DebugSimulateLocateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugSimulateLocateBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, the root has no layout params yet, and bind then validates
        // its tag.
        return bind(inflater.inflate(R.layout.activity_debug_simulate_locate, null, false), bindingComponent);
    }
    public static DebugSimulateLocateBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugSimulateLocateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view of another layout, and the message includes the
        // offending tag, which may be null.
        if (!"layout/activity_debug_simulate_locate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugSimulateLocateBinding(bindingComponent, view);
    }
}
