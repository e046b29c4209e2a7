/*
 * Gives typed access to the four TextView entries of the city entries layout through a binding
 * with no variables. The static factories either inflate the layout or take an already inflated
 * view. The constructor then uses the id table built in the static block to pull each view out of
 * the tree by its slot. mDirtyFlags is the only mutable state: invalidateAll sets it and
 * executeBindings clears it, both under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.layout_city_entries. It declares no variables and only exposes view references.
 */
public class CityEntriesBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.airport_bus_entry, 1);
        sViewsWithIds.put(R.id.hot_scenery_entry, 2);
        sViewsWithIds.put(R.id.near_station_hotel_entry, 3);
        sViewsWithIds.put(R.id.shuttle_bus_entry, 4);
    }
    // views
    public final TextView airportBusEntry;
    public final TextView hotSceneryEntry;
    public final TextView nearStationHotelEntry;
    public final TextView shuttleBusEntry;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public CityEntriesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A length of 5 covers slot 0 plus the four id slots. The table and the casts below must
        // stay in step, or a view lands in the wrong field or the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.airportBusEntry = (TextView) bindings[1];
        this.hotSceneryEntry = (TextView) bindings[2];
        this.nearStationHotelEntry = (TextView) bindings[3];
        this.shuttleBusEntry = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag after mapping, leaving the root free of it.
        this.rootLayout.setTag(null);
        // Links the root view to this binding so DataBindingUtil can look the binding up from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used because there are no variables. Any nonzero value makes
            // hasPendingBindings return true.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, resetting the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }

    public static CityEntriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityEntriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if DataBindingUtil returns a binding of another class
        // for this layout id.
        return (CityEntriesBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_city_entries, root, attachToRoot, bindingComponent);
    }
    public static CityEntriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityEntriesBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent the root's layout params come only from the layout itself.
        return bind(inflater.inflate(R.layout.layout_city_entries, null, false), bindingComponent);
    }
    public static CityEntriesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static CityEntriesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null view fails earlier, with NullPointerException from getTag.
        if (!"layout/layout_city_entries_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityEntriesBinding(bindingComponent, view);
    }
}
