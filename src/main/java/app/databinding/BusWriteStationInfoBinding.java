/*
 * Binds the views of the view_bus_order_write_station_info layout to typed public fields, although
 * the class name differs from the layout name; the tag check in bind() and both inflate calls use
 * the layout name. The constructor has mapBindings build a 13-slot array, casts each slot by the
 * index in sViewsWithIds and clears the root's layout tag. The binding is marked dirty on
 * construction and whenever invalidateAll runs, and executeBindings only resets that flag under
 * the same lock, since no variables are bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusWriteStationInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve ids with slots 1–12; slot 0 belongs to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startStationLayout, 1);
        sViewsWithIds.put(R.id.startStationText, 2);
        sViewsWithIds.put(R.id.stationMapView, 3);
        sViewsWithIds.put(R.id.endStationText, 4);
        sViewsWithIds.put(R.id.startCityText, 5);
        sViewsWithIds.put(R.id.endCityText, 6);
        sViewsWithIds.put(R.id.dateText, 7);
        sViewsWithIds.put(R.id.timeText, 8);
        sViewsWithIds.put(R.id.passingImage, 9);
        sViewsWithIds.put(R.id.mileage_text, 10);
        sViewsWithIds.put(R.id.busNoText, 11);
        sViewsWithIds.put(R.id.priceText, 12);
    }
    // views
    public final android.widget.TextView busNoText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView endCityText;
    public final android.widget.TextView endStationText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView mileageText;
    /**
     * Cast to ImageView, as is stationMapView; every other non-root view except startStationLayout
     * is a TextView.
     */
    public final android.widget.ImageView passingImage;
    public final android.widget.TextView priceText;
    public final android.widget.TextView startCityText;
    public final android.widget.LinearLayout startStationLayout;
    public final android.widget.TextView startStationText;
    public final android.widget.ImageView stationMapView;
    public final android.widget.TextView timeText;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusWriteStationInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots: root plus 12 ids. R.id.busNoText is entry 11, so bindings[11] is cast to
        // TextView as busNoText; R.id.stationMapView is entry 3 and must be an ImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.busNoText = (android.widget.TextView) bindings[11];
        this.dateText = (android.widget.TextView) bindings[7];
        this.endCityText = (android.widget.TextView) bindings[6];
        this.endStationText = (android.widget.TextView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag bind() looks for, so the same root cannot be bound again.
        this.rootLayout.setTag(null);
        this.mileageText = (android.widget.TextView) bindings[10];
        this.passingImage = (android.widget.ImageView) bindings[9];
        this.priceText = (android.widget.TextView) bindings[12];
        this.startCityText = (android.widget.TextView) bindings[5];
        this.startStationLayout = (android.widget.LinearLayout) bindings[1];
        this.startStationText = (android.widget.TextView) bindings[2];
        this.stationMapView = (android.widget.ImageView) bindings[3];
        this.timeText = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so every change notice is ignored with false.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks only this binding's flag, as sIncludes is null and there are no child
            // bindings.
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
            // Set inside the lock so it cannot interleave with executeBindings reading and
            // clearing the same field.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flag in one synchronized step; clearing it is all the rebind
            // does here.
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusWriteStationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusWriteStationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses the view_bus_order_write_station_info layout, which must match the tag checked in
        // bind().
        return (BusWriteStationInfoBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_order_write_station_info, root, attachToRoot, bindingComponent);
    }

    public static BusWriteStationInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusWriteStationInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, then passed to bind() with the chosen component.
        return bind(inflater.inflate(R.layout.view_bus_order_write_station_info, null, false), bindingComponent);
    }

    public static BusWriteStationInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusWriteStationInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/view_bus_order_write_station_info_0" passes; other views
        // throw RuntimeException.
        if (!"layout/view_bus_order_write_station_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusWriteStationInfoBinding(bindingComponent, view);
    }
}
