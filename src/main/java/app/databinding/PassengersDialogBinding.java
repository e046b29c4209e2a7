/*
 * Gives typed access to the passengers dialog: cancel and OK TextViews and a SwipeRefreshLayout
 * wrapping a RecyclerView, all public, under a private LinearLayout root. The factories inflate or
 * check a view and pass it to the constructor, which casts the five slots filled by mapBindings,
 * clears the root's tag and marks the binding dirty. mDirtyFlags is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, each under the instance lock. No adapter or
 * listener is set here.
 */
package app.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;

/**
 * Binds R.layout.dialog_passengers. It declares no variables and only exposes view references.
 */
public class PassengersDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids take slots 1 to 4, so mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel_text, 1);
        sViewsWithIds.put(R.id.ok_text, 2);
        // swipe_refresh_layout and recycler_view take slots 3 and 4, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    public final TextView cancelText;
    public final TextView okText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private final LinearLayout rootLayout;

    /**
     * Begins at -1, so hasPendingBindings is true before the first rebind.
     */
    private long mDirtyFlags = -1;

    public PassengersDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelText = (TextView) bindings[1];
        this.okText = (TextView) bindings[2];
        // Both casts need the support-library classes imported above; a view of any other class
        // under these ids throws ClassCastException.
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag means bind rejects this root if it is passed in again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, which executeBindings will clear.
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
        // There are no variables, so every id comes back false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; zeroing the mask ends the pending state.
            mDirtyFlags = 0;
        }
    }

    public static PassengersDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengersDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under root so its layout params apply; attachToRoot decides whether the view is
        // attached.
        return (PassengersDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_passengers, root, attachToRoot, bindingComponent);
    }
    public static PassengersDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PassengersDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, and bind then checks the root tag.
        return bind(inflater.inflate(R.layout.dialog_passengers, null, false), bindingComponent);
    }
    public static PassengersDialogBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged for this layout is accepted. Any other tag, null included, throws
     * RuntimeException.
     */
    public static PassengersDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_passengers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassengersDialogBinding(bindingComponent, view);
    }
}
