/*
 * Wraps the inflated layout_city_weather_locating_failed view tree and hands out its two Buttons,
 * keeping the root LinearLayout private. Every factory method ends in bind or
 * DataBindingUtil.inflate. The constructor fills the fields from the array mapBindings returns,
 * and invalidateAll then schedules a rebind. The only mutable state is mDirtyFlags, guarded by the
 * instance lock; executeBindings just clears it because nothing is copied into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetec.R;

/**
 * Binds R.layout.layout_city_weather_locating_failed. It declares no variables and only exposes view references.
 */
public class CityWeatherLocatingFailedBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: the root takes 0, locate_button 1
        // and refresh_button 2, hence the length 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.locate_button, 1);
        sViewsWithIds.put(R.id.refresh_button, 2);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending before the constructor's
     * invalidateAll sets it to 1. executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1;
    public final android.widget.Button locateButton;
    public final android.widget.Button refreshButton;

    public CityWeatherLocatingFailedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout string tag that bind checked, so a later bind on this same view fails
        // with RuntimeException.
        this.rootLayout.setTag(null);
        this.locateButton = (android.widget.Button) bindings[1];
        this.refreshButton = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Right after construction the flag is 1, which gives true; after executeBindings it
            // is 0, which gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known to this layout, so every id is refused with false.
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
    }

    public static CityWeatherLocatingFailedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityWeatherLocatingFailedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CityWeatherLocatingFailedBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_city_weather_locating_failed, root, attachToRoot, bindingComponent);
    }
    public static CityWeatherLocatingFailedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityWeatherLocatingFailedBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so no container supplies layout parameters
        // for the root; the result then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_city_weather_locating_failed, null, false), bindingComponent);
    }
    public static CityWeatherLocatingFailedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static CityWeatherLocatingFailedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_city_weather_locating_failed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityWeatherLocatingFailedBinding(bindingComponent, view);
    }
}
