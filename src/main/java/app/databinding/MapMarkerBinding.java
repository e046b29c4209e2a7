/*
 * Holds typed references to the two child views of the view_map_marker layout, a text view and an
 * image view, found once by mapBindings beside the private root LinearLayout. sViewIds puts
 * tv_station_name in slot 1 and redTriangleDown in slot 2, and the root takes slot 0. The layout
 * declares no variables or observed fields, so the rebind methods only manage a pending flag, and
 * bind checks the root tag before construction.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class MapMarkerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2 plus the root at 0 give the array length of 3.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.tv_station_name, 1);
        sViewIds.put(R.id.redTriangleDown, 2);
    }

    // views
    public final ImageView redTriangleDown;
    public final TextView stationNameText;
    private final LinearLayout rootLayout;
    /**
     * Every bit set at creation so a rebind counts as pending; invalidateAll sets 0x1 and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public MapMarkerBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root after mapping.
        this.rootLayout.setTag(null);
        this.redTriangleDown = (ImageView) bindings[2];
        // Slot 1 holds the view with id tv_station_name; the cast fails if the layout's view there
        // is not a TextView.
        this.stationNameText = (TextView) bindings[1];
        // Records this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Shares the monitor with executeBindings so set and clear never overlap.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules the pass; the flag remains set until it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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

    public static MapMarkerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MapMarkerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MapMarkerBinding)DataBindingUtil.inflate(inflater, R.layout.view_map_marker, root, attachToRoot, bindingComponent);
    }
    public static MapMarkerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MapMarkerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so parent layout params are not applied; bind checks the tag.
        return bind(inflater.inflate(R.layout.view_map_marker, null, false), bindingComponent);
    }
    public static MapMarkerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A root without this layout's marker tag, including a null tag, throws a RuntimeException
     * that quotes the tag found.
     */
    public static MapMarkerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_map_marker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapMarkerBinding(bindingComponent, view);
    }
}
