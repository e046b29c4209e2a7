/*
 * Binds a list row made of one TextView root, exposed as text, with no includes, no views found by
 * id and no variables. Construction maps the view, clears its layout tag and marks the object
 * dirty. From then on, invalidateAll and executeBindings only set and clear mDirtyFlags under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetec.R;

public class ItemPassengerStudentBinding extends android.databinding.ViewDataBinding {

    /**
     * Both are null because the only view is the tagged root, with no includes and no ids.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView text;

    /**
     * Every bit is set at start, so hasPendingBindings() is true until executeBindings() clears the flags.
     */
    private long mDirtyFlags = -1;

    public ItemPassengerStudentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local field observers, since nothing is observed.
        super(bindingComponent, root, 0);
        // A single slot, index 0, holding the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.text = (TextView) bindings[0];
        // Clears the layout tag once the view is mapped; setRootTag then ties the view to this
        // binding.
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to the full-rebind bit alone, then calls requestRebind().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj_, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and zeroed under the lock; nothing else happens because no expressions
        // exist.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Inflates through DataBindingUtil with the given parent and attach choice, using the default
     * binding component.
     */
    public static ItemPassengerStudentBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPassengerStudentBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPassengerStudentBinding)android.databinding.DataBindingUtil
        .inflate(inflater, R.layout.item_passenger_student, root, attachToRoot, bindingComponent);
}
    public static ItemPassengerStudentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPassengerStudentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflate routed through bind(), which checks the layout tag.
        return bind(inflater.inflate(R.layout.item_passenger_student, null, false), bindingComponent);
    }
    public static ItemPassengerStudentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPassengerStudentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag, null included, is rejected with a RuntimeException.
        if (!"layout/item_passenger_student_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPassengerStudentBinding(bindingComponent, view);
    }
}
