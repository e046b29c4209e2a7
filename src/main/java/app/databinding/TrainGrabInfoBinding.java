/*
 * Exposes the views of the view_train_grab_info layout as typed fields: date, station, train
 * number and seat texts with two position layouts, plus a second group of texts for the same kinds
 * of values. The static inflate() and bind() methods build instances. bind() checks the root's
 * layout tag, and the constructor maps ids to slots and casts each slot into its field. The layout
 * has no variables or observed fields, so the rebind cycle is one dirty bit under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainGrabInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids use slots 1 to 12, leaving slot 0 for the root, hence the 13 slots requested.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.position_start, 2);
        sViewsWithIds.put(R.id.from_station, 3);
        sViewsWithIds.put(R.id.position_end, 4);
        sViewsWithIds.put(R.id.to_station, 5);
        sViewsWithIds.put(R.id.select_train_no, 6);
        sViewsWithIds.put(R.id.selected_seat, 7);
        sViewsWithIds.put(R.id.date_text, 8);
        sViewsWithIds.put(R.id.from_station_text, 9);
        sViewsWithIds.put(R.id.seat_name_text, 10);
        sViewsWithIds.put(R.id.to_station_text, 11);
        sViewsWithIds.put(R.id.train_no_text, 12);
    }
    /**
     * Each field is cast from its slot, so a view of a different class under that id throws
     * ClassCastException during construction. date is a TextView in this layout.
     */
    public final TextView date;
    public final TextView fromStation;
    private final LinearLayout rootLayout;
    public final LinearLayout positionEnd;
    public final LinearLayout positionStart;
    public final TextView selectTrainNo;
    public final TextView selectedSeat;
    public final TextView toStation;

    /**
     * Slots 8 to 12, cast the same way with fully qualified types.
     */
    public final android.widget.TextView dateText;
    public final android.widget.TextView fromStationText;
    public final android.widget.TextView seatNameText;
    public final android.widget.TextView toStationText;
    public final android.widget.TextView trainNoText;
    /**
     * Passes 0 observed fields to super, consistent with onFieldChange() returning false.
     */
    public TrainGrabInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 13 slots in one walk. For example, R.id.selected_seat goes to slot 7 and becomes
        // selectedSeat.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.fromStation = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag that held the layout marker. A second bind() on this view
        // then fails the tag check.
        this.rootLayout.setTag(null);
        this.positionEnd = (LinearLayout) bindings[4];
        this.positionStart = (LinearLayout) bindings[2];
        this.selectTrainNo = (TextView) bindings[6];
        this.selectedSeat = (TextView) bindings[7];
        this.toStation = (TextView) bindings[5];
        this.dateText = (android.widget.TextView) bindings[8];
        this.fromStationText = (android.widget.TextView) bindings[9];
        this.seatNameText = (android.widget.TextView) bindings[10];
        this.toStationText = (android.widget.TextView) bindings[11];
        this.trainNoText = (android.widget.TextView) bindings[12];
        // Stores this binding on the root view for later lookup by the library.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * -1 keeps hasPendingBindings() true until the first invalidateAll().
     */
    private long mDirtyFlags = -1L;
    /**
     * No variables are declared, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Stores 1 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is set. It reads under the lock shared with
     * invalidateAll() and executeBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * No observables are registered, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock. With no expressions in the layout, no view is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainGrabInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on view_train_grab_info being registered to this binding class.
     */
    public static TrainGrabInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainGrabInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_train_grab_info, root, attachToRoot, bindingComponent);
    }
    public static TrainGrabInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind(), so the root's tag is verified.
        return bind(inflater.inflate(com.gartetec.R.layout.view_train_grab_info, null, false), bindingComponent);
    }
    public static TrainGrabInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly "layout/view_train_grab_info_0". A null or other tag throws
        // RuntimeException naming it.
        if (!"layout/view_train_grab_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabInfoBinding(bindingComponent, view);
    }
}
