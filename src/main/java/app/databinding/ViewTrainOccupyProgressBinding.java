/*
 * Binds the occupancy-progress layout's views to typed fields for callers. The root is a
 * FrameLayout, and two of the fields are ProgressbarView instances in slots 1 and 5. The
 * constructor fills every field from the array that mapBindings returns, then marks the binding
 * dirty. Because no variables or observable fields exist, each rebind only clears the dirty flag.
 * Views come from the static inflate or bind overloads, and all of them end at the constructor.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.common.view.ProgressbarView;

public class ViewTrainOccupyProgressBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Assigns each view id a slot in the bindings array, from 1 to 5, with slot 0 kept for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.tv_percent, 2);
        sViewsWithIds.put(R.id.content_text, 3);
        sViewsWithIds.put(R.id.progress_text, 4);
        sViewsWithIds.put(R.id.progress_view, 5);
    }
    // views
    public final TextView contentText;
    /**
     * Private; outside code reaches the root through getRoot(). Here it is only used to clear the
     * root's tag.
     */
    private final FrameLayout rootLayout;
    public final ProgressbarView progressbar;
    public final TextView tvPercent;

    public final android.widget.TextView progressText;
    public final com.gartetec.common.view.ProgressbarView progressView;
    /**
     * -1L (all bits set) until the constructor calls invalidateAll and sets it to 1.
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ViewTrainOccupyProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size is the highest slot plus one: 5 + 1 = 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag after mapping, so the same view cannot pass bind's tag check
        // again.
        this.rootLayout.setTag(null);
        this.progressbar = (ProgressbarView) bindings[1];
        this.tvPercent = (TextView) bindings[2];
        this.progressText = (android.widget.TextView) bindings[4];
        this.progressView = (com.gartetec.common.view.ProgressbarView) bindings[5];
        // Attaches this binding to the root view so DataBindingUtil can return it for that view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock that hasPendingBindings and executeBindings
            // also take.
            mDirtyFlags = 1;
        }
        // Schedules executeBindings for later, after the flag is set.
        requestRebind();
    }

    /**
     * Pending from construction until the first executeBindings run, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns false, because this layout has no variables to accept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag and does nothing else, since no values are bound to these views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
        }
    }
    public static ViewTrainOccupyProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Relies on DataBindingUtil to create the binding for this layout id; the cast expects it to
     * be this class.
     */
    public static ViewTrainOccupyProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTrainOccupyProgressBinding) DataBindingUtil.inflate(inflater, R.layout.view_train_occupy_progress, root, attachToRoot, bindingComponent);
    }
    public static ViewTrainOccupyProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root's layout_ attributes are not applied, then checks the
     * tag in bind.
     */
    public static ViewTrainOccupyProgressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_train_occupy_progress, null, false), bindingComponent);
    }
    public static ViewTrainOccupyProgressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws unless the view carries the tag this layout was built with. A null tag fails the
     * equals test instead of throwing a NullPointerException.
     */
    public static ViewTrainOccupyProgressBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_train_occupy_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTrainOccupyProgressBinding(bindingComponent, view);
    }

}
