/*
 * Turns the views of the view_train_grab_head_two layout into typed fields: a date image and text,
 * start and arrival station groups with times, and a further set of station, time and train info
 * texts. Instances are created by the static inflate() or bind() methods, with bind() requiring
 * the expected layout tag on the root. The constructor collects the views by id into an array and
 * casts each slot. No variables or observables exist, so the only state is one dirty bit set and
 * cleared under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainGrabHeadTwoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 13, with slot 0 kept for the root. That is why 14 slots are requested.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.position_start, 2);
        sViewsWithIds.put(R.id.tv_start_station, 3);
        sViewsWithIds.put(R.id.tv_start_station_time, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.position_end, 6);
        sViewsWithIds.put(R.id.tv_arrive_station, 7);
        sViewsWithIds.put(R.id.tv_arrive_station_time, 8);
        sViewsWithIds.put(R.id.from_station_text, 9);
        sViewsWithIds.put(R.id.from_time_text, 10);
        sViewsWithIds.put(R.id.to_station_text, 11);
        sViewsWithIds.put(R.id.to_time_text, 12);
        sViewsWithIds.put(R.id.train_info_text, 13);
    }
    /**
     * Each field is cast from its slot. A view of another class under that id throws
     * ClassCastException in the constructor. Here date is an ImageView.
     */
    public final ImageView date;
    private final RelativeLayout rootLayout;
    public final LinearLayout positionEnd;
    public final LinearLayout positionStart;
    public final TextView tvArriveStation;
    public final TextView tvArriveStationTime;
    public final TextView tvDate;
    public final TextView tvStartStation;
    public final TextView tvStartStationTime;

    /**
     * Slots 9 to 13, cast in the same way with fully qualified types.
     */
    public final android.widget.TextView fromStationText;
    public final android.widget.TextView fromTimeText;
    public final android.widget.TextView toStationText;
    public final android.widget.TextView toTimeText;
    public final android.widget.TextView trainInfoText;
    /**
     * The 0 given to super means no observed fields, so onFieldChange() has nothing to report.
     */
    public TrainGrabHeadTwoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One tree walk fills 14 slots. For example, R.id.tv_date maps to slot 5 and becomes
        // tvDate.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.date = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker from the root's plain tag. Binding the same view again then
        // fails the check in bind().
        this.rootLayout.setTag(null);
        this.positionEnd = (LinearLayout) bindings[6];
        this.positionStart = (LinearLayout) bindings[2];
        this.tvArriveStation = (TextView) bindings[7];
        this.tvArriveStationTime = (TextView) bindings[8];
        this.tvDate = (TextView) bindings[5];
        this.tvStartStation = (TextView) bindings[3];
        this.tvStartStationTime = (TextView) bindings[4];
        this.fromStationText = (android.widget.TextView) bindings[9];
        this.fromTimeText = (android.widget.TextView) bindings[10];
        this.toStationText = (android.widget.TextView) bindings[11];
        this.toTimeText = (android.widget.TextView) bindings[12];
        this.trainInfoText = (android.widget.TextView) bindings[13];
        // Attaches this binding to the root view, then marks the single dirty bit.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Initially -1, all bits set, so hasPendingBindings() is true before invalidateAll() stores 1.
     */
    private long mDirtyFlags = -1L;
    /**
     * With no variables in the layout, every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Stores exactly 1 under the lock, then requests a rebind after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. It reads under the same lock that invalidateAll() and executeBindings() use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * Nothing is observed, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock, so a concurrent invalidateAll() is either cleared here or kept for
     * the next call.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainGrabHeadTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds as long as view_train_grab_head_two maps to this class.
     */
    public static TrainGrabHeadTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainGrabHeadTwoBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_train_grab_head_two, root, attachToRoot, bindingComponent);
    }
    public static TrainGrabHeadTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabHeadTwoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent gives the root no container layout parameters. bind() then checks its tag.
        return bind(inflater.inflate(com.gartetec.R.layout.view_train_grab_head_two, null, false), bindingComponent);
    }
    public static TrainGrabHeadTwoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabHeadTwoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only "layout/view_train_grab_head_two_0". Otherwise it throws RuntimeException
        // with the tag it found, possibly null.
        if (!"layout/view_train_grab_head_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabHeadTwoBinding(bindingComponent, view);
    }
}
