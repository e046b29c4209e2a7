/*
 * Gives typed access to the views of the activity_bus_add_free_child layout and joins the data
 * binding cycle without binding any variables. Every inflate and bind factory ends in the
 * constructor, which copies the views found by mapBindings into final fields and marks the binding
 * dirty. mDirtyFlags is the only mutable state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it, each under the instance lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;

public class BusAddFreeChildBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its index in the mapBindings array; index 0 is left out because it
     * holds the root view itself.
     */
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout addPassengerLayout;
    public final TextView addPassengerTipsText;
    public final FreeRecyclerView freeRecyclerView;
    private final LinearLayout rootView;
    public final Button submitButton;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.freeRecyclerView, 1);
        sViewsWithIds.put(R.id.add_passenger_layout, 2);
        sViewsWithIds.put(R.id.add_passenger_tips_text, 3);
        sViewsWithIds.put(R.id.submitButton, 4);
    }

    public BusAddFreeChildBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the four mapped ids plus slot 0 for the root, so each index 1 to 4 used
        // below lies inside the array.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addPassengerLayout = (LinearLayout) bindings[2];
        this.addPassengerTipsText = (TextView) bindings[3];
        this.freeRecyclerView = (FreeRecyclerView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout-name tag from the root, so a later bind on the same view fails the tag
        // check and throws instead of making a second binding.
        this.rootView.setTag(null);
        this.submitButton = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so every change notification is reported as
        // unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // no variables to bind; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BusAddFreeChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusAddFreeChildBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_bus_add_free_child, root, attachToRoot,
                bindingComponent);
    }

    public static BusAddFreeChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusAddFreeChildBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_bus_add_free_child, null, false), bindingComponent);
    }

    public static BusAddFreeChildBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BusAddFreeChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag is the layout name with a trailing _0; a view from any other layout, or
        // one already bound, fails here and the message shows the tag actually found.
        if (!"layout/activity_bus_add_free_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusAddFreeChildBinding(bindingComponent, view);
    }
}
