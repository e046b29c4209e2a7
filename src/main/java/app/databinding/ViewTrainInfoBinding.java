/*
 * Binds the train-details layout's views to typed fields for callers to fill in. The static table
 * places the tv_ ids in slots 1 to 8 and a second set of ids in slots 9 to 16. The constructor
 * copies each slot into its field, casting to the declared type. The layout has no variables or
 * observable fields, so the dirty flag only tracks whether the scheduled rebind pass has run, and
 * that pass writes no view values. The static inflate and bind overloads all create the binding
 * through the constructor, either directly or through DataBindingUtil.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewTrainInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot in the bindings array, with slot 0 kept for the root. Each field
     * below reads exactly one of these slots; for example, tvTrainTitle reads slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_train_title, 1);
        sViewsWithIds.put(R.id.tv_from_station, 2);
        sViewsWithIds.put(R.id.tv_to_station, 3);
        sViewsWithIds.put(R.id.tv_from_time, 4);
        sViewsWithIds.put(R.id.tv_stop_stations, 5);
        sViewsWithIds.put(R.id.tv_to_time, 6);
        sViewsWithIds.put(R.id.tv_from_date, 7);
        sViewsWithIds.put(R.id.tv_to_date, 8);
        sViewsWithIds.put(R.id.from_date_text, 9);
        sViewsWithIds.put(R.id.from_station_text, 10);
        sViewsWithIds.put(R.id.from_time_text, 11);
        sViewsWithIds.put(R.id.stations_layout, 12);
        sViewsWithIds.put(R.id.to_date_text, 13);
        sViewsWithIds.put(R.id.to_station_text, 14);
        sViewsWithIds.put(R.id.to_time_text, 15);
        sViewsWithIds.put(R.id.train_title_text, 16);
    }
    // views
    private final LinearLayout rootLayout;
    public final TextView tvFromDate;
    public final TextView tvFromStation;
    public final TextView tvFromTime;
    /**
     * Typed Button even though its id is tv_stop_stations. The constructor's cast requires the
     * view in slot 5 to be a Button or a subclass of it.
     */
    public final Button btnStopStations;
    public final TextView tvToDate;
    public final TextView tvToStation;
    public final TextView tvToTime;
    public final TextView tvTrainTitle;

    /**
     * The second set of fields uses fully qualified names for the same widget types that are
     * imported above. They read slots 9 to 16.
     */
    public final android.widget.TextView fromDateText;
    public final android.widget.TextView fromStationText;
    public final android.widget.TextView fromTimeText;
    public final android.widget.LinearLayout stationsLayout;
    public final android.widget.TextView toDateText;
    public final android.widget.TextView toStationText;
    public final android.widget.TextView toTimeText;
    public final android.widget.TextView trainTitleText;
    /**
     * Begins at -1L, with all bits set, and is replaced by 1 when the constructor calls
     * invalidateAll. Zero means no rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Passes zero observable local fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // 16 ids plus the root give 17 slots, indices 0 to 16. This count has to grow whenever an
        // id with a higher slot is added to the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once the views are mapped, so this view no longer
        // passes bind's tag test.
        this.rootLayout.setTag(null);
        this.tvFromDate = (TextView) bindings[7];
        this.tvFromStation = (TextView) bindings[2];
        this.tvFromTime = (TextView) bindings[4];
        // Throws ClassCastException at construction if the view in slot 5 is not a Button.
        this.btnStopStations = (Button) bindings[5];
        this.tvToDate = (TextView) bindings[8];
        this.tvToStation = (TextView) bindings[3];
        this.tvToTime = (TextView) bindings[6];
        this.tvTrainTitle = (TextView) bindings[1];
        this.fromDateText = (android.widget.TextView) bindings[9];
        this.fromStationText = (android.widget.TextView) bindings[10];
        this.fromTimeText = (android.widget.TextView) bindings[11];
        this.stationsLayout = (android.widget.LinearLayout) bindings[12];
        this.toDateText = (android.widget.TextView) bindings[13];
        this.toStationText = (android.widget.TextView) bindings[14];
        this.toTimeText = (android.widget.TextView) bindings[15];
        this.trainTitleText = (android.widget.TextView) bindings[16];
        // Records this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work as pending; this class only ever uses the value 1.
            mDirtyFlags = 1;
        }
        // Asks for a later rebind pass, which calls executeBindings. The flag set just before is
        // what that pass clears.
        requestRebind();
    }

    /**
     * Stays true until executeBindings resets the flag to 0.
     */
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
     * No variables are declared, so this returns false for any id and ignores the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The only work is resetting the flag under the same lock that the readers use; no view is
     * written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    /**
     * Forwards to the overload below with the default component. DataBindingUtil decides whether
     * the view is added to root based on attachToRoot.
     */
    public static ViewTrainInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTrainInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainInfoBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_info, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, then goes through bind, so the tag check still
     * applies.
     */
    public static ViewTrainInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_info, null, false), bindingComponent);
    }
    public static ViewTrainInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view whose tag equals the layout's tag string gets a binding. A null or foreign tag
     * ends in a RuntimeException whose message includes that tag.
     */
    public static ViewTrainInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainInfoBinding(bindingComponent, view);
    }

}
