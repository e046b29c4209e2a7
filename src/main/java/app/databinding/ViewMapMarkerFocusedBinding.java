/*
 * Binds the focused map-marker layout and hands callers direct references to its station-name
 * text, a downward triangle image and a marker text view. All inflate overloads funnel through
 * DataBindingUtil or bind, and both paths reach the constructor. The constructor fills a 4-slot
 * array from the view tree and casts each slot into a field. The only mutable state is a dirty
 * flag: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, all
 * under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewMapMarkerFocusedBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. It is static and
     * filled once, so all instances share the same slot layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(R.id.tv_station_name, 1);
        sViewsWithIds.put(R.id.redTriangleDown, 2);
        sViewsWithIds.put(R.id.marker_text, 3);
    }

    public final ImageView redTriangleDown;
    public final TextView tvStationName;
    public final android.widget.TextView markerText;
    private final LinearLayout rootLayout;
    /**
     * Initial value -1 has all bits set, so the binding counts as pending until the first bindings
     * pass.
     */
    private long mDirtyFlags = -1;

    public ViewMapMarkerFocusedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The size of 4 is the root in slot 0 plus three ids. For example, the station name id
        // maps to 1 and is read back as bindings[1].
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root after mapping. Unlike the other fields, the root
        // layout stays private.
        this.rootLayout.setTag(null);
        this.redTriangleDown = (ImageView) bindings[2];
        this.tvStationName = (TextView) bindings[1];

        // Cast to the same TextView class as tvStationName, written with its full name.
        this.markerText = (android.widget.TextView) bindings[3];
        // Attaches this binding to the root view so the base class can look the binding up from
        // that view.
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Reduces the flag to a single bit under the lock, then requests a rebind outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit remains set.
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
     * Accepts no variable and returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    /**
     * Returns false, so no change notification ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Takes the flags and zeroes them while holding the lock, so a concurrent invalidateAll is
     * either cleared here or seen as a new pending pass.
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
     * Uses the default component and forwards to the four-argument overload.
     */
    public static ViewMapMarkerFocusedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The library inflates the layout, optionally attaching it to root, and returns its binding,
     * which is then cast to this class.
     */
    public static ViewMapMarkerFocusedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewMapMarkerFocusedBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_map_marker_focused, root, attachToRoot, bindingComponent);
    }
    public static ViewMapMarkerFocusedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, then checks the root tag in bind.
     */
    public static ViewMapMarkerFocusedBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_map_marker_focused, null, false), bindingComponent);
    }
    public static ViewMapMarkerFocusedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException unless the view's tag matches this layout's marker string exactly,
     * so a view from another layout is refused before any cast runs.
     */
    public static ViewMapMarkerFocusedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_map_marker_focused_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapMarkerFocusedBinding(bindingComponent, view);
    }
}
