package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;

/**
 * Binding for activity_train_order_write, whose only bound view is the root FrameLayout.
 */
public class TrainOrderWriteBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * No ids and no includes, so mapBindings fills just slot 0, the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    public final android.widget.FrameLayout container;

    public TrainOrderWriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[0];
        // Clearing the marker tag means a later bind() on this view throws.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single dirty bit, set here and cleared by executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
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
            // Copy and reset happen under the lock, so a concurrent invalidation is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static TrainOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TrainOrderWriteBinding)DataBindingUtil.inflate(inflater, R.layout.activity_train_order_write, root, attachToRoot, bindingComponent);
    }
    public static TrainOrderWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderWriteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so XML layout parameters on the container are ignored.
        return bind(inflater.inflate(R.layout.activity_train_order_write, null, false), bindingComponent);
    }
    public static TrainOrderWriteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainOrderWriteBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check keeps a view from another layout out of this binding.
        if (!"layout/activity_train_order_write_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainOrderWriteBinding(bindingComponent, view);
    }
}
