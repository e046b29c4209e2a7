/*
 * Maps the views of the view_train_grab_head_one layout to typed fields, including two station
 * text groups, a ClickableImageView and a second set of station layouts and texts with a swap
 * image. The static inflate() and bind() methods produce instances, and bind() first checks the
 * root's layout tag. The constructor gathers the id-matched views into an array and casts each
 * slot into its field. There are no variables or observed fields, so rebinding amounts to one
 * dirty bit under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.ClickableImageView;

public class TrainGrabHeadOneBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 12, and slot 0 belongs to the root, so 13 slots are requested.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.position_start, 1);
        sViewsWithIds.put(R.id.position_end, 2);
        sViewsWithIds.put(R.id.tv_set_station_title, 3);
        sViewsWithIds.put(R.id.tv_start_station, 4);
        sViewsWithIds.put(R.id.iv_reverse, 5);
        sViewsWithIds.put(R.id.tv_arrive_station_title, 6);
        sViewsWithIds.put(R.id.tv_arrive_station, 7);
        sViewsWithIds.put(R.id.from_station_layout, 8);
        sViewsWithIds.put(R.id.from_station_text, 9);
        sViewsWithIds.put(R.id.swap_stations_image, 10);
        sViewsWithIds.put(R.id.to_station_layout, 11);
        sViewsWithIds.put(R.id.to_station_text, 12);
    }
    /**
     * Each field is cast from its slot, so a view of another class under that id throws
     * ClassCastException during construction. positionEnd and positionStart are plain View and
     * accept any view class.
     */
    public final ClickableImageView ivReverse;
    private final FrameLayout rootLayout;
    public final View positionEnd;
    public final View positionStart;
    public final TextView tvArriveStation;
    public final TextView tvArriveStationTitle;
    public final TextView tvSetStationTitle;
    public final TextView tvStartStation;

    /**
     * Slots 8 to 12, cast the same way. These types are written fully qualified.
     */
    public final android.widget.LinearLayout fromStationLayout;
    public final android.widget.TextView fromStationText;
    public final android.widget.ImageView swapStationsImage;
    public final android.widget.LinearLayout toStationLayout;
    public final android.widget.TextView toStationText;
    /**
     * Passes 0 observed fields to super, in line with onFieldChange() always returning false.
     */
    public TrainGrabHeadOneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 13 slots from one walk. For example, R.id.iv_reverse lands in slot 5 and is cast
        // to ClickableImageView.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivReverse = (ClickableImageView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the layout marker from the root's plain tag. A second bind() on the same view
        // then fails the tag check.
        this.rootLayout.setTag(null);
        this.positionEnd = (View) bindings[2];
        this.positionStart = (View) bindings[1];
        this.tvArriveStation = (TextView) bindings[7];
        this.tvArriveStationTitle = (TextView) bindings[6];
        this.tvSetStationTitle = (TextView) bindings[3];
        this.tvStartStation = (TextView) bindings[4];
        this.fromStationLayout = (android.widget.LinearLayout) bindings[8];
        this.fromStationText = (android.widget.TextView) bindings[9];
        this.swapStationsImage = (android.widget.ImageView) bindings[10];
        this.toStationLayout = (android.widget.LinearLayout) bindings[11];
        this.toStationText = (android.widget.TextView) bindings[12];
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits are set until invalidateAll() stores 1, so hasPendingBindings() is true from the start.
     */
    private long mDirtyFlags = -1L;
    /**
     * The layout declares no variables, so every id gets false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }
    /**
     * Sets the flags to exactly 1 under the lock before calling requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Non-zero flags mean a rebind is pending. This is true until the first executeBindings()
     * clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                return mDirtyFlags != 0;
        }
    }

    /**
     * No observables are registered, so this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags as one step under the lock that invalidateAll() and hasPendingBindings() also take.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainGrabHeadOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on view_train_grab_head_one being registered to this class.
     */
    public static TrainGrabHeadOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainGrabHeadOneBinding)android.databinding.DataBindingUtil.inflate(inflater, com.gartetec.R.layout.view_train_grab_head_one, root, attachToRoot, bindingComponent);
    }
    public static TrainGrabHeadOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabHeadOneBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no container layout parameters. bind() then
        // validates its tag.
        return bind(inflater.inflate(com.gartetec.R.layout.view_train_grab_head_one, null, false), bindingComponent);
    }
    public static TrainGrabHeadOneBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabHeadOneBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag "layout/view_train_grab_head_one_0" passes. Any other value,
        // including null, throws RuntimeException quoting it.
        if (!"layout/view_train_grab_head_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabHeadOneBinding(bindingComponent, view);
    }
}
