/*
 * Wraps the hotel map screen's layout so callers get its root RelativeLayout and its MapView as
 * typed fields instead of looking them up by id. A binding is made by one of the inflate overloads
 * or by bind on an existing view; both paths check the root's layout tag and then run the
 * constructor. The constructor collects the views through mapBindings and marks everything dirty.
 * The only mutable state is the dirty-flag word, guarded by a lock on the instance, set by
 * invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;

public class HotelMapBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the map
     * view's id lands in slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_gd_map, 1);
    }
    // views
    private final RelativeLayout rootLayout;
    public final MapView mapView;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public HotelMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 is the root slot plus one id slot, matching the indices read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root, so a later direct bind call on the same view fails
        // the tag check instead of wrapping the view a second time.
        this.rootLayout.setTag(null);
        this.mapView = (MapView) bindings[1];
        // Attaches this binding to the root view, which is where DataBindingUtil looks for an
        // existing binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit under the lock, and requestRebind then schedules executeBindings
            // to clear it.
            mDirtyFlags = 0x1L;
        }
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
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static HotelMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HotelMapBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.activity_hotel_map, root, attachToRoot, bindingComponent);
    }
    public static HotelMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_hotel_map, null, false), bindingComponent);
    }
    public static HotelMapBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HotelMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match exactly; a null tag or a tag from another layout throws, and the
        // message shows the tag found, with null printed as "null".
        if (!"layout/activity_hotel_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotelMapBinding(bindingComponent, view);
    }
}
