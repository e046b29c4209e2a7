/*
 * Gives typed access to the view_count_down layout: the root LinearLayout and the TextView with id
 * count_down_text. The factories lead into the constructor, where mapBindings fills a two-slot
 * array with the root at 0 and the id-mapped text at 1. The constructor then assigns the fields
 * and tags the root with this binding. After that, the dirty-flag methods only set, test and clear
 * one bit, and this class writes no text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

public class CountDownBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // count_down_text goes to slot 1 because slot 0 always belongs to the root.
        sViewsWithIds.put(R.id.count_down_text, 1);
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView countDownText;

    public CountDownBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes zero observable local fields.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carried a binding tag to clear. countDownText is found by id, so its tag
        // is left as it is.
        this.rootLayout.setTag(null);
        this.countDownText = (TextView) bindings[1];
        setRootTag(root);
        // Called last so the requested rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier value with the single full-rebind bit.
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
        // No layout variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically, so later hasPendingBindings calls return false
        // until the next invalidation.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static CountDownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CountDownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CountDownBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_count_down, root, attachToRoot, bindingComponent);
    }
    public static CountDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CountDownBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, so the root's XML layout params are ignored until the view is
        // attached to a parent.
        return bind(inflater.inflate(R.layout.view_count_down, null, false), bindingComponent);
    }
    public static CountDownBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CountDownBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout fails here; for example, a view_count_number root fails, and
        // so does a view with no tag.
        if (!"layout/view_count_down_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CountDownBinding(bindingComponent, view);
    }

}
