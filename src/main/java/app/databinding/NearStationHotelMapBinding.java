/*
 * Holds typed references to every id-bearing view of the station hotel map screen: a map view,
 * back and locate buttons, text views, a list area with a recycler, a station list row and a
 * further linear layout, all under a stateful root. The constructor fills a 14-slot array from the
 * inflated tree, casts each slot into a final field and schedules a first rebind. With no
 * variables or observed fields, the dirty flag is the only state: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, each under the instance lock. The
 * static inflate methods reach the constructor either through DataBindingUtil or through bind,
 * which first checks the root tag.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class NearStationHotelMapBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot order differs from field order: the map view is slot 1 while the root is slot 0, so
     * each cast below must use the slot number from this table, not the field's position in the
     * class.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_gd_map, 1);
        viewsWithIds.put(R.id.btn_back, 2);
        viewsWithIds.put(R.id.locate_btn, 3);
        viewsWithIds.put(R.id.viewPagerLayout, 4);
        viewsWithIds.put(R.id.gotoHotelText, 5);
        viewsWithIds.put(R.id.stationNameText, 6);
        viewsWithIds.put(R.id.listLayout, 7);
        viewsWithIds.put(R.id.listSpace, 8);
        viewsWithIds.put(R.id.freeRecyclerView, 9);
        viewsWithIds.put(R.id.stationListLayout, 10);
        viewsWithIds.put(R.id.stationListText, 11);
        viewsWithIds.put(R.id.navi_divider, 12);
        viewsWithIds.put(R.id.redPacketlayout, 13);
    }

    // views
    public final ImageButton btnBack;
    public final FreeRecyclerView freeRecyclerView;
    public final TextView gotoHotelText;
    public final RelativeLayout listLayout;
    public final View listSpace;
    public final ImageView locateBtn;
    public final View naviDivider;
    public final LinearLayout redPacketLayout;
    public final StatefulLayout rootLayout;
    public final LinearLayout stationListLayout;
    public final TextView stationListText;
    public final TextView stationNameText;
    public final MapView gdMapView;
    public final LinearLayout viewPagerLayout;

    public NearStationHotelMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the root plus the 13 ids above; view_gd_map lands in slot 1 and becomes
        // gdMapView.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewsWithIds);
        this.btnBack = (ImageButton) bindings[2];
        this.freeRecyclerView = (FreeRecyclerView) bindings[9];
        this.gotoHotelText = (TextView) bindings[5];
        this.listLayout = (RelativeLayout) bindings[7];
        // listSpace and naviDivider are typed as plain View, so whatever view class the layout
        // uses for them satisfies the cast.
        this.listSpace = (View) bindings[8];
        this.locateBtn = (ImageView) bindings[3];
        this.naviDivider = (View) bindings[12];
        this.redPacketLayout = (LinearLayout) bindings[13];
        this.rootLayout = (StatefulLayout) bindings[0];
        // Drops the root's layout tag after mapping, so a later bind on this same root fails its
        // tag check.
        this.rootLayout.setTag(null);
        this.stationListLayout = (LinearLayout) bindings[10];
        this.stationListText = (TextView) bindings[11];
        this.stationNameText = (TextView) bindings[6];
        this.gdMapView = (MapView) bindings[1];
        this.viewPagerLayout = (LinearLayout) bindings[4];
        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x1 replaces every other bit, including the all-ones starting value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Same lock as executeBindings, so the answer reflects either the state before a pass or
        // after it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are known here, so every call reports the variable as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags under the lock is the whole pass; no view is updated.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static NearStationHotelMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NearStationHotelMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses the library's inflation path so the right binding class is created; the cast throws
        // if another class comes back.
        return (NearStationHotelMapBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.gartetec.R.layout.activity_near_station_hotel_map, root, attachToRoot, bindingComponent);
    }
    public static NearStationHotelMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NearStationHotelMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_* attributes get no parent to apply them.
        return bind(inflater.inflate(com.gartetec.R.layout.activity_near_station_hotel_map, null, false), bindingComponent);
    }
    public static NearStationHotelMapBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NearStationHotelMapBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // This check must run before construction, because the constructor clears the tag it
        // reads.
        if (!"layout/activity_near_station_hotel_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NearStationHotelMapBinding(bindingComponent, view);
    }
}
