/*
 * Binds the activity_train_change_home layout to typed fields for its ten id-bearing views.
 * Construction maps eleven slots in one pass over the tree: slot 0 for the root and slots 1 to 10
 * from sViewsWithIds, each cast to the field of matching type. inflate with a parent goes through
 * DataBindingUtil, inflate without one inflates detached and calls bind, and bind checks the root
 * tag before constructing. The dirty flag only tracks whether a rebind is outstanding.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gartetec.R;

public class TrainChangeHomeBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put gives an explicit slot, and the constructor reads that same number back; adding
        // an id means a new slot and a larger count passed to mapBindings.
        sViewsWithIds.put(R.id.position_start, 1);
        sViewsWithIds.put(R.id.position_end, 2);
        sViewsWithIds.put(R.id.tv_set_station_title, 3);
        sViewsWithIds.put(R.id.tv_start_station, 4);
        sViewsWithIds.put(R.id.iv_reverse, 5);
        sViewsWithIds.put(R.id.tv_arrive_station_title, 6);
        sViewsWithIds.put(R.id.tv_arrive_station, 7);
        sViewsWithIds.put(R.id.ll_select_date, 8);
        sViewsWithIds.put(R.id.tv_set_time, 9);
        sViewsWithIds.put(R.id.bt_search, 10);
    }

    // views
    public final android.widget.Button btSearch;
    public final android.widget.ImageView ivReverse;
    public final android.widget.LinearLayout llSelectDate;
    private final android.widget.LinearLayout rootLayout;
    /**
     * positionEnd and positionStart are plain View fields, so anything beyond View methods needs a
     * further cast.
     */
    public final android.view.View positionEnd;
    public final android.view.View positionStart;
    public final android.widget.TextView tvArriveStation;
    public final android.widget.TextView tvArriveStationTitle;
    public final android.widget.TextView tvSetStationTitle;
    public final android.widget.TextView tvSetTime;
    public final android.widget.TextView tvStartStation;

    public TrainChangeHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 11 is the root slot plus the ten mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, sViewsWithIds);
        this.btSearch = (android.widget.Button) bindings[10];
        this.ivReverse = (android.widget.ImageView) bindings[5];
        this.llSelectDate = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing this tag removes the layout marker bind looks for, so this root cannot be bound
        // a second time.
        this.rootLayout.setTag(null);
        this.positionEnd = (android.view.View) bindings[2];
        this.positionStart = (android.view.View) bindings[1];
        this.tvArriveStation = (android.widget.TextView) bindings[7];
        this.tvArriveStationTitle = (android.widget.TextView) bindings[6];
        this.tvSetStationTitle = (android.widget.TextView) bindings[3];
        this.tvSetTime = (android.widget.TextView) bindings[9];
        this.tvStartStation = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Runs after every field is assigned, replacing the all-ones starting flag with 0x1 and
        // asking for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings resets the flag to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused, as this binding has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and reset together under the lock; with no bound expressions nothing
        // else happens in the pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static TrainChangeHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChangeHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TrainChangeHomeBinding>inflate(inflater, R.layout.activity_train_change_home, root, attachToRoot, bindingComponent);
    }

    public static TrainChangeHomeBinding inflate(android.view.LayoutInflater inflater) {
        // Uses the default component held by DataBindingUtil and forwards to the parentless
        // overload.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChangeHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_train_change_home, null, false), bindingComponent);
    }

    public static TrainChangeHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TrainChangeHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or passed in again after its tag was cleared, ends
        // here with a RuntimeException.
        if (!"layout/activity_train_change_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainChangeHomeBinding(bindingComponent, view);
    }
}
