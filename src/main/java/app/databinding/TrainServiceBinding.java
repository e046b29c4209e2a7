/*
 * Binds the views of the train service layout: a LinearLayout root, an account row with its text
 * and arrow, and a set of RelativeLayout rows. The constructor fills a 13-slot array from the id
 * table and casts each slot into a field whose name differs from its id, for example rl_manager
 * into managerLayout. No variables are bound, so dirty-flag handling only tracks that a rebind was
 * requested.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetec.R;

public class TrainServiceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.rl_manager, 1);
        sViewsWithIds.put(R.id.tv_account, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.ll_account, 4);
        sViewsWithIds.put(R.id.rl_verify, 5);
        sViewsWithIds.put(R.id.rl_change_account, 6);
        sViewsWithIds.put(R.id.rl_exit_account, 7);
        sViewsWithIds.put(R.id.rl_passenger, 8);
        sViewsWithIds.put(R.id.rl_register, 9);
        sViewsWithIds.put(R.id.rl_find, 10);
        // identity_rl takes slot 11 and feeds identityRelativeLayout, which the constructor
        // assigns first; assignment order has no effect because each field reads only its own
        // slot.
        sViewsWithIds.put(R.id.identity_rl, 11);
        sViewsWithIds.put(R.id.rl_order, 12);
    }
    // views
    public final RelativeLayout identityRelativeLayout;
    public final ImageView arrowImage;
    public final LinearLayout accountLayout;
    public final RelativeLayout changeAccountLayout;
    public final RelativeLayout exitAccountLayout;
    public final RelativeLayout findLayout;
    public final RelativeLayout managerLayout;
    public final RelativeLayout orderLayout;
    public final RelativeLayout passengerLayout;
    public final RelativeLayout registerLayout;
    /**
     * Private root; screen code reaches it through getRoot.
     */
    private final LinearLayout rootLayout;
    public final RelativeLayout verifyLayout;
    public final TextView accountText;
    private long mDirtyFlags = -1L;

    public TrainServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root plus the 12 listed ids. If the layout lacks one of them, that field
        // is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.identityRelativeLayout = (RelativeLayout) bindings[11];
        this.arrowImage = (ImageView) bindings[3];
        this.accountLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag means a later bind on this root fails its tag check.
        this.rootLayout.setTag(null);
        this.changeAccountLayout = (RelativeLayout) bindings[6];
        this.exitAccountLayout = (RelativeLayout) bindings[7];
        this.findLayout = (RelativeLayout) bindings[10];
        this.managerLayout = (RelativeLayout) bindings[1];
        this.orderLayout = (RelativeLayout) bindings[12];
        this.passengerLayout = (RelativeLayout) bindings[8];
        this.registerLayout = (RelativeLayout) bindings[9];
        this.verifyLayout = (RelativeLayout) bindings[5];
        this.accountText = (TextView) bindings[2];
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings is true until the scheduled pass runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static TrainServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on DataBindingUtil mapping activity_train_service to this class.
     */
    public static TrainServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainServiceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_service, root, attachToRoot, bindingComponent);
    }
    public static TrainServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root's layout_ attributes are lost.
     */
    public static TrainServiceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_train_service, null, false), bindingComponent);
    }
    public static TrainServiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view carries the root tag of activity_train_service, for
     * example when given a child view or a view from another layout.
     */
    public static TrainServiceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_train_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainServiceBinding(bindingComponent, view);
    }
    
}
