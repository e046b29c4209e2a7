/*
 * Binds the station-info block of a bus order detail to typed fields. The block holds departure
 * and arrival stations and cities, date, time, mileage, bus number, remark and two images. The
 * constructor maps thirteen slots in one pass, casts each one, clears the root's layout tag and
 * requests a rebind. The static inflate and bind methods are the entry points, and bind verifies
 * the tag. Only the dirty flags, locked on the instance, change afterwards.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class BusOrderDetailStationInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets a fixed slot from 1 to 12, matched one for one by a cast in the
        // constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.startStationLayout, 1);
        sViewsWithIds.put(R.id.startStationText, 2);
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(R.id.endStationText, 4);
        sViewsWithIds.put(R.id.startCityText, 5);
        sViewsWithIds.put(R.id.endCityText, 6);
        sViewsWithIds.put(R.id.dateText, 7);
        sViewsWithIds.put(R.id.timeText, 8);
        sViewsWithIds.put(R.id.passingStationView, 9);
        sViewsWithIds.put(R.id.mileageText, 10);
        sViewsWithIds.put(R.id.busNoText, 11);
        sViewsWithIds.put(R.id.remarkText, 12);
    }
    /**
     * Starts with all bits set, so the binding is pending from the outset.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView busNoText;
    public final TextView dateText;
    public final TextView endCityText;
    public final TextView endStationText;
    /**
     * mapView is held as a plain ImageView, so the view with that id must be an ImageView or the
     * slot 3 cast throws.
     */
    public final ImageView mapView;
    private final LinearLayout mRootLayout;
    public final TextView mileageText;
    public final ImageView passingStationView;
    public final TextView remarkText;
    public final TextView startCityText;
    public final LinearLayout startStationLayout;
    public final TextView startStationText;
    public final TextView timeText;

    public BusOrderDetailStationInfoBinding(DataBindingComponent bindingComp, View view) {
        super(bindingComp, view, 0);
        // Thirteen slots: twelve ids and the root.
        final Object[] bindings = mapBindings(bindingComp, view, 13, sIncludes, sViewsWithIds);
        this.busNoText = (TextView) bindings[11];
        this.dateText = (TextView) bindings[7];
        this.endCityText = (TextView) bindings[6];
        this.endStationText = (TextView) bindings[4];
        this.mapView = (ImageView) bindings[3];
        this.mRootLayout = (LinearLayout) bindings[0];
        // With the marker tag removed, a second bind on this root throws.
        this.mRootLayout.setTag(null);
        this.mileageText = (TextView) bindings[10];
        this.passingStationView = (ImageView) bindings[9];
        this.remarkText = (TextView) bindings[12];
        this.startCityText = (TextView) bindings[5];
        this.startStationLayout = (LinearLayout) bindings[1];
        this.startStationText = (TextView) bindings[2];
        this.timeText = (TextView) bindings[8];
        setRootTag(view);
        // Leaves mDirtyFlags at 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind is still outstanding; after executeBindings the word is 0
            // and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // No variables exist in this layout; false tells the caller that nothing was set.
        return false;
    }
    @Override
    protected boolean onFieldChange(int _localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag value is taken and reset as one step under the lock; this method does nothing
        // else.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static BusOrderDetailStationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailStationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComp) {
        // DataBindingUtil inflates the layout and returns its binding, which is cast here to this
        // class.
        return (BusOrderDetailStationInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_bus_order_detail_station_info, root, attachToRoot, bindingComp);
    }
    public static BusOrderDetailStationInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailStationInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComp) {
        return bind(inflater.inflate(R.layout.view_bus_order_detail_station_info, null, false), bindingComp);
    }
    public static BusOrderDetailStationInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BusOrderDetailStationInfoBinding bind(View view, DataBindingComponent bindingComp) {
        // Rejects any view whose tag differs, including views from another layout and views with
        // no tag.
        if (!"layout/view_bus_order_detail_station_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusOrderDetailStationInfoBinding(bindingComp, view);
    }
}
