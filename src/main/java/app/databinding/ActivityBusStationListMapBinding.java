/*
 * Binds the bus station map screen: a LinearLayout root holding a map view, back and locate
 * buttons, a pager with an arrow image on each side, and one included navigation layout held as
 * its own CityChannelBusNaviBinding. The constructor resolves every view once through mapBindings,
 * registers the include as a contained binding and marks itself dirty. Dirty state lives in
 * mDirtyFlags under the object's lock. invalidateAll, hasPendingBindings and executeBindings each
 * also act on the include, so parent and child rebind together. No variables are bound here.
 */
package app.databinding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.gartetec.R;

public class ActivityBusStationListMapBinding extends android.databinding.ViewDataBinding {

    /**
     * Size 9 matches the bindings array; the root at index 0 holds one include, the navi layout,
     * which lands in slot 1.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[] {"layout_citychannel_buslistmap_navi"},
                new int[] {1}, new int[] {R.layout.layout_citychannel_buslistmap_navi});
        // Views reached by id only, each mapped to its slot (2 through 8) in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_gd_map, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.locate_btn, 4);
        sViewsWithIds.put(R.id.viewPagerLayout, 5);
        sViewsWithIds.put(R.id.arrow_left, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.arrow_right, 8);
    }
    // views
    public final ImageView arrowLeft;
    public final ImageView arrowRight;
    public final ImageButton btnBack;
    public final MapView gdMapView;
    public final ViewPager viewPager;
    public final LinearLayout viewPagerLayout;
    public final ImageView locateBtn;
    public final CityChannelBusNaviBinding naviLayout;
    private final LinearLayout rootView;

    /**
     * Bit 0 is set when the include reports a change, and bit 1 is set by invalidateAll(). The starting value
     * -1 marks everything dirty.
     */
    private long mDirtyFlags = -1;

    public ActivityBusStationListMapBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local field observer slot, used for the include and seen as
        // localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Fills a 9-slot array: slot 0 is the root, slot 1 the include's binding, and slots 2 to 8
        // the views listed in the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.arrowLeft = (ImageView) bindings[6];
        this.arrowRight = (ImageView) bindings[8];
        this.btnBack = (ImageButton) bindings[3];
        this.locateBtn = (ImageView) bindings[4];
        this.naviLayout = (CityChannelBusNaviBinding) bindings[1];
        // Registering the include lets the base class route its change notifications to
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.naviLayout);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once it is mapped; setRootTag below then ties the root
        // view to this binding object.
        this.rootView.setTag(null);
        this.gdMapView = (MapView) bindings[2];
        this.viewPager = (ViewPager) bindings[7];
        this.viewPagerLayout = (LinearLayout) bindings[5];
        setRootTag(root);
        // Sets the flags to 2, invalidates the include as well and requests the first rebind.
        invalidateAll();
    }

    /**
     * Marks this object fully dirty and also calls invalidateAll() on the include, so both sides rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        naviLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (naviLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj_, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the include registered in the constructor; any other slot falls
                // through to false.
                return onIncludeChanged((CityChannelBusNaviBinding) _localFieldObj_, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0 and returns true; any other field id returns false and so causes
     * no rebind.
     */
    private boolean onIncludeChanged(CityChannelBusNaviBinding childBinding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed together under the lock, so a change arriving during the pass
        // sets fresh bits for the next one. No expressions bind here, so the captured value is not
        // used further.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings inside this pass, keeping the child in step with its
        // parent.
        executeBindingsOn(naviLayout);
    }
    /**
     * Inflates through DataBindingUtil with the given parent and attach choice, using the default
     * binding component.
     */
    public static ActivityBusStationListMapBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBusStationListMapBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBusStationListMapBinding)android.databinding.DataBindingUtil
        .inflate(inflater, R.layout.activity_bus_station_list_map, root, attachToRoot, bindingComponent);
}
    public static ActivityBusStationListMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBusStationListMapBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind(), which checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_bus_station_list_map, null, false), bindingComponent);
    }
    public static ActivityBusStationListMapBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBusStationListMapBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with a different or missing tag, null included, is rejected with a
        // RuntimeException before any mapping.
        if (!"layout/activity_bus_station_list_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBusStationListMapBinding(bindingComponent, view);
    }
}
