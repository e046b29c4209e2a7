/*
 * Binds the train sleep layout, a FrameLayout root holding one back button, through a two-slot
 * array filled once in the constructor. No data is bound, so a rebind only clears the dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gartetec.R;

public class TrainSleepBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The only listed id; it takes slot 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.btn_back, 1);
    }
    // views
    public final Button backButton;
    /**
     * Private root, reachable through getRoot.
     */
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public TrainSleepBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and btn_back at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.backButton = (Button) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the root's tag makes a repeat bind on this view throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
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

    public static TrainSleepBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainSleepBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainSleepBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_sleep, root, attachToRoot, bindingComponent);
    }
    public static TrainSleepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainSleepBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_train_sleep, null, false), bindingComponent);
    }
    public static TrainSleepBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must match the root tag of activity_train_sleep; any other tag, or none, throws with
     * that tag in the message.
     */
    public static TrainSleepBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_train_sleep_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainSleepBinding(bindingComponent, view);
    }
    
}
