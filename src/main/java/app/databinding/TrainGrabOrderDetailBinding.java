/*
 * Exposes the fourteen id-bearing views of fragment_train_grab_order_detail as typed fields. The
 * static table assigns slots, the constructor casts the array from mapBindings into the fields and
 * requests a first rebind, and bind() refuses any root that lacks this layout's tag. Rebinding
 * writes nothing to the views and only clears the pending flags, since no variable or observable
 * is bound.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

import pl.droidsonroids.gif.GifImageView;

public class TrainGrabOrderDetailBinding extends ViewDataBinding {

    public final TextView endTime;
    /**
     * Cast from slot 2, so the view at R.id.gifView must be this GIF-capable image class or
     * construction fails.
     */
    public final GifImageView gifView;
    public final TextView grabTips;
    public final TextView grabTipsOne;
    public final TextView grabTipsTwo;
    public final ImageView imgTime;
    /**
     * Slot 0, the root itself, kept private.
     */
    private final LinearLayout rootLayout;
    public final TextView passengerTxt;
    public final TextView routeTxt;
    public final TextView seatTxt;
    public final TextView startDate;
    public final TextView startEnd;
    public final TextView startTime;
    public final TextView successTxt;
    public final TextView trainNoTxt;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The flags are nonzero from the start, so hasPendingBindings() is true before invalidateAll() first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Underscored ids map to camelCase fields only through these numbers; for example
        // R.id.start_date is 5 and the constructor assigns bindings[5] to startDate.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_time, 1);
        sViewsWithIds.put(R.id.gifView, 2);
        sViewsWithIds.put(R.id.grab_tips_one, 3);
        sViewsWithIds.put(R.id.grab_tips_two, 4);
        sViewsWithIds.put(R.id.start_date, 5);
        sViewsWithIds.put(R.id.start_end, 6);
        sViewsWithIds.put(R.id.start_time, 7);
        sViewsWithIds.put(R.id.end_time, 8);
        sViewsWithIds.put(R.id.grab_tips, 9);
        sViewsWithIds.put(R.id.route_txt, 10);
        sViewsWithIds.put(R.id.passenger_txt, 11);
        sViewsWithIds.put(R.id.train_no_txt, 12);
        sViewsWithIds.put(R.id.seat_txt, 13);
        // The highest slot is 14, so mapBindings is asked for 15 entries to cover slot 0 as well.
        sViewsWithIds.put(R.id.success_txt, 14);
    }

    public TrainGrabOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A slot whose view is missing from the inflated tree stays null, and the matching field
        // is then null.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.endTime = (TextView) bindings[8];
        this.gifView = (GifImageView) bindings[2];
        this.grabTips = (TextView) bindings[9];
        this.grabTipsOne = (TextView) bindings[3];
        this.grabTipsTwo = (TextView) bindings[4];
        this.imgTime = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared after bind() has checked it, so this root cannot be bound a second
        // time.
        this.rootLayout.setTag(null);
        this.passengerTxt = (TextView) bindings[11];
        this.routeTxt = (TextView) bindings[10];
        this.seatTxt = (TextView) bindings[13];
        this.startDate = (TextView) bindings[5];
        this.startEnd = (TextView) bindings[6];
        this.startTime = (TextView) bindings[7];
        this.successTxt = (TextView) bindings[14];
        this.trainNoTxt = (TextView) bindings[12];
        // Saves the binding on the root so DataBindingUtil.getBinding() can return it.
        setRootTag(root);
        // Called last, after every field is assigned.
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock. hasPendingBindings() stays true until executeBindings() resets the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Outside the lock, after the flag is set, so the scheduled pass sees it set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for both -1 and 1; false only after executeBindings() has zeroed the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observed fields, so nothing can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and reset happen under the lock; nothing else follows, so no view is
        // changed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static TrainGrabOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TrainGrabOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout id, and the cast assumes it is this
        // class.
        return (TrainGrabOrderDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_train_grab_order_detail, root,
                attachToRoot, bindingComponent);
    }

    public static TrainGrabOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TrainGrabOrderDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root's layout_ attributes are not applied; bind() then
        // checks the tag.
        return bind(inflater.inflate(R.layout.fragment_train_grab_order_detail, null, false), bindingComponent);
    }

    public static TrainGrabOrderDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TrainGrabOrderDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the marker string of this layout passes; an already-bound root has a null tag and
        // is rejected.
        if ("layout/fragment_train_grab_order_detail_0".equals(view.getTag())) {
            return new TrainGrabOrderDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException(
                new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }
}
