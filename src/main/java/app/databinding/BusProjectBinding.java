/*
 * Maps the 21 id-bearing views of the view_bus_project layout, plus its root, into typed public
 * fields. mapBindings returns a 22-slot array and the constructor casts each slot by the index
 * assigned in sViewsWithIds, so the table and the casts must agree. Construction clears the root's
 * layout tag, records the binding on the root and marks everything dirty. No variables or
 * observables are bound, so the dirty flag only drives whether a rebind is pending, and
 * executeBindings just clears it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

public class BusProjectBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table: 21 ids in slots 1–21, slot 0 being the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bulletinBar, 1);
        sViewsWithIds.put(R.id.select_city_layout, 2);
        sViewsWithIds.put(R.id.start_city_view, 3);
        sViewsWithIds.put(R.id.end_city_view, 4);
        sViewsWithIds.put(R.id.iv_departure_station, 5);
        sViewsWithIds.put(R.id.iv_arrive_station, 6);
        sViewsWithIds.put(R.id.start_station_text, 7);
        sViewsWithIds.put(R.id.arrive_station_text, 8);
        sViewsWithIds.put(R.id.reverse_image, 9);
        sViewsWithIds.put(R.id.select_date_layout, 10);
        sViewsWithIds.put(R.id.start_date_text, 11);
        sViewsWithIds.put(R.id.bt_search, 12);
        sViewsWithIds.put(R.id.departure_city_layout, 13);
        sViewsWithIds.put(R.id.departure_city_text, 14);
        sViewsWithIds.put(R.id.departure_date_layout, 15);
        sViewsWithIds.put(R.id.departure_date_text, 16);
        sViewsWithIds.put(R.id.destination_city_layout, 17);
        sViewsWithIds.put(R.id.destination_city_text, 18);
        sViewsWithIds.put(R.id.notice_view, 19);
        sViewsWithIds.put(R.id.search_button, 20);
        sViewsWithIds.put(R.id.switch_button, 21);
    }
    // views
    public final android.widget.TextView arriveStationText;
    public final android.widget.Button btSearch;
    public final com.gartetec.common.bulletinbar.BulletinBarView bulletinBar;
    /**
     * Typed only as View, so callers get View methods without a cast.
     */
    public final android.view.View endCityView;
    /**
     * Despite the name, this is cast to TextView, so R.id.iv_arrive_station must be a TextView in
     * the layout.
     */
    public final android.widget.TextView ivArriveStation;
    /**
     * Cast to TextView as well, from slot 5 (R.id.iv_departure_station).
     */
    public final android.widget.TextView ivDepartureStation;
    private final android.widget.LinearLayout rootLayout;
    public final com.gartetec.common.view.ClickableImageView reverseImage;
    public final android.widget.LinearLayout selectCityLayout;
    public final android.widget.LinearLayout selectDateLayout;
    public final android.view.View startCityView;
    public final android.widget.TextView startDateText;
    public final android.widget.TextView startStationText;
    public final android.widget.LinearLayout departureCityLayout;
    public final android.widget.TextView departureCityText;
    public final android.widget.LinearLayout departureDateLayout;
    public final android.widget.TextView departureDateText;
    public final android.widget.LinearLayout destinationCityLayout;
    public final android.widget.TextView destinationCityText;
    /**
     * Second BulletinBarView, from slot 19, separate from bulletinBar in slot 1.
     */
    public final com.gartetec.common.bulletinbar.BulletinBarView noticeView;
    public final android.widget.Button searchButton;
    public final android.widget.Button switchButton;
    // runtime fields
    private long mDirtyFlags = -1;

    public BusProjectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 22 slots: root plus 21 ids. Example: R.id.reverse_image is entry 9, so bindings[9] is
        // cast to ClickableImageView as reverseImage; R.id.switch_button is entry 21, the last
        // slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.arriveStationText = (android.widget.TextView) bindings[8];
        this.btSearch = (android.widget.Button) bindings[12];
        this.bulletinBar = (com.gartetec.common.bulletinbar.BulletinBarView) bindings[1];
        this.endCityView = (android.view.View) bindings[4];
        this.ivArriveStation = (android.widget.TextView) bindings[6];
        this.ivDepartureStation = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; a later bind() on this root would then fail its tag check.
        this.rootLayout.setTag(null);
        this.reverseImage = (com.gartetec.common.view.ClickableImageView) bindings[9];
        this.selectCityLayout = (android.widget.LinearLayout) bindings[2];
        this.selectDateLayout = (android.widget.LinearLayout) bindings[10];
        this.startCityView = (android.view.View) bindings[3];
        this.startDateText = (android.widget.TextView) bindings[11];
        this.startStationText = (android.widget.TextView) bindings[7];
        this.departureCityLayout = (android.widget.LinearLayout) bindings[13];
        this.departureCityText = (android.widget.TextView) bindings[14];
        this.departureDateLayout = (android.widget.LinearLayout) bindings[15];
        this.departureDateText = (android.widget.TextView) bindings[16];
        this.destinationCityLayout = (android.widget.LinearLayout) bindings[17];
        this.destinationCityText = (android.widget.TextView) bindings[18];
        this.noticeView = (com.gartetec.common.bulletinbar.BulletinBarView) bindings[19];
        this.searchButton = (android.widget.Button) bindings[20];
        this.switchButton = (android.widget.Button) bindings[21];
        // Records this binding on the root view before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // No variables exist for this layout, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No fields are observed, so false is returned for every change notice.
        return false;
    }

    // dirty checker
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flag matters, as sIncludes is null and no child bindings exist.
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
            mDirtyFlags = 1;
        }
        // Scheduled outside the synchronized block, after the flag is set.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and reset together under the lock, so an invalidateAll racing with this pass
            // cannot be half-applied.
            mDirtyFlags = 0;
        }
    }

    //inflate
    public static BusProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BusProjectBinding) android.databinding.DataBindingUtil
                .inflate(inflater, R.layout.view_bus_project, root, attachToRoot, bindingComponent);
    }

    public static BusProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusProjectBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated root has no parent layout params; bind() then
        // validates its tag.
        return bind(inflater.inflate(R.layout.view_bus_project, null, false), bindingComponent);
    }

    public static BusProjectBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusProjectBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for view_bus_project; otherwise throws RuntimeException
        // naming the tag found.
        if (!"layout/view_bus_project_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusProjectBinding(bindingComponent, view);
    }
}
