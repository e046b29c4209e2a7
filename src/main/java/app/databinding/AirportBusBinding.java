/*
 * Data binding class for a layout with 22 identified views and no variables. The constructor maps
 * the inflated tree into an array by slot number, casts each slot to the view type it holds in the
 * layout and stores it in a public field. It then hands the root's tag over to this binding and
 * marks it dirty. Nothing is bound from data, so a rebind only clears the dirty flags. The inflate
 * overloads that take a parent go through DataBindingUtil, and the others inflate detached and
 * call bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.fragment_airport_bus. It declares no variables and only exposes view references.
 */
public class AirportBusBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts, so no slots are reserved for them.
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 22, so mapBindings is given a length of 23.
        sViewsWithIds = new SparseIntArray();
        // Each put links a view id to its slot in the array that mapBindings returns; adding an id
        // needs a new put, a field, an assignment and a larger length in the constructor.
        sViewsWithIds.put(R.id.departure_airport_layout, 1);
        sViewsWithIds.put(R.id.start_airport_icon, 2);
        sViewsWithIds.put(R.id.departure_airport_label, 3);
        sViewsWithIds.put(R.id.departure_airport_text, 4);
        sViewsWithIds.put(R.id.start_city_row, 5);
        sViewsWithIds.put(R.id.depart_city_icon, 6);
        sViewsWithIds.put(R.id.depart_city_label, 7);
        sViewsWithIds.put(R.id.start_city_input, 8);
        sViewsWithIds.put(R.id.arrive_city_layout, 9);
        sViewsWithIds.put(R.id.city_icon, 10);
        sViewsWithIds.put(R.id.arrive_city_label, 11);
        sViewsWithIds.put(R.id.arrive_city_text, 12);
        sViewsWithIds.put(R.id.arrive_airport_row, 13);
        sViewsWithIds.put(R.id.arrive_icon, 14);
        sViewsWithIds.put(R.id.arrive_airport_label, 15);
        sViewsWithIds.put(R.id.arrive_airport_input, 16);
        sViewsWithIds.put(R.id.departure_date_layout, 17);
        sViewsWithIds.put(R.id.date_row, 18);
        sViewsWithIds.put(R.id.date_text, 19);
        sViewsWithIds.put(R.id.transfer_row, 20);
        sViewsWithIds.put(R.id.tips_view, 21);
        sViewsWithIds.put(R.id.search_button, 22);
    }
    // views
    public final TextView arriveAirportInput;
    /**
     * Fields are declared in name order, not slot order; the constructor is what ties each field
     * to its slot.
     */
    public final TextView arriveAirportLabel;
    public final LinearLayout arriveAirportRow;
    public final TextView arriveCityLabel;
    public final LinearLayout arriveCityLayout;
    public final TextView arriveCityText;
    public final ImageView arriveIcon;
    public final ImageView cityIcon;
    public final LinearLayout dateRow;
    public final TextView dateText;
    public final ImageView departCityIcon;
    public final TextView departCityLabel;
    public final TextView departureAirportLabel;
    public final LinearLayout departureAirportLayout;
    public final TextView departureAirportText;
    public final LinearLayout departureDateLayout;
    public final Button searchButton;
    public final ImageView startAirportIcon;
    public final TextView startCityInput;
    public final LinearLayout startCityRow;
    public final TextView tipsView;
    public final LinearLayout transferRow;
    /**
     * The root is slot 0 and is held only to clear its tag; it is not exposed.
     */
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public AirportBusBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument counts observable fields; it is zero, so onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0);
        // Any id added to sViewsWithIds must raise this length along with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Each cast must match the view's class in the layout, or construction throws
        // ClassCastException; rows are LinearLayouts, icons are ImageViews, and the search control
        // is a Button.
        this.departureAirportLayout = (LinearLayout) bindings[1];
        this.startAirportIcon = (ImageView) bindings[2];
        this.departureAirportLabel = (TextView) bindings[3];
        this.departureAirportText = (TextView) bindings[4];
        this.startCityRow = (LinearLayout) bindings[5];
        this.departCityIcon = (ImageView) bindings[6];
        this.departCityLabel = (TextView) bindings[7];
        this.startCityInput = (TextView) bindings[8];
        this.arriveCityLayout = (LinearLayout) bindings[9];
        this.cityIcon = (ImageView) bindings[10];
        this.arriveCityLabel = (TextView) bindings[11];
        this.arriveCityText = (TextView) bindings[12];
        this.arriveAirportRow = (LinearLayout) bindings[13];
        this.arriveIcon = (ImageView) bindings[14];
        this.arriveAirportLabel = (TextView) bindings[15];
        this.arriveAirportInput = (TextView) bindings[16];
        this.departureDateLayout = (LinearLayout) bindings[17];
        this.dateRow = (LinearLayout) bindings[18];
        this.dateText = (TextView) bindings[19];
        this.transferRow = (LinearLayout) bindings[20];
        this.tipsView = (TextView) bindings[21];
        this.searchButton = (Button) bindings[22];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag that bind checked, and setRootTag then records this binding
        // on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough with no variables; any nonzero value counts as pending.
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
        // With no variables declared, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind; no view is touched.
            mDirtyFlags = 0;
        }
    }

    public static AirportBusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AirportBusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passing the parent lets the root's layout attributes take effect.
        return (AirportBusBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_airport_bus, root, attachToRoot, bindingComponent);
    }
    public static AirportBusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AirportBusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the root's layout attributes are not turned into layout parameters.
        return bind(inflater.inflate(R.layout.fragment_airport_bus, null, false), bindingComponent);
    }
    public static AirportBusBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static AirportBusBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_airport_bus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AirportBusBinding(bindingComponent, view);
    }
}
