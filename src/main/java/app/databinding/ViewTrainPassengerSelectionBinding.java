/*
 * Binds the passenger-selection layout's views to typed fields: a heading, a container for
 * passenger entries, an edit text, and two add rows. mapBindings fills slots 0 to 6 using the
 * static id table, and the constructor copies them into fields. Since there are no variables or
 * observable fields, the dirty flag only records whether the scheduled rebind has run, and the
 * rebind sets no view values. Bindings are created through the static inflate and bind overloads,
 * each of which reaches the constructor.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class ViewTrainPassengerSelectionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Links each view id to a slot from 1 to 6; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.passenger_selection_view, 1);
        sViewsWithIds.put(R.id.passenger_selection_tv, 2);
        sViewsWithIds.put(R.id.passengers_container, 3);
        sViewsWithIds.put(R.id.add_layout, 4);
        sViewsWithIds.put(R.id.edit_btn, 5);
        sViewsWithIds.put(R.id.add_child_layout, 6);
    }
    // views
    public final RelativeLayout addChildLayout;
    public final LinearLayout addLayout;
    public final TextView editBtn;
    /**
     * Private; callers use getRoot() for the root view, and this class only clears its tag.
     */
    private final LinearLayout rootLayout;
    public final TextView passengerSelectionTv;
    public final LinearLayout passengerSelectionView;
    public final LinearLayout passengersContainer;

    /**
     * -1L, with every bit set, until the constructor calls invalidateAll and sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainPassengerSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six ids plus the root: 6 + 1 = 7 slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addChildLayout = (RelativeLayout) bindings[6];
        this.addLayout = (LinearLayout) bindings[4];
        this.editBtn = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag, so bind refuses this view if it is passed again.
        this.rootLayout.setTag(null);
        this.passengerSelectionTv = (TextView) bindings[2];
        this.passengerSelectionView = (LinearLayout) bindings[1];
        this.passengersContainer = (LinearLayout) bindings[3];
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty value used is 1; any nonzero value means pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings clears the flag.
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
     * Returns false for every id, because the layout declares no variables.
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
     * Resets the flag under the lock; no view is changed.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    public static ViewTrainPassengerSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Relies on DataBindingUtil to return this class for this layout id; the cast depends on that.
     */
    public static ViewTrainPassengerSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainPassengerSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_passenger_selection, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainPassengerSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent or attaching, then passes the view to bind for the tag check.
     */
    public static ViewTrainPassengerSelectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_passenger_selection, null, false), bindingComponent);
    }
    public static ViewTrainPassengerSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the view carries this layout's tag. A null tag fails here rather than causing
     * a NullPointerException.
     */
    public static ViewTrainPassengerSelectionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_passenger_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainPassengerSelectionBinding(bindingComponent, view);
    }

}
