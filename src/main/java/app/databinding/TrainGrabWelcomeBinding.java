/*
 * Binds the activity_train_grab_welcome layout, whose only id'd view is a button, to a typed
 * field, and keeps the ScrollView root privately. mapBindings fills a two-slot array, with the
 * root at 0 and grab_now at 1. Every inflate and bind method ends in the constructor, which bind
 * reaches only after the root's layout tag is checked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;

import com.gartetec.R;

public class TrainGrabWelcomeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The single id goes to slot 1, so the array passed to mapBindings needs 2 slots.
        sViewsWithIds.put(R.id.grab_now, 1);
    }

    public final android.widget.Button grabNow;
    private long mDirtyFlags = -1;
    /**
     * The root, found by its layout tag rather than by id; it is private, so callers reach it
     * through getRoot.
     */
    private final android.widget.ScrollView mboundView0;

    public TrainGrabWelcomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root slot and the grab_now slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.grabNow = (android.widget.Button) bindings[1];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the marker tag means bind would reject this root if called on it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty straight away, so it is pending from construction.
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
            // Nonzero from construction until the first executeBindings runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flag; there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static TrainGrabWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (TrainGrabWelcomeBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_train_grab_welcome, root, attachToRoot, bindingComponent);
    }
    public static TrainGrabWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabWelcomeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_train_grab_welcome, null, false), bindingComponent);
    }
    public static TrainGrabWelcomeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TrainGrabWelcomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged layout/activity_train_grab_welcome_0.
        if (!"layout/activity_train_grab_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainGrabWelcomeBinding(bindingComponent, view);
    }
}
