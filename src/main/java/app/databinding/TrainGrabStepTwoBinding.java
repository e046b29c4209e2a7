/*
 * Holds typed references to the 16 id'd views of the activity_train_grab_step_two layout and to
 * its StatefulLayout root, found in one pass over the view tree. The static table gives each id a
 * slot from 1 to 16. The constructor reads the 17-slot array that mapBindings returns, and every
 * inflate and bind method ends in that constructor. With no layout variables, the remaining
 * overrides only set and clear a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;

import com.gartetec.R;
import com.gartetec.ui.statefullayout.StatefulLayout;

public class TrainGrabStepTwoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource id to array slot; slot 0 belongs to the root and is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_content, 1);
        sViewsWithIds.put(R.id.backBtn, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.grab_notice, 4);
        sViewsWithIds.put(R.id.semicircle_view, 5);
        sViewsWithIds.put(R.id.grab_tips, 6);
        sViewsWithIds.put(R.id.tv_frequency, 7);
        sViewsWithIds.put(R.id.tv_vip, 8);
        sViewsWithIds.put(R.id.tv_hard, 9);
        // rl_accelerate takes slot 10, which the constructor stores in accelerateLayout, so here
        // the field name does not follow the id.
        sViewsWithIds.put(R.id.rl_accelerate, 10);
        sViewsWithIds.put(R.id.img_ac, 11);
        sViewsWithIds.put(R.id.ac_web, 12);
        sViewsWithIds.put(R.id.tv_info, 13);
        sViewsWithIds.put(R.id.view_count_number, 14);
        sViewsWithIds.put(R.id.bt_train_order_edit_pay, 15);
        sViewsWithIds.put(R.id.accelerate_tips, 16);
    }

    public final com.gartetec.hybrid.ui.WebLinkTextView acWeb;
    public final android.widget.ImageView backBtn;
    public final android.widget.Button btTrainOrderEditPay;
    public final android.widget.TextView grabNotice;
    public final android.widget.TextView grabTips;
    public final android.widget.ImageView imgAc;
    public final android.widget.LinearLayout accelerateLayout;
    /**
     * Starts with all bits set; afterwards only invalidateAll writes 1 and executeBindings writes
     * 0.
     */
    private long mDirtyFlags = -1;
    public final com.gartetec.train.widget.SemicircleView semicircleView;
    public final StatefulLayout statefulLayout;
    public final android.widget.TextView title;
    public final android.widget.RelativeLayout toolbarContent;
    public final android.widget.TextView tvFrequency;
    public final android.widget.TextView tvHard;
    public final android.widget.TextView tvInfo;
    public final android.widget.TextView tvVip;
    public final com.gartetec.common.widget.CountNumberView viewCountNumber;

    public final android.widget.TextView accelerateTips;
    public TrainGrabStepTwoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots: the root at 0 plus slots 1 to 16 from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.acWeb = (com.gartetec.hybrid.ui.WebLinkTextView) bindings[12];
        this.backBtn = (android.widget.ImageView) bindings[2];
        this.btTrainOrderEditPay = (android.widget.Button) bindings[15];
        this.grabNotice = (android.widget.TextView) bindings[4];
        this.grabTips = (android.widget.TextView) bindings[6];
        this.imgAc = (android.widget.ImageView) bindings[11];
        this.accelerateLayout = (android.widget.LinearLayout) bindings[10];
        this.semicircleView = (com.gartetec.train.widget.SemicircleView) bindings[5];
        // The cast requires the layout's root element to be a StatefulLayout.
        this.statefulLayout = (StatefulLayout) bindings[0];
        // The marker tag is cleared after use, so calling bind on this root again would throw.
        this.statefulLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.toolbarContent = (android.widget.RelativeLayout) bindings[1];
        this.tvFrequency = (android.widget.TextView) bindings[7];
        this.tvHard = (android.widget.TextView) bindings[9];
        this.tvInfo = (android.widget.TextView) bindings[13];
        this.tvVip = (android.widget.TextView) bindings[8];
        this.viewCountNumber = (com.gartetec.common.widget.CountNumberView) bindings[14];
        this.accelerateTips = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // Leaves the binding dirty until the scheduled executeBindings runs.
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
        // Refuses every variable id, since none exist for this layout.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the lock; no view depends on a variable, so nothing else
            // happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static TrainGrabStepTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabStepTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping activity_train_grab_step_two to this class.
        return (TrainGrabStepTwoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_train_grab_step_two, root, attachToRoot, bindingComponent);
    }
    public static TrainGrabStepTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabStepTwoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_train_grab_step_two, null, false), bindingComponent);
    }
    public static TrainGrabStepTwoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabStepTwoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_train_grab_step_two_0 is accepted; any other tag
        // throws with that tag in the message.
        if (!"layout/activity_train_grab_step_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabStepTwoBinding(bindingComponent, view);
    }
}
