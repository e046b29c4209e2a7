/*
 * Gives typed access to a bus-station panel: two TextViews and a BusStationImagesView, laid out
 * under a LinearLayout root. The inflate overloads and bind produce instances. bind accepts only
 * views tagged for this layout before the constructor fills the fields from one mapBindings array.
 * The remaining overrides only cycle a dirty flag held under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.citychannel.bus.BusStationImagesView;

/**
 * Binds R.layout.view_city_bus_station. It declares no variables and only exposes view references.
 */
public class CityBusStationBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 3, so mapBindings is given a length of 4.
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order here: tv_desc_number 1, tv_more 2, images_view 3, matching the
        // indexes the constructor reads.
        sViewsWithIds.put(R.id.tv_desc_number, 1);
        sViewsWithIds.put(R.id.tv_more, 2);
        sViewsWithIds.put(R.id.images_view, 3);
    }
    // views
    public final BusStationImagesView imagesView;
    public final TextView tvDescNumber;
    public final TextView tvMore;
    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit; afterwards only 0x1, written by invalidateAll, and 0, written by
     * executeBindings, are stored.
     */
    private long mDirtyFlags = -1;

    public CityBusStationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A view missing from the inflated layout leaves its slot null, and its public field is
        // then null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvDescNumber = (TextView) bindings[1];
        this.tvMore = (TextView) bindings[2];
        // Throws ClassCastException if the images_view id belongs to a view of another type.
        this.imagesView = (BusStationImagesView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the rebind request follows the fully assigned fields.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * False for every id, so callers setting variables on this binding get a not-handled result.
     */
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
    }

    public static CityBusStationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id; the cast relies on
        // view_city_bus_station mapping to this class.
        return (CityBusStationBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_city_bus_station, root, attachToRoot, bindingComponent);
    }
    public static CityBusStationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CityBusStationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_city_bus_station, null, false), bindingComponent);
    }
    public static CityBusStationBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static CityBusStationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Checks the plain tag only; a view already bound once has had that tag cleared and fails.
        if (!"layout/view_city_bus_station_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityBusStationBinding(bindingComponent, view);
    }
}
