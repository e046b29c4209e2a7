/*
 * Binds the view_count_number layout, whose root is given as an array of views, and exposes its
 * minus button, count EditText and plus button. The constructor passes that array to mapBindings
 * and setRootTag and reads the three views by slot. The only factory goes through
 * DataBindingUtil.inflate, which supplies the array. The dirty-flag methods only record whether a
 * rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gartetec.R;

public class CountNumberBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    public final ImageButton plusButton;
    public final EditText countEditText;
    public final ImageButton minusButton;

    public CountNumberBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // The base class gets roots[0] as its root view, so an empty array would throw here.
        super(bindingComponent, roots[0], 0);
        // With no id table, the slots come from the views' binding tags: 0 is the minus button, 1
        // the edit text and 2 the plus button.
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.plusButton = (ImageButton) bindings[2];
        // Each of the three views carried a binding tag, and clearing them frees the ordinary tag
        // for app code.
        this.plusButton.setTag(null);
        this.countEditText = (EditText) bindings[1];
        this.countEditText.setTag(null);
        this.minusButton = (ImageButton) bindings[0];
        this.minusButton.setTag(null);
        // Tags every root with this binding, so a lookup from any of the roots finds it.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-rebind bit and drops whatever was flagged before.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and resets the flags under the lock, so no pending state remains after this
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CountNumberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CountNumberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the layout id resolves to a different binding
        // class.
        return (CountNumberBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_count_number, root, attachToRoot, bindingComponent);
    }
}
