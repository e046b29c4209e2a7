/*
 * Gives typed access to the views of activity_train_old_new, most of which come in pairs: a plain
 * view and one with an Old suffix. The static table puts the plain views in slots 2 to 13 and the
 * Old views in slots 14 to 25, in the same order, so each Old slot is its partner's slot plus 12.
 * The constructor reads the 28-slot array from mapBindings into fields, and every inflate and bind
 * method ends there. No layout variables exist, so the rebind overrides only toggle a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;

import com.gartetec.R;

public class TrainOldNewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; slot 0 is the root and is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.tv_from_station, 2);
        // The pairing is positional: tv_to_station at 3 pairs with tv_to_station_old at 15, which
        // is 3 plus 12. Inserting an id in one run without the other breaks that offset.
        sViewsWithIds.put(R.id.tv_to_station, 3);
        sViewsWithIds.put(R.id.tv_from_time, 4);
        sViewsWithIds.put(R.id.tv_train_title, 5);
        sViewsWithIds.put(R.id.tv_to_time, 6);
        sViewsWithIds.put(R.id.tv_from_date, 7);
        sViewsWithIds.put(R.id.tv_to_date, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.iv_passenger_type, 10);
        sViewsWithIds.put(R.id.price, 11);
        sViewsWithIds.put(R.id.tv_identity_card, 12);
        sViewsWithIds.put(R.id.tv_seat_type, 13);
        sViewsWithIds.put(R.id.tv_from_station_old, 14);
        sViewsWithIds.put(R.id.tv_to_station_old, 15);
        sViewsWithIds.put(R.id.tv_from_time_old, 16);
        sViewsWithIds.put(R.id.tv_train_title_old, 17);
        sViewsWithIds.put(R.id.tv_to_time_old, 18);
        sViewsWithIds.put(R.id.tv_from_date_old, 19);
        sViewsWithIds.put(R.id.tv_to_date_old, 20);
        sViewsWithIds.put(R.id.tv_name_old, 21);
        sViewsWithIds.put(R.id.iv_passenger_type_old, 22);
        sViewsWithIds.put(R.id.price_old, 23);
        sViewsWithIds.put(R.id.tv_identity_card_old, 24);
        sViewsWithIds.put(R.id.tv_seat_type_old, 25);
        // tv_seat_no_old at 26 has no plain partner, and btn_submit at 27 is the highest slot,
        // which fixes the array size at 28.
        sViewsWithIds.put(R.id.tv_seat_no_old, 26);
        sViewsWithIds.put(R.id.btn_submit, 27);
    }

    public final android.widget.Button btnSubmit;
    public final android.widget.ImageView ivPassengerType;
    public final android.widget.ImageView ivPassengerTypeOld;
    /**
     * All bits set at first; afterwards only invalidateAll writes 1 and executeBindings writes 0.
     */
    private long mDirtyFlags = -1;
    /**
     * The LinearLayout root from slot 0, kept private; callers reach it through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView price;
    public final android.widget.TextView priceOld;
    public final android.widget.TextView tvFromDate;
    public final android.widget.TextView tvFromDateOld;
    public final android.widget.TextView tvFromStation;
    public final android.widget.TextView tvFromStationOld;
    public final android.widget.TextView tvFromTime;
    public final android.widget.TextView tvFromTimeOld;
    public final android.widget.TextView tvIdentityCard;
    public final android.widget.TextView tvIdentityCardOld;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvNameOld;
    public final android.widget.TextView tvSeatNoOld;
    public final android.widget.TextView tvSeatType;
    public final android.widget.TextView tvSeatTypeOld;
    public final android.widget.TextView tvTips;
    public final android.widget.TextView tvToDate;
    public final android.widget.TextView tvToDateOld;
    public final android.widget.TextView tvToStation;
    public final android.widget.TextView tvToStationOld;
    public final android.widget.TextView tvToTime;
    public final android.widget.TextView tvToTimeOld;
    public final android.widget.TextView tvTrainTitle;
    public final android.widget.TextView tvTrainTitleOld;

    public TrainOldNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 28 slots cover the root at 0 and the highest listed slot, 27.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btnSubmit = (android.widget.Button) bindings[27];
        this.ivPassengerType = (android.widget.ImageView) bindings[10];
        // Each Old field reads its plain partner's slot plus 12; for example ivPassengerType is at
        // 10 and ivPassengerTypeOld is at 22.
        this.ivPassengerTypeOld = (android.widget.ImageView) bindings[22];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag after use, so bind would reject this root if called on it again.
        this.mboundView0.setTag(null);
        this.price = (android.widget.TextView) bindings[11];
        this.priceOld = (android.widget.TextView) bindings[23];
        this.tvFromDate = (android.widget.TextView) bindings[7];
        this.tvFromDateOld = (android.widget.TextView) bindings[19];
        this.tvFromStation = (android.widget.TextView) bindings[2];
        this.tvFromStationOld = (android.widget.TextView) bindings[14];
        this.tvFromTime = (android.widget.TextView) bindings[4];
        this.tvFromTimeOld = (android.widget.TextView) bindings[16];
        this.tvIdentityCard = (android.widget.TextView) bindings[12];
        this.tvIdentityCardOld = (android.widget.TextView) bindings[24];
        this.tvName = (android.widget.TextView) bindings[9];
        this.tvNameOld = (android.widget.TextView) bindings[21];
        // Slot 26 is the only Old view without a plain counterpart.
        this.tvSeatNoOld = (android.widget.TextView) bindings[26];
        this.tvSeatType = (android.widget.TextView) bindings[13];
        this.tvSeatTypeOld = (android.widget.TextView) bindings[25];
        this.tvTips = (android.widget.TextView) bindings[1];
        this.tvToDate = (android.widget.TextView) bindings[8];
        this.tvToDateOld = (android.widget.TextView) bindings[20];
        this.tvToStation = (android.widget.TextView) bindings[3];
        this.tvToStationOld = (android.widget.TextView) bindings[15];
        this.tvToTime = (android.widget.TextView) bindings[6];
        this.tvToTimeOld = (android.widget.TextView) bindings[18];
        this.tvTrainTitle = (android.widget.TextView) bindings[5];
        this.tvTrainTitleOld = (android.widget.TextView) bindings[17];
        setRootTag(root);
        // Leaves the binding dirty until the scheduled executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock so it is ordered against the read-and-clear in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the initial -1, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist, so every id is refused.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only resets the flags; no view takes its value from a variable.
            mDirtyFlags = 0;
        }
    }
    public static TrainOldNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainOldNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping activity_train_old_new to this class.
        return (TrainOldNewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_train_old_new, root, attachToRoot, bindingComponent);
    }
    public static TrainOldNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainOldNewBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_train_old_new, null, false), bindingComponent);
    }
    public static TrainOldNewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainOldNewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_train_old_new_0 is accepted; any other tag throws
        // with that tag in the message.
        if (!"layout/activity_train_old_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOldNewBinding(bindingComponent, view);
    }
}
