/*
 * Binds the view_bus_station_view_pager layout's root RelativeLayout and three id-bearing views
 * into typed fields. The constructor gets a four-slot array from mapBindings, casts each slot by
 * its index in sViewsWithIds, clears the root's tag and marks the binding dirty. Every factory
 * method leads to that constructor, either through DataBindingUtil.inflate or through bind() with
 * its tag check. The only state is a lock-guarded dirty flag, cleared by executeBindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusStationViewPagerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids in slots 1–3; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.pape_number_text, 2);
        sViewsWithIds.put(R.id.iv_default, 3);
    }
    // views
    public final android.widget.ImageView ivDefault;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView papeNumberText;
    /**
     * Cast to ViewPager from the Android support library, so the layout must use that class (or a
     * subclass) for R.id.viewPager.
     */
    public final android.support.v4.view.ViewPager viewPager;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusStationViewPagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root plus three ids. R.id.pape_number_text is entry 2, so bindings[2]
        // becomes papeNumberText; the root is a RelativeLayout here, not a LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivDefault = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag, so bind() on this root afterwards fails its check.
        this.rootLayout.setTag(null);
        this.papeNumberText = (android.widget.TextView) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // No variables exist here, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observables are tracked, so no field change ever leads to a rebind.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    // dirtyMarker
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending; requestRebind follows after the lock is
            // released.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flag under the lock used by invalidateAll, keeping the two
            // updates from overlapping.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusStationViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusStationViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusStationViewPagerBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_station_view_pager, root, attachToRoot, bindingComponent);
    }

    public static BusStationViewPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusStationViewPagerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the root to bind() for the tag check.
        return bind(inflater.inflate(R.layout.view_bus_station_view_pager, null, false), bindingComponent);
    }

    public static BusStationViewPagerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusStationViewPagerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any root not tagged for this layout, showing the tag it
        // found.
        if (!"layout/view_bus_station_view_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusStationViewPagerBinding(bindingComponent, view);
    }
}
